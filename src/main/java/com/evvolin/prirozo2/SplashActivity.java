/*
 * Splash screen that starts the app and then hands off to the right screen. onCreate sets the
 * window styling, fixes the language for some app variants, makes sure a device UUID exists and
 * drops a stored login older than one hour. onResume checks Play Services and then, after a short
 * delay, compares the installed version with the Play Store listing. Unless the user accepts the
 * update prompt, control then runs strictly in order: Bluetooth-name support lookup, encrypted
 * wallet-balance request, optional language fetch, and finally startActivity plus finish(). Each
 * network step moves on to the next one on success, on error response and on failure alike.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.AccountBalance;
import com.evvolin.prirozo2.modules.ConfigApiModule;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.LanguageResponse;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.Encrypt;
import com.evvolin.prirozo2.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Request code passed to the Play Services error dialog so a resolution result can be tied
     * back to this screen.
     */
    static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;
    private String aesKey = AppConfig.APP_AES_KEY;
    /**
     * Delay in milliseconds between onResume and the start of the Play Store version check.
     */
    static int SPLASH_TIME_OUT = 1000;
    /**
     * Session lifetime in milliseconds: 3600000 ms is one hour. A stored login older than this is
     * cleared in onCreate.
     */
    static int SESSION_TIME_OUT = 3600000;
    String currentVersion;
    Intent nextIntent;
    Context mContext;
    Activity mActivity;
    private int tonext = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (AppDict.isPIERCEPAY()) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else
                getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        getSupportActionBar().hide();

        setContentView(R.layout.activity_splash);

        if (AppDict.isPIERCEPAY())
            findViewById(R.id.splash_bg).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        mContext = this;
        mActivity = this;

        // The update check is only attempted when a network is available.
        if (Utils.isNetworkAvailable(this)) {
            checkForUpdates();
        }

        // Loads the last saved Bluetooth-name flag so it has a value before getAppSupportNweBtName
        // refreshes it from the server.
        AppConfig.SUPPORT_NEW_BT_NAME = ConfigManager.getSupportNewBTName();

        // Computes a SHA digest of each signing certificate and logs it as Base64. Lookup or
        // digest errors are ignored, so startup continues either way.
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashCodeInBase64 = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", "KeyHash:" + hashCodeInBase64);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }

        // These app variants always run in English. The locale is applied and saved as both the
        // setting language and the current language.
        if (AppDict.isHercules() || AppDict.isALS() || AppDict.isPILIP() || AppDict.isWASHCOPay() || AppDict.isWASHCLEANPay()) {

            String locale = "en";

            Utils.SwitchLanguage(MyApplication.getLanguageContext(), locale);
            AppConfig.APP_SETTING_LANGUAGE = locale;
            AppConfig.CURRENT_LANGUAGE = AppConfig.APP_SETTING_LANGUAGE;

            ConfigManager.saveLanguage(AppConfig.APP_SETTING_LANGUAGE);
            ConfigManager.saveCurrentLanguage(AppConfig.APP_SETTING_LANGUAGE);
        }

        currentVersion = Utils.getCurrentVersion(mContext);

        // Creates a random device UUID only when none has been stored yet.
        if ("".equals(AppConfig.DEVICE_UUID)) {
            ConfigManager.saveUuid(UUID.randomUUID().toString());
        }

        // A missing "lastLogin" reads as 0, so the elapsed time equals the current epoch time,
        // which is far above one hour. In that case the saved user info is removed too.
        long lastLoginTime = System.currentTimeMillis() - MyApplication.sharedPref.getLong("lastLogin", 0);
        if (lastLoginTime > SESSION_TIME_OUT) {
            ConfigManager.removeUserInfo();
        }
    }


    /**
     * Forces fontScale to 1.0 on every call, so the system font-size setting does not resize this
     * screen's text.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration config = res.getConfiguration();
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The version check and everything chained after it start only when Play Services is
        // available. If it is not, the splash stays open.
        if (checkPlayServices()) {
            //check version each time app started
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new GetVersionCode().execute();
                }
            }, SPLASH_TIME_OUT);
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        System.out.println(resultCode);
        // Any result other than SUCCESS returns false. The error dialog appears only when the user
        // can resolve the error.
        if (resultCode != ConnectionResult.SUCCESS) {
            int installedVersion = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            System.out.println("installed version code: " + installedVersion);

            if (apiAvailability.isUserResolvableError(resultCode)) {
                final Dialog dialog = apiAvailability.getErrorDialog(this, resultCode,
                        SplashActivity.REQUEST_CODE_RECOVER_PLAY_SERVICES);
                // The listener returns true for every key, so the dialog cannot be dismissed with
                // other keys. Back closes both the dialog and this activity.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                            dialog.dismiss();
                        }
                        return true;
                    }
                });
                dialog.show();
            }

            return false;
        }
        return true;
    }

    /**
     * Handles the language list, which is fetched only for a logged-in user. Whatever the result,
     * it continues to toNextActivityAfterLanguage.
     */
    private Callback<LanguageResponse> checkLanguagecallback = new Callback<LanguageResponse>() {
        @Override
        public void onResponse(Call<LanguageResponse> call, Response<LanguageResponse> response) {
            response.code();
            String language = "";
            switch (AppConfig.CURRENT_LANGUAGE) {
                case "en":
                    language = getString(R.string.english);
                    break;
                case "fr":
                    language = getString(R.string.french);
                    break;
                case "es":
                    language = getString(R.string.spanish);
                    break;
            }
            // Only a 200 response updates the supported languages. Server names "english",
            // "french" and "spanish" map to the codes en, fr and es, and any other name is
            // skipped.
            if (response.code() == 200) {
                String[] strings = response.body().getLang();
                for (String lang : strings) {
                    if ("english".equals(lang)) {
                        AppConfig.APP_SUPPORT_LANGUAGE.add("en");
                    } else if ("french".equals(lang)) {
                        AppConfig.APP_SUPPORT_LANGUAGE.add("fr");
                    } else if ("spanish".equals(lang)) {
                        AppConfig.APP_SUPPORT_LANGUAGE.add("es");
                    }
                }
                ConfigManager.saveSupportLanguage(AppConfig.APP_SUPPORT_LANGUAGE);
            }

            toNextActivityAfterLanguage();
        }

        @Override
        public void onFailure(Call<LanguageResponse> call, Throwable t) {
            toNextActivityAfterLanguage();
            t.printStackTrace();
        }
    };

    /**
     * The int argument is used only in the log message and marks which path called this method. An
     * empty USER_ID skips the language request.
     */
    private void toNextActivity(int i) {
        Log.e("robin", "toNextActivity: " + tonext + "AppConfig.USER_ID==" + AppConfig.USER_ID + "--I==" + i);
        if ("".equals(AppConfig.USER_ID)) {
            toNextActivityAfterLanguage();
        } else {
            WbApiModule.checkLanguage(checkLanguagecallback);
        }
    }

    /**
     * Routing: with no SRC the user goes to SrcActivity, otherwise to sign-in. A logged-in user
     * instead goes to ServiceOnlyActivity when SERVICE_ONLY is "1" (except on PILIP), to
     * NewRoomStatusActivity on campus builds, or else to MainActivity.
     */
    private void toNextActivityAfterLanguage() {
        if ("".equals(AppConfig.SRC)) {
            nextIntent = new Intent(SplashActivity.this, SrcActivity.class);
        } else {
            nextIntent = SignInActivity2.getCallingIntent(this);
        }

        if (!"".equals(AppConfig.USER_ID)) {
            if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()) {
                nextIntent = new Intent(SplashActivity.this, ServiceOnlyActivity.class);
            } else if (AppConfig.APP_IS_CAMPUS) {
                nextIntent = new Intent(SplashActivity.this, NewRoomStatusActivity.class);
            } else {
                nextIntent = new Intent(SplashActivity.this, MainActivity.class);
            }
        }

        // Stores the running version before leaving. finish() then removes the splash from the
        // back stack.
        ConfigManager.saveCurrentVersion(currentVersion);

        startActivity(nextIntent);
        finish();
    }

    /**
     * Prompts the user to update. "Yes" opens the store listing and does not continue the startup
     * chain. "No" continues with getAppSupportNweBtName.
     */
    private void openUpdateAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setTitle(getString(R.string.splash_newversion_title));
        builder.setMessage(getString(R.string.splash_newversion_msg));

        builder.setPositiveButton(getString(R.string.popup_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String appPackageName = getPackageName();
                try {
                    // Tries the Play Store app first. If no activity can handle the market URI, it
                    // falls back to the web listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        builder.setNegativeButton(getString(R.string.popup_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getAppSupportNweBtName();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons only exist after show(), so their colours can only be set after that call.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mActivity, R.color.color_button_back));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mActivity, R.color.color_button_back));
    }


    /**
     * Background task that reads the published version from the Play Store page. Its result
     * decides whether the update prompt is shown.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                // Any exception, such as a timeout after 10000 ms or a missing element when
                // first() returns null, is caught and leaves newVersion null.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + mContext.getPackageName() + "&hl=it").timeout(10000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    Elements element = document.select("div[itemprop=softwareVersion]");
                    if (element != null) {
                        newVersion = element.first().ownText();
                        Log.w("NewVersion", newVersion);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty online version counts as "no update needed", so startup continues.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (Utils.updateRequired(currentVersion, onlineVersion)) {
                    openUpdateAppDialog();
                } else
                    getAppSupportNweBtName();
            } else
                getAppSupportNweBtName();

            Log.d("update", "Current version " + currentVersion + ", playstore version " + onlineVersion);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through Utils.attachBaseContext before the activity uses it.
        super.attachBaseContext(Utils.attachBaseContext(newBase));
    }

    //获取Kiosoft余额
    private void getNewBalance() {
        // With no stored local public key the balance request is skipped and routing continues
        // right away.
        String rsa_public = ConfigManager.getLocalPublicKey();
        if (rsa_public.length() <= 0) {
            Log.e("robin", "toNextActivity: public为空");
            toNextActivity(1);
            return;
        }
        // Left-pads USER_ID with zeros to 12 characters. For example, "345" becomes
        // "000000000345". Longer IDs are left unchanged.
        String account_number = AppConfig.USER_ID;
        while (account_number.length() < 12) {
            account_number = "0" + account_number;
        }

        Calendar ca = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = df.format(ca.getTime());
        SecureRandom random_num = new SecureRandom();//创建Radom的方法
        // Request id made from a 14-character yyyyMMddHHmmss timestamp plus two random digits,
        // each from 0 to 8, giving 16 characters.
        String decutRandom_number = time + random_num.nextInt(9) + random_num.nextInt(9);
        Log.e("0099", "decutRandom_number: " + decutRandom_number);

        Map map_number = new HashMap();
        map_number.put("trans_type", "0");
        map_number.put("account_number", account_number);
        map_number.put("card_number", "");
        map_number.put("uln", AppConfig.LOCATION_CODE);
        map_number.put("uuid", decutRandom_number);
        Log.e("0099", "account_number: " + map_number);
        String json_acc = JSON.toJSONString(map_number);
        String aes_acc = Encrypt.encryString(json_acc);
        // The encrypted payload is split: everything except the last 24 characters is sent as
        // encryption_data. The last 24 characters are kept in rannum to decode the reply.
        String acc_pre_24randnumber = aes_acc.substring(0, aes_acc.length() - 24);
        //取后面偏移量24位
        String rannum = aes_acc.substring(aes_acc.length() - 24, aes_acc.length());
        // The RSA key comes from AppConfig.USER_PUBLIC_KEY, not from the local key checked above.
        // After Base64 decoding and removing line breaks, 26 leading and 24 trailing characters
        // are trimmed.
        String decode_public = new String(Base64.decode(AppConfig.USER_PUBLIC_KEY, Base64.NO_WRAP));
        String decode_public_replace = decode_public.replaceAll("(\\\r\\\n|\\\r|\\\n|\\\n\\\r)", "");
        String decode_public_subsring = decode_public_replace.substring(26, decode_public_replace.length() - 24);
        String json = "FF" + System.currentTimeMillis() / 1000 + "" + aes_acc.substring(aes_acc.length() - 24, aes_acc.length());
        String rsacode = "";
        // If RSA encryption throws, rsacode stays empty and the request is still sent.
        try {
            rsacode = Encrypt.RsaEncrypt(json, decode_public_subsring);
        } catch (Exception e) {
            Log.e("robin", "deductmoney: " + e.toString());
            e.printStackTrace();
        }

        final Map<String, String> user_getbalance = new HashMap<>();
        user_getbalance.put("user_id", AppConfig.USER_ID);
        user_getbalance.put("encryption_data", acc_pre_24randnumber);
        user_getbalance.put("trans_conditions", rsacode);
        user_getbalance.put("token", AppConfig.USER_TOKEN);

        // Every outcome of this request ends in toNextActivity, whether it is a 200, another
        // status, a parsing exception or a network failure.
        WbApiModule.getNewBalance(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    int code = response.code();
                    // Both wallet lists are cleared before parsing, so they hold only this
                    // response's entries.
                    if (code == 200) {
                        AppConfig.APP_SUPPORT_WALLET_LIST.clear();
                        AppConfig.APP_SUCCESS_WALLET_LIST.clear();
                        jsonObject1 = new JSONObject(response.body().string());
                        //解析
                        String usedate = jsonObject1.getString("message");
                        String userdate = Encrypt.decodeString(usedate, rannum);
                        Log.e("robin", "onResponse userdate: " + userdate);
                        List<AccountBalance.AccountBalanceBean> accountBalanceBeanList = new ArrayList<>();
                        AccountBalance accountBalance = new Gson().fromJson(userdate, AccountBalance.class);
                        accountBalanceBeanList = accountBalance.getAccount_balance();
                        Log.e("robin", "onResponseaccount_balance.size(): " + accountBalanceBeanList.size());
                        // Each flag starts true and becomes false when a disabled entry of that
                        // trans_type appears. Only enabled entries go into the supported list, and
                        // those with status "success" also go into the success list.
                        boolean setToType1 = true;
                        boolean setToType3 = true;
                        boolean setToType6 = true;
                        // SUPPORT_PRIROZO depends only on type-1 entries: enabled sets it true and
                        // disabled sets it false. Other types leave it unchanged.
                        for (int i = 0; i < accountBalanceBeanList.size(); i++) {
                            if ("1".equals(accountBalanceBeanList.get(i).getTrans_type()) && "enable".equals(accountBalanceBeanList.get(i).getPayment())) {
                                AppConfig.SUPPORT_PRIROZO = true;
                            } else if ("1".equals(accountBalanceBeanList.get(i).getTrans_type())) {
                                AppConfig.SUPPORT_PRIROZO = false;
                            }
                            ConfigManager.saveSupportWallet();
                            if ("enable".equals(accountBalanceBeanList.get(i).getPayment())) {
                                AppConfig.APP_SUPPORT_WALLET_LIST.add(accountBalanceBeanList.get(i));
                                if ("success".equals(accountBalanceBeanList.get(i).getStatus())) {
                                    AppConfig.APP_SUCCESS_WALLET_LIST.add(accountBalanceBeanList.get(i));
                                }
                            } else {
                                if ("1".equals(accountBalanceBeanList.get(i).getTrans_type())) {
                                    setToType1 = false;
                                }
                                if ("3".equals(accountBalanceBeanList.get(i).getTrans_type())) {
                                    setToType3 = false;
                                }
                                if ("6".equals(accountBalanceBeanList.get(i).getTrans_type())) {
                                    setToType6 = false;
                                }
                            }

                        }

                        // A wallet is chosen only when exactly one of types 1, 3 and 6 has no
                        // disabled entry. For example, type 1 enabled with 3 and 6 disabled gives
                        // "1". An empty list leaves all three flags true, so the setting is
                        // unchanged.
                        if (setToType1 && !setToType3 && !setToType6) {
                            AppConfig.APP_SETTING_WALLET = "1";
                        } else if (!setToType1 && setToType3 && !setToType6) {
                            AppConfig.APP_SETTING_WALLET = "3";
                        } else if (!setToType1 && !setToType3 && setToType6) {
                            AppConfig.APP_SETTING_WALLET = "6";
                        }

                        // Runs after the setting above so it can replace a selected wallet whose
                        // status is not success.
                        deleteCard();

                        toNextActivity(2);
                    } else {
                        // For a non-200 reply the error body is parsed only to confirm it is JSON.
                        // Routing continues either way.
                        jsonObject1 = new JSONObject(response.errorBody().string());
                        toNextActivity(3);
                    }
                } catch (Exception e) {
                    Log.e("robin", "userdateeee: " + e.toString());
                    toNextActivity(4);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                toNextActivity(5);
            }
        }, user_getbalance);
    }

    private void deleteCard() {
        // When no wallet succeeded it returns early, so nothing is saved.
        if (AppConfig.APP_SUCCESS_WALLET_LIST.size() == 0) {
            return;
        }
        // For a supported entry whose trans_type equals the current setting but whose status is not
        // success, it switches to "1" if the type-1 wallet is supported, otherwise to the
        // trans_type of the first successful wallet.
        for (int k = 0; k < AppConfig.APP_SUPPORT_WALLET_LIST.size(); k++) {
            if (AppConfig.APP_SETTING_WALLET.equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(k).getTrans_type())) {
                if (!"success".equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(k).getStatus())) {
                    if (AppConfig.SUPPORT_PRIROZO) {
                        AppConfig.APP_SETTING_WALLET = "1";
                    } else {
                        AppConfig.APP_SETTING_WALLET = AppConfig.APP_SUCCESS_WALLET_LIST.get(0).getTrans_type();
                    }
                }
            }
        }
        ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET, 4);
    }

    /**
     * Sends the app's display label to the server to learn whether the new Bluetooth naming
     * applies, then always continues to getNewBalance.
     */
    private void getAppSupportNweBtName() {
        String app_name = "";
        try {
            // Any error while reading the label leaves app_name empty, and the request is still
            // made.
            app_name = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).loadLabel(getPackageManager()) + "";
            app_name = new String(app_name.getBytes("UTF-8"));
            if (app_name.contains("ACE Laundry Pay")) {
                app_name = "ACE Laundry Pay App";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> post_params = new HashMap<>();
        post_params.put("app_name", app_name);

        ConfigApiModule.getAppSupportNewBTName(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1 = new JSONObject(response.body().string());
                    int status_code = jsonObject1.getInt("status_code");
                    String app_version = jsonObject1.getString("data");
                    // The flag is true only when status_code is 200 and data is "1". Any other
                    // reply sets it false and saves it.
                    if (status_code == 200) {
                        if (app_version.equals("1")) {
                            AppConfig.SUPPORT_NEW_BT_NAME = true;
                        } else {
                            AppConfig.SUPPORT_NEW_BT_NAME = false;
                        }
                    } else {
                        AppConfig.SUPPORT_NEW_BT_NAME = false;
                    }
                    Log.e("okhttp", "AppConfig.SUPPORT_NEW_BTNAME: " + AppConfig.SUPPORT_NEW_BT_NAME);
                    ConfigManager.saveSupportNewBTName(AppConfig.SUPPORT_NEW_BT_NAME);
                    getNewBalance();
                } catch (Exception e) {
                    getNewBalance();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                getNewBalance();
            }
        }, post_params);
    }

    private void checkForUpdates() {
    }
}
