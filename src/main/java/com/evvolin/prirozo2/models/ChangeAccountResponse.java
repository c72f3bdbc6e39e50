/*
 * Holds the main accounts this user may pay from. Each entry carries an email, a user id and an
 * account number, and its setters let the caller edit an entry or mark it selected.
 */
package com.evvolin.prirozo2.models;

import java.util.List;

/**
 * The main accounts this user may pay from.
 */
public class ChangeAccountResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String email;
        private String user_id;
        private String account_number;
        /**
         * Selection mark of the account list; not part of the reply.
         */
        private transient boolean seleted;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAccount_number() {
            return account_number;
        }

        public void setAccount_number(String account_number) {
            this.account_number = account_number;
        }

        public boolean isSeleted() {
            return seleted;
        }

        /**
         * Because the field is transient, Gson neither reads nor writes it, so every parsed entry
         * starts unselected.
         */
        public void setSeleted(boolean seleted) {
            this.seleted = seleted;
        }
    }
}
