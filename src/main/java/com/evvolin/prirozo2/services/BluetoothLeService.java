/*
 * Runs a bound Android service that owns one BLE GATT connection and reports its events to the app
 * as broadcast intents. A client binds through LocalBinder and calls initialize to get the
 * adapter, permissions and scanner ready. It then scans with the legacy LE scan calls and calls
 * connect to open a GATT link. The link's callback discovers services, picks one of two known
 * service/characteristic pairs and sets machineType. sendData then encrypts, splits and writes
 * payloads to that characteristic, and reads, writes and notifications come back as ACTION_DATA_*
 * broadcasts with hex text in EXTRA_DATA. The flags isConnected, isExpectedDisconnect and
 * isCanClose are shared between the public calls and the GATT callback, and they decide which
 * disconnect action is sent and whether close runs.
 */
package com.evvolin.prirozo2.services;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.EncryptionFilter;
import com.evvolin.prirozo2.utils.Utils;

import java.util.List;
import java.util.UUID;

// A service that interacts with the Bluetooth device via the Android BLE API.
public class BluetoothLeService extends Service {

    /**
     * Action strings of the broadcasts this service sends. makeGattUpdateIntentFilter registers
     * all of them, so a new action must be added there too for receivers that use that filter to
     * see it.
     */
    public final static String ACTION_GATT_CONNECTED = "com.evvolin.prirozo.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.evvolin.prirozo.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_UNEXPECTED_DISCONNECT="com.evvolin.prirozo.ACTION_GATT_UNEXPECTED_DISCONNECT";

    public final static String ACTION_GATT_SERVICES_DISCOVERED ="com.evvolin.prirozo.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.evvolin.prirozo.ACTION_DATA_AVAILABLE";
    public final static String ACTION_DATA_RETURNED = "com.evvolin.prirozo.ACTION_DATA_RETURNED";

    public final static String ACTION_GATT_CHARACTERISTIC_ERROR = "com.evvolin.prirozo.ACTION_GATT_CHARACTERISTIC_ERROR";
    public final static String ACTION_GATT_SERVICES_ERROR = "com.evvolin.prirozo.ACTION_GATT_SERVICES_ERROR";

    public final static String ACTION_GATT_RESTART = "com.evvolin.prirozo.ACTION_GATT_RESTART";
    /**
     * Extra key holding the received bytes as upper-case hex pairs, each followed by a space. It
     * is added only when the characteristic value is non-empty.
     */
    public final static String EXTRA_DATA = "com.evvolin.prirozo.EXTRA_DATA";
    /**
     * Chunk size passed to Utils.divideBytes in sendData; each resulting piece becomes one
     * characteristic write.
     */
    public static final int BYTE_ARRAY_SIZE = 20;
    private static final String TAG = "robinBluetoothLeService";

    /**
     * Address of the last device that connect opened. A later connect to the same address reuses
     * mBluetoothGatt instead of creating a new client.
     */
    private String mBluetoothDeviceAddress;
    /**
     * Current GATT client. It is null until connect and again after close, and write stops
     * retrying once this field no longer matches the gatt it was given.
     */
    private BluetoothGatt mBluetoothGatt;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Characteristic chosen in onServicesDiscovered for outgoing data; sendData refuses to send
     * while it is null.
     */
    private BluetoothGattCharacteristic characteristic;
    private BluetoothLeScanner mLeScanner;
    private BluetoothGattService gattService;
    /**
     * Device of the last new connection, kept so the disconnect callback can reconnect to it.
     */
    private BluetoothDevice mdevice;
    /**
     * Counts automatic reconnects made after a disconnect with status 133. At most 3 happen in a
     * row, and the count is reset by connect and by any other disconnect.
     */
    private int reConnectionNum=0;
    /**
     * Re-entry guard for close. It is false only while close is releasing mBluetoothGatt, so a
     * nested call returns at once.
     */
    private boolean isCanClose = true;
    /**
     * Set as soon as connect starts a connection, not when the link is up. While it is true,
     * connect does nothing and returns false.
     */
    boolean isConnected=false;
    /**
     * Set by disconnect so that the next STATE_DISCONNECTED reports ACTION_GATT_DISCONNECTED
     * instead of ACTION_GATT_UNEXPECTED_DISCONNECT. The callback clears it.
     */
    boolean isExpectedDisconnect=false;
    /**
     * 0 before discovery, 1 when the first service UUID is found, 2 when only the second is found.
     * It picks the characteristic UUIDs used for writing and for notification.
     */
    int machineType=0;

