/*
 * Parses an AE reply: Data bytes 0 and 1 are the command code and byte 2 is the error code, which
 * the presenter treats as success when it is 0.
 */
package com.evvolin.prirozo2.refactor.bt.response;

import android.util.Log;

import com.evvolin.prirozo2.utils.ByteUtils;

public class AEResponse extends BluetoothResponse{

    private byte[] CmdCode;                  //CmdCode
    private byte ErrorCode;                  //ErrorCode

    public AEResponse(byte[] btResponse) {
        super(btResponse);
    }

    @Override
    protected void initialize() {
        //初始化
        this.CmdCode = new byte[]{};
        // Defaults are set here rather than in field initialisers, because initialize runs from
        // the superclass constructor.
        this.ErrorCode = 0;
        //具体读取数据
        this.CmdCode = ByteUtils.subByteArray(this.Data, 0, 2);
        this.ErrorCode = ByteUtils.subByteArrayForByte(this.Data, 2);
    }

    @Override
    protected void checkData() {
        Log.e("Bluetooth_CheckData", "AE 还没有实现");
    }

    @Override
    public byte[] getCmdCode() {
        return this.CmdCode;
    }

    public byte getErrorCode() {
        return this.ErrorCode;
    }

}
