/*
 * Keeps the application Context in a static field set by init and answers package, version,
 * screen-size, SDK-level and permission questions. The screen methods read that stored context, so
 * init must run first; the others use only the Context passed in.
 */
package com.evvolin.prirozo2.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * App context, package and screen facts. init must run first (MyApplication.onCreate).
 */
public class AppUtils {
    /**
     * Null until init; the application context, not an activity, so holding it statically keeps no
     * screen alive.
     */
    private static Context appContext;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The package name the app runs under; AppDict picks the product flavour by it. */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getScreenWidth() {
        // Pixels of the current display metrics, not dp.
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string means the package lookup failed.
            return "";
        }
    }

    public static boolean isAboveAndroid12() {
        // VERSION_CODES.S is API level 31, Android 12.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
