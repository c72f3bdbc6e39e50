/*
 * Runs the main screen's machine session flow, from picking a machine to closing the session.
 * Entering a machine number pads it and either fetches tokens (getToken, verifyToken, getShellKey)
 * or, when offline, starts a Bluetooth scan. A price sheet (priceDialog) opens and closes through
 * toggleBottomSheet. disconnectBt and disconnectBtUN tear the session down and reset the shared
 * flags (currentProcess, mProgressed, isStack, ifDialogShow). Alongside this it shows account
 * invitations one at a time from the beans list, checks nearby machine names for duplicates before
 * upload, and shows a one-time guide overlay. initPriceDialog must run before toggleBottomSheet
 * opens the sheet.
 */
package com.evvolin.prirozo2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.google.android.gms.ads.AdView;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.databinding.ContentMainBinding;
import com.evvolin.prirozo2.models.CheckInviteResponse;
import com.evvolin.prirozo2.models.CheckMachine;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.responseModels.NormalResponse;
import com.evvolin.prirozo2.responseModels.ShellKeyResponse;
import com.evvolin.prirozo2.responseModels.TokenResponse;
import com.evvolin.prirozo2.responseModels.VerifyTokenResponse;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Main screen activity; it is also the Bluetooth main view, the center-dialog item listener and a
 * click listener, so its session state is reached from callbacks as well as from its own methods.
 */
public class MainActivity extends BaseActivity implements IBTMainView, CenterDialog.OnCenterItemClickListener, View.OnClickListener {

    private ContentMainBinding binding;
    ProgressDialog progressDialog;
    Dialog priceDialog;
    boolean mProgressed;
    ProgressDialog  pDialog;
    TextView bottomSheetMoney;
    TextView bottomSheetLabelId;
    TextView bottomSheetInst;
    TextView bottomSheetToStart;
    /**
     * Machines found in a scan, keyed by device name; uploadCheckMachine reads the names and
     * writes the four check flags back into these same CheckMachine objects.
     */
    HashMap<String, CheckMachine> checkMachineMap;
    int currentProcess;
    boolean isSave;
    boolean isStack;
    boolean supportVendingMachine;
    /**
     * toggleBottomSheet compares its argument against this field's value, so callers must pass
     * this field or BOTTOM_SHEET_CLOSE, not a literal boolean.
     */
    boolean BOTTOM_SHEET_OPEN;
    boolean BOTTOM_SHEET_CLOSE;
    private BluetoothLeService mBluetoothLeService;
    private Handler mHandler;
    private String mDeviceName;
    /**
     * Gate for the invitation dialog: showInvitationDialog builds a dialog only while this is true
     * and clears it on show, and either answer button sets it back, so at most one invitation
     * dialog is open at a time.
     */
    private boolean isShowDialog;
    /**
     * Index into beans of the invitation to show next; showInvitationDialog only reads it and does
     * nothing once it passes the last index.
     */
    private int inviteTimes;
    /**
     * Pending invitations in arrival order, with no duplicates as judged by DataBean equality (see
     * addInvite).
     */
    private final List<CheckInviteResponse.DataBean> beans;
    private boolean ifDialogShow;
    private AlertDialog commDialog;
    private String inputLabelId;
    private boolean newbieGuideShow;
    String inputPrice;
    private boolean startEA;
    private int mitigationCmdSendType;


    //WBApi
    int tokenOnCreate;
    /**
     * Tick counter for the token wait thread in getToken: openProgressDialogGetToken resets it to
     * 0 and the thread stops once it reaches 5.
     */
    int status;


