// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount of Google Play services: the account
// read from the sign-in result (see GoogleSignInApi). No photo and no ID token are given out.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    public String getIdToken() {
        return null;
    }
}
