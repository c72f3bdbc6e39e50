package com.evvolin.prirozo2.refactor.bt.response;

import android.util.Log;

import com.evvolin.prirozo2.utils.ByteUtils;

/**
 * Parses an AR reply. Data holds a 2-byte command code followed by a 1-byte error code.
 */
public class ARResponse extends BluetoothResponse {

    private byte[] CmdCode;                  //CmdCode
    private byte ErrorCode;                  //ErrorCode

    public ARResponse(byte[] btResponse) {
        super(btResponse);
    }

    @Override
    protected void initialize() {
        this.CmdCode = ByteUtils.subByteArray(this.Data, 0, 2);
        // Zero means the reader accepted the AR.
        this.ErrorCode = ByteUtils.subByteArrayForByte(this.Data, 2);
    }

    @Override
    protected void checkData() {
        Log.e("Bluetooth_CheckData", "AR 还没有实现");
    }

    @Override
    public byte[] getCmdCode() {
        return this.CmdCode;
    }

    public byte getErrorCode() {
        return this.ErrorCode;
    }

}
