/*
 * Sends the value token as the SC payload unchanged. getData returns the same array the
 * constructor received.
 */
package com.prirozo.ble.request;

/**
 * SC指令，数据为 valueToken
 */
public final class SCReq implements ReqCmd {

    private final byte[] valueToken;

    public SCReq(byte[] valueToken) {
        this.valueToken = valueToken;
    }

    @Override
    public byte[] getData() {
        return valueToken;
    }

    @Override
    public String getCommandName() {
        return "SC";
    }
}
