/*
 * Holds an API-key response read by Gson; the key has a getter but no setter, and Gson fills it
 * from washboard_api_key.
 */
package com.evvolin.prirozo2.api.data;

import com.google.gson.annotations.SerializedName;

public final class ApiKey {
    private String status;
    @SerializedName("washboard_api_key")
    private String washboardApiKey;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWashboardApiKey() {
        return washboardApiKey;
    }
}
