package com.evvolin.prirozo2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.RoomStatus.NotificationCountdown;
import com.evvolin.prirozo2.RoomStatus.SpUtils;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.FaceBookUserInfo;
import com.evvolin.prirozo2.models.SelectLanguageResponse;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.models.country_info_model;
import com.evvolin.prirozo2.modules.ConfigApiModule;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.LanguageResponse;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.responseModels.LocationResponseSigin;
import com.evvolin.prirozo2.responseModels.SMSModel;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.responseModels.ThirdPartySigninResponse;
import com.evvolin.prirozo2.responseModels.VendorIdResponse;
import com.evvolin.prirozo2.responseModels.WashboardKeyResponse;
import com.evvolin.prirozo2.responseModels.WashboardUrlResponse;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.MyLoginButton;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;
import com.evvolin.prirozo2.utils.StatusBarUtils;
import com.evvolin.prirozo2.utils.StrUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.customview.FormatXEditText;
import com.evvolin.prirozo2.utils.customview.PhoneEditextView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SigninActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,View.OnClickListener{

    // region Basic Variables
    private String TAG = "Signin";
    /**
     * Set to this activity in onCreate and used as the context for dialogs and network checks.
     */
    Context mContext;
    private String userid;
    private String username;
    SharedPreferences sharedPref;
    /**
     * True while a Google, Facebook or web-login sign-in is under way; it makes locationCallback
     * send thirdPartySigninRequest instead of the password login and keeps getVendorInfo behind
     * its confirmation dialogs, and most failure callbacks and the password sign-in button clear
     * it.
     */
    private boolean isThirdParty = false;
    /**
     * Static, so the credentials of the last successful password login are still available to the
     * phone-confirmation requests in showInputCodeDialog and showNewConfirm, which send them as
     * email, password and confirm_password.
     */
    private static String emailStr = "";
    private static String pwdStr = "";
    private String email;


    /**
     * Hidden in onCreate unless FACEBOOK_ABILITY is "1"; locationCallback can show or hide it
     * again once the location has loaded.
     */
    private MyLoginButton bt_facebook;

    /**
     * Shared by the button registration and the LoginManager registration; onActivityResult
     * forwards every result to it so the Facebook SDK can deliver its login outcome.
     */
    private CallbackManager mCallbackManager;
    @BindView(R.id.signin_email)
    EditText mEmail;
    @BindView(R.id.signin_password)
    EditText mPassword;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.signin_location)
    TextView locText;
    @BindView(R.id.signin_forget)
    TextView mForgotPwrd;
    @BindView(R.id.signin_rescan)
    TextView mRescan;

    /**
     * Its state decides whether a successful password login stores the encrypted password and sets
     * IS_REMEMBER_PWD, and it is copied to IS_REMEMBER_PWD_FOR_REGISTER before registration opens.
     */
    @BindView(R.id.signin_remember)
    CheckBox cbRemember ;

    @BindView(R.id.signin_signin_btn)
    Button mSigninBtn;
    @BindView(R.id.signin_reg_btn)
    Button mRegistrationBtn;

    /**
     * Shows the loaded location name; the text "--" set in onCreate means no location is loaded
     * yet, and the sign-in, registration and resume paths test for it before deciding whether to
     * fetch configuration.
     */
    @BindView(R.id.signin_address)
    TextView addrText;

    /**
     * Inline spinner used only by the phone-confirmation panel; the other requests use
     * ProgressDialogLoading.
     */
    @BindView(R.id.progress_bar_signin)
    RelativeLayout progressBar;
    @BindView(R.id.rl_select_country)
    RelativeLayout rl_select_country;
    /**
     * Phone-confirmation panel made visible by showNewConfirm; while it is shown, back and
     * btn_back close it instead of leaving the screen.
     */
    @BindView(R.id.rl_confirm)
    LinearLayout rl_confirm;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.text_countryCode)
    TextView text_countryCode;
    /**
     * Country picker filled from country.json; each selection updates countryCode and
     * country_name.
     */
    @BindView(R.id.sp_area)
    Spinner sp_area;
    /**
     * Phone field on the confirmation panel, capped at 14 characters and formatted by PhoneEditLis
     * when countryCode is 1.
     */
    @BindView(R.id.reg_phone)
    PhoneEditextView reg_phone;

    /**
     * Registration data from the last phone validation, passed as the "data" extra to
     * RegistrationV2Activity once the server accepts the phone.
     */
    HashMap<String,String> mData;

    /**
     * Country list parsed in showNewConfirm; spinner positions index straight into it, so it must
     * keep the same order as the adapter's names.
     */
    List<country_info_model> phone_area_code;
    /**
     * Dial code of the chosen country; it is 0 until a spinner selection, and showInputCodeDialog
     * forces it to 1. At 1 the phone field is formatted and must hold exactly 10 digits.
     */
    int countryCode;
    String country_name;
    // endregion

    String tiedPhone = "";

    /**
     * Lets the unsupported-language dialog appear at most once per activity instance;
     * checkLanguagecallback clears it when it opens that dialog.
     */
    private boolean pop_up_language = true;
    /**
     * Set by the sign-in button and cleared in onResume; while it is false, network failures in
     * the configuration chain close the spinner without offering a retry.
     */
    private boolean clickSignin = false; //点击登录按钮
    /**
     * While true, getVendorInfo fetches without asking first; the cancel button of each retry
     * dialog sets it, and signinRequest and several failure callbacks clear it.
     */
    private boolean clickDialogCancle = false; //点击弹窗后的取消按钮
    /**
     * Static registration mode, one of the RegistrationV2Activity redirect constants, chosen when
     * a login returns no phone; because it is static it is still set when a later instance opens
     * with the "fromRegV2" redirect and onResume shows the phone prompt again.
     */
    private static int TO_REG;
    /**
     * Filled in onActivityResult after the web login (request 1002) with AppConfig.USER_ID;
     * onResume consumes it once, clears it and sends a third-party sign-in with source "4".
     */
    private String atriumID = "";

    // region For FB account
    private AccessToken mAccessToken;
    String mLocationName;

    private SignInButton sign_in_button;
    private RelativeLayout signin_atrium;
    private ImageView signin_request_service;
    private TextView tv_1;
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to pass the
     * result to handleSignInResult.
     */
    private static int RC_SIGN_IN = 10001;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Login origin, sent as the "source" parameter and stored as AppConfig.THIRD_BOARD: "1" for
     * Facebook, "2" for Google and "4" for the web login.
     */
    private String source;

    private boolean isConnecting=false;
    // endregion

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SigninActivity.class);
    }


    /**
     * Resets the activity list to this screen, prepares the form and both social logins, and opens
     * the biometric prompt when its stored switch is on. Configuration loading is left to
     * onResume, which runs next and starts the fetch chain while the location label still reads
     * "--".
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps only this activity in ActivityManager's list, so the sign-in screen starts as the
        // only tracked screen.
        ActivityManager.getInstance().removeAllActivity();
        ActivityManager.getInstance().addActivity(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_signin);
        StatusBarUtils.adapterStatusBarSignIn(this, R.color.col_State_Sign_M, R.color.col_State_Sign_Low);
        Log.e("setting_login--Sys",Utils.GetSysDefaultLanguage());
        Log.e("setting_login--App",Utils.GetAppLocalLanguage(this));
        getSupportActionBar().hide();
        // Logs out any existing Facebook session so an earlier session is not reused by the next
        // Facebook login.
        LoginManager.getInstance().logOut();
        sharedPref = getSharedPreferences("com.evvolin.prirozo.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
        mContext = this;
        ButterKnife.bind(this);
        // A non-null bundle means the activity is being recreated from saved state; instead of
        // rebuilding this screen, the splash screen is started in a fresh task and the rest of
        // setup is skipped.
        if (bundle != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        // Marks the location as not loaded; onResume and the login paths check for this text.
        mLocationName="--";
        this.addrText.setText("--");
        Log.e("0099", "USER_EMAILonCreate: "+AppConfig.USER_EMAIL );
        Log.e("0099", "USER_NAMEonCreate: "+AppConfig.USER_NAME );
        // Prefills the username, plus the decrypted password when remember is on, only when no
        // email is stored or the email is empty with THIRD_BOARD "0"; in every other case the
        // fields stay empty and the remember box is unchecked.
        if ((AppConfig.USER_EMAIL == null) || ("".equals(AppConfig.USER_EMAIL) && "0".equals(AppConfig.THIRD_BOARD))){
            this.mEmail.setText(AppConfig.USER_NAME);
            this.mEmail.setSelection(mEmail.getText().length());
            if (AppConfig.IS_REMEMBER_PWD) {
                String str = AESUtils.decrypt(AppConfig.APP_AES_KEY, AppConfig.PWD);
                // A null result from decrypt leaves the password field empty.
                if (str != null) {
                    this.mPassword.setText(str);
                    this.mPassword.setSelection(mPassword.getText().length());
                }
            }
            cbRemember.setChecked(AppConfig.IS_REMEMBER_PWD);
        }else {
            cbRemember.setChecked(false);
        }
        // Fourteen characters fit a fully formatted ten-digit number such as "(555) 123-4567".
        reg_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        reg_phone.addTextChangedListener(new PhoneEditLis());
        if (!Utils.isNetworkAvailable(mContext)){
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }

        // Clearing the key makes the first getVendorInfo of this instance fetch a new washboard
        // key in builds that take the local vendor-id path.
        AppConfig.WASHBOARD_KEY = "";

        AppDict.isWASHCLEANPay();
        // Asks for the email and the account id, so handleSignInResult can use the email as the
        // user name and the id as USER_ID.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .build();

        // enableAutoManage ties the client to this activity; onStart and onStop also connect and
        // disconnect it explicitly.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        //google facebook 登陆
        sign_in_button = findViewById(R.id.sign_in_button);
        sign_in_button.setSize(SignInButton.SIZE_STANDARD);
        sign_in_button.setScopes(gso.getScopeArray());
        sign_in_button.setOnClickListener(this);

        //atrium登录按钮
        signin_atrium = findViewById(R.id.signin_atrium);
        signin_atrium.setOnClickListener(this);
        mCallbackManager = CallbackManager.Factory.create();
        bt_facebook = findViewById(R.id.facebook_login_button);
        // The Facebook button is hidden unless the stored ability flag is "1"; the visible case
        // needs no work here.
        if ("1".equals(AppConfig.FACEBOOK_ABILITY)){

        }else{
            bt_facebook.setVisibility(View.GONE);
        }
        bt_facebook.setReadPermissions("email");
        // Login outcomes are handled by the LoginManager callback below; this button callback
        // leaves all three empty.
        bt_facebook.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });

        // On success source becomes "1" and the profile is fetched asynchronously into AppConfig
        // through facebookCallback. A sign-in is started only when the washboard URL is empty or
        // the location still reads "--", and the path taken is getVendorInfo in sign-in mode;
        // locationCallback then sends thirdPartySigninRequest because isThirdParty is true.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                source = "1";
                getUserFacebookBasicInfo(facebookCallback);

                if ("".equals(AppConfig.WASHBOARD_URL) || "--".equals(addrText.getText().toString())){
                    getVendorIdFrom = GET_VENDOR_ID_FROM_SINGIN;
                    isThirdParty = true;
                    if (!"".equals(AppConfig.WASHBOARD_URL) && !"--".equals(addrText.getText().toString())){
                        thirdPartySigninRequest();
                    } else {
                        getVendorIdFrom = GET_VENDOR_ID_FROM_SINGIN;
                        getVendorInfo();
                        Log.i("SigninFlow", "WASHBOARD_URL");
                    }
                }
            }
            @Override
            public void onCancel() {
            }

            // Only a missing network connection is reported; other Facebook errors produce no
            // message.
            @Override
            public void onError(FacebookException e) {
            if (!Utils.isNetworkAvailable(mContext)){
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            }
            }
        });
        // The switch is read from SharedPreferencesUtils under "biometric_switch_status"; when it
        // is on, a successful check logs in with the credentials stored by the last signinRequest.
        boolean biometricStatus = SharedPreferencesUtils.getBoolean(this, "biometric_switch_status", false);
        Log.i("Biometric", "SignActivity: biometricStatus = "+biometricStatus);
        if(biometricStatus){
            showBiometricPrompt();
        }
    }
    /**
     * Pins fontScale to 1 on every lookup so the system font-size setting does not enlarge this
     * screen; the configuration is rewritten only when the scale differs, so a system scale of 1.3
     * is reset to 1 and a scale of 1 is left alone.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1){
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Opens the Google account picker, whose result returns to onActivityResult under RC_SIGN_IN;
     * setting source after the start call still comes before that result, which is delivered
     * later.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
        source = "2";
    }

    /**
     * Takes the first child of the first child of the first child of the content view as a
     * LinearLayout, makes it vertical and pads it 16dp on the top and sides and 80dp at the
     * bottom. The casts need activity_signin to keep that nesting, or they throw
     * ClassCastException. Called after every ad-level reply or failure.
     */
    private void initBannerAd() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        LinearLayout linearLayout = (LinearLayout) ((ViewGroup) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(0)).getChildAt(0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(Utils.dip2px(this, (float) 16), Utils.dip2px(this, (float) 16), Utils.dip2px(this, (float) 16), Utils.dip2px(this, (float) 80));
        RelativeLayout relativeLayout = (RelativeLayout) viewGroup.getChildAt(0);
    }

    /**
     * Turns a Google sign-in result into AppConfig user fields and continues the third-party
     * login; on failure it only closes the spinner and re-enables the button that onClick
     * disabled.
     */
    private void handleSignInResult(GoogleSignInResult result){
        Log.i("SigninFlow", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            Log.i("SigninFlow", "成功");
            GoogleSignInAccount acct = result.getSignInAccount();
            if(acct != null){
                Log.i("SigninFlow", "用户名是:"+ acct.getDisplayName());
                Log.i("SigninFlow", "用户email是:"+ acct.getEmail());
                Log.i("SigninFlow", "用户头像是:"+ acct.getPhotoUrl());
                Log.i("SigninFlow", "用户Id是:"+ acct.getId());
                Log.i("SigninFlow1", "用户IdToken是:"+ (acct.getIdToken() != null ? "***" : "null"));
                // The email is preferred as the user name and an account without one falls back to
                // its display name; in both cases USER_ID ends up as the Google account id.
                if (acct.getEmail() != null && !"".equals(acct.getEmail())) {
                    AppConfig.USER_NAME = acct.getEmail();
                    AppConfig.USER_EMAIL = acct.getEmail();
                }else{
                    AppConfig.USER_NAME = acct.getDisplayName();
                    AppConfig.USER_ID = acct.getId();
                }
                AppConfig.USER_ID = acct.getId();
                isThirdParty = true;
                // With the URL and location already loaded, the third-party request goes out now;
                // otherwise the configuration chain runs first and locationCallback sends the
                // request because isThirdParty is true.
                if (!"".equals(AppConfig.WASHBOARD_URL) && !"--".equals(addrText.getText().toString())){
                    thirdPartySigninRequest();
                } else {
                    getVendorIdFrom = GET_VENDOR_ID_FROM_SINGIN;
                    getVendorInfo();
                    Log.i("SigninFlow", "WASHBOARD_URL");
                }
            }
        } else {
            // Signed out, show unauthenticated UI.
            ProgressDialogLoading.dismiss();
            sign_in_button.setEnabled(true);
            Log.i("SigninFlow", "没有成功"+result.getStatus());
        }
    }
    /**
     * Connects the Google client the account picker needs; onStop disconnects it and also closes
     * any spinner so it does not outlive the screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        ProgressDialogLoading.dismiss();
    }

//    region Locatioon callback
    private Callback<ResponseBody> locationCallback = new Callback<ResponseBody>(){


        // Handles the location reply that ends the configuration chain. It reads the payment and
        // encryption settings from the raw JSON, copies the location fields into AppConfig and
        // ConfigManager, asks for the ad level and updates the social buttons. It then finishes
        // the action that getVendorIdFrom names.
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            Log.w("Okhttp-----", "locationCallback");
            // Read before the body so the location-not-found dialog can show the HTTP message.
            String responseError = response.message();
            try {
                if (200 == response.code()) {
                    // The body can be read only once, so the string is kept and parsed twice, once
                    // by hand with JSONObject and once with Gson.
                    String  dataString = response.body().string();
                    Log.e(TAG, "685onResponse: " + dataString);
                    boolean ishavelocation_encryption = false;
                    // An error in this hand parse, such as a missing location or payment_method
                    // key, is only logged: the wallet choice is then not saved here, and the Gson
                    // parse below still runs.
                    try {
                        JSONObject jsonObject = new JSONObject(dataString);
                        JSONObject value = jsonObject.getJSONObject("location");
                        ishavelocation_encryption = value.has("encryption");
                        // Only the first inner array of payment_method is examined.
                        JSONArray paymentArray = jsonObject.getJSONArray("payment_method").getJSONArray(0);

                        // The wallet setting defaults to "1". It becomes "3" only when the list
                        // has exactly one entry and that entry's trans_type is "3". Entries with
                        // trans_type "1" and payment "disable" are skipped before any other test.
                        AppConfig.APP_SETTING_WALLET = "1";
                        if (paymentArray.length() > 0){
                            for (int i = 0; i < paymentArray.length(); i++) {
                                if ("1".equals(paymentArray.getJSONObject(i).getString("trans_type")) && "disable".equals(paymentArray.getJSONObject(i).getString("payment"))){
                                    continue;
                                } else if ("1".equals(paymentArray.getJSONObject(i).getString("trans_type")) && "disable".equals(paymentArray.getJSONObject(i).getString("payment"))
                                        ||paymentArray.length() == 1 && "3".equals(paymentArray.getJSONObject(i).getString("trans_type"))){
                                    AppConfig.APP_SETTING_WALLET = "3";
                                }
                                // In cpmobile builds, an enabled trans_type "6" entry turns on the
                                // web-login wallet and shows the web-login button.
                                if (AppDict.isCpmobile()){
                                    if ("6".equals(paymentArray.getJSONObject(i).getString("trans_type")) && "enable".equals(paymentArray.getJSONObject(i).getString("payment"))){
                                        AppConfig.APP_WALLET_HAVEATRIUM = true;
                                        signin_atrium.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }
                        ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET, 5);
                    }catch (Exception e){
                        Log.e(TAG, "onResponselocation: "+e.toString() );
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    LocationResponse locationResponse = gson.fromJson(dataString,LocationResponse.class);

                    // Encryption defaults to "0" and is read through LocationResponseSigin only
                    // when the location object had an encryption key.
                    AppConfig.LOCATION_ENCRYPTION = "0";//默认值
                    Log.e(TAG, "onResponseishaveen: "+ishavelocation_encryption );
                    if (ishavelocation_encryption){
                        AppConfig.LOCATION_ENCRYPTION = gson.fromJson(dataString,LocationResponseSigin.class).getEncryption();
                        Log.e(TAG,"onResponse LOCATION_ENCRYPTION : " + AppConfig.LOCATION_ENCRYPTION);

                    }

                    Log.e("tag","locationName:"+locationResponse.getLocationName());

                    // When the location name differs from the one SpUtils stored, the stored wash
                    // status for the saved wash user is cleared and a NotificationCountdown is
                    // built with the application context.
                    if (!SpUtils.getWashLocationName(SigninActivity.this).equals(locationResponse.getLocationName())) {
                        String washUserId = SpUtils.getWashUserId(SigninActivity.this);
                        SpUtils.putWashStatusBySave(SigninActivity.this, null,
                                washUserId);
                        NotificationCountdown notificationCountdown = new NotificationCountdown(getApplicationContext());
                    }

                    AppConfig.LOCATION_ID = locationResponse.getLocationId();
                    // Room choices are kept in a map keyed by location id. A known id restores
                    // USER_ROOM and an unknown id clears it; if no map exists yet, an empty one is
                    // saved and USER_ROOM keeps its value.
                    if (ConfigManager.getLocationRoom() != null){
                        Map<String,String> mTemp = ConfigManager.getLocationRoom();

                        if (mTemp.get(AppConfig.LOCATION_ID) == null){
                            Log.e("0088", "onResponse: null" );
                            AppConfig.USER_ROOM = "";
                        }else{
                            AppConfig.USER_ROOM = mTemp.get(AppConfig.LOCATION_ID);
                            Log.e("0088", "onResponse: AppConfig.USER_ROOM："+AppConfig.USER_ROOM );
                        }

                    }else {
                        ConfigManager.saveLocationRoom(new HashMap<String,String>());
                        Log.e("0088", "onResponse: 0" );
                    }

                    AppConfig.LOCATION_NAME = locationResponse.getLocationName();
                    AppConfig.SITE_CODE = locationResponse.getSiteCode();
                    AppConfig.ZIPCODE = locationResponse.getZipCode();
                    AppConfig.DEVICE_TYPE = locationResponse.getDeviceType();
                    AppConfig.MACHINE_METHOD = locationResponse.getMethod();
                    AppConfig.LOCATION_CODE = locationResponse.getUln();
                    AppConfig.BT_CAPABILITY = locationResponse.getBtCapability();
                    AppConfig.MOBIL_CAPABILITY = locationResponse.getMobilCapability();
                    AppConfig.SMS_Ability = locationResponse.getSmsAbility();
                    AppConfig.BONUS_Ability = locationResponse.getBonusAbility();
                    AppConfig.LAUNDRY_PORTAL_VERSION = locationResponse.getLaundryPortalVersion();
                    AppConfig.REFERAL_Ability = locationResponse.getReferalAbility();
                    AppConfig.OFFLINE = locationResponse.getOffline();
                    AppConfig.LOCATION_ID = locationResponse.getLocationId();
                    AppConfig.GOOGLE_ABILITY = locationResponse.getGoogleAbility();
                    AppConfig.FACEBOOK_ABILITY = locationResponse.getFacebookAbility();
                    AppConfig.HIDE_REFUND = locationResponse.getHideRefund();
                    AppConfig.SERVICE_ONLY =locationResponse.getServiceOnly();
                    // The ad level is requested for this location code; its callback also applies
                    // the banner padding.
                    Map<String, String> params = new HashMap();
                    params.put("uln",locationResponse.getUln());
                    WbApiModule.getAdLevel(adLevelCallback,params);

                    // Social button visibility changes only when the number taken from the portal
                    // version is above 2100; at 2100 or below, both buttons keep their current
                    // visibility.
                    if (2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)){
                        if ("1".equals(AppConfig.GOOGLE_ABILITY)){
                            sign_in_button.setVisibility(View.VISIBLE);
                        }else{
                            sign_in_button.setVisibility(View.GONE);
                        }
                        if ("1".equals(AppConfig.FACEBOOK_ABILITY)){
                            // Facebook is shown only for the builds listed here; in every other
                            // case FACEBOOK_ABILITY is forced to "0" so later checks agree with
                            // the hidden button.
                            if (AppDict.isHercules() || AppDict.isCeclaundrypay() || AppDict.isALS() || AppDict.isPILIP() || AppDict.isNAL() || AppDict.isJLSPay() || AppDict.isNWLPay() || AppDict.isWASHCOPay() || AppDict.isClothesline() || AppDict.isCaleco() || AppDict.isAadvantage() || AppDict.isTLC()) {
                                bt_facebook.setVisibility(View.VISIBLE);
                            } else {
                                AppConfig.FACEBOOK_ABILITY = "0";
                                bt_facebook.setVisibility(View.GONE);
                            }
                        }else{
                            AppConfig.FACEBOOK_ABILITY = "0";
                            bt_facebook.setVisibility(View.GONE);
                        }
                    }

                    // The LC flag starts false and turns true when any room name, with its spaces
                    // removed, begins with ":LC:"; for example " :LC: Room 2" becomes ":LC:Room2"
                    // and matches.
                    List<LocationResponse.Room> roomList = locationResponse.getRooms();
                    ConfigManager.saveIfHaveLC(false);
                    ConfigManager.saveRoomList(roomList);
                    for (int i = 0;i<ConfigManager.getRoomList().size();i++){
                        String mString = ConfigManager.getRoomList().get(i).getRoomName();
                        mString = mString.replaceAll(" ","");
                        Log.e("0099", "11onResponse: "+mString );
                        if (mString.length() >= 4){
                            String str =mString.substring(0, 4);
                            if (str.equals(":LC:")){
                                ConfigManager.saveIfHaveLC(true);
                            }
                        }

                    }

                    // A null or empty room list is saved as "empty", and any other list as
                    // "not_empty".
                    if (roomList == null || roomList.isEmpty()) {
                        ConfigManager.saveNoRooms("empty");
                    } else {
                        ConfigManager.saveNoRooms("not_empty");
                    }
                    ConfigManager.saveLocationInfo();
                    // Replacing "--" with the location name marks configuration as loaded, so
                    // later button presses skip the fetch chain.
                    SigninActivity.this.addrText.setText(AppConfig.LOCATION_NAME);
                    // Finishes the action that started the chain. A resume only closes the
                    // spinner, and a sign-in sends the third-party or password request. A
                    // registration opens the V2 or original screen, chosen by the 2100
                    // portal-version threshold, only if BT_CAPABILITY and MOBIL_CAPABILITY are
                    // both "true". Any other value, including the initial 0, just closes the
                    // spinner.
                    switch (getVendorIdFrom){
                        case GET_VENDOR_ID_FROM_RESUME:
                            ProgressDialogLoading.dismiss();
                            break;

                        case GET_VENDOR_ID_FROM_SINGIN:
                            // Re-enables the Google button that onClick disabled, before the
                            // request goes out.
                            sign_in_button.setEnabled(true);
                            String email = mEmail.getText().toString();
                            String password = mPassword.getText().toString();
                            Log.w("SigninFlow", "isThirdParty="+isThirdParty);
                            if (isThirdParty){
                                thirdPartySigninRequest(); //第三方登陆
                            } else {
                                signinRequest(email, password);
                            }
                            break;

                        case GET_VENDOR_ID_FROM_REG:
                            ProgressDialogLoading.dismiss();
                            if ("true".equals(AppConfig.BT_CAPABILITY) && "true".equals(AppConfig.MOBIL_CAPABILITY)){
                                if (2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                                    Utils.changeActivity(SigninActivity.this, RegistrationV2Activity.class);
                                }else{
                                    Utils.changeActivity(SigninActivity.this, RegistrationActivity.class);
                                }
                            } else {
                                CommonDialog.openSingleDialog(SigninActivity.this, "", getString(R.string.location_not_mobile_compatible));
                            }
                            break;

                        default:
                            ProgressDialogLoading.dismiss();

                    }
                } else {
                    // A non-200 reply shows the server message; dismissing that dialog runs
                    // requestFailListener, which drops the stored src and returns to SrcActivity.
                    ProgressDialogLoading.dismiss();
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_loc_not_found), responseError, requestFailListener);
                }
            } catch (IOException e) {
                Log.e(TAG, "onResponse: 0099"+e.toString() );
                e.printStackTrace();
                ProgressDialogLoading.dismiss();
                sign_in_button.setEnabled(true);
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            }catch (NullPointerException e){
                // A null body or a null field inside it is handled as location-not-found, with the
                // same return to SrcActivity.
                Log.e(TAG, "onResponse:null 0099"+e.toString() );
                ProgressDialogLoading.dismiss();
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_loc_not_found), responseError, requestFailListener);
            }
        }

        // Resets the third-party and cancel flags, then shows a retry dialog only for a sign-in
        // the user started, so fetches begun from onResume fail silently. Retry sends the location
        // request again, and cancel sets clickDialogCancle.
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            ProgressDialogLoading.dismiss();
            isThirdParty = false;
            clickDialogCancle = false;
            if (!clickSignin) return;
            CommonDialog.openDoubleDialog(SigninActivity.this, getString(R.string.unstable_network_ok),
                    getString(R.string.unstable_network_cancel), "", getString(R.string.unstable_network_4), (dialog, which) -> {
                        ProgressDialogLoading.show(SigninActivity.this);
                        WbApiModule.getLocationSigin(locationCallback);
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        clickDialogCancle = true;
                        dialog.dismiss();
                    }, null);
            t.printStackTrace();
        }
    };
//    endregion
    /**
     * 获取支持的语言列表
     */
    private Callback<LanguageResponse> checkLanguagecallback = new Callback<LanguageResponse>() {
        // Works out the display name of the current language for the dialog title; codes other
        // than en, fr and es give an empty name.
        @Override
        public void onResponse(Call<LanguageResponse> call, Response<LanguageResponse> response) {
            ProgressDialogLoading.dismiss();
            int statusCode = response.code();
            String langName;
            switch (AppConfig.CURRENT_LANGUAGE) {
                case "en":
                    langName = getString(R.string.english);
                    break;
                case "fr":
                    langName = getString(R.string.french);
                    break;
                case "es":
                    langName = getString(R.string.spanish);
                    break;
                default:
                    langName = "";
                    break;
            }
            if (statusCode == 200) {
                // Server names map to codes: "english" to "en", "french" to "fr" and "spanish" to
                // "es"; any other name is ignored. The resulting list is saved through
                // ConfigManager.
                for (String lang : response.body().getLang()) {
                    if ("english".equals(lang)) {
                        AppConfig.APP_SUPPORT_LANGUAGE.add("en");
                    } else if ("french".equals(lang)) {
                        AppConfig.APP_SUPPORT_LANGUAGE.add("fr");
                    } else if ("spanish".equals(lang)) {
                        AppConfig.APP_SUPPORT_LANGUAGE.add("es");
                    }
                }
                ConfigManager.saveSupportLanguage(AppConfig.APP_SUPPORT_LANGUAGE);
                // Only Spanish is checked against the list: when it is the current language but
                // not supported, the one-time dialog switches the app to English.
                if (AppConfig.CURRENT_LANGUAGE.equals("es") && !AppConfig.APP_SUPPORT_LANGUAGE.contains("es")
                    && pop_up_language)
                {
                    pop_up_language = false;
                    CommonDialog.openDialog(
                        mContext,
                        getString(R.string.dialog_ok),
                        null,
                        null,
                        getString(R.string.support_language_title, langName),
                        getString(R.string.support_language_message),
                        -1,
                        false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The OK button switches the app to English, saves that choice,
                                // reports language "1" for the current user to the server, and
                                // restarts this screen in a new task so the resources reload.
                                Utils.SwitchLanguage(MyApplication.getLanguageContext(), "en");
                                AppConfig.CURRENT_LANGUAGE = "en";
                                ConfigManager.saveLanguage("en");
                                ConfigManager.saveCurrentLanguage("en");
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("user_id", AppConfig.USER_ID);
                                map.put("language", "1");
                                WbApiModule.selectLanguageRequest(selectLanguageResponseCallback, map);
                                Intent intent = new Intent(SigninActivity.this, SigninActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                SigninActivity.this.startActivity(intent);
                            }
                        },
                        null,
                        null,
                        null
                    );
                }
            } else {
                // When the language list cannot be read, the supported list is emptied and saved,
                // and any current language other than English or French triggers the same one-time
                // switch to English.
                ProgressDialogLoading.dismiss();
                AppConfig.APP_SUPPORT_LANGUAGE.clear();
                ConfigManager.saveSupportLanguage(AppConfig.APP_SUPPORT_LANGUAGE);
                if (!AppConfig.CURRENT_LANGUAGE.equals("en") && !AppConfig.CURRENT_LANGUAGE.equals("fr")
                        && pop_up_language)
                {
                    pop_up_language = false;
                    CommonDialog.openDialog(
                        mContext,
                        getString(R.string.dialog_ok),
                        null,
                        null,
                        getString(R.string.support_language_title, langName),
                        getString(R.string.support_language_message),
                        -1,
                        false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Utils.SwitchLanguage(MyApplication.getLanguageContext(), "en");
                                AppConfig.CURRENT_LANGUAGE = "en";
                                ConfigManager.saveLanguage("en");
                                ConfigManager.saveCurrentLanguage("en");
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("user_id", AppConfig.USER_ID);
                                map.put("language", "1");
                                WbApiModule.selectLanguageRequest(selectLanguageResponseCallback, map);
                                Intent intent = new Intent(SigninActivity.this, SigninActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                SigninActivity.this.startActivity(intent);
                            }
                        },
                        null,
                        null,
                        null
                    );
                }
            }
        }

        @Override
        public void onFailure(Call<LanguageResponse> call, Throwable t) {
            ProgressDialogLoading.dismiss();
            isThirdParty = false;
            t.printStackTrace();
        }
    };

    private Callback<SelectLanguageResponse> selectLanguageResponseCallback = new Callback<SelectLanguageResponse>() {
        @Override
        public void onResponse(Call<SelectLanguageResponse> call, Response<SelectLanguageResponse> response) {
            // Marks the language as chosen on MyApplication whatever the reply is; the reply
            // itself is only logged.
            MyApplication.getInstance().isSelectedLanguage = true;
            int statusCode = response.code();
            String error = Utils.getErrorFromResponse(response);
            if (statusCode == 200) {
                String msg = response.body().getMessage();
                Log.e("setting_language", "status:" + response.body().getStatus() + ", msg:" + msg);
            }
        }

        @Override
        public void onFailure(Call<SelectLanguageResponse> call, Throwable t) {
            t.printStackTrace();
        }
    };
    /**
     * Turns ads on only when the body flag equals "1", and maps the level text "Medium" to 2,
     * "High" to 3 and anything else to 1. A missing body, a body status other than 200, or a
     * failure turns ads off; every path ends in initBannerAd.
     */
    private Callback<AdLevel> adLevelCallback = new Callback<AdLevel>() {
        @Override
        public void onResponse(Call<AdLevel> call, Response<AdLevel> response) {
            if (response.body() != null) {
                if (response.body().getStatus() == 200) {
                    AdLevel adLevel = response.body();
                    AdvertisingManager.sAdFlag = adLevel.getStartAppAD().equals("1");
                    switch (adLevel.getStartAppLevel()) {
                        case "Medium":
                            AdvertisingManager.getInstance().setLevel(2);
                            break;
                        case "High":
                            AdvertisingManager.getInstance().setLevel(3);
                            break;
                        default:
                            AdvertisingManager.getInstance().setLevel(1);
                            break;
                    }
                } else {
                    AdvertisingManager.sAdFlag = false;
                }
            } else {
                AdvertisingManager.sAdFlag = false;
            }
            initBannerAd();
        }

        @Override
        public void onFailure(Call<AdLevel> call, Throwable t) {
            AdvertisingManager.sAdFlag = false;
            initBannerAd();
        }
    };

