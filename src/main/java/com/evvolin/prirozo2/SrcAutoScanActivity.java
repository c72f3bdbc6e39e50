/*
 * Finds the code that ConfigManager.saveSrc stores before sign-in, by one of three routes: a
 * five-second BLE scan that reads the code from a nearby device's advertised name, a QR scan
 * through ZXing's IntentIntegrator, or a 7-character manual entry dialog. The scan depends on
 * BluetoothLeService, which onCreate binds. The service checks Bluetooth permission and power, and
 * the answers come back through request codes in onRequestPermissionsResult and onActivityResult,
 * which re-enter startScanWithRequestPermission or startScanSrc. Both scan callbacks feed
 * bleCallback, which sets deviceFound; the Timer task in startScanSrc reads it to decide whether
 * to switch to the failure layout, from which manual entry or QR scanning takes over. Each route
 * that saves a code then opens SignInActivity2.
 */
package com.evvolin.prirozo2;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.customview.VerificationCodeViewSrc;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SrcAutoScanActivity extends Activity {

    private final String TAG = "alex";
    @BindView(R.id.progress_bar_rqrc)
    RelativeLayout progressBar;
    /**
     * Ends each scan window. startScanSrc replaces it on every call, and bleCallback on a match
     * and onDestroy both cancel it.
     */
    Timer mTimer;
    /**
     * bleCallback sets this on a name match, and the Timer's own thread reads it when the window
     * closes, so volatile keeps the write visible there. An extraction failure sets it back to
     * false.
     */
    volatile boolean deviceFound = false;
    /**
     * srCode holds the last entry typed in openInputDialog. flag comes from the launching intent's
     * "flag" extra; when it is non-empty, the QR result path finishes this screen instead of
     * leaving it under sign-in.
     */
    private String srCode, flag;
    /**
     * Length of one BLE scan window in milliseconds. After it, the scan stops and, if nothing
     * matched, the failure layout is shown.
     */
    static final long SCAN_PERIOD = 5000;

    Context mContext;
    Activity mActivity;
    BluetoothLeService mBluetoothLeService;
    SharedPreferences sharedPref;
    ScanCallback mScanCallback;
    /**
     * Legacy scan callback, handed to the service together with mScanCallback. It ignores RSSI and
     * the scan record and passes only the device to bleCallback.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            bleCallback(device);
        }

    };

    @BindView(R.id.reg_text_title)
    TextView mTitle;
    @BindView(R.id.reg_text_instruction)
    TextView mInstruction;
    @BindView(R.id.reg_start)
    Button mStartBtn;
    @BindView(R.id.reg_back_manual_btn)
    TextView mBackBtn;
    @BindView(R.id.text_or)
    TextView textOr;

    private ServiceConnection mServiceConnection = new
            ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName componentName,
                                               IBinder serviceBinder) {
                    // mBluetoothLeService stays null until this runs. bindService connects
                    // asynchronously, so button and result handlers that call the service assume
                    // the connection has completed.
                    mBluetoothLeService = ((BluetoothLeService.LocalBinder) serviceBinder).getService();
                    // A failed initialize closes the activity, because the scan, permission and
                    // Bluetooth-on steps all go through the service.
                    if (!mBluetoothLeService.initialize(mActivity)) {
                        Log.e(TAG, "Unable to initialize Bluetooth");
                        finish();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    mBluetoothLeService = null;
                }
            };
    Intent callingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rqrc_autoscan);
        mContext = this;
        mActivity = this;

        sharedPref = this.getSharedPreferences("com.evvolin.prirozo.PREFERENCE_FILE_KEY", MODE_PRIVATE);

        // bind service to get BLE instance
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if needed. The matching unbindService call is in
        // onDestroy.
        bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        callingIntent = SignInActivity2.getCallingIntent(this);

        // initViews must run first, because ButterKnife.bind inside it fills the view fields that
        // it and later methods use.
        initViews();
        initScanCallback();
        flag = getIntent().getStringExtra("flag");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps its task from touching views after the activity is gone. The
        // service is then disconnected and the field cleared, so late scan callbacks exit at
        // bleCallback's null check.
        if (mTimer != null) mTimer.cancel();
        if (mBluetoothLeService != null) mBluetoothLeService.disconnect();
        unbindService(mServiceConnection);
        mBluetoothLeService = null;
        if (Utils.isNetworkAvailable(mContext)) unregisterManagers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Utils.isNetworkAvailable(mContext)) checkForCrashes();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 4 and 5 each make a single service call when granted. Code 6 is the Android 12
        // permission request made in startScanWithRequestPermission.
        switch (requestCode) {
            // Bluetooth Permission
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mBluetoothLeService.turnOnBluetooth(this, 3);
                }
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mBluetoothLeService.leScanInit();
                }
                break;
            case 6:
                // Only grantResults[0] is examined, which is BLUETOOTH_SCAN in the order requested
                // under code 6. When turnOnBluetooth returns true, the scan starts at once.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mBluetoothLeService.turnOnBluetooth(mActivity, 1)) {
                        startScanSrc();
                    }
                } else {
                    CommonDialog.openSingleDialog(this, getString(R.string.unable_use_bt), getString(R.string.grant_bt_permission));
                }
                break;
            case 334:
                Log.e(TAG, "onRequestPermissionsResult:1 ");
                // Location is checked again before scanning, and a false result from checkLocation
                // stops the flow here.
                if (!Utils.checkLocation(mActivity, 1)) return;
                Log.e(TAG, "onRequestPermissionsResult:2 ");
                startScanWithRequestPermission();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Code 1 is the code startScanWithRequestPermission and the code-6 branch pass
                    // to turnOnBluetooth. On RESULT_OK the service's scanner is initialised before
                    // the scan starts; any other result leaves the screen as it was.
                    mBluetoothLeService.leScanInit();
                    startScanSrc();
                }
                break;
            case 334://打开位置服务
                // The location result is acted on 100 ms later on the main thread. resultCode is
                // final so the Runnable can capture it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == Activity.RESULT_OK) {
                            if (!Utils.checkLocation(mActivity, 1)) return;
                            startScanWithRequestPermission();
                        }
                    }
                }, 100);
                break;
            case IntentIntegrator.REQUEST_CODE://直接扫码
                // The request code here always matches, so parseActivityResult returns a result
                // whose getContents is null when the scan was cancelled.
                final IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result.getContents() != null) {
                    String match = result.getContents();

                    // Only the text inside the first <...> pair is saved. The lazy group stops at
                    // the first '>', so "<ABC1234><x>" saves "ABC1234", and later pairs are only
                    // counted. Content with no brackets saves nothing, but control still reaches
                    // the navigation below.
                    Pattern pa = Pattern.compile("<(.*?)>");
                    int count = 0;
                    for (Matcher m = pa.matcher(match); m.find(); ) {
                        if (count == 0) {
                            String dict = (String) m.group(1);
                            ConfigManager.saveSrc(dict);
                        }
                        count += 1;
                    }
                    // When a flag is set, a successful scan opens the sign-in screen here, and the
                    // flag check below finishes this screen.
                    if (!TextUtils.isEmpty(flag)) Utils.changeActivity(this, SignInActivity2.class);
                }
                // With no flag, sign-in opens whether or not a code was read, even after a
                // cancelled scan. With a flag, this screen finishes: after the sign-in launch
                // above on success, or on its own on cancel.
                if (TextUtils.isEmpty(flag))
                    Utils.changeActivity(this, SignInActivity2.class);
                else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void startScan() {
        // Uses AnyOrientationCaptureActivity with the orientation unlocked and the beep off. The
        // result returns to onActivityResult under IntentIntegrator.REQUEST_CODE.
        IntentIntegrator intentIntegrator = new IntentIntegrator(SrcAutoScanActivity.this);
        intentIntegrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        intentIntegrator.setPrompt(getString(R.string.qr_code_viewfinder));
        intentIntegrator.setOrientationLocked(false);
        intentIntegrator.setBeepEnabled(false);
        intentIntegrator.initiateScan();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // The back-to-sign-in link is shown only when AppConfig.SRC is non-empty.
        if (!"".equals(AppConfig.SRC)) {
            mBackBtn.setVisibility(View.VISIBLE);
        } else {
            mBackBtn.setVisibility(View.GONE);
        }
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.changeActivity(SrcAutoScanActivity.this, SignInActivity2.class);
            }
        });
        mStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkAvailable(mContext)) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new),
                            getString(R.string.err_msg_try_again_new));
                }
                // A false result from checkLocation ends the click. The 334 branches of
                // onRequestPermissionsResult and onActivityResult repeat this same check before
                // calling startScanWithRequestPermission.
                if (!Utils.checkLocation(mActivity, 1)) return;
                startScanWithRequestPermission();
            }
        });
        // A long press skips scanning and opens the EditText entry dialog. Returning true consumes
        // the press, so no click follows it.
        mStartBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openInputDialog();
                return true;
            }
        });
    }

    //region RUNTIME PERMISSION
    private void startScanWithRequestPermission() {
        // If isAndroid12 is false or BLUETOOTH_SCAN is already granted, the scan may proceed.
        // Otherwise BLUETOOTH_SCAN and BLUETOOTH_CONNECT are both requested under code 6, and
        // onRequestPermissionsResult continues from there. When turnOnBluetooth returns false
        // nothing starts here; onActivityResult code 1 starts the scan on RESULT_OK.
        if (!mBluetoothLeService.isAndroid12() || mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {

            if (mBluetoothLeService.turnOnBluetooth(mActivity, 1)) {
                startScanSrc();
            }
        } else {
            mBluetoothLeService.requestPermission(mActivity,
                    new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 6);
        }
    }

    /**
     * Puts the screen into its no-device state. The main button now opens the 7-character
     * VerificationCodeViewSrc dialog, replacing the scan listener set in initViews.
     */
    private void initViewsWhenFail() {
        mTitle.setText(getString(R.string.reg_not_found));
        mInstruction.setText(getString(R.string.reg_instruction2));
        mStartBtn.setText(getString(R.string.reg_manual_input));
        mStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBtnClick();
            }
        });

        // When AppDict.isHercules() is true, the secondary link returns to sign-in and the "or"
        // text is hidden but keeps its space. Otherwise the text is shown and the link starts a QR
        // scan.
        if (AppDict.isHercules()) {
            textOr.setVisibility(View.INVISIBLE);
            mBackBtn.setVisibility(View.VISIBLE);
            mBackBtn.setText(R.string.reg_back_to_signin);
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.changeActivity(SrcAutoScanActivity.this, SignInActivity2.class);
                }
            });
        } else {
            textOr.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.VISIBLE);
            mBackBtn.setText(R.string.reg_scan_qr);
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan();
                }
            });
        }
    }

    private void startBtnClick() {
        AlertDialog.Builder input = new AlertDialog.Builder(mContext);
        input.setTitle(getString(R.string.rqrc_input_src_title));
        input.setMessage(getString(R.string.rqrc_input_src_msg));

        final View inputSrCodeView = getLayoutInflater().inflate(R.layout.item_input_src_new, null);

        input.setView(inputSrCodeView);
        input.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        input.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The code is read from the custom view only when OK is pressed.
                String code = ((VerificationCodeViewSrc) inputSrCodeView.findViewById(R.id.vv_input_src)).getInputContent();

                // Any length other than exactly 7 opens a two-button dialog: its first listener
                // reopens this entry dialog from scratch, and the second only dismisses it. A
                // 7-character code such as "1234567" is saved and sign-in opens.
                if (code.length() != 7) {
                    CommonDialog.openDoubleDialog(mContext, getString(R.string.retry), getString(R.string.dialog_ok),
                            getString(R.string.rqrc_invalid_src_title), getString(R.string.rqrc_invalid_src_msg),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startBtnClick();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (dialogInterface != null) {
                                        dialogInterface.dismiss();
                                    }
                                }
                            }, null);
                } else {
                    ConfigManager.saveSrc(code);
                    Utils.changeActivity(SrcAutoScanActivity.this, SignInActivity2.class);
                }
            }
        });

        final AlertDialog alert = input.create();
        // Asks for the soft keyboard to show as soon as the dialog opens.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alert.show();
    }
    //endregion

    //region SCAN BLE
    protected void initScanCallback() {
        // Above API 21 a ScanCallback is created. On API 21 and below, mScanCallback stays null,
        // yet it is still passed with mLeScanCallback to the service's startScan and stopScan.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        BluetoothDevice device = null;
                        // A result without a device passes null, which bleCallback ignores.
                        if (result.getDevice() != null) {
                            device = result.getDevice();
                        }
                        bleCallback(device);


                    }

                }
            };
        }
    }

    private void startScanSrc() {
        // The progress bar stays visible until the timer task or an extraction failure hides it,
        // or the screen changes.
        progressBar.setVisibility(View.VISIBLE);
        mBluetoothLeService.startScan(mScanCallback, mLeScanCallback);
        try {
            // The previous timer is cancelled so that an older window cannot show the failure
            // layout during this scan.
            if (mTimer != null) mTimer.cancel();
            mTimer = new Timer();
            // The task captures this particular Timer, so it cancels its own thread even after
            // mTimer has been replaced.
            final Timer timer = mTimer;
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if (mBluetoothLeService != null) mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    // The failure layout is applied through runOnUiThread, because a TimerTask
                    // runs on the Timer's own thread.
                    if (!deviceFound) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                initViewsWhenFail();
                            }
                        });
                    }
                }
            }, SCAN_PERIOD);
        } catch (Exception e) {
            // If creating or scheduling the timer throws, the progress bar is hidden.
            e.printStackTrace();
            Log.w(TAG, "Timer was canceled");
            progressBar.setVisibility(View.GONE);
        }
    }

    // The SR code is taken from a fixed position in the advertised device name.
    private void bleCallback(BluetoothDevice device) {
        // A device without a name is ignored, and so is any callback arriving after onDestroy has
        // cleared the service.
        if (device == null || device.getName() == null || mBluetoothLeService == null) return;
        String name = device.getName();
        // Two name formats are accepted. A name that starts with TTICRBT in any case yields
        // characters 8 to 14, skipping index 7: "TTICRBT-ABC1234" gives "ABC1234". A name shorter
        // than 15 makes substring throw, and the catch clears the saved code and shows the failure
        // layout.
        if (name.toUpperCase().startsWith("TTICRBT")) {
            deviceFound = true;
            // Scan and timer are stopped before saving, so the five-second task cannot also report
            // a failure.
            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
            mTimer.cancel();
            try {
                ConfigManager.saveSrc(name.substring(8, 15));
                Utils.changeActivity(this, SignInActivity2.class);
            } catch (Exception e) {
                ConfigManager.removeSrc();
                deviceFound = false;
                progressBar.setVisibility(View.GONE);
                initViewsWhenFail();
            }
        } else if (name.length() == 18 && !name.substring(2, 9).toUpperCase().equals("XXXXXXX")) {
            deviceFound = true;
            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
            mTimer.cancel();
            try {
                ConfigManager.saveSrc(name.substring(2, 9));
                Utils.changeActivity(this, SignInActivity2.class);
            } catch (Exception e) {
                ConfigManager.removeSrc();
                deviceFound = false;
                progressBar.setVisibility(View.GONE);
                initViewsWhenFail();
            }
        }
    }

    /**
     * Opened by openInputDialog for input of the wrong length. Retry reopens the entry dialog, and
     * Ok only closes this one.
     */
    private void openInputErrorDialog() {
        AlertDialog.Builder input = new AlertDialog.Builder(mContext);
        input.setTitle(getString(R.string.rqrc_invalid_src_title));
        input.setMessage(getString(R.string.code_7_digits));

        input.setNegativeButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                openInputDialog();
            }
        });

        input.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        final AlertDialog alert = input.create();
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alert.show();
    }

    /**
     * Long-press entry dialog with a plain EditText. The text is taken as typed, without trimming,
     * so spaces count toward the required 7 characters.
     */
    private void openInputDialog() {
        AlertDialog.Builder input = new AlertDialog.Builder(mContext);
        input.setTitle(getString(R.string.rqrc_input_src_title));
        input.setMessage(getString(R.string.rqrc_input_src_msg));

        final View inputSrCodeView = getLayoutInflater().inflate(R.layout.item_input_src, null);

        input.setView(inputSrCodeView);
        input.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        input.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editSR = inputSrCodeView.findViewById(R.id.item_input_src);
                srCode = editSR.getText().toString();

                if (srCode.length() != 7)
                    openInputErrorDialog();
                else {
                    ConfigManager.saveSrc(srCode);
                    Utils.changeActivity(SrcAutoScanActivity.this, SignInActivity2.class);
                }
            }
        });

        final AlertDialog alert = input.create();
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alert.show();
    }


    //endregion

    private void checkForCrashes() {
    }

    private void checkForUpdates() {
    }

    private void unregisterManagers() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context is whatever Utils.attachBaseContext returns for newBase, so
        // resource and string lookups go through it.
        super.attachBaseContext(Utils.attachBaseContext(newBase));
    }
}
