package com.evvolin.prirozo2.models;

import com.google.gson.annotations.SerializedName;

/**
 * A washer of the room status reply. Serialized again with the same keys (LabelID, LMCStatus)
 * when the list is handed to RoomStatusActivity.
 */
public class Washer {
    @SerializedName("LabelID")
    private String washerName;

    @SerializedName("LMCStatus")
    private String washerStatus;

    public Washer(String labelId, String status) {
        this.washerName = labelId;
        this.washerStatus = status;
    }

    public String getWasherName() {
        return washerName;
    }

    public String getWasherStatus() {
        return washerStatus;
    }
}
