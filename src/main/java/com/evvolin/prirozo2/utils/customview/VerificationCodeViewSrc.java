/*
 * A VerificationCodeView that inflates a different layout; the parent's init calls getLayoutId
 * while its constructor runs, so this override takes effect from the start.
 */
package com.evvolin.prirozo2.utils.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.evvolin.prirozo2.R;

/**
 * VerificationCodeView on the layout of the SRC code entry.
 */
public class VerificationCodeViewSrc extends VerificationCodeView {

    public VerificationCodeViewSrc(Context context) {
        super(context);
    }

    public VerificationCodeViewSrc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeViewSrc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_identifying_code_src;
    }
}
