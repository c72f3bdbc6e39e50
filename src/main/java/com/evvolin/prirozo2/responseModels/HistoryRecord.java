/*
 * Holds one page of payment rows with a status and paging block. Each SubBean is a HistoryItem, so
 * the rows can feed the same list code as the other history replies. Callers page on by comparing
 * current_page with total_page.
 */
package com.evvolin.prirozo2.responseModels;

import com.evvolin.prirozo2.models.HistoryItem;

import java.util.List;

/**
 * One page of the payment history of a main account and its sub-accounts, newest first.
 */
public class HistoryRecord {
    private int status;
    private List<SubBean> data;
    private Paging paging;

    public int getStatus() {
        return status;
    }

    public List<SubBean> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    public static class SubBean implements HistoryItem {
        /**
         * Cents.
         */
        private String transaction_amount;
        private String transaction_time;
        private String sub_user;

        public String getTransaction_amount() {
            // The raw cent string, e.g. "1250" for 12.50; callers do the conversion.
            return transaction_amount;
        }

        public String getTransaction_time() {
            return transaction_time;
        }

        public String getSub_user() {
            return sub_user;
        }

        @Override
        public int getItemType() {
            // Returns the same type number as HistoryMessageResponse.MsgsBean.
            return 161;
        }
    }

    public static class Paging {
        /**
         * Boxed, so a reply without current_page gives null here, while a missing total_page reads
         * as 0.
         */
        private Integer current_page;
        private int total_page;

        public Integer getCurrent_page() {
            return current_page;
        }

        public int getTotal_page() {
            return total_page;
        }
    }
}
