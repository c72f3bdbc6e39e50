// Stand-in for com.app.hubert.guide.listener.OnGuideChangedListener of the NewbieGuide library: told when a guide
// appears and when it goes away.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
