/*
 * Static helpers for an Android app: they build and read a framed byte protocol, format money and
 * balances, and handle location, network, locale, preference and accessibility checks. Outgoing
 * payloads are wrapped by packetFormater in frames that start with 0x02 and end with 0x03 and
 * carry a length and an LRC byte. Replies are read with checkErrorcode and the balance and price
 * decoders, which look at fixed offsets: the status byte at index 5 and values from index 6.
 * toCurrency and formatMoney take the currency sign from the statically captured application
 * context and put it after the amount only when AppConfig.CURRENT_LANGUAGE is "fr". Location
 * readiness runs from checkLocation to openLocationPrompt and then to either the runtime
 * permission request or displayLocationSettingRequest. The click throttles keep static timestamps
 * shared by all callers.
 */
package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.tencent.mmkv.MMKV;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Response;

public final class Utils {
    /**
     * Captured once when the class is first loaded, so later uses by toCurrency, formatMoney,
     * getBalanceFromValue and getJson all see whatever MyApplication.getInstance() returned at
     * that moment; methods taking a Context parameter shadow this field.
     */
    private static Context context = MyApplication.getInstance();
    /**
     * Time in milliseconds of the last isFastClick call, shared by every caller in the process;
     * starting at 0 makes the first call count as a slow click.
     */
    private static long lastClickTime = 0;
    /**
     * Same role as lastClickTime but for isFastBottomClick, so the two throttles never affect each
     * other.
     */
    private static long lastbottomClickTime =0;
    private static final int FAST_CLICK_DELAY_TIME = 2000;  // 快速点击间隔
    private static final int FAST_CLICK_BOTTOM_TIME = 1000;  // 底部导航点击间隔
    /**
     * Intent action and category used by isScreenReaderActive to find installed services that give
     * spoken feedback.
     */
    private static final String SCREEN_READER_INTENT_ACTION =
            "android.accessibilityservice.AccessibilityService";
    private static final String SCREEN_READER_INTENT_CATEGORY =
            "android.accessibilityservice.category.FEEDBACK_SPOKEN";

    /**
     * Parses the text as a whole number of minor units. With AppDict.isPILIP() the number is
     * returned as is with the sign in front, skipping the language check; otherwise it is shifted
     * two decimal places, so "1250" becomes "12.50" and "5" becomes "0.05".
     */
    public static String toCurrency(String stringPrice) {
        try {
            long longPrice = Long.valueOf(stringPrice);
            if(AppDict.isPILIP())
                return context.getResources().getString(R.string.currency_sign) + longPrice;
            else{
                BigDecimal bigDecimal = new BigDecimal(longPrice);
                BigDecimal result = bigDecimal.movePointLeft(2);
                stringPrice=result.toString();
            }
        } catch (NumberFormatException e) {

        }
        // When the input was not a whole number the NumberFormatException was swallowed above and
        // the original text is used unchanged, so "12.5" comes out as "12.5" with the sign; French
        // puts the sign after the amount, every other language before it.
        if(AppConfig.CURRENT_LANGUAGE.equals("fr")){
            return stringPrice + context.getResources().getString(R.string.currency_sign);
        }else{
            return context.getResources().getString(R.string.currency_sign) + stringPrice;
        }

    }

    /**
     * An empty string becomes a placeholder, "---" in the PILIP case and "-.--" otherwise, placed
     * with the sign the same way as a real amount.
     */
    public static String formatMoney(String stringPrice) {
        // In the PILIP case the value is shown as given, with no decimal shift.
        if(AppDict.isPILIP()) {
            if ("".equals(stringPrice)) {
                if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
                    return "---" + context.getResources().getString(R.string.currency_sign);
                else
                    return context.getResources().getString(R.string.currency_sign) + "---";
            } else {
                if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
                    return stringPrice + context.getResources().getString(R.string.currency_sign);
                else
                    return context.getResources().getString(R.string.currency_sign) + stringPrice;
            }
        }else{
            if ("".equals(stringPrice)) {
                if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
                    return "-.--" + context.getResources().getString(R.string.currency_sign);
                else
                    return context.getResources().getString(R.string.currency_sign) + "-.--";
            } else {
                // Unlike toCurrency there is no catch here, so a non-numeric string throws
                // NumberFormatException; "999" becomes "9.99".
                BigDecimal bigDecimal = new BigDecimal(stringPrice);
                BigDecimal result = bigDecimal.movePointLeft(2);
                if (AppConfig.CURRENT_LANGUAGE.equals("fr"))
                    return result.toString() + context.getResources().getString(R.string.currency_sign);
                else
                    return  context.getResources().getString(R.string.currency_sign) + result.toString();
            }
        }
    }


    /**
     * Keeps only the integer part before the first dot, with no rounding: "12.99" gives "12", and
     * null or empty gives an empty string. Integer.parseInt throws on anything else that is not a
     * plain int, including values beyond the int range.
     */
    public static String formatTouchBalance(String netBalance){
        if(TextUtils.isEmpty(netBalance))
            return "";
        int originBalance;
        if(netBalance.contains("."))
            originBalance = Integer.parseInt(netBalance.substring(0,netBalance.indexOf(".")));
        else
            originBalance = Integer.parseInt(netBalance);
        String result="";
        result+=originBalance;
        Log.e("robin", "formatTouchBalance: "+result );
        return result;
    }

