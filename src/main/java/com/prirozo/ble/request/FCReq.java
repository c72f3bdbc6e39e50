/*
 * Sends the value token as the FC payload unchanged, returning the constructor's array itself.
 */
package com.prirozo.ble.request;

public final class FCReq implements ReqCmd {

    private final byte[] valueToken;

    public FCReq(byte[] valueToken) {
        this.valueToken = valueToken;
    }

    @Override
    public byte[] getData() {
        return valueToken;
    }

    @Override
    public String getCommandName() {
        return "FC";
    }
}
