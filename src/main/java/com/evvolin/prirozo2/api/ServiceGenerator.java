package com.evvolin.prirozo2.api;

import android.text.TextUtils;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.modules.ConfigApiModule;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of RemoteDataRepository: the config server and the washboard
 * server. Requests run on the thread that subscribes.
 */
public class ServiceGenerator {

    private static final ServiceGenerator INSTANCE = new ServiceGenerator();

    private ConfigApi configApi;
    private String configUrl;
    private WashboardApi washboardApi;
    private String washboardUrl;

    private ServiceGenerator() {
    }

    public static ServiceGenerator getInstance() {
        return INSTANCE;
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    public synchronized void initWashboardRetrofit(String baseUrl) {
        washboardApi = build(baseUrl).create(WashboardApi.class);
        washboardUrl = baseUrl;
    }

    synchronized ConfigApi getConfigApi() {
        String url = ConfigApiModule.getDataConnecting();
        if (configApi == null || !url.equals(configUrl)) {
            configApi = build(url).create(ConfigApi.class);
            configUrl = url;
        }
        return configApi;
    }

    /**
     * The service for AppConfig.WASHBOARD_URL, built on first use and again when that address has
     * changed; null while no usable address is known.
     */
    synchronized WashboardApi getWashboardApi() {
        if (washboardApi == null || !AppConfig.WASHBOARD_URL.equals(washboardUrl)) {
            if (TextUtils.isEmpty(AppConfig.WASHBOARD_URL)) {
                return null;
            }
            try {
                initWashboardRetrofit(AppConfig.WASHBOARD_URL);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return washboardApi;
    }
}