    /**
     * 构造将要传递的数据(带两字节类型)
     */
    public static byte[] packetFormater(byte[] dataSrc, String type) {
        // Frame layout: 0x02, two length bytes (high, low) counting the payload plus the two type
        // bytes, the two type bytes, the payload, one LRC byte and a closing 0x03. A null payload
        // still yields a 7-byte frame, and a 3-byte payload gives a 10-byte frame whose length
        // bytes are 0x00 0x05.
        byte[] out;
        byte[] lrc;
        int dataSrcLength = 0;
        int pos = 0;
        if (dataSrc != null) {
            dataSrcLength = dataSrc.length;
            out = new byte[7 + dataSrc.length];
        } else {
            out = new byte[7];
        }
        // lrc gathers every byte between the leading 0x02 and the LRC slot. In each chained
        // assignment the index pos - 1 is evaluated before pos++ runs, so lrc stays exactly one
        // position behind out.
        lrc = new byte[4 + dataSrcLength];
        out[pos++] = 0x02;
        // The length is masked to 16 bits, so payloads of 65534 bytes or more wrap the field.
        lrc[pos - 1] = out[pos++] = (byte) ((dataSrcLength + 2 & 0xff00) >> 8);
        lrc[pos - 1] = out[pos++] = (byte) ((dataSrcLength + 2) & 0xff);

        //    "I" 0x49, "N" 0x4E, "F" 0x46, "O" 0x4F
        byte[] bs = type.getBytes();
        lrc[pos - 1] = out[pos++] = bs[0];
        lrc[pos - 1] = out[pos++] = bs[1];

        for (int i = 0; i < dataSrcLength; i++) {
            lrc[pos - 1] = out[pos++] = dataSrc[i];
        }
        // The loop stops just before the second-to-last slot, which takes the LRC computed by
        // ByteUtils.
        out[out.length - 2] = ByteUtils.calculateLrc(lrc);
        out[out.length - 1] = 0x03;
        return out;
    }

    /**
     * 构造将要传递的数据
     */
    public static byte[] packetFormater(byte[] dataSrc) {
        // Same framing without type bytes: 0x02, two length bytes equal to the payload length, the
        // payload, the LRC and 0x03, so the frame is always five bytes longer than the payload.
        // Null input returns null rather than a frame.
        if (dataSrc == null) {
            return null;
        }

        byte[] out;
        byte[] lrc;
        int dataSrcLength = dataSrc.length;

        int pos = 0;
        out = new byte[dataSrcLength + 5];
        // Prints the length and the payload in hex to standard output on every call.
        System.out.println("input byte length: " + dataSrcLength);
        // lrc has the same size as in the typed variant, but only the two length bytes and the
        // payload are written into it; its last two entries stay zero when handed to
        // ByteUtils.calculateLrc.
        lrc = new byte[4 + dataSrcLength];
        printByteAsHex(dataSrc);
        out[pos++] = 0x02;
        lrc[pos - 1] = out[pos++] = (byte) ((dataSrcLength & 0xff00) >> 8);
        lrc[pos - 1] = out[pos++] = (byte) (dataSrcLength & 0xff);
        for (int i = 0; i < dataSrcLength; i++) {
            lrc[pos - 1] = out[pos++] = dataSrc[i];
        }
        out[out.length - 2] = ByteUtils.calculateLrc(lrc);
        out[out.length - 1] = 0x03;
        return out;
    }

    /**
     * Splits src into chunks of size bytes. numOfSub is src.length / size in integer arithmetic
     * plus one, and Arrays.copyOfRange pads reads past the end with zeros before the last chunk is
     * cut to lastLenth. Example: 10 bytes at size 4 give chunks of 4, 4 and 2; 8 bytes at size 4
     * give 4, 4 and a trailing empty array; size 0 throws ArithmeticException.
     */
    public static byte[][] divideBytes(byte[] src, int size) {
        int lastLenth = src.length % size;
        int numOfSub = (int) Math.ceil(src.length / size) + 1;
        byte[][] resultBytes = new byte[numOfSub][size];
        int pos = 0;
        for (int i = 0; i < resultBytes.length; i++) {
            resultBytes[i] = Arrays.copyOfRange(src, pos, pos + size);
            pos = pos + size;
        }

        byte[] tmp = new byte[lastLenth];
        System.arraycopy(resultBytes[resultBytes.length - 1], 0, tmp, 0, lastLenth);
        resultBytes[resultBytes.length - 1] = tmp;
        return resultBytes;
    }

    /**
     * 将Byte字节以十六进制输出
     */
    public static void printByteAsHex(byte... dataSrc) {
        // Each byte becomes two lowercase hex digits and a space, so {0x02, (byte) 0xAF} prints
        // "02 af "; output goes to standard output, not Logcat.
        StringBuilder sb = new StringBuilder();
        for (byte b : dataSrc) {
            sb.append(String.format("%02x ", b));
        }
        System.out.println(sb.toString());
    }

    /**
     * 将Byte字节以十六进制输出
     */
    public static void printByteAsHex(byte[] dataSrc, String desc) {

        // Same hex formatting, prefixed with desc and a colon.
        StringBuilder sb = new StringBuilder();
        for (byte b : dataSrc) {
            sb.append(String.format("%02x ", b));
        }
        System.out.println(desc + ": " + sb.toString());
    }

