/*
 * A TextView that, after its normal drawing, paints a line along its bottom pixel row in the color
 * last passed to setTextColor, or in a color resource when none was set.
 */
package com.evvolin.prirozo2.utils.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvolin.prirozo2.R;

/**
 * 带有下划线的textview
 */

public class UnderLineTextview extends TextView {

    /**
     * Zero means no color recorded yet, so an explicit color value of 0 also falls back to the
     * resource.
     */
    int textColor=0;
    public UnderLineTextview(Context context) {
        super(context);
    }

    public UnderLineTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnderLineTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        this.textColor = color;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing the text first puts the line on top of it.
        super.draw(canvas);
        Paint paint = new Paint();
        int oldColor = paint.getColor();
        if(textColor==0){
            textColor =getResources().getColor(R.color.col11);
        }
        paint.setColor(textColor);
        // A y of getHeight() - 1 keeps the line on the last row inside the view's bounds.
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
        paint.setColor(oldColor);
    }
}
