/*
 * Package-private holder for one machine's display state: label, status strings, remaining time as
 * text, a subscription flag and a response time. It has no logic beyond accessors.
 */
package com.evvolin.prirozo2.RoomStatus;

class RoomMachineBean {
    /**
     * washerStatus and lefttime are Strings, so any parsing to numbers happens in callers.
     */
    String washerStatus;
    String lableid;
    String lefttime;
    String status_text;
    /**
     * Boxed, so it can be null; getSub returns it unchanged.
     */
    Boolean isSub;
    Long responseTime;
    int machineType;
    /**
     * machineType and typeName are not set by the constructor. They read 0 and null until their
     * setters are called.
     */
    String typeName;

    /**
     * The parameter order differs from the field order: lableid comes first, then washerStatus.
     * Swapping the two Strings compiles silently.
     */
    public RoomMachineBean(String lableid, String washerStatus, String lefttime, String status_text, Boolean isSub, Long responseTime) {
        this.washerStatus = washerStatus;
        this.lableid = lableid;
        this.lefttime = lefttime;
        this.status_text = status_text;
        this.isSub = isSub;
        this.responseTime = responseTime;
    }



    public String getLableid() {
        return lableid;
    }

    public void setLableid(String lableid) {
        this.lableid = lableid;
    }

    public String getWasherStatus() {
        return washerStatus;
    }

    public void setWasherStatus(String washerStatus) {
        this.washerStatus = washerStatus;
    }

    public String getLefttime() {
        return lefttime;
    }

    public void setLefttime(String lefttime) {
        this.lefttime = lefttime;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public Boolean getSub() {
        return isSub;
    }

    public void setSub(Boolean sub) {
        isSub = sub;
    }

    public Long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }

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
}
