/*
 * Builds a title-less dialog from one layout, centred on a transparent window, and wires each
 * listed view to a single click handler. A click dismisses the dialog first and then hands the
 * dialog and the clicked view to the listener, which tells views apart by their ids.
 */
package com.evvolin.prirozo2.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/**
 * Centred dialog of one layout. A click on any of the listed views closes it, then calls the
 * listener with that view.
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context);
        Window window = getWindow();
        // requestFeature must come before setContentView, or Android throws once content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
        window.setGravity(Gravity.CENTER);
        // A transparent window background lets the layout's own background and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        for (int id : listenedItems) {
            // Each id must be in the layout; findViewById would return null for any other.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Runs before the listener, so the listener finds the dialog already closed; it is not
        // called when no listener is set.
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
