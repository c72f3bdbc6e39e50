/*
 * Splits a raw reader frame into STX, a two-byte length, the Data body, LRC and ETX. It then calls
 * the subclass's initialize to decode Data, whose first two bytes are the command code. Because
 * initialize runs inside this constructor, subclass fields must not have initialisers, since Java
 * would assign those afterwards and overwrite the parsed values.
 */
package com.evvolin.prirozo2.refactor.bt.response;

import com.evvolin.prirozo2.utils.ByteUtils;

import java.nio.ByteBuffer;

//CmdCode => 2Bytes ( VI / GP / FC / ......)
public abstract class BluetoothResponse {

    protected byte[] btResponse;           //WholeData
    protected String btResponseStr;        //蓝牙返回的Hex字符串
    protected byte STX;                    //Start Text
    protected byte[] Data_Len;             //Data的数据总长度2个Bytes
    protected byte[] Data;                 //Data的具体数据主体部分
    protected byte LRC;                    //LRC
    protected byte ETX;                    //End Text

    public BluetoothResponse(byte[] btResponse) {
        //蓝牙返回的数据
        this.btResponse = btResponse;
        //蓝牙返回的数据转化成字符串
        this.btResponseStr = ByteUtils.byteArrayToHexString(btResponse, "%02X ");
        //第一位STX
        this.STX = ByteUtils.subByteArrayForByte(btResponse, 0);
        //Data的数据总长度2个Bytes
        this.Data_Len = ByteUtils.subByteArray(btResponse, 1, 1 + 2);
        //Data的具体数据主体部分
        int dataStart = 1 + 2;
        // The length field is big-endian and masked to the range 0 to 65535.
        int dataLen = ByteBuffer.wrap(this.Data_Len).getShort() & 0xFFFF;
        // The Data end is clamped to the frame. For example, a length of 16 in a 10-byte frame
        // gives Data at indices 3 to 9 (7 bytes); LRC and ETX then fall past the end and read as
        // 0.
        int dataEnd = Math.max(dataStart, Math.min(dataStart + dataLen, btResponse.length));
        this.Data = ByteUtils.subByteArray(btResponse, dataStart, dataEnd);
        //Data之后是LRC
        int lrcIndex = 1 + this.Data_Len.length + this.Data.length;
        this.LRC = lrcIndex < btResponse.length ? ByteUtils.subByteArrayForByte(btResponse, lrcIndex) : 0;
        //LRC之后是ETX
        int etxIndex = lrcIndex + 1;
        this.ETX = etxIndex < btResponse.length ? ByteUtils.subByteArrayForByte(btResponse, etxIndex) : 0;
        //抽象接口
        initialize();
    }

    //子类实现的主要是对Data里面的数据进行拆分解析
    protected abstract void initialize();

    //子类实现的主要是对数据进行校验
    protected abstract void checkData();

    public abstract byte[] getCmdCode();

    public byte[] getBtResponse() {
        return btResponse;
    }

    public String getBtResponseStr() {
        return btResponseStr;
    }

    public byte getSTX() {
        return STX;
    }

    public byte[] getData_Len() {
        return Data_Len;
    }

    public byte[] getData() {
        return Data;
    }

    public byte getLRC() {
        return LRC;
    }

    public byte getETX() {
        return ETX;
    }

    //出错时返回0
    protected int getTLVLength(byte[] source, int beginIndex) {
        // The byte at beginIndex counts TLV items, and each item is a tag byte, a length byte and
        // that many value bytes. With two items of lengths 3 and 1, the result is 1 + 5 + 3 = 9.
        // Reading past the end throws and is caught, giving 0. A count byte of 0x80 or more is
        // negative, so the loop is skipped and the result is 1.
        int len = 0;
        try {
            ByteBuffer buff = ByteBuffer.wrap(source);
            byte tagNum = buff.get(beginIndex);
            int tlvLength = 1;
            for (int i = 0; i < tagNum; i++) {
                tlvLength += 1;
                byte tlv_len = buff.get(beginIndex + tlvLength);
                tlvLength += 1 + tlv_len;
            }
            len = tlvLength;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return len;
    }

}
