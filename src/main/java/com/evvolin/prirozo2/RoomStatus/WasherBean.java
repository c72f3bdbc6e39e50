/*
 * Holds one machine's status as read from a JSON response. Gson fills each field from the key
 * named in its SerializedName annotation. Plain getters and setters expose the fields, and some of
 * them use names that differ from the JSON keys.
 */
package com.evvolin.prirozo2.RoomStatus;

import com.google.gson.annotations.SerializedName;

public class WasherBean {
    /**
     * Exposed through getWasherName and setWasherName, so the LabelID value is what callers
     * receive as the machine's name.
     */
    @SerializedName("LabelID")
    String lableid;
    @SerializedName("LMCStatus")
    String washerStatus;
    @SerializedName("LeftTime")
    String lefttime;
    @SerializedName("StatusText")
    String status_text;
    @SerializedName("IfSub")
    Boolean isSub;
    @SerializedName("rspTime")
    Long responseTime;
    /**
     * machineType is a primitive int, so a response without RoomMachineType leaves it at 0 rather
     * than null.
     */
    @SerializedName("RoomMachineType")
    int machineType;
    @SerializedName("RoomTypeName")
    String typeName;

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }

    /**
     * Sets the reference fields other than typeName to null explicitly. typeName and machineType
     * keep Java's defaults of null and 0, which is also what Gson leaves for keys missing from the
     * JSON when it builds through this constructor.
     */
    public WasherBean() {
        lableid = null;
        washerStatus = null;
        lefttime = null;
        status_text = null;
        isSub = null;
        responseTime = null;
    }

    public WasherBean(String lableid, String washerStatus, String lefttime, String status_text, Boolean isSub, Long responseTime, int machineType, String typeName) {
        this.washerStatus = washerStatus;
        this.lableid = lableid;
        this.lefttime = lefttime;
        this.status_text = status_text;
        this.isSub = isSub;
        this.responseTime = responseTime;
        this.machineType = machineType;
        this.typeName = typeName;
    }

    public String getLeftTime(){
        return lefttime;
    }

    public String getStatusText(){
        return status_text;
    }

    public String getWasherName(){
        return lableid;
    }

    public String getWasherStatus(){
        return washerStatus;
    }

    public Boolean getSub() {
        return isSub;
    }

    public void setSub(Boolean sub) {
        isSub = sub;
    }

    public void setWasherName(String lableid){
        this.lableid = lableid;
    }

    public void setWasherStatus(String washerStatus){
        this.washerStatus = washerStatus;
    }

    public void setLefttime(String lefttime){
        this.lefttime = lefttime;
    }

    public void setStatusText(String status_text){
        this.status_text = status_text;
    }
}
