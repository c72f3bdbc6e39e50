/*
 * Mutable holder for one mixed-coin record, filled through its setters by COExtraTagList from each
 * 16-byte record: a label decoded as text from 2 bytes, a raw type byte, and two hex strings
 * produced from 6 and 7 bytes.
 */
package com.prirozo.ble.data;

public final class MixedCoinDetail {

    private String labelID;
    private byte mixedType;
    private String coinTransTime;
    private String mixedTransDateTime;

    public String getLabelID() {
        return labelID;
    }

    public void setLabelID(String labelID) {
        this.labelID = labelID;
    }

    public byte getMixedType() {
        return mixedType;
    }

    public void setMixedType(byte mixedType) {
        this.mixedType = mixedType;
    }

    public String getCoinTransTime() {
        return coinTransTime;
    }

    public void setCoinTransTime(String coinTransTime) {
        this.coinTransTime = coinTransTime;
    }

    public String getMixedTransDateTime() {
        return mixedTransDateTime;
    }

    public void setMixedTransDateTime(String mixedTransDateTime) {
        this.mixedTransDateTime = mixedTransDateTime;
    }
}