    /**
     * Receives GATT events from the stack and turns each into a broadcast. The connection-state
     * branch also handles cleanup and retry.
     */
    private final BluetoothGattCallback mGattCallback =
            new BluetoothGattCallback() {

                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status,
                        int newState) {
                    Log.i("robin", "onConnectionStateChange: status=="+status+"  newState=="+newState);
                    // On connect, listeners get ACTION_GATT_CONNECTED first. This callback thread
                    // then waits 600 ms and asks for service discovery; if the sleep is
                    // interrupted, discovery is not started.
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        broadcastUpdate(ACTION_GATT_CONNECTED);
                        Log.i(TAG, "Connected to GATT server.");
                        // Attempts to discover services after successful connection.
                        try {
                            Thread.sleep(600);
                            Log.i(TAG, "Attempting to start service discovery:" +
                                    mBluetoothGatt.discoverServices());

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                        String intentAction;

                        Log.e("robin", "STATE_DISCONNECTED: "+isExpectedDisconnect );
                        // The action is chosen from isExpectedDisconnect before the flag is reset,
                        // so only a disconnect requested through disconnect counts as expected.
                        if(isExpectedDisconnect){
                            intentAction = ACTION_GATT_DISCONNECTED;
                            Log.i(TAG, "Disconnected intentionally from GATT server.");
                        }else{
                            intentAction = ACTION_GATT_UNEXPECTED_DISCONNECT;
                            Log.i(TAG, "Disconnected unintentionally from GATT server.");
                        }

                        isExpectedDisconnect = false;
                        isConnected=false;

                        // Releases the old client. close sets mBluetoothGatt to null, which also
                        // ends any write retry loop still waiting on it.
                        mBluetoothGatt.disconnect();
                        close();

                        // Status 133 retries up to 3 times: with reConnectionNum at 0, 1 and 2,
                        // each pass reconnects and counts up, and at 3 the else branch resets the
                        // count and broadcasts. Retries use autoConnect false and broadcast
                        // nothing, and isConnected stays false during them.
                        if(status == 133 && reConnectionNum < 3){

                            // Same API-level split as connect: LE transport with the 1M PHY from
                            // API 26, LE transport from API 23, and the default transport below
                            // that.
                            if (Build.VERSION.SDK_INT >= 26) {
                                mBluetoothGatt = mdevice.connectGatt(BluetoothLeService.this, false,
                                        mGattCallback, BluetoothDevice.TRANSPORT_LE,
                                        BluetoothDevice.PHY_LE_1M_MASK);
                            } else if (Build.VERSION.SDK_INT >= 23) {
                                mBluetoothGatt = mdevice.connectGatt(BluetoothLeService.this, false,
                                        mGattCallback, BluetoothDevice.TRANSPORT_LE);
                            } else {
                                mBluetoothGatt = mdevice.connectGatt(BluetoothLeService.this, false,
                                        mGattCallback);
                            }
                            reConnectionNum++;

                        }else{
                            // Any other status, or a fourth 133 in a row, ends retrying and
                            // reports the disconnect.
                            reConnectionNum=0;
                            broadcastUpdate(intentAction);
                        }
                    }
                }

