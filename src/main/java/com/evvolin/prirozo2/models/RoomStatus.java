/*
 * A plain holder with no logic of its own: each setter only stores its value and each getter only
 * returns it. Gson reads and writes it field by field, so the field names themselves are the keys
 * of the saved cycle list.
 */
package com.evvolin.prirozo2.models;

/**
 * One started machine cycle, as shown on the home cards and in CycleStatusActivity and kept in the
 * saved cycle list (Gson). remainingTime is in milliseconds; inHour marks a finished cycle that stays
 * listed for an hour; machineType is the shown name (Dryer or Washer) of the GI 01 reply's type.
 */
public class RoomStatus {
    private String deviceName;
    /**
     * It has only a setter and nothing in this class reads it, yet Gson still stores it with the
     * saved list.
     */
    private String saveTimeLanguage;
    private String roomId;
    private String roomName;
    /**
     * Like saveTimeLanguage, it is set but never returned by this class.
     */
    private boolean showName;
    private String labelId;
    private String uln;
    private String machineId;
    /**
     * It is 0 when never set, because the implicit no-argument constructor leaves the long at its
     * default and Gson keeps that default for a missing key.
     */
    private long remainingTime;
    private String machineType;
    /**
     * It is held apart from machineType. Nothing here derives one from the other or keeps the two
     * in step.
     */
    private boolean dryer;
    private String machineStatus;
    private String machine_manufacturer;
    /**
     * This is a separate field and a separate Gson key from machineType, so setting one leaves the
     * other unchanged.
     */
    private String machine_type;
    private String version;
    private String serialNumber;
    /**
     * It defaults to false, so a cycle loaded from a list saved without this key reads as not
     * being in its finished hour.
     */
    private boolean inHour;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSaveTimeLanguage(String saveTimeLanguage) {
        this.saveTimeLanguage = saveTimeLanguage;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getUln() {
        return uln;
    }

    public void setUln(String uln) {
        this.uln = uln;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    public boolean isDryer() {
        return dryer;
    }

    public void setDryer(boolean dryer) {
        this.dryer = dryer;
    }

    public String getMachineStatus() {
        return machineStatus;
    }

    public void setMachineStatus(String machineStatus) {
        this.machineStatus = machineStatus;
    }

    public String getMachine_manufacturer() {
        return machine_manufacturer;
    }

    public void setMachine_manufacturer(String machine_manufacturer) {
        this.machine_manufacturer = machine_manufacturer;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isInHour() {
        return inHour;
    }

    public void setInHour(boolean inHour) {
        this.inHour = inHour;
    }
}
