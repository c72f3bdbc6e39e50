package com.evvolin.prirozo2.models;

import com.google.gson.annotations.SerializedName;

/**
 * A dryer of the room status reply. Serialized again with the same keys (LabelID, LMCStatus)
 * when the list is handed to RoomStatusActivity.
 */
public class Dryer {
    @SerializedName("LabelID")
    private String dryerName;

    @SerializedName("LMCStatus")
    private String dryerStatus;

    public Dryer(String labelId, String status) {
        this.dryerName = labelId;
        this.dryerStatus = status;
    }

    public String getDryerName() {
        return dryerName;
    }

    public String getDryerStatus() {
        return dryerStatus;
    }
}
