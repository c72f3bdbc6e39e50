package com.prirozo.ble.response;

/**
 * Get Machine Info Response
 */
public final class GIRes {
    private final boolean isSuccess;
    private MachineInfo info;

    /**
     * Parse GI response data.
     *
     * @param data raw data parsed from the host device.
     */
    public GIRes(final byte[] data) {
        this.isSuccess = data[2] == 0x00;
        if (!this.isSuccess) return;

        // Type byte is widened with sign, so a value of 0x80 or above becomes negative, unlike
        // status.
        final int type = data[3];
        final byte status = data[4];

        // Info is left null when the flag at byte 2 is not zero.
        this.info = new MachineInfo(type, status);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public MachineInfo getInfo() {
        return info;
    }

    /**
     * Holds the machine type and status read from bytes 3 and 4 of a GI response.
     */
    public static final class MachineInfo {
        public static final int STATUS_IDLE = 0x0;
        public static final int STATUS_RUNNING = 0x1;
        public static final int TYPE_DRYER = 0x0;
        public static final int TYPE_WASHER = 0x1;

        private final int mode;
        private final int value;

        /**
         * @param mode machine type:
         *             0x0: dryer
         *             0x1: washer
         * @param value machine status, read as unsigned:
         *              0x0: idle
         *              0x1: running
         */
        public MachineInfo(final int mode, final byte value) {
            this.mode = mode;
            // Read unsigned so a byte like 0xFF gives 255 rather than -1.
            this.value = Byte.toUnsignedInt(value);
        }

        public int getMode() {
            return mode;
        }

        public int getValue() {
            return value;
        }
    }
}
