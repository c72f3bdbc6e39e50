package com.evvolin.prirozo2.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the dialog fragments that build their own view: a transparent window, so the layout's
 * own background shows; subclasses size the window after calling onStart.
 */
public abstract class BaseDialogFragment2 extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
