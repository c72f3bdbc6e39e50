package com.evvolin.prirozo2.models;

import java.io.Serializable;
import java.util.List;

/**
 * The decrypted wallet balance reply: one entry per wallet the location supports.
 */
public class AccountBalance {
    private List<AccountBalanceBean> account_balance;

    public List<AccountBalanceBean> getAccount_balance() {
        return account_balance;
    }

    /**
     * A wallet: trans_type "1" app wallet, "3" TouchNet, "6" Atrium; payment "enable"/"disable";
     * status "success" when the card can be used; balance in cents. Stored with
     * ObjectOutputStream, hence Serializable.
     */
    public static class AccountBalanceBean implements Serializable {
        private String trans_type;
        private String payment;
        private String status;
        private String name;
        private String card_number;
        private String balance;

        public String getTrans_type() {
            return trans_type;
        }

        public String getPayment() {
            return payment;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getBalance() {
            return balance;
        }
    }
}
