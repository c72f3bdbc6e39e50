/*
 * Runs one Bluetooth LE GATT link as a bound Android service: a client binds through LocalBinder,
 * calls initialize, then connect with a device address, and afterwards sendData. Results come back
 * on the binder thread in gattCallback, which discovers services, picks one of two known service
 * and characteristic pairs, and reports each stage as a broadcast limited to this app's package,
 * matching the actions in generateGattUpdateIntentFilter. The callback thread and callers share
 * bluetoothGatt, characteristic, btServiceType and the isConnected and isExpectedDisconnect flags.
 * sendData returns false until services have been discovered and characteristic is set.
 */
package com.evvolin.prirozo2.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.prirozo.ble.TTIByteUtils;
import com.evvolin.prirozo2.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.UUID;

public class BluetoothLeService2 extends Service {
    /**
     * btServiceType holds one of these two values; it chooses both the write characteristic in
     * onServicesDiscovered and the notify characteristic in setCharacteristicNotification.
     */
    private static final int BT_SERVICE_ME51 = 1;
    private static final int BT_SERVICE = 2;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @IntDef(value = {BT_SERVICE_ME51, BT_SERVICE})
    private @interface BTServiceType {
    }

    /**
     * Size handed to TTIByteUtils.dividePacket when sendData splits a payload into packets.
     */
    private static final int BYTE_ARRAY_SIZE = 20;

