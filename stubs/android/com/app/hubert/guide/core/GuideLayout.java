// Stand-in for com.app.hubert.guide.core.GuideLayout of the NewbieGuide library: one guide page over the window - a
// dim background with the page's highlighted views cut out, the page's layout on top. A tap goes to the next page:
// on the views the page names as click-to-next, and anywhere when the page is "everywhere cancelable". Other taps
// are swallowed so the screen below cannot be used meanwhile.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class GuideLayout extends FrameLayout {

    private static final int BACKGROUND_COLOR = 0xB2000000;

    private final GuidePage guidePage;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Context context, GuidePage guidePage, Controller controller) {
        super(context);
        this.guidePage = guidePage;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        setClickable(true);
        if (guidePage.getLayoutResId() != 0) {
            View content = LayoutInflater.from(context).inflate(guidePage.getLayoutResId(), this, false);
            addView(content);
            for (int id : guidePage.getClickToNextIds()) {
                View view = content.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> controller.showNextPage());
                }
            }
        }
        if (guidePage.isEverywhereCancelable()) {
            setOnClickListener(v -> controller.showNextPage());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(BACKGROUND_COLOR);
        for (HighLight highLight : guidePage.getHighLights()) {
            highLight.cutOut(canvas, highLight.getRectF(this), clearPaint);
        }
        canvas.restoreToCount(saveCount);
        for (HighLight highLight : guidePage.getHighLights()) {
            highLight.drawOver(canvas, highLight.getRectF(this));
        }
    }
}
