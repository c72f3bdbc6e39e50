/*
 * One content row of the usage history: it matches a transaction row but has no card.
 */
package com.evvolin.prirozo2.models;

import com.google.gson.annotations.SerializedName;
import com.evvolin.prirozo2.utils.Utils;

public class UsageHistory implements HistoryItem {
    @SerializedName("created_time")
    private String historyDate;

    @SerializedName("amount")
    private String historyMoney;

    public String getDate() {
        return historyDate;
    }

    /**
     * The amount is formatted through Utils.toCurrency on every call from the raw amount string.
     */
    public String getMoney() {
        return Utils.toCurrency(historyMoney);
    }

    @Override
    public int getItemType() {
        return 161;
    }
}
