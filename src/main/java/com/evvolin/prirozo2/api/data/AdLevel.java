/*
 * Holds an ad-settings response that Gson fills from JSON: a numeric status and two strings read
 * from the keys start_app_ad and start_app_level.
 */
package com.evvolin.prirozo2.api.data;

import com.google.gson.annotations.SerializedName;

public class AdLevel {
    public static final String LEVEL_HIGH = "High";
    //middle
    public static final String LEVEL_MEDIUM = "Medium";

    /**
     * Unannotated, so Gson matches the JSON key status by field name; if the key is absent, the
     * field stays 0.
     */
    private int status;
    @SerializedName("start_app_ad")
    private String startAppAD;
    @SerializedName("start_app_level")
    private String startAppLevel;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStartAppAD() {
        return startAppAD;
    }

    public void setStartAppAD(String startAppAD) {
        this.startAppAD = startAppAD;
    }

    public String getStartAppLevel() {
        return startAppLevel;
    }

    public void setStartAppLevel(String startAppLevel) {
        this.startAppLevel = startAppLevel;
    }

}
