/*
 * Holds capability information about a device. setMachineType and setTerminalType map single code
 * bytes onto enum values, parseFeature1 and parseFeature2 unpack two bitmask bytes into boolean
 * flags, and setBTSessionKey stores a key array. No constructor parses anything; each call
 * overwrites only the fields it owns, so a field stays null or false until its call runs.
 * Unrecognised code bytes leave the current enum value untouched, and toString prints every field,
 * including the key bytes.
 */
package com.prirozo.ble.data;

import java.util.Arrays;

public final class DevicesInfo {
    /**
     * Stays null until setMachineType receives a recognised code; the same holds for terminalType
     * and setTerminalType.
     */
    private MachineType machineType;
    private TerminalType terminalType;
    private boolean isSupportHerculesADCTopOff;
    private boolean isSupportRemoteTMS;
    private boolean isSupportDeviceType;
    private boolean isSupportRSAEncrypt;
    private boolean isSupportVendingMachine;
    private boolean isSupportNewStartupProc;
    private boolean isSupportUltraPulse;
    private boolean isSupportFeature2;
    private boolean isPulseMachine;
    private boolean isSupportBTSessionKey;
    private boolean isUniversalPulse;
    private boolean isSupportEncrypt25;
    private boolean isSwitchNetworkModeSuccessful;
    private byte[] btSessionKey;

    //machine type
    private static final byte MACHINE_HYBRID_DRYER = 0X00;
    private static final byte MACHINE_HYBRID_WASHER = 0X01;
    private static final byte MACHINE_WHIRLPOOL_WASHER = 0X05;
    private static final byte MACHINE_ADC_SINGLE = 0X06;
    private static final byte MACHINE_ADC_STACK = 0X07;

    //terminal type
    private static final byte TERMINAL_CRCS = 0X01;
    private static final byte TERMINAL_CRPS = 0X02;
    private static final byte TERMINAL_CONVERTER = 0X03;
    private static final byte TERMINAL_CENTRAL = 0X04;
    private static final byte TERMINAL_ULTRA_ONE = 0X05;
    private static final byte TERMINAL_ULTRA_V2 = 0X06;


    public enum MachineType {
        HYBRID_DRYER,
        HYBRID_WASHER,
        WHIRLPOOL_WASHER,
        ADC_SINGLE,
        ADC_STACK,
    }

    public enum TerminalType {
        CRCS,
        CRPS,
        CONVERTER,
        CENTRAL,
        ULTRA_ONE,
        ULTRA_V2
    }

    /**
     * Only the five codes 0x00, 0x01, 0x05, 0x06 and 0x07 are mapped. Any other byte, such as
     * 0x02, falls to the default case and keeps whatever machineType held before, which is null if
     * it was never set.
     */
    public void setMachineType(byte machineType) {
        switch (machineType) {
            case MACHINE_HYBRID_DRYER:
                this.machineType = MachineType.HYBRID_DRYER;
                break;
            case MACHINE_HYBRID_WASHER:
                this.machineType = MachineType.HYBRID_WASHER;
                break;
            case MACHINE_WHIRLPOOL_WASHER:
                this.machineType = MachineType.WHIRLPOOL_WASHER;
                break;
            case MACHINE_ADC_SINGLE:
                this.machineType = MachineType.ADC_SINGLE;
                break;
            case MACHINE_ADC_STACK:
                this.machineType = MachineType.ADC_STACK;
                break;
            default:
                //unknown type
                break;
        }
    }

    public MachineType getMachineType() {
        return machineType;
    }

    /**
     * Codes 0x01 to 0x06 are mapped; 0x00 and anything above 0x06 keep the previous terminalType.
     */
    public void setTerminalType(byte terminalType) {
        switch (terminalType) {
            case TERMINAL_CRCS:
                this.terminalType = TerminalType.CRCS;
                break;
            case TERMINAL_CRPS:
                this.terminalType = TerminalType.CRPS;
                break;
            case TERMINAL_CONVERTER:
                this.terminalType = TerminalType.CONVERTER;
                break;
            case TERMINAL_CENTRAL:
                this.terminalType = TerminalType.CENTRAL;
                break;
            case TERMINAL_ULTRA_ONE:
                this.terminalType = TerminalType.ULTRA_ONE;
                break;
            case TERMINAL_ULTRA_V2:
                this.terminalType = TerminalType.ULTRA_V2;
                break;
            default:
                //unknown type
                break;
        }
    }

    public TerminalType getTerminalType() {
        return terminalType;
    }

