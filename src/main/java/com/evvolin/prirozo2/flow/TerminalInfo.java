/*
 * Turns a terminal's capability payload into read-only feature flags and a machine-type code, all
 * decided once in the constructor. Each flag comes from passing the same byte array to a ByteUtils
 * parser, or to EncryptionFilter.get() for RSA, and the getters return the stored values
 * unchanged. isSupportPulseMachine is the one derived answer, worked out from the stored type on
 * each call.
 */
package com.evvolin.prirozo2.flow;

import android.util.Log;

import androidx.annotation.IntDef;

import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.EncryptionFilter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TerminalInfo {
    /**
     * Type codes compared against machineType; of these, only HYBRID_DRYER is rejected by
     * isSupportPulseMachine.
     */
    private static final int HYBRID_DRYER = 0;
    private static final int HYBRID_WASHER = 1;
    private static final int WHIRLPOOL_WASHER = 5;
    private static final int ADC_SINGLE = 6;
    private static final int ADC_STACK = 7;
    /**
     * Kept in machineType when no payload was parsed; it equals none of the type codes.
     */
    private static final int ILLEGAL_ARGUMENT = -1;
    private boolean isSupportNativeBalance;
    private boolean Encrypt2_5;

    private boolean isSupportRSA;
    private boolean isSupportFeature2;
    private boolean isSupportADCTopOff;
    private boolean isSupportVendingMachine;
    private boolean isSupportFeature2Pulse;
    private boolean isSupportBTSessionKey;

    /**
     * Lists the allowed type codes for annotation checks; SOURCE retention means it is dropped
     * after compilation.
     */
    @IntDef({HYBRID_WASHER, HYBRID_DRYER, WHIRLPOOL_WASHER, ADC_SINGLE, ADC_STACK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MachineType {
    }

    private int machineType = ILLEGAL_ARGUMENT;

    public TerminalInfo(byte[] data) {
        // On an empty payload the constructor returns here, so every flag stays false and
        // machineType stays ILLEGAL_ARGUMENT.
        if (ByteUtils.isEmpty(data)) return;
        isSupportNativeBalance = ByteUtils.getSupportNativeBalance(data);
        isSupportRSA = EncryptionFilter.get().isSupportRSA(data);
        isSupportFeature2 = ByteUtils.isSupportReader(data);
        isSupportADCTopOff = ByteUtils.getSupportNewTopOff(data);
        isSupportVendingMachine = ByteUtils.getSupportVendingMachine(data);
        isSupportFeature2Pulse = ByteUtils.isSupportNewPulseMachine(data);
        machineType = ByteUtils.getVIMachineType(data);
        isSupportBTSessionKey = ByteUtils.isSupportserrionkey(data);
        Encrypt2_5 = ByteUtils.isSupportEncrypt2_5(data);
        Log.e("alder", "TerminalInfo:Encrypt2_5 " + Encrypt2_5);
    }

    public boolean isSupportNativeBalance() {
        return isSupportNativeBalance;
    }

    public boolean isSupportEncrypt2_5() {
        return Encrypt2_5;
    }

    public boolean isSupportRSA() {
        return isSupportRSA;
    }

    public boolean isSupportFeature2() {
        return isSupportFeature2;
    }

    public boolean isSupportADCTopOff() {
        return isSupportADCTopOff;
    }

    public boolean isSupportVendingMachine() {
        return isSupportVendingMachine;
    }

    public boolean isSupportFeature2Pulse() {
        return isSupportFeature2Pulse;
    }

    public boolean isSupportBTSessionKey() {
        return isSupportBTSessionKey;
    }

    /**
     * True for codes 1, 5, 6 and 7; any other value, such as 0 for HYBRID_DRYER or -1 for an empty
     * payload, gives false.
     */
    public boolean isSupportPulseMachine() {
        return machineType == HYBRID_WASHER || machineType == WHIRLPOOL_WASHER || machineType == ADC_SINGLE
                || machineType == ADC_STACK;
    }

    @Override
    public String toString() {
        // Reports the feature flags plus the pulse-machine result, but not the session-key or
        // Encrypt2_5 flags or the raw type code.
        return "MachineInfo{" +
                "isSupportNativeBalance = " + isSupportNativeBalance +
                ", isSupportRSA = " + isSupportRSA +
                ", isSupportFeature2 = " + isSupportFeature2 +
                ", isSupportADCTopOff = " + isSupportADCTopOff +
                ", isSupportVendingMachine = " + isSupportVendingMachine +
                ", isSupportFeature2Pulse = " + isSupportFeature2Pulse +
                ", isSupportPulseMachine = " + isSupportPulseMachine() +
                '}';
    }

}
