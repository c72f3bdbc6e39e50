/*
 * Small string helpers for phone numbers and boolean text; each returns "" or false on null or
 * empty input instead of throwing.
 */
package com.evvolin.prirozo2.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evvolin.prirozo2.MyApplication;

public final class StrUtils {
    private static Context mcontext = MyApplication.getInstance();


    /**
     * 去掉手机号开头的0
     */
    public static String getPhoneNumPH(String phone) {
        if (TextUtils.isEmpty(phone)) return "";
        // Only one leading zero is removed: "007" becomes "07".
        if (phone.substring(0, 1).equals("0")) {
            return phone.substring(1);
        } else {
            return phone;
        }
    }


    public static boolean isBooleanString(String s) {
        if (TextUtils.isEmpty(s)) return false;
        if ("true".equals(s) || "false".equals(s)) {
            return true;
        }
        return false;
    }


    public static boolean boolStrToBoolean(String s) {
        boolean isBooleanString = isBooleanString(s);
        if (isBooleanString) {
            return Boolean.parseBoolean(s);
        }
        // Here isBooleanString is false, so any other text, including "TRUE", yields false.
        return isBooleanString;
    }
}
