/*
 * Holds three values tied to extension tags: the current and pending profile names and a reader
 * report number, each with a plain getter and setter. The byte constants give one tag identifier
 * per field. Nothing in this class maps a tag to its field, so callers must pair them.
 */
package com.prirozo.ble.data;

/**
 * 通讯扩展字段列表.
 */
public final class VIExtraTagList {

    /**
     * Tag identifiers 0x01 to 0x03, in the same order as the three fields below.
     */
    public static final byte TAG_CURRENT_PROFILE_NAME = 0x01;
    public static final byte TAG_PENDING_PROFILE_NAME = 0x02;
    public static final byte TAG_READER_REPORT_NUM = 0x03;

    private String currentProfileName;
    private String pendingProfileName;
    private int readerReportNum;

    public String getCurrentProfileName() {
        return currentProfileName;
    }

    public void setCurrentProfileName(String currentProfileName) {
        this.currentProfileName = currentProfileName;
    }

    public String getPendingProfileName() {
        return pendingProfileName;
    }

    public void setPendingProfileName(String pendingProfileName) {
        this.pendingProfileName = pendingProfileName;
    }

    public int getReaderReportNum() {
        return readerReportNum;
    }

    public void setReaderReportNum(int readerReportNum) {
        this.readerReportNum = readerReportNum;
    }
}
