/*
 * Maps each snake_case key of a sign-in reply onto a camelCase field through SerializedName, so
 * renaming a field keeps the key it reads. Every value stays a String and only getters exist, so
 * callers parse the amounts and flags themselves and must handle null for any key the reply omits.
 */
package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account. Money values are cents as strings; the flags are "0" or "1";
 * card_no is null when no card is stored.
 */
public class SigninResponse {
    /**
     * Changing an annotation value changes which JSON key fills the field; the field name itself
     * does not matter to parsing.
     */
    @SerializedName("phone")
    private String phone;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("account_no")
    private String accountNo;
    @SerializedName("account_balance")
    private String accountBalance;
    @SerializedName("token")
    private String token;
    @SerializedName("user_level")
    private String userLevel;
    @SerializedName("auto_refill")
    private String autoRefill;
    @SerializedName("card_no")
    private String cardNo;
    @SerializedName("card_balance")
    private String cardBalance;
    @SerializedName("bonus")
    private String bonus;
    @SerializedName("referring")
    private String referring;
    @SerializedName("referred")
    private String referred;
    @SerializedName("account_referred")
    private String accountReferred;

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    /**
     * Raw cent string, e.g. "1250" means 12.50; no conversion happens here.
     */
    public String getAccountBalance() {
        return accountBalance;
    }

    public String getToken() {
        return token;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getAutoRefill() {
        return autoRefill;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * Also cents as a string, separate from the account balance.
     */
    public String getCardBalance() {
        return cardBalance;
    }

    public String getBonus() {
        return bonus;
    }

    public String getReferring() {
        return referring;
    }

    public String getReferred() {
        return referred;
    }

    public String getAccountReferred() {
        return accountReferred;
    }
}
