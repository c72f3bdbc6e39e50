/*
 * Stores each user's saved status list as Gson JSON in the Constant.CONFIG_WASH preferences, under
 * the user id as key, along with the last user id and location name under fixed keys. The
 * CONFIG_WASH handle is opened lazily by whichever method runs first. Every write uses commit(),
 * which blocks until the data is written.
 */
package com.evvolin.prirozo2.RoomStatus;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.config.AppConfig;

import java.lang.reflect.Type;

public class SpUtils {

    /**
     * The cached config_wash file; the PP and TC versions use their own files.
     */
    private static SharedPreferences sp;

    /**
     * Serializes the whole object under the userId key, then records userId as "sUserId" and
     * AppConfig.LOCATION_NAME as "locationName", as three separate commits.
     */
    public static void putWashStatusBySave(Context context, WashStatusBySave wssSave, String userId) {
        if (sp == null) {
            // Any context of the app opens the same named file, so caching the first one found is
            // enough.
            sp = context.getSharedPreferences(Constant.CONFIG_WASH, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String s = gson.toJson(wssSave);
        editor.putString(userId, s);
        editor.commit();
        putWashUserId(context, userId);
        putWashLocationName(context, AppConfig.LOCATION_NAME);
    }

    /**
     * Returns null when no JSON is stored under userId, since Gson turns a null string into null.
     * Each call builds a new object, so edits must be saved back with putWashStatusBySave.
     */
    public static WashStatusBySave getWashStatusBySave(Context context, String userId) {

        if (sp == null) {
            sp = context.getSharedPreferences(Constant.CONFIG_WASH, Context.MODE_PRIVATE);
        }
        Gson gson = new Gson();
        String json = sp.getString(userId, null);
        Type type = new TypeToken<WashStatusBySave>() {
        }.getType();
        WashStatusBySave wssSaves = gson.fromJson(json, type);
        // The null test parses the JSON a second time; the object returned is the one from the
        // first parse.
        if (gson.fromJson(json, type) != null) {
            return wssSaves;
        } else {
            return null;
        }
    }

    public static void putWashUserId(Context context, String userId) {
        if (sp == null) {
            sp = context.getSharedPreferences(Constant.CONFIG_WASH, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sUserId", userId);
        editor.commit();
    }

    public static String getWashUserId(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(Constant.CONFIG_WASH, Context.MODE_PRIVATE);
        }
        // Empty string when no user id has been saved yet.
        String s = sp.getString("sUserId", "");
        return s;
    }

    public static void putWashLocationName(Context context, String locatonName) {
        if (sp == null) {
            sp = context.getSharedPreferences(Constant.CONFIG_WASH, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("locationName", locatonName);
        editor.commit();
    }

    public static String getWashLocationName(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(Constant.CONFIG_WASH, Context.MODE_PRIVATE);
        }
        // Empty string when no location name has been saved yet.
        String locationName = sp.getString("locationName", "");
        return locationName;
    }

    /**
     * Opens its own file each call rather than the cached sp, which is bound to CONFIG_WASH.
     */
    public static String getPPVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constant.PP_VERSION, Context.MODE_PRIVATE);
        String s = sp.getString("PP_VERSION", "");
        return s;
    }

    public static void putPPVersion(Context context, String ppVersion) {
        SharedPreferences sp = context.getSharedPreferences(Constant.PP_VERSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("PP_VERSION", ppVersion);
        editor.commit();
    }

    public static String getTCVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constant.TC_VERSION, Context.MODE_PRIVATE);
        String s = sp.getString("TC_VERSION", "");
        return s;
    }

    public static void putTCVersion(Context context, String tcVersion) {
        SharedPreferences sp = context.getSharedPreferences(Constant.TC_VERSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("TC_VERSION", tcVersion);
        editor.commit();
    }
}
