package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour: the first colour from Android 6 on, where the icons can be drawn dark; the
 * second colour below that.
 */
public class StatusBarUtils {

    /** Screens with a light bar: dark status icons from Android 6 on. */
    public static void adapterStatusBar(Activity activity, int colorRes, int colorResBelowM) {
        setColor(activity, colorRes, colorResBelowM, true);
    }

    /** Sign-in screens: light status icons. */
    public static void adapterStatusBarSignIn(Activity activity, int colorRes, int colorResBelowM) {
        setColor(activity, colorRes, colorResBelowM, false);
    }

    private static void setColor(Activity activity, int colorRes, int colorResBelowM, boolean darkIcons) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
            int flags = decor.getSystemUiVisibility();
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        } else {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorResBelowM));
        }
    }
}
