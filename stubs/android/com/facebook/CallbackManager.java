// Stand-in for com.facebook.CallbackManager of the Facebook SDK. No login service is rebuilt: LoginButton starts a
// plain Intent (action ACTION_LOGIN, request code REQUEST_CODE_LOGIN, the read permissions in EXTRA_PERMISSIONS),
// and the result is read here from the Intent that comes back to onActivityResult. The EXTRA_* keys below are the
// only place that defines what it holds:
//   EXTRA_ERROR set                      -> onError(FacebookException with that message)
//   RESULT_OK and EXTRA_USER_ID set      -> onSuccess(LoginResult); the new current AccessToken carries the
//                                           profile id = EXTRA_USER_ID, name = EXTRA_NAME, email = EXTRA_EMAIL
//   anything else                        -> onCancel()
// The callback registered last (by LoginButton or LoginManager) is the one told.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackManager {

    public static final int REQUEST_CODE_LOGIN = 0xFB01;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.EXTRA_PERMISSIONS";
    public static final String EXTRA_USER_ID = "com.facebook.login.EXTRA_USER_ID";
    public static final String EXTRA_NAME = "com.facebook.login.EXTRA_NAME";
    public static final String EXTRA_EMAIL = "com.facebook.login.EXTRA_EMAIL";
    public static final String EXTRA_ERROR = "com.facebook.login.EXTRA_ERROR";

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
        this.loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_LOGIN) {
            return false;
        }
        if (loginCallback == null) {
            return true;
        }
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        if (error != null) {
            loginCallback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && userId != null) {
            JSONObject profile = new JSONObject();
            try {
                profile.put("id", userId);
                profile.putOpt("name", data.getStringExtra(EXTRA_NAME));
                profile.putOpt("email", data.getStringExtra(EXTRA_EMAIL));
            } catch (JSONException e) {
                loginCallback.onError(new FacebookException(e.getMessage()));
                return true;
            }
            AccessToken accessToken = new AccessToken(profile);
            AccessToken.setCurrentAccessToken(accessToken);
            loginCallback.onSuccess(new LoginResult(accessToken));
        } else {
            loginCallback.onCancel();
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
