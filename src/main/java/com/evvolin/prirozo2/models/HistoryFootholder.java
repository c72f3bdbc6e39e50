/*
 * Footer row of the history lists; it carries no data, only its type.
 */
package com.evvolin.prirozo2.models;

public class HistoryFootholder implements HistoryItem {
    @Override
    public int getItemType() {
        return 163;
    }
}
