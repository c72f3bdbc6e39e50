/*
 * Runs the sign-in screen: it fetches the server configuration, offers biometric, email/password,
 * Facebook, Google and Atrium login, and routes the user onward. On first resume it resolves a
 * vendor ID, zips the API key and washboard URL requests, then loads the location, probes the API
 * version and checks supported languages, showing a biometric prompt once the URL is known. Every
 * login path ends in requestLogin or requestThirdPartyLogin. These fill AppConfig's static fields
 * and either open the next screen or ask for a phone number when none is on record. Flags such as
 * isNeedRequestApi, isGoogleLoginSuccess, isLoginByAtrium, isThirdPartyAuth, loginSource and
 * configFlag carry state between lifecycle callbacks, result callbacks and retries. Every Rx
 * subscription goes into disposables, which onDestroy clears.
 */
package com.evvolin.prirozo2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.RoomStatus.NotificationCountdown;
import com.evvolin.prirozo2.RoomStatus.SpUtils;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.APIObserver;
import com.evvolin.prirozo2.api.RemoteDataRepository;
import com.evvolin.prirozo2.api.ServiceGenerator;
import com.evvolin.prirozo2.api.UnsetException;
import com.evvolin.prirozo2.api.data.AccountInfo;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.api.data.SMSCode;
import com.evvolin.prirozo2.api.data.SelectLanguageResponse;
import com.evvolin.prirozo2.api.data.SupportLanguage;
import com.evvolin.prirozo2.api.data.ThirdPartyLoginResult;
import com.evvolin.prirozo2.api.data.VerifyPhoneNumResult;
import com.evvolin.prirozo2.api.data.WashboardInfo;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ActivitySigninBinding;
import com.evvolin.prirozo2.databinding.DialogInputCodeBinding;
import com.evvolin.prirozo2.models.FaceBookUserInfo;
import com.evvolin.prirozo2.models.country_info_model;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.responseModels.LocationResponseSigin;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;
import com.evvolin.prirozo2.utils.StatusBarUtils;
import com.evvolin.prirozo2.utils.StrUtils;
import com.evvolin.prirozo2.utils.Utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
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

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * <p>
 * Desc: 登录页面
 */
public class SignInActivity2 extends AppCompatActivity {

    /**
     * View binding for the sign-in layout. It also exposes the hidden phone-confirmation panel
     * rlConfirm and the included registration views under inclde, which the phone-number flow
     * reuses.
     */
    private ActivitySigninBinding binding;

    /**
     * Records which path started the current config or location fetch. handleLocationResponse
     * switches on it to choose what follows: dismissing the loading dialog for CONFIG_FROM_INIT,
     * repeating the login for CONFIG_FROM_LOGIN_FAILED, or opening registration for
     * CONFIG_FROM_REG_FAILED. getLocation's error handler also uses it to stay silent during init.
     */
    private int configFlag;
    /**
     * Platform code sent as the "platform" argument of third-party login and copied into
     * AppConfig.THIRD_BOARD on success. onResume resets it to LOGIN_SOURCE_DEFAULT unless a Google
     * result has just arrived, so callbacks that finish after a resume must set it again.
     */
    private String loginSource;
    /**
     * Set by the Google flow and by a third-party login that failed for missing config. While
     * true, onResume skips initRemoteServerConfig, and a config refresh after a failed login
     * repeats the third-party login instead of the password login. Most error handlers reset it to
     * false.
     */
    private boolean isThirdPartyAuth;

    /**
     * Created with the activity so initFacebookLogin can register the login button with it.
     * onActivityResult forwards every result here so the SDK can deliver the Facebook callbacks.
     */
    private final CallbackManager facebookCallbackManager = CallbackManager.Factory.create();
    /**
     * Built in initGoogleLogin, connected in onStart and disconnected in onStop. It stays null
     * when onCreate returns early for a restored instance, which is why both lifecycle methods
     * check for null.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Every network subscription in the class is added here so onDestroy can dispose them
     * together, and no callback then touches the finished activity's views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final RemoteDataRepository remoteDataRepository = RemoteDataRepository.getInstance();

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    private @interface LoginSource {
    }

    /**
     * Platform codes for loginSource. Only LOGIN_SOURCE_DEFAULT allows the biometric prompt in
     * showBiometricDialog.
     */
    private static final String LOGIN_SOURCE_DEFAULT = "0";
    private static final String LOGIN_SOURCE_FACEBOOK = "1";
    private static final String LOGIN_SOURCE_GOOGLE = "2";
    private static final String LOGIN_SOURCE_ATRIUM = "4";
    /**
     * Read permission given to the Facebook login button, so the later Graph "me" request can
     * include the user's email.
     */
    private static final String FACEBOOK_EMAIL_PERMISSION = "email";
    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to route the
     * returned intent to handleGoogleSignInRequest.
     */
    private static final int REQUEST_GOOGLE_LOGIN = 1001;
    // ATRIUM登录
    private static final int REQUEST_ATRIUM_LOGIN = 1002;

    /**
     * Values for configFlag, telling handleLocationResponse which caller started the fetch.
     */
    private static final int CONFIG_FROM_INIT = 1;
    private static final int CONFIG_FROM_LOGIN_FAILED = 2;
    private static final int CONFIG_FROM_REG_FAILED = 3;
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    private @interface ConfigServerFlag {
    }

    // region onCreate

    private boolean languageDialogFlag = true;
    //是否是通过Atrium Login方式登录
    private boolean isLoginByAtrium = false;
    /**
     * Credentials from the last successful password login. collectLoginInfo forwards them to
     * registration when the account still needs a phone number; only requestLogin assigns them.
     */
    private String validEmail;
    private String validPassword;
    /**
     * Sent to RegistrationV2Activity as the "toReg" extra: REG_FROM_LOGIN_NEW after a password
     * login, REG_FROM_LOGIN_ATRIUM after any third-party login, and REG_FROM_NORMAL otherwise.
     */
    private int regFrom = REG_FROM_NORMAL;
    private static final int REG_FROM_LOGIN_NEW = 2;
    private static final int REG_FROM_LOGIN_ATRIUM = 4;
    private static final int REG_FROM_NORMAL = 0;
    /**
     * Numeric dialling code. A value of 1 turns on the US phone formatting in the TextWatcher and
     * the 10-digit check, and 63 turns on Philippine normalisation. It stays 0 until the spinner
     * or the older dialog sets it.
     */
    private int selectedCountryCode;
    /**
     * Parsed from country.json each time the phone panel opens. Spinner positions index straight
     * into this list, so its order must match the adapter's items.
     */
    private List<country_info_model> countryInfoList;
    /**
     * Short code of the chosen country, sent to registration as "country".
     */
    private String selectedCountryName;
    //AuthenticationError
    private boolean biometricAuthenticateError = false;

