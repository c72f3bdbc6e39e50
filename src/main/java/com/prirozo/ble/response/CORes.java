/*
 * Parses a CO reply. Byte 2 is a status code, and only status 0 leads on to decoding the bytes
 * after index 3 into a COExtraTagList. Status 0x3 marks cash collection support and stops parsing
 * before success is judged.
 */
package com.prirozo.ble.response;

import com.prirozo.ble.data.COExtraTagList;

/**
 * CO Query Export Machine Status Response
 */
public final class CORes {
    private final static int CASH_COLLECTION_FLAG = 0x3;

    private final boolean isSupportCashCollection;
    private boolean isSuccess;
    private COExtraTagList extraTagList;

    /**
     * Parse CO response data.
     *
     * @param data raw data parsed from the host device.
     */
    public CORes(final byte[] data) {
        isSupportCashCollection = data[2] == CASH_COLLECTION_FLAG;
        // With status 0x3, isSuccess stays false and extraTagList stays null.
        if (isSupportCashCollection) return;

        isSuccess = data[2] == 0;
        if (!isSuccess) return;

        final byte[] responseDataWithoutFlag = new byte[data.length - 3];
        System.arraycopy(data, 3, responseDataWithoutFlag, 0, responseDataWithoutFlag.length);

        extraTagList = new COExtraTagList(responseDataWithoutFlag);
    }

    public boolean isSupportCashCollection() {
        return isSupportCashCollection;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public COExtraTagList getExtraTagList() {
        return extraTagList;
    }
}