    String newBTInputNum;
    String pulseEnterMachineLabelId;
    private String btGetPrice;
    View.OnClickListener scanQrBtnListener;
    View.OnClickListener manualInputBtnListener;
    private final retrofit2.Callback<TokenResponse> tokenCallback;
    private final retrofit2.Callback<TokenResponse> tokenCallbackOld;
    boolean tokenApiCalled;
    /**
     * Counts shell-key requests since the last reset; getShellKey logs the user out once it
     * exceeds 2.
     */
    int getShellKeySize;
    private final retrofit2.Callback<ShellKeyResponse> shellKeyCallback;
    private final retrofit2.Callback<VerifyTokenResponse> verifyTokenCallback;
    private final retrofit2.Callback<ValidateUserResponse> sendInviteOperationCallback;
    private boolean bTopOffOking;
    private final Handler mHandler1;
    /**
     * Sorts every scanned machine name into four problem lists and uploads them. Names are cut at
     * fixed positions, so each must be at least 15 characters or substring throws. For
     * "AB1234567000042005", chars 2–9 are "1234567", 9–15 are "000042" and 15 onward is "005". A
     * device with no other device in the map skips the three comparison loops, so its serial,
     * label and src flags keep their earlier values.
     */
    private void uploadCheckMachine() {

        StringBuilder problem_label_id = new StringBuilder();
        StringBuilder problem_serial_number = new StringBuilder();
        StringBuilder problem_src = new StringBuilder();
        StringBuilder problem_XXX = new StringBuilder();


        for (String deviceName : checkMachineMap.keySet()) {
            CheckMachine ownDevice = checkMachineMap.get(deviceName);
            // Not-set-up check: the 2–9 part is all X or the tail is "XXX", compared ignoring
            // case.
            if (ownDevice.getMachineName().substring(2,9).equalsIgnoreCase("XXXXXXX") ||ownDevice.getMachineName().substring(15).equalsIgnoreCase("XXX") ){
                ownDevice.setXXXCheck(1);
                problem_XXX.append(ownDevice.getMachineName()).append(",");
            }else {
                ownDevice.setXXXCheck(0);
            }
            // Compares each device only against the others; the copy is rebuilt per device, so the
            // cost grows with the square of the map size.
            HashMap<String, CheckMachine> copyMap = new HashMap<>(checkMachineMap);
            copyMap.remove(deviceName);
            for (String deviceName2 : copyMap.keySet()) {
                // Serial check: another device shares the 9–15 part. The first match sets the flag
                // to 1 and stops, and a name is listed once at most.
                if (ownDevice.getMachineName().substring(9, 15).equals(copyMap.get(deviceName2).getMachineName().substring(9, 15))) {
                    ownDevice.setSerialNumberCheck(1);
                    problem_serial_number.append(ownDevice.getMachineName()).append(",");
                    break;
                } else {
                    ownDevice.setSerialNumberCheck(0);
                }
            }
            for (String deviceName3 : copyMap.keySet()) {
                // Label check: another device has the same tail, and a tail of "XXX" never counts
                // as a duplicate.
                if ( !ownDevice.getMachineName().substring(15).equalsIgnoreCase("XXX") && ownDevice.getMachineName().substring(15).equals(copyMap.get(deviceName3).getMachineName().substring(15))) {
                    ownDevice.setLabelIdCheck(1);
                    problem_label_id.append(ownDevice.getMachineName()).append(",");
                    break;
                } else {
                    ownDevice.setLabelIdCheck(0);
                }
            }
            for (String deviceName4 : copyMap.keySet()) {
                // Src check uses the opposite flag values: 0 means a real 2–9 part that differs
                // from another real one and puts the name in problem_src, while 1 covers a match
                // or a placeholder.
                if (!ownDevice.getMachineName().substring(2,9).equalsIgnoreCase("XXXXXXX") && !copyMap.get(deviceName4).getMachineName().substring(2,9).equalsIgnoreCase("XXXXXXX") && !ownDevice.getMachineName().substring(2, 9).equals(copyMap.get(deviceName4).getMachineName().substring(2, 9))) {
                    ownDevice.setSrcCheck(0);
                    problem_src.append(ownDevice.getMachineName()).append(",");
                    break;
                } else {
                    ownDevice.setSrcCheck(1);
                }
            }
        }
        // Each list is built as "a,b,"; this drops the last comma so the upload gets "a,b".
        if (problem_label_id.toString().endsWith(",")) {
            problem_label_id = problem_label_id.replace(problem_label_id.length() - 1, problem_label_id.length(), "");
        }
        if (problem_serial_number.toString().endsWith(",")) {
            problem_serial_number = problem_serial_number.replace(problem_serial_number.length() - 1, problem_serial_number.length(), "");
        }
        if (problem_src.toString().endsWith(",")) {
            problem_src = problem_src.replace(problem_src.length() - 1, problem_src.length(), "");
        }
        if (problem_XXX.toString().endsWith(",")) {
            problem_XXX = problem_XXX.replace(problem_XXX.length() - 1, problem_XXX.length(), "");
        }
        Log.w("dev_trace", "check: problem_label_id==" + problem_label_id);
        Log.w("dev_trace", "check: problem_serial_number==" + problem_serial_number);
        Log.w("dev_trace", "check: problem_src==" + problem_src);
        Log.w("dev_trace", "check: problem_XXX==" + problem_XXX);

        Map<String, String> map = new HashMap<>();
        map.put("location_id", AppConfig.LOCATION_ID);
        map.put("problem_serial_number", problem_serial_number.toString());
        map.put("problem_machine_number", problem_label_id.toString());
        map.put("problem_src", problem_src.toString());
        map.put("problem_not_setup", problem_XXX.toString());

        // Nothing is sent when all four lists are empty; otherwise the callbacks ignore both
        // success and failure.
        if (TextUtils.isEmpty(problem_serial_number.toString()) && TextUtils.isEmpty(problem_label_id.toString()) && TextUtils.isEmpty(problem_src.toString()) && TextUtils.isEmpty(problem_XXX.toString())) {
            return;
        } else {
            WbApiModule.uploadCheckMachine(new retrofit2.Callback<NormalResponse>() {
                @Override
                public void onResponse(Call<NormalResponse> call, Response<NormalResponse> response) {

                }

                @Override
                public void onFailure(Call<NormalResponse> call, Throwable t) {

                }
            }, map);

        }
    }

