/*
 * Gson-mapped reply to a balance query, carrying a status, a message, the account number and
 * separate credit and bonus balances; it has no setters and is read through getters.
 */
package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;

public class BalanceResponse {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    /**
     * Both balances stay strings, and each is null when its key is missing from the JSON.
     */
    @SerializedName("credit_balance")
    String creditBalance;

    @SerializedName("account_number")
    String acntNumber;

    @SerializedName("bonus_balance")
    String bonusBalance;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCreditBalance() {
        return creditBalance;
    }

    public String getAcntNumber() {
        return acntNumber;
    }

    public String getBonusBalance() {
        return bonusBalance;
    }
}
