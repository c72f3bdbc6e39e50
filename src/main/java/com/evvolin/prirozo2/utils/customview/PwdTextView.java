/*
 * A text box that can hide its character behind a filled circle: drawPwd makes the text
 * transparent and draws a centred dot in the saved text colour, and clearPwd restores that colour.
 */
package com.evvolin.prirozo2.utils.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One box of a code entry. In password mode the character is hidden and a dot is drawn instead.
 */
public class PwdTextView extends AppCompatTextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private boolean mHasPwd;
    private int mTextColor;

    public PwdTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHasPwd) {
            mPaint.setColor(mTextColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
        }
    }

    public void drawPwd(float radius) {
        // The colour is saved only on the first call, so calling drawPwd twice does not save the
        // transparent colour and lose the real one.
        if (!mHasPwd) {
            mTextColor = getCurrentTextColor();
            setTextColor(Color.TRANSPARENT);
        }
        mHasPwd = true;
        mRadius = radius;
        invalidate();
    }

    public void clearPwd() {
        if (mHasPwd) {
            setTextColor(mTextColor);
        }
        mHasPwd = false;
        invalidate();
    }
}
