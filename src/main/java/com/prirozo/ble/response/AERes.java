package com.prirozo.ble.response;

public final class AERes {
    private static final int RANDOM_NUM_LEN = 16;

    private final boolean isSuccess;
    private String randomNum;

    /**
     * Parse AE response data.
     *
     * @param data raw data parsed from the host device.
     */
    public AERes(final byte[] data) {
        // Byte 2 is the result flag and 0 means success; on any other value the random number
        // stays null.
        isSuccess = data[2] == 0;
        if (!isSuccess) return;
        // Start Parse and find out RandomNum
        final byte[] responseDataWithoutFlag = new byte[data.length - 3];
        // Drops the three header bytes so the payload starts at index 0.
        System.arraycopy(data, 3, responseDataWithoutFlag, 0, responseDataWithoutFlag.length);

        final byte[] randomNum16Byte = new byte[RANDOM_NUM_LEN];
        System.arraycopy(responseDataWithoutFlag, 0, randomNum16Byte, 0, RANDOM_NUM_LEN);
        // Decodes with the platform default charset, so the string may not be 16 characters for
        // non-ASCII bytes.
        randomNum = new String(randomNum16Byte);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getRandomNum() {
        return randomNum;
    }
}
