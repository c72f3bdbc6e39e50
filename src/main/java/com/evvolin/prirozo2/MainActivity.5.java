/*
 * Runs the main screen's Bluetooth payment steps and the server calls around them.
 * handleVIResponse reads the reader's terminal reply, resets and then sets the capability flags,
 * and starts one of two flows. The plain flow sends GI and sets step 1021. The encrypted flow
 * sends CS and sets step 21. saveGtToken finishes step 31 by storing the verified token, the
 * balance and a token record. currentProcess is the step marker that these handlers set and check,
 * and mToken, mTokenOld and mTokenNew hold the token bytes they read. Records that cannot be
 * verified online are queued per device in bgUploadMap and written to a file, and account,
 * machine-type, reader-upload and coin-collection requests go through WbApiModule callbacks.
 */
package com.evvolin.prirozo2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.gson.Gson;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ContentMainBinding;
import com.evvolin.prirozo2.flow.TerminalInfo;
import com.evvolin.prirozo2.models.ChangeAccountResponse;
import com.evvolin.prirozo2.models.CoinCollectionResponse;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.models.UploadReaderInfo;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.EncryptionFilter;
import com.evvolin.prirozo2.utils.Utils;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity  implements IBTMainView,  CenterDialog.OnCenterItemClickListener, View.OnClickListener {

    private ContentMainBinding binding;
    private BluetoothLeService mBluetoothLeService;
    /**
     * mToken is the active token and is pointed at mTokenOld or mTokenNew depending on which flow
     * runs; all three are decoded from the hex strings in AppConfig.
     */
    byte[] mToken, mTokenOld, mTokenNew;
    byte[] machineType;  // machinetype
    /**
     * Four bytes taken from token offsets 6 to 9, set in handleVIResponse and again in the plain
     * flow.
     */
    byte[] gpData;
    /**
     * Received bytes that saveGtToken wraps with Utils.packVerify to get the verified packet.
     */
    byte[] getGtByte;
    Gson gson;
    /**
     * Passed with the terminal reply to ByteUtils.getVIRandom when the terminal supports a BT
     * session key.
     */
    String randomNumReal;
    /**
     * Null when the terminal has no BT session key support; an empty value for a supporting
     * terminal makes handleVIResponse return before either flow starts.
     */
    private byte[] viRandom;

    /**
     * This flag and the others below are cleared at the start of every handleVIResponse call and
     * then set only from a reply of sufficient length.
     */
    boolean newIsNetworkFlow;//any nertwork machine type
    int viMachineType;
    boolean supportNB;//Native Balance
    boolean supportVendingMachine;//Vending Machine
    private boolean supportRSA;
    /**
     * True after the plain flow and false after the encrypted flow; saveGtToken passes it on to
     * ConfigManager.saveValueToken.
     */
    private boolean isOld;
    private boolean updateReader;
    boolean isSupportPulseMachine;

    /**
     * Loads the account list and sets isHasMain when an entry's email equals mainName. With a
     * match, forResult leads to getToken(6) and otherwise to detailsOkButton. An empty list or no
     * match falls back to the user's own account. A non-200 reply falls back when forResult is set
     * and otherwise goes to detailsOkButton. A network failure only hides the progress bar.
     */
    public void getSubAccountList(boolean forResult){
        progressBarOn();
        WbApiModule.getMainAccount(new Callback<ChangeAccountResponse>() {
            @Override
            public void onResponse(Call<ChangeAccountResponse> call, Response<ChangeAccountResponse> response) {
                progressBarOff();
                if (response.code() == 200){
                    ChangeAccountResponse  changeAccountBeans = response.body();
                    List<ChangeAccountResponse.DataBean> accountListBeans = changeAccountBeans.getData();
                    if (accountListBeans != null && accountListBeans.size()>0){
                        for (ChangeAccountResponse.DataBean accountsBean:
                                accountListBeans ) {
                            if (accountsBean.getEmail().equals(mainName)){
                                isHasMain = true;
                                break;
                            }
                        }
                        if (isHasMain){
                            if (forResult)
                                getToken(6);
                            else  detailsOkButton();
                        }else { // main not in subs
                            detailMinaAccount();
                        }
                    }else { // subaccount empty, switch to main account
                        detailMinaAccount();
                    }
                }else {
                    if (forResult) {
                        detailMinaAccount();
                    }else{
                        detailsOkButton();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangeAccountResponse> call, Throwable t) {
                progressBarOff();
            }
        });
    }

    /**
     * Clears the selected main account, so later TextUtils.isEmpty(mainId) checks such as the one
     * in saveGtToken take the own-account path. It then shows AppConfig.USER_NAME and refreshes
     * the balance.
     */
    private void detailMinaAccount(){
        mainId  = "";
        mainName = "";
        userIdView.setText(AppConfig.USER_NAME);
        refreshBalance();
    }


    // BLE status change listener
    private static IntentFilter makeIntentFilter2() {
        // Matches adapter on/off changes and ACL link connect and disconnect broadcasts.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return intentFilter;
    }


    /**
     * Acts only at step 31. It verifies the received packet, stores the token and balance, records
     * the packet, then either verifies online or queues the record offline, and finally closes the
     * service link.
     */
    private void saveGtToken() {
        String token, token_balance, token_old;
        if (currentProcess != 31) {
            return;
        }
        /*
         * 1. 封装最终的token
         * 2. 最终的token验证
         */
        progressBarOff();
        try {
            byte[] gtEncrypt = getGtByte;
            // packVerify wraps the received bytes, and getMyTFromTs takes the token string out of
            // the wrapped packet.
            byte[] rspVerify = Utils.packVerify(gtEncrypt);
            token = Utils.getMyTFromTs(rspVerify);
            ConfigManager.saveValueToken(token, isOld);

            // All three arrays are re-read from the hex strings now in AppConfig, so the balance
            // below comes from mToken as it stands after the save.
            mToken = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
            mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
            mTokenNew = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_NEW);
            token = Utils.getMyTFromTs(rspVerify);
            // 1. 保存token
            ConfigManager.saveValueToken(token, isOld);
            // 2. 保存balance
            token_balance = Utils.getBalanceFromValue(mToken, false);
            Log.d("devlog", "acntBal===" + token_balance);

            ConfigManager.saveAcntBalance(token_balance);

            // An empty mainId means the user's own account is active, so the balance goes through
            // calculateBalance and the add-funds entry. Otherwise the balance is shown as is and
            // add funds is hidden.
            if (TextUtils.isEmpty(mainId)) {
                calculateBalance(token_balance);
                showHomeAddFounds();
            } else {
                ConfigManager.saveAcntBalance(token_balance);
                binding.tvCreditBalance.setText(Utils.formatMoney(token_balance));
                binding.ivAddFunds.setVisibility(View.GONE);
            }

            // 3. 保存Token记录
            token_old = ByteUtils.byteArrayToHexString(rspVerify);
            ConfigManager.saveTokenList(token_old);
            savedToken = token_old;
            // Example: a 10-byte packet with byte 5 equal to 0x11 gives false, so the record is
            // queued as a plain entry. A packet of 6 bytes or fewer also gives false.
            canUpdate = gtEncrypt.length > 6 && gtEncrypt[5] != 0x11;

            // Online, the token is verified at once and the dialog flag is saved as true. Offline,
            // the record goes into bgUploadMap through saveUpdateToken.
            if (Utils.isNetworkAvailable(mContext)) {
                bBleStartCycle = true;
                verifyToken();
                ConfigManager.saveNeedShowDialog(true);
            } else {
                saveUpdateToken(canUpdate, savedToken);
                ConfigManager.saveNeedShowDialog(false);
            }
            // 通过反射调用BluetoothLeService的unexpectedClose
            Method method = mBluetoothLeService.getClass().getDeclaredMethod("unexpectedClose");
            method.setAccessible(true);
            method.invoke(mBluetoothLeService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Step marker: 1021 after GI is sent, 21 after CS is sent, and saveGtToken requires 31.
     */
    int currentProcess;
    private TerminalInfo terminalInfo;//vendor id
    /**
     * Key under which token records are grouped in bgUploadMap.
     */
    private String mDeviceName;

    /**
     * myT is the terminal reply and bByte a buffer of at least four bytes. Flags are reset first,
     * so a short reply leaves every capability false. The flow is chosen by
     * terminalInfo.isSupportRSA rather than by the supportRSA field.
     */
    private void handleVIResponse(byte[] myT,byte[] bByte) {
        Log.d("devlog", "Check Vendor Id");
        supportNB = false;
        supportRSA = false;
        updateReader = false;

        newIsNetworkFlow = false;
        isSupportPulseMachine = false;

        isSupportNewTopOff = false;
        pulseSuccess = false;

        // Copies mToken[6..9] into bByte[0..3]; for example, token bytes 6 to 9 of 0A 0B 0C 0D
        // give a bByte of 0A 0B 0C 0D. When mToken is empty, bByte is left unchanged.
        for(int i=0;i<4;i++)
        if (!ByteUtils.isEmpty(mToken))
            bByte[i] = mToken[i+6];
        gpData = bByte; //保存值

        if (myT.length >= 9) {
            machineType = new byte[1];
            // machineType keeps the single byte at index 9 of the reply.
            System.arraycopy(myT, 9, machineType, 0, 1);

            isSupportNewTopOff = ByteUtils.getSupportNewTopOff(myT);

            supportVendingMachine = ByteUtils.getSupportVendingMachine(myT);
            newIsNetworkFlow = ByteUtils.getSupportPulseMachine(myT); //脉冲流程区分
            viMachineType = ByteUtils.getVIMachineType(myT);
            supportNB = ByteUtils.getSupportNativeBalance(myT);
            isSupportPulseMachine = ByteUtils.isSupportNewPulseMachine(myT);
            supportRSA = EncryptionFilter.get().isSupportRSA(myT);
            Log.e("devlog", "是否支持isSupportRSA：" + supportRSA);
            Log.e("devlog", "NewIsNetworkFlow：" + newIsNetworkFlow);

            Log.e("devlog", "isSupportReader: " + ByteUtils.isSupportReader(myT));
            Log.e("devlog", "支持加密key: " + ByteUtils.isSupportserrionkey(myT));
            Log.e("devlog", "isSupportNewTopOff: " + isSupportNewTopOff);

            updateReader = ByteUtils.isSupportReader(myT);

            terminalInfo = new TerminalInfo(myT);
            if (terminalInfo.isSupportBTSessionKey()){
                viRandom=ByteUtils.getVIRandom(myT,randomNumReal);
            }else {
                viRandom = null;
            }

            // For a session-key terminal whose random value came back empty, the method returns
            // here with no dialog and no disconnect, and currentProcess is left unchanged.
            if (terminalInfo.isSupportBTSessionKey() == true) {
                if (ByteUtils.isEmpty(viRandom) == true) {
                    return;
                }
            }
        } else {
            // With a short reply, TerminalInfo is built from an empty array, and its RSA answer
            // picks the flow.
            terminalInfo = new TerminalInfo(new byte[0]);
        }

        if(!terminalInfo.isSupportRSA()){
            executeOriginalCommonFlow(bByte);
        }else{
            executeOriginalEncryptionFlow();
        }
    }

    /**
     * Sets the RSA state on EncryptionFilter, then refills bByte from mTokenOld[6..9], or with
     * zeros when there is no old token, replacing what handleVIResponse copied. With no stored old
     * token it marks status 3, shows the invalid-token dialog and disconnects. Otherwise it makes
     * the old token active and sends GI with the single byte 0x02. On success it moves to step
     * 1021, and on failure it shows a dialog and disconnects.
     */
    private void executeOriginalCommonFlow(byte[] bByte){
        EncryptionFilter.get().setSupportRSA();
            for(int i=0;i<4;i++)
                if(ByteUtils.isEmpty(mTokenOld)) bByte[i] = 0;
                else bByte[i]=mTokenOld[i+6];
            Log.e("devlog","onReceive没有升级token: "+AppConfig.VALUE_TOKEN_OLD);
            if(TextUtils.isEmpty(AppConfig.VALUE_TOKEN_OLD)) {
                AppConfig.APP_TRANSACTION_STATUS = 3;
                initTransStatus();
                ui_dialog_tnvalid_token();
                disconnectBt();
            }else {
                isOld = true;
                mToken = mTokenOld;
                gpData = bByte; //保存值
                boolean res=mBluetoothLeService.sendData(new byte[]{0x02}, "GI");
                if (res) {
                    currentProcess = 1021;
                    progressBarOff();
                }else{
                    ui_dialog_get_noInfo();//提示不能继续操作蓝牙
                    disconnectBt();
                }
            }
    }

    /**
     * Needs a stored new token and makes it active. The CS payload is the hex-decoded
     * AppConfig.SHELL_KEY_ENCRYPT, but it is sent only when AppConfig.SHELL_KEY is exactly 38
     * characters long. A send that succeeds moves to step 21. Every other case shows the
     * start-fail dialog and disconnects.
     */
    private void executeOriginalEncryptionFlow(){
        if(TextUtils.isEmpty(AppConfig.VALUE_TOKEN_NEW)) {
            AppConfig.APP_TRANSACTION_STATUS = 3;
            initTransStatus();
            ui_dialog_tnvalid_token();
            disconnectBt();

        }else {
            isOld=false;
            mToken = mTokenNew;

            if (AppConfig.SHELL_KEY != null && AppConfig.SHELL_KEY.length() == 38) {
                boolean send_data = mBluetoothLeService.sendData(ByteUtils.hexStringToByteArray(AppConfig.SHELL_KEY_ENCRYPT), "CS");
                if (send_data) {
                    currentProcess = 21;
                } else {
                    ui_dialog_start_fail();//提示不能继续操作蓝牙
                    disconnectBt();
                }
            } else{
                ui_dialog_start_fail();
                disconnectBt();
            }
        }
    }


    /**
     * Each of these single-button dialogs pairs a title string with a message string; this one
     * reports a token that cannot be used.
     */
    public void ui_dialog_tnvalid_token() {
        CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title), getString(R.string.token_not_valid));
    }

    @Override
    public void ui_dialog_start_fail() {
        CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title), getString(R.string.err_cannot_connect_msg));
    }

    @Override
    public void ui_dialog_get_noInfo() {
        CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_get_information_title), getString(R.string.err_cannot_connect_msg));
    }

    @Override
    public void ui_dialog_refill_account() {
        CommonDialog.openSingleDialog(mContext, getString(R.string.insufficient_funds), getString(R.string.refill_account));
    }

    @Override
    public void progressBarOn() {
        // Delegates to BaseActivity unchanged.
        super.progressBarOn();
    }

    @Override
    public void progressBarOff() {
        super.progressBarOff();
    }

    /**
     * Payload layout is the eight ASCII bytes, one 0x00 separator, then the check value. With a
     * 16-byte check value, for example, the array is 8 + 1 + 16 = 25 bytes long.
     */
    private byte[] sendCO() {
        byte[] userCode = "12345678".getBytes();
        byte[] userCodeCheckValue = buildCheckValue(userCode, true);
        byte[] texto = new byte[userCode.length + 1 + userCodeCheckValue.length];
        System.arraycopy(userCode, 0, texto, 0, userCode.length);
        texto[userCode.length] = (byte) 0x00;
        System.arraycopy(userCodeCheckValue, 0, texto, userCode.length + 1, userCodeCheckValue.length);

        return texto;
    }

    /**
     * Encrypts "CO" followed by the user code and one flag byte, which is 0x00 when isSwitch is
     * true and 0x01 otherwise. An 8-byte code gives an 11-byte input. It returns null when
     * mEncrypt throws.
     */
    private byte[] buildCheckValue(byte[] userCode, boolean isSwitch) {
        byte[] co = "CO".getBytes();
        byte[] coUserCode = new byte[co.length + userCode.length + 1];

        System.arraycopy(co, 0, coUserCode, 0, co.length);
        System.arraycopy(userCode, 0, coUserCode, co.length, userCode.length);
        coUserCode[coUserCode.length - 1] = isSwitch ? (byte) (0x00) : (byte) (0x01);

        byte[] checkValue = null;
        try {
            checkValue = mEncrypt.encryptData(coUserCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return checkValue;
    }

    /**
     * Maps a device name to its ordered list of token records; the whole map is serialised with
     * gson on every save.
     */
    private HashMap<String, ArrayList<String>> bgUploadMap;
    boolean canUpdate;
    String savedToken;
    /**
     * Set to true just before online verification in saveGtToken.
     */
    private boolean bBleStartCycle;
    boolean isHasMain;
    /**
     * 将token记录加入当前设备的上传列表，并写入文件
     *
     * @param canUpdate ：true，更新；false， 普通
     * @param savedToken
     */
    private void saveUpdateToken(boolean canUpdate, String savedToken) {
        String useToken = savedToken;
        if (!canUpdate) {
            useToken = savedToken;
            ArrayList<String> deviceTokenList;
            // An existing list is changed in place, and a device with no list yet gets a new one.
            if (bgUploadMap != null && bgUploadMap.get(mDeviceName) != null)
                deviceTokenList = bgUploadMap.get(mDeviceName);
            else deviceTokenList = new ArrayList<>();
            deviceTokenList.add(useToken);
            bgUploadMap.put(mDeviceName, deviceTokenList);
        } else {
            useToken = "UPDATE-" + savedToken;
            ArrayList<String> deviceTokenList;
            if (bgUploadMap != null && bgUploadMap.get(mDeviceName) != null)
                deviceTokenList = bgUploadMap.get(mDeviceName);
            else deviceTokenList = new ArrayList<>();
            if (deviceTokenList.size() != 0) {
                boolean canAdd = false;
                for (int i = 0; i < deviceTokenList.size(); i++) {
                    if (deviceTokenList.get(i).startsWith("UPDATE-")) {
                        deviceTokenList.set(i, useToken);
                        canAdd = true;
                        break;
                    }
                }
                if (!canAdd) deviceTokenList.add(useToken);
            } else {
                deviceTokenList.add(useToken);
            }
            bgUploadMap.put(mDeviceName, deviceTokenList);
        }
        // The whole map for all devices is rewritten, not only this device's list.
        Utils.writeStringToFile(gson.toJson(bgUploadMap));
    }


    private void showRatingDialog() {
        // The can-rate flag is stored as false before the dialog appears, even if the user then
        // closes the app.
        ConfigManager.saveCanRating(false);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the user must choose one of the two buttons.
        builder.setView(view).setCancelable(false).create();
        AlertDialog dialog = builder.show();

        // Title
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        String text = getString(R.string.rating_dialog_title, getString(R.string.app_name));
        tvTitle.setText(text);

        // Rate Now链接
        View btnRateNow = view.findViewById(R.id.btn_rate_now);
        // Sets the success count to -1, then opens the store listing through the market scheme.
        // startActivity throws when no app handles that scheme, and the catch then opens the web
        // listing instead.
        btnRateNow.setOnClickListener(v -> {
            ConfigManager.saveSuccTimes(-1);
            dialog.dismiss();

            try {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
                startActivity(rateIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Uri uri_rating = Uri.parse("https://market.android.com/details?id=" + mContext.getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri_rating));
            }
        });
        // Remind Me Later链接
        View btnRemindMeLater = view.findViewById(R.id.btn_remind_me_later);
        // Keeps the dialog flag on and resets the success count to 0.
        btnRemindMeLater.setOnClickListener(v -> {
            ConfigManager.saveNeedShowDialog(true);
            ConfigManager.saveSuccTimes(0);
            dialog.dismiss();
        });
    }

    /**
     * Chains prompts. The first listener leads to a rate prompt, and the second leads to a
     * feedback prompt whose first listener opens FeedbackActivity. Both first-step choices store
     * the dialog flag as true. In the rate prompt, the first listener sets the success count to -1
     * and opens the store listing with the same web fallback.
     */
    private void showRatingDialogNew() {
        ConfigManager.saveCanRating(false);

        CommonDialog.openDialog(this, getString(R.string.dig_btn_home_yes1), "", getString(R.string.dig_btn_home_no1), "", String.format(getString(R.string.dig_msg_home_1), getString(R.string.app_name)), -1, false,
                (dialogInterface, i) -> {
                    ConfigManager.saveNeedShowDialog(true);
                    // Only above 32 does the rate prompt get the extra middle label and a listener
                    // that also sets the count to -1.
                    if (ConfigManager.getSuccTimes() > 32) {
                        CommonDialog.openDialog(this, getString(R.string.dig_btn_home_yes3), getString(R.string.dig_btn_home_neutral), getString(R.string.dig_btn_home_no2), getString(R.string.dig_title_home_3), "", R.mipmap.launcher, false,
                                (dialogInterface1, i1) -> {
                                    ConfigManager.saveSuccTimes(-1);
                                    try {
                                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                                        rateIntent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
                                        startActivity(rateIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Uri uri_rating = Uri.parse("https://market.android.com/details?id=" + mContext.getPackageName());
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri_rating));
                                    }
                                },
                                (dialogInterface1, i12) -> ConfigManager.saveSuccTimes(-1),
                                (dialogInterface12, i13) -> {
                                },
                                null);
                    } else {
                        CommonDialog.openDialog(this, getString(R.string.dig_btn_home_yes3), "", getString(R.string.dig_btn_home_no2), getString(R.string.dig_title_home_3), "", R.mipmap.launcher, false,
                                (dialogInterface1, i1) -> {
                                    ConfigManager.saveSuccTimes(-1);
                                    try {
                                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                                        rateIntent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
                                        startActivity(rateIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Uri uri_rating = Uri.parse("https://market.android.com/details?id=" + mContext.getPackageName());
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri_rating));
                                    }
                                },
                                null,
                                (dialogInterface13, i14) -> {
                                },
                                null);
                    }
                },
                null,
                (dialogInterface, i) -> {
                    ConfigManager.saveNeedShowDialog(true);
                    CommonDialog.openDialog(this, getString(R.string.dig_btn_home_yes2), "", getString(R.string.dig_btn_home_no2), "", String.format(getString(R.string.dig_msg_home_2), getString(R.string.app_name)), -1, false,
                            (dialogInterface1, i1) -> {
                                Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
                                startActivity(intent);
                            },
                            null,
                            (dialogInterface12, i12) -> {
                            },
                            null);
                },
                null);
    }

    /**
     * 提取投币数据并上传
     *
     * @param bData
     */
    private void sendCoinCollectResult(byte[] bData) {
        byte[] bOData = new byte[bData.length - 5];
        System.arraycopy(bData, 3, bOData, 0, bOData.length);
        byte[] tret = new byte[bOData.length - 2];
        System.arraycopy(bOData, 2, tret, 0, tret.length);
        String result = ByteUtils.byteArrayToHexString(tret);
        Log.e("devlog", "sendCoinCollectResult: ");
        WbApiModule.doCoinCollection(coinCollectionCallback, result);
    }



    private Callback<CoinCollectionResponse> coinCollectionCallback;
    private boolean isSupportNewTopOff;
    private boolean pulseSuccess;


    /**
     * Room status of the selected machine, read for request parameters and updated with
     * manufacturer and type codes.
     */
    private RoomStatus mStatus;
    /**
     *   判断机器类型
     */
    private  void  judgeMachineType() {
        Log.e("devlog", "judgeMachineType: updateReader：" + updateReader + "--isSupportPulseMachine--" + isSupportPulseMachine);
        if (updateReader && isSupportPulseMachine) {
            getUploadToken();
        } else {

            if (newIsNetworkFlow) {
                switch (viMachineType) {
                    case 0x01:
                        mStatus.setMachine_manufacturer("12");
                        mStatus.setMachine_type("2");
                        break;
                    case 0x07:
                        mStatus.setMachine_manufacturer("10");
                        mStatus.setMachine_type("2");
                        break;
                    case 0x05:
                        mStatus.setMachine_manufacturer("11");
                        mStatus.setMachine_type("2");
                        break;
                    case 0x06:
                        mStatus.setMachine_manufacturer("10");
                        mStatus.setMachine_type("1");
                        break;
                }
                getUploadToken();
            }
            else {
                getMachineType();
            }

        }

    }

    /**
     * device_type is "1" for a dryer and "0" otherwise. Only a status of 200 with a machine_type
     * other than 2 goes on to getUploadToken; type 2, any other status, a null body or a failure
     * stop here.
     */
    private void getMachineType() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppConfig.USER_TOKEN);
        params.put("uln", mStatus.getUln());
        params.put("room_id", mStatus.getRoomId());
        params.put("label_id", mStatus.getLabelId());
        params.put("device_type", mStatus.isDryer() ? "1" : "0");//1是dryer

        WbApiModule.getMachineType(new Callback<UploadReaderInfo>() {
            @Override
            public void onResponse(Call<UploadReaderInfo> call, Response<UploadReaderInfo> response) {
                if (response.body() != null && response.body().getStatus() == 200) {
                    if (response.body().getMachine_type() == 2) {
                    }
                    else {
                        getUploadToken();
                    }
                }
            }

            @Override
            public void onFailure(Call<UploadReaderInfo> call, Throwable t) {

            }
        }, params);
    }


    /**
     * This reply is checked through getStatus_code, unlike getMachineType, which uses getStatus.
     * On 200 the token is stored in AppConfig.UPLOADREADER_TOKEN before both upload calls run, and
     * any other result stops quietly.
     */
    private void getUploadToken() {
        WbApiModule.getCurrentToken(new Callback<UploadReaderInfo>() {
            @Override
            public void onResponse(Call<UploadReaderInfo> call, Response<UploadReaderInfo> response) {
                if (response.body() != null && response.body().getStatus_code()==200){
                    AppConfig.UPLOADREADER_TOKEN=response.body().getToken();
                    uploadReaderData();
                    uploadReaderTransaction();
                }
            }

            @Override
            public void onFailure(Call<UploadReaderInfo> call, Throwable t) {

            }
        });
    }
}
