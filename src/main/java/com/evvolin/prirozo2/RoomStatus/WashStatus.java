/*
 * One saved booking entry per machine. It is written to SharedPreferences as part of
 * WashStatusBySave, and Gson uses the field names as JSON keys, so renaming a field stops old
 * saved data from loading into it. NotificationService compares endTime with
 * System.currentTimeMillis(), so endTime is epoch milliseconds. A finishing timer finds its entry
 * by customId in the form LOCATION_ID_roomId_labelId.
 */
package com.evvolin.prirozo2.RoomStatus;

//存在本地的WashStatus数据格式 ：SharedePreference
public class WashStatus {
    private String label_id;
    private Long left_time;
    /**
     * Entries whose flag is false are dropped from the saved list on the next check.
     */
    private Boolean isBook;
    private String customId;
    private Long endTime;
    private String roomName;
    private String roomId;
    /**
     * Primitive, so it is false after construction. NotificationService sets it once the end time
     * has passed, and the same check then removes the entry.
     */
    private boolean isObsolete;

    public WashStatus(String label_id, Long left_time, Boolean isBook, String customId, Long endTime, String roomName, String roomId) {
        this.label_id = label_id;
        this.left_time = left_time;
        this.isBook = isBook;
        this.customId = customId;
        this.endTime = endTime;
        this.roomName = roomName;
        this.roomId = roomId;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public Long getLeft_time() {
        return left_time;
    }

    public void setLeft_time(Long left_time) {
        this.left_time = left_time;
    }

    public Boolean getBook() {
        return isBook;
    }

    public void setBook(Boolean book) {
        isBook = book;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isObsolete() {
        return isObsolete;
    }

    public void setObsolete(boolean obsolete) {
        isObsolete = obsolete;
    }
}
