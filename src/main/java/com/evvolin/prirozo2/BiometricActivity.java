/*
 * Settings screen with one switch that turns biometric sign-in on or off for the current account
 * and location. onCreate loads the saved state from shared preferences, and locks the switch for
 * social-login accounts or devices without biometric hardware. onResume records the state before
 * any tap, forces it off where biometrics can't apply, and installs the click handler. A tap on a
 * main account ends in one of three outcomes: a dialog explaining why biometrics are unavailable,
 * the enrollment guide, or a biometric prompt. The prompt callbacks decide and persist the final
 * state, and turning it on also stores the email and password.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;

import java.util.concurrent.Executor;

public class BiometricActivity extends BaseActivity {

    private Switch swBiometric;
    /**
     * The Switch toggles itself before its click listener runs, so the prompt is given this
     * pre-tap value, not isChecked(). The prompt callbacks set it to the state they leave the
     * switch in.
     */
    private boolean preSwitchStatus;//触发事件之前的状态
    /**
     * Stays null for social-login accounts, since only the non-social branch builds it.
     */
    private String biometricSwitchStatusKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_biometric);
        mNavigationView.getMenu().findItem(R.id.nav_biometric).setChecked(true);
        mTitle.setText(getString(R.string.navi_biometric));
        swBiometric = findViewById(R.id.sw_biometric);
        Log.i("harlow", "BiometricActivity onCreate: ");

        boolean isThirdLoginAccount = SharedPreferencesUtils.getBoolean(this, "third_login", false);
        if (isThirdLoginAccount) {
            //如果是第三方登录，则关闭并且设置不可点击
            swBiometric.setChecked(false);
            swBiometric.setClickable(false);
        } else {
            //生物识别的开关跟邮箱和地点绑定对应，如果登录的邮箱和地点变化，获取到的生物识别开关状态则为关
            biometricSwitchStatusKey = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##" + "biometric_switch_status";
            boolean savedSwitchStatus = SharedPreferencesUtils.getBoolean(this, biometricSwitchStatusKey, false);
            Log.i("harlow", "===> BiometricActivity onCreate: key = " + biometricSwitchStatusKey);
            Log.i("harlow", "BiometricActivity onCreate: value = " + savedSwitchStatus + " <===");
            swBiometric.setChecked(savedSwitchStatus);
            // This fails only when there is no hardware; a device with nothing enrolled still
            // counts as supported here.
            boolean isSupport = checkBiometricSupport();
            if (!isSupport) {
                //如果不支持，则弹出提示，将开关置为关，并且不可点击
                Toast.makeText(this, getString(R.string.biometric_sign_in_no_support), Toast.LENGTH_SHORT).show();
                swBiometric.setChecked(false);
                swBiometric.setClickable(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        preSwitchStatus = swBiometric.isChecked();
        boolean isThirdLoginAccount = SharedPreferencesUtils.getBoolean(this, "third_login", false);
        if (isThirdLoginAccount) {
            //如果是第三方登录，则设置生物识别开关为关
            swBiometric.setChecked(false);
        }
        if (!checkBiometricAvailable()) {
            //如果生物识别不可用，则将开关置为关
            swBiometric.setChecked(false);
        }

        //上次登录的是否是子账户
        boolean isMainAccount = SharedPreferencesUtils.getBoolean(this, "main_account", true);
        if (!isMainAccount) {
            //如果是子账户,则关闭并且设置不可点击
            swBiometric.setChecked(false);
            swBiometric.setClickable(false);
        } else {
            //如果是主账户，开关可点击
            swBiometric.setClickable(true);

            //只有是主账户的时候才执行此段逻辑
            Log.i("harlow", "BiometricActivity onResume: ========================>>>");
            Log.i("harlow", "onResume: switch status = " + preSwitchStatus);
            Log.i("harlow", "onResume: main_account flag = " + isMainAccount);
            Log.i("harlow", "onResume: third_login flag = " + isThirdLoginAccount);
            Log.i("harlow", "BiometricActivity onResume: <<<========================");
            // A new listener replaces the old one on every resume, and it tests the
            // isThirdLoginAccount value read in this onResume.
            swBiometric.setOnClickListener(v -> {
                if (isThirdLoginAccount) {
                    String tip = getString(R.string.biometric_not_support_social);
                    //如果是第三方登录，弹出提示
                    CommonDialog.openSingleDialog(this, "", tip);
                    swBiometric.setChecked(false);
                } else {
                    //如果生物识别不可用，弹窗提示
                    if (!checkBiometricAvailable()) {
                        CommonDialog.openDoubleDialog(this, getString(R.string.biometric_sign_in_not_available_ok),
                                getString(R.string.biometric_sign_in_not_available_cancel),
                                getString(R.string.biometric_sign_in_not_available_title),
                                getString(R.string.biometric_sign_in_not_available_message), (dialog, which) -> {
                                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                                    dialog.dismiss();
                                }, (dialog, which) -> dialog.dismiss(), null);
                        // Undoes the Switch's own toggle from the tap, so it stays off while
                        // biometrics are unavailable.
                        swBiometric.setChecked(false);
                        return;
                    }

                    //如果本地没有保存生物识别原始数据
                    boolean isSaveBiometricData = checkHadSaveBiometricData();
                    if (!isSaveBiometricData) {
                        //跳转到引导页面
                        Intent intent = new Intent(BiometricActivity.this, BiometricSignInActivity.class);
                        startActivity(intent);
                        swBiometric.setChecked(false);
                        // Stored as off, so returning after enrolling starts from off and needs
                        // another tap and prompt.
                        SharedPreferencesUtils.putBoolean(this, biometricSwitchStatusKey, false);
                    } else {
                        Log.i("harlow", "onClick status = " + preSwitchStatus);
                        showBiometricPrompt(preSwitchStatus);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("harlow", "BiometricActivity onPause: ");
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent intent;
            // Back leads to the room-status screen when APP_IS_CAMPUS is set and to MainActivity
            // otherwise.
            if (AppConfig.APP_IS_CAMPUS) {
                intent = new Intent(BiometricActivity.this, NewRoomStatusActivity.class);
            } else {
                intent = new Intent(BiometricActivity.this, MainActivity.class);
            }
            startActivity(intent);
            finish();
            super.onBackPressed();
        }
    }

    private boolean checkBiometricSupport() {

        BiometricManager biometricManager = BiometricManager.from(this);
        Log.i("harlow", "checkBiometricSupport: result = " + biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK));
        // Only BIOMETRIC_ERROR_NO_HARDWARE gives false; every other result, including none
        // enrolled, returns true.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {

            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                Log.e("harlow", "checkBiometricSupport: 生物识别功能当前不可用。44");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.i("harlow", "checkBiometricSupport: 生物识别硬件不支持");
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * 检查生物识别是否可用
     */
    private boolean checkBiometricAvailable() {
        boolean isAvailable = true;
        BiometricManager biometricManager = BiometricManager.from(this);
        Log.i("harlow", "checkBiometricAvailable: result = " + biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK));
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {

            case BiometricManager.BIOMETRIC_SUCCESS:
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.i("harlow", "checkBiometricAvailable: 生物识别验证身份功能当前不可用");
                isAvailable = false;
                break;
            default:
                break;
        }
        return isAvailable;
    }

    /**
     * 检查本地是否保存生物识别原始数据
     */
    private boolean checkHadSaveBiometricData() {
        boolean isSaveBiometricData = true;
        BiometricManager biometricManager = BiometricManager.from(this);
        Log.i("harlow", "checkHadSaveBiometricData: result = " + biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK));
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                isSaveBiometricData = false;
                Log.e("harlow", "checkHadSaveBiometricData 用户没有录入生物识别数据。44");
                break;
            default:
                break;
        }
        return isSaveBiometricData;
    }

    /**
     * 显示生物识别提示框
     *
     * @param preStatus 点击事件触发之前的生物识别开关状态，如果是true，即之前是打开状态，
     *                  则此次生物识别认证成功之后，显示为关 默认为false
     */
    private void showBiometricPrompt(boolean preStatus) {
        Log.i("harlow", "showBiometricPrompt: preStatus = " + preStatus);
        Handler handler = new Handler();
        // The Handler is built on the thread of the click, the main thread, so the prompt
        // callbacks can change the switch directly.
        Executor executor = runnable -> handler.post(runnable);

        String title;
        if (preStatus) {
            title = getString(R.string.biometric_prompt_disable_title);
        } else {
            title = getString(R.string.biometric_prompt_enable_title);
        }

        // setConfirmationRequired(false) asks the system to accept passive biometrics such as face
        // without a further confirm tap.
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(getString(R.string.biometric_prompt_cancel))
                .setConfirmationRequired(false)
                .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Log.i("harlow", "onAuthenticationError,errorCode = " + errorCode + ",errString = " + errString);
                // On any error, including cancel, the switch, the field and the stored value all
                // return to the pre-tap state. Only the two lockout codes add a dialog.
                swBiometric.setChecked(preStatus);
                preSwitchStatus = preStatus;
                SharedPreferencesUtils.putBoolean(BiometricActivity.this, biometricSwitchStatusKey, preStatus);
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    CommonDialog.openSingleDialog(BiometricActivity.this, "", getString(R.string.biometric_error_too_many));
                } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                    CommonDialog.openSingleDialog(BiometricActivity.this, getString(R.string.biometric_error_lock),
                            getString(R.string.biometric_error_lock_message));
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Log.i("harlow", "onAuthenticationSucceeded: ");
                //指纹识别成功
                swBiometric.setChecked(!preStatus);
                preSwitchStatus = !preStatus;
                SharedPreferencesUtils.putBoolean(BiometricActivity.this, biometricSwitchStatusKey, !preStatus);
                // Credentials are written only when enabling; disabling leaves the stored email
                // and pwd in place.
                if (!preStatus) {
                    //保存账号名
                    SharedPreferencesUtils.putString(BiometricActivity.this, "email", AppConfig.USER_NAME);
                    // The password is saved encrypted: with remember-password set, AppConfig.PWD
                    // already is; otherwise it is encrypted before saving.
                    if (AppConfig.IS_REMEMBER_PWD) {
                        Log.i("harlow", " ------------> 记住密码");
                        SharedPreferencesUtils.putString(BiometricActivity.this, "pwd", AppConfig.PWD);
                    } else {
                        Log.i("harlow", " ------------> 未记住密码");
                        SharedPreferencesUtils.putString(BiometricActivity.this, "pwd", AESUtils.encrypt(AppConfig.APP_AES_KEY, AppConfig.PWD));
                    }
                    // Cleared so that later reads of third_login treat this account as not a
                    // social login.
                    SharedPreferencesUtils.putBoolean(BiometricActivity.this, "third_login", false);
                    String tip = getString(R.string.biometric_open_success);
                    Toast.makeText(BiometricActivity.this, tip, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Log.i("harlow", "onAuthenticationFailed");
                // This runs on each unrecognised attempt while the prompt stays open, and resets
                // to the pre-tap state each time.
                swBiometric.setChecked(preStatus);
                preSwitchStatus = preStatus;
                SharedPreferencesUtils.putBoolean(BiometricActivity.this, biometricSwitchStatusKey, preStatus);
            }
        });
        biometricPrompt.authenticate(info);
    }
}
