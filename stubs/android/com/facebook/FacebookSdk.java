// Stand-in for com.facebook.FacebookSdk of the Facebook SDK (not served here). There is no app id and no network
// to set up, so initialising does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
