package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;

/**
 * Same reply as api.data.ApiKey (which is final), for the callback-style config calls.
 */
public class WashboardKeyResponse {
    @SerializedName("washboard_api_key")
    private String washboardApiKey;

    public String getWashboardApiKey() {
        return washboardApiKey;
    }
}
