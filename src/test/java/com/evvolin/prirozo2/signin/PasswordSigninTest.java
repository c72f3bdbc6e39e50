/*
 * Checks e-mail and password sign-in on one sign-in screen. A wrong password brings the failure
 * dialog. The right one, with remember me checked, goes to MainActivity as user 1001, refills both
 * fields on the next visit and must not leave the password stored in plain text.
 */
package com.evvolin.prirozo2.signin;

import android.widget.CheckBox;
import android.widget.EditText;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.config.AppConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** E-mail and password sign-in on SignInActivity2, with "remember me". */
public class PasswordSigninTest extends SigninTestBase {

    @Test
    public void wrongPasswordIsRefusedThenRememberedSignInGoesHome() {
        atLocation(SRC_NEW);
        SignInActivity2 screen = signInScreen();
        setText(screen, R.id.signin_email, ALEX);
        setText(screen, R.id.signin_password, "wrong-1");
        screen.findViewById(R.id.signin_signin_btn).performClick();
        // The screen stays open after the refusal, so the second attempt reuses it with only the
        // password changed.
        pressOk(dialogShowing(string(R.string.sign_in_failed_message)));

        // Remember me is checked before the second click; the refilled fields checked below depend
        // on it.
        setText(screen, R.id.signin_password, PASSWORD);
        ((CheckBox) screen.findViewById(R.id.signin_remember)).setChecked(true);
        screen.findViewById(R.id.signin_signin_btn).performClick();
        assertEquals("MainActivity", screen(started()));
        assertEquals("1001", AppConfig.USER_ID);

        // the next visit to the sign-in screen offers the remembered e-mail and password
        SignInActivity2 next = signInScreen();
        assertEquals(ALEX, ((EditText) next.findViewById(R.id.signin_email)).getText().toString());
        assertEquals(PASSWORD, ((EditText) next.findViewById(R.id.signin_password)).getText().toString());
        // The password is shown again on the next visit, yet it must not be stored as plain text.
        assertPasswordNotStoredPlain(PASSWORD);
    }
}
