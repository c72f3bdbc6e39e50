/*
 * Immutable holder of three ints, set once in the constructor and returned unchanged by the
 * getters, with no range checks or arithmetic applied to them.
 */
package com.prirozo.ble.data;

/**
 * Class for storing pricing information
 */
public final class Rates {
    private final int startPrice;
    private final int extraPrice;
    private final int extraTimes;

    public Rates(int startPrice, int extraPrice, int extraTimes) {
        this.startPrice = startPrice;
        this.extraPrice = extraPrice;
        this.extraTimes = extraTimes;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public int getExtraTimes() {
        return extraTimes;
    }
}
