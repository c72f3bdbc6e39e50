/*
 * Finds one Bluetooth LE machine from a scanned QR code or a typed label number, connects to it,
 * reads its identifiers and reports them to the hosting activity. A button press first checks
 * location and Bluetooth permissions, binding BluetoothLeService if needed and replaying the press
 * once it connects. The QR result or the dialog input fills the match fields, then scanLeDevice
 * scans in ten-second rounds for up to five rounds. The scan callbacks compare each 18-character
 * advertised name against those fields and connect to the first hit. mGattUpdateReceiver then runs
 * a three-step command exchange (VI, GV, GI) tracked by currentProcess and passes the parsed
 * values to OnFragment2InteractionListener before disconnecting.
 */
package com.evvolin.prirozo2.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evvolin.prirozo2.AnyOrientationCaptureActivity;
import com.evvolin.prirozo2.MyServiceRequestActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Must be attached to a MyServiceRequestActivity that implements OnFragment2InteractionListener.
 * The match criteria and protocol state live in plain fields shared by the scan callbacks, the
 * broadcast receiver, the dialog listeners and the main-thread handler and timer callbacks.
 */
public class MyServiceRequest2Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "robin";
    /**
     * Steps of the command exchange stored in currentProcess. GET_FIRMWARES_VERSION and
     * CHECK_VENDOR_ID are also passed as request codes to Utils.checkLocation, so in
     * onRequestPermissionsResult the value 1 resumes the manual-input path and 0 resumes the QR
     * path.
     */
    private static final int GET_FIRMWARES_VERSION = 1;
    private static final int CHECK_VENDOR_ID = 0;
    private static final int GET_INFORMATION_MACHINE_TYPE = 2;
    private String mParam1;
    private String mParam2;
    private OnFragment2InteractionListener mListener;
    private Unbinder unbinder;
    boolean mScanning;
    /**
     * Milliseconds used both for the stop-scan delay and for the retry timer, so five rounds add
     * up to about 50 seconds before the search gives up.
     */
    static final long SCAN_PERIOD = 10000;
    private BluetoothLeService mBluetoothLeService;
    MyServiceRequestActivity mContext;
    String sNo;
    String deviceAddress;
    /**
     * Tells the receiver which reply the next complete frame answers. The services-discovered
     * handler and disconnectBt reset it to CHECK_VENDOR_ID (0).
     */
    int currentProcess = 0;
    boolean deviceFound = false;
    /**
     * Collects the hex text of ACTION_DATA_RETURNED fragments until a whole frame has arrived. It
     * is cleared after each complete frame and in disconnectBt.
     */
    StringBuffer responseBuf;
    /**
     * Before a match this is the search target: a typed label, a three-character QR part, an
     * 18-character QR string or a six-character serial. After a match it holds the device's full
     * 18-character name, whose first two characters and characters 2 to 9 are read in the GI step.
     */
    private String mDeviceName = "";
    private Handler mHandler;
    private ScanCallback mScanCallback;
    Timer mTimer;
    String roomId;
    String labelId;
    String machineType;
    /**
     * These four fields are the match criteria for the scan callbacks. Resetting one to the empty
     * string switches it off, because the name slices they are compared with are two, three or six
     * characters long and never equal "".
     */
    String newBTInputNum = "";
    private String mDeviceSNO = "";
    private String mProductCode = "";
    private String mOldQrCode = "";
    /**
     * Set true by ACTION_GATT_CONNECTED so the retry timer stops rescanning. disconnectBt and
     * openInputVendor set it back to false.
     */
    boolean mProgressed = false;
    String locationid;

    /**
     * Counts scan rounds from 1 to 5. A GATT connection resets it to 1, and so does giving up.
     */
    int tryTimes = 1;

    public MyServiceRequest2Fragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static MyServiceRequest2Fragment newInstance(String param1, String param2) {
        MyServiceRequest2Fragment fragment = new MyServiceRequest2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener check comes first. The same object is then kept both as the concrete
        // activity, for its progress bar, handler and receiver registration, and as the listener.
        if (context instanceof MyServiceRequest2Fragment.OnFragment2InteractionListener) {
            mContext = (MyServiceRequestActivity) context;
            mListener = (MyServiceRequest2Fragment.OnFragment2InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Both references are cleared here. Lifecycle-driven code such as onPause and
        // onDestroyView runs while they are still set.
        mContext = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while the fragment is resumed, paired with onPause, so
        // GATT broadcasts that arrive while it is paused are not seen. On Android 13 and newer the
        // receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mContext.unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife must bind before initScanType, because that method changes the visibility of
        // the bound buttons. initScanCallback must run before any scan so mScanCallback is ready.
        View view = inflater.inflate(R.layout.fragment_my_service_request2, container, false);
        unbinder = ButterKnife.bind(this, view);
        initScanCallback();
        initScanType(AppConfig.MACHINE_METHOD);
        mHandler = new Handler();
        responseBuf = new StringBuffer();
        return view;
    }

    private void initScanType(String machineMethod) {
        // AppConfig.MACHINE_METHOD must hold an integer string, or parseInt throws. For example
        // "2" or "3" shows the QR button, the manual button and the "or" text; "1" shows only the
        // manual button.
        int method = Integer.parseInt(machineMethod);
        if (method != 2 && method != 3) {
            btnScanQrcode.setVisibility(View.GONE);
            btnInputLabelId.setVisibility(View.VISIBLE);
            tvOR.setVisibility(View.GONE);
        } else {
            btnScanQrcode.setVisibility(View.VISIBLE);
            btnInputLabelId.setVisibility(View.VISIBLE);
            tvOR.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling the timer stops any pending retry round. With mHandler set to null,
        // jumpToOtherFragment does nothing and scanLeDevice cannot post its stop task until
        // onStart or onActivityResult creates a new handler.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recreated on each start because onStop discards the previous handler.
        mHandler = new Handler();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first. Then the progress bar is hidden, the timer is cancelled, and an
        // open GATT link is disconnected before the service is unbound and the reference dropped.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        dismissProgressDialog();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            mContext.unbindService(mServiceConnection);
            mBluetoothLeService = null;
        }
    }

    // Code to manage Service lifecycle.
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        // Runs once the bindService call in onScanQRPressed or onInputPressed completes. The bound
        // service is initialized, the activity closes if that fails, and the button press that
        // triggered the binding is replayed.
        @SuppressLint("MissingPermission")
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize(mContext)) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                mContext.finish();
                return;
            }
            // On Android 12 and newer, a missing BLUETOOTH_SCAN permission ends here without
            // replaying the press. The next press finds the service bound and requests the
            // permission with code 6 or 7.
            if (mBluetoothLeService.isAndroid12()) {
                if (!mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                    return;
                }
            }
            // operationCode records which button asked for the binding. Performing a click on that
            // button runs onViewClicked again, which now takes the branch where
            // mBluetoothLeService is set.
            switch (operationCode) {
                case 1:
                    Log.e("robin", " case 1 ..");
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView startBtn = getActivity().findViewById(R.id.start_btn);
                                startBtn.performClick();
                            }
                        });
                    }
                    break;
                case 2:
                    Log.e(TAG, " case 2 ..");
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView startBtn = getActivity().findViewById(R.id.manual_btn);
                                startBtn.performClick();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        // With the reference cleared, the next button press takes the binding branch again.
        @SuppressLint("MissingPermission")
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.i(TAG, "onServiceDisconnected: service 解绑了");

            mBluetoothLeService = null;
        }
    };

    /**
     * Runs only when Utils.checkLocation returns true. It passes CHECK_VENDOR_ID as the request
     * code, so the permission result re-enters this method through onRequestPermissionsResult.
     * With a bound service, Android 12 scan permission is requested under code 6; turnOnBluetooth
     * is given 1, which matches case 1 of onActivityResult, and when it returns true the QR
     * scanner starts at once.
     */
    public void onScanQRPressed() {
        if (Utils.checkLocation(mContext, CHECK_VENDOR_ID)) {
            if (mBluetoothLeService != null) {
                if (mBluetoothLeService.isAndroid12()) {
                    if (!mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                        mBluetoothLeService.requestPermission(mContext, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 6);
                        return;
                    }
                }
                if (mBluetoothLeService.turnOnBluetooth(mContext, 1)) {
                    startScan();
                }
            } else {
                // Without a service the press only binds. operationCode can be set after
                // bindService because onServiceConnected is delivered later on the main thread.
                Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
                mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                operationCode = 1;
            }
        }

    }

    /**
     * Same flow as onScanQRPressed for the manual label dialog. It uses request code
     * GET_FIRMWARES_VERSION, permission code 7, and passes 2 to turnOnBluetooth, matching case 2
     * of onActivityResult.
     */
    public void onInputPressed() {
        if (Utils.checkLocation(mContext, GET_FIRMWARES_VERSION)) {
            if (mBluetoothLeService != null) {
                if (mBluetoothLeService.isAndroid12()) {
                    if (!mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                        mBluetoothLeService.requestPermission(mContext, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 7);
                        return;
                    }
                }
                if (mBluetoothLeService.turnOnBluetooth(mContext, 2)) {
                    openInputVendor();
                }
            } else {
                Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
                mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                operationCode = 2;
            }
        }
    }

    /**
     * Legacy scan callback, started alongside mScanCallback by the service's startScan. Each
     * result is checked against the match fields in a fixed order, and the first branch that
     * matches marks the device as found; the connection is made once at the end.
     */
    @SuppressLint("MissingPermission")
    private final BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     byte[] scanRecord) {
                    // Reset on every result, so only a match in this callback leads to a
                    // connection.
                    deviceFound = false;
                    if (device != null && mBluetoothLeService != null) {
                        final String sDeviceName = device.getName();

                        if (sDeviceName != null) {
                            if (sDeviceName.length() == 18) {
                                Log.i("BTSCAN", "onScanResult: sDeviceName==" + sDeviceName);
                            }
                        }
                        // First rule: the last three characters equal mDeviceName, such as a typed
                        // label or a three-character QR part. All criteria are cleared so later
                        // results cannot match again.
                        if (!(sDeviceName == null) && (sDeviceName.length() == 18) && sDeviceName.substring(15, 18).equals(mDeviceName)) {
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceFound = true;
                            newBTInputNum = "";
                            mDeviceSNO = "";
                            mProductCode = "";
                            mOldQrCode = "";
                        } else if (!(sDeviceName == null) && sDeviceName.length() == 18 && sDeviceName.substring(15, 18).equals(newBTInputNum)) {
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceFound = true;
                            newBTInputNum = "";
                        } else if (!(sDeviceName == null) && sDeviceName.length() == 18 && sDeviceName.substring(0, 2).equals(mProductCode) && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceFound = true;
                            mDeviceSNO = "";
                            mProductCode = "";
                        } else if (sDeviceName != null && sDeviceName.length() == 18 && (sDeviceName.substring(0, 2).equals("Nn") || sDeviceName.substring(0, 2).equals("SO")
                                || sDeviceName.substring(0, 2).equals("SF") || sDeviceName.substring(0, 2).equals("DO") || sDeviceName.substring(0, 2).equals("DF") || sDeviceName.substring(0, 2).equals("BO") || sDeviceName.substring(0, 2).equals("BF")) && !sDeviceName.substring(15, 18).equalsIgnoreCase("xxx")) {

                            // For names with one of the listed two-letter prefixes whose label is
                            // not "xxx", both the label and the label plus one are accepted. This
                            // lets a typed or QR label match either of the two.
                            String labelIdNum = sDeviceName.substring(15, 18) + "";
                            // Only a three-digit label is incremented and then left-padded back to
                            // three digits. For example "009" becomes 10 and is padded to "010".
                            // "999" gives "1000", which stays four characters, and a label such as
                            // "A1B" stays as it is.
                            String labelIdNumAdd = labelIdNum.matches("\\d{3}") ? (Integer.parseInt(labelIdNum) + 1) + "" : labelIdNum;
                            if (labelIdNumAdd.length() == 1) {
                                labelIdNumAdd = "00" + Integer.parseInt(labelIdNumAdd);
                            } else if (labelIdNumAdd.length() == 2) {
                                labelIdNumAdd = "0" + Integer.parseInt(labelIdNumAdd);
                            }

                            // A serial match is checked before any label match. Only the criteria
                            // that matched are cleared.
                            if (sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                mDeviceName = sDeviceName;
                                mDeviceSNO = "";
                                deviceFound = true;
                            } else if (labelIdNum.equals(newBTInputNum) || labelIdNumAdd.equals(newBTInputNum) || labelIdNum.equals(mOldQrCode) || labelIdNumAdd.equals(mOldQrCode)) {
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                mDeviceName = sDeviceName;
                                newBTInputNum = "";
                                mOldQrCode = "";
                                deviceFound = true;
                            }
                        } else if (sDeviceName != null && sDeviceName.length() == 18 && sDeviceName.substring(15, 18).equals(mOldQrCode)) {
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceFound = true;
                            mOldQrCode = "";
                        } else if (!(sDeviceName == null) && sDeviceName.length() == 18 && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceFound = true;
                            mDeviceSNO = "";
                        }
                        // The full advertised name replaces the search target, because the GI step
                        // later reads its prefix and characters 2 to 9. The device address is
                        // connected, and scanning stops.
                        if (deviceFound) {
                            mDeviceName = sDeviceName;
                            deviceAddress = device.getAddress();
                            mBluetoothLeService.connect(deviceAddress);
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        }
                    }
                }
            };

    protected void initScanCallback() {
        // The newer callback exists only above API 21; on older versions mScanCallback stays null.
        // Its rules follow the legacy callback, but only the "Nn" prefix gets the label-plus-one
        // check, and each branch connects directly instead of setting deviceFound.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mScanCallback = new ScanCallback() {
                @SuppressLint("MissingPermission")
                @Override
                public void onScanResult(int callbackType, final ScanResult result) {
                    BluetoothDevice device = null;
                    if (result.getDevice() != null)
                        device = result.getDevice();

                    if (device != null && mBluetoothLeService != null) {
                        final String sDeviceName = device.getName();
                        if (sDeviceName != null) {
                            if (sDeviceName.length() == 18) {
                                Log.i("BTSCAN", "onScanResult: sDeviceName==" + sDeviceName);
                            }
                        }
                        // Same first rule as the legacy callback, but the criteria are left in
                        // place after the connection request.
                        if (!(sDeviceName == null) && sDeviceName.length() == 18 && sDeviceName.substring(15, 18).equals(mDeviceName)) {
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = device.getAddress();
                            mBluetoothLeService.connect(deviceAddress);
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        } else if (!(sDeviceName == null) && sDeviceName.length() == 18 && sDeviceName.substring(15, 18).equals(newBTInputNum)) {
                            Log.i("BTSCAN", "onScanResult: 输labelid==" + newBTInputNum);
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = device.getAddress();
                            mBluetoothLeService.connect(deviceAddress);
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            newBTInputNum = "";
                        } else if (!(sDeviceName == null) && sDeviceName.length() == 18 && sDeviceName.substring(0, 2).equals(mProductCode) && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                            Log.i("BTSCAN", "onScanResult: 扫码==" + mDeviceSNO);
                            // Product-code and serial match from a 16-character QR code. Both
                            // fields are cleared after the connection request.
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = device.getAddress();
                            mBluetoothLeService.connect(deviceAddress);
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            mDeviceSNO = "";
                            mProductCode = "";
                        } else if (!(sDeviceName == null) && sDeviceName.length() == 18 && sDeviceName.substring(0, 2).equals("Nn")) {
                            // A name ending in "xxx" is skipped by this branch. Because the
                            // else-if chain stops here for any "Nn" name, such a name is never
                            // tried against the later rules.
                            if (!sDeviceName.substring(15, 18).equalsIgnoreCase("xxx")) {
                                //判断输的labelid加一个
                                String labelIdNum = sDeviceName.substring(15, 18) + "";
                                String labelIdNumAdd = labelIdNum.matches("\\d{3}") ? (Integer.parseInt(labelIdNum) + 1) + "" : labelIdNum;
                                if (labelIdNumAdd.length() == 1) {
                                    labelIdNumAdd = "00" + Integer.parseInt(labelIdNumAdd);
                                } else if (labelIdNumAdd.length() == 2) {
                                    labelIdNumAdd = "0" + Integer.parseInt(labelIdNumAdd);
                                }

                                // Same three-digit increment and padding as in the legacy
                                // callback; the serial is checked before the label variants.
                                if (sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                                    mDeviceName = sDeviceName;
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    deviceAddress = device.getAddress();
                                    mBluetoothLeService.connect(deviceAddress);
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    mDeviceSNO = "";
                                } else if (labelIdNum.equals(newBTInputNum) || labelIdNumAdd.equals(newBTInputNum) || labelIdNum.equals(mOldQrCode) || labelIdNumAdd.equals(mOldQrCode)) {
                                    mDeviceName = sDeviceName;
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    deviceAddress = device.getAddress();
                                    mBluetoothLeService.connect(deviceAddress);
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    newBTInputNum = "";
                                    mOldQrCode = "";
                                }
                            }
                        } else if (!(sDeviceName == null) && sDeviceName.length() == 18 && sDeviceName.substring(15, 18).equals(mOldQrCode)) {
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = device.getAddress();
                            mBluetoothLeService.connect(deviceAddress);
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            mOldQrCode = "";
                        } else if (!(sDeviceName == null) && sDeviceName.length() == 18 && sDeviceName.substring(9, 15).equals(mDeviceSNO)) {
                            mDeviceName = sDeviceName;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = device.getAddress();
                            mBluetoothLeService.connect(deviceAddress);
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            mOldQrCode = "";
                        }
                    }
                }
            };
        }
    }

    private void disconnectBt() {
        // Returns the fragment to its idle state. The protocol step goes back to CHECK_VENDOR_ID,
        // half-received data is dropped, the progress bar is hidden, the GATT link is closed and
        // mProgressed is cleared so a new search can retry.
        currentProcess = 0;
        responseBuf.setLength(0);
        mContext.progressBarOff();
        dismissProgressDialog();
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        mProgressed = false;
    }

    /**
     * Requires a non-null mHandler and mContext. With enable false it only refreshes the options
     * menu. The type argument is passed unchanged to each retry round.
     */
    @SuppressLint("MissingPermission")
    private void scanLeDevice(final boolean enable, final int type) {
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs one SCAN_PERIOD after the round starts and stops scanning even when no
                    // device matched.
                    mScanning = false;
                    if (mBluetoothLeService != null) {

                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    }
                    if (mContext != null) {
                        mContext.invalidateOptionsMenu();
                    }
                }
            }, SCAN_PERIOD);

            try {
                // Retry the scan while no connection was made, give up after five tries
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new Timer();
                // TimerTask runs on the Timer's own thread, so the retry is posted to the main
                // looper. If no GATT connection has been reported by then, another round starts;
                // each round cancels the previous timer first.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        if (!mProgressed) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Trace: the first round runs with tryTimes 1, and each timer
                                    // fire without a connection adds one and rescans. When a fire
                                    // finds tryTimes 5, after five rounds, the count resets to 1,
                                    // the progress bar is hidden and the activity is signalled
                                    // through jumpToOtherFragment.
                                    if (tryTimes == 5) {
                                        tryTimes = 1;
                                        dismissProgressDialog();
                                        jumpToOtherFragment();
                                    } else {
                                        tryTimes++;
                                        scanLeDevice(true, type);
                                    }
                                }
                            });
                        }
                    }
                }, SCAN_PERIOD);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Scanning starts after the stop task and timer are scheduled. mScanning lets
            // onActivityResult stop a running scan before starting a new one.
            mScanning = true;
            if (mBluetoothLeService != null) {
                mBluetoothLeService.startScan(mScanCallback, mLeScanCallback);
            }
        }
        mContext.invalidateOptionsMenu();
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the BluetoothLeService broadcasts. Connection resets the retry state,
            // service discovery starts the VI step, data frames advance currentProcess, and error
            // broadcasts disconnect and signal the activity.
            final String action = intent.getAction();
            if ("com.evvolin.prirozo.ACTION_GATT_CONNECTED".equals(action)) {
                // Marking progress here stops the retry timer from starting another round, and
                // tryTimes starts from 1 for the next search.
                mProgressed = true;
                tryTimes = 1;
                mContext.invalidateOptionsMenu();
            } else if ("com.evvolin.prirozo.ACTION_GATT_UNEXPECTED_DISCONNECT".equals(action)) {
                // Unlike a plain disconnect, an unexpected one also signals the activity through
                // jumpToOtherFragment.
                disconnectBt();
                jumpToOtherFragment();
            } else if ("com.evvolin.prirozo.ACTION_GATT_DISCONNECTED".equals(action)) {
                Log.d(TAG, "Disconnected");
                disconnectBt();
            } else if ("com.evvolin.prirozo.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Discovery means the link is usable, so scanning stops and the exchange starts.
                // currentProcess is set to CHECK_VENDOR_ID before sending so the VI reply goes to
                // that case.
                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                Log.d(TAG, "Discovered");
                currentProcess = 0;
                if (!mBluetoothLeService.sendData(sendVI(), "VI")) {
                    jumpToOtherFragment();
                    disconnectBt();
                }
            } else if ("com.evvolin.prirozo.ACTION_GATT_SERVICES_ERROR".equals(action)) {
                jumpToOtherFragment();
                disconnectBt();
            } else if ("com.evvolin.prirozo.ACTION_GATT_CHARACTERISTIC_ERROR".equals(action)) {
                jumpToOtherFragment();
                disconnectBt();
            } else if ("com.evvolin.prirozo.ACTION_DATA_AVAILABLE".equals(action)) {
                // nothing to do here
            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {

                // Only logs the name of a device reported as connected; no state changes.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                if (state == BluetoothAdapter.STATE_CONNECTED) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        Log.e("robin", "ACTION_CONNECTION_STATE_CHANGED name=" + device.getName());
                    }
                }
            } else if ("com.evvolin.prirozo.ACTION_DATA_RETURNED".equals(action)) {
                Log.d(TAG, "Returned");

                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                if (state == BluetoothAdapter.STATE_CONNECTED) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        Log.e("robin", "ACTION_CONNECTION_STATE_CHANGED name=" + device.getName());
                    }
                }
                StringBuffer sb1;
                // Frames can arrive in several broadcasts, so each hex fragment is appended before
                // the whole buffer is checked.
                final String sData = intent.getStringExtra("com.evvolin.prirozo.EXTRA_DATA");
                responseBuf.append(sData);
                String s = responseBuf.toString();
                s = s.replace(" ", "");
                // Spaces are removed before the hex text is turned into bytes. tmpByte always
                // holds every fragment received since the buffer was last cleared.
                byte[] tmpByte = ByteUtils.hexStringToByteArray(responseBuf.toString().replace(" ", ""));
                Log.i(TAG, "onReceive: 十进制tmpByte==" + Arrays.toString(tmpByte));
                Log.i(TAG, "onReceive: 十六进制tmpByte==" + responseBuf.toString());
                int tmpLen = Utils.getLengthFromToken(tmpByte);
                // A frame is complete when it has five bytes more than the length reported by
                // Utils.getLengthFromToken. For example, with a reported length of 3, a 6-byte
                // buffer returns here and waits, and an 8-byte buffer is processed.
                if (tmpByte.length - 5 != tmpLen) {
                    return;
                }
                // Cleared before the step runs, so the next reply starts from an empty buffer.
                responseBuf.setLength(0);
                switch (currentProcess) {
                    // GI reply. With bytes 5 and 6 equal to 0 and 1, byte 7 chooses the type: 0
                    // gives "Dryer", 1 gives "Washer", and any other value gives null.
                    case GET_INFORMATION_MACHINE_TYPE:
                        if (tmpByte.length >= 8) {
                            if (tmpByte[5] == 0 && tmpByte[6] == 1) {
                                if (0 == Integer.parseInt(String.valueOf(tmpByte[7]))) {
                                    machineType = "Dryer";
                                } else if (1 == Integer.parseInt(String.valueOf(tmpByte[7]))) {
                                    machineType = "Washer";
                                } else {
                                    machineType = null;
                                }
                                // A device whose full name starts with "Nn" gets "_Stack"
                                // appended, for example "Washer_Stack".
                                if (machineType != null && mDeviceName.startsWith("Nn")) {
                                    machineType += "_Stack";
                                }
                                Log.e("simon", "--------------->" + mDeviceName + "<---------------" + machineType);
                            }
                        }
                        // machineType is not cleared before this step, so a frame that fails the
                        // byte checks keeps the value from an earlier connection.
                        if (machineType == null) {
                            jumpToOtherFragment();
                        } else if (mListener != null) {
                            // Values parsed in the GV step are passed on: labelId first, then
                            // roomId, the machine type, sNo and characters 2 to 9 of the full
                            // device name. The exchange then ends with a disconnect.
                            mListener.onConnectMachineSuccess(labelId, roomId, machineType, sNo, mDeviceName.substring(2, 9));
                        }
                        dismissProgressDialog();
                        mBluetoothLeService.disconnect();
                        return;
                    case CHECK_VENDOR_ID:
                        // VI reply. If Utils.checkErrorcode rejects it, the link is closed and a
                        // "machine not found" dialog is shown. Otherwise the step moves to
                        // GET_FIRMWARES_VERSION before GV is sent, so the reply goes to the next
                        // case.
                        if (!Utils.checkErrorcode(mContext, tmpByte, true, false, false)) {
                            Log.d("Disconnect", "in check error code");
                            disconnectBt();
                            CommonDialog.openSingleDialog(mContext, getString(R.string.machine_not_found), getString(R.string.try_again));
                            return;
                        } else {
                            currentProcess = GET_FIRMWARES_VERSION;
                            if (!mBluetoothLeService.sendData(null, "GV")) {
                                jumpToOtherFragment();
                                disconnectBt();
                            }
                        }
                        return;
                    case GET_FIRMWARES_VERSION:
                        // GV reply. Byte 6 holds the entry count, and entries start at byte 7 as
                        // tag, length and value bytes. Only tags 1, 2, 4 and 14 are stored.
                        int POS_POSITION = 7;
                        byte subCount = 0;
                        int entryCount = tmpByte.length > 6 ? (int) tmpByte[6] : 0;
                        for (int j = 0; j < entryCount; j++) {
                            // The next entry starts at the previous start plus its value length
                            // plus two. For example, an entry at byte 7 with length 3 has its
                            // value in bytes 9 to 11, and the next entry starts at 7 + 3 + 2 = 12.
                            POS_POSITION = subCount + POS_POSITION;
                            // Stops parsing when the length byte would lie past the end of the
                            // frame.
                            if (POS_POSITION < 0 || POS_POSITION + 1 >= tmpByte.length) {
                                break;
                            }
                            subCount = tmpByte[POS_POSITION + 1];
                            Log.i(TAG, "onReceive: position==" + POS_POSITION + "  subCount==" + subCount);
                            // A negative length, meaning a byte of 128 or more, or a value that
                            // runs past the frame ends parsing. Fields parsed before that point
                            // keep their new values.
                            if (subCount < 0 || POS_POSITION + subCount + 1 >= tmpByte.length) {
                                break;
                            }
                            // Tag 1: each non-zero value byte is taken as a character code, so
                            // zero padding is dropped; the text goes to locationid.
                            if (String.valueOf(tmpByte[POS_POSITION]).equals("1")) {//0x01
                                sb1 = new StringBuffer();
                                for (int k = 1; k <= subCount; k++) {

                                    int p = POS_POSITION + k + 1;
                                    if (tmpByte[p] != 0)
                                        sb1.append((char) Integer.parseInt(String.valueOf(tmpByte[p])));
                                }
                                locationid = sb1.toString();
                                Log.e("simon","locationId --> "+sb1.toString());
                                Log.e("simon","locationId本地: " + AppConfig.LOCATION_ID);
                            }
                            // Tag 2 goes to roomId, decoded the same way.
                            if (String.valueOf(tmpByte[POS_POSITION]).equals("2")) {//0x02
                                sb1 = new StringBuffer();
                                for (int k = 1; k <= subCount; k++) {

                                    int p = POS_POSITION + k + 1;
                                    if (tmpByte[p] != 0)
                                        sb1.append((char) Integer.parseInt(String.valueOf(tmpByte[p])));
                                }
                                roomId = sb1.toString();
                                Log.e(TAG, "onReceive: sb1==" + sb1.toString());
                            }
                            // Tag 4 goes to labelId, decoded the same way.
                            if (String.valueOf(tmpByte[POS_POSITION]).equals("4")) {//0x04
                                sb1 = new StringBuffer();
                                for (int k = 1; k <= subCount; k++) {

                                    int p = POS_POSITION + k + 1;
                                    if (tmpByte[p] != 0)
                                        sb1.append((char) Integer.parseInt(String.valueOf(tmpByte[p])));
                                }
                                labelId = sb1.toString();
                                Log.e(TAG, "onReceive: sb2==" + sb1.toString());
                            }
                            // Tag 14 goes to sNo, decoded the same way.
                            if (String.valueOf(tmpByte[POS_POSITION]).equals("14")) {//0x0e
                                sb1 = new StringBuffer();
                                for (int k = 1; k <= subCount; k++) {
                                    int p = POS_POSITION + k + 1;
                                    if (tmpByte[p] != 0)
                                        sb1.append((char) Integer.parseInt(String.valueOf(tmpByte[p])));
                                }
                                sNo = sb1.toString();
                                Log.e(TAG, "onReceive: sb3==" + sb1.toString());
                            }
                            // Moves past the tag and length bytes; the value length is added at
                            // the start of the next loop pass.
                            POS_POSITION = POS_POSITION + 2;
                        }
                        // GI is sent with the single payload byte 1. currentProcess changes only
                        // when the send succeeds; otherwise the link is dropped and the activity
                        // signalled.
                        if (mBluetoothLeService.sendData(new byte[]{(byte) 1}, "GI")) {
                            currentProcess = GET_INFORMATION_MACHINE_TYPE;
                        } else {
                            jumpToOtherFragment();
                            disconnectBt();
                        }
                        break;
                    default:
                        // A frame that arrives in any other step ends the exchange without a
                        // callback.
                        dismissProgressDialog();
                        mBluetoothLeService.disconnect();
                }
            }
        }
    };

    /**
     * Implemented by the hosting activity; receives the identifiers read from the connected
     * machine.
     */
    public interface OnFragment2InteractionListener {
        void onConnectMachineSuccess(String locationId, String roomId, String machineType, String sNo, String subSNOId);
    }

    private void startScan() {
        // Opens the ZXing capture screen with AnyOrientationCaptureActivity, free orientation and
        // no beep. The scanned text is handled in onActivityResult under the request code parsed
        // by IntentIntegrator.
        IntentIntegrator intentIntegrator = new IntentIntegrator(mContext);
        intentIntegrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        intentIntegrator.setPrompt(getString(R.string.qr_code_viewfinder));
        intentIntegrator.setOrientationLocked(false);
        intentIntegrator.setBeepEnabled(false);
        intentIntegrator.initiateScan();
    }

    private void openProgressDialog(String s) {
        // Only turns on the activity's progress bar.
        mContext.progressBarOn();
    }

    private void dismissProgressDialog() {
        mContext.progressBarOff();
    }

    private void openInputVendor() {
        // Clears the previous target and progress flag before asking for a label. The dialog can
        // be left only through its two buttons, and the keyboard is requested visible.
        mProgressed = false;
        dismissProgressDialog();
        mDeviceName = "";
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);

        dialog.setTitle(getString(R.string.washbaord_input_label_title));
        dialog.setMessage(getString(R.string.washbaord_input_label_msg));
        final View inputView = getLayoutInflater().inflate(R.layout.item_input_src, null);
        dialog.setView(inputView);

        dialog.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String labelId = ((EditText) inputView.findViewById(R.id.item_input_src)).getText().toString();
                // Input shorter than three characters is left-padded with zeros, because the loop
                // bound is recomputed after each prepend. For example "1" becomes "01", then
                // "001", and "12" becomes "012". Input of four or more characters is kept as
                // typed.
                if (labelId.length() != 3 && labelId.length() > 0) {
                    for (int i = 0; i <= 3 - labelId.length(); i++) {
                        labelId = "0" + labelId;
                    }
                }
                // The padded label becomes both a scan criterion and the search target. Empty
                // input leaves mDeviceName empty, since openInputVendor cleared it.
                newBTInputNum = labelId;
                if (!"".equals(labelId)) {
                    mDeviceName = labelId;
                }

                // A non-empty label starts a search. An empty one shows an error dialog whose
                // dismissal reopens this input dialog.
                if (!"".equals(mDeviceName)) {
                    openProgressDialog(getString(R.string.washboard_process_popup));
                    scanLeDevice(true, 2);
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.machine_number_invalid), getString(R.string.enter_found_number), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            openInputVendor();
                        }
                    });
                }
                // Toggles the soft keyboard after the OK press so it does not stay open.
                InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        dialog.setCancelable(false);
        AlertDialog dia = dialog.create();
        Window dialogWindow = dia.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dia.show();
        dia.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, R.color.color_button_back));
        dia.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mContext, R.color.color_button_back));

    }

    /**
     * Records which button asked for the service binding: 1 for the QR button and 2 for the input
     * button. Read in onServiceConnected.
     */
    private int operationCode = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 0 and 1 come from Utils.checkLocation and simply re-run the matching press. Codes
        // 6 and 7 are the Android 12 Bluetooth requests of the QR and input paths. Codes 4 and 5
        // resume turnOnBluetooth with 3 or leScanInit. Only the first grant result is checked.
        switch (requestCode) {
            case GET_FIRMWARES_VERSION:
                onInputPressed();
                return;
            case CHECK_VENDOR_ID:
                onScanQRPressed();
                break;
            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mBluetoothLeService.turnOnBluetooth(mContext, 1)) {
                        startScan();
                    }
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.grant_bt_permission));
                    mContext.progressBarOff();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mBluetoothLeService.turnOnBluetooth(mContext, 3);
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.grant_bt_permission));
                    mContext.progressBarOff();
                }
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mBluetoothLeService.leScanInit();
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.grant_bt_permission));
                    mContext.progressBarOff();
                }
                break;
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mBluetoothLeService.turnOnBluetooth(mContext, 2)) {
                        openInputVendor();
                    }
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.grant_bt_permission));
                    mContext.progressBarOff();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Handles the QR scan result, Bluetooth enable results 1 and 2, and location-setting
        // results 333 and 334. resultCode -1 is Activity.RESULT_OK.
        Log.i(TAG, "fragment onActivityResult: requestCode==" + requestCode + "  resultCode==" + resultCode + "  data==" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // A new handler is made so the scanLeDevice call below can post its stop task even when
        // onStop had cleared the previous one.
        mHandler = new Handler();
        switch (requestCode) {
            case 49374:
                // IntentIntegrator parses the capture result. Empty contents, such as a cancelled
                // scan, clear the target and hide the progress bar.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result.getContents() != null) {
                    final String sResult = result.getContents();
                    // Every angle-bracketed part of the scanned text is examined in turn. When
                    // several parts qualify, the last one sets mDeviceName.
                    Pattern pattern = Pattern.compile("<(.*?)>");
                    Matcher matcher = pattern.matcher(sResult);
                    String match = null;
                    mDeviceName = "";
                    while (matcher.find()) {
                        match = matcher.group(1);
                        // A three-character part is a label: it is stored as mOldQrCode and as the
                        // target for the label-suffix rules.
                        if (match.length() == 3) {
                            mOldQrCode = match;
                            mDeviceName = match;
                        } else if (match.length() == 18 && match.startsWith("TTI")) {

                            mDeviceSNO = match.substring(12, 18);

                            mDeviceName = match;
                        } else if (match.length() == 16) {
                            mDeviceSNO = match.substring(10, 16);
                            mProductCode = match.substring(8, 10);
                            mDeviceName = mDeviceSNO;
                        }
                    }
                } else {
                    mDeviceName = "";
                    if (((MyServiceRequestActivity) mContext).progressBar.isShown()) {
                        mContext.progressBarOff();
                    }
                    dismissProgressDialog();
                }

                // Any scan still running from an earlier search is stopped before a new one
                // starts.
                if (mScanning) {
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    mScanning = false;
                }
                // A search starts only for an accepted result with a usable part. An accepted
                // result with no usable part shows an invalid-code dialog.
                if (!"".equals(mDeviceName) && resultCode == -1 && data != null) {
                    openProgressDialog(getString(R.string.washboard_process_popup));
                    scanLeDevice(true, 1);
                } else if ("".equals(mDeviceName) && resultCode == -1 && data != null) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.invalid_qr_code), getString(R.string.scan_valid_qr_code));
                }
                break;
            case 1:
                // Result for turnOnBluetooth(…, 1) from the QR path: when Bluetooth was enabled,
                // scanning is reinitialised and the camera scanner opens.
                if (resultCode == -1) {
                    mBluetoothLeService.leScanInit();
                    startScan();
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.turn_on_bt));
                    mContext.progressBarOff();
                }
                break;
            case 2:
                // Result for turnOnBluetooth(…, 2) from the input path: when Bluetooth was
                // enabled, scanning is reinitialised and the label dialog opens.
                if (resultCode == -1) {
                    mBluetoothLeService.leScanInit();
                    openInputVendor();
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.turn_on_bt));
                    mContext.progressBarOff();
                }
                break;
            case 333:
                // After a location-settings result, the QR press is retried 100 ms later on
                // success; otherwise a location-permission dialog is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == -1) {
                            onScanQRPressed();
                        } else {
                            CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.location_permission));
                            mContext.progressBarOff();
                        }
                    }
                }, 100);
                break;
            case 334:
                // Same as 333, but for the manual-input press.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == -1) {
                            onInputPressed();
                        } else {
                            CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.location_permission));
                            mContext.progressBarOff();
                        }
                    }
                }, 100);
                break;
        }
    }

    private void jumpToOtherFragment() {
        // Sends message 16 to the activity's handler. Nothing is sent after onStop has cleared
        // mHandler or once the fragment is detached.
        if (getActivity() != null && mHandler != null) {
            ((MyServiceRequestActivity) getActivity()).mHandler.sendEmptyMessage(16);
        }
    }

    @OnClick({R.id.start_btn, R.id.manual_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_btn:
                Utils.preventCritClick(view, 500);
                onScanQRPressed();
                break;
            case R.id.manual_btn:
                Utils.preventCritClick(view, 500);
                onInputPressed();
                break;
        }
    }

    private byte[] sendVI() {
        // Builds the VI payload: the vendor-id bytes, then "TTI", then a single 1. For a
        // five-character vendor id the array has 9 bytes, with "TTI" in bytes 5 to 7 and 1 in byte
        // 8. The size uses the character count, so this layout holds only when each vendor-id
        // character encodes to one byte.
        byte[] command = new byte[4 + AppConfig.VENDOR_ID.length()];
        byte[] sendBt = AppConfig.VENDOR_ID.getBytes();
        byte[] seNum = "TTI".getBytes();
        System.arraycopy(sendBt, 0, command, 0, sendBt.length);
        System.arraycopy(seNum, 0, command, sendBt.length, seNum.length);
        command[sendBt.length + seNum.length] = 1;
        return command;
    }

    /**
     * Bound in onCreateView and shown or hidden by initScanType; unbound in onDestroyView.
     */
    @BindView(R.id.start_btn)
    ImageView btnScanQrcode;
    @BindView(R.id.manual_btn)
    ImageView btnInputLabelId;
    @BindView(R.id.tv_or)
    TextView tvOR;
}
