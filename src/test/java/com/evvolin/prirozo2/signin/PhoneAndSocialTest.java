/*
 * Checks sign-ins that need an extra step: an account without a phone adds one with an SMS code,
 * and a Google or Facebook sign-in either completes a new account in EmailActivity or signs a
 * known one straight in. The social buttons start another app's activity for a result; answer
 * hands that result back in lifecycle order, and enterSmsCode types the code the test server
 * recorded for the phone. A new account ends with a restart from SplashActivity that then goes to
 * MainActivity.
 */
package com.evvolin.prirozo2.signin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evvolin.prirozo2.EmailActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RegistrationV2Activity;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.config.AppConfig;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a missing phone after sign-in, and Google / Facebook sign-in through their stand-ins. */
public class PhoneAndSocialTest extends SigninTestBase {

    /** The SMS-code step: the code the server texted, then Continue. */
    private void enterSmsCode(RegistrationV2Activity reg, String phone) {
        // The code can be typed only once both the code view exists and the server has recorded a
        // code for this phone.
        waitFor(() -> reg.findViewById(R.id.vcv_bonus_code) != null && server.lastSmsCode(phone) != null, 10);
        typeCode(reg.findViewById(R.id.vcv_bonus_code), server.lastSmsCode(phone));
        reg.findViewById(R.id.tv_continue).performClick();
    }

    /** The other app answers the sign-in screen's request while the screen waits in the background. */
    private void answer(SignInActivity2 screen, Intent request, int result, Intent data) {
        // The screen is paused, stopped and restarted before the result arrives and resumed after
        // it, the order Android follows when an activity started for a result gets its answer, so
        // the screen handles the result as it would on a device.
        ActivityController<?> c = controllerOf(screen);
        c.pause().stop();
        c.restart();
        shadowOf(screen).receiveResult(request, result, data);
        c.resume();
    }

    @Test
    public void accountWithoutPhoneAddsOneWithSmsCode() {
        // Clearing SAM's phone on the server makes sign-in stop at the confirm panel instead of
        // going home.
        server.user(SAM).phone = "";
        atLocation(SRC_NEW);
        SignInActivity2 screen = signInScreen();
        setText(screen, R.id.signin_email, SAM);
        setText(screen, R.id.signin_password, PASSWORD);
        screen.findViewById(R.id.signin_signin_btn).performClick();
        // The confirm panel shows once sign-in finds no phone for the account.
        waitFor(() -> screen.findViewById(R.id.rl_confirm).getVisibility() == View.VISIBLE, 10);
        typeKeys(screen.findViewById(R.id.reg_phone), "5559870002");
        screen.findViewById(R.id.tv_confirm).performClick();

        RegistrationV2Activity reg = follow();
        enterSmsCode(reg, "5559870002");
        pressOk(dialogShowing(string(R.string.reg_success_title)));
        assertEquals("MainActivity", screen(started()));
        // The new phone must be saved both on the server and in AppConfig.USER_PHONE.
        assertEquals("5559870002", server.user(SAM).phone);
        assertEquals("5559870002", AppConfig.USER_PHONE);
    }

    @Test
    public void newGoogleUserCompletesInEmailActivity() {
        // The google_ability flag is set on LC1001, the location used with SRC_NEW, so that its
        // sign-in screen offers Google.
        server.state.location("LC1001").flags.put("google_ability", "1");
        atLocation(SRC_NEW);
        SignInActivity2 screen = signInScreen();
        screen.findViewById(R.id.sign_in_button).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The started request must carry the Google sign-in action.
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, request.getAction());
        answer(screen, request, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInApi.EXTRA_ID, "google-777").putExtra(GoogleSignInApi.EXTRA_EMAIL, "gina@example.com"));

        // unknown to the server: the e-mail screen asks for the phone
        EmailActivity email = follow();
        // The e-mail from the sign-in result must already be filled in.
        assertEquals("gina@example.com", ((EditText) email.findViewById(R.id.et_email)).getText().toString());
        typeKeys(email.findViewById(R.id.reg_phone), "5559870003");
        email.findViewById(R.id.btn_submit).performClick();
        enterSmsCode(follow(), "5559870003");

        // registered and signed in; the app restarts from the splash, which now goes home
        assertEquals("SplashActivity", screen(open(started()).getIntent()));
        assertEquals("MainActivity", screen(started()));
        // The server keeps the Google id under key "2" of thirdParty, and AppConfig.THIRD_BOARD
        // must read "2" as well; Facebook uses key "1".
        assertEquals("google-777", server.user("gina@example.com").thirdParty.get("2"));
        assertEquals("2", AppConfig.THIRD_BOARD);
    }

    @Test
    public void newFacebookUserAtAnOldPortalCompletesInEmailActivity() {
        // portal below 2.38: the plain mobile field, country US
        server.state.location("LC1002").flags.put("facebook_ability", "1");
        atLocation(SRC_OLD);
        // The first visit's screen is discarded; as in knownFacebookUserSignsIn, the Facebook
        // button is used on the second visit.
        signInScreen();
        SignInActivity2 screen = signInScreen();
        screen.findViewById(R.id.facebook_login_button).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        answer(screen, request, Activity.RESULT_OK, new Intent()
                .putExtra(CallbackManager.EXTRA_USER_ID, "fb-777").putExtra(CallbackManager.EXTRA_EMAIL, "finn@example.com"));

        EmailActivity email = follow();
        // At this older portal the phone goes into the plain et_mobile field rather than
        // reg_phone.
        setText(email, R.id.et_mobile, "5559870004");
        email.findViewById(R.id.btn_submit).performClick();
        enterSmsCode(follow(), "5559870004");

        assertEquals("SplashActivity", screen(open(started()).getIntent()));
        assertEquals("MainActivity", screen(started()));
        assertEquals("fb-777", server.user("finn@example.com").thirdParty.get("1"));
        assertEquals("5559870004", server.user("finn@example.com").phone);
    }

    @Test
    public void knownFacebookUserSignsIn() {
        server.state.location("LC1002").flags.put("facebook_ability", "1");
        // Linking "fb-1002" to OLIVE on the server makes the Facebook answer below match an
        // existing account, so no e-mail step follows.
        server.user(OLIVE).thirdParty.put("1", "fb-1002");
        atLocation(SRC_OLD);
        signInScreen();
        // the location allows Facebook: the button shows from the next visit on
        SignInActivity2 screen = signInScreen();
        View facebook = screen.findViewById(R.id.facebook_login_button);
        assertTrue(facebook.isShown());
        facebook.performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CallbackManager.ACTION_LOGIN, request.getAction());
        answer(screen, request, Activity.RESULT_OK, new Intent()
                .putExtra(CallbackManager.EXTRA_USER_ID, "fb-1002").putExtra(CallbackManager.EXTRA_EMAIL, OLIVE));

        assertEquals("MainActivity", screen(started()));
        assertEquals("1002", AppConfig.USER_ID);
        // THIRD_BOARD "1" matches the Facebook key in thirdParty.
        assertEquals("1", AppConfig.THIRD_BOARD);
    }
}
