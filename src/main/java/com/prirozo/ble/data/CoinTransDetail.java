/*
 * Mutable holder for one coin transaction record. COExtraTagList fills it through the setters
 * while decoding a 10-byte record, storing the date as the string from bin2Hex, the amount and
 * serial as ints, and the result byte unchanged.
 */
package com.prirozo.ble.data;

public final class CoinTransDetail {

    private String transDateTime;
    private int coinAmount;
    private int transSN;
    private byte transResult;

    public String getTransDateTime() {
        return transDateTime;
    }

    public void setTransDateTime(String transDateTime) {
        this.transDateTime = transDateTime;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public int getTransSN() {
        return transSN;
    }

    public void setTransSN(int transSN) {
        this.transSN = transSN;
    }

    public byte getTransResult() {
        return transResult;
    }

    public void setTransResult(byte transResult) {
        this.transResult = transResult;
    }

}
