// Stand-in for com.app.hubert.guide.listener.OnHighlightDrewListener of the NewbieGuide library: lets the app draw
// over a highlighted area once the guide has cut it out.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {
    void onHighlightDrew(Canvas canvas, RectF rectF);
}
