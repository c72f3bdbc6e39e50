/*
 * Parses a VI reply into a DevicesInfo and, for enhanced replies, a VIExtraTagList. After status
 * byte 2 is 0 and the header is dropped, payload index 3 holds the machine type. Then either a tag
 * list from index 4 or a fixed gap leads to feature byte 1, which decides whether a terminal type
 * byte and a feature 2 byte follow. Each step returns early, leaving later fields unset, when the
 * payload runs out.
 */
package com.prirozo.ble.response;

import com.prirozo.ble.TTIByteUtils;
import com.prirozo.ble.data.DevicesInfo;
import com.prirozo.ble.data.VIExtraTagList;

public final class VIRes {
    private static final int BT_SESSION_KEY_LEN = 24;
    private static final int FLAG_LEN = 3;

    private final boolean isSuccess;
    private VIExtraTagList extraTagList;
    private DevicesInfo devicesInfo;

    public VIRes(final byte[] data, final boolean isEnhanced) {
        isSuccess = data[2] == 0;
        if (!isSuccess) return;

        final byte[] responseDataWithoutFlagType = new byte[data.length - FLAG_LEN];
        System.arraycopy(data, FLAG_LEN, responseDataWithoutFlagType, 0, responseDataWithoutFlagType.length);

        this.devicesInfo = new DevicesInfo();
        // read machine type
        this.devicesInfo.setMachineType(responseDataWithoutFlagType[3]);

        int endIndex;
        final int responseDataWithoutFlagTypeLength = responseDataWithoutFlagType.length;

        // handle tlv format
        if (isEnhanced) {
            // An enhanced payload of 4 bytes or fewer has no tag count byte, so only the machine
            // type is set and extraTagList stays null.
            if (4 >= responseDataWithoutFlagTypeLength) return;
            extraTagList = new VIExtraTagList();
            // Adding 1 moves past the last tag to feature 1. With a tag count of 0, parseTLV
            // returns 4 and feature 1 is read at 5.
            endIndex = parseTLV(extraTagList, responseDataWithoutFlagType, 4) + 1;
        } else {
            endIndex = 6;
        }
        if (endIndex >= responseDataWithoutFlagTypeLength) return;

        this.devicesInfo.parseFeature1(responseDataWithoutFlagType[endIndex]);

        // endIndex moves by one for each optional byte, so it always points at the last byte read.
        if (this.devicesInfo.isSupportDeviceType()) {
            endIndex++;
            if (endIndex >= responseDataWithoutFlagTypeLength) return;
            this.devicesInfo.setTerminalType(responseDataWithoutFlagType[endIndex]);
        }

        if (this.devicesInfo.isSupportFeature2()) {
            endIndex++;
            if (endIndex >= responseDataWithoutFlagTypeLength) return;
            this.devicesInfo.parseFeature2(responseDataWithoutFlagType[endIndex]);
        }

        // the session key follows the last parsed byte
        if (this.devicesInfo.isSupportBTSessionKey()
                && endIndex + 1 + BT_SESSION_KEY_LEN <= responseDataWithoutFlagTypeLength) {
            // For example, feature 1 at 6 with both optional bytes puts endIndex at 8 and the key
            // at 9 through 32, which needs a payload of at least 33 bytes.
            final byte[] btSessionKey = new byte[BT_SESSION_KEY_LEN];
            System.arraycopy(responseDataWithoutFlagType, endIndex + 1, btSessionKey, 0, btSessionKey.length);
            this.devicesInfo.setBTSessionKey(btSessionKey);
        }
    }

    /**
     * Parse the tag list starting at the tag count byte.
     *
     * @return index of the last byte of the last parsed tag value.
     */
    private int parseTLV(final VIExtraTagList extraTagList, final byte[] dataBytes, final int startIndex) {
        int endIndex = startIndex;
        final int tagListTotalNum = Byte.toUnsignedInt(dataBytes[endIndex]);

        // Each tag is a type byte, a length byte and that many value bytes. For example, count 1
        // at index 4 with tag 1 and length 2 reads the value at 7 and 8 and returns 8.
        for (int index = 0; index < tagListTotalNum; index++) {
            final int valueStart = endIndex + 3;
            // A truncated tag ends the loop, keeping tags already read and returning the end of
            // the last complete one.
            if (valueStart > dataBytes.length) break;
            final int length = Byte.toUnsignedInt(dataBytes[endIndex + 2]);
            if (length > dataBytes.length - valueStart) break;

            final int tag = dataBytes[++endIndex];
            ++endIndex;
            final byte[] value = new byte[length];
            System.arraycopy(dataBytes, ++endIndex, value, 0, value.length);

            // With length 0 this steps back one to the length byte, which is then that tag's last
            // byte.
            endIndex += (length - 1);
            // Unknown tags are skipped, but their bytes are still consumed.
            switch (tag) {
                case 1:
                    extraTagList.setCurrentProfileName(new String(value));
                    break;
                case 2:
                    extraTagList.setPendingProfileName(new String(value));
                    break;
                case 3:
                    extraTagList.setReaderReportNum(TTIByteUtils.bytes2IntBE(value));
                    break;
            }
        }

        return endIndex;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public DevicesInfo getDevicesInfo() {
        return devicesInfo;
    }

    public VIExtraTagList getExtraTagList() {
        return extraTagList;
    }
}
