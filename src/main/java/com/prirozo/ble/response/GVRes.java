/*
 * Parses a GV reply. When status byte 2 is 0, all bytes after the 3-byte header go to
 * FirmwareInfo; otherwise firmwareInfo stays null.
 */
package com.prirozo.ble.response;

import com.prirozo.ble.data.FirmwareInfo;

public final class GVRes {
    private final boolean isSuccess;
    private FirmwareInfo firmwareInfo;

    /**
     * Parse GV response data.
     *
     * @param data raw data parsed from the host device.
     */
    public GVRes(final byte[] data) {
        isSuccess = data[2] == 0;
        if (!isSuccess) return;
        // A reply of exactly 3 bytes hands FirmwareInfo an empty array.
        final byte[] responseDataWithoutFlag = new byte[data.length - 3];
        System.arraycopy(data, 3, responseDataWithoutFlag, 0, responseDataWithoutFlag.length);

        firmwareInfo = new FirmwareInfo(responseDataWithoutFlag);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public FirmwareInfo getFirmwareInfo() {
        return firmwareInfo;
    }
}