    /**
     * Only the first character is read: "0" to "4" give "In Use", "5" "Finished", "7" "Available",
     * and anything else, including "6", "8" and letters, "Out of Order"; "53" gives "Finished". An
     * empty string throws StringIndexOutOfBoundsException.
     */
    public static String machineStatusMap(String statusCode) {
        String flag = statusCode.substring(0, 1); // 1st Digit indicates the status
        switch (flag) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
                return "In Use";
            case "5":
                return "Finished";
            case "7":
                return "Available";
            default:
                return "Out of Order";
        }
    }

    /**
     * Big-endian 16-bit read where only the low byte is masked: src[0] keeps its sign, so {0x01,
     * 0x2C} gives 300 but {(byte) 0xFF, 0x01} gives -255. Needs at least two bytes.
     */
    public static int twoBytesToInt(byte[] src) {
        int value;
        value = (int) ((src[0] << 8) | (src[1] & 0xFF));
        return value;
    }

    // byte 转 无符号 int
    public static int byteToInt(byte value) {
        // Masking lifts the signed byte into 0..255, so (byte) 0xF0 becomes 240 instead of -16.
        return value & 0xFF;
    }

    /**
     * 从token 中获取ts数据中的长度
     */
    public static int getLengthFromToken(byte[] token) {
        // Skips byte 0 and reads bytes 1 and 2 as a big-endian length; fewer than three bytes give
        // -1. As in twoBytesToInt, a byte 1 of 0x80 or above makes the result negative.
        if (token.length < 3) return -1;
        int res = token[1] << 8 | (token[2] & 0xff);
        return res;
    }

    /**
     * 获取ts或者ps中有效载荷数据
     */
    public static byte[] packVerify(byte[] message) {
        // Drops the first eight bytes and returns the rest; exactly eight bytes give an empty
        // array and fewer throw NegativeArraySizeException.
        byte[] reses = new byte[message.length - 8];
        System.arraycopy(message, 8, reses, 0, reses.length);
        return reses;
    }

    public static boolean priceMismached(byte[] priceCheck) {
        // Looks only at index 5, the same status position checkErrorcode switches on; arrays
        // shorter than six bytes throw.
        Log.e("robin", "priceMismached: " + priceCheck[5]);
        return priceCheck[5] == 0x03;
    }

    public static String getMyTFromTs(byte[] tsData) {
        byte[] tArray = null;
        // The first byte, read unsigned, divides the remaining length, and that many bytes from
        // index 1 are hex-encoded by ByteUtils. Example: a 9-byte array starting with 4 yields the
        // bytes at indexes 1 and 2; a first byte of 0 throws ArithmeticException.
        int tSize = byteToInt(tsData[0]);
        tArray = new byte[(tsData.length - 1) / tSize];
        System.arraycopy(tsData, 1, tArray, 0, tArray.length);
        return ByteUtils.byteArrayToHexString(tArray);
    }

    /**
     * Checks only the GPS provider, so network-based location alone reports false; any exception
     * from the query also maps to false.
     */
    public static boolean locationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkLocationPermission(Context context) {
        // Fine location only; a grant limited to coarse location counts as not granted.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermission(Activity activity, int requestCode) {
        // Does nothing when permission is already granted; the permission result comes back with
        // requestCode, which checkLocation's chain supplies from scanORInput.
        if (!checkLocationPermission(activity)) {
            Log.e("0099", "requestLocationPermission: \u7f3a\u5c11location\u6743\u9650");
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"}, requestCode);
        }
    }

    public static boolean checkLocation(Activity activity, int scanORInput) {
        // From Android 12 (S) on, it returns true without looking at the location switch or the
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }
        // Switch off: prompt with action 101 and return false. Switch on: return true below
        // Android 6 (M) or when permission is granted, otherwise prompt with action 102 and return
        // false. The prompt's outcome is not reported through this return value.
        if (!locationEnabled(activity)) {
            Log.e("0099", "checkLocation: location\u5f00\u5173");
            openLocationPrompt(activity, 101, scanORInput);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkLocationPermission(activity)) {
                return true;
            }
            Log.e("0099", "checkLocation: \u7f3a\u5c11location\u6743\u9650");
            openLocationPrompt(activity, 102, scanORInput);
        }
        return false;
    }

    // action 101: 打开定位开关, 102: 申请定位权限
    public static void openLocationPrompt(Activity activity, int action, int scanORInput) {
        // Two-button dialog from string resources; the positive button runs the follow-up chosen
        // by action and the negative one only dismisses. For an action other than 101 or 102 the
        // positive button does nothing.
        CommonDialog.openDoubleDialog(activity,
                activity.getResources().getString(R.string.privacy_accept),
                activity.getResources().getString(R.string.privacy_disagree), "",
                activity.getResources().getString(R.string.app_name)
                        + activity.getResources().getString(R.string.location_message),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For 101 the dialog is not dismissed in this handler, while 102 dismisses
                        // it after requesting the permission.
                        if (action == 101) {
                            displayLocationSettingRequest(activity, activity, scanORInput);
                        } else if (action == 102) {
                            requestLocationPermission(activity, scanORInput);
                            dialog.dismiss();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null);
    }

    public static void displayLocationSettingRequest(Context context, Activity activity, int scanORInput) {
        // Uses the deprecated GoogleApiClient and SettingsApi. The client is connected here and
        // disconnected once the settings result arrives.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();

        // High-accuracy request with a 10-second interval and a 5-second fastest interval; here it
        // only describes the settings to check, as no location updates are requested.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000 / 2);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        // The client is disconnected before the status is handled, so every call
                        // builds and releases its own client.
                        googleApiClient.disconnect();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                Log.i("Location Not Found", "All location settings are satisfied.");
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.i("Location Not Found", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                                // startResolutionForResult shows the system dialog and delivers
                                // its result to the activity's onActivityResult; a scanORInput
                                // other than 0 or 1 shows nothing.
                                try {
                                    // 扫码和手动输入分别使用不同的 requestCode
                                    if (scanORInput == 0) {
                                        status.startResolutionForResult(activity, 333);
                                    } else if (scanORInput == 1) {
                                        status.startResolutionForResult(activity, 334);
                                    }
                                } catch (IntentSender.SendIntentException e) {
                                    Log.i("Location Not Found", "PendingIntent unable to execute request.");
                                }
                                break;
                            // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE only log, so the caller gets
                            // no signal from them.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                Log.i("Location Not Found", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                                break;
                        }
                    }
                });
    }

    /**
     * Reads the error body as JSON and returns its "message" field; any failure, such as no error
     * body, non-JSON text or a missing key, yields an empty string. string() consumes the body, so
     * it cannot be read again afterwards.
     */
    public static String getErrorFromResponse(Response response) {
        try {
            String errorBody = response.errorBody().string();
            JSONObject jsonObject = new JSONObject(errorBody);
            return jsonObject.getString("message");
        } catch (Exception e) {
            return "";
        }
    }

    // 获取系统当前版本(用来检查版本更新)；
    public static String getCurrentVersion(Context context){
        // Returns the installed versionName; if the lookup throws, the literal "1.0" is returned
        // instead.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  "1.0";
    }

    /**
     * True when currentVersion is strictly below minimumVersion, comparing major, medium and minor
     * numerically: "1.2.9" against "1.3.0" is true, "2.0.0" against "1.9.9" is false, equal
     * versions are false. Both need three dot-separated integers; fewer parts throw
     * ArrayIndexOutOfBoundsException and any fourth part is ignored.
     */
    public static boolean updateRequired(String currentVersion, String minimumVersion){
        String[] versionsOne = currentVersion.split("\\.");
        String[] versionTwo = minimumVersion.split("\\.");

        int currentMajorVersion = Integer.valueOf(versionsOne[0]);
        int currentMediumVersion = Integer.valueOf(versionsOne[1]);
        int currentMinorVersion = Integer.valueOf(versionsOne[2]);

        int minimumMajorVersion = Integer.valueOf(versionTwo[0]);
        int minimumMediumVersion = Integer.valueOf(versionTwo[1]);
        int minimumMinorVersion = Integer.valueOf(versionTwo[2]);

        if(currentMajorVersion < minimumMajorVersion){
            return true;
        }else if(currentMajorVersion == minimumMajorVersion && currentMediumVersion < minimumMediumVersion){
            return true;
        }else if(currentMajorVersion == minimumMajorVersion && currentMediumVersion == minimumMediumVersion && currentMinorVersion < minimumMinorVersion){
            return true;
        }
        return false;
    }
    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // On devices whose Build.MANUFACTURER is exactly "Google" a connected active network is
        // enough; on all others isNetSystemUsable must also confirm it.
        if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.equals("Google")) {
            return networkInfo != null && networkInfo.isConnected();
        } else {
            return networkInfo != null && networkInfo.isConnected() && isNetSystemUsable(context);
        }
    }

    // 网络是否已通过系统验证可用
    public static boolean isNetSystemUsable(Context context) {
        // From Android 6 (M) this reports whether the active network carries
        // NET_CAPABILITY_VALIDATED, the system's confirmation of working internet access; older
        // versions always report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isNetSystemUsable = false;
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            isNetSystemUsable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            return isNetSystemUsable;
        }
        return true;
    }



    /**
     * 从数值中转换出 余额
     * flag 为 true 时返回带货币符号、保留2位小数点的值
     */
    public static String getBalanceFromValue(byte[] val, boolean flag) {

        // A null value shows as a zero balance with the sign in front.
        if (val == null)
            return context.getResources().getString(R.string.currency_sign) + "0.00";

        byte[] result = new byte[4];
        // The balance is a 4-byte signed integer in minor units at indexes 6 to 9, least
        // significant byte first, so val needs at least ten bytes. With flag, bytes E8 03 00 00
        // give 1000, shown as the sign then "10.00", always in front regardless of language;
        // without flag the same bytes are assembled by shifts and returned raw as "1000".
        if (flag) {
            for (int i = 0; i < 4; ++i) {
                result[i] = val[i + 6];
            }
            ByteBuffer bb = ByteBuffer.wrap(result);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            int s = bb.getInt();
            BigDecimal bigDecimal = new BigDecimal(s);

            BigDecimal result2 = bigDecimal.movePointLeft(2);

            return context.getResources().getString(R.string.currency_sign) + result2.toString();
        } else
            return String.valueOf((val[9] & 0xFF) << 24 |
                    (val[8] & 0xFF) << 16 |
                    (val[7] & 0xFF) << 8 |
                    (val[6] & 0xFF) << 0);
    }

    public static void changeActivity(Activity appCompatActivity, Class<?> targetActivity) {
        // Starts the target and then finishes the calling activity, so it leaves the back stack.
        Intent intent = new Intent(appCompatActivity, targetActivity);
        appCompatActivity.startActivity(intent);
        appCompatActivity.finish();
    }

    public static String getPriceFromValue(byte[] val) {
        if (val == null)
            return "0";

        // Reads indexes 6 and 7 as a big-endian signed short, ByteBuffer's default order, unlike
        // the little-endian balance: 01 2C gives "300", and values from 0x8000 up come out
        // negative.
        byte[] result = new byte[2];

        for (int i = 0; i < 2; ++i)
            result[i] = val[i + 6];

        ByteBuffer bb = ByteBuffer.wrap(result);
        return String.valueOf(bb.getShort());
    }

    /**
     * Same as above but the 2-byte big-endian price starts at index offset.
     */
    public static String getPriceFromValue(byte[] val, int offset) {
        if (val == null)
            return "0";

        // val must hold at least offset + 2 bytes.
        byte[] result = new byte[2];

        for (int i = 0; i < 2; ++i)
            result[i] = val[i + offset];

        ByteBuffer bb = ByteBuffer.wrap(result);
        return String.valueOf(bb.getShort());
    }

    public static boolean enoughBalance(String sBalance, String interger, int fromValue) {

        // Null strings count as not enough. True when price is at most balance plus fromValue:
        // balance 500, fromValue 100 and price 550 give true, price 601 gives false. Non-integer
        // strings throw NumberFormatException.
        if (sBalance == null || interger == null)
            return false;

        int balance = (Integer.valueOf(sBalance));
        int price = (Integer.valueOf(interger));
        if (price > balance + fromValue)
            return false;
        else
            return true;
    }

    public static boolean enoughBalance(String sBalance, int interger, int fromValue) {

        // Compares interger with the parsed balance alone; a price equal to the balance counts as
        // enough.
        if (sBalance == null)
            return false;

        int balance = (Integer.valueOf(sBalance));
        if (interger > balance)
            return false;

        return true;
    }

    public static boolean checkErrorcode(Context context, byte[] buff,
                                         boolean quiet, boolean openDialog, boolean mayFake) {
        // Frames of five bytes or fewer return false with no log or dialog.
        if (buff.length <= 5)
            return false;

        Log.i("robin", "checkErrorcode: data[5]==" + buff[5]);
        switch (buff[5]) {
            // 0x00, 0x03 and 0x11 are treated as success and fall through to return true.
            case (byte) 0x00:
            case (byte) 0x03:
            case (byte) 0x11:
                break;
            case (byte) 0x01:
                // 操作失败
                Log.w("ErrorCheck", "Operation failed");
                // With mayFake, 0x01 counts as success and returns true before any dialog is
                // opened.
                if (mayFake) {
                    return true;
                }
                if (openDialog)
                    CommonDialog.openSingleDialog(context, context.getString(R.string.err_cannot_connect_title),
                            context.getString(R.string.err_cannot_connect_msg));
                return false;
            case (byte) 0x02:
                // 数据错误 broken data
                Log.w("ErrorCheck", "Data sent was broken");
                if (openDialog)
                    CommonDialog.openSingleDialog(context, context.getString(R.string.err_cannot_connect_title),
                            context.getString(R.string.err_cannot_connect_msg));
                return false;
            // 0x06 is the only code that shows the insufficient-balance dialog; 0x01, 0x02 and
            // unknown codes reuse the connection-error dialog.
            case (byte) 0x06:
                // 余额不足or 机器忙
                Log.w("ErrorCheck", "Machine in use or insufficient balance");
                if (openDialog)
                    CommonDialog.openSingleDialog(context, context.getString(R.string.insufficient_balance_title),
                            context.getString(R.string.insufficient_balance_msg));
                return false;
            default:
                // quiet only affects unknown codes, returning false before logging or opening a
                // dialog; 0x01, 0x02 and 0x06 still follow openDialog.
                if (quiet) {
                    return false;
                }
                Log.w("Error Check", context.getString(R.string.err_cannot_connect_title));
                if (openDialog)
                    CommonDialog.openSingleDialog(context, context.getString(R.string.err_cannot_connect_title),
                            context.getString(R.string.err_cannot_connect_msg));
                return false;
        }
        return true;
    }

    /**
     * Divides by the display density and adds 0.5 before truncating, which rounds positive values
     * to nearest: 100 px at density 3.0 gives 33.33 + 0.5, then 33.
     */
    public static int px2dip(Context ctx, float pxValue) {

        float scale = ctx.getResources().getDisplayMetrics().density;

        return (int) (pxValue / scale + 0.5f);

    }

    /**
     * Same rounding the other way: 10 dp at density 2.625 is 26.25, plus 0.5 gives 26.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Stores obj as Base64 text of its Java serialization, using commit(), which writes
     * synchronously on the calling thread. If serialization fails, Object2String returns null and
     * that null is what gets put under key.
     */
    public static void saveObjectToSharedPref(SharedPreferences sharedPreferences, String key, Object obj) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(key, Object2String(obj));
            edit.commit();
        }
    }

    /**
     * Returns null when the preferences are null, the key is absent or the stored text cannot be
     * turned back into an object.
     */
    public static Object getObjectFromSharedPref(SharedPreferences sharedPreferences, String key) {
        if (sharedPreferences != null) {
            String string = sharedPreferences.getString(key, null);
            if (string != null) {
                return String2Object(string);
            }
        }
        return null;
    }

    /**
     * 把string通过base64转为object
     */

    private static Object String2Object(String objectString) {
        // Reverses Object2String: Base64 decode, then read a single object; any failure, including
        // a class that cannot be found, is printed and returns null.
        byte[] bytes = Base64.decode(objectString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream;

        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            Object object = objectInputStream.readObject();
            objectInputStream.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 把Object转为string，通过base64
     */
    private static String Object2String(Object object) {
        // obj must be Serializable, otherwise writeObject throws and null is returned.
        // Base64.DEFAULT inserts line breaks, which the decoder in String2Object accepts.
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream;
        try {
            objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            objectOutputStream.writeObject(object);
            String string = new String(Base64.encode(arrayOutputStream.toByteArray(), Base64.DEFAULT));
            objectOutputStream.close();
            return string;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * This and the put overloads below use apply(), which updates memory at once and writes to
     * disk in the background, unlike the commit() in saveObjectToSharedPref; null preferences make
     * each a no-op.
     */
    public static void removeDataFromSharedPref(SharedPreferences sharedPreferences, String key) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    public static void addDataToSharedPref(SharedPreferences sharedPreferences, String key, String value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(key, value);
            edit.apply();
        }
    }

    public static void addDataToSharedPref(SharedPreferences sharedPreferences, String key, int value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt(key, value);
            edit.apply();
        }
    }

    public static void addDataToSharedPref(SharedPreferences sharedPreferences, String key, Long value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putLong(key, value);
            edit.apply();
        }
    }

    public static void addDataToSharedPref(SharedPreferences sharedPreferences, String key, boolean value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(key, value);
            edit.apply();
        }
    }

    public static void addDataToSharedPref(SharedPreferences sharedPreferences, String key, Set<String> value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putStringSet(key, value);
            edit.apply();
        }
    }

    /**
     * A new formatter is built per call because SimpleDateFormat instances are not safe to share
     * between threads; the default time zone and locale decide the output, so digits may differ by
     * device setting.
     */
    public static String getCurrentTimeASyyyyMMdd_HHmmss(){
        final SimpleDateFormat sdf_sfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf_sfm.format(new Date());
    }

    /**
     * Removes every dot and parses the rest as a long, so the result depends on how many decimals
     * the text has: "12.50" gives 1250 but "12.5" gives 125. Null or empty gives 0; other
     * non-digits throw NumberFormatException.
     */
    public static Long getNumberFromString(String sInput){
        if(!TextUtils.isEmpty(sInput)){
            String s =sInput.replace(".","");
            return Long.parseLong(s);
        }
        return (long)0;
    }

    public static Boolean getSuitableversion(String version1, String version2){
        String versions1[] = version1.split("\\.");
        String versions2[] = version2.split("\\.");
        Boolean ret =false;
        Boolean flag =false;
         if(versions1.length >= 3 && versions2.length >= 3) {
            Log.e("0onNavi", "getSuitableversion: " + versions1.length + "==" + versions2.length);
            if (Integer.parseInt(versions1[0]) > Integer.parseInt(versions2[0])) {
                return  false;
            }else if(Integer.parseInt(versions1[0]) < Integer.parseInt(versions2[0])){
                flag = true;
                return flag;
            }else if (Integer.parseInt(versions1[1]) > Integer.parseInt(versions2[1])) {
                return  false;
            }else if(Integer.parseInt(versions1[1]) < Integer.parseInt(versions2[1])){
                flag = true;
                return flag;
            }else if (Integer.parseInt(versions1[2]) > Integer.parseInt(versions2[2])) {
                return  false;
            }else if(Integer.parseInt(versions1[2]) < Integer.parseInt(versions2[2])){
                flag = true;
                return flag;
            }else if (versions1.length < 4 || versions2.length < 4) {
                return  ret;
            }else if (Integer.parseInt(versions1[3]) > Integer.parseInt(versions2[3])) {
                return  false;
            }else if(Integer.parseInt(versions1[3]) < Integer.parseInt(versions2[3])){
                flag = true;
                return flag;
            }

        }
        return  ret;
    }

    /**
     * Logs every key and value at error level, each value through its string form.
     */
    public static void LOG_SP_DATA(SharedPreferences appSettings){
        Map<String, ?> allEntries = appSettings.getAll();
        for(String key:allEntries.keySet()){
            Log.e("robin", "key==" + key +"   value=="+ allEntries.get(key));
        }
    }

    /**
     * Path and name are joined without a separator, so strFilePath must end with one. The file is
     * read in 1024-byte chunks, each decoded with the platform default charset; a missing or
     * unreadable file is printed and yields what was read so far, an empty string if nothing.
     */
    public static String readStringFromFile(String strFilePath, String strFileName) {
        StringBuilder stringBuilder =new StringBuilder();      //文件内容

        //打开文件
        File file = new File(strFilePath + strFileName);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);

            int length = 1024;
            byte[] buffer = new byte[length];

            //按字节读取文件内容
            int len = fileInputStream.read(buffer);
            while (len != -1) {
                //将读取的内容转换成String内容
                String templstr = new String(buffer, 0, len);
                stringBuilder.append(templstr);
                len = fileInputStream.read(buffer);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return stringBuilder.toString();
    }

    public static void writeStringToFile(String content, String strFilePath, String strFileName){
        //创建文件夹
        File fileFolder = new File(strFilePath);
        // Missing folders and the file are created first; failures here are only printed and
        // nothing is reported to the caller.
        if(!fileFolder.exists()){
            fileFolder.mkdirs();
        }

        //在文件夹中创建文件
        File file = new File(strFilePath + strFileName);
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fileOutputStream = null;

        //存内容从String内容，也可以直接开辟字节数组传byte[]
        try {
            // Opening without append truncates, so content replaces any earlier contents, encoded
            // with the platform default charset.
            fileOutputStream = new FileOutputStream(new File(strFilePath + strFileName));
            fileOutputStream.write(content.getBytes());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readStringFromFile() {
        // This pair stores the text in the default MMKV instance under "tokenList" rather than in
        // a file; MMKV must be initialized before either is called.
        return MMKV.defaultMMKV().decodeString("tokenList");
    }

    public static void writeStringToFile(String content){
        MMKV.defaultMMKV().encode("tokenList", content);
    }

    public static float dp2px(float dp,Context context){
        // Unlike dip2px, this returns the exact float from TypedValue without rounding.
        float pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
        return pxValue;
    }

    public static void preventCritClick(View view,int time)
    {
        // Turns off clicking and posts a task on the view that turns it back on after time
        // milliseconds, so taps in that window do not trigger a click.
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), time);
    }

    /**
     * 判断两次点击的间隔，如果小于2000，则认为是多次无效点击
     */
    public static boolean isFastClick() {
        // True when less than 2000 ms passed since the previous call. The timestamp is updated on
        // every call, fast or not, so steady tapping keeps the window open: calls at t, t+1500 and
        // t+3000 return false, true, true.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * 判断两次点击的间隔，如果小于FAST_CLICK_BOTTOM_TIME，则认为是多次无效点击
     */
    public static boolean isFastBottomClick() {
        // Same logic with a 1000 ms window and its own timestamp: calls at t, t+900 and t+1900
        // return false, true, false.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastbottomClickTime) >= FAST_CLICK_BOTTOM_TIME) {
            flag = false;
        }
        lastbottomClickTime = currentClickTime;
        return flag;
    }

    /**
     * 切换语言方法
     */
    public static void SwitchLanguage(Context context, String localeName) {
        Log.e("setting", "SwitchLanguage: "+localeName);
        // Builds a language-only Locale from localeName and changes the application context's
        // Resources, not the Context passed in.
        Locale locale = new Locale(localeName);
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // setLocale exists from Android 4.2 (JELLY_BEAN_MR1); older versions assign the public
        // locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        }else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, dm);
    }

    public static String GetAppLocalLanguage(Context context) {
        Locale locale ;
        // From Android 7 (N) the first entry of the locale list is used; only the language code,
        // such as "fr", is returned, without a country.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else{
            locale = context.getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }

    /**
     * From Android 7 (N) returns a context configured for AppConfig.CURRENT_LANGUAGE, wrapped so
     * that applyOverrideConfiguration copies that localized configuration over any override passed
     * in, keeping the chosen locale when an override is applied later. Below N newBase comes back
     * untouched and no language is applied here.
     */
    public static Context attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = updateResources(newBase);

            final Configuration configuration = context.getResources().getConfiguration();
            int themeRes = R.style.Theme_AppCompat_Empty;
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, themeRes) {
                @Override
                public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                    if (overrideConfiguration != null) {
                        overrideConfiguration.setTo(configuration);
                    }
                    super.applyOverrideConfiguration(overrideConfiguration);
                }


            };

            return wrapper;
        } else {
            return newBase;
        }
    }

    private static Context updateResources(Context context) {
        Resources res = context.getResources();
        Log.e("setting_utils", AppConfig.CURRENT_LANGUAGE);

        // Uses only the language from AppConfig.CURRENT_LANGUAGE, sets it as both the locale and a
        // one-entry locale list (setLocales needs Android 7, which the sole caller checks), and
        // derives a new context from that configuration.
        Locale locale = new Locale(AppConfig.CURRENT_LANGUAGE);

        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));

        return context.createConfigurationContext(config);
    }

    public static String GetSysDefaultLanguage(){
        Locale locale ;
        // Returns the language code of the first entry of the default locale list on Android 7 and
        // up, otherwise of Locale.getDefault().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        }else{
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }

    /**
     * Reads an asset as text, concatenating lines without their newline characters. On an
     * IOException the partial content read so far is returned. The reader is always closed.
     */
    public static String getJson(String fileName){
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Uses the static application context, so assets come from this app's package.
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line ;
                while ((line = bf.readLine()) != null){
                    stringBuilder.append(line);
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 扫码的余额是否够支付
     * @return  true表示余额充足， false表示余额不足。
     */
    public static boolean hasEnoughBalance(String price, boolean ownAccount) {
        Log.e("srobin", "hasEnoughBalance: "+AppConfig.APP_SETTING_WALLET);
//        判断钱包是否接入
        if(!AppConfig.APP_SETTING_WALLET.equals("1")){
            // When the wallet setting is anything but "1", only APP_SETTING_BALANCE is compared
            // with price.
            if(Integer.parseInt(AppConfig.APP_SETTING_BALANCE)< Integer.parseInt(price))
                return false;
            else
                return true;
        }else {
            // With the wallet, an own account adds BONUS_BALANCE to CREDIT_BALANCE, while other
            // accounts use ACCOUNT_BALANCE alone. Example: credit 300, bonus 200 and price 450
            // give true, while an ACCOUNT_BALANCE of 300 against the same price gives false. A
            // balance equal to the price is enough; non-integer strings throw
            // NumberFormatException.
            String bonusBalance = "0";
            if(ownAccount){
                if(!"0".equals(AppConfig.BONUS_BALANCE))
                bonusBalance = AppConfig.BONUS_BALANCE;
            }
            String balance =  ownAccount?AppConfig.CREDIT_BALANCE:AppConfig.ACCOUNT_BALANCE;
            if(Integer.parseInt(balance)+Integer.parseInt(bonusBalance)< Integer.parseInt(price))//余额不足
                return false;
            else
                return true;
        }

    }

    /**
     * 判断 String 字符串是都是数字
     */
    public static boolean isNumber(String string) {
        // The whole string must match: an optional leading minus then one or more digits, so "-42"
        // passes while "4a" and "" fail; null throws.
        String reg = "-?[0-9]+(\\\\.[0-9]+)?";
        Pattern pattern = Pattern.compile(reg);
        return pattern.matcher(string).matches();
    }

    public static String getVendorId(){
        // Chooses the id by exact package name and falls back to the default for any package not
        // listed; some package names share the same id.
        String vendorId="14728";// 默认的vendor
        String pkname = AppUtils.getPackageName(AppUtils.getAppContext());
        if(pkname.equals("com.tti.hwashmobile")){
             vendorId="99221";
        }else if(pkname.equals("com.tti.kiosoftals")){
             vendorId="56420";
        }else if(pkname.equals("com.prirozo.scheffres")){
             vendorId="20705";
        }else if(pkname.equals("com.prirozo.piercepay")){
             vendorId="87094";
        }else if(pkname.equals("com.prirozo.twpay")){
             vendorId="96819";
        }else if(pkname.equals("com.tti.avspincycle")){
             vendorId="42000";
        }else if(pkname.equals("com.prirozo.laundryvalue")){
             vendorId="47888";
        }else if(pkname.equals("com.prirozo.cleancash")){
             vendorId="33916";
        }else if(pkname.equals("com.tti.kiosofthercules")){
             vendorId="33333";
        }else if(pkname.equals("com.tti.dadson")){
             vendorId="99001";
        }else if(pkname.equals("com.tti.ceclaundrypay")){
             vendorId="75234";
        }else if(pkname.equals("com.prirozo.clothesline")){
             vendorId="21230";
        }else if(pkname.equals("com.tti.nallaundrypay")){
             vendorId="15206";
        }else if(pkname.equals("com.tti.nwlaundrypay")){
             vendorId="37210";
        }else if(pkname.equals("com.tti.ezspincycle")){
             vendorId="63970";
        }else if(pkname.equals("com.tti.centralpay")){
             vendorId="72176";
        }else if(pkname.equals("com.tti.acelaundry")){
             vendorId="83085";
        }else if(pkname.equals("com.prirozo.clotheslinecampus")){
             vendorId="21230";
        }else if(pkname.equals("com.tti.calecocampus")){
             vendorId="19380";
        }else if(pkname.equals("com.prirozo.touchnetcp")){
             vendorId="60148";
        }else if(pkname.equals("com.prirozo.coinmeter")){
            vendorId="97219";
        }else if(pkname.equals("com.prirozo.washlava")) {
            vendorId="87519";
        }else if(pkname.equals("com.prirozo.washlavacampus")) {
            vendorId="87519";
        }else if(pkname.equals("com.prirozo.laundryleasing")) {
            vendorId = "87393";
        }

        return vendorId;
    }

    /**
     * 判断 是否开启无障碍服务
     * @throws RuntimeException
     */
    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        // True only when accessibility is enabled and isScreenReaderActive also finds a
        // spoken-feedback service in use; a null context gives false.
        if (context == null)
            return false;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isAccessibilityEnabled = accessibilityManager.isEnabled();
        boolean isExploreByTouchEnabled = isScreenReaderActive(context);
        return isAccessibilityEnabled && isExploreByTouchEnabled;
    }

    private static boolean isScreenReaderActive(Context context) {
        // Finds installed services with the spoken-feedback category; how each is checked depends
        // on the Android version, and with none installed the result is false.
        Intent screenReaderIntent = new Intent(SCREEN_READER_INTENT_ACTION);
        screenReaderIntent.addCategory(SCREEN_READER_INTENT_CATEGORY);
        List<ResolveInfo> screenReaders =
                context.getPackageManager().queryIntentServices(
                        screenReaderIntent, 0);
        boolean isScreenReaderPresent = false;

        if (screenReaders != null && screenReaders.size() > 0) {
            // Up to Android 4.0.3 (ICE_CREAM_SANDWICH_MR1), each reader's package is queried
            // through a status content URI built from its package name, and a first-column value
            // of 1 in the first row returns true at once; otherwise the result stays false.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ContentResolver cr = context.getContentResolver();
                Cursor cursor = null;
                int status = 0;
                for (ResolveInfo screenReader : screenReaders) {
                    cursor =
                            cr.query(
                                    Uri.parse("content://" + screenReader.serviceInfo.packageName +
                                            ".providers.StatusProvider"), null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        status = cursor.getInt(0);
                        cursor.close();
                        if (status == 1) {
                            return true;
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8 (O) each reader is matched as package/class against the
                // enabled-services secure setting, and any single match sets the result.
                for (ResolveInfo screenReader : screenReaders) {
                    String serviceId = screenReader.serviceInfo.packageName + "/" +
                            screenReader.serviceInfo.name;
                    isScreenReaderPresent |=
                            isAccessibilitySettingsOn(context, serviceId);
                }
            } else {
                // Between those versions a reader counts as present when any running service
                // belongs to its package.
                List<String> services = new ArrayList<>();
                ActivityManager activityManager;
                activityManager =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager
                        .getRunningServices(Integer.MAX_VALUE)) {
                    services.add(runningServiceInfo.service.getPackageName());
                }
                for (ResolveInfo screenReader : screenReaders) {
                    if (services.contains(screenReader.serviceInfo.packageName)) {
                        isScreenReaderPresent = true;
                    }
                }

            }
        }
        return isScreenReaderPresent;
    }

    private static boolean isAccessibilitySettingsOn(Context context, String serviceId) {
        TextUtils.SimpleStringSplitter splitter =
                new TextUtils.SimpleStringSplitter(
                        ':');
        // The setting lists enabled services as colon-separated component names; matching ignores
        // case, and a missing setting gives false.
        String settingValue = Settings.Secure.getString(
                context.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (settingValue != null) {
            splitter.setString(settingValue);
            while (splitter.hasNext()) {
                String accessibilityService = splitter.next();
                if (accessibilityService.equalsIgnoreCase(serviceId)) {
                    return true;
                }
            }
        }
        return false;
    }

}
