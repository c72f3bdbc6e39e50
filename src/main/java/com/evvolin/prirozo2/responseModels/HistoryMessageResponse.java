/*
 * Holds the announcement rows of one page; each row carries only id, title and update time, not
 * the body, and can be shown wherever a HistoryItem is expected.
 */
package com.evvolin.prirozo2.responseModels;

import com.evvolin.prirozo2.models.HistoryItem;

import java.util.ArrayList;

/**
 * One page of the announcements list.
 */
public class HistoryMessageResponse {
    private ArrayList<MsgsBean> msgs;

    public ArrayList<MsgsBean> getMsgs() {
        return msgs;
    }

    public static class MsgsBean implements HistoryItem {
        private String id;
        private String title;
        private String updated_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdated_time() {
            return updated_time;
        }

        @Override
        public int getItemType() {
            // The same type number as HistoryRecord.SubBean returns, so a list mixing both kinds
            // of row treats them alike.
            return 161;
        }
    }
}
