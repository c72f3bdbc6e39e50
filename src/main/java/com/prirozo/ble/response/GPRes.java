/*
 * Decodes a GP price reply once status byte 2 is 0. The payload from index 3 holds a two-byte vend
 * price, a feature bitmask, top-off and ADC top-off prices and times, an optional second feature
 * byte, then a two-byte extra price. parseFeature1 must run first because its top bit decides
 * whether the second feature byte is present and so where the extra price starts. On a failed
 * status every field keeps its default of false or 0.
 */
package com.prirozo.ble.response;

import com.prirozo.ble.TTIByteUtils;

/**
 * Get Prices Response
 */
public final class GPRes {
    private final boolean isSuccess;
    private int vendPrice;

    private boolean isSuperCycleEnable;
    private boolean isSupportConfirmCyclePrice;
    private boolean isStartButtonEnable;
    private boolean isNeedPressStartButton;
    private boolean isSupportTopOff;
    private boolean isSupportSuperCycle;
    private boolean isSupportHerculesADCTopOff;
    private boolean isSupportFeature2;
    private int topOffPrice;
    private int topOffTime;
    private int herculesADCTopOffPrice;
    private int herculesADCTopOffTime;
    private int herculesADCVendTime;

    private boolean isSupportExtraPrice;
    private int extraPrice;

    /**
     * Parse GP response data.
     *
     * @param data raw data parsed from the host device.
     */
    public GPRes(final byte[] data) {
        isSuccess = data[2] == 0;
        if (!isSuccess) return;

        // Dropping the three header bytes makes the offsets below payload-relative, so payload
        // index i is data index i + 3.
        final byte[] responseDataWithoutFlag = new byte[data.length - 3];
        System.arraycopy(data, 3, responseDataWithoutFlag, 0, responseDataWithoutFlag.length);

        // decode vend price
        this.vendPrice = TTIByteUtils.bytes2IntBE(new byte[]{responseDataWithoutFlag[0], responseDataWithoutFlag[1]});
        // decode feature
        this.parseFeature1(responseDataWithoutFlag[2]);

        final byte[] topOffBytes = new byte[2];
        System.arraycopy(responseDataWithoutFlag, 3, topOffBytes, 0, topOffBytes.length);
        this.topOffPrice = TTIByteUtils.bytes2IntBE(topOffBytes);

        // Times are single bytes read unsigned, so 0xFF gives 255 rather than -1.
        this.topOffTime = Byte.toUnsignedInt(responseDataWithoutFlag[5]);

        final byte[] herculesADCTopOffPriceBytes = new byte[2];
        System.arraycopy(responseDataWithoutFlag, 6, herculesADCTopOffPriceBytes, 0, herculesADCTopOffPriceBytes.length);
        this.herculesADCTopOffPrice = TTIByteUtils.bytes2IntBE(herculesADCTopOffPriceBytes);

        this.herculesADCTopOffTime = Byte.toUnsignedInt(responseDataWithoutFlag[8]);
        this.herculesADCVendTime = Byte.toUnsignedInt(responseDataWithoutFlag[9]);

        // Without feature byte 2 the extra price sits at payload 10 and 11, and with it at 11 and
        // 12. For example, feature 1 of 0x80 shifts the extra price by one byte.
        int extraPriceStartIndex = 10;
        if (this.isSupportFeature2) {
            this.parseFeature2(responseDataWithoutFlag[10]);
            extraPriceStartIndex = 11;
        }

        // extraPrice is read whatever isSupportExtraPrice says, so the payload must hold at least
        // 12 bytes, or 13 with feature byte 2, or arraycopy throws.
        final byte[] extraPriceBytes = new byte[2];
        System.arraycopy(responseDataWithoutFlag, extraPriceStartIndex, extraPriceBytes, 0, extraPriceBytes.length);
        this.extraPrice = TTIByteUtils.bytes2IntBE(extraPriceBytes);
    }

    /**
     * Each of the eight bits maps to one flag, from bit 0 for isSuperCycleEnable to bit 7 for
     * isSupportFeature2. For example, 0x91 sets bits 0, 4 and 7, enabling super cycle, top-off
     * support and feature byte 2.
     */
    private void parseFeature1(final byte feature) {
        this.isSuperCycleEnable = (feature & 0x01) == 0x01;
        this.isSupportConfirmCyclePrice = (feature & 0x02) >> 1 == 0x01;
        this.isStartButtonEnable = (feature & 0x04) >> 2 == 0x01;
        this.isNeedPressStartButton = (feature & 0x08) >> 3 == 0x01;
        this.isSupportTopOff = (feature & 0x10) >> 4 == 0x01;
        this.isSupportSuperCycle = (feature & 0x20) >> 5 == 0x01;
        this.isSupportHerculesADCTopOff = (feature & 0x40) >> 6 == 0x01;
        // The byte is sign-extended when masked, but masking before shifting still leaves only bit
        // 7 at position 0. So -128 (0x80) gives 1.
        this.isSupportFeature2 = (feature & 0x80) >> 7 == 0x01;
    }

    /**
     * Only bit 0 of the second feature byte is read.
     */
    private void parseFeature2(final byte feature) {
        this.isSupportExtraPrice = (feature & 0x01) == 0x01;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public int getVendPrice() {
        return vendPrice;
    }

    public boolean isSuperCycleEnable() {
        return isSuperCycleEnable;
    }

    public boolean isSupportConfirmCyclePrice() {
        return isSupportConfirmCyclePrice;
    }

    public boolean isStartButtonEnable() {
        return isStartButtonEnable;
    }

    public boolean isNeedPressStartButton() {
        return isNeedPressStartButton;
    }

    public boolean isSupportTopOff() {
        return isSupportTopOff;
    }

    public boolean isSupportSuperCycle() {
        return isSupportSuperCycle;
    }

    public boolean isSupportHerculesADCTopOff() {
        return isSupportHerculesADCTopOff;
    }

    public boolean isSupportFeature2() {
        return isSupportFeature2;
    }

    public int getTopOffPrice() {
        return topOffPrice;
    }

    public int getTopOffTime() {
        return topOffTime;
    }

    public int getHerculesADCTopOffPrice() {
        return herculesADCTopOffPrice;
    }

    public int getHerculesADCTopOffTime() {
        return herculesADCTopOffTime;
    }

    public int getHerculesADCVendTime() {
        return herculesADCVendTime;
    }

    public boolean isSupportExtraPrice() {
        return isSupportExtraPrice;
    }

    public int getExtraPrice() {
        return extraPrice;
    }
}
