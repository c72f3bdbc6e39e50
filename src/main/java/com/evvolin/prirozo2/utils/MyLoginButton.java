package com.evvolin.prirozo2.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.login.widget.LoginButton;

/**
 * The Facebook login button of the sign-in screens.
 */
public class MyLoginButton extends LoginButton {

    public MyLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
