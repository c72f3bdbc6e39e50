// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi of Google Play services. No sign-in service
// is rebuilt: the sign-in Intent is a plain one (action ACTION_SIGN_IN), and the result is read from the Intent
// that comes back to onActivityResult. The EXTRA_* keys below are the only place that defines what it holds:
// EXTRA_ID (required for success), EXTRA_EMAIL and EXTRA_DISPLAY_NAME. No data, or data without EXTRA_ID, is a
// cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.EXTRA_ID";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EXTRA_EMAIL";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.EXTRA_DISPLAY_NAME";

    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_CANCELED = 1;

    public GoogleSignInApi() {
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return new GoogleSignInResult(null, new Status(STATUS_CANCELED, "Sign-in cancelled", null));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_DISPLAY_NAME));
        return new GoogleSignInResult(account, new Status(STATUS_SUCCESS));
    }
}