    /**
     * Resets the shared tick counter before showing pDialog, so each getToken call waits a fresh
     * five ticks; a failing show is only printed.
     */
    private void openProgressDialogGetToken() {
        status = 0;
        if (!pDialog.isShowing()) {
            try {
                pDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The message is set only when the dialog is not already showing, so a second call made while
     * it is open keeps the old text.
     */
    private void openProgressDialog(String maesges) {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(maesges);
            progressDialog.show();
        }
    }

    /**
     * Shows the rl_bt_connect overlay; dismissProgressDialogNewBtName hides it.
     */
    private void openProgressDialogNewBTName() {
        DrawableCanClose();
        rl_bt_connect.setVisibility(View.VISIBLE);
    }

    private void dismissProgressDialogNewBtName() {
        DrawableCanOpen();
        rl_bt_connect.setVisibility(View.GONE);
    }

    /**
     * Requests tokens, with tokenOnCreate picking both the progress bar and the endpoints. A
     * background thread counts status up about once a second and sends message 273 to mHandler1 on
     * each tick, five times in all after openProgressDialogGetToken has reset it. Mode 1 turns the
     * progress bar on unless a dialog or the bar is already visible. Mode 3, or mode 2 with an
     * empty mainId, uses the main-account endpoints; everything else uses the plain ones. Both the
     * old and new token calls are always sent, and their results come back through
     * tokenCallbackOld and tokenCallback.
     */
    private void getToken(int tokenOnCreate) {
        openProgressDialogGetToken();
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (status < 5) {
                    try {
                        Thread.sleep(1000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    status++;
                    mHandler1.sendEmptyMessage(273);
                }
            }

        }.start();
        tokenApiCalled = true;
        if (tokenOnCreate == 1) {
            if (!progressDialog.isShowing() && !progressBar.isShown()) {
                progressBarOn();
            }
        }
        this.tokenOnCreate = tokenOnCreate;
        Log.e("dev_trace", "2onItemClick:mainId:为 " + mainId);
        Log.d("search_dialog", "getToken:tokenOnCreate=" + tokenOnCreate);
        if ((TextUtils.isEmpty(mainId) && tokenOnCreate == 2) || tokenOnCreate == 3) {
            WbApiModule.getTokenoldMainAccount(tokenCallbackOld, mainId);
            WbApiModule.getTokenMainAccount(tokenCallback, mainId);
        } else {
            WbApiModule.getTokenold(tokenCallbackOld, mainId);
            WbApiModule.getToken(tokenCallback, mainId);
        }
    }
    /**
     * Marks a token call as made and shows the progress bar under the same guard as getToken; the
     * result arrives in verifyTokenCallback.
     */
    private void verifyToken() {
        tokenApiCalled = true;
        if (!progressDialog.isShowing() && !progressBar.isShown()) {
            progressBarOn();
        }
        WbApiModule.verifyToken(verifyTokenCallback);
    }
    /**
     * Caps retries: counts 0, 1 and 2 each send a request and step the count. The fourth call sees
     * 3, tears down the session, resets the count and logs out with the session-expired message.
     */
    private void getShellKey() {
        if (getShellKeySize > 2) {
            disconnectBtUN();

            getShellKeySize = 0;
            logout(getString(R.string.err_session_expired_msg));
        } else {
            getShellKeySize++;
            WbApiModule.getShellKey(shellKeyCallback);
        }

    }
    /**
     * Shows the bonus balance only when the wallet setting is "1"; it never hides it.
     */
    private void showBonusBalance() {
        if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
            binding.tvBonusBalance.setVisibility(View.VISIBLE);
        }
    }
    private void showHomeAddFounds() {
        if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
            binding.ivAddFunds.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Merges a batch of invitations into beans, skipping any already present by equals, so a
     * repeated poll adds nothing; synchronized so two batches cannot interleave.
     */
    private synchronized void addInvite(List<CheckInviteResponse.DataBean> data) {
        for (CheckInviteResponse.DataBean dataBean : data) {
            if (!beans.contains(dataBean)) {

                beans.add(dataBean);
            }
        }
    }

    /**
     * Shows the invitation at inviteTimes, if there is one. The decline button sends "0" and the
     * accept button sends "1" for its apply id, with a progress bar shown. Both close the current
     * dialog and reopen the isShowDialog gate. If the gate is closed, the listeners are attached
     * to a layout that is never shown and the call has no visible effect.
     */
    private void showInvitationDialog() {
        Log.i("dev_trace", "showInvitationDialog: 当前inviteTimes==" + inviteTimes);
        if (inviteTimes <= beans.size() - 1) {

            String account = beans.get(inviteTimes).getMain_email();
            String applyId = beans.get(inviteTimes).getApply_id();

            View layout = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_del, null);
            TextView text_content = (TextView) layout.findViewById(R.id.text_content);
            TextView tv_Del = (TextView) layout.findViewById(R.id.tv_Del);
            TextView tv_can = (TextView) layout.findViewById(R.id.tv_can);
            text_content.setText(getString(R.string.invitation_from) + account + getString(R.string.if_accept));
            tv_Del.setText(getString(R.string.declined));
            tv_can.setText(getString(R.string.accept));
            tv_Del.setOnClickListener(v -> {
                commDialog.dismiss();
                isShowDialog = true;
                progressBarOn();
                WbApiModule.sendInviteOperation(sendInviteOperationCallback, applyId, "0");

            });
            tv_can.setOnClickListener(v -> {

                commDialog.dismiss();
                isShowDialog = true;

                progressBarOn();
                WbApiModule.sendInviteOperation(sendInviteOperationCallback, applyId, "1");
            });
            if (isShowDialog) {
                // Not cancelable, so the user must pick accept or decline.
                commDialog = new AlertDialog.Builder(mContext).setView(layout).create();
                commDialog.setCancelable(false);
                commDialog.setTitle(getString(R.string.account_invitation_title));
                isShowDialog = false;
                commDialog.show();
            }

        }

    }
    /**
     * scanType must parse as an integer or this throws. For 2 or 3 both the scan and manual
     * buttons show, with manual moved toward the left (bias 0.07); any other value centers the
     * manual button (bias 0.5) and hides the scan group.
     */
    private void initScanType(String scanType) {

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rlInputMachineNumber.getLayoutParams();
        if (Integer.parseInt(scanType) == 2 || Integer.parseInt(scanType) == 3) {

            layoutParams.horizontalBias = (float) 0.07;
            binding.rlInputMachineNumber.setLayoutParams(layoutParams);
            binding.gScanQrCodeGroup.setVisibility(View.VISIBLE);
            binding.rlInputMachineNumber.setVisibility(View.VISIBLE);
            binding.rlScanQrCode.setVisibility(View.VISIBLE);
            binding.rlInputMachineNumber.setOnClickListener(manualInputBtnListener);
            binding.rlScanQrCode.setOnClickListener(scanQrBtnListener);
        }else {
            layoutParams.horizontalBias = (float) 0.5;
            binding.rlInputMachineNumber.setLayoutParams(layoutParams);
            binding.rlInputMachineNumber.setVisibility(View.VISIBLE);
            binding.rlInputMachineNumber.setOnClickListener(manualInputBtnListener);
            binding.gScanQrCodeGroup.setVisibility(View.GONE);
        }
    }
    ImageView ivTopBac;
    /**
     * Opening closes every progress dialog first, then picks the sheet background by vending
     * support. It needs ivTopBac and priceDialog from initPriceDialog. Closing is null-checked, so
     * it is harmless before initialization or when the sheet is already hidden.
     */
    private void toggleBottomSheet(boolean isOpen) {
        if (isOpen == BOTTOM_SHEET_OPEN) {
            dismissProgressDialog();

            Drawable d;
            if (supportVendingMachine) {
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pop_bg_vending_machine, null);
            } else {
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pop_bg, null);
            }
            ivTopBac.setBackground(d);
            priceDialog.show();


        } else {
            if (priceDialog != null && priceDialog.isShowing()) {
                priceDialog.dismiss();
            }

        }
    }

    /**
     * Builds the price sheet once and keeps its text views in fields for later updates. It is a
     * non-cancelable dialog pinned to the bottom, as wide as the display and 400dp tall.
     */
    private void initPriceDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottomsheet_main, null);
        bottomSheetMoney = view.findViewById(R.id.bottomsheet_money);
        bottomSheetLabelId = view.findViewById(R.id.bottomsheet_labelid);
        bottomSheetInst = view.findViewById(R.id.text_bottomsheet_inst);
        bottomSheetToStart = view.findViewById(R.id.text_bottomsheet_tostart);
        ivTopBac = view.findViewById(R.id.iv_top_bac);

