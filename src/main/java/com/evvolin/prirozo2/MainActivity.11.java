/*
 * Runs the main screen's wallet display, its referral bonus requests and its Bluetooth top-off
 * flow. refreshBalance finds the selected wallet in AppConfig's wallet lists, updates the balance
 * views, and for wallet type "1" may go on to verifyToken or getToken. Referral and start-token
 * requests go out through WbApiModule with Retrofit callbacks, and successful referral replies
 * loop back into refreshBalance. openTopOffDialog decides the next step from its isGp argument:
 * send "GV", fetch a token, or open a cycle dialog. openSelectCycleDialog then resends "GP" data
 * until the deadline in timeout passes. Flags such as isTimeOut, realMoney and currentProcess are
 * shared between these callbacks and dialog listeners.
 */
package com.evvolin.prirozo2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ContentMainBinding;
import com.evvolin.prirozo2.models.PulseStartMachineRequest;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the main screen's view binding, Bluetooth service handle, scan state and top-off flags,
 * which later calls read and overwrite in place.
 */
@SuppressWarnings("CanBeFinal")
public class MainActivity extends BaseActivity implements IBTMainView, CenterDialog.OnCenterItemClickListener, View.OnClickListener {
    private ContentMainBinding binding;
    Dialog cycleDialog;
    private BluetoothLeService mBluetoothLeService;
    private ScanCallback mScanCallback4AutoDetect;
    /**
     * Receives message 4230 carrying the start request bytes built in getDeductMoney.
     */
    private MySendPTHandler mSendPTHandler;
    Timer mTimer;
    /**
     * getDeductMoney copies mVendPrice first and mToken after it into one array.
     */
    byte[] mToken;
    byte[] mVendPrice;
    ProgressDialog progressDialog;
    String pulseMoney;
    HashSet<String> srcSet;
    /**
     * An absolute time in milliseconds; openSelectCycleDialog compares it with
     * System.currentTimeMillis() to decide whether to keep resending GP data.
     */
    long timeout;
    Dialog topOffDialog;
    private byte[] viRandom;
    /**
     * Increased once for each delayed GP resend in openSelectCycleDialog.
     */
    int gpCount;
    /**
     * Read by the scan timer five seconds after startScanSrc; if still false, only a log line is
     * written.
     */
    boolean deviceFound;  //扫描结果
    boolean tokenApiCalled;
    boolean isStack;
    /**
     * Set to 1032 or 1034 when "GV" is sent successfully from the top-off dialog, depending on
     * isGp.
     */
    int currentProcess;
    int escrowPrice;
    /**
     * Reset to zero at the start of each scan.
     */
    int deviceCount;  //扫描计数
    /**
     * Set true when the top-off dialog opens; cleared by Cancel, by a refill prompt, and by any
     * reply or failure from the start-token request.
     */
    private boolean isTimeOut;
    boolean canDoTopOff;
    boolean canDoSuperCycle;
    /**
     * Counts top-off dialog openings; the first uses bottomsheet_topoff_1 as instruction text and
     * later ones use bottomsheet_topoff_4.
     */
    int topOffShowTimes;
    int topOffMoneyNeeded;
    /**
     * The value "0" makes the dialog show an "extra" wording in place of a time.
     */
    String topOffTime;
    /**
     * Chooses PulseStartMachineRequest.generate when true and generateencrypt when false.
     */
    private boolean supportRSA;
    /**
     * When true, refreshBalance returns before any token verification or fetch.
     */
    boolean isScanCode;
    private boolean pulseSuccess;
    /**
     * One-shot flag: refreshBalance clears it before calling getNewBalance(4), so the fetch runs
     * once until something sets it again.
     */
    private boolean getTouchNet;
    /**
     * A positive value with no network makes refreshBalance skip token authorisation.
     */
    private int btNameType;
    private final Handler mHandler1;
    /**
     * Set from getShowPrice(price) when the user accepts a top-off with isGp 3 or 4, then passed
     * into the start request.
     */
    private int realMoney;
    private final BroadcastReceiver mBluetoothReceiver;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback4AutoDetect;
    /**
     * False while the top-off dialog waits for a choice; Cancel, or the isGp 0 path when a drawer
     * exists, sets it true.
     */
    private boolean bTopOffOking;

