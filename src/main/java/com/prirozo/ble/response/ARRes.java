package com.prirozo.ble.response;

public final class ARRes {
    private final boolean isSuccess;

    /**
     * Parse AR response data.
     *
     * @param data raw data parsed from the host device.
     */
    public ARRes(final byte[] data) {
        // Only the result flag at byte 2 is read; 0 means success.
        isSuccess = data[2] == 0;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
