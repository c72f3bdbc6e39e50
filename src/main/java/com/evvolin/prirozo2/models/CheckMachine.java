package com.evvolin.prirozo2.models;

/**
 * A reader seen in a scan, by its Bluetooth name, with the problem flags uploadCheckMachine sets
 * for it.
 */
public class CheckMachine {
    private String machineName;
    private int XXXCheck;
    private int serialNumberCheck;
    private int labelIdCheck;
    private int srcCheck;

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public void setXXXCheck(int XXXCheck) {
        this.XXXCheck = XXXCheck;
    }

    public void setSerialNumberCheck(int serialNumberCheck) {
        this.serialNumberCheck = serialNumberCheck;
    }

    public void setLabelIdCheck(int labelIdCheck) {
        this.labelIdCheck = labelIdCheck;
    }

    public void setSrcCheck(int srcCheck) {
        this.srcCheck = srcCheck;
    }
}
