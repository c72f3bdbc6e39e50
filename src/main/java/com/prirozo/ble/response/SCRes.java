package com.prirozo.ble.response;

public final class SCRes {
    private final boolean isSuccess;

    /**
     * Parse SC response data.
     *
     * @param data raw data parsed from the host device.
     */
    public SCRes(final byte[] data) {
        // Only the result flag at byte 2 is read; 0 means success.
        isSuccess = data[2] == 0;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
