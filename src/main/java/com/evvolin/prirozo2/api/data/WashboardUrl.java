/*
 * Holds one JSON reply, read by Gson, with a status and a URL and port for each of two endpoints;
 * the snake_case JSON keys map to fields through @SerializedName. Fields are plain values with
 * getters and setters and no checks.
 */
package com.evvolin.prirozo2.api.data;

import com.google.gson.annotations.SerializedName;

public final class WashboardUrl {

    private String status;
    @SerializedName("washboard_url")
    private String washboardUrl;
    /**
     * Ports are kept as strings exactly as they arrive, so any caller that needs a number must
     * parse them.
     */
    @SerializedName("washboard_port")
    private String washboardPort;
    @SerializedName("value_code_url")
    private String valueCodeUrl;
    @SerializedName("value_code_port")
    private String valueCodePort;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWashboardUrl() {
        return washboardUrl;
    }

    public void setWashboardUrl(String washboardUrl) {
        this.washboardUrl = washboardUrl;
    }

    public String getWashboardPort() {
        return washboardPort;
    }

    public void setWashboardPort(String washboardPort) {
        this.washboardPort = washboardPort;
    }

    public String getValueCodeUrl() {
        return valueCodeUrl;
    }

    public void setValueCodeUrl(String valueCodeUrl) {
        this.valueCodeUrl = valueCodeUrl;
    }

    public String getValueCodePort() {
        return valueCodePort;
    }

    public void setValueCodePort(String valueCodePort) {
        this.valueCodePort = valueCodePort;
    }

}