                @Override
                // New services discovered
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    Log.i(TAG, "onServicesDiscovered: status=="+status);
                    // Looks for the first service UUID and falls back to the second. machineType
                    // records which one matched, so the characteristic lookups below and in
                    // setCharacteristicNotification use the matching UUIDs.
                    if (status == BluetoothGatt.GATT_SUCCESS) {

                        gattService = gatt.getService(UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455"));
                        machineType=1;
                        Log.i(TAG, "onServicesDiscovered: 11111111"+gattService);
                        if(gattService == null){
                            machineType=2;
                            gattService = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
                        }
                        // Neither service is present: characteristic is cleared so sendData stays
                        // blocked, and ACTION_GATT_SERVICES_ERROR is reported.
                        if(gattService == null){
                            characteristic = null;
                            broadcastUpdate(ACTION_GATT_SERVICES_ERROR);
                        }else{

                            if(machineType==1){
                                characteristic = gattService.getCharacteristic(UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3"));
                            }else if(machineType==2){
                                characteristic = gattService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                            }
                            // Listeners get ACTION_GATT_SERVICES_DISCOVERED only when both the
                            // service and its write characteristic were found.
                            if(characteristic == null){
                                broadcastUpdate(ACTION_GATT_CHARACTERISTIC_ERROR);
                            }else{
                                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
                            }
                        }
                    }else if(status==129){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(),getString(R.string.connection_failed),Toast.LENGTH_LONG).show();
                            }
                        });
                    }else {
                        Log.w(TAG, "onServicesDiscovered received: " + status);
                    }
                }

                @Override
                // Result of a characteristic read operation
                public void onCharacteristicRead(BluetoothGatt gatt,
                        BluetoothGattCharacteristic characteristic,
                        int status) {
                    // Only successful reads are broadcast, as ACTION_DATA_AVAILABLE with the value
                    // as hex, and then logged.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
                        String data = new String(characteristic.getValue());

                        Utils.printByteAsHex(characteristic.getValue(), "READ");

                    }
                }
                @Override
                public void onReliableWriteCompleted(BluetoothGatt gatt,
                                           int status) {

                    Log.d("RW", "DONE");
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt gatt,
                        BluetoothGattCharacteristic characteristic, int status) {
                    // Every write completion is broadcast as ACTION_DATA_AVAILABLE whatever its
                    // status, carrying the value just written.
                    broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);

                }
                @Override
                public void onCharacteristicChanged(
                        BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                    // Notifications from the device arrive here and go out as
                    // ACTION_DATA_RETURNED, kept apart from the write echoes above.
                    broadcastUpdate(ACTION_DATA_RETURNED, characteristic);
                }

            };

    /**
     * Broadcasts an action with no extras, used for state changes that carry no data.
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    /**
     * Hands the raw value to EncryptionFilter.observeReceive along with the action, then adds it
     * as hex text. Example: bytes 0x0A and 0xFF give EXTRA_DATA "0A FF " with a trailing space. A
     * null or empty value sends the intent without EXTRA_DATA.
     */
    private void broadcastUpdate(final String action, BluetoothGattCharacteristic characteristic
                                 ) {
        final Intent intent = new Intent(action);
        final byte[] data = characteristic.getValue();
        EncryptionFilter.get().observeReceive(action,data);

        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length);
            for(byte byteChar : data) {
                stringBuilder.append(String.format("%02X ", byteChar));
            }

            intent.putExtra(EXTRA_DATA, stringBuilder.toString());
        }
        sendBroadcast(intent);
    }

    /**
     * Binder for clients in the same process; getService returns this instance so they can call
     * its methods directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding closes the GATT client, so a client that binds again has to call connect for a
        // new connection.
        close();
        return super.onUnbind(intent);
    }

    private final IBinder mBinder = new LocalBinder();

    /**
     * Returns false only when the manager or adapter is missing. True does not mean ready: when a
     * permission or enabling Bluetooth is still needed, the request is started and the outcome
     * arrives later in the activity's callbacks under request code 5, 4 or 3, so the caller has to
     * finish setup there.
     */
    public boolean initialize(Activity activity) {

        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        // Android 12 and later need BLUETOOTH_SCAN before the scanner is set up and
        // BLUETOOTH_CONNECT before asking to enable the adapter. Older versions go straight ahead.
        if (mBluetoothAdapter.isEnabled()) {
            if(isAndroid12()){
                if (hasPermission(Manifest.permission.BLUETOOTH_SCAN)){
                    leScanInit();
                }else{
                    requestPermission(activity,new String[] { Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT }, 5);
                }
            }else{
                leScanInit();
            }
        }else{
            if(isAndroid12()){
                if (hasPermission(Manifest.permission.BLUETOOTH_CONNECT)){
                    turnOnBluetooth(activity, 3);
                }else{
                    requestPermission(activity,new String[] { Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN }, 4);
                }
            }else{
                turnOnBluetooth(activity, 3);
            }

        }
        return true;
    }

    public boolean isAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Checks one runtime permission against this service's context.
     */
    public boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Takes an Activity because the system permission dialog and its result belong to it.
     */
    public void requestPermission(Activity activity,String[] permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, permission, requestCode);
    }


    /**
     * Starts a connection and returns true once the request is issued; the outcome comes later
     * through the callback broadcasts. While isConnected is set, it returns false without acting.
     * It also returns false, after broadcasting ACTION_GATT_UNEXPECTED_DISCONNECT, when an
     * existing client cannot reconnect or the device cannot be obtained.
     */
    public boolean connect(final String address) {
        if(!isConnected){
            Log.w("robin", "CONNETCING");
            if (mBluetoothAdapter == null || address == null) {
                Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
                return false;
            }

            // Previously connected device.  Try to reconnect.
            if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                    && mBluetoothGatt != null) {
                Log.d(TAG, "Trying to use an existing mBluetoothGatt for connection.");
                if (mBluetoothGatt.connect()) {
                    isConnected=true;
                    return true;
                } else {
                    broadcastUpdate(ACTION_GATT_UNEXPECTED_DISCONNECT);
                    return false;
                }
            }

            mdevice = mBluetoothAdapter.getRemoteDevice(address);
            if (mdevice == null) {
                Log.w(TAG, "Device not found.  Unable to connect.");
                broadcastUpdate(ACTION_GATT_UNEXPECTED_DISCONNECT);
                return false;
            }
            Log.e(TAG, "connect:开始连接 ");
            // A fresh connection resets the retry count and the close guard.
            reConnectionNum = 0;
            isCanClose = true;
            // From API 26 autoConnect is true; below that it is false and the connection attempt
            // is direct.
            if (Build.VERSION.SDK_INT >= 26) {
                mBluetoothGatt = mdevice.connectGatt(this, true, mGattCallback,
                        BluetoothDevice.TRANSPORT_LE,
                        BluetoothDevice.PHY_LE_1M_MASK);
            } else if (Build.VERSION.SDK_INT >= 23) {
                mBluetoothGatt = mdevice.connectGatt(this, false, mGattCallback,
                        BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = mdevice.connectGatt(this, false, mGattCallback);
            }
            Log.d(TAG, "Trying to create a new connection.");
            // The address is recorded and the service marked connected immediately, before any
            // callback, so a second connect call is ignored.
            mBluetoothDeviceAddress = address;
            isConnected=true;
            return true;
        }else{
            Log.w("robin", "NOT DOING ANYTHING");
            return false;
        }
    }

    /**
     * Marks the coming disconnect as expected, then asks the stack to drop the link; the callback
     * later sends ACTION_GATT_DISCONNECTED and closes. With no adapter or client, nothing is
     * broadcast and both flags are simply cleared.
     */
    public void disconnect() {
        isExpectedDisconnect=true;
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {

            isExpectedDisconnect=false;
            isConnected=false;
            Log.w(TAG, "BluetoothAdapter not initialized1" + (mBluetoothAdapter == null) + "&&&"
                    + (mBluetoothGatt == null));
            return;
        }
        Log.e(TAG, "bluedisconnect开始关闭了————————: ");
        mBluetoothGatt.disconnect();
    }

    /**
     * isConnected is cleared even when a close is already in progress. The guard keeps a
     * re-entrant call from closing twice, and the null check restores the guard when there is
     * nothing to close.
     */
    public void close() {
        isConnected=false;

        if (!isCanClose) {
            return;
        }
        isCanClose = false;
        if (mBluetoothGatt == null) {
            isCanClose = true;
            Log.e("isNewBtName", "close:mBluetoothGatt==null: ");
            return;
        }
        Log.e(TAG, "close关闭了————————: ");

        mBluetoothGatt.close();
        mBluetoothGatt = null;

        isCanClose = true;
    }
    /**
     * Turns the adapter on directly, without a user prompt, when it is off. mBluetoothAdapter must
     * already have been set by initialize.
     */
    public void adapterEnable(){
        if(!mBluetoothAdapter.isEnabled()){
            mBluetoothAdapter.enable();
        }
    }
    /**
     * The result arrives in onCharacteristicRead as ACTION_DATA_AVAILABLE. The call is skipped
     * silently when there is no adapter or client.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }
    /**
     * Single write with no retry, unlike write below; the return value of the stack call is
     * dropped.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic){

        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * The passed characteristic is replaced by the one matching machineType; with machineType 0
     * the argument is used as given. For type 1 this is a different UUID from the write
     * characteristic, for type 2 the same one. Only the local notification flag is set here; no
     * descriptor is written.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                              boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "robinBluetoothAdapter not initialized2" + (mBluetoothAdapter == null) + "&&&"
                    + (mBluetoothGatt == null));
            return;
        }
        if(machineType==1){
            characteristic = gattService.getCharacteristic(UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"));
        }else if(machineType==2){
            characteristic = gattService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
    }

    /**
     * Returns null, not an empty list, when there is no client.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) return null;

        return mBluetoothGatt.getServices();
    }


    /**
     * Returns the current client, or null after close.
     */
    public BluetoothGatt getGatt(){
        if(mBluetoothGatt == null){
            return null;
        }
        return mBluetoothGatt;
    }
    /**
     * Returns false after launching the system enable dialog, whose result reaches the activity
     * under requestCode. When Bluetooth is already on, it sets up the scanner and returns true
     * whether or not that setup succeeded.
     */
    public boolean turnOnBluetooth(Activity activity, int requestCode){
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE );
            activity.startActivityForResult(enableBtIntent, requestCode);
            return false;
        }else{
            leScanInit();
        }
        return true;
    }

    /**
     * The ScanCallback argument is ignored. Scanning uses the legacy callback and starts even if
     * the adapter is not on.
     */
    public void startScan(ScanCallback mLeScanCallback, BluetoothAdapter.LeScanCallback _leScanCallback){
        Log.w("Start Scan", "START");

        mBluetoothAdapter.startLeScan(_leScanCallback);

    }

    /**
     * Starts only when the adapter state is STATE_ON; otherwise it does nothing and reports
     * nothing.
     */
    public void startScan(BluetoothAdapter.LeScanCallback _leScanCallback) {
        if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
            mBluetoothAdapter.startLeScan(_leScanCallback);
        }
    }
    /**
     * Stopping needs the same callback object that was passed to startScan. A null callback or
     * adapter is ignored.
     */
    public void stopScan(BluetoothAdapter.LeScanCallback _leScanCallback) {
        Log.e("robin", "stopScan: ");
        if(_leScanCallback==null || mBluetoothAdapter==null)
            return;
        else
            mBluetoothAdapter.stopLeScan(_leScanCallback);
    }

    /**
     * Behaves like the one-argument stopScan; the ScanCallback is not used.
     */
    public void stopScan(ScanCallback mLeScanCallback, BluetoothAdapter.LeScanCallback _leScanCallback) {
        if(_leScanCallback==null || mBluetoothAdapter==null)
            return;
        else
            mBluetoothAdapter.stopLeScan(_leScanCallback);
    }

    /**
     * Fetches the LE scanner on API 21 and later. It returns false only when that lookup yields
     * null, and true on older versions where no scanner is fetched.
     */
    public boolean leScanInit() {
        Log.i(TAG, "leScanInit");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            if (mLeScanner == null) {
                Log.e(TAG, "Unable to initialize BluetoothLeScanner.");
                return false;
            }
        }
        return true;
    }

    /**
     * Converts a hex string with ByteUtils.hexStringToByteArray and sends the bytes like sendData.
     */
    public boolean sendDatabyString(String data, String uuid){
        return sendData(ByteUtils.hexStringToByteArray(data),uuid);
    }

    /**
     * Needs a discovered characteristic, a live client and an enabled adapter. Otherwise it closes
     * the connection through unexpectedClose, without any broadcast, and returns false. Any
     * exception after that is printed and true is still returned, so true only means the checks
     * passed.
     */
    public boolean sendData(byte[] data, String uuid) {

        if(characteristic == null  || mBluetoothGatt == null || !mBluetoothAdapter.isEnabled()){
            unexpectedClose();
            return false;
        }
        // Notifications are enabled again before each send.
        setCharacteristicNotification(characteristic, true);
        try {
            // The payload is encrypted with the uuid and the result split by BYTE_ARRAY_SIZE. The
            // log shows packetFormater of the unencrypted data, not the bytes actually written.
            byte[] encrypted = EncryptionFilter.get().encrypt(data, uuid);
            final byte[][] items = Utils.divideBytes(encrypted, BYTE_ARRAY_SIZE);
            Utils.printByteAsHex(Utils.packetFormater(data, uuid), "Data Sent to Device");
            // Each piece is written in order, and write blocks until the stack accepts it. The
            // calling thread is therefore held at least 50 ms per piece; three pieces take at
            // least 150 ms.
            for(final byte[] item : items){
                characteristic.setValue(item);
                write(mBluetoothGatt,characteristic);
            }

        }catch (Exception e){
            e.printStackTrace();

        }
        return true;
    }

    /**
     * Clears both flags so the state reads as disconnected without waiting for a callback, then
     * releases the client.
     */
    private void unexpectedClose(){
        isExpectedDisconnect = false;
        isConnected = false;
        close();
    }
    // Retries the write until the stack accepts it.
    public void write(BluetoothGatt gatt ,BluetoothGattCharacteristic characteristic){
        // Retries every 100 ms while the stack rejects the write and gatt is still the current
        // client. Once close or a new connection replaces mBluetoothGatt, the loop ends with
        // success false. Example: two rejections followed by acceptance cost 200 ms of retries
        // plus the 50 ms pause after success. An interrupt ends the waiting without further
        // retries.
        boolean success = gatt.writeCharacteristic(characteristic);
        try{
            while(!success && gatt == mBluetoothGatt){
                Thread.sleep(100);
                success = gatt.writeCharacteristic(characteristic);
            }
            if(success){
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("imtest",e.getMessage());
        }
    }


    /**
     * Calls the hidden BluetoothGatt refresh method through reflection. It returns false when
     * there is no client or when the lookup or call throws; otherwise it returns the method's own
     * result.
     */
    private boolean doRefresh() {
        boolean flag = false;
        try {
            if (mBluetoothGatt != null) {
                flag = ((Boolean) mBluetoothGatt.getClass().getMethod("refresh", new Class[0]).invoke(mBluetoothGatt, new Object[0])).booleanValue();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return flag;
    }

    /**
     * Receivers registered with this filter get every action constant declared in this class.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GATT_CONNECTED);
        intentFilter.addAction(ACTION_GATT_DISCONNECTED);

        intentFilter.addAction(ACTION_GATT_SERVICES_DISCOVERED );
        intentFilter.addAction(ACTION_DATA_AVAILABLE);
        intentFilter.addAction(ACTION_DATA_RETURNED);

        intentFilter.addAction(ACTION_GATT_CHARACTERISTIC_ERROR);
        intentFilter.addAction(ACTION_GATT_SERVICES_ERROR);
        intentFilter.addAction(ACTION_GATT_UNEXPECTED_DISCONNECT);

        intentFilter.addAction(ACTION_GATT_RESTART);

        return intentFilter;
    }
}
