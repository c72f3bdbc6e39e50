/*
 * True only for non-empty text that wholly matches the platform's email address pattern.
 */
package com.evvolin.prirozo2.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class Validation {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