//    region Button Functions

    @OnClick(R.id.signin_rescan)
    void onClickRescanBtn() {
        Log.e("okhttp", "onClickRescanBtn: "+AppConfig.SUPPORT_NEW_BT_NAME );
        // Opens SrcActivity with the extra flag set to "click".
        Intent intent = new Intent(this, SrcActivity.class);
        intent.putExtra("flag","click");
        startActivity(intent);
    }

    /**
     * Closes the phone-confirmation panel, clears the USER_ID set by the pending login and
     * restores the sign-in status-bar colours; onBackPressed does the same while the panel is
     * visible.
     */
    @OnClick(R.id.btn_back)
    void onClickBack() {
        AppConfig.USER_ID = "";
        rl_confirm.setVisibility(View.GONE);
        StatusBarUtils.adapterStatusBarSignIn(this, R.color.col_State_Sign_M, R.color.col_State_Sign_Low);
    }

    @OnClick(R.id.signin_forget)
    void onClickForgetPwrdBtn() {
        // The password-reset screen opens only with a network connection; otherwise the server
        // error dialog is shown.
        if (com.evvolin.prirozo2.utils.Utils.isNetworkAvailable(mContext)) {
            Intent intent = new Intent(mContext, ForgetActivity.class);
            startActivity(intent);
        } else {
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
    }

    @OnClick(R.id.signin_reg_btn)
    void onClickRegistrationBtn() {
        // Goes straight to registration when configuration is loaded, using RegistrationV2Activity
        // above portal version 2100; otherwise it runs the configuration chain in registration
        // mode and lets locationCallback open the screen.
        if (com.evvolin.prirozo2.utils.Utils.isNetworkAvailable(mContext)) {
            // Copied before either path so the registration screen sees the checkbox state.
            AppConfig.IS_REMEMBER_PWD_FOR_REGISTER = cbRemember.isChecked();
            if (!"".equals(AppConfig.WASHBOARD_URL) && !"--".equals(this.addrText.getText().toString())){
                if (2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                    com.evvolin.prirozo2.utils.Utils.changeActivity(SigninActivity.this, RegistrationV2Activity.class);
                }else{
                    com.evvolin.prirozo2.utils.Utils.changeActivity(SigninActivity.this, RegistrationActivity.class);
                }
            } else {
                ProgressDialogLoading.show(this);
                getVendorIdFrom = GET_VENDOR_ID_FROM_REG;
                getVendorInfo();
            }
        } else {
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
    }

    /**
     * Values of getVendorIdFrom that tell locationCallback which action to finish once the
     * configuration chain ends.
     */
    static final int GET_VENDOR_ID_FROM_RESUME = 1;
    static final int GET_VENDOR_ID_FROM_SINGIN = 2;
    static final int GET_VENDOR_ID_FROM_REG = 3;
    /**
     * Set before each getVendorInfo call; its initial 0 makes locationCallback only close the
     * spinner.
     */
    int getVendorIdFrom;
    @OnClick(R.id.signin_signin_btn)
    void onClickSigninBtn() {
        // Checks the form and sends the password login, running the configuration chain first when
        // the washboard URL is empty or the location still reads "--". The button is disabled
        // while the keyboard hides and re-enabled by either branch of the network check.
        mSigninBtn.setEnabled(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // A password login clears third-party mode and AppConfig.USER_EMAIL, so locationCallback
        // picks signinRequest.
        isThirdParty=false;
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();
        AppConfig.USER_EMAIL = "";
        if (com.evvolin.prirozo2.utils.Utils.isNetworkAvailable(mContext)) {
            mSigninBtn.setEnabled(true);

            // An empty email, then an empty password, gets focus and the keyboard, and no request
            // is sent.
            if (TextUtils.isEmpty(email)) {
                mEmail.setFocusable(true);
                mEmail.setFocusableInTouchMode(true);
                mEmail.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEmail.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEmail, 0);
            } else if (TextUtils.isEmpty(password)) {
                mPassword.setFocusable(true);
                mPassword.setFocusableInTouchMode(true);
                mPassword.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPassword, 0);
            } else {
                isConnecting = true;
                if (!"".equals(AppConfig.WASHBOARD_URL) && !"--".equals(addrText.getText().toString())){
                    // clickSignin makes configuration failures show retry dialogs until onResume
                    // resets it.
                    clickSignin = true;
                    ProgressDialogLoading.show(this);
                    signinRequest(email, password);
                } else {
                    clickSignin = true;
                    getVendorIdFrom = GET_VENDOR_ID_FROM_SINGIN;
                    getVendorInfo();
                }
            }
        } else {
            mSigninBtn.setEnabled(true);
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
    }
//    endregion

    @Override
    public void onBackPressed() {
        // Back first closes the phone panel, with the same resets as btn_back; the activity closes
        // only when the panel is hidden.
        if (rl_confirm.getVisibility() == View.VISIBLE){
            AppConfig.USER_ID = "";
            rl_confirm.setVisibility(View.GONE);
            StatusBarUtils.adapterStatusBarSignIn(this, R.color.col_State_Sign_M, R.color.col_State_Sign_Low);
        }else{
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        // Runs after onCreate and on every return, including right after onActivityResult, and
        // takes one of three paths: send a pending web login, load missing configuration, or
        // refresh the ad level. It then reopens the phone prompt when the activity was started
        // with the "fromRegV2" redirect.
        super.onResume();

        CommonDialog.dismissDialog(mContext);
        // Clearing clickSignin makes the background fetches started here fail without dialogs.
        clickSignin = false;
        // A web-login result stored by onActivityResult is sent here once, with source "4" and
        // wallet choice "6", and the rest of the method is skipped.
        if (!atriumID.equals("")){
            ProgressDialogLoading.show(this);
            source = "4";
            atriumID = "";
            ConfigManager.saveWallentSelect("6",0);
            thirdPartySigninRequest();
            return;
        }

        if (com.evvolin.prirozo2.utils.Utils.isNetworkAvailable(mContext)) {
            // A third-party login already in flight gets no second fetch chain; only its spinner
            // is closed.
            if ("".equals(AppConfig.WASHBOARD_URL) || "--".equals(this.addrText.getText().toString())){
                ProgressDialogLoading.show(this);
                if (!isThirdParty) {
                    getVendorIdFrom = GET_VENDOR_ID_FROM_RESUME;
                    getVendorInfo();
                } else {
                    ProgressDialogLoading.dismiss();
                }
            } else {
                // With configuration loaded, only the ad level is refreshed for the known location
                // code.
                if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE)){
                    Map<String, String> params = new HashMap();
                    params.put("uln",AppConfig.LOCATION_CODE);
                    WbApiModule.getAdLevel(adLevelCallback,params);
                }
            }

        } else {
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
        // Registration can send the user back with the "fromRegV2" redirect; the prompt uses the
        // static TO_REG mode and shows the older dialog below portal version 2380 and the panel
        // from 2380 on.
        if (!isThirdParty && "fromRegV2".equals(getIntent().getStringExtra("redirect"))){
            progressBar.setVisibility(View.GONE);
            if (2380 > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                showInputCodeDialog(TO_REG);
            } else {
                showNewConfirm(TO_REG);
            }
        } else {
            Log.e("onResume", "Google sign in Resume");


        }
    }

    /**
     * Runs the AndroidX biometric prompt and posts its callbacks through a Handler on the calling
     * thread, which is the main thread when onCreate calls it. Success decrypts the email and
     * password stored by the last signinRequest, fills the form and sends the password login right
     * away. Error code 11 shows a toast and opens the system settings; other errors and failed
     * attempts are only logged.
     */
    private void showBiometricPrompt(){
        Handler handler = new Handler();

        Executor executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };
        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Biometric login for my app")
                .setSubtitle("Log in using your biometric credential")
                .setNegativeButtonText("Use Password") //取消按钮
                .build();

        final BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Log.i("Biometric", "onAuthenticationError,errorCode = "+errorCode+",errString = "+errString);
                if(errorCode==11){
                    Toast.makeText(SigninActivity.this, "请设置生物识别！！！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent("android.settings.SETTINGS");
                    startActivity(intent);
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                String email = AESUtils.decrypt(AppConfig.APP_AES_KEY, SharedPreferencesUtils.getString(SigninActivity.this, "email"));
                String pwd = AESUtils.decrypt(AppConfig.APP_AES_KEY, SharedPreferencesUtils.getString(SigninActivity.this, "pwd"));
                Log.i("Biometric", "onAuthenticationSucceeded To Login ====> email = "+email);
                mEmail.setText(email);
                mPassword.setText(pwd);
                ProgressDialogLoading.show(SigninActivity.this);
                signinRequest(email, pwd);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Log.i("Biometric", "onAuthenticationFailed");
            }
        });
        biometricPrompt.authenticate(promptInfo);
    }

    //region API functions
    private void getVendorInfo() {
        // Starts the configuration chain at the first missing step. The spinner is shown here only
        // for background runs, because during a user sign-in or third-party login the confirmation
        // dialogs below show it when OK is pressed.
        if (!((clickSignin && !clickDialogCancle) || isThirdParty)){
            ProgressDialogLoading.show(this);
        }
        // cpmobile and campus builds always start at the vendor-id request; other builds save the
        // local vendor id and then fetch the key if it is empty, else the URLs if they are empty,
        // else the location if it still reads "--".
        if (AppDict.isCpmobile()  || AppDict.isPrirozoCampus()){
            ConfigApiModule.getVendorId(vendorIdCallback);
        } else {
            ConfigManager.saveVendorId(Utils.getVendorId());
            if("".equals(AppConfig.WASHBOARD_KEY)){
                // The test is (clickSignin && !clickDialogCancle) || isThirdParty: during an
                // active sign-in the fetch waits behind a two-button dialog whose OK starts it and
                // whose cancel sets clickDialogCancle, after which later calls fetch without
                // asking.
                if (clickSignin && !clickDialogCancle || isThirdParty){
                    CommonDialog.openDoubleDialog(SigninActivity.this, getString(R.string.unstable_network_ok),
                            getString(R.string.unstable_network_cancel), "", getString(R.string.unstable_network_2), (dialog, which) -> {
                                ProgressDialogLoading.show(SigninActivity.this);
                                ConfigApiModule.getWashboardKey(washboardKeyCallback);
                                dialog.dismiss();
                            }, (dialog, which) -> {
                                clickDialogCancle = true;
                                dialog.dismiss();
                            }, null);
                }else{
                    ConfigApiModule.getWashboardKey(washboardKeyCallback);
                }

            }else if ( "".equals(AppConfig.WASHBOARD_URL) ) {
                if (clickSignin && !clickDialogCancle || isThirdParty){
                    CommonDialog.openDoubleDialog(SigninActivity.this, getString(R.string.unstable_network_ok),
                            getString(R.string.unstable_network_cancel), "", getString(R.string.unstable_network_3), (dialog, which) -> {
                                ProgressDialogLoading.show(SigninActivity.this);
                                ConfigApiModule.getWashboardUrls(wahshboardUrlCallback);
                                dialog.dismiss();
                            }, (dialog, which) -> {
                                clickDialogCancle = true;
                                dialog.dismiss();
                            }, null);
                } else {
                    ConfigApiModule.getWashboardUrls(wahshboardUrlCallback);
                }
            }else if ("--".equals(this.addrText.getText().toString())){
                if (clickSignin && !clickDialogCancle || isThirdParty){
                    CommonDialog.openDoubleDialog(SigninActivity.this, getString(R.string.unstable_network_ok),
                            getString(R.string.unstable_network_cancel), "", getString(R.string.unstable_network_4), (dialog, which) -> {
                                ProgressDialogLoading.show(SigninActivity.this);
                                WbApiModule.getLocationSigin(locationCallback);
                                dialog.dismiss();
                            }, (dialog, which) -> {
                                clickDialogCancle = true;
                                dialog.dismiss();
                            }, null);
                } else {
                    getLocation();
                }
                // When only the location is missing, the API-version and language checks run here
                // too; after a key or URL fetch, wahshboardUrlCallback starts them instead.
                getIsNewApi();
                getLanguage();
            }
        }
    }

    private void getLocation(){
        // getLocationSigin returns false when no request was sent; no callback will run then, so
        // the spinner is closed and the Google button re-enabled here.
        if(!WbApiModule.getLocationSigin(locationCallback)){
            ProgressDialogLoading.dismiss();
            sign_in_button.setEnabled(true);
        }
    }

    private void getLanguage() {
        WbApiModule.checkLanguage(checkLanguagecallback);
    }

    private void getIsNewApi() {
        // Sends an SMS-verify probe with an empty value; only the shape of the error reply is
        // used, to work out the server API generation.
        WbApiModule.getSMSVerify(getVerifyCodeCallback,"");
    }

    Callback<SMSModel> getVerifyCodeCallback = new Callback<SMSModel>() {
        // An error body containing both "message" and "sms_status" means V2, and its sms_status is
        // read; "message" alone means V1, with SMS treated as open; anything else means V0. For
        // example {"message":"x","sms_status":"close"} gives V2 and turns SMS off in
        // RegistrationActivity. IO and JSON errors are only printed.
        @Override
        public void onResponse(Call<SMSModel> call, Response<SMSModel> response) {
            String smsStatus = "";
            if(null!=response){
                try {
                    String error = response.errorBody().string();
                    if (error.contains("message")){
                        if (error.contains("sms_status")){
                            ConfigManager.saveIsNewApi("V2");
                            AppConfig.API_STATUS = "V2";
                            smsStatus = new JSONObject(error).optString("sms_status");
                        }else{
                            ConfigManager.saveIsNewApi("V1");
                            AppConfig.API_STATUS = "V1";
                            smsStatus = "open";
                        }
                    }else{
                        ConfigManager.saveIsNewApi("V0");
                        AppConfig.API_STATUS = "V0";
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // Only "open" or "close" change IS_SMS_ENABLE, so a V0 result leaves it as it was.
                if ("open".equals(smsStatus)){
                    RegistrationActivity.IS_SMS_ENABLE = true;
                }else if ("close".equals(smsStatus)){
                    RegistrationActivity.IS_SMS_ENABLE = false;
                }
            }else{
                ConfigManager.saveIsNewApi("V0");
                AppConfig.API_STATUS = "V0";
            }
        }

        @Override
        public void onFailure(Call<SMSModel> call, Throwable t) {
            isThirdParty = false;
        }
    };

    private void signinRequest(String email, String password) {
        // Sends the email and password login, to the PH endpoint with srcode in PILIP builds. A
        // new attempt also re-arms the confirmation dialogs in getVendorInfo.
        clickDialogCancle = false;
        if(AppDict.isPILIP()){
            Map<String, String> params = new HashMap<>();
            params.put("login", email);
            params.put("password", password);
            params.put("app_version", AppUtils.getVersionName(this));
            params.put("srcode", AppConfig.SRC);
            // Language is sent as "1" for en, "2" for fr and "5" for es; any other current
            // language sends no language parameter.
            switch (AppConfig.CURRENT_LANGUAGE){
                case "en":
                    params.put("language", "1");
                    break;
                case "fr":
                    params.put("language", "2");
                    break;
                case "es":
                    params.put("language", "5");
                    break;
            }

            // A false return means nothing was sent, so no callback will close the spinner.
            if(!WbApiModule.signinPHRequest(signinCallback, params)) {
                ProgressDialogLoading.dismiss();
            }
        }else{
            Map<String, String> params = new HashMap<>();
            params.put("login", email);
            params.put("password", password);
            params.put("app_version", AppUtils.getVersionName(this));
            switch (AppConfig.CURRENT_LANGUAGE){
                case "en":
                    params.put("language", "1");
                    break;
                case "fr":
                    params.put("language", "2");
                    break;
                case "es":
                    params.put("language", "5");
                    break;
            }

            if(!WbApiModule.signinRequest(signinCallback, params)) {
                ProgressDialogLoading.dismiss();
            }
        }
        // The credentials are encrypted into SharedPreferencesUtils on every attempt, before any
        // reply, so the biometric login replays the pair most recently tried; third_login is
        // marked false.
        SharedPreferencesUtils.putString(this, "email", AESUtils.encrypt(AppConfig.APP_AES_KEY, email));
        SharedPreferencesUtils.putString(this, "pwd", AESUtils.encrypt(AppConfig.APP_AES_KEY, password));
        SharedPreferencesUtils.putBoolean(this, "third_login", false);
    }

    private Callback<SigninResponse> signinCallback = new Callback<SigninResponse>() {
        @Override
        public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
            // On 200 it copies the account into AppConfig and either asks for a phone or opens the
            // home screen; otherwise it shows the server error.
            int statusCode = response.code();
            String error = Utils.getErrorFromResponse(response);
            if (statusCode == 200) {
                // The form values are copied into the static fields because the phone-confirmation
                // requests send them later.
                pwdStr = mPassword.getText().toString();
                emailStr = mEmail.getText().toString();
                AppConfig.USER_PHONE = response.body().getPhone();
                AppConfig.USER_ID = response.body().getUserId();
                AppConfig.ACCOUNT_NO = response.body().getAccountNo();
                AppConfig.ACCOUNT_BALANCE = response.body().getAccountBalance();
                AppConfig.USER_TOKEN = response.body().getToken();
                ConfigManager.saveUserLevel(response.body().getUserLevel());

                AppConfig.USER_NAME = emailStr;
                AppConfig.IS_REMEMBER_PWD = cbRemember.isChecked();
                // With remember checked, PWD takes the encrypted password unless encryption
                // returns null, in which case PWD keeps its earlier value.
                if (cbRemember.isChecked()) {
                    String pwd = AESUtils.encrypt(AppConfig.APP_AES_KEY, pwdStr);
                    if (pwd != null) {
                        AppConfig.PWD = pwd;
                    }
                } else {
                    AppConfig.PWD = pwdStr;
                }
                AppConfig.AUTO_REFILL  =  response.body().getAutoRefill();
                if (response.body().getCardNo() != null) {
                    AppConfig.CARD_NO = response.body().getCardNo();
                    AppConfig.CARD_BALANCE = response.body().getCardBalance();
                }else{
                    AppConfig.CARD_NO = "";
                    AppConfig.CARD_BALANCE = "";
                }

                AppConfig.IS_GET_BONUS = response.body().getBonus();
                AppConfig.REFERRING = response.body().getReferring();
                AppConfig.REFERRED = response.body().getReferred();
                AppConfig.AMOUNT_REFERRED = response.body().getAccountReferred();

                // A login without a phone on a portal version above 2100 goes to the phone prompt
                // instead of home: the older dialog below 2380 and the panel from 2380 on. For
                // example 2200 shows the dialog, 2400 shows the panel and 2000 continues home.
                if (TextUtils.isEmpty(AppConfig.USER_PHONE) && (2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION))) {
                    ProgressDialogLoading.dismiss();
                    TO_REG = RegistrationV2Activity.REDIRECT_FROM_ORIGINAL_OLD_USER;
                    if(2380 > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)){
                        showInputCodeDialog(TO_REG);
                    }else {
                        showNewConfirm(TO_REG);
                    }
                }else{
                    // Disabled so a second tap cannot start another login while home opens.
                    mSigninBtn.setEnabled(false);
                    ConfigManager.saveUserInfo();

                    ProgressDialogLoading.dismiss();
                    Intent intent = null;
                    // The home screen is the service-only screen when SERVICE_ONLY is "1" outside
                    // PILIP builds; otherwise it is the room-status screen in campus builds and
                    // the main screen in the rest. The "signin" extra is set and this screen
                    // finishes.
                    if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()){
                        intent = new Intent(SigninActivity.this, ServiceOnlyActivity.class);
                    }else {
                        if (AppConfig.APP_IS_CAMPUS) {
                            intent = new Intent(SigninActivity.this,NewRoomStatusActivity.class);
                        } else {
                            intent = new Intent(SigninActivity.this,MainActivity.class);
                        }
                    }

                    intent.putExtra("signin", true);

                    startActivity(intent);
                    finish();
                }
            } else {
                ProgressDialogLoading.dismiss();
                // The server's banned-account text is replaced with the localized deactivation
                // message.
                if (error != null && error.contains("This account is banned for a reason.")) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), getString(R.string.account_deactivated));
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), error);
                }
            }
        }

        @Override
        public void onFailure(Call<SigninResponse> call, Throwable t) {
            // Offers a retry that reads the form fields again, so any edits made in the meantime
            // are what gets sent.
            ProgressDialogLoading.dismiss();
            isThirdParty = false;
            CommonDialog.openDoubleDialog(SigninActivity.this, getString(R.string.unstable_network_ok),
                    getString(R.string.unstable_network_cancel), "", getString(R.string.unstable_network_5), (dialog, which) -> {
                        ProgressDialogLoading.show(SigninActivity.this);
                        String email = mEmail.getText().toString();
                        String password = mPassword.getText().toString();
                        signinRequest(email, password);
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        clickDialogCancle = true;
                        dialog.dismiss();
                    }, null);
            t.printStackTrace();
        }
    };

    private DialogInterface.OnDismissListener requestFailListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Attached to configuration errors: dismissing the dialog clears the stored src and
            // opens SrcActivity.
            ConfigManager.removeSrc();
            com.evvolin.prirozo2.utils.Utils.changeActivity(SigninActivity.this, SrcActivity.class);
        }
    };


    private Callback<VendorIdResponse> vendorIdCallback = new Callback<VendorIdResponse>() {
        @Override
        public void onResponse(Call<VendorIdResponse> call, Response<VendorIdResponse> response) {
            // First step for cpmobile and campus builds: it saves the vendor id and requests the
            // washboard key, and a non-200 reply ends the chain through requestFailListener.
            int statusCode = response.code();
            String error = Utils.getErrorFromResponse(response);
            if (statusCode == 200) {
                ProgressDialogLoading.show(SigninActivity.this);
                ConfigManager.saveVendorId(response.body().getVendorId());
                ConfigApiModule.getWashboardKey(washboardKeyCallback);
            } else {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_src), error, requestFailListener);
                ProgressDialogLoading.dismiss();
                sign_in_button.setEnabled(true);
            }
        }

        @Override
        public void onFailure(Call<VendorIdResponse> call, Throwable t) {
            // A failure resets the spinner, third-party mode and Google button; the retry dialog
            // appears only for a sign-in the user started.
            ProgressDialogLoading.dismiss();
            isThirdParty = false;
            sign_in_button.setEnabled(true);
            if (!clickSignin) return;
            CommonDialog.openDoubleDialog(SigninActivity.this, getString(R.string.unstable_network_ok),
                    getString(R.string.unstable_network_cancel), "", getString(R.string.unstable_network_1), (dialog, which) -> {
                        ProgressDialogLoading.show(SigninActivity.this);
                        ConfigApiModule.getVendorId(vendorIdCallback);
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        clickDialogCancle = true;
                        dialog.dismiss();
                    }, null);
            t.printStackTrace();
        }
    };

    private Callback<WashboardKeyResponse> washboardKeyCallback = new Callback<WashboardKeyResponse>() {
        @Override
        public void onResponse(Call<WashboardKeyResponse> call, Response<WashboardKeyResponse> response) {

            // Stores the washboard key in AppConfig and requests the washboard URLs next; a
            // non-200 reply ends the chain through requestFailListener.
            String error = Utils.getErrorFromResponse(response);
            if (response.code() == 200) {
                AppConfig.WASHBOARD_KEY = response.body().getWashboardApiKey();

                ConfigApiModule.getWashboardUrls(wahshboardUrlCallback);
            } else {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_src), error, requestFailListener);
                ProgressDialogLoading.dismiss();
                sign_in_button.setEnabled(true);
            }
        }

        @Override
        public void onFailure(Call<WashboardKeyResponse> call, Throwable t) {
            // Failure handling matches the other chain steps: a reset, then a retry dialog only
            // for a user sign-in, whose retry fetches the key again.
            ProgressDialogLoading.dismiss();
            sign_in_button.setEnabled(true);
            isThirdParty = false;
            clickDialogCancle = false;
            if (!clickSignin) return;
            CommonDialog.openDoubleDialog(SigninActivity.this, getString(R.string.unstable_network_ok),
                    getString(R.string.unstable_network_cancel), "", getString(R.string.unstable_network_2), (dialog, which) -> {
                        ProgressDialogLoading.show(SigninActivity.this);
                        ConfigApiModule.getWashboardKey(washboardKeyCallback);
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        clickDialogCancle = true;
                        dialog.dismiss();
                    }, null);
            t.printStackTrace();
        }
    };

    private Callback<WashboardUrlResponse> wahshboardUrlCallback = new Callback<WashboardUrlResponse>() {
        @Override
        public void onResponse(Call<WashboardUrlResponse> call, Response<WashboardUrlResponse> response) {
            String error = Utils.getErrorFromResponse(response);
            if (response.code() == 200) {
                // Each base address is the host plus ":" plus the port, so host "api.host" with
                // port "8443" gives "api.host:8443".
                AppConfig.WASHBOARD_URL = response.body().getWashboardUrl() + ":" + response.body().getWashboardPort();
                AppConfig.VALUE_URL = response.body().getValueCodeUrl() + ":" + response.body().getValueCodePort();
                // Rebuilds the Retrofit client so WbApiModule uses the new address; this must
                // happen before the location, API-version and language requests below, which go
                // through it.
                WbApiModule.initRetrofit();
                ConfigManager.saveWashboardConfig();
                getLocation();
                getIsNewApi();
                getLanguage();
            } else {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_src), error, requestFailListener);
                ProgressDialogLoading.dismiss();
                sign_in_button.setEnabled(true);
            }
        }

        @Override
        public void onFailure(Call<WashboardUrlResponse> call, Throwable t) {
            // Failure resets as the other steps do; retry requests the URLs again.
            ProgressDialogLoading.dismiss();
            sign_in_button.setEnabled(true);
            isThirdParty = false;
            clickDialogCancle = false;
            if (!clickSignin) return;
            CommonDialog.openDoubleDialog(SigninActivity.this, getString(R.string.unstable_network_ok),
                    getString(R.string.unstable_network_cancel), "", getString(R.string.unstable_network_3), (dialog, which) -> {
                        ProgressDialogLoading.show(SigninActivity.this);
                        ConfigApiModule.getWashboardUrls(wahshboardUrlCallback);
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        clickDialogCancle = true;
                        dialog.dismiss();
                    }, null);
            t.printStackTrace();
        }
    };


