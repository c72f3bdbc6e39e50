/*
 * Holds a third-party sign-in reply as plain Strings. The SerializedName annotations map the
 * reply's snake_case keys, such as user_id and card_balance, onto the camelCase fields. Nothing in
 * the class interprets the values; a reader branches on getStatus first and then picks the getters
 * that case fills.
 */
package com.evvolin.prirozo2.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Third-party sign-in reply: status "200" with the account, "206" with only the user_id of an
 * external account not yet registered, anything else with a message.
 */
public class ThirdPartyLoginResult {
    /**
     * Kept as text, so a caller compares it with "200" or "206" as strings, not numbers.
     */
    private String status;
    private String message;
    private String phone;
    /**
     * SerializedName makes Gson read the user_id key into this field whatever field-naming policy
     * it uses.
     */
    @SerializedName("user_id")
    private String userID;
    private String email;
    @SerializedName("account_no")
    private String accountNo;
    @SerializedName("account_balance")
    private String accountBalance;
    private String token;
    @SerializedName("auto_refill")
    private String autoRefill;
    private String bonus;
    private String referring;
    private String referred;
    @SerializedName("account_referred")
    private String accountReferred;
    @SerializedName("card_no")
    private String cardNo;
    @SerializedName("card_balance")
    private String cardBalance;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserID() {
        return userID;
    }

    public String getEmail() {
        return email;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getToken() {
        return token;
    }

    public String getAutoRefill() {
        return autoRefill;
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

    public String getCardNo() {
        return cardNo;
    }

    public String getCardBalance() {
        return cardBalance;
    }
}
