// Stand-in for com.facebook.AccessToken of the Facebook SDK: the token of the signed-in user, made by
// CallbackManager from the login result. It carries the user's profile as given in that result, which the
// /me GraphRequest answers with.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {

    private static AccessToken sCurrentAccessToken;

    final JSONObject profile;

    AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }
}
