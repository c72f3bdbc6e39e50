// Stand-in for com.facebook.login.widget.LoginButton of the Facebook SDK: a plain button (creatable in code or from
// XML). A click starts the login Intent described in CallbackManager for result; when nothing on the device
// answers it, the registered callback hears onError.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Unlike the SDK button, a click never runs the Facebook login flow: it starts this stub's own
 * login Intent for result, and when no activity on the device handles it, the callback manager
 * gets a cancelled result carrying an error.
 */
public class LoginButton extends Button {

    private String[] readPermissions = new String[0];
    private CallbackManager callbackManager;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (TextUtils.isEmpty(getText())) {
            setText("Continue with Facebook");
        }
        setOnClickListener(v -> logIn());
    }

    public void setReadPermissions(String... permissions) {
        this.readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    private void logIn() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(CallbackManager.ACTION_LOGIN)
                .putExtra(CallbackManager.EXTRA_PERMISSIONS, readPermissions);
        try {
            ((Activity) context).startActivityForResult(intent, CallbackManager.REQUEST_CODE_LOGIN);
        } catch (ActivityNotFoundException e) {
            if (callbackManager != null) {
                callbackManager.onActivityResult(CallbackManager.REQUEST_CODE_LOGIN, Activity.RESULT_CANCELED,
                        new Intent().putExtra(CallbackManager.EXTRA_ERROR, "No login screen on this device"));
            }
        }
    }
}
