package com.evvolin.prirozo2.refactor.bt.response;

import android.util.Log;

import com.evvolin.prirozo2.utils.ByteUtils;

/**
 * Parses a CS reply. Data holds the command code (2 bytes), the error code (1), the reader shell
 * key (19) and the reader serial number (16).
 */
public class CSResponse extends BluetoothResponse {

    private byte[] CmdCode;                  //CmdCode
    private byte[] Reader_Shell_key;         //读卡器Shell Key
    private byte[] Reader_SN;                //读卡器序列号

    public CSResponse(byte[] btResponse) {
        super(btResponse);
    }

    @Override
    protected void initialize() {
        this.Reader_Shell_key = new byte[]{};
        this.Reader_SN = new byte[]{};
        this.CmdCode = ByteUtils.subByteArray(this.Data, 0, 2);
        // The key and serial number are read only when all 3 + 19 + 16 bytes are present.
        if (Data.length < 3 + 19 + 16) return;
        this.Reader_Shell_key = ByteUtils.subByteArray(this.Data, 3, 3 + 19);
        this.Reader_SN = ByteUtils.subByteArray(this.Data, 3 + 19, 3 + 19 + 16);
    }

    @Override
    protected void checkData() {
        Log.e("Bluetooth_CheckData", "CS 还没有实现");
    }

    @Override
    public byte[] getCmdCode() {
        return this.CmdCode;
    }

    public byte[] getReader_Shell_key() {
        return Reader_Shell_key;
    }

    public byte[] getReader_SN() {
        return Reader_SN;
    }
}
