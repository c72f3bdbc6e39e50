/*
 * Parses a VI reply. After the command and error code, its Data carries an item count, a machine
 * type, a TLV tag list, a second count and a feature byte. Bit 3 of the feature byte tells the
 * presenter whether to start RSA setup. Offsets after the tag list depend on its length, taken
 * from getTLVLength. Parsing returns early wherever Data is too short for what follows, leaving
 * the remaining fields at their reset values.
 */
package com.evvolin.prirozo2.refactor.bt.response;

import android.util.Log;

import com.evvolin.prirozo2.utils.ByteUtils;

public class VIResponse extends BluetoothResponse {

    private byte[] CmdCode;                  //CmdCode
    private byte ErrorCode;                  //ErrorCode
    private byte[] Num_of_Item;              //数量
    private byte Machine_Type;               //机器类型
    private byte[] Extra_Tag_list;           //TLV标签列表
    private byte[] Num_of_Item2;             //数量
    //参数
    //Bit 0: Support Hercules ADC top off
    private boolean Support_Hercules_ADC_top_off;
    //Bit 1: Support remote TMS
    private boolean Support_Remote_TMS;
    //Bit 2: Support Device Type
    private boolean Support_Device_Type;
    //Bit 3: Support RSA Encryption
    private boolean Support_RSA_Encryption;
    //功能位
    private byte Feature_1;

    //Support_Device_Type 为true时读取
    private byte Device_Type;

    public VIResponse(byte[] btResponse) {
        super(btResponse);
    }

    @Override
    protected void initialize() {
        //初始化
        this.CmdCode = new byte[]{};
        this.ErrorCode = 0;
        this.Num_of_Item = new byte[]{};
        this.Machine_Type = 0;
        this.Extra_Tag_list = new byte[]{};
        this.Num_of_Item2 = new byte[]{};
        this.Feature_1 = 0;
        this.Support_Hercules_ADC_top_off = false;
        this.Support_Remote_TMS = false;
        this.Support_Device_Type = false;
        this.Support_RSA_Encryption = false;
        this.Device_Type = 0;
        //具体读取数据
        this.CmdCode = ByteUtils.subByteArray(this.Data, 0, 2);
        this.ErrorCode = ByteUtils.subByteArrayForByte(this.Data, 2);
        // Data needs more than 6 bytes to hold the count at indices 3 to 5 and the machine type at
        // index 6.
        if (Data.length <= (1 + CmdCode.length) + 3) return;
        this.Num_of_Item = ByteUtils.subByteArray(this.Data, 1 + CmdCode.length, (1 + CmdCode.length) + 3);

        this.Machine_Type = ByteUtils.subByteArrayForByte(this.Data, (1 + CmdCode.length) + 3);

        // The tag list starts at index 7, and its first byte gives the number of tag/length/value
        // items. If getTLVLength returns 0, the list is taken as empty and the fields after it are
        // read from index 7.
        int extraTagListLength = getTLVLength(this.Data, (1 + CmdCode.length) + 1 + Num_of_Item.length);
        this.Extra_Tag_list = ByteUtils.subByteArray(this.Data,
                (1 + CmdCode.length) + 1 + Num_of_Item.length,
                (1 + CmdCode.length) + 1 + Num_of_Item.length + extraTagListLength);
        // With a tag list of T bytes, the second count is at 7+T to 9+T and the feature byte at
        // 10+T, so Data needs at least 11+T bytes. For example, one item with two value bytes
        // gives T = 5 and requires 16 bytes.
        if (Data.length <= (1 + CmdCode.length) + 1 + Num_of_Item.length + Extra_Tag_list.length + 3) return;
        this.Num_of_Item2 = ByteUtils.subByteArray(this.Data,
                (1 + CmdCode.length) + 1 + Num_of_Item.length + Extra_Tag_list.length,
                1 + CmdCode.length + 1 + Num_of_Item.length + Extra_Tag_list.length + 3);

        this.Feature_1 = ByteUtils.subByteArrayForByte(this.Data, 1 + CmdCode.length + 1 + Num_of_Item.length + Extra_Tag_list.length + 3);
        // As an example, 0x0C sets bits 2 and 3, so the device type is read below and handleVI
        // takes the RSA path.
        this.Support_Hercules_ADC_top_off = 1 == (Feature_1 & 1);
        this.Support_Remote_TMS = 2 == (Feature_1 & 2);
        this.Support_Device_Type = 4 == (Feature_1 & 4);
        this.Support_RSA_Encryption = 8 == (Feature_1 & 8);

        // The device type is at index 11+T and is read only when bit 2 is set and Data actually
        // has a byte at that index.
        if (Support_Device_Type && Data.length > (1 + CmdCode.length) + 1 + Num_of_Item.length + Extra_Tag_list.length + 3 + 1) {
            this.Device_Type = ByteUtils.subByteArrayForByte(this.Data, (1 + CmdCode.length) + 1 + Num_of_Item.length + Extra_Tag_list.length + 3 + 1);
        }
    }

    @Override
    protected void checkData() {
        Log.e("Bluetooth_CheckData", "VI 还没有实现");
    }

    @Override
    public byte[] getCmdCode() {
        return this.CmdCode;
    }

    public byte getErrorCode() {
        return this.ErrorCode;
    }

    public byte getMachine_Type() {
        return Machine_Type;
    }

    public byte[] getExtra_Tag_list() {
        return Extra_Tag_list;
    }

    public boolean isSupport_Hercules_ADC_top_off() {
        return Support_Hercules_ADC_top_off;
    }

    public boolean isSupport_Remote_TMS() {
        return Support_Remote_TMS;
    }

    public boolean isSupport_Device_Type() {
        return Support_Device_Type;
    }

    public boolean isSupport_RSA_Encryption() {
        return Support_RSA_Encryption;
    }

    public byte getDevice_Type() {
        return Device_Type;
    }
}