    /**
     * Builds an explicit intent that callers can use to open this screen.
     */
    public static Intent getCallingIntent(final Context context) {
        return new Intent(context, SignInActivity2.class);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the app's own activity list and registers this screen. onDestroy's removeActivity
        // undoes the registration.
        ActivityManager.getInstance().removeAllActivity();
        ActivityManager.getInstance().addActivity(this);

        // Initialises the Facebook SDK before the layout is inflated, because the layout contains
        // the Facebook login button, which needs the SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        binding = ActivitySigninBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // 页面被重建时，需要重新跳回展示启动页
        if (savedInstanceState != null) {
            // A restored instance is not rebuilt. The splash screen starts in a fresh task, and
            // the early return skips initView, so googleApiClient stays null and no button
            // listeners are set.
            Intent intent = new Intent(this, SplashActivity.class);
            // 清空前面的一切activity， 重新生成SplashActivity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        }

        // 初始化UI
        initView();

        // Only warns when offline; isNeedRequestApi is still set, so the first onResume tries the
        // config fetch again.
        if (!Utils.isNetworkAvailable(this)) {
            CommonDialog.openSingleDialog(this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
        // Makes the first onResume fetch remote config even when WASHBOARD_URL is already cached
        // from an earlier run.
        isNeedRequestApi = true;

        SharedPreferencesUtils.putBoolean(this, "main_account", true);
    }

    //系统字体大小
    @Override
    public Resources getResources() {
        // Pins the font scale to 1.0 on every call, so the system font-size setting cannot change
        // this screen's layout. For example, a fontScale of 1.3 is written back as 1.0 before the
        // resources are returned.
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = (float) 1.0;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
    // endregion


    // region Activity lifecycle
    @Override
    protected void onStart() {
        super.onStart();
        // google登录
        if (googleApiClient != null) {
            // Connects the Google client before the user can start sign-in; onStop disconnects it
            // again.
            googleApiClient.connect();
        }
    }


    //是否需要重新请求远程配置
    private boolean isNeedRequestApi = false;
    //是否是谷歌登录成功后回到本页面
    private boolean isGoogleLoginSuccess = false;

    @Override
    protected void onResume() {
        super.onResume();
        // An activity result arrives before onResume. After a Google success,
        // handleGoogleSignInRequest has already started the third-party login, so this resume must
        // not reset loginSource or start a config fetch or biometric prompt.
        if (isGoogleLoginSuccess) {
            isGoogleLoginSuccess = false;
            //不做一切操作
            return;
        }
        // Every other resume starts from the email/password source, which is why the Facebook
        // callback sets its source again once the Graph request returns.
        loginSource = LOGIN_SOURCE_DEFAULT;
        CommonDialog.dismissDialog(this);
        // onActivityResult only raises this flag after the Atrium web page reports success; the
        // login itself runs here. It saves "6", the same value that parseLocDynamicConfig matches
        // as trans_type to show the Atrium button, and calls requestThirdPartyLogin with the
        // Atrium platform code.
        if (isLoginByAtrium) {
            isLoginByAtrium = false;
            ProgressDialogLoading.show(this);
            loginSource = LOGIN_SOURCE_ATRIUM;
            ConfigManager.saveWallentSelect("6", 0);
            requestThirdPartyLogin();
            return;
        }
        if (Utils.isNetworkAvailable(this)) {
            // If the URL is cached and no refresh is forced, only the biometric prompt is offered.
            // Otherwise the config is fetched unless a third-party flow is running. Ads load
            // whenever a location code is already known.
            if (!TextUtils.isEmpty(AppConfig.WASHBOARD_URL) && !isNeedRequestApi) {
                showBiometricDialog();
            } else {
                isNeedRequestApi = false;
                //转到页面时，刷新远程信息（Vendor ID, WASHBOARD_KEY ，WASHBOARD_URL），并获取WASHBOARD_KEY,login需要
                if (!isThirdPartyAuth) {
                    initRemoteServerConfig();
                }
            }
            // 登录集团广告根据集团配置
            if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE)) {
                getAdsConfig(AppConfig.LOCATION_CODE);
            }
        } else {
            CommonDialog.openSingleDialog(this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }


        // When registration sends the user back with redirect "fromRegV2", phone verification
        // opens at once. Portals below 2380 get the old dialog and newer ones get the inline
        // panel. This check runs on every resume while the intent still carries that extra.
        if (!isThirdPartyAuth && "fromRegV2".equals(getIntent().getStringExtra("redirect"))) {
            binding.progressBarSignin.setVisibility(View.GONE);
            if (belowLaundryPortal2380Version()) {
                showVerifyPhoneNumDialog();
            } else {
                showNewVerVerifyPhoneNumDialog();
            }
        }
    }

    // endregion

    //region Biometric Prompt 生物识别登录
    private void showBiometricDialog() {
        boolean fromSignOutFlag = SharedPreferencesUtils.getBoolean(SignInActivity2.this, "from_sign_out", false);
        Log.i("wilson", "SignInActivity2 onResume: fromSignOutFlag = " + fromSignOutFlag);
        if (!fromSignOutFlag) {
            String biometricSwitchStatusKey = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##" + "biometric_switch_status";
            boolean biometricSwitchStatus = SharedPreferencesUtils.getBoolean(SignInActivity2.this, biometricSwitchStatusKey, false);
            Log.i("wilson", "===> SignInActivity2 onResume: biometric switch status key = " + biometricSwitchStatusKey);
            Log.i("wilson", "SignInActivity2 onResume: biometric switch status value = " + biometricSwitchStatus + " <===");
            // Unusable hardware leads to a dialog that can open system settings. No enrolled data
            // turns the switch off for this key, so the message appears only once.
            if (biometricSwitchStatus) {
                //校验一下手机是否可用
                if (!checkBiometricAvailable()) {
                    CommonDialog.openDoubleDialog(this, getString(R.string.biometric_sign_in_not_available_ok), getString(R.string.biometric_sign_in_not_available_cancel),
                            getString(R.string.biometric_sign_in_not_available_title), getString(R.string.biometric_sign_in_not_available_message),
                            (dialog, which) -> {
                                startActivity(new Intent(Settings.ACTION_SETTINGS));
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                            }, null);
                    return;
                }
                // 检测用户是否录入数据
                if (!checkHadSaveBiometricData()) {
                    CommonDialog.openSingleDialog(this, "", getString(R.string.biometric_sign_in_no_data));
                    // 弹窗后，手动关闭生物识别
                    SharedPreferencesUtils.putBoolean(SignInActivity2.this, biometricSwitchStatusKey, false);
                    return;
                }
                // 生物认证
                if (loginSource.equals(LOGIN_SOURCE_DEFAULT)) {
                    showBiometricPrompt();
                }
            }
        }
    }

    /**
     * Returns false only for BIOMETRIC_ERROR_HW_UNAVAILABLE. Every other result, including no
     * hardware or nothing enrolled, returns true, and checkHadSaveBiometricData handles the
     * not-enrolled case separately.
     */
    private boolean checkBiometricAvailable() {

        BiometricManager biometricManager = BiometricManager.from(this);
        Log.i("wilson", "checkBiometricAvailable: result = " + biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK));
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.i("wilson", "checkBiometricAvailable: \u751f\u7269\u8bc6\u522b\u9a8c\u8bc1\u8eab\u4efd\u529f\u80fd\u5f53\u524d\u4e0d\u53ef\u7528");
                return false;
            default:
                return true;
        }

    }

    /**
     * Returns false only when canAuthenticate reports BIOMETRIC_ERROR_NONE_ENROLLED, meaning the
     * device has no biometric data stored.
     */
    private boolean checkHadSaveBiometricData() {
        BiometricManager biometricManager = BiometricManager.from(this);
        Log.i("wilson", "SignInActivity2 checkHadSaveBiometricData: result = " + biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK));
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Log.e("wilson", "SignInActivity2 checkHadSaveBiometricData \u7528\u6237\u6ca1\u6709\u5f55\u5165\u751f\u7269\u8bc6\u522b\u6570\u636e\u300244");
                return false;
            default:
                return true;
        }
    }

    //Biometric Prompt
    private void showBiometricPrompt() {
        // The Handler is bound to the thread that calls this method, which here is the main
        // thread. Prompt callbacks therefore run on the UI thread, where they can open dialogs and
        // touch views.
        Handler handler = new Handler();
        Executor executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };
        // Confirmation is not required, so a recognised face signs in without a further tap. The
        // negative button offers password entry; its error code matches neither branch below, so
        // the prompt simply closes.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_prompt_login_title))
                .setNegativeButtonText(getString(R.string.biometric_prompt_use_pwd))
                .setConfirmationRequired(false)
                .build();
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Log.i("wilson", "onAuthenticationError,errorCode = " + errorCode + ",errString = " + errString + ",biometricAuthenticateError = " + biometricAuthenticateError);
                // A temporary lockout shows its dialog each time it happens. The permanent-lockout
                // dialog appears only once per activity instance, guarded by
                // biometricAuthenticateError.
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    CommonDialog.openSingleDialog(SignInActivity2.this, "", getString(R.string.biometric_error_too_many));
                } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT && !biometricAuthenticateError) {
                    CommonDialog.openSingleDialog(SignInActivity2.this, getString(R.string.biometric_error_lock), getString(R.string.biometric_error_lock_message));
                    biometricAuthenticateError = true;
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Signs in again with the email and the AES-encrypted password that the last
                // successful requestLogin saved. The "biometric_login" flag tells requestLogin's
                // onNext and the login-retry path that these stored credentials were used.
                String email = SharedPreferencesUtils.getString(SignInActivity2.this, "email");
                String pwd = AESUtils.decrypt(AppConfig.APP_AES_KEY, SharedPreferencesUtils.getString(SignInActivity2.this, "pwd"));
                Log.i("wilson", "onAuthenticationSucceeded To Login ====> email = " + email);
                ProgressDialogLoading.show(SignInActivity2.this);
                SharedPreferencesUtils.putBoolean(SignInActivity2.this, "biometric_login", true);
                requestLogin(email, pwd);
            }

            @Override
            public void onAuthenticationFailed() {
                // A biometric that is not recognised is only logged; the prompt stays open for
                // another attempt.
                super.onAuthenticationFailed();
                Log.i("wilson", "onAuthenticationFailed");
            }
        });
        biometricPrompt.authenticate(promptInfo);
    }
    // endregion

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects Google, drops any loading dialog and clears "from_sign_out", so a later
        // resume can offer the biometric prompt again.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
        ProgressDialogLoading.dismiss();
        SharedPreferencesUtils.putBoolean(SignInActivity2.this, "from_sign_out", false);
    }

    @Override
    public void onBackPressed() {
        // While the phone-confirmation panel is visible, back closes the panel instead of the
        // screen. It clears USER_ID and restores the sign-in status-bar colours, the same as
        // btnBack.
        if (binding.rlConfirm.getVisibility() == View.GONE) {
            super.onBackPressed();
            return;
        }
        AppConfig.USER_ID = "";
        binding.rlConfirm.setVisibility(View.GONE);
        StatusBarUtils.adapterStatusBarSignIn(this, R.color.col_State_Sign_M, R.color.col_State_Sign_Low);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every pending request so no result callback runs against the destroyed views.
        disposables.clear();
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the callback manager acts only on request codes it registered
        // for.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        // The Google result is handled whatever the result code. A cancelled sign-in gives an
        // unsuccessful result, which takes the failure branch and re-enables the button. Atrium
        // counts only when the web activity returns REQUEST_ATRIUM_LOGIN as its result code.
        if (requestCode == REQUEST_GOOGLE_LOGIN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInRequest(result);
        } else if (requestCode == REQUEST_ATRIUM_LOGIN && resultCode == REQUEST_ATRIUM_LOGIN) {
            //阿特里姆登录回到这个方法
            ConfigManager.saveAttriumSignin(true);
            //到时候request thirdPartyLogin
            isLoginByAtrium = true;
        }
    }

    // 分割线

    // region google's api

    private void handleGoogleSignInRequest(GoogleSignInResult result) {
        // The email becomes both USER_NAME and USER_EMAIL; without one, the display name is used
        // and USER_EMAIL keeps its old value. USER_ID comes from the Google ID that
        // requestThirdPartyLogin sends. A null account returns early without further action.
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount googleAccount = result.getSignInAccount();
            if (googleAccount == null) {
                return;
            }

            if (!TextUtils.isEmpty(googleAccount.getEmail())) {
                AppConfig.USER_NAME = googleAccount.getEmail();
                AppConfig.USER_EMAIL = googleAccount.getEmail();
            } else {
                AppConfig.USER_NAME = googleAccount.getDisplayName();
            }
            AppConfig.USER_ID = googleAccount.getId();
            isThirdPartyAuth = true;
            isGoogleLoginSuccess = true;
            requestThirdPartyLogin();
        } else {
            // 登录失败，恢复按钮
            ProgressDialogLoading.dismiss();
            binding.signInButton.setEnabled(true);
        }
    }

    // endregion

    // region C系统初始化UI

    private void initView() {
        // 业务初始化、对应UI
        initSystemUI();
        // Login, registration, Facebook, Google, Atrium and logo setup each wire their own views,
        // and none of them depends on the others having run first.
        initAboutLoginUI();
        initAboutRegisterUI();
        // 第三方平台登录
        initFacebookLogin();
        initGoogleLogin();
        // Atrium登录
        initAtriumLogin();
        // 底部LOGO
        initBottomLogoUI();
    }

    private void initSystemUI() {
        // Applies the sign-in status-bar colours. onBackPressed and btnBack apply them again after
        // the phone panel has switched to the main colours.
        StatusBarUtils.adapterStatusBarSignIn(this, R.color.col_State_Sign_M, R.color.col_State_Sign_Low);
        // 隐藏actionBar
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    private void initAboutLoginUI() {
        // "--" stands for a location that is not loaded yet. refreshRemoteServerConfig compares
        // against it, and handleLocationResponse replaces it with the location name. Prefill
        // happens only when the last login used email/password: THIRD_BOARD is "0" and USER_EMAIL
        // is empty, which the sign-in button guarantees.
        binding.signinAddress.setText("--");
        if (TextUtils.isEmpty(AppConfig.USER_EMAIL) && "0".equals(AppConfig.THIRD_BOARD)) {
            binding.signinEmail.setText(AppConfig.USER_NAME);
            int length = binding.signinEmail.getText().length();
            binding.signinEmail.setSelection(length);
            binding.signinRemember.setChecked(AppConfig.IS_REMEMBER_PWD);
            // A remembered password is stored encrypted in AppConfig.PWD. It is decrypted for the
            // field, and the ciphertext is copied to the "pwd" preference that biometric login
            // decrypts.
            if (AppConfig.IS_REMEMBER_PWD) {
                String pwd = AESUtils.decrypt(AppConfig.APP_AES_KEY, AppConfig.PWD);
                SharedPreferencesUtils.putString(this, "pwd", AppConfig.PWD);
                if (!TextUtils.isEmpty(pwd)) {
                    binding.signinPassword.setText(pwd);
                    int length2 = binding.signinPassword.getText().length();
                    binding.signinPassword.setSelection(length2);
                }
            }
        }

        // Opens SrcActivity with flag "click" so the user can pick a different source or location.
        binding.signinRescan.setOnClickListener(v -> {
            Intent intent = new Intent(SignInActivity2.this, SrcActivity.class);
            intent.putExtra("flag", "click");
            startActivity(intent);
        });
        binding.btnBack.setOnClickListener(view -> {
            AppConfig.USER_ID = "";
            binding.rlConfirm.setVisibility(View.GONE);
            StatusBarUtils.adapterStatusBarSignIn(SignInActivity2.this, R.color.col_State_Sign_M, R.color.col_State_Sign_Low);
        });
        binding.signinForget.setOnClickListener(view -> {
            if (!Utils.isNetworkAvailable(SignInActivity2.this)) {
                showNoInternetDialog();
                return;
            }
            startActivity(new Intent(this, ForgetActivity.class));
        });
        // Clears isThirdPartyAuth and USER_EMAIL so a later config retry and the next prefill
        // treat this as a password login. An empty email or password field gets focus and the
        // keyboard instead of a request. "biometric_login" false makes requestLogin use the typed
        // email.
        binding.signinSigninBtn.setOnClickListener(view -> {
            hideSoftKeyboard();
            isThirdPartyAuth = false;
            if (!Utils.isNetworkAvailable(SignInActivity2.this)) {
                showNoInternetDialog();
                return;
            }
            String email = binding.signinEmail.getText().toString();
            String pwd = binding.signinPassword.getText().toString();
            AppConfig.USER_EMAIL = "";
            if (TextUtils.isEmpty(email)) {
                binding.signinEmail.setFocusable(true);
                binding.signinEmail.setFocusableInTouchMode(true);
                binding.signinEmail.requestFocus();
                showSoftKeyboard(binding.signinEmail);
            } else if (TextUtils.isEmpty(pwd)) {
                binding.signinPassword.setFocusable(true);
                binding.signinPassword.setFocusableInTouchMode(true);
                binding.signinPassword.requestFocus();
                showSoftKeyboard(binding.signinPassword);
            } else {
                ProgressDialogLoading.show(SignInActivity2.this);
                SharedPreferencesUtils.putBoolean(this, "biometric_login", false);
                requestLogin(email, pwd);
            }
        });
    }

    /**
     * The phone field accepts at most 14 characters, which leaves room for a formatted 10-digit US
     * number such as "(555)1234-567", 13 characters long.
     */
    private void initAboutRegisterUI() {

        //region 条件判断
        binding.inclde.regPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        // 美国号码自动格式化
        binding.inclde.regPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formatting applies only to country code 1 and only when one character changes
                // (count 0 is a deletion, count 1 is typing). A setText call replaces the whole
                // text, so its own callback has a larger count and does nothing, which avoids
                // recursion.
                if (selectedCountryCode != 1) return;
                String phone = s.toString();
                int curNum = phone.length();
                // Deletion cases: removing the first digit after ")" turns "(555)" into "555", and
                // removing the digit after the dash turns "(555)1234-" into "(555)1234".
                if (count == 0) {
                    if (curNum == 5) {
                        binding.inclde.regPhone.setText(s.subSequence(1, 4));
                    } else if (curNum == 10) {
                        binding.inclde.regPhone.setText(s.subSequence(0, 9));
                    }
                } else if (count == 1) {
                    StringBuilder pNum = new StringBuilder();
                    // Typing cases: the fourth digit "5551" becomes "(555)1", and the tenth
                    // character "(555)12345" becomes "(555)1234-5". Pasted text has a count above
                    // 1 and is left unformatted.
                    if (curNum == 4) {
                        pNum.append('(');
                        pNum.append(s.subSequence(0, 3));
                        pNum.append(')');
                        pNum.append(s.subSequence(3, curNum));
                    } else if (curNum == 10) {
                        pNum.append(s.subSequence(0, 9));
                        pNum.append('-');
                        pNum.append(s.subSequence(9, curNum));
                    }
                    if (pNum.length() > 0) binding.inclde.regPhone.setText(pNum);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //endregion

        // 注册逻辑
        binding.signinRegBtn.setOnClickListener(view -> {
            // Registration needs the washboard URL. Without it the config is refreshed behind a
            // loading dialog and the user must tap again. Portals above 2100 open
            // RegistrationV2Activity and close this screen; older ones open RegistrationActivity.
            if (!Utils.isNetworkAvailable(SignInActivity2.this)) {
                showNoInternetDialog();
                return;
            }
            AppConfig.IS_REMEMBER_PWD_FOR_REGISTER = binding.signinRemember.isChecked();
            if (TextUtils.isEmpty(AppConfig.WASHBOARD_URL)) {
                ProgressDialogLoading.show(SignInActivity2.this);
                refreshRemoteServerConfig();
                return;
            }
            if (aboveLaundryPortal2100Version()) {
                Intent intent = new Intent(SignInActivity2.this, RegistrationV2Activity.class);
                intent.putExtra("flag", "click");
                startActivity(intent);
                finish();
            } else {
                Utils.changeActivity(SignInActivity2.this, RegistrationActivity.class);
            }
        });
    }

    private void initFacebookLogin() {
        // Logging out first makes the button start a fresh Facebook login instead of reusing an
        // old token. Its visibility follows the cached FACEBOOK_ABILITY until
        // handleLocationResponse recomputes it.
        LoginManager.getInstance().logOut();
        //仅展示配置Facebook登录服务开放能力的项目
        binding.facebookLoginButton.setVisibility(isFacebookLoginAbility() ? View.VISIBLE : View.GONE);
        binding.facebookLoginButton.setReadPermissions(FACEBOOK_EMAIL_PERMISSION);
        binding.facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginSource = LOGIN_SOURCE_FACEBOOK;
                // The Graph request is asynchronous. Its result fills USER_NAME, with email
                // preferred over name, and USER_ID, which requestThirdPartyLogin reads. A null
                // user info stops silently, and a failure only clears isThirdPartyAuth.
                getUserFacebookBasicInfo(new FacebookUserInfoCallback() {
                    @Override
                    public void onCompleted(FaceBookUserInfo userInfo) {
                        if (userInfo == null) return;
                        if (!TextUtils.isEmpty(userInfo.email)) {
                            AppConfig.USER_NAME = userInfo.email;
                            AppConfig.USER_EMAIL = userInfo.email;
                        } else {
                            AppConfig.USER_NAME = userInfo.userName;
                        }
                        AppConfig.USER_ID = userInfo.id;
                        // onResume has reset loginSource since onSuccess set it
                        loginSource = LOGIN_SOURCE_FACEBOOK;
                        requestThirdPartyLogin();
                    }

                    @Override
                    public void onFailed(String errorHint) {
                        isThirdPartyAuth = false;
                    }
                });
            }

            // Cancel and error set "from_sign_out", so the next resume does not put the biometric
            // prompt over the login screen.
            @Override
            public void onCancel() {
                //cancel facebook sign in
                SharedPreferencesUtils.putBoolean(SignInActivity2.this, "from_sign_out", true);
            }

            @Override
            public void onError(@NonNull FacebookException e) {
                //error facebook sign in
                SharedPreferencesUtils.putBoolean(SignInActivity2.this, "from_sign_out", true);
                if (!Utils.isNetworkAvailable(SignInActivity2.this)) {
                    showNoInternetDialog();
                }
            }
        });
    }

    private void initGoogleLogin() {
        // Requests the account's email and ID, which handleGoogleSignInRequest copies into
        // AppConfig.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .build();

        // enableAutoManage ties the client to this activity's lifecycle. Both failure listeners
        // only clear isThirdPartyAuth, so a failed connection makes the next resume fetch config
        // normally.
        this.googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {

                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(connectionResult -> {
                    isThirdPartyAuth = false;
                })
                .enableAutoManage(this, connectionResult -> {
                    isThirdPartyAuth = false;
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso) //设置 API， 用户权限、认证范围、账户
                .build();

        //手动设置google登录按钮样式
        binding.signInButton.setSize(0);
        binding.signInButton.setScopes(gso.getScopeArray());
        // The loading dialog is shown before the network check, so the offline path dismisses it.
        // loginSource and isThirdPartyAuth are set right after the sign-in intent starts, before
        // its result returns to onActivityResult.
        binding.signInButton.setOnClickListener(view -> {
            ProgressDialogLoading.show(this);
            if (!Utils.isNetworkAvailable(this)) {
                ProgressDialogLoading.dismiss();
                showNoInternetDialog();
                return;
            }
            startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), REQUEST_GOOGLE_LOGIN);
            loginSource = LOGIN_SOURCE_GOOGLE;
            isThirdPartyAuth = true;
        });
    }

    private void initAtriumLogin() {
        // The result comes back through onActivityResult with REQUEST_ATRIUM_LOGIN; the login
        // itself runs on the next onResume.
        binding.signinAtrium.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, SigninWebActivity.class), REQUEST_ATRIUM_LOGIN);
        });
    }

    private void initBottomLogoUI() {
        // Only the Hercules build shows the bottom logo; other builds keep the layout's default
        // visibility.
        if (AppDict.isHercules()) {
            binding.signinBottomLogo.setVisibility(View.VISIBLE);
            binding.signinBottomLogo.setImageResource(R.drawable.img_signin_logo);
        }

    }

    // endregion

    // region Initialization Remote Server

    private void showNoInternetDialog() {
        // Offline dialog reused by every button, with the same title and message as the
        // server-error dialog in onCreate.
        CommonDialog.openSingleDialog(this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
    }

    /**
     * 初始化远程配置，期间显示loading
     */
    private void initRemoteServerConfig() {
        //标志技：1.从初始化 2.登录失败
        configFlag = CONFIG_FROM_INIT;
        // Marks the fetch as the init path so location errors stay silent. Most builds use the
        // vendor ID from Utils and go straight to getWashboardInfo; Cpmobile and PrirozoCampus
        // first ask the server for a vendor ID based on SRC.
        ProgressDialogLoading.show(this);
        if (!AppDict.isCpmobile() && !AppDict.isPrirozoCampus()) {
            ConfigManager.saveVendorId(Utils.getVendorId());
            getWashboardInfo(AppConfig.SRC, AppConfig.VENDOR_ID);
        } else {
            getVendorID(AppConfig.SRC);
        }
    }

    /**
     * 刷新远程数据部分，主要请求（WASHBOARD_KEY ，WASHBOARD_URL）
     * 重试范围：刷新
     */
    private void refreshRemoteServerConfig() {
        // Runs after a failed login or a registration tap without config. A missing key or URL
        // offers a retry of getWashboardInfo. A location still at "--" offers a retry of
        // getLocation, and the API probe and language check run straight away without waiting for
        // the dialog. When both are present and a location is shown, nothing further runs here.
        if (!AppDict.isCpmobile() && !AppDict.isPrirozoCampus()) {
            ConfigManager.saveVendorId(Utils.getVendorId());
            if (TextUtils.isEmpty(AppConfig.WASHBOARD_KEY) || TextUtils.isEmpty(AppConfig.WASHBOARD_URL)) {
                CommonDialog.openDoubleDialog(this, getString(R.string.unstable_network_ok), getString(R.string.unstable_network_cancel)
                        , "", getString(R.string.unstable_network_3), (dialog, which) -> {
                            ProgressDialogLoading.show(this);
                            getWashboardInfo(AppConfig.SRC, AppConfig.VENDOR_ID);
                            dialog.dismiss();
                        }
                        , (dialog, which) -> dialog.dismiss()
                        , null);
            } else {
                if ("--".equals(binding.signinAddress.getText().toString())) {
                    CommonDialog.openDoubleDialog(this, getString(R.string.unstable_network_ok), getString(R.string.unstable_network_cancel)
                            , "", getString(R.string.unstable_network_3), (dialog, which) -> {
                                ProgressDialogLoading.show(this);
                                getLocation(AppConfig.WASHBOARD_KEY, AppConfig.SRC);
                                dialog.dismiss();
                            }
                            , (dialog, which) -> dialog.dismiss()
                            , null);
                    checkIsNewAPI();
                    checkSystemLanguage();
                }
            }
        } else {
            getVendorID(AppConfig.SRC);
        }
    }

    /**
     * 获取Vendor ID（Cpmobile 和 kiosoftcampus）
     */
    private void getVendorID(final String src) {
        // On success the vendor ID is saved and passed to getWashboardInfo. An HttpException means
        // the server rejected SRC, so closing the dialog removes the saved SRC and returns to
        // SrcActivity. Any other error offers a retry of this same call.
        APIObserver<String> observer = new APIObserver<String>() {
            @Override
            public void onNext(String vendorId) {
                ConfigManager.saveVendorId(vendorId);
                getWashboardInfo(src, vendorId);
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                isThirdPartyAuth = false;
                ProgressDialogLoading.dismiss();
                if (e instanceof HttpException) {
                    binding.signInButton.setEnabled(true);
                    CommonDialog.openSingleDialog(SignInActivity2.this, getString(R.string.err_title_src), e.getMessage(), (dialog -> {
                        ConfigManager.removeSrc();
                        Utils.changeActivity(SignInActivity2.this, SrcActivity.class);
                    }));
                    return;
                }
                showRemoteServerTimeoutDialog((dialog, which) -> {
                    ProgressDialogLoading.show(SignInActivity2.this);
                    getVendorID(src);
                    dialog.dismiss();
                });
            }
        };
        Disposable mDispOfWashboardInfo = remoteDataRepository.getVendorID(src).subscribeWith(observer);
        disposables.add(mDispOfWashboardInfo);
    }

    private void getWashboardInfo(final String src, final String vendorID) {
        //zip 合并2个请求
        Disposable mDispOfWashboardInfo = Observable.zip(
                remoteDataRepository.getApiKey(vendorID).subscribeOn(Schedulers.io()),
                remoteDataRepository.getWashboardUrl(vendorID).subscribeOn(Schedulers.io()),
                (apiKey, url) -> {
                    WashboardInfo washboardInfo = new WashboardInfo();
                    washboardInfo.setApiKey(apiKey);
                    washboardInfo.setWashboardUrl(url.getWashboardUrl() + ":" + url.getWashboardPort());
                    washboardInfo.setValueCodeUrl(url.getValueCodeUrl() + ":" + url.getValueCodePort());
                    washboardInfo.setVendorId(vendorID);
                    washboardInfo.setSrc(src);
                    return washboardInfo;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new APIObserver<WashboardInfo>() {

                    @Override
                    public void onNext(WashboardInfo washboardInfo) {
                        // The key and URLs are saved before the Retrofit clients are rebuilt, so
                        // later calls go to the new washboard. Biometric, location, API probe and
                        // language requests then start without waiting for each other.
                        AppConfig.WASHBOARD_KEY = washboardInfo.getApiKey();
                        AppConfig.WASHBOARD_URL = washboardInfo.getWashboardUrl();
                        AppConfig.VALUE_URL = washboardInfo.getValueCodeUrl();
                        ConfigManager.saveWashboardConfig();
                        WbApiModule.initRetrofit();
                        ServiceGenerator.getInstance().initWashboardRetrofit(washboardInfo.getWashboardUrl());
                        // 展示Biometric弹窗
                        showBiometricDialog();
                        getLocation(washboardInfo.getApiKey(), washboardInfo.getSrc());
                        //检测是否为新版本API
                        checkIsNewAPI();
                        //检测系统支持的语言
                        checkSystemLanguage();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Failure re-enables the Google button and offers a retry with the same
                        // SRC and vendor ID.
                        super.onError(e);
                        isThirdPartyAuth = false;
                        ProgressDialogLoading.dismiss();
                        binding.signInButton.setEnabled(true);

                        showRemoteServerTimeoutDialog((dialog, which) -> {
                            ProgressDialogLoading.show(SignInActivity2.this);
                            getWashboardInfo(src, vendorID);
                            dialog.dismiss();
                        });
                    }
                });
        disposables.add(mDispOfWashboardInfo);
    }

    /**
     * Logs in with email and password, using the Philippine endpoint on PILIP builds. Both paths
     * feed one observer that fills AppConfig and then either moves on or asks for a phone number.
     */
    private void requestLogin(String email, String pwd) {
        APIObserver<AccountInfo> observer = new APIObserver<AccountInfo>() {
            @Override
            public void onNext(AccountInfo result) {
                String biometricSwitchStatusKey = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##" + "biometric_switch_status";
                boolean biometricSwitchStatus = SharedPreferencesUtils.getBoolean(SignInActivity2.this, biometricSwitchStatusKey, false);
                String etEmail = binding.signinEmail.getText().toString();
                // 是否为biometric prompt登录
                boolean biometricLoginFlag = SharedPreferencesUtils.getBoolean(SignInActivity2.this, "biometric_login", false);
                Log.i("wilson", "@@@@ onNext: biometricSwitchStatusKey = " + biometricSwitchStatusKey);
                Log.i("wilson", "@@@@ onNext: biometricStatus = " + biometricSwitchStatus);
                Log.i("wilson", "@@@@ onNext: etEmail = " + etEmail);
                Log.i("wilson", "@@@@ onNext: biometricLoginFlag = " + biometricLoginFlag);
                // The current USER_NAME is kept as the account name only when the switch for that
                // key is on, the login came from the biometric prompt, and the typed email is
                // non-empty and not part of the key. In every other case the email sent to the
                // server is used.
                if (biometricSwitchStatus && !TextUtils.isEmpty(etEmail) && !biometricSwitchStatusKey.contains(etEmail) && biometricLoginFlag) {
                    validEmail = AppConfig.USER_NAME;
                } else {
                    validEmail = email;
                }

                validPassword = pwd;
                AppConfig.USER_PHONE = result.getPhone();
                AppConfig.USER_ID = result.getUserId();
                AppConfig.ACCOUNT_NO = result.getAccountNo();
                AppConfig.ACCOUNT_BALANCE = result.getAccountBalance();
                AppConfig.USER_TOKEN = result.getToken();
                AppConfig.USER_NAME = validEmail;
                AppConfig.IS_REMEMBER_PWD = binding.signinRemember.isChecked();
                AppConfig.AUTO_REFILL = result.getAutoRefill();
                AppConfig.IS_GET_BONUS = result.getBonus();
                AppConfig.REFERRING = result.getReferring();
                AppConfig.REFERRED = result.getReferred();
                AppConfig.AMOUNT_REFERRED = result.getAccountReferred();
                AppConfig.CARD_NO = result.getCardNo();
                AppConfig.CARD_BALANCE = result.getCardBalance();

                ConfigManager.saveUserLevel(result.getUserLevel());
                // With "remember" checked, PWD holds AES ciphertext, which initAboutLoginUI
                // decrypts on the next start. Otherwise it holds the plain password.
                if (binding.signinRemember.isChecked()) {
                    AppConfig.PWD = AESUtils.encrypt(AppConfig.APP_AES_KEY, validPassword);
                } else {
                    AppConfig.PWD = validPassword;
                }
                ProgressDialogLoading.dismiss();
                // On portals above 2100, an account with no phone number must verify one before it
                // continues. validEmail and validPassword then travel to registration through
                // collectLoginInfo.
                if (TextUtils.isEmpty(AppConfig.USER_PHONE) && aboveLaundryPortal2100Version()) {
                    ProgressDialogLoading.dismiss();
                    regFrom = REG_FROM_LOGIN_NEW;
                    if (belowLaundryPortal2380Version()) {
                        showVerifyPhoneNumDialog();
                    } else {
                        showNewVerVerifyPhoneNumDialog();
                    }
                } else {
                    binding.signinSigninBtn.setEnabled(false);
                    ConfigManager.saveUserInfo();
                    gotoNextPage();
                }
                // Email and encrypted password are saved whether or not "remember" is checked,
                // because biometric login reads them. "third_login" false marks this as a password
                // login.
                SharedPreferencesUtils.putString(SignInActivity2.this, "email", email);
                SharedPreferencesUtils.putString(SignInActivity2.this, "pwd", AESUtils.encrypt(AppConfig.APP_AES_KEY, pwd));
                SharedPreferencesUtils.putBoolean(SignInActivity2.this, "third_login", false);
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                ProgressDialogLoading.dismiss();
                isThirdPartyAuth = false;
                // UnsetException means the client config is missing. The flag makes
                // handleLocationResponse repeat this login once refreshRemoteServerConfig has
                // reloaded the config. Every other error shows the generic failure dialog.
                if (e instanceof UnsetException) {
                    configFlag = CONFIG_FROM_LOGIN_FAILED;
                    refreshRemoteServerConfig();
                } else {
                    CommonDialog.openSingleDialog(SignInActivity2.this, getString(R.string.err_title_signin), getString(R.string.sign_in_failed_message));
                }
            }
        };

        if (AppDict.isPILIP()) {
            philippinesMarketLogin(email, pwd, observer);
        } else {
            login(email, pwd, observer);
        }
    }

    /**
     * 第三方登录
     */
    private void requestThirdPartyLogin() {
        // Third-party logins never remember a password, so initAboutLoginUI will not prefill
        // fields from this session.
        AppConfig.IS_REMEMBER_PWD = false;

        APIObserver<ThirdPartyLoginResult> observer = new APIObserver<ThirdPartyLoginResult>() {
            @Override
            public void onNext(ThirdPartyLoginResult result) {
                ProgressDialogLoading.dismiss();
                String status = result.getStatus();
                // Status "200" signs the user in with the profile the server returns and records
                // loginSource as THIRD_BOARD. As with password login, a missing phone on a portal
                // above 2100 leads to phone verification.
                if ("200".equals(status)) {
                    AppConfig.USER_PHONE = result.getPhone();
                    AppConfig.USER_ID = result.getUserID();
                    AppConfig.USER_NAME = result.getEmail();
                    AppConfig.ACCOUNT_NO = result.getAccountNo();
                    AppConfig.ACCOUNT_BALANCE = result.getAccountBalance();
                    AppConfig.THIRD_BOARD = loginSource;
                    AppConfig.USER_NAME = result.getEmail();
                    AppConfig.USER_EMAIL = result.getEmail();
                    AppConfig.USER_TOKEN = result.getToken();
                    AppConfig.AUTO_REFILL = result.getAutoRefill();
                    AppConfig.IS_GET_BONUS = result.getBonus();
                    AppConfig.REFERRING = result.getReferring();
                    AppConfig.REFERRED = result.getReferred();
                    AppConfig.AMOUNT_REFERRED = result.getAccountReferred();
                    AppConfig.CARD_NO = result.getCardNo();
                    AppConfig.CARD_BALANCE = result.getCardBalance();

                    if (TextUtils.isEmpty(AppConfig.USER_PHONE) && aboveLaundryPortal2100Version()) {
                        regFrom = REG_FROM_LOGIN_ATRIUM;
                        if (belowLaundryPortal2380Version()) {
                            showVerifyPhoneNumDialog();
                        } else {
                            showNewVerVerifyPhoneNumDialog();
                        }
                    } else {
                        binding.signinSigninBtn.setEnabled(false);
                        ConfigManager.saveUserInfo();
                        gotoNextPage();
                    }
                } else if ("206".equals(status)) {
                    AppConfig.USER_ID = result.getUserID();
                    AppConfig.THIRD_BOARD = loginSource;
                    HashMap<String, String> regData = new HashMap<>();
                    regData.put("email", AppConfig.USER_EMAIL);
                    regData.put("password", "FFFFFF");
                    regData.put("confirm_password", "FFFFFF");
                    regData.put("sitecode", AppConfig.SITE_CODE);
                    regData.put("location_code", AppConfig.LOCATION_CODE);
                    regData.put("userid", AppConfig.USER_ID);
                    Intent intent = new Intent(SignInActivity2.this, EmailActivity.class);
                    intent.putExtra("3rdData", regData);
                    startActivity(intent);
                    finish();
                } else {
                    // Other statuses show the server's message. A message containing the
                    // account-banned text is replaced by the localized deactivated-account string.
                    String message = result.getMessage();
                    if (!TextUtils.isEmpty(message) && message.contains("This account is banned for a reason.")) {
                        CommonDialog.openSingleDialog(SignInActivity2.this, getString(R.string.err_title_signin), getString(R.string.account_deactivated));
                    } else {
                        CommonDialog.openSingleDialog(SignInActivity2.this, getString(R.string.err_title_signin), message);
                    }
                }
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                ProgressDialogLoading.dismiss();
                // USER_ID is cleared so a provider ID from this attempt is not reused.
                // UnsetException sets isThirdPartyAuth, so the config refresh repeats this
                // third-party login. For an HttpException the HTTP status message is shown; any
                // other error only closes the loading dialog.
                AppConfig.USER_ID = "";
                if (e instanceof UnsetException) {
                    isThirdPartyAuth = true;
                    configFlag = CONFIG_FROM_LOGIN_FAILED;
                    refreshRemoteServerConfig();
                } else if (e instanceof HttpException) {
                    String httpEMsg = ((HttpException) e).message();
                    if (!TextUtils.isEmpty(httpEMsg) && httpEMsg.contains("This account is banned for a reason.")) {
                        CommonDialog.openSingleDialog(SignInActivity2.this
                                , getString(R.string.err_title_signin)
                                , getString(R.string.account_deactivated));
                    } else {
                        CommonDialog.openSingleDialog(SignInActivity2.this
                                , getString(R.string.err_title_signin)
                                , httpEMsg);
                    }
                }
            }
        };

        // Reads the key and the user ID and name that the provider callback or the Atrium flow
        // stored. "third_login" is set as soon as the request starts, before any result arrives.
        String apiKey = AppConfig.WASHBOARD_KEY;
        String userId = AppConfig.USER_ID;
        String userName = AppConfig.USER_NAME;
        String version = AppUtils.getVersionName(this);


        if (AppDict.isPILIP()) {
            phiMarketThirdLogin(apiKey, userId, userName, version, loginSource, AppConfig.SRC, observer);
        } else {
            thirdLogin(apiKey, userId, userName, version, loginSource, observer);
        }
        SharedPreferencesUtils.putBoolean(this, "third_login", true);
    }

    /**
     * Philippine-market variant that also sends SRC; otherwise it matches thirdLogin.
     */
    private void phiMarketThirdLogin(final String apiKey, String userId, String userName, String version, String platform, String src, APIObserver<ThirdPartyLoginResult> observer) {
        Disposable mDispOfLogin = remoteDataRepository.philippinesMarketThirdLogin(apiKey, userId, userName, version, platform, src).subscribeWith(observer);
        disposables.add(mDispOfLogin);
    }

    /**
     * Subscribes the shared observer to the standard third-party endpoint and tracks the
     * subscription.
     */
    private void thirdLogin(final String apiKey, String userId, String userName, String version, String platform, APIObserver<ThirdPartyLoginResult> observer) {
        Disposable mDispOfLogin = remoteDataRepository.thirdLogin(apiKey, userId, userName, version, platform).subscribeWith(observer);
        disposables.add(mDispOfLogin);
    }

    /**
     * Service-only locations open ServiceOnlyActivity, except on PILIP builds. Campus apps open
     * NewRoomStatusActivity and all others open MainActivity. finish removes this screen from the
     * back stack.
     */
    private void gotoNextPage() {
        Intent intent = null;
        if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()) {
            //只有手机服务
            intent = new Intent(SignInActivity2.this, ServiceOnlyActivity.class);
        } else {
            if (AppConfig.APP_IS_CAMPUS) {
                intent = new Intent(SignInActivity2.this, NewRoomStatusActivity.class);
            } else {
                intent = new Intent(SignInActivity2.this, MainActivity.class);
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * Password login for PILIP builds; unlike login, it also sends SRC.
     */
    private void philippinesMarketLogin(String email, String pwd, APIObserver<AccountInfo> observer) {
        Disposable mDispOfLogin = remoteDataRepository.philippinesMarketLogin(AppConfig.WASHBOARD_KEY, email, pwd, AppUtils.getVersionName(this), AppConfig.SRC)
                .subscribeWith(observer);
        disposables.add(mDispOfLogin);
    }

    /**
     * Standard password login using the cached WASHBOARD_KEY and the app version name.
     */
    private void login(String email, String pwd, APIObserver<AccountInfo> observer) {
        Disposable mDispOfLogin = remoteDataRepository.login(AppConfig.WASHBOARD_KEY, email, pwd, AppUtils.getVersionName(this))
                .subscribeWith(observer);
        disposables.add(mDispOfLogin);
    }

    /**
     * Fetches location details as a raw response, so handleLocationResponse can read the JSON
     * twice: once by hand and once with Gson.
     */
    private void getLocation(final String apiKey, final String src) {
        Disposable mDispOfLoc = remoteDataRepository.getLocation(apiKey, src).subscribeWith(new APIObserver<Response<ResponseBody>>() {
            @Override
            public void onNext(Response<ResponseBody> response) {
                handleLocationResponse(response);
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                ProgressDialogLoading.dismiss();
                isThirdPartyAuth = false;
                // During init a failure only closes the loading dialog; the user sees a retry
                // dialog only when a login or registration is waiting.
                if (configFlag == CONFIG_FROM_INIT) {
                    return;
                }

                CommonDialog.openDoubleDialog(SignInActivity2.this, getString(R.string.unstable_network_ok), getString(R.string.unstable_network_cancel)
                        , "", getString(R.string.unstable_network_4), (dialog, which) -> {
                            ProgressDialogLoading.show(SignInActivity2.this);
                            getLocation(apiKey, src);
                            dialog.dismiss();
                        }
                        , (dialog, which) -> dialog.dismiss()
                        , null);
            }
        });
        disposables.add(mDispOfLoc);
    }

    /**
     * A non-success HTTP response means the location was not found. Closing the dialog removes the
     * saved SRC and returns to SrcActivity.
     */
    private void handleLocationResponse(final Response<ResponseBody> response) {
        // 不成功
        if (!response.isSuccessful()) {
            String errMsg = response.message();
            ProgressDialogLoading.dismiss();
            CommonDialog.openSingleDialog(SignInActivity2.this, getString(R.string.err_title_loc_not_found), errMsg, dialog -> {
                ConfigManager.removeSrc();
                Utils.changeActivity(SignInActivity2.this, SrcActivity.class);
            });
            return;
        }

        // 是否为空
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }

        // 获取数据
        String jsonStr = null;
        // The body can be read only once, so the string is kept for both parsers. A read failure
        // offers a retry unless the fetch started from init.
        try {
            jsonStr = body.string();
        } catch (IOException e) {
            e.printStackTrace();
            ProgressDialogLoading.dismiss();
            if (configFlag != CONFIG_FROM_INIT) {
                CommonDialog.openDoubleDialog(SignInActivity2.this, getString(R.string.unstable_network_ok), getString(R.string.unstable_network_cancel)
                        , "", getString(R.string.unstable_network_4), (dialog, which) -> {
                            ProgressDialogLoading.show(SignInActivity2.this);
                            getLocation(AppConfig.WASHBOARD_KEY, AppConfig.SRC);
                            dialog.dismiss();
                        }
                        , (dialog, which) -> dialog.dismiss()
                        , null);
            }
            return;
        }
        // 是否为空
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        // 解析加密相关
        try {
            // A JSONException from the hand-written parser is caught so the Gson mapping below
            // still runs. Settings after the point of failure, such as the wallet or Atrium
            // button, keep their earlier values.
            parseLocDynamicConfig(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // 转换bean
        LocationResponse bean = new Gson().fromJson(jsonStr, LocationResponse.class);

        // A different location name clears the saved wash status for the current wash user, and a
        // new NotificationCountdown is built from the application context.
        if (!TextUtils.equals(SpUtils.getWashLocationName(this), bean.getLocationName())) {
            //如果返回的location跟当前通知的地址不同,清空缓存
            SpUtils.putWashStatusBySave(this, null, SpUtils.getWashUserId(this));
            new NotificationCountdown(getApplicationContext());
        }


        // 保存一些当前需要的变量
        saveLocationInfoToMemory(bean);
        // 获取集团广告配置
        getAdsConfig(bean.getUln());

        // region根据开放平台类型过滤类型

        if (aboveLaundryPortal2100Version()) {
            binding.signInButton.setVisibility(isGoogleLoginAbility() ? View.VISIBLE : View.GONE);
            if (isFacebookLoginAbility() && isBelongToFacebookLoginApps()) {
                binding.facebookLoginButton.setVisibility(View.VISIBLE);
            } else {
                AppConfig.FACEBOOK_ABILITY = "0";
                binding.facebookLoginButton.setVisibility(View.GONE);
            }
        }

        //endregion

        // 配置房间信息
        configRoomStatus(bean);
        binding.signinAddress.setText(AppConfig.LOCATION_NAME);

        // 分别处理回调
        switch (configFlag) {
            // default falls through to CONFIG_FROM_INIT, so an unexpected flag value just closes
            // the loading dialog.
            default:
            case CONFIG_FROM_INIT:
                ProgressDialogLoading.dismiss();
                break;

            case CONFIG_FROM_LOGIN_FAILED:
                binding.signInButton.setEnabled(true);
                String email = binding.signinEmail.getText().toString();
                String pwd = binding.signinPassword.getText().toString();
                // A third-party failure repeats the third-party login. A password failure repeats
                // with the stored biometric credentials when the switch is on and the failed
                // attempt came from the prompt, otherwise with the typed fields.
                if (isThirdPartyAuth) { // google And FaceBook
                    requestThirdPartyLogin();
                } else {
                    //本地登录
                    String biometricSwitchStatusKey = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##" + "biometric_switch_status";
                    boolean biometricSwitchStatus = SharedPreferencesUtils.getBoolean(SignInActivity2.this, biometricSwitchStatusKey, false);
                    Log.i("wilson", "******* SignInActivity2 CONFIG_FROM_LOGIN_FAILED: biometric switch status key = " + biometricSwitchStatusKey);
                    Log.i("wilson", "SignInActivity2 CONFIG_FROM_LOGIN_FAILED: biometric switch status value = " + biometricSwitchStatus + "******");
                    //生物识别
                    if (biometricSwitchStatus && SharedPreferencesUtils.getBoolean(SignInActivity2.this, "biometric_login", false)) {
                        String emailBiometric = SharedPreferencesUtils.getString(SignInActivity2.this, "email");
                        String pwdBiometric = AESUtils.decrypt(AppConfig.APP_AES_KEY, SharedPreferencesUtils.getString(SignInActivity2.this, "pwd"));
                        Log.i("wilson", "ignInActivity2 CONFIG_FROM_LOGIN_FAILED To Login ====> email = " + emailBiometric);
                        requestLogin(emailBiometric, pwdBiometric);
                    } else {
                        requestLogin(email, pwd);
                    }
                }
                break;

            // Registration opens only when the location reports both BT and mobile capability as
            // "true"; otherwise the user sees the not-compatible message.
            case CONFIG_FROM_REG_FAILED:
                ProgressDialogLoading.dismiss();
                if ("true".equals(AppConfig.BT_CAPABILITY) && "true".equals(AppConfig.MOBIL_CAPABILITY)) {
                    if (aboveLaundryPortal2100Version()) {
                        Utils.changeActivity(SignInActivity2.this, RegistrationV2Activity.class);
                    } else {
                        Utils.changeActivity(SignInActivity2.this, RegistrationActivity.class);
                    }
                } else {
                    CommonDialog.openSingleDialog(this, "", getString(R.string.location_not_mobile_compatible));
                }
                break;
        }
    }

    /**
     * Restores the user's saved room for this location ID, or saves an empty room map on first
     * use. It then saves the room list and derives the empty and LC flags. The LC flag is reset
     * first so the previous location's value cannot remain.
     */
    private void configRoomStatus(LocationResponse bean) {
        //读取保存的房间信息
        Map<String, String> save_room = ConfigManager.getLocationRoom();
        if (save_room != null) {
            AppConfig.USER_ROOM = save_room.get(AppConfig.LOCATION_ID);
        } else {
            Map<String, String> temp = new HashMap<>();
            ConfigManager.saveLocationRoom(temp);
        }

        List<LocationResponse.Room> roomList = bean.getRooms();
        ConfigManager.saveIfHaveLC(false);
        ConfigManager.saveRoomList(roomList);
        if (roomList == null || roomList.isEmpty()) {
            //表示当前店铺是否有房间信息
            ConfigManager.saveNoRooms("empty");
        } else {
            for (int i = 0, size = roomList.size(); i < size; i++) {
                String roomName = roomList.get(i).getRoomName();
                // Spaces are removed before the prefix test, so ": LC: Room 2" becomes ":LC:Room2"
                // and counts as an LC room.
                roomName = roomName.replaceAll(" ", "");
                if (roomName.length() >= 4 && roomName.startsWith(":LC:")) {
                    ConfigManager.saveIfHaveLC(true);
                }
            }
            ConfigManager.saveNoRooms("not_empty");
        }
        // Saved after the room flags, once the location fields are in memory.
        ConfigManager.saveLocationInfo();
    }

    /**
     * Copies the location fields into AppConfig statics. LAUNDRY_PORTAL_VERSION drives the version
     * checks, and the ability fields drive button visibility and the registration checks.
     */
    private void saveLocationInfoToMemory(LocationResponse bean) {
        AppConfig.LOCATION_NAME = bean.getLocationName();
        AppConfig.SITE_CODE = bean.getSiteCode();
        AppConfig.ZIPCODE = bean.getZipCode();
        AppConfig.DEVICE_TYPE = bean.getDeviceType();
        AppConfig.MACHINE_METHOD = bean.getMethod();
        AppConfig.LOCATION_CODE = bean.getUln();
        AppConfig.BT_CAPABILITY = bean.getBtCapability();
        AppConfig.MOBIL_CAPABILITY = bean.getMobilCapability();
        AppConfig.SMS_Ability = bean.getSmsAbility();
        AppConfig.BONUS_Ability = bean.getBonusAbility();
        AppConfig.LAUNDRY_PORTAL_VERSION = bean.getLaundryPortalVersion();
        AppConfig.REFERAL_Ability = bean.getReferalAbility();
        AppConfig.OFFLINE = bean.getOffline();
        AppConfig.LOCATION_ID = bean.getLocationId();
        AppConfig.GOOGLE_ABILITY = bean.getGoogleAbility();
        AppConfig.FACEBOOK_ABILITY = bean.getFacebookAbility();
        AppConfig.HIDE_REFUND = bean.getHideRefund();
        AppConfig.SERVICE_ONLY = bean.getServiceOnly();
    }

    /**
     * Expects a top-level "location" object and a "payment_method" array whose first element is
     * itself an array. A missing key throws JSONException to the caller. The "encryption" value is
     * mapped through LocationResponseSigin when present; otherwise it defaults to "0".
     */
    private void parseLocDynamicConfig(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        JSONObject location = jsonObject.getJSONObject("location");
        //加密模式信息获取
        if (location.has("encryption")) {
            LocationResponseSigin pLocationResponse = new Gson().fromJson(response, LocationResponseSigin.class);
            AppConfig.LOCATION_ENCRYPTION = pLocationResponse.getEncryption();
        } else {
            AppConfig.LOCATION_ENCRYPTION = "0";
        }
        // payment_method
        JSONArray payment_method = jsonObject.getJSONArray("payment_method");
        // 展开数组
        JSONArray pmArray = payment_method.getJSONArray(0);
        //增加默认配置（存在配置传递，以服务端为准）
        AppConfig.APP_SETTING_WALLET = "1";
        // The wallet default "1" is saved before the list is read. An empty inner array returns
        // here and keeps that default.
        ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET, 5);
        if (pmArray.length() <= 0) {
            return;
        }
        //只有 trans_type 为 3 的支付方式时
        if (pmArray.length() == 1 && TextUtils.equals("3", pmArray.getJSONObject(0).getString("trans_type"))) {
            AppConfig.APP_SETTING_WALLET = "3";
        }
        for (int j = 0; j < pmArray.length(); j++) {
            JSONObject jsonPay = pmArray.getJSONObject(j);
            String trans_type = jsonPay.getString("trans_type");
            String payment = jsonPay.getString("payment");
            // Only Cpmobile builds check for Atrium. An enabled trans_type "6" shows the Atrium
            // button and sets APP_WALLET_HAVEATRIUM.
            if (AppDict.isCpmobile()) {
                //判断atrium是否需要显示
                if (TextUtils.equals("6", trans_type) && TextUtils.equals("enable", payment)) {
                    AppConfig.APP_WALLET_HAVEATRIUM = true;
                    binding.signinAtrium.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 广告初始化
     */
    private void getAdsConfig(final String location_code) {
        // Runs from onResume when a location code is cached and again after each location load, so
        // it can run twice per screen. The banner is added whether or not the request succeeds.
        Disposable mDispOfLogin = remoteDataRepository.getAdsConfig(AppConfig.WASHBOARD_KEY, location_code)
                .subscribeWith(new APIObserver<AdLevel>() {
                    @Override
                    public void onNext(AdLevel bean) {
                        applyAdsConfig(bean);
                        initBannerAd();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        // On failure ads are switched off, and initBannerAd runs so
                        // AdvertisingManager decides with that flag.
                        AdvertisingManager.sAdFlag = false;//startAD flag false
                        initBannerAd();
                    }
                });
        disposables.add(mDispOfLogin);
    }

    private void applyAdsConfig(AdLevel bean) {
        // StartAppAD "1" turns ads on. Levels map High to 3 and Medium to 2; Low and any unknown
        // value map to 1.
        AdvertisingManager.sAdFlag = bean.getStartAppAD().equals("1");
        switch (bean.getStartAppLevel()) {
            case "High":
                AdvertisingManager.getInstance().setLevel(3);
                break;
            case "Medium":
                AdvertisingManager.getInstance().setLevel(2);
                break;
            case "Low":
            default:
                AdvertisingManager.getInstance().setLevel(1);
                break;
        }
    }

    private void initBannerAd() {
        //Activity android.R.id.content
        ViewGroup container = findViewById(android.R.id.content);
        final int padding = Utils.dip2px(this, 16);
        // Walks a fixed view tree: the content frame's first child is the RelativeLayout root, and
        // two levels below it is a LinearLayout. Changing the nesting of the sign-in layout makes
        // these casts throw ClassCastException. The 80dp bottom padding keeps content above the
        // banner.
        LinearLayout contentView = (LinearLayout) ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildAt(0);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(padding, padding, padding, Utils.dip2px(this, 80));
        RelativeLayout bannerParent = (RelativeLayout) container.getChildAt(0);
        AdvertisingManager.getInstance().addBannerToRelativeLayout(this, SignInActivity2.class.getSimpleName(), bannerParent);
    }

    private void checkIsNewAPI() {
        // Requests an SMS code for an empty phone number to detect the server's API level. An
        // empty message means V0. A message without sms status means V1 with SMS treated as open.
        // Otherwise V2 uses the returned status.
        Disposable mDispOfNewApi = remoteDataRepository.getSMSVerifyCode(AppConfig.WASHBOARD_KEY, "", 1)
                .subscribeWith(new APIObserver<SMSCode>() {
                    @Override
                    public void onNext(SMSCode smsCode) {
                        if (TextUtils.isEmpty(smsCode.getMessage())) {
                            ConfigManager.saveIsNewApi("V0");
                            AppConfig.API_STATUS = "V0";
                            return;
                        }
                        String smsStatus;
                        if (TextUtils.isEmpty(smsCode.getSmsStatus())) {
                            ConfigManager.saveIsNewApi("V1");
                            AppConfig.API_STATUS = "V1";
                            smsStatus = "open";
                        } else {
                            ConfigManager.saveIsNewApi("V2");
                            AppConfig.API_STATUS = "V2";
                            smsStatus = smsCode.getSmsStatus();
                        }

                        // Only "open" and "close" change RegistrationActivity.IS_SMS_ENABLE; any
                        // other status leaves it as it was.
                        if ("open".equals(smsStatus)) {
                            RegistrationActivity.IS_SMS_ENABLE = true;
                        } else if ("close".equals(smsStatus)) {
                            RegistrationActivity.IS_SMS_ENABLE = false;
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        isThirdPartyAuth = false;
                    }
                });
        disposables.add(mDispOfNewApi);
    }

    private void checkSystemLanguage() {
        // The language label is computed before the request, so the dialog names the language that
        // was active when the check started.
        String lan = getCurrentLanguageStr();
        Disposable mDispOfLanguage = remoteDataRepository.getSupportLanguageList(AppConfig.WASHBOARD_KEY)
                .subscribeWith(new APIObserver<SupportLanguage>() {
                    @Override
                    public void onNext(SupportLanguage supportLanguage) {
                        ProgressDialogLoading.dismiss();
                        // Server names map to codes: "english" to "en", "french" to "fr" and
                        // "spanish" to "es". Other names are ignored, and the list is then saved.
                        for (String s : supportLanguage.getData()) {
                            if ("english".equals(s)) {
                                AppConfig.APP_SUPPORT_LANGUAGE.add("en");
                            } else if ("french".equals(s)) {
                                AppConfig.APP_SUPPORT_LANGUAGE.add("fr");
                            } else if ("spanish".equals(s)) {
                                AppConfig.APP_SUPPORT_LANGUAGE.add("es");
                            }
                        }
                        ConfigManager.saveSupportLanguage(AppConfig.APP_SUPPORT_LANGUAGE);
                        // A Spanish UI that the server no longer supports shows one dialog per
                        // activity instance. Accepting it switches to English, saves the choice,
                        // reports it with chooseLanguage, and restarts this screen in a fresh
                        // task.
                        if (AppConfig.CURRENT_LANGUAGE.equals("es") && !AppConfig.APP_SUPPORT_LANGUAGE.contains("es") && languageDialogFlag) {
                            languageDialogFlag = false;
                            CommonDialog.openDialog(SignInActivity2.this,
                                    getString(R.string.dialog_ok), null, null,
                                    getString(R.string.support_language_title, lan),
                                    getString(R.string.support_language_message),
                                    -1, false,
                                    (dialog, which) -> {
                                        // 语言切换
                                        Utils.SwitchLanguage(getApplicationContext(), "en");
                                        AppConfig.CURRENT_LANGUAGE = "en";
                                        ConfigManager.saveLanguage("en");
                                        ConfigManager.saveCurrentLanguage("en");
                                        chooseLanguage(AppConfig.USER_ID, "1");
                                        Intent intent = new Intent(SignInActivity2.this, SignInActivity2.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    },
                                    null, null, null
                            );
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        ProgressDialogLoading.dismiss();
                        isThirdPartyAuth = false;
                        // If the list cannot be loaded it is emptied and saved. Any UI language
                        // other than English or French then gets the same switch-to-English
                        // dialog.
                        AppConfig.APP_SUPPORT_LANGUAGE.clear();
                        ConfigManager.saveSupportLanguage(AppConfig.APP_SUPPORT_LANGUAGE);
                        if (!AppConfig.CURRENT_LANGUAGE.equals("en") && !AppConfig.CURRENT_LANGUAGE.equals("fr") && languageDialogFlag) {
                            languageDialogFlag = false;
                            CommonDialog.openDialog(SignInActivity2.this,
                                    getString(R.string.dialog_ok), null, null,
                                    getString(R.string.support_language_title, lan),
                                    getString(R.string.support_language_message),
                                    -1, false,
                                    (dialog, which) -> {
                                        // 语言切换
                                        Utils.SwitchLanguage(getApplicationContext(), "en");
                                        AppConfig.CURRENT_LANGUAGE = "en";
                                        ConfigManager.saveLanguage("en");
                                        ConfigManager.saveCurrentLanguage("en");
                                        chooseLanguage(AppConfig.USER_ID, "1");
                                        Intent intent = new Intent(SignInActivity2.this, SignInActivity2.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    },
                                    null, null, null
                            );

                        }
                    }
                });
        disposables.add(mDispOfLanguage);
    }

    /**
     * Reports the language choice to the server; success only sets isSelectedLanguage. USER_ID can
     * be empty here, because the dialogs that call this run before login.
     */
    private void chooseLanguage(String userId, String language) {
        APIObserver<SelectLanguageResponse> observer = new APIObserver<SelectLanguageResponse>() {
            @Override
            public void onNext(SelectLanguageResponse response) {
                //切换语言成功
                MyApplication.getInstance().isSelectedLanguage = true;
            }
        };
        Disposable disposable = remoteDataRepository.selectLanguage(AppConfig.WASHBOARD_KEY, userId, language).subscribeWith(observer);
        disposables.add(disposable);
    }

    /**
     * Display name of the current UI language for the support dialog's title; unknown codes give
     * an empty string.
     */
    private String getCurrentLanguageStr() {
        switch (AppConfig.CURRENT_LANGUAGE) {
            case "en":
                return getString(R.string.english);
            case "fr":
                return getString(R.string.french);
            case "es":
                return getString(R.string.spanish);
            default:
                return "";
        }
    }

    /**
     * callback of {@link SignInActivity2#getUserFacebookBasicInfo(FacebookUserInfoCallback)}
     */
    private interface FacebookUserInfoCallback {
        /**
         * Called once the Graph request returns a parsed user; the user can be null if Gson maps a
         * null result.
         */
        void onCompleted(FaceBookUserInfo userInfo);

        void onFailed(String errorHint);
    }

    /**
     * 获取Facebook用户基本信息
     */
    private void getUserFacebookBasicInfo(FacebookUserInfoCallback callback) {
        // A null response, or a response without JSON, reports a failure through onFailed with an
        // error hint. Otherwise Gson maps the JSON into FaceBookUserInfo.
        GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), (object, response) -> {
            if (response == null) {
                callback.onFailed("\u65e0\u6cd5\u83b7\u53d6\u7528\u6237\u57fa\u672c\u4fe1\u606f");
                return;
            }
            JSONObject retailResponse = response.getJSONObject();
            if (retailResponse == null) {
                FacebookRequestError error = response.getError();
                callback.onFailed("\u65e0\u6cd5\u83b7\u53d6\u7528\u6237\u57fa\u672c\u4fe1\u606f2" + error.getErrorType() + "   " + error.getErrorMessage());
                return;
            }
            FaceBookUserInfo userInfo = new Gson().fromJson(retailResponse.toString(), FaceBookUserInfo.class);
            callback.onCompleted(userInfo);
        });
        Bundle parameters = new Bundle();
        // Lists the profile fields the Graph request should return; FaceBookUserInfo reads email,
        // name and id from them.
        parameters.putString("fields", "id,name,link,email,first_name,last_name,gender,locale,timezone,updated_time,verified");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    /**
     * Shared timeout dialog. The caller's listener retries the failed request, and cancel only
     * closes the dialog.
     */
    private void showRemoteServerTimeoutDialog(DialogInterface.OnClickListener retry) {
        CommonDialog.openDoubleDialog(SignInActivity2.this, getString(R.string.unstable_network_ok), getString(R.string.unstable_network_cancel)
                , "", getString(R.string.unstable_network_1), retry
                , (dialog, which) -> dialog.dismiss()
                , null);
    }

    // LaundryPortal版本是否高于2100
    private boolean aboveLaundryPortal2100Version() {
        // Compares the number Utils.getNumberFromString derives from LAUNDRY_PORTAL_VERSION. If it
        // were 2200, this check and the one below would both be true, so the older phone dialog
        // would open; from 2380 up the inline panel is used.
        return 2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION);
    }

    // LaundryPortal版本是否低于2380
    private boolean belowLaundryPortal2380Version() {
        // Selects the older phone-verification dialog for portals below 2380.
        return 2380 > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION);
    }

    //是否具备谷歌登录能力，这里仅是查看了服务端配置
    private boolean isGoogleLoginAbility() {
        // Reflects only the server's location setting, not whether Google services work on the
        // device.
        return "1".equals(AppConfig.GOOGLE_ABILITY);
    }

    //是否具备Facebook登录能力
    private boolean isFacebookLoginAbility() {
        // True when the location config enables Facebook; handleLocationResponse may force this
        // back to "0".
        return "1".equals(AppConfig.FACEBOOK_ABILITY);
    }

    //支持Facebook登录的产品
    private boolean isBelongToFacebookLoginApps() {
        // Build flavours whose login screens may show Facebook; every other build hides the button
        // even when the location enables it.
        return AppDict.isHercules()
                || AppDict.isCeclaundrypay()
                || AppDict.isALS()
                || AppDict.isPILIP()
                || AppDict.isNAL()
                || AppDict.isJLSPay()
                || AppDict.isNWLPay()
                || AppDict.isWASHCOPay()
                || AppDict.isClothesline()
                || AppDict.isCaleco()
                || AppDict.isAadvantage()
                || AppDict.isTLC();
    }

    //显示键盘
    private void showSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the empty field that the sign-in button has just focused.
        imm.showSoftInput(v, 0);
    }

    //隐藏键盘
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        if (this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Older verification dialog. The country code is forced to 1, so only 10-digit US numbers
     * pass. An empty or wrong-length entry shows an error whose close button reopens this dialog.
     * Cancel logs out of Facebook.
     */
    private void showVerifyPhoneNumDialog() {
        DialogInputCodeBinding bind = DialogInputCodeBinding.inflate(getLayoutInflater(), null, false);
        CommonDialog.openDoubleDialog(this, getString(R.string.dialog_ok), getString(R.string.dialog_cancel), "", "",
                (dialog, which) -> {
                    hideSoftKeyboard();
                    AppConfig.USER_PHONE = bind.vcvPhone.getInputContent();
                    selectedCountryCode = 1;

                    if (TextUtils.isEmpty(AppConfig.USER_PHONE)) {
                        CommonDialog.openSingleDialog(this, "", getString(R.string.number_10_digits), dialog1 -> {
                            dialog1.dismiss();
                            showVerifyPhoneNumDialog();
                        });
                    } else if (this.selectedCountryCode == 1 && AppConfig.USER_PHONE.length() != 10) {
                        CommonDialog.openSingleDialog(this, "", getString(R.string.number_10_digits), dialog1 -> {
                            dialog1.dismiss();
                            showVerifyPhoneNumDialog();
                        });
                    } else {
                        ProgressDialogLoading.show(this);
                        // true lets an HTTP error from the check reopen this dialog.
                        verifyPhoneNum(AppConfig.USER_PHONE, true);
                    }
                },
                (dialog1, which) -> {
                    LoginManager.getInstance().logOut();
                    dialog1.dismiss();
                }
                , bind.getRoot()
        );
    }

    private void showNewVerVerifyPhoneNumDialog() {
        // Inline verification panel. It switches to the main status-bar colours, which back and
        // btnBack restore.
        binding.rlConfirm.setVisibility(View.VISIBLE);
        StatusBarUtils.adapterStatusBar(this, R.color.col_State_Main_M, R.color.col_State_Main_Low);

        // The country list is read and parsed again on every open, and the spinner items follow
        // the file's order.
        String jsonStr = Utils.getJson("country.json");
        Type listType = new TypeToken<List<country_info_model>>() {
        }.getType();
        //转换bean
        countryInfoList = new Gson().fromJson(jsonStr, listType);

        // 下拉列表
        List<String> spinnerItems = new ArrayList<>();
        for (country_info_model countryInfo : countryInfoList) {
            spinnerItems.add(countryInfo.getName());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.inclde.spArea.setAdapter(spinnerAdapter);
        binding.inclde.spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 获取选中的国家码和国家名称
                selectedCountryCode = Integer.parseInt(countryInfoList.get(position).getCode());
                selectedCountryName = countryInfoList.get(position).getShort_code();
                binding.inclde.textCountryCode.setText("+" + selectedCountryCode);
                // 清空电话号
                binding.inclde.regPhone.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (AppDict.isPILIP()) {
            // PILIP builds preselect a fixed position in the country list.
            binding.inclde.spArea.setSelection(160);
        }

        binding.tvConfirm.setOnClickListener(v -> {
            // Formatting characters are stripped first, and a +63 number goes through
            // StrUtils.getPhoneNumPH. Empty numbers and US numbers without exactly 10 digits are
            // rejected with a dialog.
            AppConfig.USER_PHONE = getPhoneNum(binding.inclde.regPhone);
            // 菲律宾号码格式处理
            if (selectedCountryCode == 63) {
                AppConfig.USER_PHONE = StrUtils.getPhoneNumPH(AppConfig.USER_PHONE);
            }

            if (TextUtils.isEmpty(AppConfig.USER_PHONE)) {
                CommonDialog.openSingleDialog(SignInActivity2.this, getString(R.string.regist_unsuccess), getString(R.string.enter_mobile_number));
                return;
            }

            if (selectedCountryCode == 1 /*美国*/ && AppConfig.USER_PHONE.length() != 10) {
                CommonDialog.openSingleDialog(SignInActivity2.this, getString(R.string.regist_unsuccess), getString(R.string.number_10_digits));
                return;
            }

            binding.progressBarSignin.setVisibility(View.VISIBLE);
            // Reads the code and name again from the spinner's current position, so they match
            // what is shown even if no selection callback has run.
            int selectedCountry = binding.inclde.spArea.getSelectedItemPosition();
            selectedCountryCode = Integer.parseInt(countryInfoList.get(selectedCountry).getCode());
            selectedCountryName = countryInfoList.get(selectedCountry).getShort_code();
            verifyPhoneNum(AppConfig.USER_PHONE, false);
        });
    }

    /**
     * On success, opens RegistrationV2Activity with the phone number, the login data map, the
     * regFrom origin and the country details, then closes this screen. For an HttpException the
     * server message is shown, and the older dialog reopens when isDoubleConfirm is true.
     */
    private void verifyPhoneNum(String phoneNum, boolean isDoubleConfirm) {
        Disposable disposable = remoteDataRepository.verifyPhoneNumber(AppConfig.WASHBOARD_KEY, phoneNum, 1).subscribeWith(new APIObserver<VerifyPhoneNumResult>() {
            @Override
            public void onNext(@NonNull VerifyPhoneNumResult verifyPhoneNumResult) {
                Intent intent = new Intent(SignInActivity2.this, RegistrationV2Activity.class);
                intent.putExtra("phone", phoneNum);
                HashMap<String, String> dataMap = collectLoginInfo(phoneNum);
                intent.putExtra("data", dataMap);
                intent.putExtra("toReg", regFrom);
                //传递短信验证需要的参数
                intent.putExtra("country_code", String.valueOf(selectedCountryCode));
                intent.putExtra("country", selectedCountryName);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ProgressDialogLoading.dismiss();
                if (e instanceof HttpException) {
                    String msg = ((HttpException) e).message();
                    CommonDialog.openSingleDialog(SignInActivity2.this, "", msg, dialog -> {
                        if (isDoubleConfirm) {
                            showVerifyPhoneNumDialog();
                        }
                    });
                }
            }
        });
        disposables.add(disposable);
    }

    /**
     * Builds the registration form from the last password login; validEmail and validPassword are
     * assigned only by requestLogin. The confirm_password entry repeats the password.
     */
    private HashMap<String, String> collectLoginInfo(String phone) {
        HashMap<String, String> dataMap = null;
        dataMap = new HashMap<>();
        dataMap.put("email", validEmail);
        dataMap.put("password", validPassword);
        dataMap.put("confirm_password", validPassword);
        dataMap.put("sitecode", AppConfig.SITE_CODE);
        dataMap.put("location_code", AppConfig.LOCATION_CODE);
        dataMap.put("phone", phone);
        dataMap.put("country_code", String.valueOf(selectedCountryCode));
        dataMap.put("country", selectedCountryName);
        return dataMap;
    }

    /**
     * Removes dashes, brackets and spaces, so "(555)1234-567" becomes "5551234567". An empty field
     * gives "".
     */
    public String getPhoneNum(EditText editText) {
        String temp = editText.getText().toString().trim();
        String phoneNum = "";
        if (!TextUtils.isEmpty(temp)) {
            phoneNum = temp.replace("-", "").replace("(", "").replace(")", "").replace(" ", "");
        }
        return phoneNum;
    }
    // 分割线

    /**
     * 获取Json中的字符串
     */
    private String getFacebookGraphResponseString(JSONObject response, String parameter) {
        // Returns the named string, or "" when the key is missing or not a string, after printing
        // the exception.
        String infoStr = "";
        try {
            infoStr = response.getString(parameter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoStr;
    }
    // endregion
}
