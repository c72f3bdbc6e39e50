// Stand-in for com.app.hubert.guide.NewbieGuide of the NewbieGuide library (not served here): the entry point that
// starts building a guide over an activity.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