    @SuppressWarnings("unused")
    @SuppressLint("SetTextI18n")
    private void refreshBalance() {
        // Looks up the wallet whose trans_type matches APP_SETTING_WALLET; wallet "1" gets bonus,
        // add-funds, transaction status and token steps, and all others get a balance or an
        // add-card prompt.
        Log.e("dana", "refreshBalance:AppConfig.APP_SETTING_WALLET: " + AppConfig.APP_SETTING_WALLET);
        Log.e("dana", "refreshBalance:AppConfig.APP_SUPPORT_WALLET_LIST.size: " + AppConfig.APP_SUPPORT_WALLET_LIST.size());
        hideCreditCard();
        showTouchNet();

        // Hidden up front; only the branch for an unusable wallet other than "1" shows it again.
        binding.tvAddCard.setVisibility(View.GONE);
        if (AppConfig.IS_GETBALANCE && getTouchNet && Utils.isNetworkAvailable(mContext)) {
            getTouchNet = false;
            getNewBalance(4);
        }
        // 有多张卡，显示切换钱包
        if (AppConfig.APP_SUCCESS_WALLET_LIST.size() >= 2 && TextUtils.isEmpty(mainId)) {
            binding.llChangeWallet.setVisibility(View.VISIBLE);
        } else {
            binding.llChangeWallet.setVisibility(View.GONE);
        }
        // Every matching wallet overwrites name, balance and success flag, so if two entries share
        // a trans_type the last one wins. The card number is copied only for wallets other than
        // "1".
        for (int i = 0; i < AppConfig.APP_SUPPORT_WALLET_LIST.size(); i++) {
            if (AppConfig.APP_SETTING_WALLET.equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getTrans_type())) {
                AppConfig.APP_SETTING_WALLETNAME = AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getName();
                binding.tvChangeWalletName.setText(AppConfig.APP_SETTING_WALLETNAME);

                AppConfig.APP_SETTING_BALANCE = Utils.formatTouchBalance("" + AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getBalance());
                AppConfig.APP_WALLETCARD_SUCCESS = "success".equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getStatus());
                if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
                    AppConfig.APP_SETTING_CARDNUM = AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getCard_number();
                }
            }
        }
        Log.e("dana", "1refreshBalance: " + AppConfig.APP_SETTING_WALLET);

        if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
            //不是touch
            Log.e("dana", "refreshBalance: 不是kosoft");
            binding.ultvTransStatus.setVisibility(View.GONE);
            binding.tvBonusBalance.setVisibility(View.GONE);
            binding.ivAddFunds.setVisibility(View.GONE);

            // Offline with a stored card number of two or more characters, the cached balance is
            // shown whatever the wallet's status.
            if (!Utils.isNetworkAvailable(mContext) && AppConfig.APP_SETTING_CARDNUM.length() > 1) {
                // 显示余额
                binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
                binding.tvCreditBalance.setVisibility(View.VISIBLE);
            } else {
                if (AppConfig.APP_WALLETCARD_SUCCESS) {
                    // 显示余额
                    binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
                    binding.tvCreditBalance.setVisibility(View.VISIBLE);
                } else {
                    //如果是非touch钱包，并且状态为不可用
                    binding.tvCreditBalance.setVisibility(View.GONE);
                    // With one supported wallet the prompt names it, for example "add_onecard"
                    // text plus the wallet name; with several it uses the generic new-account
                    // text.
                    if (AppConfig.APP_SUPPORT_WALLET_LIST.size() == 1) {
                        binding.tvAddCard.setText(getString(R.string.add_onecard) + " " + AppConfig.APP_SETTING_WALLETNAME);
                    } else {
                        binding.tvAddCard.setText(getString(R.string.add_new_account));
                    }
                    binding.tvAddCard.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The bonus balance appears only when mainId is empty and BONUS_BALANCE is anything
            // other than the string "0".
            if (TextUtils.isEmpty(mainId) && !"0".equals(AppConfig.BONUS_BALANCE)) {
                showBonusBalance();
            }
            if (TextUtils.isEmpty(mainId)) {
                showHomeAddFounds();
            }
            binding.ultvTransStatus.setVisibility(View.VISIBLE);
            binding.tvCreditBalance.setVisibility(View.VISIBLE); //kiosoft用的是tvCreditBalance
            binding.tvAddCard.setVisibility(View.GONE);
            // 显示Trans Status
            if (!Utils.isNetworkAvailable(mContext)) {
                initTransStatus();
            }
            // 是touch，没有网络，并且有塞币需求的情况不需要调用token授权
            if (!Utils.isNetworkAvailable(mContext) && btNameType > 0) {
                return;
            }
            if (isScanCode) {
                return;
            }
            // A non-empty TOKEN_LIST is verified and an empty one triggers getToken(1);
            // tokenApiCalled blocks both once set.
            if (!"".equals(AppConfig.TOKEN_LIST)) {
                if (!tokenApiCalled) {
                    verifyToken();
                }
            } else {
                if (!tokenApiCalled) {
                    getToken(1);
                }
            }
        }
    }


    /**
     * 启动的时候验证余额是否大于0
     */
    @SuppressWarnings("unused")
    private boolean validateBalance() {
        // With no successful wallet, the result is false before any balance is read.
        if (AppConfig.APP_SUCCESS_WALLET_LIST.size() == 0) {
            return false;
        }
        if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
            // Wallets other than "1" parse the formatted balance as an integer; wallet "1" parses
            // ACCOUNT_BALANCE as a double, so "0.50" gives 0.5 and returns true.
            return Integer.parseInt(AppConfig.APP_SETTING_BALANCE) > 0;
        } else {
            if (AppConfig.ACCOUNT_BALANCE != null) {
                try {
                    double acct = Double.parseDouble(AppConfig.ACCOUNT_BALANCE);
                    Log.i("dana", "validateBalance: acct==" + acct);
                    return acct > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Get your balance failed, please login again", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(this, "Get your balance failed, please login again", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    private void setReferredMark() {
        WbApiModule.setReferredMark(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progressBarOff();
                // Starts as an empty object, so if parsing fails optString("success") returns ""
                // and nothing is saved.
                JSONObject jsonObject = new JSONObject();
                try {
                    // A 200 reply is read from the body and any other code from the error body, so
                    // server error JSON is parsed the same way.
                    if (response.code() == 200) {
                        jsonObject = new JSONObject(response.body().string());
                    } else {
                        jsonObject = new JSONObject(response.errorBody().string());
                    }
                } catch (JSONException | IOException exception) {
                    exception.printStackTrace();
                }
                if ("true".equals(jsonObject.optString("success"))) {
                    // Records the referral locally and redraws the balance only when the server
                    // reports success as "true".
                    ConfigManager.saveReferred("1", "1");
                    refreshBalance();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressBarOff();
            }
        });
    }

    private void getReferring() {
        progressBarOn();
        WbApiModule.getReferring(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progressBarOff();
                JSONObject jsonObject;
                try {
                    if (response.code() == 200) {
                        jsonObject = new JSONObject(response.body().string());
                    } else {
                        jsonObject = new JSONObject(response.errorBody().string());
                    }
                    if ("true".equals(jsonObject.optString("success"))) {
                        String amount = jsonObject.optString("amount");
                        // Inserts a decimal point before the last two characters, so "1250"
                        // becomes "12.50" and "500" becomes "5.00".
                        amount = amount.substring(0, amount.length() - 2) + "." + amount.substring(amount.length() - 2);
                        String message;
                        // French on API 24 or later puts the currency sign after the amount;
                        // otherwise the sign comes first and " ." is appended.
                        if (AppConfig.CURRENT_LANGUAGE.equals("fr") && Build.VERSION.SDK_INT >= 24) {
                            message = getString(R.string.main_activity_24) + amount + getString(R.string.currency_sign);
                        } else {
                            message = getString(R.string.main_activity_24) + getString(R.string.currency_sign) + amount + " .";
                        }
                        // The dialog's positive button calls getAmountReferred to claim the bonus.
                        CommonDialog.openDoubleDialog(mContext, getString(R.string.dialog_ok), "", getString(R.string.main_activity_23), message, (dialog, which) -> getAmountReferred(), null, null);
                    }
                } catch (JSONException | IOException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressBarOff();
            }
        });
    }

    private void getAmountReferred() {
        progressBarOn();
        WbApiModule.updateReferring(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progressBarOff();
                JSONObject jsonObject = new JSONObject();
                try {
                    if (response.code() == 200) {
                        jsonObject = new JSONObject(response.body().string());
                    } else {
                        jsonObject = new JSONObject(response.errorBody().string());
                    }
                } catch (JSONException | IOException exception) {
                    exception.printStackTrace();
                }
                // A successful claim redraws the balance; a network failure shows the referral
                // bonus error dialog.
                if ("true".equals(jsonObject.optString("success"))) {
                    refreshBalance();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressBarOff();
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_get_referral_bonus), "");
            }
        });
    }

    @Override
    public BluetoothLeService getBluetoothLeService() {
        return mBluetoothLeService;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private void getDeductMoney(Map<String, String> info) {

        byte[] tempToken = new byte[mVendPrice.length + mToken.length];

        System.arraycopy(mVendPrice, 0, tempToken, 0, mVendPrice.length);
        System.arraycopy(mToken, 0, tempToken, mVendPrice.length, mToken.length);

        // Sends the info map to the start-token endpoint; what happens next depends on the reply's
        // error_type.
        WbApiModule.getStartToken(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progressBarOff();
                // Any reply clears isTimeOut before the body is checked.
                isTimeOut = false;
                try {
                    JSONObject jsonObject;
                    if (response.code() == 200) {
                        jsonObject = new JSONObject(response.body().string());
                        // Only error_type "0" builds and queues a start request; "2" signals
                        // mHandler1 with 2448, and any other value or a non-200 code only closes
                        // the progress views.
                        if (jsonObject.getString("error_type").equals("0")) {

                            String uid;
                            // Uses mainId when one is set, otherwise the logged-in USER_ID.
                            if (TextUtils.isEmpty(mainId)) {
                                uid = AppConfig.USER_ID;
                            } else {
                                uid = mainId;
                            }
                            PulseStartMachineRequest req;
                            if (supportRSA) {
                                // ACCOUNT_BALANCE is read as a decimal integer and converted to
                                // hex, so "250" becomes "fa", then combined with realMoney, uid
                                // and viRandom.
                                req = PulseStartMachineRequest.generate(Integer.toHexString(Integer.parseInt(AppConfig.ACCOUNT_BALANCE)),
                                        realMoney, uid, viRandom);
                            } else {
                                req = PulseStartMachineRequest.generateencrypt(Integer.toHexString(Integer.parseInt(AppConfig.ACCOUNT_BALANCE)),
                                        realMoney, uid, viRandom);
                            }

                            Log.e("0088", "handleMessageptCmd: " + ByteUtils.byteArrayToHexString(req.getData(), "%02X "));
                            // pulseSuccess is set before the request bytes are handed to
                            // mSendPTHandler as the obj of message 4230.
                            pulseSuccess = true;
                            Message msgPt = mSendPTHandler.obtainMessage(4230, req.getData());
                            mSendPTHandler.sendMessage(msgPt);

                        } else if ("2".equals(jsonObject.getString("error_type"))) {
                            mHandler1.sendEmptyMessage(2448);
                            dismissProgressDialog();
                            progressBarOff();
                        } else {
                            dismissProgressDialog();
                            progressBarOff();
                        }
                    } else {
                        dismissProgressDialog();
                        progressBarOff();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressBarOff();
                isTimeOut = false;
            }
        }, info);
    }

    // 扫描周边塞币机，5秒后停止扫描
    private void startScanSrc() {
        // Each scan starts with a zero count and a fresh set, so results from an earlier scan are
        // not carried over.
        deviceCount = 0;
        srcSet = new HashSet<>();
        if (mBluetoothReceiver != null) {
            // On Android T and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
            // broadcasts from other apps do not reach it.
            if (isAndroidT()) {
                registerReceiver(mBluetoothReceiver, makeIntentFilter2(), RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mBluetoothReceiver, makeIntentFilter2());
            }
        }

        try {
            mTimer = new Timer();
            // After 5000 ms the timer thread stops the scan with both callbacks; if no device was
            // found it only posts a log line to the UI thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mBluetoothLeService != null) {
                        mBluetoothLeService.stopScan(mScanCallback4AutoDetect, mLeScanCallback4AutoDetect);
                    }
                    // 没找到说明没靠近，就不获取情景使用默认情景即可
                    if (!deviceFound) {
                        runOnUiThread(() -> {
                            Log.i("dana", "run: 超时扫描，用默认src去getlocation");
                        });
                    }
                }
            }, 5000L);

        } catch (Exception e) {
            e.printStackTrace();
            Log.w("dana", "Timer was canceled");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-card view is handled; it opens MyAccountWebActivity when online and shows a
        // refill error dialog when offline.
        if (v.getId() == R.id.tv_add_card) {
            if (isNetworkAvailable()) {
                startActivity(new Intent(this, MyAccountWebActivity.class));
            } else {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
            }
        }
    }

    private void openTopOffDialog(int isGp, byte[] gp) {
        // Marks the flow as waiting and closes any progress dialog before the sheet is shown.
        isTimeOut = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        topOffShowTimes++;
        Log.w("dana", "openTopOffDialog");
        // topOffMoneyNeeded is replaced by getShowPrice of its own value on every opening.
        topOffMoneyNeeded = getShowPrice(topOffMoneyNeeded);

        int price = Integer.parseInt(pulseMoney);
        String text;

        // Any non-zero isGp shows getShowPrice(pulseMoney); zero shows topOffMoneyNeeded.
        if (isGp != 0) {
            text = Utils.formatMoney(String.valueOf(getShowPrice(price)));
        } else {
            text = Utils.formatMoney(String.valueOf(topOffMoneyNeeded));
        }
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bottomsheet_topoff, null);

        TextView inst = root.findViewById(R.id.tv_inst);
        TextView text_money = root.findViewById(R.id.bottomsheet_topoff_add);
        TextView text_tostart = root.findViewById(R.id.text_bottomsheet_tostart);
        TextView text_time = root.findViewById(R.id.bottomsheet_topoff_time);
        TextView text_money_need = root.findViewById(R.id.bottomsheet_topoff_money);
        if (topOffShowTimes == 1) {
            inst.setText(getString(R.string.bottomsheet_topoff_1));
        } else {
            inst.setText(getString(R.string.bottomsheet_topoff_4));
        }
        // With topOffTime "0", French replaces the text with one coloured sentence; other
        // languages just show "extra".
        if ("0".equals(topOffTime)) {
            if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                text_time.setVisibility(View.GONE);
                text_tostart.setVisibility(View.GONE);
                text_time.setVisibility(View.GONE);
                text_money.setText("Ajoutez les minutes supplémentaires pour " + text);

                SpannableStringBuilder spannable = new SpannableStringBuilder("Ajoutez les minutes supplémentaires pour " + text);
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.col04));
                // The span starts at 41, the length of the French prefix, and covers as many
                // characters as topOffMoneyNeeded has digits, so 150 colours three characters.
                spannable.setSpan(span, 41, String.valueOf(topOffMoneyNeeded).length() + 41, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                text_money.setText(spannable);
            } else {
                text_time.setText("extra");
            }
        } else {
            text_time.setText(topOffTime);
        }
        text_money_need.setText("" + text);

        // The sheet cannot be dismissed by back or outside taps; it is shown first, then given its
        // content, anchored at the bottom, full screen width and 400dp tall.
        topOffDialog = new Dialog(mContext, R.style.dialog2);
        Window window = topOffDialog.getWindow();
        topOffDialog.setCancelable(false);
        topOffDialog.show();
        topOffDialog.getWindow().setContentView(root);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = topOffDialog.getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        lp.width = width;
        lp.height = (int) Utils.dp2px(400, this);

        topOffDialog.getWindow().setAttributes(lp);
        Button btn_cancel = root.findViewById(R.id.btn_bottomsheet_cancel);
        // Both buttons start disabled and are enabled after 2000 ms, so taps in the first two
        // seconds do nothing.
        btn_cancel.setEnabled(false);
        new Handler().postDelayed(() -> btn_cancel.setEnabled(true), 2000);
        // Cancel clears the top-off and super-cycle flags and disconnects; the native ad is shown
        // only when no gp bytes were given.
        btn_cancel.setOnClickListener(v -> {
            isTimeOut = false;
            isStack = false;
            canDoTopOff = false;
            canDoSuperCycle = false;
            bTopOffOking = true;
            topOffDialog.dismiss();
            disconnectBt();
            if (gp == null) {
                AdvertisingManager.getInstance().showNativeAd(this);
            }
        });
        Button btn_ok = root.findViewById(R.id.btn_bottomsheet_ok);
        btn_ok.setEnabled(false);
        new Handler().postDelayed(() -> btn_ok.setEnabled(true), 2000);
        bTopOffOking = false;
        btn_ok.setOnClickListener(v -> {
            Log.e("dana", "openTopOffDialog:isGp " + isGp);
            // isGp 3 and 4 first check the account with enoughBalance(ACCOUNT_BALANCE, price,
            // escrowPrice). If there is enough, realMoney is set and "GV" is sent; if not, the
            // refill dialog opens and Bluetooth disconnects.
            if (isGp == 3) {
                topOffDialog.dismiss();
                progressBarOn1();
                if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                    realMoney = getShowPrice(Integer.parseInt("" + price));
                    // A successful send records currentProcess 1032; a failed send shows the
                    // no-info dialog and disconnects.
                    if (mBluetoothLeService.sendData(null, "GV")) {
                        currentProcess = 1032;
                        progressBarOff();
                    } else {
                        ui_dialog_get_noInfo();
                        disconnectBt();
                    }
                } else {
                    isTimeOut = false;
                    ui_dialog_refill_account();
                    disconnectBt();
                }
            } else if (isGp == 4) {
                topOffDialog.dismiss();
                progressBarOn1();
                if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                    // Unlike isGp 3, this path clears isTimeOut before sending, and a failed send
                    // shows the start-failure dialog.
                    isTimeOut = false;
                    realMoney = getShowPrice(Integer.parseInt("" + price));
                    if (mBluetoothLeService.sendData(null, "GV")) {
                        currentProcess = 1034;
                        progressBarOff();
                    } else {
                        ui_dialog_start_fail();
                        disconnectBt();
                    }
                } else {
                    isTimeOut = false;
                    ui_dialog_refill_account();
                    disconnectBt();
                }
            } else if (isGp == 0) {
                Log.e("dana", "openTopOffDialog: falseisGp " + isGp);
                // isGp 0 asks for a new token with getToken(5) and locks the drawer closed while
                // that runs.
                getToken(5);
                topOffDialog.dismiss();
                if (drawer != null) {
                    bTopOffOking = true;
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            } else {
                topOffDialog.dismiss();
                // Any other isGp, such as 1 or 2, goes on to openSelectCycleDialog with the same
                // gp bytes.
                openSelectCycleDialog(isGp, gp);
            }
        });
    }

    private void openSelectCycleDialog(int isGp, byte[] gp) {
        // isGp 1 reuses an open cycle dialog and, if the deadline has not passed, resends gp as
        // "GP" after two seconds; past the deadline it disconnects and closes the dialog.
        if (isGp == 1) {
            if (cycleDialog == null || !cycleDialog.isShowing()) { // 判断doalog是否存在并且未显示
                openCycleDialog(mContext);
            }
            Log.d("dana", "magTagCode");
            long currentTime = System.currentTimeMillis();
            Log.w("dana", "currentTime2==" + currentTime);

            if (currentTime < timeout) {
                new Handler().postDelayed(() -> {
                    if (currentProcess != 0 || mBluetoothLeService != null) {
                        mBluetoothLeService.sendData(gp, "GP");
                        gpCount++;
                    }
                }, 2000);
            } else {
                disconnectBt();
                cycleDialog.dismiss();
            }

        } else if (isGp == 2) {
            openConfirmCycleDialog();

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
