/*
 * Sends the shellKey bytes as the CS payload unchanged. getData returns the very array given to
 * the constructor.
 */
package com.prirozo.ble.request;

/**
 * CS指令
 * 数据为 shellKey。
 */
public final class CSReq implements ReqCmd {

    private final byte[] shellKey;

    public CSReq(byte[] shellKey) {
        this.shellKey = shellKey;
    }

    @Override
    public byte[] getData() {
        return shellKey;
    }

    @Override
    public String getCommandName() {
        return "CS";
    }
}