Button b1=  view.findViewById(R.id.btn_bottomsheet_cancel);
// The cancel and ok listeners are read from their fields now, so they must be assigned before this
// runs or the buttons get no listener.
b1.setOnClickListener(bottomSheetCancelListener);
        Button b2=  view.findViewById(R.id.btn_bottomsheet_ok);
        b2.setOnClickListener(bottomSheetOkListener);
        priceDialog = new Dialog(mContext, R.style.dialog2);
        priceDialog.setCancelable(false);
        priceDialog.setContentView(view);
        Window win = priceDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        win.getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels;
        lp.height = (int) Utils.dp2px(400, this);
        priceDialog.getWindow().setAttributes(lp);
    }


    View.OnClickListener bottomSheetCancelListener;

    View.OnClickListener bottomSheetOkListener;

    /**
     * Starts a fresh machine selection: it resets the per-session flags and clears the entered
     * label, then asks for the machine number.
     */
    private void openInputVendor() {
        isStack = false;
        startEA = false;
        mitigationCmdSendType = 0;
        btGetPrice = "0";
        mProgressed = false;
        dismissProgressDialog();
        mDeviceName = "";
        inputLabelId = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.washbaord_input_label_title));
        builder.setMessage(getString(R.string.washbaord_input_label_msg));
        View view_register_login = getLayoutInflater().inflate(R.layout.item_input_vendorid, null);
        builder.setView(view_register_login);

        builder.setNegativeButton(getString(R.string.dialog_cancel), (dialog, which) -> {
            dialog.cancel();
            // Cancel also drops any Bluetooth connection; mBluetoothLeService must already be set
            // here.
            mBluetoothLeService.disconnect();
        });
        builder.setPositiveButton(getString(R.string.dialog_ok), (dialog, which) -> {
            EditText item_input_vendorid;
            item_input_vendorid = view_register_login
                    .findViewById(R.id.item_input_vendorid);

            // left-pad the entered machine number with zeros to three digits
            StringBuilder s = new StringBuilder(item_input_vendorid.getText().toString());
            // The loop bound is rechecked as s grows: "5" becomes "05", then "005", then stops;
            // "12" becomes "012"; input of three or more characters is left as is.
            if (s.length() !=3 && s.length()>0){
                for (int i = 0; i <= 3 - s.length(); i++) {
                 s.insert(0,"0");
                }
            }
            // The same padded number feeds three fields used by different connect paths.
            inputLabelId = s.toString();
            newBTInputNum = s.toString();
            pulseEnterMachineLabelId = s.toString();
            if (!"".equals(s.toString())) {
                mDeviceName = s.toString();
            }
            // Empty input leaves mDeviceName empty and shows an invalid-number dialog, which
            // reopens this input on dismiss. Otherwise an online device fetches main-account
            // tokens (mode 3). Offline, an OFFLINE setting of "0" shows an error, and any other
            // value shows the connect overlay and runs scan mode 2.
            if (!"".equals(mDeviceName)) {
                if (isNetworkAvailable()) {
                    getToken(3);
                } else {
                    if ("0".equals(AppConfig.OFFLINE)) {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
                    } else {
                        DrawableCanClose();
                        openProgressDialogNewBTName();
                        Log.d("search_dialog", "openInputVendor:" + System.currentTimeMillis());
                        scanLeDevice(2);
                    }
                }
            } else {
                CommonDialog.openSingleDialog(mContext,getString(R.string.machine_number_invalid), getString(R.string.enter_found_number),dialog1 ->{openInputVendor();});
            }
            // Hides the soft keyboard that the dialog forced visible.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Shows the keyboard at once so the number can be typed right away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, R.color.color_button_back));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mContext, R.color.color_button_back));
    }

    /**
     * Tears down the session without saving the token, showing the guide or touching inputPrice.
     * Progress UI closes, the drawer unlocks if a top-off had locked it, the price sheet closes
     * and Bluetooth disconnects. It is used before a forced logout in getShellKey.
     */
    public void disconnectBtUN() {
        dismissProgressDialog();
        progressBarOff();
        progressBarOff1();
        if (bTopOffOking) {
            bTopOffOking = false;
            if (drawer != null) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
        toggleBottomSheet(BOTTOM_SHEET_CLOSE);
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        currentProcess = 0;
        mProgressed = false;
        isStack = false;
        ifDialogShow = false;
    }

    /**
     * Unlike the other teardowns, this also closes the Bluetooth service and changes no UI or
     * session flags.
     */
    private void onlyDisconnectBt() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            mBluetoothLeService.close();

        }
    }

    /**
     * Full end of a session. It saves the token if isSave was already true before this call, may
     * show the guide once, and then resets the same state as disconnectBtUN. isSave is set true
     * afterward, so every later call saves.
     */
    @Override
    public void disconnectBt() {
        inputPrice = "";
        if (isSave) {
            saveGtToken();
        }
        // The guide shows only when there are at least four cycles and the flag is still set;
        // clearing the flag limits it to once per activity, on top of the library's one-show
        // count.
        if (cycleList.size()>=4 && newbieGuideShow){
            newbieGuideShow = false;
            // Scrolls to the top first so the highlighted cycle area lies under the guide layout.
            binding.svRootScrollView.fullScroll(ScrollView.FOCUS_UP);
            Controller controller = NewbieGuide.with(mActivity)
                    .setLabel("guide1")
                    .setShowCounts(1)//控制次数,这里设置最大次数为1次（可选）
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.guide_cycle, R.id.guide_adddounds_got)
                            .setEverywhereCancelable(false)
                    )
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            // The cycle arrows and ad banner are hidden while the guide is up and
                            // restored when it is removed.
                            binding.ivCyclesClickRight.setVisibility(View.GONE);
                            binding.ivCyclesClickLeft.setVisibility(View.GONE);
                           AdView adWizards = (AdView) mRlRootFrame.findViewById(R.id.ad_banner);
                            if (adWizards != null) {
                                adWizards.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void onRemoved(Controller controller) {
                            binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                            binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                           AdView adWizards = (AdView) mRlRootFrame.findViewById(R.id.ad_banner);
                            if (adWizards != null) {
                                adWizards.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .alwaysShow(false)//总是显示，开发者自己选择（可选）
                    .show();
            // read the guide's current layout reflectively so accessibility services are notified of it
            mHandler.postDelayed(() -> {
                try {
                    Field field = controller.getClass().getDeclaredField("currentLayout");
                    field.setAccessible(true);
                    GuideLayout guideLayout = (GuideLayout) field.get(controller);
                    if (guideLayout != null) {
                        guideLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            },1000);
        }
        // Set after the save check, so the first teardown skips saving unless isSave was set
        // elsewhere.
        isSave = true;
        dismissProgressDialog();
        progressBarOff();
        progressBarOff1();
        if (bTopOffOking) {
            bTopOffOking = false;
            if (drawer != null) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
        toggleBottomSheet(BOTTOM_SHEET_CLOSE);
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        currentProcess = 0;
        mProgressed = false;
        isStack = false;
        ifDialogShow = false;
        // Also hides the connect overlay; dismissProgressDialog above already does this, so
        // calling it twice has no further effect.
        dismissProgressDialogNewBtName();
    }

    private void dismissProgressDialogGetToken() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Hides the connect overlay and the progress dialog; pDialog from getToken is left alone and
     * closes only through dismissProgressDialogGetToken.
     */
    private void dismissProgressDialog() {
        DrawableCanOpen();
        dismissProgressDialogNewBtName();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
