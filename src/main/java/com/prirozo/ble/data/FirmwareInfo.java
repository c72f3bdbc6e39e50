/*
 * Decodes a tag-length-value byte block describing firmware and network state. The constructor
 * calls parseTLV, which uses the same record layout as COExtraTagList (a count byte, then tag,
 * length and value) and fills string, int and enum fields. Version numbers and the device IP are
 * rendered as dotted decimal by spliceStringIntervalDot, text fields are decoded with the default
 * charset, and status and mode bytes become enum constants. A field whose tag never appears keeps
 * null or 0, and unknown tags are skipped.
 */
package com.prirozo.ble.data;

public final class FirmwareInfo {

    private static final byte TAG_ULN = 0X01;
    private static final byte TAG_ROOM_ID = 0X02;
    private static final byte TAG_MACHINE_ID = 0X03;
    private static final byte TAG_LABEL_ID = 0X04;
    private static final byte TAG_BT_NAME = 0X0B;
    private static final byte TAG_FIRMWARE_VERSION = 0X0C;
    private static final byte TAG_SERIAL_NUM = 0X0E;
    private static final byte TAG_API_VERSION = 0X12;
    private static final byte TAG_BT_VERSION = 0X13;
    private static final byte TAG_DEVICE_IP = 0X14;
    private static final byte TAG_WIFI_SSID = 0X15;
    private static final byte TAG_INTERNET_STATUS = 0X16;
    private static final byte TAG_WIFI_SIGNAL_LEVEL = 0X17;
    private static final byte TAG_WORK_MODE = 0X18;
    private static final byte TAG_RESERVED = 0X19;
    private static final byte TAG_MACHINE_TYPE = 0X25;

    private String uln;
    private String roomID;
    private String machineID;
    private String labelID;
    private String serialNum;
    private String firmwareVersion;
    private String btName;
    private String apiVersion;
    private String btVersion;
    private String deviceIP;
    private String wifiSSID;
    /**
     * Read unsigned from a single byte, so the value is always between 0 and 255.
     */
    private int wifiSignalLevel;
    private InternetStatus internetStatus;
    private WorkMode workMode;
    private byte reserved;

    public FirmwareInfo(byte[] firmwareInfoData) {
        parseTLV(firmwareInfoData);
    }

    public enum InternetStatus {
        /**
         * Each constant carries its wire code, but parseTLV matches on the NET_ constants below
         * rather than on getCode.
         */
        CONNECTED((byte) 0X02),
        DISCONNECT((byte) 0X01),
        NO_INTERNET((byte) 0X00);

        private final byte code;

