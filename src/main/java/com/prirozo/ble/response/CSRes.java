/*
 * Parses a CS reply. When status byte 2 is 0, it reads a 19-byte shell key at data 3 to 21 and a
 * 16-byte serial number at data 22 to 37, turning each into a String with the platform charset.
 */
package com.prirozo.ble.response;

/**
 * Reader Wireless Device registered shellKey and serialNo
 */
public final class CSRes {
    private static final int READER_SHELL_KEY_LEN = 19;
    private static final int READER_SN_LEN = 16;

    private final boolean isSuccess;
    private String readerShellKey;
    private String readerSN;

    /**
     * Parse CS response data.
     *
     * @param data raw data parsed from the host device.
     */
    public CSRes(final byte[] data) {
        isSuccess = data[2] == 0;
        if (!isSuccess) return;
        final byte[] shellKey = new byte[READER_SHELL_KEY_LEN];
        System.arraycopy(data, 3, shellKey, 0, READER_SHELL_KEY_LEN);

        final byte[] readerSN = new byte[READER_SN_LEN];
        // Offset 22 is 3 plus READER_SHELL_KEY_LEN, so the serial sits right after the key, and
        // data needs at least 38 bytes or arraycopy throws.
        System.arraycopy(data, 22, readerSN, 0, READER_SN_LEN);

        this.readerShellKey = new String(shellKey);
        this.readerSN = new String(readerSN);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getReaderShellKey() {
        return readerShellKey;
    }

    public String getReaderSN() {
        return readerSN;
    }
}
