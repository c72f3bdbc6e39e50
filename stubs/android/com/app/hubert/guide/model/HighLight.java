// Stand-in for com.app.hubert.guide.model.HighLight of the NewbieGuide library: a view the guide leaves uncovered,
// with its shape, corner radius and padding (px). It works out its area in the coordinates of the guide's layout,
// cuts it out of the dim background and lets the app's OnHighlightDrewListener draw over it.
package com.app.hubert.guide.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class HighLight {

    public enum Shape {
        RECTANGLE
    }

    private final View view;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    HighLight(View view, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    public RectF getRectF(View guideLayout) {
        int[] target = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(target);
        guideLayout.getLocationInWindow(origin);
        float left = target[0] - origin[0];
        float top = target[1] - origin[1];
        return new RectF(left - padding, top - padding,
                left + view.getWidth() + padding, top + view.getHeight() + padding);
    }

    public void cutOut(Canvas canvas, RectF rectF, Paint clearPaint) {
        canvas.drawRoundRect(rectF, round, round, clearPaint);
    }

    public void drawOver(Canvas canvas, RectF rectF) {
        if (options != null && options.onHighlightDrewListener != null) {
            options.onHighlightDrewListener.onHighlightDrew(canvas, rectF);
        }
    }
}
