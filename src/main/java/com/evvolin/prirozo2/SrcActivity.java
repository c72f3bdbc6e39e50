/*
 * Gets a seven-character code for the sign-in screen in one of three ways: typed into a code
 * dialog, read straight from a QR code, or read from a nearby Bluetooth LE machine. The machine
 * path runs from a button press through location, permission and Bluetooth-on checks. It then goes
 * to either the QR scanner or a machine-number dialog, which fill the target-identifier fields.
 * scanLeDevice scans in five-second rounds with retries. The scan callbacks match 18-character
 * advertised names against those fields and connect. The GATT broadcast receiver sends "GV",
 * assembles the reply, extracts the code, saves it through ConfigManager.saveSrc and opens
 * SignInActivity2.
 */
package com.evvolin.prirozo2;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.dialog.AlertDialog;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SrcActivity extends Activity {
    /**
     * Marks the step at which the next complete device reply is parsed for the code; it shares the
     * value 0 with the default of currentProcess and with the value disconnectBt resets it to.
     */
    private static final int GET_SRC_NAME = 0;

    private final String TAG = "SrcActivity";

    @BindView(R.id.progress_bar_rqrc)
    RelativeLayout progressBar;

    /**
     * Retry timer for Bluetooth scans; each scanLeDevice call cancels and replaces it, and a
     * successful code read or onDestroy cancels it so no "machine not found" dialog follows.
     */
    Timer mTimer;
    /**
     * Collects the hex text of ACTION_DATA_RETURNED broadcasts across several deliveries until a
     * whole reply is present; it is emptied after a complete reply and by disconnectBt.
     */
    StringBuffer responseBuf;
    Activity mActivity;
    Intent signInIntent;
    SharedPreferences sharedPref;

    BluetoothLeService mBluetoothLeService;
    int currentProcess = 0;
    boolean deviceFound = false;
    /**
     * Set true when the GATT connection is reported; the retry timer only rescans or gives up
     * while this is false, and disconnectBt and openInputVendor clear it.
     */
    boolean mProgressed = false;
    /**
     * Scan attempt counter starting at 1; when it reaches 5 the retry chain stops and it is reset
     * to 1 for the next search.
     */
    int tryTimes = 1;
    AlertDialog alertDialog;
    private String srCode;
    private Handler mHandler;
    /**
     * Length of one scan round in milliseconds, used both for the delayed stopScan and for the
     * retry timer.
     */
    static final long SCAN_PERIOD = 5000;
    /**
     * True while a scan started by scanLeDevice is believed to be running, so a fresh QR result
     * can stop it before starting a new search.
     */
    boolean mScanning;

    String deviceAddress;

    /**
     * Target identifiers filled from a QR code or the number dialog and compared with positions of
     * the advertised name: product code against chars 0-1, serial against chars 9-14,
     * three-character numbers against chars 15-17; each is cleared to "" once it has produced a
     * match.
     */
    private String mDeviceSNO = "";
    private String mProductCode = "";
    private String mOldQrCode = "";
    private String mDeviceName = "";
    /**
     * Machine number typed in openInputVendor, already padded to three digits, and matched against
     * the last three characters of advertised names.
     */
    String newBTInputNum = "";
    private String ScanSrc = "";

    /**
     * Intent extra read in onCreate; when it equals "click", onPause records the from_sign_out
     * preference.
     */
    private String flag;

    /**
     * Created only on API levels above LOLLIPOP by initScanCallback; below that it stays null and
     * is still passed with the legacy callback to startScan and stopScan.
     */
    ScanCallback mScanCallback;
    ProgressDialog progressDialog;

    /**
     * Keeps mBluetoothLeService set while the service is bound; every Bluetooth step in this
     * activity checks it or assumes it is set.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            BluetoothLeService.LocalBinder binder = (BluetoothLeService.LocalBinder) service;
            mBluetoothLeService = binder.getService();
            // If the service cannot set up Bluetooth for this activity, the activity closes
            // instead of running without a working service.
            if (!mBluetoothLeService.initialize(SrcActivity.this)) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    /**
     * Legacy scan callback that decides whether an advertised device is the wanted machine, stores
     * its address and connects; only names of exactly 18 characters are considered, and the first
     * matching branch wins.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

                    // Reset on every result so a connection is only attempted for the device that
                    // matched in this call.
                    deviceFound = false;
                    if (device != null && mBluetoothLeService != null) {
                        String sDeviceName = device.getName();
                        if (sDeviceName != null && sDeviceName.length() == 18) {
                            if (sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                                Log.i("1BTSCAN", "onScanResult: sDeviceName==" + sDeviceName);
                                Log.i("3BTSCAN", "onScanResult: mDeviceSNO==" + mDeviceSNO);
                                Log.i("3BTSCAN", "onScanResult: sDeviceName.substring(9, 15)==" + sDeviceName.substring(9, 15));

                            }
                        }
                        // Exact match of the last three characters with mDeviceName, which holds a
                        // typed number or a three-character QR code, e.g. name ending "042" with
                        // mDeviceName "042".
                        if (sDeviceName != null && sDeviceName.length() == 18 && sDeviceName.substring(15, 18).equals(mDeviceName)) {
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceFound = true;
                            newBTInputNum = "";
                        } else if (sDeviceName != null && sDeviceName.length() == 18 && sDeviceName.substring(15, 18).equals(newBTInputNum)) {
                            Log.i("BTSCAN", "onScanResult: 输入labelID  " + device.getAddress());
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);

                            deviceFound = true;

                            newBTInputNum = "";
                        } else if (sDeviceName != null && sDeviceName.length() == 18 && sDeviceName.substring(0, 2).equals(mProductCode) && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                            Log.e(TAG, "1BTSCAN: 进来了");
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceFound = true;
                            mDeviceSNO = "";
                            mProductCode = "";

                        } else if (sDeviceName != null && sDeviceName.length() == 18 && (sDeviceName.startsWith("Nn") || sDeviceName.startsWith("SO") || sDeviceName.startsWith("SF") || sDeviceName.startsWith("DO") || sDeviceName.startsWith("DF") || sDeviceName.startsWith("BO") || sDeviceName.startsWith("BF")) && !sDeviceName.substring(15, 18).equalsIgnoreCase("xxx")) {
                            if (!sDeviceName.substring(15, 18).equalsIgnoreCase("xxx")) {
                                String c = "" + sDeviceName.substring(15, 18);
                                //进行加1的操作
                                String c1 = c.matches("\\d{3}") ? "" + (Integer.parseInt(c) + 1) : c;
                                if (c1.length() == 1) {
                                    c1 = "00" + Integer.parseInt(c1);
                                } else if (c1.length() == 2) {
                                    c1 = "0" + Integer.parseInt(c1);
                                }
                                // Inside this branch the serial is checked first; only if it
                                // differs are the typed number and old QR code compared, each
                                // against both the raw and the incremented suffix.
                                if (sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    mDeviceName = sDeviceName;
                                    mDeviceSNO = "";
                                    deviceFound = true;
                                } else if (c.equals(newBTInputNum) || c1.equals(newBTInputNum) || c.equals(mOldQrCode) || c1.equals(mOldQrCode)) {
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    mDeviceName = sDeviceName;
                                    newBTInputNum = "";
                                    mOldQrCode = "";
                                    deviceFound = true;
                                }
                            }
                        } else if (sDeviceName != null && sDeviceName.length() == 18 && sDeviceName.substring(15, 18).equals(mOldQrCode)) {
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceFound = true;
                            mOldQrCode = "";
                        } else if (sDeviceName != null && sDeviceName.length() == 18 && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceFound = true;
                            mDeviceSNO = "";
                        }
                        // Every matching branch ends here, so the full advertised name replaces
                        // mDeviceName and the device address is kept before connecting.
                        if (deviceFound) {
                            mDeviceName = sDeviceName;
                            deviceAddress = device.getAddress();
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            Log.e("1BTSCAN", "deviceAddress: " + mDeviceName);
                            // Waits 500 ms after stopping the scan before asking the service to
                            // connect.
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mBluetoothLeService.connect(deviceAddress);
                        }
                    }


                }
            };

    /**
     * Drives the device conversation from service broadcasts; it is registered only between
     * onResume and onPause, so replies arriving while the activity is in the background are not
     * handled.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Marks the connection as made so the pending retry timer neither rescans nor shows
            // the failure dialog.
            if ("com.evvolin.prirozo.ACTION_GATT_CONNECTED".equals(action)) {
                mProgressed = true;

            } else if ("com.evvolin.prirozo.ACTION_GATT_UNEXPECTED_DISCONNECT".equals(action)) {
                disconnectBt();
            } else if ("com.evvolin.prirozo.ACTION_GATT_DISCONNECTED".equals(action)) {
                Log.d(TAG, "Disconnected");
                disconnectBt();
            } else if ("com.evvolin.prirozo.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Once services are found the scan is stopped again and the "GV" command is sent;
                // if sendData reports failure the link is torn down at once.
                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                currentProcess = GET_SRC_NAME;
                if (!mBluetoothLeService.sendData(null, "GV")) {
                    Log.e(TAG, "onReceive: null");
                    disconnectBt();
                }

                Log.d(TAG, "Discovered");

            } else if ("com.evvolin.prirozo.ACTION_GATT_SERVICES_ERROR".equals(action)) {
                disconnectBt();
            } else if ("com.evvolin.prirozo.ACTION_GATT_CHARACTERISTIC_ERROR".equals(action)) {
                disconnectBt();
            } else if ("com.evvolin.prirozo.ACTION_DATA_AVAILABLE".equals(action)) {

            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // A missing state extra falls back to 3, and only the connected state is logged.
                int connectionState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 3);
                switch (connectionState) {
                    case BluetoothAdapter.STATE_CONNECTED:
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null) {
                            Log.e(TAG, "ACTION_CONNECTION_STATE_CHANGED name=" + device.getName());
                        }

                        break;
                }

            } else if ("com.evvolin.prirozo.ACTION_DATA_RETURNED".equals(action)) {
                Log.d(TAG, "Returned");

                int connectionState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 3);
                switch (connectionState) {
                    case BluetoothAdapter.STATE_CONNECTED:
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null) {
                            Log.e(TAG, "ACTION_CONNECTION_STATE_CHANGED name=" + device.getName());
                        }

                        break;
                }
                // Each broadcast carries part of a reply as hex text; spaces are removed before
                // the whole buffer is converted to bytes.
                responseBuf.append(intent.getStringExtra("com.evvolin.prirozo.EXTRA_DATA"));
                responseBuf.toString().replace(" ", "");
                byte[] tmpByte = ByteUtils.hexStringToByteArray(responseBuf.toString().replace(" ", ""));
                Log.i(TAG, "onReceive: 十进制tmpByte==" + Arrays.toString(tmpByte));
                Log.i(TAG, "onReceive: 十六进制tmpByte==" + responseBuf.toString());
                // A reply counts as complete when its byte count minus 5 equals the length that
                // Utils.getLengthFromToken reads from it; otherwise the method returns and waits
                // for more data in the buffer.
                if (tmpByte.length - 5 == Utils.getLengthFromToken(tmpByte)) {
                    // The buffer is cleared when a complete reply has been parsed, so the
                    // next command starts from an empty buffer.
                    responseBuf.setLength(0);
                } else {
                    return;
                }

                if (currentProcess == GET_SRC_NAME) {
                    Log.e(TAG, "onReceive: GET_SRC_NAME");
                    // Replies that Utils.checkErrorcode rejects end the connection and show the
                    // "machine not found" dialog.
                    if (!Utils.checkErrorcode(SrcActivity.this, tmpByte, true, false, false)) {
                        Log.d("Disconnect", "in check error code");

                        disconnectBt();
                        CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.machine_not_found), getString(R.string.try_again));
                        return;
                    }
                    // The reply body from byte 7 is a list of entries of tag byte, length byte,
                    // then that many payload bytes, and byte 6 gives the entry count.
                    byte length = 0;
                    int pos = 7;
                    try {
                        byte p = tmpByte[6];
                        for (int i = 0; i < p; i++) {
                            // pos advances by the previous payload length here and by 2 at the end
                            // of each loop, so with a first entry of length 3 at 7 the next tag is
                            // at 7 + 2 + 3 = 12.
                            pos += length;
                            length = tmpByte[pos + 1];
                            // Only the entry whose tag byte has decimal value 11 holds the name;
                            // any other tags are skipped.
                            if ((String.valueOf(tmpByte[pos]).equals("11"))) {
                                Log.e(TAG, "onReceive: 有0e" + String.valueOf(tmpByte[pos]));
                                StringBuffer srName = new StringBuffer();
                                for (int j = 1; j <= length; j++) {
                                    // Each payload byte, starting two bytes after the tag, becomes
                                    // the character with that numeric value.
                                    srName.append((char) Integer.parseInt(String.valueOf(tmpByte[pos + j + 1])));
                                }
                                // The name must be longer than 10 characters, and characters 2 to
                                // 8 form the code: a 12-character name "ABCDEFGHIJKL" yields
                                // "CDEFGHI".
                                if (srName.length() > 10) {
                                    srCode = srName.toString().substring(2, 9);
                                    ConfigManager.saveSrc(srCode);
                                    // The retry timer is cancelled before the connection is
                                    // dropped, so no failure dialog appears after success.
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                    }

                                    disconnectBt();
                                    Utils.changeActivity(SrcActivity.this, SignInActivity2.class);
                                } else {
                                    Log.e(TAG, "1onReceive: 有0e" + String.valueOf(tmpByte[pos]));
                                    disconnectBt();
                                    CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.machine_not_found), getString(R.string.try_again));
                                }
                            }

                            pos += 2;
                        }
                    } catch (Exception ex) {
                        // Any indexing or parsing error in a malformed reply ends the connection
                        // and shows the same "machine not found" dialog.
                        disconnectBt();
                        CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.machine_not_found), getString(R.string.try_again));
                    }
                    return;
                }
                mBluetoothLeService.disconnect();
            }
        }
    };

    /**
     * Binds to BluetoothLeService and prepares the progress dialog, scan handler, reply buffer and
     * modern scan callback before any button can start a search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rqrc);
        ButterKnife.bind(this);
        mActivity = this;
        sharedPref = this.getSharedPreferences(
                "com.evvolin.prirozo.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);

        // Binding is asynchronous; until onServiceConnected runs, mBluetoothLeService is null and
        // the button handlers bind again instead of proceeding.
        bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
        signInIntent = new Intent(this, SignInActivity2.class);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        mHandler = new Handler();
        responseBuf = new StringBuffer();
        initScanCallback();

        // The extra is read once here and used later in onPause.
        flag = getIntent().getStringExtra("flag");
    }

    /**
     * Releases what this activity holds: the code dialog, the retry timer, the device connection
     * and the service binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        unbindService(mServiceConnection);
        mBluetoothLeService = null;
        // unregisterManagers is only called when Utils.isNetworkAvailable returns true.
        if (Utils.isNetworkAvailable(this)) {
            unregisterManagers();
        }
    }

    /**
     * The receiver is registered here and unregistered in onPause, so the two calls must stay
     * paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // From API 33 a runtime receiver must declare whether it is exported; this one is
        // registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter(), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter());
        }
        if (Utils.isNetworkAvailable(this)) {
            checkForCrashes();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mGattUpdateReceiver);

        // When the activity was opened with flag "click", leaving it stores from_sign_out = true.
        if ("click".equals(flag)) SharedPreferencesUtils.putBoolean(this, "from_sign_out", true);
    }


    /**
     * Asks for a machine number, stores it in mDeviceName and newBTInputNum and starts a type-2
     * search; mProgressed and mDeviceName are reset first so a previous attempt cannot satisfy
     * this one.
     */
    private void openInputVendor() {
        mProgressed = false;
        dismissProgressDialog();
        mDeviceName = "";
        final EditText labelInput;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.washbaord_input_label_title));
        builder.setMessage(getString(R.string.washbaord_input_label_msg));
        View view = getLayoutInflater().inflate(R.layout.item_input_vendorid, null);
        labelInput = view.findViewById(R.id.item_input_vendorid);

        builder.setView(view);
        builder.setNegativeButton(getString(R.string.dialog_cancel), (dialog, which) -> {
            dialog.cancel();
            // Cancelling drops any current device connection.
            mBluetoothLeService.disconnect();
        });
        builder.setPositiveButton(getString(R.string.dialog_ok), (dialog, which) -> {
            StringBuilder machineNumber = new StringBuilder(labelInput.getText().toString());
            // left-pad the machine number with zeros to three digits
            if (machineNumber.length() != 3 && machineNumber.length() > 0) {
                // Worked through: "5" becomes "05" then "005"; "12" becomes "012"; entries of
                // three or more characters are left as typed.
                for (int i = 0; i <= 3 - machineNumber.length(); i++) {
                    machineNumber.insert(0, "0");
                }
            }
            // An empty entry leaves mDeviceName as "", which leads to the invalid-number dialog
            // that reopens this one.
            if (!"".equals(machineNumber.toString())) {
                mDeviceName = machineNumber.toString();
                newBTInputNum = machineNumber.toString();
            }

            if (!"".equals(mDeviceName)) {
                openProgressDialog(getString(R.string.washboard_process_popup));
                scanLeDevice(true, 2);

            } else {
                CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.machine_number_invalid), getString(R.string.enter_found_number), dialog1 -> {
                    openInputVendor();
                });

            }
            // The soft keyboard opened for the input is toggled hidden after either outcome.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        });


        // The dialog cannot be dismissed by back or outside taps; only its two buttons close it.
        builder.setCancelable(false);
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_button_back));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_button_back));

    }


    /**
     * Codes 6 and 7 come from the Bluetooth permission requests in onScanQRPressed and
     * onInputMachineNum and continue the matching flow once the permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Codes 0 and 1 re-enter the QR and machine-number flows, which recheck location and
            // permissions themselves.
            case 0:
                onScanQRPressed();
                break;
            case 1:
                onInputMachineNum();
                break;

            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mBluetoothLeService.turnOnBluetooth(this, 1)) {
                        startScan();
                    }
                } else {
                    CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.unable_use_bt), getString(R.string.grant_bt_permission));
                }
                break;
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mBluetoothLeService.turnOnBluetooth(this, 2)) {
                        openInputVendor();
                    }
                } else {
                    CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.unable_use_bt), getString(R.string.grant_bt_permission));
                }
                break;

            // Code 5 only re-initialises LE scanning in the service, and code 4 only asks the
            // service to turn Bluetooth on, each after a grant.
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mBluetoothLeService.leScanInit();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mBluetoothLeService.turnOnBluetooth(this, 3);
                }
                break;
        }
    }

    /**
     * Handles the QR scanner result and the two Bluetooth-on results; cases 1 and 2 continue the
     * flows gated by turnOnBluetooth(this, 1) and turnOnBluetooth(this, 2).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IntentIntegrator.REQUEST_CODE:
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result.getContents() != null) {
                    String str = result.getContents();
                    // Only text inside angle brackets is read, and each bracketed group is checked
                    // in turn, so a later group can overwrite fields set by an earlier one.
                    Pattern pattern = Pattern.compile("<(.*?)>");
                    Matcher matcher = pattern.matcher(str);

                    while (matcher.find()) {
                        String c = matcher.group(1);
                        // A three-character group is an old-style machine number: "<042>" sets
                        // both mOldQrCode and mDeviceName to "042".
                        if (c.length() == 3) {
                            mOldQrCode = c;
                            mDeviceName = c;
                        } else if (c.length() == 18 && c.startsWith("TTI")) {
                            mDeviceSNO = c.substring(12, 18);
                            mDeviceName = c;
                        } else if (c.length() == 16) {
                            mDeviceSNO = c.substring(10, 16);
                            mProductCode = c.substring(8, 10);
                            mDeviceName = mDeviceSNO;
                            Log.e("SrcActivity", "BTSCAN: deviceName：" + c);
                            Log.e("SrcActivity", "BTSCAN: mProductCode：" + mProductCode + ("mDeviceSNO:" + mDeviceSNO));

                        } else if (c.length() == 7) {//扫码成功 去登录页面
                            ConfigManager.saveSrc(c);
                            Utils.changeActivity(this, SignInActivity2.class);
                            return;

                        }

                    }
                } else {
                    // A cancelled or empty scan clears the target so no search starts.
                    mDeviceName = "";
                }
                // Any scan still running from an earlier attempt is stopped before a new one
                // begins.
                if (mScanning) {
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    mScanning = false;
                }
                // A search starts only for a successful scanner result that produced a target; a
                // successful result with no usable group shows the invalid-QR dialog.
                if (!("".equals(mDeviceName)) && resultCode == RESULT_OK && data != null) {
                    openProgressDialog(getString(R.string.washboard_process_popup));
                    scanLeDevice(true, 1);
                } else if (("".equals(mDeviceName)) && resultCode == RESULT_OK && data != null) {
                    CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.invalid_qr_code), getString(R.string.scan_valid_qr_code));
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    mBluetoothLeService.leScanInit();
                    openInputVendor();
                } else {
                    CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.unable_use_bt), getString(R.string.turn_on_bt));
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    mBluetoothLeService.leScanInit();
                    startScan();
                } else {
                    CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.unable_use_bt), getString(R.string.turn_on_bt));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Starts the ZXing scanner in any orientation without a beep; its result returns through
     * onActivityResult under IntentIntegrator.REQUEST_CODE.
     */
    private void startScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        integrator.setPrompt(getString(R.string.qr_code_viewfinder));
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();
    }

    /**
     * Shown when a typed code is not seven characters; Retry reopens the code dialog and OK just
     * closes this one.
     */
    private void openInputErrorDialog() {
        final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getString(R.string.rqrc_invalid_src_title));
        alertDialogBuilder.setMessage(getString(R.string.code_7_digits));
        alertDialogBuilder.setNegativeButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openInputDialog();
            }
        });

        alertDialogBuilder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();

            }
        });

        final androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_button_back));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_button_back));
    }

    /**
     * Shows the code-entry dialog; a seven-character entry is saved and opens sign-in, any other
     * length or a null entry switches to the error dialog.
     */
    private void openInputDialog() {
        alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setContentView(R.layout.dialog_enter_src)
                .create();
        alertDialog.show();
        final VerificationCodeView codeview = (VerificationCodeView) alertDialog.getView(R.id.dialog_src_edit);

        ((TextView) alertDialog.getView(R.id.dialog_src_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                srCode = codeview.getInputContent();
                if (srCode == null || srCode.length() != 7) {
                    alertDialog.cancel();
                    openInputErrorDialog();
                } else {
                    ConfigManager.saveSrc(srCode);
                    Utils.changeActivity(SrcActivity.this, SignInActivity2.class);
                }
            }
        });
        ((TextView) alertDialog.getView(R.id.dialog_src_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();

            }
        });

    }

    /**
     * Activity resources, including every getString call here, come from the context returned by
     * Utils.attachBaseContext.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Utils.attachBaseContext(newBase));
    }

    /**
     * ButterKnife routes the three buttons to typed-code entry, machine-number entry and QR
     * scanning.
     */
    @OnClick({R.id.src_enter_img, R.id.src_machine_num, R.id.src_scan_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.src_enter_img:
                openInputDialog();
                break;
            case R.id.src_machine_num:
                onInputMachineNum();
                break;
            case R.id.src_scan_img:
                onScanQRPressed();
                break;
        }
    }

    /**
     * Flow for finding a machine by typed number: location check, Bluetooth permission on Android
     * 12 and later, Bluetooth switched on, then the number dialog.
     */
    private void onInputMachineNum() {
        // The network dialog is only a warning; the method carries on regardless.
        if (!Utils.isNetworkAvailable(mActivity)) {
            CommonDialog.openSingleDialog(mActivity, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
        // Utils.checkLocation with request code 1 decides whether to go on; when it returns false
        // the flow continues only through a later callback, such as permission result 1.
        if (!Utils.checkLocation(mActivity, 1))
            return;
        if (mBluetoothLeService != null) {
            if (mBluetoothLeService.isAndroid12() && !mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                mBluetoothLeService.requestPermission(this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 7);
            } else {
                if (mBluetoothLeService.turnOnBluetooth(this, 2)) {
                    openInputVendor();
                }
            }
        } else {
            // With no service yet, binding is started again and nothing else happens, so the user
            // has to tap once more after the service connects.
            bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Same gating as onInputMachineNum, with request codes 0, 6 and 1, ending in the QR scanner.
     */
    public void onScanQRPressed() {
        if (!Utils.isNetworkAvailable(mActivity)) {
            CommonDialog.openSingleDialog(mActivity, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
        if (!Utils.checkLocation(mActivity, 0))
            return;
        if (mBluetoothLeService != null) {
            if (mBluetoothLeService.isAndroid12() && !mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                mBluetoothLeService.requestPermission(this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 6);
            } else {
                if (mBluetoothLeService.turnOnBluetooth(this, 1)) {
                    startScan();
                }
            }
        } else {
            bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Starts one five-second scan round and arms a timer that, if no connection was made by then,
     * starts another round; after the fifth round it shows a "machine not found" dialog. Passing
     * false does nothing.
     */
    private void scanLeDevice(final boolean enable, int type) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    if (mBluetoothLeService != null) {
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    }
                }
            }, SCAN_PERIOD);
            try {
                // Only one retry timer is live at a time; the previous one is cancelled before
                // scheduling.
                if (mTimer != null) mTimer.cancel();
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());

                        // TimerTask runs on a background thread, so rescanning and dialogs are
                        // posted to the main looper.
                        if (!mProgressed) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Rounds are numbered by tryTimes 1 to 5: rounds 1-4 time out
                                    // into another round, round 5 gives up, about 25 seconds in
                                    // all.
                                    if (tryTimes != 5) {
                                        tryTimes++;
                                        scanLeDevice(true, type);
                                    } else {
                                        dismissProgressDialog();
                                        tryTimes = 1;
                                        // Type 1 is a search from a QR code and type 2 a search
                                        // from a typed number; each gets its own hint in the
                                        // failure dialog.
                                        if (type == 1) {
                                            Log.e(TAG, "run:type == 1 ");
                                            CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.machine_not_found), getString(R.string.please_scan_again));
                                        } else {
                                            CommonDialog.openSingleDialog(SrcActivity.this, getString(R.string.machine_not_found), getString(R.string.check_machine_number));
                                        }
                                    }
                                }
                            });
                        }
                    }
                }, SCAN_PERIOD);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set before the scan starts so onActivityResult can stop it if a new QR result
            // arrives.
            mScanning = true;

            if (mBluetoothLeService != null) {
                mBluetoothLeService.startScan(mScanCallback, mLeScanCallback);
            }
        }
    }

    /**
     * Builds the scan callback used on API levels above LOLLIPOP; it follows the same name rules
     * as the legacy callback but connects inside each branch, and no branch compares the typed
     * number, which is covered by mDeviceName holding that number.
     */
    protected void initScanCallback() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    BluetoothDevice btDevice = null;
                    if (result.getDevice() != null) {
                        btDevice = result.getDevice();
                    }
                    if (btDevice != null && mBluetoothLeService != null) {
                        String sDeviceName = btDevice.getName();
                        if (sDeviceName != null && sDeviceName.length() == 18) {
                            Log.i("2BTSCAN", "onScanResult: sDeviceName==" + sDeviceName);

                        }
                        // Last three characters equal to mDeviceName, e.g. a typed "007" or a QR
                        // "<007>"; the full advertised name then replaces mDeviceName.
                        if (sDeviceName != null && sDeviceName.length() == 18 && sDeviceName.substring(15, 18).equals(mDeviceName)) {
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);

                            deviceAddress = btDevice.getAddress();
                            mBluetoothLeService.connect(deviceAddress);
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        } else if (sDeviceName != null && sDeviceName.length() == 18 && sDeviceName.substring(0, 2).equals(mProductCode) && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                            Log.i("BTSCAN", "onScanResult: 扫码==" + mDeviceSNO);
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = btDevice.getAddress();
                            mBluetoothLeService.connect(deviceAddress);
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            mDeviceSNO = "";
                            mProductCode = "";
                        } else if (sDeviceName != null && sDeviceName.length() == 18 && (sDeviceName.startsWith("Nn") || sDeviceName.startsWith("SO") || sDeviceName.startsWith("SF") || sDeviceName.startsWith("DO") || sDeviceName.startsWith("DF") || sDeviceName.startsWith("BO") || sDeviceName.startsWith("BF")) && !sDeviceName.substring(15, 18).equalsIgnoreCase("xxx")) {
                            if (!sDeviceName.substring(15, 18).equalsIgnoreCase("xxx")) {
                                String c = "" + sDeviceName.substring(15, 18);

                                //进行加1的操作
                                String c1 = c.matches("\\d{3}") ? "" + (Integer.parseInt(c) + 1) : c;
                                if (c1.length() == 1) {
                                    c1 = "00" + Integer.parseInt(c1);
                                } else if (c1.length() == 2) {
                                    c1 = "0" + Integer.parseInt(c1);
                                }
                                if (sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                                    mDeviceName = sDeviceName;
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    deviceAddress = btDevice.getAddress();
                                    mBluetoothLeService.connect(deviceAddress);
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    mDeviceSNO = "";
                                } else if (c.equals(mOldQrCode) || c1.equals(mOldQrCode)) {
                                    mDeviceName = sDeviceName;

                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);

                                    deviceAddress = btDevice.getAddress();
                                    mBluetoothLeService.connect(deviceAddress);
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    mOldQrCode = "";
                                }
                            }
                        } else if (sDeviceName != null && sDeviceName.length() == 18 && sDeviceName.substring(15, 18).equals(mOldQrCode)) {
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);

                            deviceAddress = btDevice.getAddress();
                            mBluetoothLeService.connect(deviceAddress);

                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);

                            mOldQrCode = "";
                        } else if (sDeviceName != null && sDeviceName.length() == 18 && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);

                            deviceAddress = btDevice.getAddress();
                            mBluetoothLeService.connect(deviceAddress);
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            mDeviceSNO = "";
                        }
                    }
                }
            };
        }
    }

    /**
     * Resets the conversation state so the next connection starts with an empty reply buffer and
     * the first step, and drops the device link.
     */
    private void disconnectBt() {
        currentProcess = 0;
        responseBuf.setLength(0);

        dismissProgressDialog();
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        // Cleared last so a retry timer that fires afterwards treats the search as not connected.
        mProgressed = false;
    }

    /**
     * If the dialog is already showing, its current message is kept and the new text is ignored.
     */
    private void openProgressDialog(String p) {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(p);
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private void checkForCrashes() {
    }

    private void checkForUpdates() {
    }

    private void unregisterManagers() {
    }
}
