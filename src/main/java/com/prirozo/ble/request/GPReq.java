/*
 * Sends the balance as the GP payload, converted by TTIByteUtils.int2BytesBE each time getData
 * runs.
 */
package com.prirozo.ble.request;

import com.prirozo.ble.TTIByteUtils;

/**
 * GP指令
 * <p>
 * 数据为大端序的余额.
 * </p>
 */
public final class GPReq implements ReqCmd {

    private final int balance;

    public GPReq(int balance) {
        this.balance = balance;
    }

    @Override
    public byte[] getData() {
        return TTIByteUtils.int2BytesBE(balance);
    }

    @Override
    public String getCommandName() {
        return "GP";
    }
}
