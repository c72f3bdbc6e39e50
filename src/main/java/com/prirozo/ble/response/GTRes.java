/*
 * Parses a GT vend reply. Status 0x00 or 0x11 counts as success and carries a two-byte price at
 * data 3 and 4, a token count at data 5 that is only logged, and a 176-byte value token from data
 * 6. Status 0x03 flags a price mismatch and still yields the price. Any other status leaves the
 * price at 0 and the token null.
 */
package com.prirozo.ble.response;

import android.util.Log;

import com.prirozo.ble.BLEProtocol;
import com.prirozo.ble.TTIByteUtils;

/**
 * Get Value Token Vend Response
 */
public final class GTRes {
    private static final byte START_SUCCESS_AND_CLEANUP_VALUE_TOKEN = 0x11;
    private static final byte MISMATCHED_PRICE = 0x03;
    private static final int VALUE_TOKEN_LEN = 176;

    private final boolean isSuccess;

    private boolean isPriceMismatched;
    private int vendPrice;
    private byte[] valueToken;

    /**
     * Parse GT response data.
     *
     * @param data raw data parsed from the host device.
     */
    public GTRes(final byte[] data) {

        this.isSuccess = data[2] == 0x00 || data[2] == START_SUCCESS_AND_CLEANUP_VALUE_TOKEN;
        if (!this.isSuccess) {
            this.isPriceMismatched = (data[2] == MISMATCHED_PRICE);
            if (this.isPriceMismatched) {
                final byte[] priceBytes = new byte[2];
                System.arraycopy(data, 3, priceBytes, 0, priceBytes.length);
                this.vendPrice = TTIByteUtils.bytes2IntBE(priceBytes);
            }
            return;
        }
        final byte[] priceBytes = new byte[2];
        System.arraycopy(data, 3, priceBytes, 0, priceBytes.length);
        this.vendPrice = TTIByteUtils.bytes2IntBE(priceBytes);

        final byte tokenListTotalNumByte = data[5];
        // Reading the count unsigned makes counts above 127 log as positive numbers.
        final int tokenListTotalNum = Byte.toUnsignedInt(tokenListTotalNumByte);
        Log.v(BLEProtocol.LOG_TAG, "GT response => token list total number: " + tokenListTotalNum);

        // The token is kept only if at least 176 bytes follow index 6. A shorter tail leaves
        // valueToken null even though isSuccess is true, and bytes past the first 176 are dropped.
        final int tokenLength = data.length - 6;
        if (tokenLength < VALUE_TOKEN_LEN) return;

        final byte[] responseDataWithoutFlag = new byte[tokenLength];
        System.arraycopy(data, 6, responseDataWithoutFlag, 0, responseDataWithoutFlag.length);
        final byte[] value_token_176_byte = new byte[VALUE_TOKEN_LEN];
        System.arraycopy(responseDataWithoutFlag, 0, value_token_176_byte, 0, value_token_176_byte.length);

        valueToken = value_token_176_byte;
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

    public byte[] getValueToken() {
        return valueToken;
    }
}
