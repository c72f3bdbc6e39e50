// Stand-in for the laundry reader device (stubs/reader): it answers the app over Robolectric's Bluetooth shadows.
package replacement.reader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.prirozo.ble.request.COReq;

import replacement.server.ValueToken;

import static org.robolectric.shadow.api.Shadow.extract;

/**
 * Stands in for the laundry reader device on a washer or dryer (a plain stand-in, not the reader's
 * firmware). It plugs in where the app meets Android's Bluetooth API under Robolectric: it
 * advertises its 18-character name to the LE scan callbacks registered on the adapter, takes the
 * GATT connection its device opens (ShadowBluetoothDevice's connection interceptor), offers the
 * reader service, reads the request frames the app writes and notifies the reply frames back to the
 * app's BluetoothGattCallback, each in chunks of at most 20 bytes.
 *
 * Frame (both ways): STX(02) LEN(2, big-endian = 2 + payload) CMD(2 ASCII) PAYLOAD LRC ETX(03), LRC =
 * XOR of LEN..PAYLOAD; a reply's payload starts with its result byte (00 = success). Replies are
 * computed from the machine state below; value tokens are verified and spent with the reader key
 * the replacement server shares (ValueToken).
 */
public final class LaundryReader {

    public static final UUID SERVICE = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID WRITE = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    public static final UUID NOTIFY = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");

    /** GP feature bits: cycle still to be chosen (price FFFF), top-off offered, super cycle offered. */
    public static final int CYCLE_SELECT = 0x02, TOP_OFF = 0x10, SUPER_CYCLE = 0x20;

    public final String name;
    public final String address;
    private final byte[] readerKey;

    // machine state
    public int price = 200;            // cents
    public int machineType = 1;        // VI: 0 dryer, 1 washer, 7 pulse machine
    public boolean running;
    public int minutesLeft;
    public int cycleMinutes = 30;
    public int features;               // GP feature bits above
    public int topOffPrice = 50;
    public int topOffMinutes = 10;
    public String uln = "1000001";
    public String roomId = "1";
    public byte[] lastSpentToken;
    public int coinBox;                // cents taken in coins, reported to a CO audit

    private final Handler air = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream request = new ByteArrayOutputStream();
    private volatile boolean on;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean linked;

    /** Name: type "TT", the location code (7), the serial (6 digits), the machine label (3 digits). */
    public LaundryReader(String src, String serial, String label, byte[] readerKey) {
        this.name = "TT" + src + serial + label;
        this.address = "C0:FF:EE:" + serial.substring(0, 2) + ":" + serial.substring(2, 4) + ":" + serial.substring(4, 6);
        this.readerKey = readerKey;
    }

