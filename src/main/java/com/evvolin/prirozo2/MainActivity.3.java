/*
 * Handles the account side of the home screen: fetching the backend public key, loading wallet
 * balances, charging a payment, and setting up the top bar and ads. getPublicKeyNew and
 * getPublicKey store the key through ConfigManager and can then call getNewBalance. getNewBalance
 * and deductMoney both return early while that stored key is empty, so a key fetch has to succeed
 * first. Both build the same envelope: a JSON payload is encrypted, its last 24 characters are
 * split off, and those 24 characters go into an RSA-encrypted ticket and later decrypt the
 * response. Results go into static AppConfig wallet state or are reported as numeric message codes
 * on mHandler1.
 */
package com.evvolin.prirozo2;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.evvolin.prirozo2.RoomStatus.NotificationCountdown;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ContentMainBinding;
import com.evvolin.prirozo2.models.AccountBalance;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Encrypt;
import com.evvolin.prirozo2.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements IBTMainView, CenterDialog.OnCenterItemClickListener,
        View.OnClickListener {

    /**
     * View binding; its rlContentMain child tree is what initBannerAd pads.
     */
    private ContentMainBinding binding;
    private String mDeviceName;
    /**
     * Cleared whenever a deduction response arrives, whatever its outcome.
     */
    private boolean isTimeOut;
    /**
     * The 24-character key split from the latest deduction payload, which the deduction callback
     * uses to decrypt its response. It is a field, so a second deductMoney call before the first
     * response overwrites it.
     */
    String ranNum;
    /**
     * Only used to AES-decrypt the certificate response in getPublicKeyNew.
     */
    private final String aesKey;
    /**
     * Set to true after a successful deduction, but only when isNewAdc is false.
     */
    private boolean startEA;
    private boolean isNewAdc;
    /**
     * Sent with every deduction and replaced by the primary_id of each successful one, so each
     * charge carries the id of the previous one.
     */
    private String supplementTransId;
    /**
     * Receives the numeric message codes (288, 278, 2448) posted by the network callbacks below.
     */
    private final Handler mHandler1;

    /**
     * Set to true after a balance refresh that took the sign-in or IS_GETBALANCE path.
     */
    private boolean getTouchNet;
    /**
     * isCutOffDate is written only by getCutDate. isSignIn makes getPublicKey fetch the balance
     * and makes getNewBalance run deleteCard; getNewBalance clears it afterwards.
     */
    private boolean isCutOffDate, isSignIn;
    /**
     * Set by onRestart while a native ad is showing, and consumed once by initBannerAd to skip one
     * native-ad load.
     */
    private boolean isNotNeedRequestAd;

    /**
     * Requests the balances of all wallets and rebuilds AppConfig.APP_SUPPORT_WALLET_LIST,
     * APP_SUCCESS_WALLET_LIST and APP_SETTING_WALLET from them. The argument is only logged.
     */
    private void getNewBalance(int i) {
        Log.e("robin", "getNewBalance:哪一个 " + i);
        // Without a stored public key no request is made at all, and the wallet state stays as it
        // was.
        if (ConfigManager.getLocalPublicKey().length() <= 0) {
            Log.e("robin", "toNextActivity: public为空");
            return;
        }
        // Left-pads USER_ID with zeros to 12 characters; for example "4321" becomes
        // "000000004321", and an id already 12 or more characters long is left unchanged.
        final StringBuilder id = new StringBuilder(AppConfig.USER_ID);

        String currentdate;
        while (id.length() < 12) {
            id.insert(0, "0");
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        currentdate = df.format(cal.getTime());
        Random random = new Random();

        // uuid is the 14-digit timestamp followed by two digits, each from 0 to 8 because
        // nextInt(9) excludes 9, giving 16 characters in total.
        String random_number = currentdate + random.nextInt(9) + random.nextInt(9);
        Map<String, String> params = new HashMap<>();
        params.put("trans_type", "0");
        params.put("account_number", id.toString());
        params.put("card_number", "");
        params.put("uln", AppConfig.LOCATION_CODE);
        params.put("uuid", random_number);
        String paramEncry = Encrypt.encryString(JSON.toJSONString(params));
        // The last 24 characters of the encrypted output are kept apart: they are not sent as
        // data, but travel inside the ticket and later decrypt the reply.
        String encryString = paramEncry.substring(0, paramEncry.length() - 24);
        final String randomNumber = paramEncry.substring(paramEncry.length() - 24);

        // Uses AppConfig.USER_PUBLIC_KEY. Line breaks are removed before the fixed 26- and
        // 24-character trims, so the offsets count one continuous string; a string too short for
        // them makes substring throw here, outside any try.
        String clientpublicKeys = new String(Base64.decode(AppConfig.USER_PUBLIC_KEY, Base64.NO_WRAP));
        clientpublicKeys = clientpublicKeys.replaceAll("(\r\n|\r|\n|\n\r)", "");
        String clientpublicKey = clientpublicKeys.substring(26, clientpublicKeys.length() - 24);

        // The ticket is "FF", the current epoch seconds, and the same 24 characters used later to
        // decode this response.
        String ticket = "FF" + (System.currentTimeMillis() / 1000) + randomNumber;
        String key = "";
        try {
            key = Encrypt.RsaEncrypt(ticket, clientpublicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> parm = new HashMap<>();
        parm.put("user_id", AppConfig.USER_ID);
        parm.put("encryption_data", encryString);
        parm.put("trans_conditions", key);
        parm.put("token", AppConfig.USER_TOKEN);

        WbApiModule.getNewBalance(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only HTTP 200 is handled; any other code is dropped silently, with no
                    // dialog.
                    if (response.code() == 200) {
                        // Both lists are cleared before parsing, so a parse failure or error_type
                        // "2" leaves them empty rather than stale.
                        ConfigManager.saveShouldRefreshBalance(false);
                        AppConfig.APP_SUPPORT_WALLET_LIST.clear();
                        AppConfig.APP_SUCCESS_WALLET_LIST.clear();
                        JSONObject responseObject = new JSONObject(response.body().string());
                        String userData = responseObject.getString("message");
                        String error_type = responseObject.getString("error_type");
                        // error_type "2" posts 2448 and stops before decryption, leaving the
                        // wallet selection unchanged.
                        if ("2".equals(error_type)) {
                            mHandler1.sendEmptyMessage(2448);
                            return;
                        }
                        String balance = Encrypt.decodeString(userData, randomNumber);
                        Log.e("robin", "onResponse userData: " + balance);
                        Gson gson = new Gson();
                        AccountBalance jsonBean = gson.fromJson(balance, AccountBalance.class);
                        List<AccountBalance.AccountBalanceBean> account_balance = jsonBean.getAccount_balance();
                        // Moves the first entry with trans_type "6" to the front. For [1,6,3],
                        // add(0) gives [6,1,6,3] and remove(2) gives [6,1,3].
                        if (AppConfig.ATRIUM_SIGN_IN) {
                            for (int i = 0; i < account_balance.size(); i++) {
                                if ("6".equals(account_balance.get(i).getTrans_type())) {
                                    account_balance.add(0, account_balance.get(i));
                                    account_balance.remove(i + 1);
                                    break;
                                }
                            }
                        }
                        Log.e("robin", "onResponse: AppConfig.ATRIUM_SIGNIN" + AppConfig.ATRIUM_SIGN_IN);
                        // Becomes false only when an entry matching the selected wallet is not
                        // both enabled and successful; if several entries match, the last one
                        // decides.
                        boolean flag = true;
                        for (int i = 0; i < account_balance.size(); i++) {
                            // trans_type "1" is the PriroZo wallet
                            if ("1".equals(account_balance.get(i).getTrans_type()) && "enable".equals(account_balance.get(i).getPayment())) {
                                AppConfig.SUPPORT_PRIROZO = true;
                            } else if ("1".equals(account_balance.get(i).getTrans_type())) {
                                AppConfig.SUPPORT_PRIROZO = false;
                            }

                            // whether the currently selected wallet is usable
                            if (AppConfig.APP_SETTING_WALLET.equals(account_balance.get(i).getTrans_type())) {
                                if ("enable".equals(account_balance.get(i).getPayment()) && "success".equals(account_balance.get(i).getStatus())) {
                                    flag = true;
                                } else if (AppConfig.APP_SETTING_WALLET.equals(account_balance.get(i).getTrans_type())) {
                                    flag = false;
                                }
                            }
                            // Called on every pass of the loop, so it also runs after each change
                            // to SUPPORT_PRIROZO.
                            ConfigManager.saveSupportWallet();

                            // Enabled wallets go into the support list, and those also marked
                            // success go into the success list too, so the success list is always
                            // a subset of the support list.
                            if ("enable".equals(account_balance.get(i).getPayment())) {
                                AppConfig.APP_SUPPORT_WALLET_LIST.add(account_balance.get(i));
                                Log.e("robin", "onResponse: " + account_balance.get(i).getTrans_type());
                                if ("success".equals(account_balance.get(i).getStatus())) {
                                    AppConfig.APP_SUCCESS_WALLET_LIST.add(account_balance.get(i));
                                }
                            }
                        }
                        // The fallback runs when the selected wallet is unusable or no wallet
                        // succeeded. It picks "1" if SUPPORT_PRIROZO, else the first successful
                        // wallet, else the first enabled one, else "1". Example: with
                        // SUPPORT_PRIROZO false and success list [3,5], the selection becomes "3".
                        if (!flag || AppConfig.APP_SUCCESS_WALLET_LIST.size() == 0) {
                            if (AppConfig.SUPPORT_PRIROZO) {
                                AppConfig.APP_SETTING_WALLET = "1";
                            } else {
                                if (AppConfig.APP_SUCCESS_WALLET_LIST.size() > 0) {
                                    AppConfig.APP_SETTING_WALLET = AppConfig.APP_SUCCESS_WALLET_LIST.get(0).getTrans_type();
                                } else {
                                    if (AppConfig.APP_SUPPORT_WALLET_LIST.size() > 0) {
                                        AppConfig.APP_SETTING_WALLET = AppConfig.APP_SUPPORT_WALLET_LIST.get(0).getTrans_type();
                                    } else {
                                        AppConfig.APP_SETTING_WALLET = "1";
                                    }

                                }
                            }
                        }
                        ConfigManager.saveSupportWalletList(AppConfig.APP_SUPPORT_WALLET_LIST);
                        // On the sign-in or IS_GETBALANCE path, deleteCard runs first and both
                        // triggers are cleared, so a later refresh takes the plain branch. Both
                        // branches save the selection with mode 3.
                        if (isSignIn || AppConfig.IS_GETBALANCE) {
                            deleteCard();
                            AppConfig.IS_GETBALANCE = false;
                            getTouchNet = true;
                            isSignIn = false;
                            Log.e("robin", "刷新account_balance: " + AppConfig.APP_SETTING_WALLET);
                            ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET, 3);
                        } else {
                            Log.e("robin", "onResponse: 普通的刷新");
                            ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET, 3);
                        }
                        // UI refresh happens only after the lists and selection are final.
                        refreshBalance();
                        Log.e("robin", " AppConfig.APP_SUPPORT_WALLENT: " + AppConfig.APP_SETTING_WALLET);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only transport failures show the balance error dialog.
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_get_balance), "");
            }
        }, parm);
    }

    /**
     * Re-checks the selected wallet against the support list and switches away from it when the
     * entry whose name matches is not in success state.
     */
    private void deleteCard() {
        // Returning on an empty success list also keeps the get(0) below from throwing.
        if (AppConfig.APP_SUCCESS_WALLET_LIST.size() == 0) {
            return;
        }
        for (int i = 0; i < AppConfig.APP_SUPPORT_WALLET_LIST.size(); i++) {
            if (AppConfig.APP_SETTING_WALLET.equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getName())
                    && !"success".equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getStatus())) {
                // Replaces the selection with "1" if SUPPORT_PRIROZO, otherwise with the first
                // successful wallet's trans_type.
                if (AppConfig.SUPPORT_PRIROZO) {
                    AppConfig.APP_SETTING_WALLET = "1";
                } else {
                    AppConfig.APP_SETTING_WALLET = AppConfig.APP_SUCCESS_WALLET_LIST.get(0).getTrans_type();
                }
            }
        }
        // Saves with mode 2 even when nothing changed.
        ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET, 2);

    }

    /**
     * Stores the response message as the public key unchanged, and fetches balances only while
     * isSignIn is set.
     */
    private void getPublicKey(Map<String, String> parm) {

        WbApiModule.getClientPublicKey(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        JSONObject olddata = new JSONObject(response.body().string());
                        int status = olddata.getInt("status");
                        if (status == 200) {
                            Log.e("robin", "getClientPublicKeyonResponse: " + olddata.getString("message"));
                            // Failures below store an empty key, which makes getNewBalance and
                            // deductMoney return early. A non-200 HTTP code leaves the stored key
                            // as it was.
                            ConfigManager.savePublicKey(olddata.getString("message"));
                            if (isSignIn) {
                                getNewBalance(2);
                            }

                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ConfigManager.savePublicKey("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ConfigManager.savePublicKey("");
            }
        }, parm);
    }

    /**
     * Gets the key in AES-encrypted form, stores it Base64-encoded, and always follows a
     * successful fetch with a balance load.
     */
    private void getPublicKeyNew(Map<String, String> parm) {

        WbApiModule.getCertificatePublicKey(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        JSONObject olddata = new JSONObject(response.body().string());
                        int status = olddata.getInt("status");
                        if (status == 200) {
                            String strArc = Encrypt.aesDecode(olddata.getString("message"), aesKey);
                            Log.e("robin", "onResponse: " + strArc);
                            // Keeps the decrypted text up to one character past the last '-'. For
                            // "ab-c-XY" the last '-' is at 4, so "ab-c-X" is kept. If '-' is the
                            // final character, substring throws and the catch stores an empty key.
                            ConfigManager.savePublicKey(Base64.encodeToString(strArc.substring(0, strArc.lastIndexOf("-") + 2).getBytes("UTF-8"), Base64.NO_WRAP));
                            // Setting IS_GETBALANCE makes the following getNewBalance take the
                            // deleteCard branch.
                            AppConfig.IS_GETBALANCE = true;
                            getNewBalance(3);

                        }
                    } else {
                        ConfigManager.savePublicKey("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ConfigManager.savePublicKey("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ConfigManager.savePublicKey("");
            }
        }, parm);
    }

    /**
     * Updates isCutOffDate only for status_code 200; other responses and failures keep the
     * previous value.
     */
    private void getCutDate(String machine_id) {
        WbApiModule.getCutOffDate(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String str = response.body().string();
                        JSONObject jsonObject = new JSONObject(str);
                        int status_code = jsonObject.getInt("status_code");
                        if (status_code == 200) {
                            isCutOffDate = jsonObject.getBoolean("data");
                        }
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        }, machine_id);
    }

    //扣款
    private void deductMoney(String amount) {
        // The checks run in order: network, stored key, then Utils.ChangeBalanceEn on the amount
        // and on whether mainId is empty. Each failure posts 288 and sends no request; the balance
        // failure also opens the refill dialog first.
        if (!Utils.isNetworkAvailable(mContext)) {
            Log.e("robin", "onReceive: 没有网络");
            mHandler1.sendEmptyMessage(288);
            return;
        }
        if (ConfigManager.getLocalPublicKey().length() <= 0) {
            Log.e("robin", "onReceive: publickey为空");
            mHandler1.sendEmptyMessage(288);
            return;
        }
        boolean changeBalanceEn = Utils.ChangeBalanceEn(amount, TextUtils.isEmpty(mainId));
        if (!changeBalanceEn) {
            ui_dialog_refill_account();
            mHandler1.sendEmptyMessage(288);
            return;
        }
        final Map<String, Object> param = new HashMap<>();
        final StringBuilder accountnumber = new StringBuilder();
        // With a mainId, main_id goes both into the encrypted payload and, below, into the outer
        // request.
        if (TextUtils.isEmpty(mainId)) {
            accountnumber.append(AppConfig.USER_ID);
        } else {
            param.put("main_id", mainId);
        }

        String currentdate;
        while (accountnumber.length() < 12) {
            accountnumber.insert(0, "0");
        }

        Calendar cal = Calendar.getInstance();
        // Both formats read the same Calendar, so app_trans_datetime and random_number describe
        // the same instant.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String transDatetime = df.format(cal.getTime());
        SimpleDateFormat dit = new SimpleDateFormat("yyyyMMddHHmmss");
        currentdate = dit.format(cal.getTime());
        Random random = new Random();

        String random_number = currentdate + random.nextInt(9) + random.nextInt(9);
        param.put("account_number", AppConfig.USER_ID);
        // A non-numeric amount makes parseInt throw here, outside any try.
        param.put("amount", Integer.parseInt(amount));
        param.put("app_trans_datetime", transDatetime);
        param.put("uln", AppConfig.LOCATION_CODE);
        param.put("bluetooth", mDeviceName);
        param.put("random_number", random_number);
        // 1 for a sub-account charge (mainId set), otherwise 0.
        param.put("sign_sub_account", !TextUtils.isEmpty(mainId) ? 1 : 0);
        // card_number is sent only for wallets other than "1".
        if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
            param.put("card_number", AppConfig.APP_SETTING_CARDNUM);
        }
        param.put("trans_type", AppConfig.APP_SETTING_WALLET);
        param.put("supplement_trans_id", supplementTransId);
        Log.e("robin", "okhttpdeduct money:  " + param);
        String jsonString = JSON.toJSONString(param);
        String paramEncry = Encrypt.encryString(jsonString);
        String encryString = paramEncry.substring(0, paramEncry.length() - 24);
        ranNum = paramEncry.substring(paramEncry.length() - 24);
        Log.e("robin", "deductmoney: " + AppConfig.USER_PUBLIC_KEY);
        byte[] decodeBase64 = Base64.decode(AppConfig.USER_PUBLIC_KEY, Base64.NO_WRAP);
        String clientpublicKeys = new String(decodeBase64);
        clientpublicKeys = clientpublicKeys.replaceAll("(\r\n|\r|\n|\n\r)", "");
        String clientpublicKey = clientpublicKeys.substring(26, clientpublicKeys.length() - 24);

        String ticket = "FF" + (System.currentTimeMillis() / 1000) + paramEncry.substring(paramEncry.length() - 24);
        String key = "";
        try {
            // On RSA failure Bluetooth is disconnected and the name dialog is dismissed, but
            // execution continues with key left empty.
            key = Encrypt.RsaEncrypt(ticket, clientpublicKey);
        } catch (Exception e) {
            e.printStackTrace();
            disconnectBt();
            dismissProgressDialogNewBtName();
        }

        Map<String, String> parm = new HashMap<>();
        parm.put("user_id", AppConfig.USER_ID);
        parm.put("encryption_data", encryString);
        parm.put("trans_conditions", key);
        if (!TextUtils.isEmpty(mainId)) {
            parm.put("main_id", mainId);
        }
        parm.put("token", AppConfig.USER_TOKEN);
        WbApiModule.machineOffline(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every response, successful or not, turns the progress bar off and clears
                // isTimeOut.
                progressBarOff();
                isTimeOut = false;
                try {
                    if (response.code() == 200) {
                        String str = response.body().string();
                        JSONObject jsonObject2 = new JSONObject(str);
                        // On error_type "0" the message is decrypted with ranNum, primary_id is
                        // kept for the next charge, and 278 is posted after 5000 ms. A missing
                        // error_type or primary_id throws JSONException, which is reported as 288.
                        if (jsonObject2.getString("error_type").equals("0")) {
                            String strSync = Encrypt.decodeString(jsonObject2.getString("message"), ranNum);
                            Log.e("robin", "onResponse扣款成功1: " + strSync);
                            JSONObject jsonObject = new JSONObject(strSync);
                            supplementTransId = jsonObject.getString("primary_id");
                            if (!isNewAdc) {
                                startEA = true;
                            }
                            mHandler1.sendEmptyMessageDelayed(278, 5000);
                        } else if ("2".equals(jsonObject2.getString("error_type"))) {
                            mHandler1.sendEmptyMessage(2448);
                            dismissProgressDialog();
                            progressBarOff();
                        } else {
                            Log.e("robin", "11vendmoney : " + str);
                            mHandler1.sendEmptyMessage(288);
                        }
                    } else {
                        // Non-200 codes, parse errors and transport failures are all reported the
                        // same way, as 288.
                        mHandler1.sendEmptyMessage(288);
                    }

                } catch (JSONException | IOException e) {
                    mHandler1.sendEmptyMessage(288);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("robin", "onResponse: 扣款onFailure");
                mHandler1.sendEmptyMessage(288);
            }
        }, parm);


    }

    /**
     * Switches the header to the user-info line and marks Home as the active bottom tab, setting
     * Room Status and Request Service to their off icons and text colour.
     */
    private void showTopBar() {
        mTitle.setVisibility(View.GONE);
        bar_userinfo_line.setVisibility(View.VISIBLE);
        bottom_home_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));
        bottom_home_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));
        bottom_room_status_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_request_service_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_home_img.setImageResource(R.drawable.bottom_home_on);
        bottom_home_img.setColorFilter(getResources().getColor(R.color.color_bottom_button));
        bottom_room_status_img.setImageResource(R.drawable.bottom_roomstatus_off);
        bottom_request_service_img.setImageResource(R.drawable.bottom_request_off);
    }

    /**
     * The cast assumes the first child of the first child of rlContentMain is a ConstraintLayout;
     * any other view type throws ClassCastException.
     */
    private void initBannerAd() {
        // 设置RootView距离底部的距离，为底部广告留下位置
        ConstraintLayout layout = (ConstraintLayout) ((ViewGroup) binding.rlContentMain.getChildAt(0)).getChildAt(0);
        // The 80 dp bottom padding leaves room for the banner, which is anchored to bottom_bar.
        layout.setPadding(0, 0, 0, Utils.dip2px(this, 80));
        // 显示底部广告
        AdvertisingManager.getInstance().addBannerToRelativeLayoutLocByWidget(this,
                MainActivity.class.getSimpleName(), mRlRootFrame, R.id.bottom_bar, 2);
        // A skip set by onRestart suppresses exactly one native-ad load, then is cleared.
        if (isNotNeedRequestAd) {
            isNotNeedRequestAd = false;
        }else {
            AdvertisingManager.getInstance().loadNativeAd(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Remembering a visible native ad lets the next initBannerAd call skip reloading it.
        if (AdvertisingManager.getInstance().isNativeAdShow()) {
            isNotNeedRequestAd = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new NotificationCountdown is built with the application context on every start, and no
        // reference to it is kept here.
        NotificationCountdown notificationCountdown = new NotificationCountdown(
                mContext.getApplicationContext());
    }
}
