/*
 * Holds one Retrofit client for the config server and passes each of its four requests to that
 * client. Every request first asks api() for the client. api() builds it from the address returned
 * by getDataConnecting and builds it again when that address has changed since the last build.
 * Requests are enqueued, so their results reach the caller only through the callback it passed in.
 */
package com.evvolin.prirozo2.modules;

import android.os.Handler;
import android.os.Looper;

import com.evvolin.prirozo2.BuildConfig;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.api.ConfigApi;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.responseModels.VendorIdResponse;
import com.evvolin.prirozo2.responseModels.WashboardKeyResponse;
import com.evvolin.prirozo2.responseModels.WashboardUrlResponse;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls to the config server. Callbacks run on the main thread.
 */
public final class ConfigApiModule {

    /**
     * The cached client and the address it was built for; api() compares the two on every call.
     */
    private static ConfigApi api;
    private static String apiUrl;

    private ConfigApiModule() {
    }

    /**
     * The config server address: BuildConfig.DATA_CONNECTING, unless the preference
     * "data_connecting" of the app's preference file names another one.
     */
    public static String getDataConnecting() {
        // The preference takes precedence over the build constant, so writing data_connecting
        // redirects every later call without a restart.
        return MyApplication.sharedPref.getString("data_connecting", BuildConfig.DATA_CONNECTING);
    }

    private static ConfigApi api() {
        String url = getDataConnecting();
        // The client is rebuilt on first use, or when the address read just above differs from the
        // one recorded for the last build.
        if (api == null || !url.equals(apiUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ConfigApi.class);
            apiUrl = url;
        }
        return api;
    }

    /**
     * This call sends AppConfig.SRC, while the washboard key and URL calls below send
     * AppConfig.VENDOR_ID instead.
     */
    public static void getVendorId(Callback<VendorIdResponse> callback) {
        api().vendorId(AppConfig.SRC).enqueue(callback);
    }

    public static void getWashboardKey(Callback<WashboardKeyResponse> callback) {
        api().washboardKey(AppConfig.VENDOR_ID).enqueue(callback);
    }

    public static void getWashboardUrls(Callback<WashboardUrlResponse> callback) {
        api().washboardUrl(AppConfig.VENDOR_ID).enqueue(callback);
    }

    /**
     * Sends only the caller's params; nothing from AppConfig is added.
     */
    public static void getAppSupportNewBTName(Callback<ResponseBody> callback, Map<String, String> params) {
        api().newBtName(params).enqueue(callback);
    }
}
