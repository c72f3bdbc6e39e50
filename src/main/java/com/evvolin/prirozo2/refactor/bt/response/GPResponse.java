/*
 * Parses a GP reply. The fixed part is the command code, error code, a two-byte default vend price
 * and a feature byte. Optional top-off fields follow depending on Data length and feature bit 6.
 * Every field is reset first, so any optional part that is absent stays an empty array or zero.
 */
package com.evvolin.prirozo2.refactor.bt.response;

import android.util.Log;

import com.evvolin.prirozo2.utils.ByteUtils;

public class GPResponse extends BluetoothResponse{

    private byte[] CmdCode;                  //CmdCode
    private byte ErrorCode;                  //ErrorCode
    /**
     * Data bytes 3 and 4.
     */
    private byte[] Vend_Price;               //Default vend price
    //Contain 1 bytes Data, its bitmap show as below;
    private byte Feature_1;
    //Bit 0: support super cycle feature
    private boolean Super_cycle_enabled;     //super cycle
    //Bit 1: support new flow
    private boolean Support_new_flow;
    //Bit 2:  Start button enabled.
    private boolean Start_button_enabled;
    //Bit 3:  "Press Start" pressed.
    private boolean Press_start_button;
    //Bit 4: Can do top off
    private boolean Can_do_top_off;
    //Bit 5: Can do super cycle
    private boolean Can_do_super_cycle;
    //Bit 6: Support Hercules adc top off feature.
    private boolean Support_Hercules_adc_top_off;

    //Optional item: Data长度至少9个Bytes时包含此数据
    private byte[] Top_off_Vend_Price;
    /**
     * Data byte 8, with the top-off price at bytes 6 and 7; these are read only when Data has at
     * least 9 bytes.
     */
    private byte Top_off_Time;

    //Optional item: Support_Hercules_adc_top_off 为true且Data长度至少13个Bytes时包含此数据
    private byte[] Hercules_adc_top_off_price;
    /**
     * Data byte 11, with the Hercules price at bytes 9 and 10.
     */
    private byte Hercules_adc_top_off_time;
    /**
     * Data byte 12, the last byte the parser reads.
     */
    private byte Hercules_adc_vend_time;

    public GPResponse(byte[] btResponse) {
        super(btResponse);
    }

    @Override
    protected void initialize() {
        //初始化
        this.CmdCode = new byte[]{};
        this.ErrorCode = 0;
        this.Vend_Price = new byte[]{};
        this.Feature_1 = 0;
        this.Super_cycle_enabled = false;
        this.Support_new_flow = false;
        this.Start_button_enabled = false;
        this.Press_start_button = false;
        this.Can_do_top_off = false;
        this.Can_do_super_cycle = false;
        this.Support_Hercules_adc_top_off = false;

        this.Top_off_Vend_Price = new byte[]{};
        this.Top_off_Time = 0;

        this.Hercules_adc_top_off_price = new byte[]{};
        this.Hercules_adc_top_off_time = 0;
        this.Hercules_adc_vend_time = 0;
        //具体读取数据
        this.CmdCode = ByteUtils.subByteArray(this.Data, 0, 2);
        this.ErrorCode = ByteUtils.subByteArrayForByte(this.Data, 2);
        this.Vend_Price = ByteUtils.subByteArray(this.Data, 3, 3 + 2);
        // The feature byte sits at Data index 5, right after the vend price.
        this.Feature_1 = ByteUtils.subByteArrayForByte(this.Data, 3 + 2);

        // Each mask tests one bit. Widening a byte sign-extends only into bits above 7, so the
        // tests stay correct when bit 7 makes the byte negative. For example, 0x45 sets bits 0, 2
        // and 6: super cycle enabled, start button enabled and Hercules ADC top-off supported.
        this.Super_cycle_enabled = 1 == (Feature_1 & 1);
        this.Support_new_flow = 2 == (Feature_1 & 2);
        this.Start_button_enabled = 4 == (Feature_1 & 4);
        this.Press_start_button = 8 == (Feature_1 & 8);
        this.Can_do_top_off = 16 == (Feature_1 & 16);
        this.Can_do_super_cycle = 32 == (Feature_1 & 32);
        this.Support_Hercules_adc_top_off = 64 == (Feature_1 & 64);

        // Nine bytes are needed to reach the top-off time at index 8; a 6-byte Data leaves both
        // top-off fields at their defaults.
        if (Data.length >= 9) {
            this.Top_off_Vend_Price = ByteUtils.subByteArray(this.Data, 3 + 3, 3 + 3 + 2);
            this.Top_off_Time = ByteUtils.subByteArrayForByte(this.Data, 3 + 3 + 2);
        }

        // Both conditions are required. With bit 6 set but only 12 bytes of Data, index 12 would
        // be out of range, so all three Hercules fields keep their defaults.
        if (Support_Hercules_adc_top_off && Data.length >= 13) {
            this.Hercules_adc_top_off_price = ByteUtils.subByteArray(this.Data, 3 + 4 + 2, 3 + 4 + 2 + 2);
            this.Hercules_adc_top_off_time = ByteUtils.subByteArrayForByte(this.Data, 3 + 4 + 2 + 2);
            this.Hercules_adc_vend_time = ByteUtils.subByteArrayForByte(this.Data, 3 + 4 + 2 + 2 + 1);
        }
    }

    @Override
    protected void checkData() {
        Log.e("Bluetooth_CheckData", "GP 还没有实现");
    }

    @Override
    public byte[] getCmdCode() {
        return this.CmdCode;
    }

    public byte getErrorCode() {
        return this.ErrorCode;
    }

    public byte[] getVend_Price() {
        return Vend_Price;
    }

    public boolean isSuper_cycle_enabled() {
        return Super_cycle_enabled;
    }

    public boolean isSupport_new_flow() {
        return Support_new_flow;
    }

    public boolean isStart_button_enabled() {
        return Start_button_enabled;
    }

    public boolean isPress_start_button() {
        return Press_start_button;
    }

    public boolean isCan_do_top_off() {
        return Can_do_top_off;
    }

    public boolean isCan_do_super_cycle() {
        return Can_do_super_cycle;
    }

    public boolean isSupport_Hercules_adc_top_off() {
        return Support_Hercules_adc_top_off;
    }

    public byte[] getTop_off_Vend_Price() {
        return Top_off_Vend_Price;
    }

    public byte getTop_off_Time() {
        return Top_off_Time;
    }

    public byte[] getHercules_adc_top_off_price() {
        return Hercules_adc_top_off_price;
    }

    public byte getHercules_adc_top_off_time() {
        return Hercules_adc_top_off_time;
    }

    public byte getHercules_adc_vend_time() {
        return Hercules_adc_vend_time;
    }
}
