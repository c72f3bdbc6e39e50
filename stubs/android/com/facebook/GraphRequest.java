// Stand-in for com.facebook.GraphRequest of the Facebook SDK, for the /me request only. No network is used: the
// answer is the profile carried by the access token (see CallbackManager), cut to the "fields" parameter (id and
// name when none are given), delivered on the main thread. Without a token the response holds an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = execute();
            if (callback != null) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("OAuthException",
                    "An active access token must be used to query information about the current user."));
        }
        String fields = parameters.getString("fields");
        JSONObject me = new JSONObject();
        try {
            for (String field : TextUtils.split(TextUtils.isEmpty(fields) ? "id,name" : fields, ",")) {
                if (accessToken.profile.has(field)) {
                    me.put(field, accessToken.profile.get(field));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError("JSONException", e.getMessage()));
        }
        return new GraphResponse(me, null);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