    /**
     * Each flag reads one bit, least significant first: the masked value is shifted down to bit 0
     * and compared with 1. Example: 0x85 (1000 0101) sets HerculesADCTopOff, DeviceType and
     * Feature2 and clears the other five flags.
     */
    public void parseFeature1(byte featureByte1) {
         isSupportHerculesADCTopOff = (featureByte1 & 0x01) == 1;
         isSupportRemoteTMS = (featureByte1 & 0x02) >> 1 == 1;
         isSupportDeviceType = (featureByte1 & 0x04) >> 2 == 1;
         isSupportRSAEncrypt = (featureByte1 & 0x08) >> 3 == 1;
         isSupportVendingMachine = (featureByte1 & 0x10) >> 4 == 1;
         isSupportNewStartupProc = (featureByte1 & 0x20) >> 5 == 1;
         isSupportUltraPulse = (featureByte1 & 0x40) >> 6 == 1;
         // A negative byte is sign-extended when promoted to int, but masking with 0x80 before the
         // shift still leaves exactly 0 or 1.
         isSupportFeature2 = (featureByte1 & 0x80) >> 7 == 1;

    }

    /**
     * Only bits 0 to 4 are read and bits 5 to 7 are ignored. Example: 0x0A (bits 1 and 3) sets
     * BTSessionKey and Encrypt25 and clears the other three flags.
     */
    public void parseFeature2(byte featureByte2) {
        isPulseMachine = (featureByte2 & 0x01) == 1;
        isSupportBTSessionKey = (featureByte2 & 0x02) >> 1 == 1;
        isUniversalPulse = (featureByte2 & 0x04) >> 2 == 1;
        isSupportEncrypt25 = (featureByte2 & 0x08) >> 3 == 1;
        isSwitchNetworkModeSuccessful = (featureByte2 & 0x10) >> 4 == 1;


    }

    public boolean isSupportHerculesADCTopOff() {
        return isSupportHerculesADCTopOff;
    }

    public boolean isSupportRemoteTMS() {
        return isSupportRemoteTMS;
    }

    public boolean isSupportDeviceType() {
        return isSupportDeviceType;
    }

    public boolean isSupportRSAEncrypt() {
        return isSupportRSAEncrypt;
    }

    public boolean isSupportVendingMachine() {
        return isSupportVendingMachine;
    }

    public boolean isSupportNewStartupProc() {
        return isSupportNewStartupProc;
    }

    public boolean isSupportUltraPulse() {
        return isSupportUltraPulse;
    }

    public boolean isSupportFeature2() {
        return isSupportFeature2;
    }

    public boolean isPulseMachine() {
        return isPulseMachine;
    }

    public boolean isSupportBTSessionKey() {
        return isSupportBTSessionKey;
    }

    public boolean isUniversalPulse() {
        return isUniversalPulse;
    }

    public boolean isSupportEncrypt25() {
        return isSupportEncrypt25;
    }

    public boolean isSwitchNetworkModeSuccessful() {
        return isSwitchNetworkModeSuccessful;
    }

    /**
     * Keeps the passed array itself rather than a copy, so later changes the caller makes to it
     * are seen here and through getBTSessionKey.
     */
    public void setBTSessionKey(byte[] sessionKey) {
        this.btSessionKey = sessionKey;
    }

    public byte[] getBTSessionKey() {
        return btSessionKey;
    }

    @Override
    public String toString() {
        // Arrays.toString writes the key bytes in full, or "null" when no key has been set.
        return "DevicesInfo{" +
                "machineType=" + machineType +
                ", terminalType=" + terminalType +
                ", isSupportHerculesADCTopOff=" + isSupportHerculesADCTopOff +
                ", isSupportRemoteTMS=" + isSupportRemoteTMS +
                ", isSupportDeviceType=" + isSupportDeviceType +
                ", isSupportRSAEncrypt=" + isSupportRSAEncrypt +
                ", isSupportVendingMachine=" + isSupportVendingMachine +
                ", isSupportNewStartupProc=" + isSupportNewStartupProc +
                ", isSupportUltraPulse=" + isSupportUltraPulse +
                ", isSupportFeature2=" + isSupportFeature2 +
                ", isPulseMachine=" + isPulseMachine +
                ", isSupportBTSessionKey=" + isSupportBTSessionKey +
                ", isUniversalPulse=" + isUniversalPulse +
                ", isSupportEncrypt25=" + isSupportEncrypt25 +
                ", isSwitchNetworkModeSuccessful=" + isSwitchNetworkModeSuccessful +
                ", btSessionKey=" + Arrays.toString(btSessionKey) +
                '}';
    }
}
