/*
 * Runs the account registration screen. It inflates the form into the shared frame and uses
 * AppConfig values to decide which SMS rows to show. On submit it checks the fields in a fixed
 * order, then sends the register call, either directly or after an SMS verify request whose
 * callback calls toReg whether or not the request succeeds. A successful registration shows a
 * dialog whose OK button signs in with the same email and password. The sign-in callback stores
 * the account in AppConfig and opens the next screen, while a 60 second timer governs the separate
 * send-code button.
 */
package com.evvolin.prirozo2;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.RegisterResponse;
import com.evvolin.prirozo2.responseModels.SMSModel;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.Validation;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the TextWatcher for the email and password fields and as the click listener for the
 * send-code button. The submit button uses saveBtnListener instead.
 */
public class RegistrationActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    String TAG = "kestrel";

    /**
     * toReg sends referCode as referred_code. It uses referPhone as the phone only when
     * referVerifySucc holds and no phone was entered.
     */
    String referPhone = "";
    String referCode = "";//邀请码
    @BindView(R.id.reg_email)
    EditText mEmail;
    @BindView(R.id.reg_email_confirm)
    EditText mEmailConf;
    @BindView(R.id.reg_pwrd)
    EditText mPassword;
    @BindView(R.id.reg_pwrd_confirm)
    EditText mPasswordConf;
    @BindView(R.id.reg_verifyCode)
    EditText mVerifyCode;
    @BindView(R.id.reg_card_no)
    EditText mCardNo;
    @BindView(R.id.reg_conf_card_no)
    EditText mConfCardNo;
    @BindView(R.id.reg_cvc)
    EditText mCvc;
    @BindView(R.id.reg_suite_no)
    EditText mSuiteNo;
    @BindView(R.id.reg_mobile_no)
    EditText mMobileNo;

    @BindView(R.id.reg_phone)
    EditText mPhone;
    @BindView(R.id.reg_tv_sendSMS)
    TextView mSendSMS;

    @BindView(R.id.cb_note)
    CheckBox cb_note;
    @BindView(R.id.cb_note2)
    CheckBox cb_note2;
    @BindView(R.id.tv_note2)
    TextView tv_note2;

    /**
     * Kept in a field so the nested OK listener created with it can dismiss this same dialog.
     */
    private com.evvolin.prirozo2.dialog.AlertDialog alertDialog;
    private CenterDialog privacyDialog;

    @BindView(R.id.container_bt_capability)
    LinearLayout btCapContainer;

    @BindView(R.id.tv_submit)
     TextView tv_submit;
    @BindView(R.id.rl_sms_verify)
    RelativeLayout rl_sms_verify;
    @BindView(R.id.rl_send_code)
    RelativeLayout rl_send_code;
    /**
     * Controls two things: the fallback to referPhone in toReg, and the bonus notice shown when
     * the phone field gains focus.
     */
    private boolean referVerifySucc = false;
    /**
     * Set true only after a 200 register response on the SMS path. Cleared on any failed register,
     * verify or send-code call. Being public static, it outlives this activity instance.
     */
    public static boolean RECEIVE_CODE;//是否收到短信
    /**
     * Holds the phone number that toReg last put into a register request.
     */
    public static String REG_PHONE = "";//注册时填写的手机号
    /**
     * Read only in onCreate, and only when the portal version number is below 2100 and API_STATUS
     * is not "V0". It then shows or hides both SMS rows together.
     */
    public static boolean IS_SMS_ENABLE; //是否打开Sms短信功能
    /**
     * Snapshots of the form, filled by saveBtnListener just before validation. toReg and the
     * sign-in call read these rather than the views.
     */
    String email, password, verifyCode, pwrdConfirm, cardNo, confCardNo, cvc, suiteNo, regSendPhone, newPhone;

    /**
     * Hides the keyboard, copies every field into the snapshot fields, then runs the checks in
     * order, so only the first failing check is reported. Example: a valid email with passwords
     * "abcd" and "abce" reports the mismatch, not the 6 to 16 length rule, because the equality
     * test comes first.
     */
    private View.OnClickListener saveBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            email = mEmail.getText().toString();
            String emailConfirm = mEmailConf.getText().toString();
            password = mPassword.getText().toString();
            verifyCode = mVerifyCode.getText().toString();
            pwrdConfirm = mPasswordConf.getText().toString();

            // Card, CVC and suite are optional. An empty field is carried to toReg as an empty
            // string.
            cardNo = mCardNo.getText().toString().isEmpty() ? "" : mCardNo.getText().toString();

            confCardNo = mConfCardNo.getText().toString().isEmpty() ? "" : mConfCardNo.getText().toString();
            cvc = mCvc.getText().toString().isEmpty() ? "" : mCvc.getText().toString();
            suiteNo = mSuiteNo.getText().toString().isEmpty() ? "" : mSuiteNo.getText().toString();

            // The phone comes from mMobileNo only while the capability container is visible.
            // onCreate hides that container, so on the path shown here mPhone is the source.
            if (btCapContainer.getVisibility() == View.VISIBLE) {
                regSendPhone = mMobileNo.getText().toString().isEmpty() ? "" : mMobileNo.getText().toString();
            } else {
                regSendPhone = mPhone.getText().toString().isEmpty() ? "" : mPhone.getText().toString();
            }

            // Unless all four email and password fields are non-empty, the click does nothing and
            // no dialog appears.
            if (isSavable()) {
                if (!Validation.isValidEmail(email)) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.email_not_valid));
                } else if (!email.equals(emailConfirm)) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.email_not_match));
                } else if (!password.equals(pwrdConfirm)) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.password_not_match));
                } else if (!cardNo.equals(confCardNo)) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.card_number_not_match));
                } else if (!((password.length() >= 6 && password.length() <= 16) && (pwrdConfirm.length() >= 6 && pwrdConfirm.length() <= 16))) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.password_between_6_16), getString(R.string.re_enter_password));
                } else if (!cb_note2.isChecked()) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.agree_terms));
                } else if (cb_note.isChecked() && TextUtils.isEmpty(regSendPhone)) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.enter_mobile_number));
                } else if (cardNo.length() > 0 && cvc.length() != 3) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.cvc_with_card_number));
                } else if (cardNo.length() == 0 && cvc.length() > 0) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.regist_unsuccess), getString(R.string.enter_card_number));
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    // The test is strictly greater than 2100. At exactly 2100 the verify request
                    // is skipped and registration goes straight to toReg. onCreate's layout switch
                    // uses >= 2100 instead.
                    if (cb_note.isChecked() && Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) > 2100L) {
                        // getVerifyCodeCallback calls toReg on success and on failure, so the
                        // register request is sent either way.
                        WbApiModule.getSMSVerify(getVerifyCodeCallback, regSendPhone);
                    } else {
                        toReg();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces whatever main_frame held with the registration form. The @BindView targets live
        // in this inflated view, so initializeForm can only bind them after addView.
        FrameLayout frame = findViewById(R.id.main_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        frame.removeAllViews();
        View customView = inflater.inflate(R.layout.content_registration_form, null, false);
        frame.addView(customView);

        // Location permissions are requested only below Android 12 (API 31). The two requests
        // carry their own request codes, 4 and 3.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 3);
        }

        // Keeps the drawer from opening. The menu icon is reused below as a back button.
        if (drawer != null)
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        initializeForm();

        // With the mobile-number container hidden, saveBtnListener reads the phone from mPhone.
        btCapContainer.setVisibility(View.GONE);
        hideBottomBar();
        // When DEVICE_TYPE is "ultra", the card fields are hidden. Their values then stay empty,
        // and empty card and CVC pass the card checks.
        if ("ultra".equals(AppConfig.DEVICE_TYPE)) {
            mCardNo.setVisibility(View.GONE);
            mConfCardNo.setVisibility(View.GONE);
            mCvc.setVisibility(View.GONE);

            mCvc.addTextChangedListener(this);
        }

        tv_submit.setOnClickListener(saveBtnListener);
        mSendSMS.setOnClickListener(this);

        mMenuBtn = (ImageView) findViewById(R.id.actionbar_menu_icon);
        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAction();
            }
        });
        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));
        mTitle.setText(getString(R.string.title_account_reg));

        // At a version number of 2100 or more, the send-code row is hidden. The SMS checkbox row
        // then shows only when SMS_Ability and BONUS_Ability are both "1". Below 2100, both rows
        // follow IS_SMS_ENABLE, but API_STATUS "V0" hides both regardless.
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) >= 2100L) {
            rl_send_code.setVisibility(View.GONE);
            if ("1".equals(AppConfig.SMS_Ability) && "1".equals(AppConfig.BONUS_Ability)) {
                rl_sms_verify.setVisibility(View.VISIBLE);
            } else {
                rl_sms_verify.setVisibility(View.GONE);
            }
        } else {
            if (!"V0".equals(AppConfig.API_STATUS)) {
                if (IS_SMS_ENABLE) {
                    rl_sms_verify.setVisibility(View.VISIBLE);
                    rl_send_code.setVisibility(View.VISIBLE);
                } else {
                    rl_sms_verify.setVisibility(View.GONE);
                    rl_send_code.setVisibility(View.GONE);
                }
            } else {
                rl_sms_verify.setVisibility(View.GONE);
                rl_send_code.setVisibility(View.GONE);
            }
        }

        SpannableString spannable = new SpannableString(getResources().getString(R.string.reg_send_note2));

        // Character ranges of the terms and privacy links depend on the translation
        if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
            // End indexes are exclusive. The French terms link covers characters 39 to 62 (24
            // characters) and the privacy link 70 to 97 (28 characters). setSpan throws
            // IndexOutOfBoundsException if the string is shorter than an end index.
            spannable.setSpan(new TermsClickable(termsClickListener), 39, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new PrivacyClickable(privacyClickListener), 70, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // In the other languages, the terms link covers characters 35 to 54 (20 characters)
            // and the privacy link 60 to 73 (14 characters).
            spannable.setSpan(new TermsClickable(termsClickListener), 35, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new PrivacyClickable(privacyClickListener), 60, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tv_note2.setText(spannable);

        // Without LinkMovementMethod the spans are still drawn, but taps never reach their
        // onClick.
        tv_note2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Forwards a tap to the listener it was given. It draws the linked text underlined in
     * col_android_default instead of the default link color.
     */
    class TermsClickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public TermsClickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.col_android_default));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Behaves the same as TermsClickable. The two differ only in the listener passed in.
     */
    class PrivacyClickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public PrivacyClickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.col_android_default));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Cancels the countdown so that onTick and onFinish stop updating mSendSMS once the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * If the drawer is open, back closes it. Otherwise back opens the sign-in screen and finishes
     * this one before the default handling runs.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            onBackAction();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Sets submit to full opacity once isSavable passes, and half opacity otherwise. Only mEmail,
     * mPassword, mPasswordConf and, in ultra mode, mCvc carry this watcher. Typing only in the
     * email-confirm field therefore does not refresh the button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isSavable())
            tv_submit.setAlpha(1.0f);
        else
            tv_submit.setAlpha(0.5f);
    }

    /**
     * Handles the register response. A 200 status shows a non-cancelable success dialog. Any other
     * status clears RECEIVE_CODE and shows the server's error text, if there is any.
     */
    Callback<RegisterResponse> registerCallback = new Callback<RegisterResponse>() {
        @Override
        public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
            progressBarOff();
            int statusCode = response.code();
            String errorMsg = Utils.getErrorFromResponse(response);
            if (statusCode == 200) {
                // Uses the same checkbox and version test as saveBtnListener, so RECEIVE_CODE
                // becomes true only when the SMS path was taken.
                if (cb_note.isChecked() && Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) > 2100L) {
                    RECEIVE_CODE = true;
                }
                RegisterResponse registerResp = response.body();
                registerResp.getMsg();
                AlertDialog.Builder dlgAlert;
                dlgAlert = new AlertDialog.Builder(mContext);
                // Sign-in starts only when the user presses OK. It reuses the email and password
                // captured at submit.
                dlgAlert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Login Start
                        signinRequest(email, password);
                    }
                });
                dlgAlert.setTitle(getString(R.string.reg_success_title));
                dlgAlert.setMessage("Congratulations!");
                dlgAlert.setCancelable(false);
                AlertDialog dialog = dlgAlert.create();
                dialog.show();
                Button okBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                okBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_button_back));
            } else {
                // A non-200 status with empty error text leaves the screen without any message.
                // The progress bar was already hidden above.
                RECEIVE_CODE = false;
                if (!TextUtils.isEmpty(errorMsg))
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_reg), errorMsg);
            }
        }

        @Override
        public void onFailure(Call<RegisterResponse> call, Throwable t) {
            // Retrofit calls onFailure when no HTTP response arrived, for example on a network
            // error. A generic retry dialog is shown.
            RECEIVE_CODE = false;
            progressBarOff();
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }
    };

    /**
     * Builds the registration form map from the snapshot fields and sends it. country_code and
     * country are fixed to "1" and "US". The endpoint name is "register" when API_STATUS equals
     * "V0" and "register_verficasion" otherwise; registerCallback handles both.
     */
    private void toReg() {

        // Falls back to referPhone only when the referral was verified and the user left the phone
        // empty.
        if (referVerifySucc && TextUtils.isEmpty(regSendPhone)) {
            regSendPhone = referPhone;
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("email", email);
        param.put("password", password);
        param.put("confirm_password", pwrdConfirm);
        param.put("ver_code", verifyCode);
        param.put("sitecode", AppConfig.SITE_CODE);
        param.put("location_code", AppConfig.LOCATION_CODE);
        param.put("cardnumber", cardNo);
        param.put("confirm_cardnumber", confCardNo);
        param.put("cvc", cvc);
        param.put("suite", suiteNo);
        param.put("phone", regSendPhone);
        param.put("country_code", "1");
        param.put("country", "US");
        param.put("referred_code", referCode);
        // REG_PHONE is set before the request completes, so it holds the number even if
        // registration then fails.
        REG_PHONE = regSendPhone;
        if ("V0".equals(AppConfig.API_STATUS)) {
            WbApiModule.register(registerCallback, "register", param);
        } else {
            WbApiModule.register(registerCallback, "register_verficasion", param);
        }
    }

    /**
     * Opens SignInActivity2 and finishes this screen instead of just popping the back stack.
     */
    private void onBackAction() {
        startActivity(SignInActivity2.getCallingIntent(this));
        finish();
    }


    private void initializeForm() {
        ButterKnife.bind(this);
        Log.d(TAG, "Form initialized");
        // Adding listeners
        mEmail.addTextChangedListener(this);
        mPassword.addTextChangedListener(this);
        mPasswordConf.addTextChangedListener(this);

        // Every focus change, gained or lost, refreshes regSendPhone from mPhone. On gaining
        // focus, the bonus notice appears when a verified referral's phone equals the field.
        mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i(TAG, "onFocusChange: .................." + hasFocus);
                regSendPhone = mPhone.getText().toString().isEmpty() ? "" : mPhone.getText().toString();

                if (hasFocus) {
                    if (referVerifySucc) {
                        if (referPhone.equals(regSendPhone)) {
                            CommonDialog.openSingleDialog(mContext, "", getString(R.string.bonus_with_number));
                        }
                    }
                }

            }
        });
        // Starts dimmed because the form is empty at this point.
        tv_submit.setAlpha(0.5f);
    }

    /**
     * Checks only that the four email and password fields are non-empty. Email format, matching
     * and length are checked later, in saveBtnListener.
     */
    private boolean isSavable() {
        return ((mEmail.getText().length() > 0) &&
                (mEmailConf.getText().length() > 0) &&
                (mPassword.getText().length() > 0) &&
                (mPasswordConf.getText().length() > 0));
    }

    /**
     * Sends language "1" for English and "2" for any other language. When AppDict.isPILIP() holds,
     * srcode is added and signinPHRequest is used instead. Both requests report to signinCallback.
     */
    private void signinRequest(String login, String pwd) {
        progressBarOn();
        Map<String, String> param = new HashMap<String, String>();
        param.put("login", login);
        param.put("password", pwd);
        param.put("app_version", AppUtils.getVersionName(this));
        param.put("language", AppConfig.CURRENT_LANGUAGE.equals("en") ? "1" : "2");
        if (AppDict.isPILIP()) {
            param.put("srcode", AppConfig.SRC);
            WbApiModule.signinPHRequest(signinCallback, param);
        } else {
            WbApiModule.signinRequest(signinCallback, param);
        }
    }

    /**
     * On 200, copies the account data from the body into AppConfig and persists it through
     * ConfigManager. It then sets the privacy flag to "0", opens NewRoomStatusActivity for campus
     * apps or MainActivity otherwise, and finishes. Any other status is shown as a deactivated
     * account.
     */
    Callback<SigninResponse> signinCallback = new Callback<SigninResponse>() {
        // Login response
        @Override
        public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
            int statusCode = response.code();
            Utils.getErrorFromResponse(response);
            if (statusCode == 200) {
                AppConfig.USER_ID = response.body().getUserId();
                AppConfig.ACCOUNT_NO = response.body().getAccountNo();
                AppConfig.ACCOUNT_BALANCE = response.body().getAccountBalance();
                AppConfig.USER_TOKEN = response.body().getToken();
                // User name and password are read from the views at response time, not from the
                // snapshot fields sent at submit.
                AppConfig.USER_NAME = mEmail.getText().toString();
                AppConfig.PWD = mPassword.getText().toString();
                AppConfig.IS_REMEMBER_PWD = false;
                // A null card number stores empty strings for both card number and card balance.
                if (response.body().getCardNo() != null) {
                    AppConfig.CARD_NO = response.body().getCardNo();
                    AppConfig.CARD_BALANCE = response.body().getCardBalance();
                } else {
                    AppConfig.CARD_NO = "";
                    AppConfig.CARD_BALANCE = "";
                }
                AppConfig.IS_GET_BONUS = response.body().getBonus();
                AppConfig.REFERRING = response.body().getReferring();
                AppConfig.REFERRED = response.body().getReferred();
                AppConfig.USER_PHONE = response.body().getPhone();
                AppConfig.AMOUNT_REFERRED = response.body().getAccountReferred();
                ConfigManager.saveUserInfo();
                AppConfig.SHOW_PIRVACY = "0";
                ConfigManager.savePrivacy(AppConfig.SHOW_PIRVACY);

                ConfigManager.savePrivacyList(AppConfig.USER_ID);

                Intent intent = null;
                if (AppConfig.APP_IS_CAMPUS) {
                    intent = new Intent(RegistrationActivity.this, NewRoomStatusActivity.class);
                } else {
                    intent = new Intent(RegistrationActivity.this, MainActivity.class);
                }
                startActivity(intent);
                finish();
            } else {
                progressBarOff();
                CommonDialog.openSingleDialog(mContext, getString(R.string.signin_failed), getString(R.string.account_deactivated));
            }
        }

        @Override
        public void onFailure(Call<SigninResponse> call, Throwable t) {
            progressBarOff();
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
    };

    /**
     * Used on the submit path. toReg runs before the status is looked at, so the register request
     * goes out on success and failure alike. A non-200 verify status only clears RECEIVE_CODE.
     */
    Callback<SMSModel> getVerifyCodeCallback = new Callback<SMSModel>() {
        @Override
        public void onResponse(Call<SMSModel> call, Response<SMSModel> response) {
            toReg();
            if (response != null) {
                int statusCode = response.code();
                Utils.getErrorFromResponse(response);
                if (200 != statusCode) {
                    RECEIVE_CODE = false;
                }
            }
        }

        @Override
        public void onFailure(Call<SMSModel> call, Throwable t) {
            RECEIVE_CODE = false;
            toReg();
        }
    };


    /**
     * Counts down 60 seconds with a one second tick, keeping the send-code button unclickable and
     * showing the whole seconds left. Integer division drops the fraction, so 59400 ms shows 59.
     * onFinish restores the button's background, text and clickability. The constructor can read
     * ONE_MINUTE and MILLISECOND because static fields are initialised before any instance field.
     */
    private CountDownTimer mTimer = new CountDownTimer(ONE_MINUTE, MILLISECOND) {
        @Override
        public void onTick(long millisUntilFinished) {
            mSendSMS.setClickable(false);
            mSendSMS.setBackground(getResources().getDrawable(R.drawable.bg_send_code_watting));
            mSendSMS.setText("      " + millisUntilFinished / 1000 + " S      ");

        }

        @Override
        public void onFinish() {
            mSendSMS.setClickable(true);
            mSendSMS.setBackground(getResources().getDrawable(R.drawable.bg_send_code));
            mSendSMS.setText(getResources().getString(R.string.reg_send));

        }
    };

    /**
     * 60 * 1000 = 60000 ms in total, with a 1000 ms tick interval.
     */
    private static int ONE_MINUTE = 60 * 1000; //倒计时60S
    private static int MILLISECOND = 1000;

    /**
     * Handles the result of the standalone send-code button. A 200 status shows the server's
     * message under one title. Anything else clears RECEIVE_CODE and shows it under another.
     * Unlike getVerifyCodeCallback, it never starts registration.
     */
    Callback<SMSModel> getVerifyCodeCallback2 = new Callback<SMSModel>() {
        @Override
        public void onResponse(Call<SMSModel> call, Response<SMSModel> response) {

            if (response != null) {
                int statusCode = response.code();
                String errorMsg = Utils.getErrorFromResponse(response);
                if (200 == statusCode) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_verify_code_title1), errorMsg);

                } else {
                    RECEIVE_CODE = false;
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_verify_code_title2), errorMsg);
                }
            }
        }

        @Override
        public void onFailure(Call<SMSModel> call, Throwable t) {
            RECEIVE_CODE = false;
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
    };

    /**
     * Needs a non-empty mPhone and a ticked cb_note. Only then does it start the 60 second timer
     * and request a code for newPhone. The timer starts before the request is sent, so the button
     * stays locked even when the request fails.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reg_tv_sendSMS) {
            newPhone = mPhone.getText().toString();
            if (!TextUtils.isEmpty(newPhone)) {
                Log.i("kestrel", "onClick: cb_note.isChecked()==" + cb_note.isChecked());

                if (cb_note.isChecked()) {
                    if (mTimer != null) {
                        mTimer.start();
                    }
                    WbApiModule.getSMSVerify(getVerifyCodeCallback2, newPhone);
                } else {
                    CommonDialog.openSingleDialog(mContext, "", getString(R.string.read_note_check_box));
                }
            } else {
                CommonDialog.openSingleDialog(mContext, getString(R.string.can_not_send), getString(R.string.enter_phone_number));
            }

        }
    }

    /**
     * Builds a fresh non-cancelable terms dialog on each tap. Its tv_ok view is looked up after
     * show() and dismisses the dialog.
     */
    private View.OnClickListener termsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            alertDialog = new com.evvolin.prirozo2.dialog.AlertDialog.Builder(RegistrationActivity.this)
                    .setCancelable(false)
                    .setContentView(R.layout.dialog_reg_terms)
                    .create();
            alertDialog.show();

            TextView tv = (TextView) alertDialog.getView(R.id.tv_ok);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                }
            });

        }
    };
    /**
     * Builds a fresh non-cancelable privacy dialog on each tap, registering tv_ok as its item
     * through CenterDialog.
     */
    private View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            privacyDialog = new CenterDialog(RegistrationActivity.this, R.layout.dialog_reg_privacy, new int[]{R.id.tv_ok});
            privacyDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterDialog dialog, View view) {
                    view.getId();
                }
            });

            privacyDialog.setCancelable(false);
            privacyDialog.show();

        }
    };

    /**
     * Opens a two-button prompt with an empty title and the receive_referral_code message. The
     * second button's handler dismisses the dialog.
     */
    private void showReferralCodeConfirmDialog() {
        CommonDialog.openDoubleDialog(mContext, getString(R.string.dig_btn_home_yes1),
                getString(R.string.dig_btn_home_no1),
                "", getString(R.string.receive_referral_code), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null);
    }

}
