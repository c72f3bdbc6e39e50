/*
 * Home screen that routes the user, lays out the connect buttons and starts QR scanning toward a
 * machine. onCreate loads configuration, inflates the layout and may send the user to source
 * selection or sign-in. It then binds BluetoothLeService2 and creates the InteractionFlow. The
 * bound service is initialized and handed to that flow in the connection callback, which the
 * platform delivers later on the main thread. Scanned QR codes come back through onActivityResult
 * into parseQRCodeResult, which takes either the vendor-encrypted branch or the product-code
 * branch.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evvolin.prirozo2.ble.InteractionFlow;
import com.evvolin.prirozo2.ble.InteractionView;
import com.evvolin.prirozo2.ble.data.ProductQRCodeInfo;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ContentMainBinding;
import com.evvolin.prirozo2.models.QRCodeResponse;
import com.evvolin.prirozo2.services.BluetoothLeService2;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Encrypt;
import com.evvolin.prirozo2.utils.Logger;
import com.evvolin.prirozo2.utils.Utils;

import java.util.HashSet;

public final class MainActivity2 extends BaseActivity implements InteractionView {

    private static final String TAG = MainActivity2.class.getSimpleName();

    /**
     * Machine method value that shows both the input and scan buttons; case 2 in initConnectButton
     * shares its branch.
     */
    private static final int SPAN_TYPE_DOUBLE = 3;

    private static final int REQUEST_BT_PERMISSIONS = 1005;

    private static final int REQUEST_TURN_ON_BT = 1006;

    private ContentMainBinding binding;

    /**
     * Null until onServiceConnected runs, which is why the scan callback checks it before use.
     */
    private BluetoothLeService2 bluetoothLeService;

    private InteractionFlow interactionFlow;

    private final ServiceConnection bleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BluetoothLeService2.LocalBinder localBinder = (BluetoothLeService2.LocalBinder) service;
            bluetoothLeService = localBinder.getService();
            // If the service cannot initialize, the activity closes and the flow never receives
            // the service.
            if (!bluetoothLeService.initialize()) {
                finish();
                return;
            }
            if (interactionFlow != null) {
                interactionFlow.init(bluetoothLeService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Release also runs in onDestroy, so the flow may be released twice when the service
            // drops before the activity ends.
            if (interactionFlow != null) {
                interactionFlow.release();
            }
        }
    };

    /**
     * Plain explicit intent; other screens use it to open this activity without extras.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, MainActivity2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that whatever it prepares is in place before the base
        // class and the AppConfig reads in initView and initData below.
        ConfigManager.initData();
        super.onCreate(savedInstanceState);
        binding = ContentMainBinding.inflate(getLayoutInflater());
        initFrame(binding.getRoot());
        initView();
        // initData may call finish, but onCreate still goes on to bind the service and build the
        // flow; onDestroy later undoes both.
        initData();
        bindBLEService();
        interactionFlow = new InteractionFlow(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code that IntentIntegrator uses for initiateScan is handled; every
        // other result is left to the base class.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            parseQRCodeResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // interactionFlow is always set by the end of onCreate, so release here cannot hit null.
        unbindService(bleServiceConnection);
        interactionFlow.release();
        super.onDestroy();
    }

    private void initView() {
        initToolbar();
        initBottomBar();
        initConnectButton(AppConfig.MACHINE_METHOD);
    }

    private void initToolbar() {
        mTitle.setVisibility(View.GONE);
        bar_userinfo_line.setVisibility(View.VISIBLE);
    }

    private void initBottomBar() {
        bottom_home_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));
        bottom_home_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));
        bottom_room_status_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_request_service_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_home_img.setImageResource(R.drawable.bottom_home_on);
        bottom_home_img.setColorFilter(getResources().getColor(R.color.color_bottom_button));
        bottom_room_status_img.setImageResource(R.drawable.bottom_roomstatus_off);
        bottom_request_service_img.setImageResource(R.drawable.bottom_request_off);
        showBottomBar();
    }

    /**
     * SRC is checked first, and the return keeps a missing USER_ID from launching a second
     * activity on top of the source screen.
     */
    private void initData() {
        if (TextUtils.isEmpty(AppConfig.SRC)) {
            startActivity(new Intent(this, SrcActivity.class));
            finish();
            return;
        }
        if (TextUtils.isEmpty(AppConfig.USER_ID)) {
            startActivity(SignInActivity2.getCallingIntent(this));
            finish();
        }
    }

    /**
     * A null, empty or non-digit method leaves both buttons in their layout defaults with no
     * listeners. A digit string beyond int range, such as "99999999999", passes this check but
     * makes parseInt throw.
     */
    private void initConnectButton(String machineMethod) {
        if (TextUtils.isEmpty(machineMethod) || !TextUtils.isDigitsOnly(machineMethod)) {
            return;
        }

        View.OnClickListener inputMachineNumberClickListener = v -> {
            // TODO Input machine code
        };

        View.OnClickListener scanQRCodeClickListener = v -> startScan();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.rlInputMachineNumber.getLayoutParams();
        int type = Integer.parseInt(machineMethod);
        // Example: "2" or "3" shift the input button to bias 0.07 so the scan button fits beside
        // it, and both get listeners. Any other number, such as "1", centers the input button at
        // 0.5 and hides the whole scan group.
        switch (type) {
            case 2:
            case SPAN_TYPE_DOUBLE:
                params.horizontalBias = 0.07f;
                binding.rlInputMachineNumber.setLayoutParams(params);
                binding.gScanQrCodeGroup.setVisibility(View.VISIBLE);
                binding.rlInputMachineNumber.setVisibility(View.VISIBLE);
                binding.rlScanQrCode.setVisibility(View.VISIBLE);
                binding.rlInputMachineNumber.setOnClickListener(inputMachineNumberClickListener);
                binding.rlScanQrCode.setOnClickListener(scanQRCodeClickListener);
                break;
            default:
                params.horizontalBias = 0.5f;
                binding.rlInputMachineNumber.setLayoutParams(params);
                binding.rlInputMachineNumber.setVisibility(View.VISIBLE);
                binding.rlInputMachineNumber.setOnClickListener(inputMachineNumberClickListener);
                binding.gScanQrCodeGroup.setVisibility(View.GONE);
                break;
        }
    }

    private void bindBLEService() {
        Intent intent = BluetoothLeService2.getCallingIntent(this);
        // BIND_AUTO_CREATE starts the service if needed. The connection callback arrives
        // asynchronously, not before bindService returns.
        bindService(intent, bleServiceConnection, BIND_AUTO_CREATE);
    }

    @SuppressWarnings("deprecation")
    private boolean checkBluetoothEnable() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            // todo show error
            return false;
        }

        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            // todo show error
            return false;
        }

        if (bluetoothAdapter.isEnabled()) { // Bluetooth on
            // On Android 12 and above, a missing BLUETOOTH_SCAN grant triggers a request for both
            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT together.
            if (AppUtils.isAboveAndroid12() && !AppUtils.hasPermission(this, android.Manifest.permission.BLUETOOTH_SCAN)) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BT_PERMISSIONS);
            }
        } else { // Bluetooth off
            if (AppUtils.isAboveAndroid12() && !AppUtils.hasPermission(this, android.Manifest.permission.BLUETOOTH_SCAN)) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BT_PERMISSIONS);
            } else {
                // The enable prompt is offered only once the permission is already held or not
                // needed.
                turnOnBluetooth(bluetoothAdapter);
            }
        }

        return true;
    }

    private boolean turnOnBluetooth(BluetoothAdapter bluetoothAdapter) {
        // When Bluetooth is off, this shows the system enable prompt and returns false; a result
        // other than RESULT_OK hides the progress bar. It returns true if Bluetooth was already
        // on.
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() != Activity.RESULT_OK) {
                    progressBarOff();
                }
            });
            launcher.launch(intent);
            return false;
        }
        return true;
    }

    /*
        自動搜尋藍芽裝置
        */
    private final BluetoothAdapter.LeScanCallback autoDetectScanCallback = new BluetoothAdapter.LeScanCallback() {
        private final HashSet<String> srcSet = new HashSet<String>();

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Only advertised names of exactly 18 characters count. Characters 2 to 8 are the
            // model: a model equal to "XXXXXXX" or starting with "DS" or "BOX" is skipped, and any
            // other model stops the scan that uses this callback.
            if (device == null) {
                return;
            }
            String name = device.getName();
            if (!(TextUtils.isEmpty(name)) && name.length() == 18) {
                String model = name.substring(2, 9);
                if (model.equalsIgnoreCase("XXXXXXX") || "DS".equalsIgnoreCase(model.substring(0, 2)) ||
                        "BOX".equalsIgnoreCase(model.substring(0, 3))) {
                    return;
                }
                bluetoothLeService.stopScan(autoDetectScanCallback);
            }
        }
    };

    private void startScan() {
        // Opens the ZXing capture screen in any orientation with the beep off. The result returns
        // to onActivityResult under IntentIntegrator.REQUEST_CODE.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        integrator.setPrompt(getString(R.string.qr_code_viewfinder));
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();
    }

    /*
        藍芽掃描
        */
    private final BluetoothAdapter.LeScanCallback scanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    // Scanning is ignored entirely when AppDict.isPILIP() holds, and also before
                    // the service is bound.
                    if (AppDict.isPILIP()) {
                        return;
                    }
                    if (device == null || bluetoothLeService == null) {
                        return;
                    }

                    String name = device.getName();

                    // An 18-character name is split into a 2-character version at 0 to 1, a
                    // 6-character address at 9 to 14 and a 3-character tail from index 15.
                    if (!(TextUtils.isEmpty(name)) && name.length() == 18) {
                        String xor = name.substring(15);
                        String versionByte = name.substring(0, 2);
                        String deviceAddress = name.substring(9, 15);
                    }
                }
            };

    /**
     * Parse QR code result.
     *
     * @param requestCode request code.
     * @param resultCode  result code.
     * @param data        Intent object with contains.
     */
    private void parseQRCodeResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // getContents is null when the scan was cancelled. That null then falls to the else
        // branch, where ProductQRCodeInfo is expected to mark it invalid.
        String qRCodeContent = scanResult.getContents();
        // The encrypted branch is taken only in the cpmobile build with content that passes the
        // validator. A cpmobile scan that fails validation goes down the product-code path like
        // any other build.
        if (AppDict.isCpmobile() && !TextUtils.isEmpty(qRCodeContent) && validateQRCodeScannerContents(qRCodeContent)) {
            if (!Utils.isNetworkAvailable(this)) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
                return;
            }
            // A non-empty mainId stops the scan with the primary-account dialog before anything is
            // decrypted.
            if (!TextUtils.isEmpty(mainId)) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.account_error), getString(R.string.use_primary_account));
                return;
            }
            // Decrypts the same contents again with the vendor id and turns the hex result into
            // text for Gson.
            String result = ByteUtils.hexStringToString(Encrypt.QRCodeDecrypt(AppConfig.VENDOR_ID, scanResult.getContents()));
            QRCodeResponse info = gson.fromJson(result, QRCodeResponse.class);
        } else {
            // Prepare with Scan QR Code info
            ProductQRCodeInfo info = new ProductQRCodeInfo(qRCodeContent);
            Logger.i(TAG, "Scan QR Code : " + info);
            // A cancelled scan (no contents) or a code that is not a product code starts nothing
            if (!info.isValid()) {
                return;
            }

            // Start Work
            if (isNetworkAvailable()) {
                showTokenProgressDialog();
            } else if (TextUtils.equals("0", AppConfig.OFFLINE)) {
                CommonDialog.openSingleDialog(this, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
            } else {
                // The drawer is locked closed so it cannot be opened over the search dialog.
                lockDrawerClosed();
                // version 1 shows the label ID, other versions the serial number.
                String showPrefix = info.getProductVersion() == 1 ? info.getLabelID() : info.getSerialNum();
                showBLEScanningDialog(getString(R.string.dialog_search_enter, showPrefix));
            }
        }
    }

    private void getToken() {
    }

    private void showTokenProgressDialog() {
        TokenProgressDialog dialog = TokenProgressDialog.newInstance();
        showDialogFragment(dialog, TokenProgressDialog.TAG);
    }

    private void showBLEScanningDialog(String errorMessage) {
        BTScanDialog dialog = BTScanDialog.newInstance(errorMessage);
        // Cancel only dismisses the dialog; it does not stop any scan.
        dialog.setOnCancelButtonClickListener(dialog::dismiss);
        showDialogFragment(dialog, BTScanDialog.TAG);
    }

    /*
     * [掃描QR Code] - 驗證器
     */
    private boolean validateQRCodeScannerContents(String contents) {
        // Contents must decrypt under VENDOR_ID to non-empty hex. The decoded text must then
        // contain "sn" and "vp" and no angle brackets. For example, {"sn":"A1","vp":"2"} passes,
        // while text holding "<" or missing "vp" fails.
        boolean result = false;
        String decryptionStr = Encrypt.QRCodeDecrypt(AppConfig.VENDOR_ID, contents);
        if (TextUtils.isEmpty(decryptionStr)) {
            return false;
        }
        String strScanContents = ByteUtils.hexStringToString(decryptionStr);
        if (strScanContents != null && !strScanContents.equals("") && strScanContents.contains("sn") && strScanContents.contains("vp")
                && !strScanContents.contains("<") && !strScanContents.contains(">")) {
            result = true;
        }
        return result;
    }


}