//    endregion

    //region Activity callbacks

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google results are matched by RC_SIGN_IN, every result is passed to the Facebook
        // callback manager, and request 1002 comes from the web login. For 1002 the current
        // USER_ID is kept in atriumID, which onResume, delivered after this method, sends as a
        // third-party login; an empty USER_ID leaves atriumID empty, so nothing is sent.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("SigninFlow", "requestCode=="+requestCode+",resultCode=="+resultCode+",data=="+data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        //atrium
        if (requestCode == 1002){
            ConfigManager.saveAttriumSignin(true);
            atriumID = AppConfig.USER_ID;
        }

    }
    @Override
    public void onClick(View v) {
        // The Google button shows the spinner and stays disabled until a result, failure or error
        // path re-enables it; without a network it is restored at once. The web-login button
        // starts SigninWebActivity for request 1002.
        switch (v.getId()) {
            case R.id.sign_in_button:
                ProgressDialogLoading.show(this);
                sign_in_button.setEnabled(false);
                Log.i("SigninFlow", "点击了登录按钮");
                if (!com.evvolin.prirozo2.utils.Utils.isNetworkAvailable(mContext)) {
                    ProgressDialogLoading.dismiss();
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_refill_title), getString(R.string.check_internet_and_try));
                    sign_in_button.setEnabled(true);
                }else{
                    isThirdParty = true;
                    signIn();
                }
                break;

            //Atrium登录按钮
            case R.id.signin_atrium:
                Intent atriumIntent = new Intent(SigninActivity.this, SigninWebActivity.class);
                startActivityForResult(atriumIntent,1002);
                break;
            default:
                break;
        }
    }

    //endregion

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed Google client connection ends third-party mode, so the next configuration fetch
        // runs as a plain one.
        isThirdParty = false;
    }

    public void thirdPartySigninRequest() {
        // Sends the third-party login with the USER_ID, USER_NAME and source set by the Google,
        // Facebook or web-login path, using the same language codes as signinRequest. PILIP builds
        // add srcode and use the PH endpoint. When nothing is sent, the spinner closes and USER_ID
        // is cleared, and third_login is marked true in both cases.
        Log.w("SigninFlow", "thirdPartySigninRequest");
        Map<String, String> param = new HashMap<>();
        param.put("userid", AppConfig.USER_ID);
        param.put("name", AppConfig.USER_NAME);
        param.put("app_version", AppUtils.getVersionName(this));
        param.put("source", source);
        switch (AppConfig.CURRENT_LANGUAGE){
            case "en":
                param.put("language", "1");
                break;
            case "fr":
                param.put("language", "2");
                break;
            case "es":
                param.put("language", "5");
                break;
        }
        if(AppDict.isPILIP()){
            param.put("srcode", AppConfig.SRC);
            if(!WbApiModule.thirdPartyPHSigninRequest(thirdPartySigninResponseCallback, param)) {
                ProgressDialogLoading.dismiss();
                AppConfig.USER_ID = "";
            }
        }else{
            if(!WbApiModule.thirdPartySigninRequest(thirdPartySigninResponseCallback, param)) {
                ProgressDialogLoading.dismiss();
                AppConfig.USER_ID = "";
            }
        }
        SharedPreferencesUtils.putBoolean(this, "third_login", true);
    }

    private Callback<ThirdPartySigninResponse> thirdPartySigninResponseCallback = new Callback<ThirdPartySigninResponse>() {
        @Override
        public void onResponse(Call<ThirdPartySigninResponse> call, Response<ThirdPartySigninResponse> response) {
            // An HTTP 200 reply still needs a body status of "200", or its msg is shown. Success
            // fills AppConfig, records source as THIRD_BOARD, and goes home or to the phone prompt
            // by the same version rules as the password login. HTTP 206 sends EmailActivity the
            // current email, location codes, user id and fixed password fields. Any other code
            // clears USER_ID and shows the error.
            ProgressDialogLoading.dismiss();
            int statusCode = response.code();
            String error = Utils.getErrorFromResponse(response);
            if (statusCode == 200) {
                if(response.body().getStatus()==null||!response.body().getStatus().equals("200")){
                    String msg = response.body().getMsg();
                    if (msg != null && msg.contains("This account is banned for a reason.")) {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), getString(R.string.account_deactivated));
                    } else {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), msg);
                    }
                } else {
                    // Third-party accounts never keep a remembered password.
                    AppConfig.IS_REMEMBER_PWD = false;
                    AppConfig.USER_PHONE = response.body().getPhone();
                    AppConfig.USER_ID = response.body().getUserId();
                    // The email is assigned here unconditionally and again below only when it is
                    // non-null, so a null email leaves USER_NAME null and keeps the old
                    // USER_EMAIL.
                    AppConfig.USER_NAME = response.body().getEmail();

                    AppConfig.ACCOUNT_NO = response.body().getAccountNo();
                    AppConfig.ACCOUNT_BALANCE = response.body().getAccountBalance();
                    AppConfig.THIRD_BOARD = source;
                    if (response.body().getEmail() != null) {
                        AppConfig.USER_NAME = response.body().getEmail();
                        AppConfig.USER_EMAIL = response.body().getEmail();
                    }
                    AppConfig.USER_TOKEN = response.body().getToken();
                    AppConfig.AUTO_REFILL = response.body().getAutorefill();

                    AppConfig.IS_GET_BONUS = response.body().getBonus();
                    AppConfig.REFERRING = response.body().getReferring();
                    AppConfig.REFERRED = response.body().getReferred();
                    AppConfig.AMOUNT_REFERRED = response.body().getAccountReferred();

                    if (response.body().getCardNo() != null) {
                        AppConfig.CARD_NO = response.body().getCardNo();
                        AppConfig.CARD_BALANCE = response.body().getCardBalance();
                    }else{
                        AppConfig.CARD_NO = "";
                        AppConfig.CARD_BALANCE = "";
                    }
                    // Same phone check as the password login, but with the third-party redirect
                    // mode.
                    if (TextUtils.isEmpty(AppConfig.USER_PHONE) && (2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION))) {

                        TO_REG = RegistrationV2Activity.REDIRECT_FROM_3rd_OLD_USER;
                        if(2380 > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)){
                            showInputCodeDialog(TO_REG);
                        }else {
                            showNewConfirm(TO_REG);
                        }
                    } else {
                        ConfigManager.saveUserInfo();

                        Intent intent = null;
                        if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()){
                            intent = new Intent(SigninActivity.this, ServiceOnlyActivity.class);
                        }else {
                            if (AppConfig.APP_IS_CAMPUS) {
                                intent = new Intent(SigninActivity.this,NewRoomStatusActivity.class);
                            } else {
                                intent = new Intent(SigninActivity.this,MainActivity.class);
                            }
                        }

                        intent.putExtra("signin", true);

                        startActivity(intent);
                        finish();
                    }
                }
            } else if((statusCode == 206)){

                AppConfig.IS_REMEMBER_PWD = false;
                AppConfig.USER_ID = response.body().getUserId();

                AppConfig.THIRD_BOARD = source;
                HashMap<String, String> userData = new HashMap<String, String>();
                userData.put("email", AppConfig.USER_EMAIL);
                userData.put("password", "FFFFFF");
                userData.put("confirm_password", "FFFFFF");
                userData.put("sitecode", AppConfig.SITE_CODE);
                userData.put("location_code", AppConfig.LOCATION_CODE);
                userData.put("userid", response.body().getUserId());

                Intent intent = new Intent(SigninActivity.this, EmailActivity.class);
                intent.putExtra("3rdData", userData);
                startActivity(intent);
                finish();

            } else {
                AppConfig.USER_ID = "";
                ProgressDialogLoading.dismiss();
                if (error != null && error.contains("This account is banned for a reason.")) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), getString(R.string.account_deactivated));
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), error);
                }
            }
        }

        @Override
        public void onFailure(Call<ThirdPartySigninResponse> call, Throwable t) {
            // A failed call shows no message; it only closes the spinner and clears USER_ID.
            ProgressDialogLoading.dismiss();
            AppConfig.USER_ID = "";
            t.printStackTrace();
        }
    };

    //region Facebook
    FacebookUserInfoCallback facebookCallback = new FacebookUserInfoCallback() {
        @Override
        public void onCompleted(FaceBookUserInfo mUserInfo) {
            // Copies the Facebook profile into AppConfig: a non-empty email becomes both the email
            // and the user name, otherwise the display name is used as the user name; USER_ID is
            // set to the Facebook id.
            Log.w(TAG, "facebookCallback");
            if (mUserInfo.email != null & !"".equals(mUserInfo.email)) {
                AppConfig.USER_EMAIL = mUserInfo.email;
                AppConfig.USER_NAME = mUserInfo.email;
            } else {
                AppConfig.USER_NAME = mUserInfo.userName;
            }
            AppConfig.USER_ID = mUserInfo.id;
        }

        @Override
        public void onFailed(String msg) {
            // A failed profile read only ends third-party mode.
            isThirdParty = false;
        }
    };

    /**
     * Receives the result of getUserFacebookBasicInfo: onCompleted with the parsed profile, or
     * onFailed with a message.
     */
    public interface FacebookUserInfoCallback {
        void onCompleted(FaceBookUserInfo mUserInfo);
        void onFailed(String msg);
    }

    public static void getUserFacebookBasicInfo(final FacebookUserInfoCallback callback) {
        // Asks the Graph API for the profile of the current access token, with the fields listed
        // below, and reports asynchronously; a null callback means no request is made. A null
        // response or null JSON goes to onFailed, the second with the error type and message.
        Log.i("FacebookInfo", "准备获取facebook用户基本信息");
        if (callback == null) return;
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (response == null) { callback.onFailed("无法获取用户基本信息"); return; }
                Log.i("FacebookInfo", "获取用户基本信息完毕，object是" + object);
                JSONObject mResponse = response.getJSONObject();
                Log.i("FacebookInfo", "而response 的object是" + mResponse);
                if (mResponse == null) { callback.onFailed("无法获取用户基本信息2" + response.getError().getErrorType() + "   " + response.getError().getErrorMessage()); return; }
                // A missing field becomes an empty string through getFacebookGraphResponseString,
                // so a profile without an email gives "" rather than null.
                FaceBookUserInfo m = new FaceBookUserInfo();
                m.id = getFacebookGraphResponseString(mResponse, "id");
                m.firstName = getFacebookGraphResponseString(mResponse, "first_name");
                m.lastName = getFacebookGraphResponseString(mResponse, "last_name");
                m.userName = getFacebookGraphResponseString(mResponse, "name");
                m.birthday = getFacebookGraphResponseString(mResponse, "birthday");
                m.updateTime = getFacebookGraphResponseString(mResponse, "updated_time");
                m.email = getFacebookGraphResponseString(mResponse, "email");
                m.gender = getFacebookGraphResponseString(mResponse, "gender");
                callback.onCompleted(m);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,first_name,last_name,gender,locale,timezone,updated_time,verified");
        request.setParameters(parameters);
        request.executeAsync();
    }
    private static String getFacebookGraphResponseString(JSONObject mJsonObject, String flag) {
        // Returns the string at the given key, or "" when the key is absent or its value cannot be
        // read as a string.
        String mGetString = "";
        try {
            mGetString = mJsonObject.getString(flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("FacebookInfo", "获取用户信息 flag=" + flag + "   结果是" + mGetString);
        return mGetString;
    }

//    endregion

    private void showInputCodeDialog(final int toReg) {
        // Older phone prompt, used below portal version 2380 and tied to country code 1. OK needs
        // exactly 10 digits, such as "5551234567"; anything else shows an error and reopens this
        // dialog. A valid number goes to validatePhone: acceptance opens RegistrationV2Activity
        // with the phone, mData, toReg and country extras, and rejection shows the error and
        // reopens the dialog. Cancel logs out of Facebook.
        View view = getLayoutInflater().inflate(R.layout.dialog_input_code, null);
        final FormatXEditText vcv_phone = view.findViewById(R.id.vcv_phone);

        CommonDialog.openDoubleDialog(mContext, getString(R.string.dialog_ok), getString(R.string.dialog_cancel), "", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String languageType = null;
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    tiedPhone = vcv_phone.getInputContent();
                    // This dialog has no country picker, so the code is fixed at 1 and the
                    // 10-digit rule below applies to every entry.
                    countryCode = 1;

                    AppConfig.USER_PHONE = tiedPhone;
                    Log.i(TAG, "showInputCodeDialog: vcv_phone=="+vcv_phone.getInputContent());
                    if (!TextUtils.isEmpty(tiedPhone) && (countryCode != 1 || tiedPhone.length()==10)){
                        ProgressDialogLoading.show(SigninActivity.this);
                        HashMap<String, String> mapData = new HashMap<>();
                        mapData.put("email", emailStr);
                        mapData.put("password", pwdStr);
                        mapData.put("confirm_password", pwdStr);
                        mapData.put("sitecode", AppConfig.SITE_CODE);
                        mapData.put("location_code", AppConfig.LOCATION_CODE);
                        mapData.put("phone", tiedPhone);
                        mapData.put("country_code", "" + countryCode);
                        mapData.put("country", country_name);
                        mData = mapData;
                        switch (AppConfig.CURRENT_LANGUAGE){
                            case "en":
                                languageType = "1";
                                break;
                            case "fr":
                                languageType = "2";
                                break;
                            case "es":
                                languageType = "5";
                                break;
                        }
                        WbApiModule.validatePhone(new Callback<ValidateUserResponse>() {
                            @Override
                            public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
                                ProgressDialogLoading.dismiss();
                                int statusCode = response.code();
                                String error = Utils.getErrorFromResponse(response);
                                if (statusCode == 200) {
                                    Intent intent = new Intent(SigninActivity.this, RegistrationV2Activity.class);
                                    intent.putExtra("phone", tiedPhone);
                                    intent.putExtra("data", mData);
                                    intent.putExtra("toReg", toReg);
                                    intent.putExtra("country_code",""+countryCode);
                                    intent.putExtra("country",country_name);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    CommonDialog.openSingleDialog(mContext, "", error, new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            showInputCodeDialog(toReg);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
                                ProgressDialogLoading.dismiss();
                                t.printStackTrace();
                            }
                        }, tiedPhone, 1,languageType);
                    } else {

                        CommonDialog.openSingleDialog(mContext, "", getString(R.string.number_10_digits), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialog.dismiss();
                                showInputCodeDialog(toReg);
                            }
                        });
                    }
                }
            },
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginManager.getInstance().logOut();
                    dialog.dismiss();
                }
            },
            view
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from ActivityManager, matching the add in onCreate.
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Formats the number as it is typed while countryCode is 1. Typing the fourth digit turns
     * "5551" into "(555) 1", and typing into "(555) 123" to reach "(555) 1234" gives "(555)
     * 123-4". Deleting back to "(555)" leaves "555", and deleting to "(555) 123-" leaves "(555)
     * 123". Each setText fires this watcher again, but count then equals the whole new length, so
     * no rule matches a second time.
     */
    class PhoneEditLis implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(countryCode==1){
                int length = s.toString().length();
                if (count == 0) {
                    if (length == 5) {
                        reg_phone.setText(s.subSequence(1, 4));
                    }
                    if (length == 10) {
                        reg_phone.setText(s.subSequence(0, 9));
                    }
                }
                if (count == 1) {
                    if (length == 4) {
                        String content1 = s.subSequence(0, 3).toString();
                        String content2 = s.subSequence(3, length).toString();
                        reg_phone.setText("(" + content1 + ") " + content2);
                    }
                    if (length == 10) {
                        String content1 = s.subSequence(0, 9).toString();
                        String content2 = s.subSequence(9, length).toString();
                        reg_phone.setText(content1 + "-" + content2);
                    }

                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void showNewConfirm(int toReg){
        // Shows the phone panel with a country picker built from country.json. A selection sets
        // countryCode from the entry's code, country_name from its short code and the "+code"
        // label, and clears the number. PILIP builds preselect index 160. Confirm strips
        // formatting, normalises numbers for code 63 with StrUtils.getPhoneNumPH and needs 10
        // digits for code 1, then validates the phone and opens RegistrationV2Activity when it is
        // accepted.
        rl_confirm.setVisibility(View.VISIBLE);
        StatusBarUtils.adapterStatusBar(this,
                R.color.col_State_Main_M,
                R.color.col_State_Main_Low);
        String jsonStr = Utils.getJson("country.json");
        Type listType = new TypeToken<List<country_info_model>>() {
        }.getType();
        Gson gson = new Gson();
        phone_area_code = gson.fromJson(jsonStr, listType);
        List<String> data_list;
        data_list = new ArrayList<String>();
        for (int i = 0; i < phone_area_code.size(); i++) {
            data_list.add(phone_area_code.get(i).getName());
        }
        //适配器
        final ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, data_list);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        sp_area.setAdapter(arr_adapter);

        sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Integer.parseInt needs every code in country.json to be numeric.
                countryCode = Integer.parseInt(phone_area_code.get(position).getCode());
                country_name = phone_area_code.get(position).getShort_code();
                text_countryCode.setText("+" + countryCode);
                reg_phone.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (AppDict.isPILIP()){
            sp_area.setSelection(160);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiedPhone = getPhoneNum(reg_phone);
                if (countryCode == 63) {
                    tiedPhone = StrUtils.getPhoneNumPH(tiedPhone);
                }
                AppConfig.USER_PHONE = tiedPhone;
                if (TextUtils.isEmpty(tiedPhone)) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.enter_mobile_number));
                } else if (countryCode == 1 && tiedPhone.length() != 10) {
                    Log.e(TAG, "onClick:2300 ");
                    CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.number_10_digits));
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    // Reads the code and name from the spinner again before sending, so the
                    // request uses the visible selection.
                    countryCode = Integer.parseInt(phone_area_code.get(sp_area.getSelectedItemPosition()).getCode());

                    country_name = phone_area_code.get(sp_area.getSelectedItemPosition()).getShort_code();
                    Log.i(TAG, "onClick: countryCode"+ countryCode);
                    String languageType = null;
                    HashMap<String, String> mapData = new HashMap<>();
                    mapData.put("email", emailStr);
                    mapData.put("password", pwdStr);
                    mapData.put("confirm_password", pwdStr);
                    mapData.put("sitecode", AppConfig.SITE_CODE);
                    mapData.put("location_code", AppConfig.LOCATION_CODE);
                    mapData.put("country_code", "" + countryCode);
                    mapData.put("country", country_name);
                    mapData.put("phone", tiedPhone);
                    mData = mapData;
                    switch (AppConfig.CURRENT_LANGUAGE){
                        case "en":
                            languageType = "1";
                            break;
                        case "fr":
                            languageType = "2";
                            break;
                        case "es":
                            languageType = "5";
                            break;
                    }
                    WbApiModule.validatePhone(new Callback<ValidateUserResponse>() {
                        @Override
                        public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
                            progressBar.setVisibility(View.GONE);
                            int statusCode = response.code();
                            String error = Utils.getErrorFromResponse(response);
                            if (statusCode == 200) {
                                Intent intent = new Intent(SigninActivity.this, RegistrationV2Activity.class);
                                intent.putExtra("phone", tiedPhone);
                                intent.putExtra("data", mData);
                                intent.putExtra("toReg", toReg);
                                Log.e(TAG, "onResponse: "+countryCode);
                                intent.putExtra("country_code",""+countryCode);
                                intent.putExtra("country",country_name);
                                startActivity(intent);
                                finish();
                            } else {
                                // A rejected phone only shows the error; the panel stays open for
                                // another try.
                                CommonDialog.openSingleDialog(mContext, "", error, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            t.printStackTrace();
                        }
                    }, tiedPhone, countryCode,languageType);
                }
            }
        });
    }

    public String getPhoneNum(EditText editText) {
        // Removes dashes, parentheses and spaces, so "(555) 123-4567" becomes "5551234567"; an
        // empty entry is returned unchanged.
        String num = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(num))
            num = num.replace("-", "").replace("(", "").replace(")", "").replace(" ", "");
        return num;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Replaces the base context with the one Utils.attachBaseContext builds from it, before
        // this activity loads any resources.
        super.attachBaseContext(Utils.attachBaseContext(newBase));
    }

}
