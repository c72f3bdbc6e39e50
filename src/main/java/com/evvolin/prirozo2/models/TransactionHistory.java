/*
 * One content row of the transaction history, which Gson fills from the keys created_time, amount
 * and card.
 */
package com.evvolin.prirozo2.models;

import com.google.gson.annotations.SerializedName;
import com.evvolin.prirozo2.utils.Utils;

public class TransactionHistory implements HistoryItem {
    @SerializedName("created_time")
    private String historyDate;

    @SerializedName("amount")
    private String historyMoney;

    @SerializedName("card")
    private String historyCard;

    public String getDate() {
        return historyDate;
    }

    /**
     * The raw amount string is formatted through Utils.toCurrency on every call, while getDate and
     * getCard return the server strings as they came.
     */
    public String getMoney() {
        return Utils.toCurrency(historyMoney);
    }

    public String getCard() {
        return historyCard;
    }

    @Override
    public int getItemType() {
        return 161;
    }
}