    /**
     * SOURCE retention makes this a lint-time check that updateBroadcast is only given the listed
     * action strings; it does not exist at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    @StringDef(value = {ACTION_DATA_AVAILABLE, ACTION_EXTRA_DATA, ACTION_GATT_CONNECTED,
            ACTION_GATT_DISCONNECTED, ACTION_GATT_RESTART,
            ACTION_GATT_SERVICES_DISCOVERED, ACTION_DATA_RETURNED,
            ACTION_GATT_CHARACTERISTIC_ERROR, ACTION_GATT_SERVICES_ERROR,
            ACTION_GATT_UNEXPECTED_DISCONNECT})
    private @interface BroadcastAction {
    }

    private static final String TAG = BluetoothLeService2.class.getSimpleName();
    public static final String ACTION_GATT_CONNECTED = "com.evvolin.prirozo2.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.evvolin.prirozo2.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_UNEXPECTED_DISCONNECT = "com.evvolin.prirozo2.ACTION_GATT_UNEXPECTED_DISCONNECT";
    public static final String ACTION_GATT_RESTART = "com.evvolin.prirozo2.ACTION_GATT_RESTART";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.evvolin.prirozo2.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.evvolin.prirozo2.ACTION_DATA_AVAILABLE";
    public static final String ACTION_DATA_RETURNED = "com.evvolin.prirozo2.ACTION_DATA_RETURNED";
    public static final String EXTRA_DATA = "com.evvolin.prirozo2.EXTRA_DATA";
    public static final String ACTION_EXTRA_DATA = "com.evvolin.prirozo2.EXTRA_DATA";

    public static final String ACTION_GATT_CHARACTERISTIC_ERROR = "com.evvolin.prirozo2.ACTION_GATT_CHARACTERISTIC_ERROR";
    public static final String ACTION_GATT_SERVICES_ERROR = "com.evvolin.prirozo2.ACTION_GATT_SERVICES_ERROR";

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Replaced on every connect or retry and set to null by close; write compares its own gatt
     * against this field to notice that the link was replaced.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothDevice bluetoothDevice;
    private String bluetoothDeviceAddress;

    /**
     * Both are set only in onServicesDiscovered, so they stay null until discovery succeeds and
     * keep their old values after a disconnect.
     */
    private BluetoothGattService gattService;
    private BluetoothGattCharacteristic characteristic;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, BluetoothLeService2.class);
    }

    /**
     * Counts reconnects after a disconnect with status 133; connect resets it, and so does the
     * branch that finally reports the disconnect.
     */
    private int reConnectCount = 0;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String action;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                action = ACTION_GATT_CONNECTED;
                updateBroadcast(action);
                Log.i(TAG, "Connected to GATT server.");
                // Attempts to discover services after successful connection.
                try {
                    // Blocks the callback thread for 600 ms before discovery, and starts discovery
                    // on the field rather than on the gatt parameter.
                    Thread.sleep(600);
                    Log.i(TAG, "Attempting to start service discovery:" +
                            bluetoothGatt.discoverServices());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.e(TAG, "STATE_DISCONNECTED: " + isExpectedDisconnect);
                // 当前是否是手动 disconnect 的连接
                action = isExpectedDisconnect ? ACTION_GATT_DISCONNECTED : ACTION_GATT_UNEXPECTED_DISCONNECT;
                // Clearing the flag means the next disconnect is reported as unexpected unless
                // disconnect() runs again first.
                isExpectedDisconnect = false;
                isConnected = false;

                // close() sets bluetoothGatt to null, so the retry below must build a fresh GATT
                // object. Trace: on the first 133 the count is 0 and a retry runs (count 1); after
                // three retries the count is 3, so the fourth 133 in a row broadcasts and resets
                // the count to 0.
                bluetoothGatt.disconnect();
                close();
                // Status 133 is retried up to three times before reporting the disconnect
                if (status == 133 && reConnectCount < 3) {
                    bluetoothGatt = createBluetoothGatt(bluetoothDevice);
                    reConnectCount++;
                } else {
                    reConnectCount = 0;
                    updateBroadcast(action);
                }
            }

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // GATT_SUCCESS == 0
            // 129表示没有该服务
            if (status != BluetoothGatt.GATT_SUCCESS && status != 129) {
                Log.i(TAG, "onServicesDiscovered received: " + status);
                return;
            }
            // The first service UUID is tried first, and the second only if the device lacks the
            // first; btServiceType records which one matched.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                gattService = gatt.getService(UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455"));
                btServiceType = BT_SERVICE_ME51;
                if (gattService == null) {
                    btServiceType = BT_SERVICE;
                    gattService = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
                }
                if (gattService == null) {
                    characteristic = null;
                    updateBroadcast(ACTION_GATT_SERVICES_ERROR);
                    return;
                }
                if (btServiceType == BT_SERVICE_ME51)
                    characteristic = gattService.getCharacteristic(UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3"));
                else if (btServiceType == BT_SERVICE)
                    characteristic = gattService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));


                // Clients learn from which broadcast arrives whether sendData can work: it needs
                // characteristic to be non-null.
                if (characteristic == null) {
                    updateBroadcast(ACTION_GATT_CHARACTERISTIC_ERROR);
                } else {
                    updateBroadcast(ACTION_GATT_SERVICES_DISCOVERED);
                }
            } else {
                // GATT callbacks run on a binder thread; the toast needs the main looper
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(BluetoothLeService2.this, getString(R.string.connection_failed), Toast.LENGTH_LONG).show());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // A failed read is dropped silently, with no broadcast.
            if (status != BluetoothGatt.GATT_SUCCESS)
                return;
            // 将数据发送给界面的广播接收返回
            updateBroadcast(ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Every write callback, whatever its status, is forwarded as ACTION_DATA_AVAILABLE
            // carrying the characteristic's current value, which is the packet just set by
            // sendData.
            updateBroadcast(ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // 将数据发送给界面的广播接收返回
            updateBroadcast(ACTION_DATA_RETURNED, characteristic);
        }
    };

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * connect sets this to true as soon as it starts a GATT connection, before the callback
     * confirms it, so a second connect call returns false; close clears it.
     */
    private boolean isConnected = false;
    private boolean isExpectedDisconnect = false;

    /**
     * Must succeed before connect, which refuses to run while bluetoothAdapter is null.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager.");
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    public void stopScan(BluetoothAdapter.LeScanCallback mLeScanCallback) {
    }

    /**
     * Returns true when a connection attempt has started, not when the link is up;
     * ACTION_GATT_CONNECTED reports that later.
     */
    public boolean connect(String address) {
        if (isConnected)
            return false;

        if (bluetoothAdapter == null || TextUtils.isEmpty(address)) {
            Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // Previously connected device. Try to reconnect.
        if (TextUtils.equals(address, bluetoothDeviceAddress) && bluetoothGatt != null) {
            // Reuses the existing GATT object for the same address, so reConnectCount is not reset
            // on this path.
            if (bluetoothGatt.connect()) {
                isConnected = true;
                return true;
            } else {
                updateBroadcast(ACTION_GATT_UNEXPECTED_DISCONNECT);
                return false;
            }
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // The device is stored before the null check because the 133 retry in gattCallback
        // reconnects through this field.
        bluetoothDevice = device;
        if (device == null) {
            updateBroadcast(ACTION_GATT_UNEXPECTED_DISCONNECT);
            return false;
        }
        reConnectCount = 0;
        bluetoothDeviceAddress = address;
        isConnected = true;
        bluetoothGatt = createBluetoothGatt(device);
        return true;
    }

    /**
     * The flag makes the resulting STATE_DISCONNECTED callback broadcast ACTION_GATT_DISCONNECTED;
     * the callback also does the close. With no GATT object nothing is broadcast and the flags are
     * just reset.
     */
    public void disconnect() {
        isExpectedDisconnect = true;
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            isExpectedDisconnect = false;
            isConnected = false;
            return;
        }
        bluetoothGatt.disconnect();
    }

    public void close() {
        // Repeated calls do nothing once bluetoothGatt is null.
        isConnected = false;
        if (bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the GATT link when the last client unbinds.
        close();
        return super.onUnbind(intent);
    }

    /**
     * autoConnect is true from API 26 and false below. From API 23 the LE transport is forced, and
     * API 26 also asks for the 1M PHY.
     */
    private BluetoothGatt createBluetoothGatt(BluetoothDevice device) {
        BluetoothGatt gatt;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gatt = device.connectGatt(this, true, gattCallback,
                    BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(this, false, gattCallback,
                    BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(this, false, gattCallback);
        }
        return gatt;
    }

    private void updateBroadcast(@BroadcastAction final String action) {
        final Intent intent = new Intent(action);
        // The package restriction keeps these broadcasts inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void updateBroadcast(@BroadcastAction final String action,
                                 final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        final byte[] data = characteristic.getValue();
        // EXTRA_DATA is attached only when TTIByteUtils.isByteArrayEmpty says the value is
        // non-empty, so receivers may get the action without the extra.
        if (!TTIByteUtils.isByteArrayEmpty(data)) {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }

    /**
     * Blocks the caller until every packet is written: at least 50 ms for each accepted packet, so
     * three packets take at least 150 ms, plus 100 ms for each refused attempt.
     */
    public boolean sendData(final byte[] byteArray) {
        if (characteristic == null || bluetoothGatt == null || !bluetoothAdapter.isEnabled()) {
            // Closes without a broadcast; isExpectedDisconnect is cleared first so a later
            // callback reports the disconnect as unexpected.
            unexpectedClose();
            return false;
        }

        // Notifications are enabled again on every send, before the packets are written.
        setCharacteristicNotification(characteristic);
        byte[][] bigByteArray = TTIByteUtils.dividePacket(byteArray, BYTE_ARRAY_SIZE);
        for (byte[] packet : bigByteArray) {
            characteristic.setValue(packet);
            write(bluetoothGatt, characteristic);
        }

        return true;
    }

    /**
     * Blocks the caller: 50 ms after an accepted write, or 100 ms then a retry after a refused
     * one. Retries go on while the link stays up.
     */
    private void write(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        boolean isWrite = gatt.writeCharacteristic(characteristic);
        try {
            // Retrying stops once close clears isConnected or bluetoothGatt is replaced or
            // cleared, so a dropped link ends the loop.
            while (!isWrite && isConnected && gatt == bluetoothGatt) {
                Thread.sleep(100);
                isWrite = gatt.writeCharacteristic(characteristic);
            }
            if (isWrite) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private @BTServiceType
    int btServiceType;

    private void setCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        // Notifications are enabled on the characteristic that matches the discovered service type
        if (btServiceType == BT_SERVICE_ME51) {
            characteristic = gattService.getCharacteristic(UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"));
        } else if (btServiceType == BT_SERVICE) {
            characteristic = gattService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
        }
        // This only enables notifications locally on the GATT object; no descriptor is written
        // here.
        bluetoothGatt.setCharacteristicNotification(characteristic, true);
    }

    private void unexpectedClose() {
        // Closes without calling bluetoothGatt.disconnect(), so no state callback or broadcast
        // follows from this path.
        isExpectedDisconnect = false;
        close();
    }

    public static IntentFilter generateGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        // ACTION_EXTRA_DATA is not added, although updateBroadcast accepts it.
        intentFilter.addAction(ACTION_GATT_CONNECTED);
        intentFilter.addAction(ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(ACTION_DATA_AVAILABLE);
        intentFilter.addAction(ACTION_DATA_RETURNED);
        intentFilter.addAction(ACTION_GATT_CHARACTERISTIC_ERROR);
        intentFilter.addAction(ACTION_GATT_SERVICES_ERROR);
        intentFilter.addAction(ACTION_GATT_UNEXPECTED_DISCONNECT);
        intentFilter.addAction(ACTION_GATT_RESTART);
        return intentFilter;
    }

    /**
     * Lets clients bound in the same process call the service's public methods directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService2 getService() {
            return BluetoothLeService2.this;
        }
    }
}
