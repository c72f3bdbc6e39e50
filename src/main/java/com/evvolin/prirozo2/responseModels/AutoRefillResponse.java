/*
 * Gson-mapped reply to an auto-refill request, carrying a status, a message, the account balance
 * and the refill amount, read back through getters.
 */
package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;

public class AutoRefillResponse {

    @SerializedName("status")
    String status;

    @SerializedName("message")
    String message;

    /**
     * Balance and refill amount stay strings as received, so callers parse them before any
     * arithmetic.
     */
    @SerializedName("account_balance")
    String acntBalance;

    @SerializedName("refill_amount")
    String refillAmount;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAcntBalance() {
        return acntBalance;
    }

    public String getRefillAmount() {
        return refillAmount;
    }
}
