/*
 * Holds a status and the main account's sub-accounts, each a nickname with a user_id. SubBean has
 * setters as well as getters, so its values can be changed after parsing.
 */
package com.evvolin.prirozo2.responseModels;

import java.util.List;

/**
 * The sub-accounts of this (main) account.
 */
public class SubAccountsList {
    private int status;
    private List<SubBean> data;

    public int getStatus() {
        return status;
    }

    public List<SubBean> getData() {
        return data;
    }

    public static class SubBean {
        private String nickname;
        private String user_id;

        public String getNickname() {
            return nickname;
        }

        /**
         * Changes only this object; nothing here sends the new nickname anywhere.
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
