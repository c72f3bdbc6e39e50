/*
 * Turns a GI reply into an object whose command code is bytes 0 and 1 of its Data; no other field
 * of the frame is read.
 */
package com.evvolin.prirozo2.refactor.bt.response;

import android.util.Log;

import com.evvolin.prirozo2.utils.ByteUtils;

/**
 * Parses a GI reply; only its 2-byte command code is read.
 */
public class GIResponse extends BluetoothResponse {

    private byte[] CmdCode;                  //CmdCode

    public GIResponse(byte[] btResponse) {
        super(btResponse);
    }

    @Override
    protected void initialize() {
        this.CmdCode = ByteUtils.subByteArray(this.Data, 0, 2);
    }

    @Override
    protected void checkData() {
        Log.e("Bluetooth_CheckData", "GI 还没有实现");
    }

    @Override
    public byte[] getCmdCode() {
        // Returns the two bytes taken in initialize, or null if initialize has not run yet.
        return this.CmdCode;
    }
}
