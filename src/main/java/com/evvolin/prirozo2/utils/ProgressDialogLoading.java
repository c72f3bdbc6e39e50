/*
 * Shows and hides one full-screen, non-cancelable loading dialog kept in static fields, so at most
 * one is open at a time and dismiss() can close it from any screen.
 */
package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.evvolin.prirozo2.R;

public class ProgressDialogLoading {
    private static Dialog overLayDialog;
    private static Activity mActivity;

    public static void show(Activity activity){
        // A second show() while one is open does nothing, and so does a call with a finishing
        // activity.
        if (overLayDialog == null) {
            if (activity.isFinishing())
                return;
            mActivity = activity;
            View dialogView = View.inflate(activity, R.layout.progress_dialog, null);
            overLayDialog = new Dialog(activity, R.style.dialogFullscreen);
            overLayDialog.setContentView(dialogView);
            overLayDialog.setCancelable(false);
            overLayDialog.show();
        }
    }
    public static void dismiss() {
        if (overLayDialog != null) {
            // When the owning activity is already finishing, only the references are cleared,
            // without calling dismiss().
            if (mActivity.isFinishing()) {
                overLayDialog = null;
                mActivity = null;
                return;
            }
            overLayDialog.dismiss();
            overLayDialog = null;
            mActivity = null;
        }
    }
}