        InternetStatus(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * getCode returns the same byte that the MODE_ constants match in parseTLV.
     */
    public enum WorkMode {
        NORMAL((byte) 0X01),
        BACKUP((byte) 0X02),
        MASTER((byte) 0X03);

        private final byte code;

        WorkMode(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * These must stay equal to the codes in InternetStatus and WorkMode, because parseTLV switches
     * on these constants and not on the enums.
     */
    private static final byte NET_NO_INTERNET = 0X00;
    private static final byte NET_DISCONNECT = 0X01;
    private static final byte NET_CONNECTED = 0X02;

    private static final byte MODE_NORMAL = 0X01;
    private static final byte MODE_BACKUP = 0X02;
    private static final byte MODE_MASTER = 0X03;

    private static final int MACHINE_TYPE_SOLUTION_1_LEN = 48;
    private static final int MACHINE_TYPE_SOLUTION_2_LEN = 1;
    private static final int MACHINE_TYPE_SOLUTION_3_LEN = 2;

    public String getUln() {
        return uln;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getMachineID() {
        return machineID;
    }

    public String getLabelID() {
        return labelID;
    }

    public String getBtName() {
        return btName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getBtVersion() {
        return btVersion;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public InternetStatus getInternetStatus() {
        return internetStatus;
    }

    public int getWifiSignalLevel() {
        return wifiSignalLevel;
    }

    public WorkMode getWorkMode() {
        return workMode;
    }

    public byte getReserved() {
        return reserved;
    }

    /**
     * An empty array or a count byte of zero leaves every field unset; a null array throws
     * NullPointerException at the length check.
     */
    private void parseTLV(byte[] firmwareInfoData) {
        if (firmwareInfoData.length == 0) {
            return;
        }
        int index = 0;
        int tagCount = Byte.toUnsignedInt(firmwareInfoData[index++]);
        if (tagCount <= 0) {
            return;
        }

        // Same loop rules as COExtraTagList: read at most tagCount records, stop when fewer than
        // two bytes remain, and break on a length that overruns the data.
        for (int i = 0; i < tagCount && firmwareInfoData.length - index >= 2; i++) {
            byte tag = firmwareInfoData[index++];

            int len = Byte.toUnsignedInt(firmwareInfoData[index++]);
            if (len > firmwareInfoData.length - index) {
                break;
            }
            byte[] value = new byte[len];
            System.arraycopy(firmwareInfoData, index, value, 0, len);
            index += len;

            switch (tag) {
                case TAG_ULN:
                    uln = new String(value);
                    break;
                case TAG_ROOM_ID:
                    roomID = new String(value);
                    break;
                case TAG_MACHINE_ID:
                    machineID = new String(value);
                    break;
                case TAG_LABEL_ID:
                    labelID = new String(value);
                    break;
                case TAG_BT_NAME:
                    btName = new String(value);
                    break;
                case TAG_FIRMWARE_VERSION:
                    // Example: value bytes 01 02 0A become "1.2.10".
                    firmwareVersion = spliceStringIntervalDot(value);
                    break;
                case TAG_SERIAL_NUM:
                    serialNum = new String(value);
                    break;
                case TAG_API_VERSION:
                    apiVersion = spliceStringIntervalDot(value);
                    break;
                case TAG_BT_VERSION:
                    btVersion = new String(value);
                    break;
                case TAG_DEVICE_IP:
                    deviceIP = spliceStringIntervalDot(value);
                    break;
                case TAG_WIFI_SSID:
                    wifiSSID = new String(value);
                    break;
                case TAG_INTERNET_STATUS:
                    if (value.length == 0) {
                        break;
                    }
                    // A byte outside 0x00 to 0x02 leaves internetStatus unchanged, which is null
                    // if it was never set.
                    switch (value[0]) {
                        case NET_NO_INTERNET:
                            internetStatus = InternetStatus.NO_INTERNET;
                            break;
                        case NET_DISCONNECT:
                            internetStatus = InternetStatus.DISCONNECT;
                            break;
                        case NET_CONNECTED:
                            internetStatus = InternetStatus.CONNECTED;
                            break;
                        default:
                            break;
                    }
                    break;
                case TAG_WIFI_SIGNAL_LEVEL:
                    if (value.length > 0) {
                        wifiSignalLevel = Byte.toUnsignedInt(value[0]);
                    }
                    break;
                case TAG_WORK_MODE:
                    if (value.length == 0) {
                        break;
                    }
                    // Codes other than 0x01 to 0x03, including 0x00, keep the previous workMode.
                    switch (value[0]) {
                        case MODE_NORMAL:
                            workMode = WorkMode.NORMAL;
                            break;
                        case MODE_BACKUP:
                            workMode = WorkMode.BACKUP;
                            break;
                        case MODE_MASTER:
                            workMode = WorkMode.MASTER;
                            break;
                    }
                    break;
                case TAG_RESERVED:
                    if (value.length > 0) {
                        reserved = value[0];
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes each byte as its unsigned decimal value, with a dot only between neighbouring bytes.
     * An empty array gives an empty string and a single byte gives no dot. Example: FF 00 gives
     * "255.0".
     */
    private String spliceStringIntervalDot(byte[] data) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            result.append(Byte.toUnsignedInt(data[i]));
            if (i < data.length - 1)
                result.append('.');
        }
        return result.toString();
    }
}
