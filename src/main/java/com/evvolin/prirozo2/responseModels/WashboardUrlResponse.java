package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;

/**
 * Same reply as api.data.WashboardUrl (which is final), for the callback-style config calls.
 * The urls are scheme and host; the caller appends ":" and the port.
 */
public class WashboardUrlResponse {
    @SerializedName("washboard_url")
    private String washboardUrl;
    @SerializedName("washboard_port")
    private String washboardPort;
    @SerializedName("value_code_url")
    private String valueCodeUrl;
    @SerializedName("value_code_port")
    private String valueCodePort;

    public String getWashboardUrl() {
        return washboardUrl;
    }

    public String getWashboardPort() {
        return washboardPort;
    }

    public String getValueCodeUrl() {
        return valueCodeUrl;
    }

    public String getValueCodePort() {
        return valueCodePort;
    }
}
