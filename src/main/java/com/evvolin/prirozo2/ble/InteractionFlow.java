/*
 * Listens to the GATT broadcasts sent by BluetoothLeService2 and drives a short exchange with the
 * device. On connect it reloads a saved JSON log into transLogs. When services are discovered it
 * sends a VI request. When data comes back it checks and unwraps the frame and keeps the device
 * info from a successful VI reply. The constructor registers the receiver at once, and init must
 * supply the service before services are discovered, or no request is sent. release unregisters
 * the receiver and drops every held reference.
 */
package com.evvolin.prirozo2.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirozo.ble.BLEProtocol;
import com.prirozo.ble.data.DevicesInfo;
import com.prirozo.ble.request.VIReq;
import com.prirozo.ble.response.VIRes;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.services.BluetoothLeService2;
import com.evvolin.prirozo2.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class InteractionFlow {

    private static final String TAG = InteractionFlow.class.getSimpleName();

    private Context context;
    private InteractionView view;
    private BluetoothLeService2 bluetoothLeService;
    /**
     * Final, so the same map instance is cleared and refilled on each GATT connect rather than
     * replaced.
     */
    private final HashMap<String, ArrayList<String>> transLogs = new HashMap<>();

    /**
     * Set only from a VI response whose isSuccess() is true. It stays null until then and is left
     * unchanged by a failed reply.
     */
    private DevicesInfo devicesInfo;

    @SuppressWarnings("FieldCanBeLocal")
    private final BroadcastReceiver gattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final char ACTION_GATT_CONNECTED = 0;
            final char ACTION_GATT_DISCONNECTED = 1;
            final char ACTION_GATT_UNEXPECTED_DISCONNECT = 2;
            final char ACTION_GATT_SERVICES_DISCOVERED = 3;
            final char ACTION_GATT_SERVICES_ERROR = 4;
            final char ACTION_GATT_CHARACTERISTIC_ERROR = 5;
            final char ACTION_DATA_AVAILABLE = 6;
            final char ACTION_DATA_RETURNED = 7;
            int where;
            // The action must not be null, because a switch on a null String throws
            // NullPointerException. An action not listed here gets -1, which matches no case
            // below.
            switch (action) {
                case "com.evvolin.prirozo2.ACTION_GATT_CONNECTED":
                    where = ACTION_GATT_CONNECTED;
                    break;
                case "com.evvolin.prirozo2.ACTION_GATT_DISCONNECTED":
                    where = ACTION_GATT_DISCONNECTED;
                    break;
                case "com.evvolin.prirozo2.ACTION_GATT_UNEXPECTED_DISCONNECT":
                    where = ACTION_GATT_UNEXPECTED_DISCONNECT;
                    break;
                case "com.evvolin.prirozo2.ACTION_GATT_SERVICES_DISCOVERED":
                    where = ACTION_GATT_SERVICES_DISCOVERED;
                    break;
                case "com.evvolin.prirozo2.ACTION_GATT_SERVICES_ERROR":
                    where = ACTION_GATT_SERVICES_ERROR;
                    break;
                case "com.evvolin.prirozo2.ACTION_GATT_CHARACTERISTIC_ERROR":
                    where = ACTION_GATT_CHARACTERISTIC_ERROR;
                    break;
                case "com.evvolin.prirozo2.ACTION_DATA_AVAILABLE":
                    where = ACTION_DATA_AVAILABLE;
                    break;
                case "com.evvolin.prirozo2.ACTION_DATA_RETURNED":
                    where = ACTION_DATA_RETURNED;
                    break;
                default:
                    where = -1;
            }
            switch (where) {
                case ACTION_GATT_CONNECTED: {
                    handleBLEConnected();
                    break;
                }
                // If init has not been called yet, the discovery event is dropped and nothing
                // retries the request.
                case ACTION_GATT_SERVICES_DISCOVERED: {
                    if (bluetoothLeService != null) {
                        sendVI(bluetoothLeService);
                    }
                }
                // This break sits outside the braces but still ends the services-discovered case.
                break;
                case ACTION_DATA_AVAILABLE: {
                    break;
                }
                case ACTION_DATA_RETURNED: {
                    // The byte array is passed on unchecked; handleReturnedData decides whether it
                    // is a valid frame.
                    final byte[] raw = intent.getByteArrayExtra("com.evvolin.prirozo2.EXTRA_DATA");
                    handleReturnedData(raw);
                    break;
                }
            }
        }

    };

    /**
     * Registration happens here, before init, so broadcasts can arrive while bluetoothLeService is
     * still null. Each instance must later be paired with one release call.
     */
    public InteractionFlow(Context context, InteractionView view) {
        this.context = context;
        this.view = view;
        context.registerReceiver(gattUpdateReceiver, BluetoothLeService2.generateGattUpdateIntentFilter());
    }

    public void init(BluetoothLeService2 bluetoothLeService) {
        this.bluetoothLeService = bluetoothLeService;
    }

    /**
     * Nulls context after unregistering, so a second call skips the unregister, which Android
     * would reject for a receiver already removed.
     */
    public void release() {
        if (context != null) {
            context.unregisterReceiver(gattUpdateReceiver);
            context = null;
        }
        if (bluetoothLeService != null) {
            bluetoothLeService = null;
        }
        if (view != null) {
            view = null;
        }
    }

    /**
     * Replaces the whole contents of transLogs with the map read from the stored JSON, a key to a
     * list of strings. An empty or missing string leaves the map empty.
     */
    private void handleBLEConnected() {
        final String json = Utils.readStringFromFile();
        if (!TextUtils.isEmpty(json)) {
            final Gson gson = new Gson();
            // A TypeToken subclass keeps the generic map type at run time, so Gson builds an
            // ArrayList<String> for each value.
            final Type type = new TypeToken<HashMap<String, ArrayList<String>>>() {
            }.getType();
            final HashMap<String, ArrayList<String>> log = gson.fromJson(json, type);
            transLogs.clear();
            transLogs.putAll(log);
        } else {
            transLogs.clear();
        }
    }

    /**
     * Steps run in order: verify the raw frame, unwrap it, read the command code, map the code to
     * an int, then act. For example "VI" becomes 11 and is parsed as a VIRes. "GT" becomes 7 but
     * has no handler, and an unknown code stays -1; both are ignored.
     */
    private void handleReturnedData(byte[] raw) {
        if (!BLEProtocol.verifyResponse(raw)) {
            return;
        }
        final byte[] actual = BLEProtocol.unwrap(raw);

        final String command = BLEProtocol.parseCommandCode(actual);
        // An empty or null command code means the payload cannot be dispatched, so it is dropped
        // silently.
        if (TextUtils.isEmpty(command)) {
            return;
        }
        int cmd = -1;
        switch (command) {
            case "AE":
                cmd = 0;
                break;
            case "AR":
                cmd = 1;
                break;
            case "CO":
                cmd = 2;
                break;
            case "CS":
                cmd = 3;
                break;
            case "FC":
                cmd = 4;
                break;
            case "GI":
                cmd = 5;
                break;
            case "GP":
                cmd = 6;
                break;
            case "GT":
                cmd = 7;
                break;
            case "GV":
                cmd = 8;
                break;
            case "SC":
                cmd = 9;
                break;
            case "SE":
                cmd = 10;
                break;
            case "VI":
                cmd = 11;
                break;
        }
        switch (cmd) {
            case 11: {
                final VIRes res = new VIRes(actual, false);
                if (res.isSuccess()) {
                    devicesInfo = res.getDevicesInfo();
                    // Runs only inside the success branch, so devicesInfo is assumed to be
                    // non-null here.
                    Log.i(TAG, "Device info: " + devicesInfo.toString());
                }
                break;
            }
        }

    }

    /**
     * Builds a VI request for AppConfig.VENDOR_ID with each listed capability flag set to true.
     * BLEProtocol.wrap turns it into a frame, which is sent through the given service.
     */
    private void sendVI(BluetoothLeService2 bluetoothLeService) {
        VIReq req = new VIReq.Builder(AppConfig.VENDOR_ID)
                .isSupportOffline(true)
                .isSupportFeature2(true)
                .isSupportFeature1Response(true)
                .isSupportADCTopOff(true)
                .isSupportEncrypt2(true)
                .isSupportNewStartupProc(true)
                .isSupportUltraPulse(true)
                .isSupportVendingMachine(true)
                .isSupportRandomKey(true)
                .isSupportEncrypt25(true)
                .build();
        byte[] data = BLEProtocol.wrap(req);
        bluetoothLeService.sendData(data);
    }

}
