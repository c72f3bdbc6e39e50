/*
 * Holds a status and the messages newer than the date sent. Unlike
 * HistoryMessageResponse.MsgsBean, these rows carry the full body and a datetime, not an id, and
 * are not HistoryItem rows.
 */
package com.evvolin.prirozo2.responseModels;

import java.util.ArrayList;

/**
 * Messages newer than the date sent, newest first.
 */
public class NewMessageResponse {
    private int status;
    private ArrayList<MsgsBean> msgs;

    public int getStatus() {
        return status;
    }

    public ArrayList<MsgsBean> getMsgs() {
        return msgs;
    }

    public static class MsgsBean {
        private String title;
        private String body;
        private String datetime;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
