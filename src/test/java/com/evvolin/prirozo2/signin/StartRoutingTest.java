package com.evvolin.prirozo2.signin;

import android.content.Intent;

import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.SplashActivity;
import com.evvolin.prirozo2.config.AppConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** MyApplication, then SplashActivity, route to the screen the stored state calls for. */
public class StartRoutingTest extends SigninTestBase {

    /** The launcher as Android starts it: a fresh process (MyApplication.onCreate), then the splash. */
    private String launch() {
        ((MyApplication) app).onCreate();
        open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class));
        return screen(started());
    }

    @Test
    public void startGoesToLocationThenSignInThenHome() {
        assertEquals("SrcActivity", launch());
        atLocation(SRC_NEW);
        assertEquals("SignInActivity2", launch());
        signedInAs(ALEX, PASSWORD);
        assertEquals("MainActivity", launch());
    }

    @Test
    public void routingBranches() {
        // the server marks the location service-only
        signedInAs("harbor@example.com", PASSWORD);
        assertEquals("ServiceOnlyActivity", launch());
        // a login older than an hour is dropped: back to sign-in, signed out
        MyApplication.sharedPref.edit().putLong("lastLogin", System.currentTimeMillis() - 3_700_000L).commit();
        assertEquals("SignInActivity2", launch());
        assertEquals("", AppConfig.USER_ID);
    }
}
