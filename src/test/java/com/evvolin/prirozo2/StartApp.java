package com.evvolin.prirozo2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.evvolin.prirozo2.signin.SigninTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: launches the app as its launcher icon does (MyApplication, then SplashActivity)
 * under Robolectric, with the replacement server running, follows the screens the app opens and
 * prints the one it reached. Not part of the normal test run (no "Test" in the name):
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dsrc=MPL0001] [-Duser=alex@example.com [-Dpassword=Wash1234]]
 * With -Dsrc it types that location code where the app asks for one; with -Duser it signs in as
 * that seeded user (seed.json) where the app asks for sign-in.
 */
public class StartApp extends SigninTestBase {

    @Test
    public void start() {
        String src = System.getProperty("src", "");
        String user = System.getProperty("user", "");
        String password = System.getProperty("password", PASSWORD);

        Activity screen = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class));
        StringBuilder path = new StringBuilder("SplashActivity");
        while (true) {
            try {
                screen = follow();
            } catch (AssertionError stayed) {
                break;
            }
            path.append(" -> ").append(screen.getClass().getSimpleName());
            if (screen instanceof SrcActivity && !TextUtils.isEmpty(src)) {
                screen.findViewById(R.id.src_enter_img).performClick();
                Dialog input = ShadowDialog.getLatestDialog();
                typeCode(input.findViewById(R.id.dialog_src_edit), src);
                input.findViewById(R.id.dialog_src_ok).performClick();
            } else if (screen instanceof SignInActivity2 && !TextUtils.isEmpty(user)) {
                TextView address = screen.findViewById(R.id.signin_address);
                waitFor(() -> !"--".contentEquals(address.getText()), 20);
                ((EditText) screen.findViewById(R.id.signin_email)).setText(user);
                ((EditText) screen.findViewById(R.id.signin_password)).setText(password);
                screen.findViewById(R.id.signin_signin_btn).performClick();
                user = "";
            } else {
                break;
            }
        }
        System.out.println("Path: " + path);
        System.out.println("Reached: " + screen.getClass().getSimpleName());
    }
}
