/*
 * Holds one refund row read from JSON and exposes it as a history item. The Gson annotations map
 * created_time, amount, status and bank_card onto the four final fields.
 */
package com.evvolin.prirozo2.models;

import com.google.gson.annotations.SerializedName;
import com.evvolin.prirozo2.utils.Utils;

public class RefundHistory implements HistoryItem {
    @SerializedName("created_time")
    private final String historyDate;

    @SerializedName("amount")
    private final String historyMoney;

    @SerializedName("status")
    private final String historyStatus;

    @SerializedName("bank_card")
    private final String historyBankCard;

    /**
     * Sets every field to null; Gson can still fill the final fields by reflection after this
     * constructor runs.
     */
    public RefundHistory() {
        this.historyDate = null;
        this.historyMoney = null;
        this.historyStatus = null;
        this.historyBankCard = null;
    }

    public RefundHistory(String historyDate, String historyMoney, String historyStatus, String historyBankCard) {
        this.historyDate = historyDate;
        this.historyMoney = historyMoney;
        this.historyStatus = historyStatus;
        this.historyBankCard = historyBankCard;
    }

    public String getDate() {
        return historyDate;
    }

    public String getMoney() {
        // Formats the raw amount through Utils.toCurrency on each call and leaves the stored
        // string unchanged.
        return Utils.toCurrency(historyMoney);
    }

    public String getStatus() {
        return historyStatus;
    }

    public String getBankCard() {
        return this.historyBankCard;
    }

    @Override
    public int getItemType() {
        // Every refund row returns this same fixed type value.
        return 161;
    }

}
