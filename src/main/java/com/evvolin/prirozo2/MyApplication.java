/*
 * Sets up process-wide state when the app starts. It stores itself in a static for getInstance,
 * opens a private preferences file and hands it to ConfigManager. It then initializes logging,
 * MMKV, utilities, the UI language, campus mode, activity lifecycle tracking and ads, in that
 * order. The language is resolved from AppConfig.APP_SETTING_LANGUAGE and the system language,
 * applied through a context built on the application's configuration, and resolved again on every
 * configuration change.
 */
package com.evvolin.prirozo2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import androidx.appcompat.view.ContextThemeWrapper;

import com.tencent.mmkv.MMKV;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.managers.ActivityCallcycleManager;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.Logger;
import com.evvolin.prirozo2.utils.Utils;

import java.util.Locale;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before that point, and getLanguageContext
     * calls through it.
     */
    private static MyApplication myApplication;
    public static SharedPreferences sharedPref;

    public boolean isSelectedLanguage = true;

    public static boolean IS_AUTOMATION = true;

    public static boolean IF_LANGUAGE_CHANGED = false;

    public static boolean IsCallingAutoRefillAPI = false;

    public static String CycleFinishedInfo = "";

    public static MyApplication getInstance() {
        return myApplication;
    }

    //搞个全局获取Context
    public static Context getLanguageContext() {
        // The application's configuration is captured once here. The wrapper's override copies it
        // onto whatever configuration it is given, so the returned context keeps the application's
        // current settings instead of the requested override.
        final Configuration baseConfiguration = getInstance().getResources().getConfiguration();
        return new ContextThemeWrapper(getInstance(), R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    overrideConfiguration.setTo(baseConfiguration);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        };
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else because initLanguage reaches getInstance through
        // getLanguageContext later in this method.
        myApplication = this;

        sharedPref = getSharedPreferences(
                "com.evvolin.prirozo.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);

        ConfigManager.initConfigManager(sharedPref);//第一步。Init preference
        ConfigManager.initData();
        Logger.init();  //init logger
        // LocaleList exists only from API 24 (N), so older devices skip this log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.w("setting_Hello_app", LocaleList.getDefault().toString());
        }
        MMKV.initialize(this);//init MMKV
        AppUtils.init(this);
        initLanguage();// This is for language
        AppConfig.APP_IS_CAMPUS = AppDict.isCampus();
        ActivityCallcycleManager.getInstance().registerActivityLifecycleCallbacks(this);

        AdvertisingManager.getInstance().init(this);
    }

    /**
     * Init project language
     */
    public void initLanguage() {
        String systemLanguage = Utils.GetSysDefaultLanguage();
        Log.e("setting--Sys", systemLanguage);
        Log.e("setting--App", Utils.GetAppLocalLanguage(this));
        String temp_setting_language = AppConfig.APP_SETTING_LANGUAGE;
        Log.e("setting_temp_1", temp_setting_language);

        String AUTO = "auto";
        Log.e("setting-_AUTO", AUTO);
        // Only the value "auto" consults the system language, and only en, es and fr are adopted;
        // for example system "fr" yields "fr", while system "de" leaves "auto", which the next
        // steps turn into "en".
        if (AppConfig.APP_SETTING_LANGUAGE.equals("auto")) {
            switch (systemLanguage) {
                case "en":
                    temp_setting_language = "en";
                    break;
                case "es":
                    temp_setting_language = "es";
                    break;
                case "fr":
                    temp_setting_language = "fr";
                    break;
            }
        } else {
            temp_setting_language = AppConfig.APP_SETTING_LANGUAGE;
        }

        Log.e("setting_temp_2", temp_setting_language);
        // Any unresolved "auto" is applied as English, so the switch never receives "auto".
        Utils.SwitchLanguage(getLanguageContext(), temp_setting_language.equals("auto") ? "en" : temp_setting_language);

        if (temp_setting_language.equals("auto")) {
            AppConfig.CURRENT_LANGUAGE = "en";
        } else {
            AppConfig.CURRENT_LANGUAGE = temp_setting_language;
        }

        // The resolved code, never "auto", is saved through ConfigManager; for example an explicit
        // setting "es" stores "es".
        ConfigManager.saveCurrentLanguage(AppConfig.CURRENT_LANGUAGE);
        Log.e("setting_temp_2", AppConfig.CURRENT_LANGUAGE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale locale = newConfig.locale;
        Log.e("setting_app", "onConfigurationChanged");
        Log.e("setting_app_newconfig", newConfig.locale.toString());
        // Rerunning the resolution after a system locale change lets an "auto" setting follow the
        // new system language, while an explicit setting is reapplied unchanged.
        initLanguage();
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        //注销监听生命周期
        ActivityCallcycleManager.getInstance().unregisterActivityLifecycleCallbacks();
    }
}
