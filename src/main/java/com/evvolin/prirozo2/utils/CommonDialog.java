/*
 * Every opener goes through builder, which adds only the non-empty parts, and then through show,
 * which skips a finishing activity and records the shown dialog in one static field. dismissDialog
 * closes only that recorded dialog and clears it, so earlier dialogs opened here stay up.
 */
package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evvolin.prirozo2.R;

/**
 * Message and question dialogs. Empty or null texts leave out the title, message or button.
 * dismissDialog closes the last dialog opened here.
 */
public class CommonDialog {
    /**
     * One slot shared by all callers; each new dialog replaces the previous one here without
     * closing it.
     */
    private static AlertDialog lastDialog;

    public static void openSingleDialog(Context context, String title, String message) {
        openSingleDialog(context, title, message, null);
    }

    public static void openSingleDialog(Context context, String title, String message,
                                        DialogInterface.OnDismissListener onDismissListener) {
        // -1 and null mean no icon and no custom view; a null click listener lets the OK button
        // just close the dialog.
        AlertDialog.Builder builder = builder(context, title, message, -1, null)
                .setPositiveButton(R.string.dialog_ok, null)
                .setOnDismissListener(onDismissListener);
        show(context, builder);
    }

    public static void openDoubleDialog(Context context, String positiveText, String negativeText, String title,
                                        String message, DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener, View view) {
        // The null neutral text leaves that button out; the dialog can be cancelled by back or
        // outside touch.
        openDialog(context, positiveText, null, negativeText, title, message, -1, true,
                positiveListener, null, negativeListener, view);
    }

    /**
     * @param iconResId -1 for no icon
     */
    public static void openDialog(Context context, String positiveText, String neutralText, String negativeText,
                                  String title, String message, int iconResId, boolean cancelable,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener neutralListener,
                                  DialogInterface.OnClickListener negativeListener, View view) {
        AlertDialog.Builder builder = builder(context, title, message, iconResId, view).setCancelable(cancelable);
        // TextUtils.isEmpty covers both null and "", so either drops the button.
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        show(context, builder);
    }

    public static void dismissDialog(Context context) {
        // A dialog whose activity has finished is already gone with its window.
        if (lastDialog != null && lastDialog.isShowing()
                && (lastDialog.getOwnerActivity() == null || !lastDialog.getOwnerActivity().isFinishing())) {
            // getOwnerActivity is null when show got a non-Activity context, so such a dialog is
            // dismissed whenever it is showing.
            lastDialog.dismiss();
        }
        // Cleared in every case, so a second call does nothing.
        lastDialog = null;
    }

    private static AlertDialog.Builder builder(Context context, String title, String message, int iconResId, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (iconResId != -1) {
            builder.setIcon(iconResId);
        }
        if (view != null) {
            builder.setView(view);
        }
        return builder;
    }

    private static void show(Context context, AlertDialog.Builder builder) {
        // A finishing activity gets no dialog, and lastDialog keeps its previous value.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog dialog = builder.create();
        if (context instanceof Activity) {
            // Records the activity so dismissDialog can test isFinishing later.
            dialog.setOwnerActivity((Activity) context);
        }
        dialog.show();
        // Set only after show, so a skipped dialog never becomes the last one.
        lastDialog = dialog;
    }
}
