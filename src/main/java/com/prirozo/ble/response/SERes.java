/*
 * Parses an SE reply into a success flag and a price. Status 0x00 or 0x11 is success and 0x03 is a
 * price mismatch. Both read a two-byte price from data 3 and 4 through bytes2IntBE, and any other
 * status leaves the price at 0.
 */
package com.prirozo.ble.response;

import com.prirozo.ble.TTIByteUtils;

public final class SERes {
    private static final byte START_SUCCESS_AND_CLEANUP_VALUE_TOKEN = 0x11;
    private static final byte MISMATCHED_PRICE = 0x03;
    private final boolean isSuccess;

    private boolean isPriceMismatched;
    private int vendPrice;

    public SERes(final byte[] data) {

        // A mismatch is checked only after success fails, so 0x03 never counts as success. The
        // price copy in either branch needs data of at least 5 bytes.
        this.isSuccess = (data[2] == 0x00) || (data[2] == START_SUCCESS_AND_CLEANUP_VALUE_TOKEN);
        if (!isSuccess) {
            this.isPriceMismatched = (data[2] == MISMATCHED_PRICE);
            if (isPriceMismatched) {
                final byte[] priceBytes = new byte[2];
                System.arraycopy(data, 3, priceBytes, 0, priceBytes.length);
                this.vendPrice = TTIByteUtils.bytes2IntBE(priceBytes);
            }
            return;
        }
        final byte[] priceBytes = new byte[2];
        System.arraycopy(data, 3, priceBytes, 0, priceBytes.length);
        this.vendPrice = TTIByteUtils.bytes2IntBE(priceBytes);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isPriceMismatched() {
        return isPriceMismatched;
    }

    public int getVendPrice() {
        return vendPrice;
    }
}
