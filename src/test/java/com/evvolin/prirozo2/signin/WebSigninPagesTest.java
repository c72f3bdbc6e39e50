/*
 * Drives the two web pages started from the sign-in screen by opening each Intent the app starts
 * and reading the WebView shadow for the URL it loaded. The forgot-password test follows that
 * page's back arrow to the sign-in screen. The single sign-on test first leaves its page with
 * Back. It then signs in through the page's JavaScript interface. Each time, returnTo hands the
 * page's result to the waiting sign-in screen before the test checks what that screen starts next.
 */
package com.evvolin.prirozo2.signin;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.evvolin.prirozo2.ForgetActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.SigninWebActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages of the sign-in screen: forgot password (ForgetActivity) and single sign-on (SigninWebActivity). */
public class WebSigninPagesTest extends SigninTestBase {

    /**
     * Both pages are looked up through the same view id, webView2.
     */
    private static ShadowWebView page(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView2));
    }

    /** The screen that waited for the web page takes its result, as Android hands it back. */
    private void returnTo(SignInActivity2 signIn, Intent request, Activity web) {
        // The sign-in screen is paused, stopped and restarted before the result is delivered, and
        // resumed after it. The result therefore arrives between onRestart and onResume, as it
        // does when Android returns from a screen started for a result.
        ActivityController<?> c = controllerOf(signIn);
        c.pause().stop();
        c.restart();
        shadowOf(signIn).receiveResult(request, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        c.resume();
    }

    @Test
    public void forgotPasswordPageAndItsBackArrow() {
        atLocation(SRC_NEW);
        signInScreen().findViewById(R.id.signin_forget).performClick();
        ForgetActivity forget = follow();
        assertEquals(server.baseUrl() + "/auth/forgot_password?language=1", page(forget).getLastLoadedUrl());

        forget.findViewById(R.id.btn_back).performClick();
        assertEquals("SignInActivity2", screen(started()));
        // The back arrow finishes the page, starts the sign-in screen again and leaves the
        // from_sign_out preference set.
        assertTrue(forget.isFinishing());
        assertTrue(SharedPreferencesUtils.getBoolean(app, "from_sign_out", false));
    }

    @Test
    public void singleSignOnPageSignsInAndCancelDoesNot() {
        // the campus single sign-on (shown for campus-card locations of the Cpmobile build)
        server.user(ALEX).thirdParty.put("4", "campus-1001");
        atLocation(SRC_NEW);
        SignInActivity2 signIn = signInScreen();
        signIn.findViewById(R.id.signin_atrium).performClick();
        Intent request = shadowOf(signIn).getNextStartedActivityForResult().intent;
        SigninWebActivity web = open(started());
        assertEquals("https://sso-portal.example/start/", page(web).getLastLoadedUrl());

        // Back leaves the page without signing in
        web.onBackPressed();
        returnTo(signIn, request, web);
        settle();
        // After the cancelled result the sign-in screen starts nothing, even once late answers
        // have had about a second to arrive.
        assertNull(shadowOf(app).getNextStartedActivity());

        // the SSO page (on its https host) reports the signed-in user through the JavaScript bridge
        signIn.findViewById(R.id.signin_atrium).performClick();
        web = open(started());
        page(web).getWebViewClient().onPageStarted(web.findViewById(R.id.webView2), "https://sso-portal.example/done", null);
        ((SigninWebActivity.SingninInterface) page(web).getJavascriptInterface("cardSuccessful_JS"))
                .ssoSignIn("{\"userid\":\"campus-1001\",\"email\":\"" + ALEX + "\"}");
        assertTrue(web.isFinishing());
        returnTo(signIn, request, web);
        assertEquals("MainActivity", screen(started()));
        assertEquals("1001", AppConfig.USER_ID);
        // closeScreens resets THIRD_BOARD to 0 after every test, so this value does not carry over
        // into the next test.
        assertEquals("4", AppConfig.THIRD_BOARD);
    }
}