    /** Powers the reader: it advertises about ten times a second until switched off. */
    public LaundryReader switchOn() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::accept);
        on = true;
        Thread radio = new Thread(() -> {
            while (on) {
                air.post(() -> advertise(device));
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "reader " + name);
        radio.setDaemon(true);
        radio.start();
        return this;
    }

    public void switchOff() {
        on = false;
    }

    /** The link breaks (the user walks away, the reader resets). */
    public void dropLink() {
        ((ShadowBluetoothGatt) extract(gatt)).notifyDisconnection(address);
    }

    private void advertise(BluetoothDevice device) {
        if (!on) {
            return;
        }
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[n.length + 5];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (n.length + 1);
        record[4] = 0x09;
        System.arraycopy(n, 0, record, 5, n.length);
        ShadowBluetoothAdapter adapter = extract(BluetoothAdapter.getDefaultAdapter());
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(adapter.getLeScanCallbacks())) {
            callback.onLeScan(device, -50, record);
        }
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = extract(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new Link());
        request.reset();
        air.post(() -> shadow.notifyConnection(address));
    }

    /** Sits between the shadow GATT and the app's callback: sees the writes, delivers events later, as a radio does. */
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            boolean up = newState == BluetoothProfile.STATE_CONNECTED;
            if (up == linked) {
                return;
            }
            linked = up;
            air.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            air.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] chunk = ch.getValue() == null ? new byte[0] : ch.getValue().clone();
            app.onCharacteristicWrite(g, ch, status);
            request.write(chunk, 0, chunk.length);
            byte[] r = request.toByteArray();
            if (r.length >= 3 && r.length >= length(r) + 5) {
                request.reset();
                send(answer(r));
            }
        }
    }

    private void send(byte[] frame) {
        for (int i = 0; i < frame.length; i += 20) {
            byte[] chunk = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
            air.post(() -> {
                if (linked) {
                    notify.setValue(chunk);
                    app.onCharacteristicChanged(gatt, notify, chunk);
                }
            });
        }
    }

    private static int length(byte[] frame) {
        return (frame[1] & 0xFF) << 8 | (frame[2] & 0xFF);
    }

    /** The reply frame to one request frame. */
    byte[] answer(byte[] req) {
        String cmd = new String(req, 3, 2, StandardCharsets.US_ASCII);
        int end = length(req) + 3;
        if (req[0] != 0x02 || req[end + 1] != 0x03 || lrc(req, end) != req[end]) {
            return frame(cmd, 0x02);
        }
        byte[] data = Arrays.copyOfRange(req, 5, end);
        switch (cmd) {
            case "VI":
                return frame(cmd, 0, 0, 0, 0, machineType, 0, 0, 0, 0, 0, 0);
            case "GI":
                int mode = data[0];
                int value = mode == 0 ? minutesLeft : mode == 1 ? (machineType == 0 ? 0 : 1) : (running ? 1 : 0);
                return frame(cmd, 0, mode, value);
            case "GP":
                // the offers are reported always; a running machine offering more time sells that time
                int offer = features & (TOP_OFF | SUPER_CYCLE);
                int shown = (features & CYCLE_SELECT) != 0 ? 0xFFFF : running && offer != 0 ? topOffPrice : price;
                return frame(cmd, 0, shown >> 8, shown, features & CYCLE_SELECT | offer,
                        topOffPrice >> 8, topOffPrice, topOffMinutes, 0, 0, 0, 0, 0, 0);
            case "GV":
                // 11: the reader's own advertised name (SrcActivity takes the location code from it)
                return frame(cmd, concat(new byte[]{0, 8}, tlv(1, uln), tlv(2, roomId), tlv(3, "M" + name.substring(9, 15)),
                        tlv(4, name.substring(15)), tlv(11, name), new byte[]{12, 4, 1, 2, 3, 4}, tlv(14, name.substring(9, 15)),
                        new byte[]{37, 2, 12, 2}));
            case "SE":
                return frame(cmd, start(((data[0] & 0xFF) << 8) | (data[1] & 0xFF), Arrays.copyOfRange(data, 2, data.length)));
            case "FC":
                // the token the server issued after verifying the spend
                return frame(cmd, ValueToken.verify(data, readerKey) == null ? 0x01 : 0);
            case "CO":
                // technician code (8), action, check value (8): acked with the coin box's audit
                boolean valid = data.length == 17 && Arrays.equals(checkValue(Arrays.copyOf(data, 9)), Arrays.copyOfRange(data, 9, 17));
                return valid ? frame(cmd, 0, coinBox, coinBox >> 8, 0, 0) : frame(cmd, 0x01);
            default:
                return frame(cmd, 0x01);
        }
    }

    /** The CO check value: SHA-1 of "CO" + code + action, first 8 bytes XOR A5, 3DES/CBC under the CO key. */
    private static byte[] checkValue(byte[] codeAndAction) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(concat("CO".getBytes(StandardCharsets.US_ASCII), codeAndAction));
            for (int i = 0; i < 8; i++) {
                digest[i] ^= (byte) 0xA5;
            }
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(COReq.ENCRYPT_KEY, "DESede"), new IvParameterSpec(new byte[8]));
            return Arrays.copyOf(cipher.doFinal(Arrays.copyOf(digest, 8)), 8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Start (or top off) for the price with the value token; the result byte, the price and, on success, the spent token (TS list). */
    private byte[] start(int asked, byte[] token) {
        ValueToken value = ValueToken.verify(token, readerKey);
        boolean topOff = running && (features & TOP_OFF) != 0 && asked == topOffPrice;
        int result;
        if (value == null) {
            result = 0x01;
        } else if (running && !topOff || value.balance < asked) {
            result = 0x06;
        } else {
            result = 0;
            lastSpentToken = value.withBalance(value.balance - asked, readerKey);
            minutesLeft = topOff ? minutesLeft + topOffMinutes : cycleMinutes;
            running = true;
        }
        byte[] answer = {(byte) result, (byte) (asked >> 8), (byte) asked};
        return result == 0 ? concat(answer, ValueToken.list(lastSpentToken)) : answer;
    }

    private static byte[] tlv(int tag, String value) {
        byte[] v = value.getBytes(StandardCharsets.US_ASCII);
        return concat(new byte[]{(byte) tag, (byte) v.length}, v);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] frame(String cmd, int... payload) {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = (byte) payload[i];
        }
        return frame(cmd, p);
    }

    public static byte[] frame(String cmd, byte[] payload) {
        byte[] f = new byte[payload.length + 7];
        f[0] = 0x02;
        f[1] = (byte) ((payload.length + 2) >> 8);
        f[2] = (byte) (payload.length + 2);
        f[3] = (byte) cmd.charAt(0);
        f[4] = (byte) cmd.charAt(1);
        System.arraycopy(payload, 0, f, 5, payload.length);
        f[f.length - 2] = lrc(f, f.length - 2);
        f[f.length - 1] = 0x03;
        return f;
    }

    private static byte lrc(byte[] frame, int end) {
        byte x = 0;
        for (int i = 1; i < end; i++) {
            x ^= frame[i];
        }
        return x;
    }
}
