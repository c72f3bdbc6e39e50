package com.evvolin.prirozo2.signin;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.provider.Settings;
import android.widget.Switch;

import com.evvolin.prirozo2.AboutActivity;
import com.evvolin.prirozo2.BiometricActivity;
import com.evvolin.prirozo2.BiometricSignInActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quick sign-in setting (BiometricActivity) and the fingerprint sign-in it enables, with androidx.biometric. */
public class BiometricTest extends SigninTestBase {

    private BiometricActivity openSetting() {
        // the drawer entry of a drawer screen (AboutActivity here)
        AboutActivity shell = open(AboutActivity.class);
        ((NavigationView) shell.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_biometric, 0);
        return follow();
    }

    private static void authenticate() {
        waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 10);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }

    @Test
    public void settingOnThenFingerprintSignsIn() {
        signedInAs(ALEX, PASSWORD);
        BiometricActivity setting = openSetting();
        Switch quickSignIn = setting.findViewById(R.id.sw_biometric);
        quickSignIn.performClick();
        authenticate();
        waitFor(quickSignIn::isChecked, 5);
        // the password is kept encrypted, and a restart reads it back for the web pages
        assertPasswordNotStoredPlain(PASSWORD);
        ConfigManager.initData();
        assertEquals(PASSWORD, AppConfig.PWD);

        // the session has expired; the sign-in screen asks for the fingerprint and signs in with it,
        // with the account it keeps whatever the fields hold
        ConfigManager.removeUserInfo();
        SignInActivity2 signIn = signInScreen();
        setText(signIn, R.id.signin_email, "");
        setText(signIn, R.id.signin_password, "");
        authenticate();
        assertEquals("MainActivity", screen(started()));
        assertEquals("1001", AppConfig.USER_ID);
        assertEquals(ALEX, AppConfig.USER_NAME);
    }

    @Test
    public void settingRules() {
        // after a Google sign-in, quick sign-in is refused with a notice
        server.state.location("LC1001").flags.put("google_ability", "1");
        atLocation(SRC_NEW);
        SignInActivity2 signIn = signInScreen();
        signIn.findViewById(R.id.sign_in_button).performClick();
        Intent request = shadowOf(signIn).getNextStartedActivityForResult().intent;
        shadowOf(signIn).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "google-1001"));
        assertEquals("MainActivity", screen(started()));
        Switch quickSignIn = openSetting().findViewById(R.id.sw_biometric);
        quickSignIn.performClick();
        pressOk(dialogShowing(string(R.string.biometric_not_support_social)));
        assertFalse(quickSignIn.isChecked());

        // no fingerprint enrolled yet: the switch leads to the guide, whose button opens the system settings
        signedInAs(ALEX, PASSWORD);
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED); // what canAuthenticate answers
        BiometricActivity setting = openSetting();
        setting.findViewById(R.id.sw_biometric).performClick();
        BiometricSignInActivity guide = follow();
        assertFalse(((Switch) setting.findViewById(R.id.sw_biometric)).isChecked());
        guide.findViewById(R.id.btn_device_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(guide.isFinishing());
    }
}
