package com.prirozo.ble.response;

public final class FCRes {
    private final boolean isSuccess;

    /**
     * Parse FC response data.
     *
     * @param data raw data parsed from the host device.
     */
    public FCRes(final byte[] data) {
        // Only the result flag at byte 2 is read; 0 means success.
        isSuccess = data[2] == 0;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
