package com.prirozo.ble.data;

/**
 * 售价计算策略.
 */
public abstract class VendPriceStrategy {

    /**
     * Shared with subclasses so calcTotalPrice can read the unit prices; may be null if the
     * constructor got null.
     */
    protected Rates rates;

    /**
     * 构造策略.
     *
     * @param rates 价格单元.
     */
    public VendPriceStrategy(Rates rates) {
        this.rates = rates;
    }

    /**
     * 根据当前状态计算总售价.
     *
     * @return 售价.
     */
    public abstract int calcTotalPrice();
}
