/*
 * Wraps a platform Dialog around one inflated layout. The Builder collects the layout id,
 * cancelability and width, and create builds a DialogViewHelper for that layout. The dialog's
 * constructor installs the helper's content view, and getView delegates view lookups to the same
 * helper.
 */
package com.evvolin.prirozo2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvolin.prirozo2.R;

/**
 * Dialog showing one layout; getView finds its views. Built with {@link Builder}.
 */
public class AlertDialog extends Dialog {
    private final DialogViewHelper mViewHelper;

    private AlertDialog(Context context, DialogViewHelper viewHelper) {
        super(context, R.style.dialog);
        mViewHelper = viewHelper;
        setContentView(viewHelper.getContentView());
    }

    /**
     * The generic return lets callers assign the found view without a cast; the type is only
     * checked where the result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        return mViewHelper.getView(viewId);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        private boolean mCancelable = true;
        private boolean mFullWidth;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** The dialog takes the full screen width. */
        public Builder fullWidth() {
            mFullWidth = true;
            return this;
        }

        public AlertDialog create() {
            // mLayoutId is still 0 if setContentView was never called on the builder.
            AlertDialog dialog = new AlertDialog(mContext, new DialogViewHelper(mContext, mLayoutId));
            dialog.setCancelable(mCancelable);
            if (mFullWidth) {
                // Only the width is forced; the height stays at the content's own size.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
