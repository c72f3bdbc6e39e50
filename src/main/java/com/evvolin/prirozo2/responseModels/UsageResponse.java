package com.evvolin.prirozo2.responseModels;

import com.evvolin.prirozo2.models.HistoryItem;
import com.evvolin.prirozo2.models.UsageHistory;

import java.util.ArrayList;
import java.util.List;

public class UsageResponse {
    /**
     * Gson needs the concrete element type; callers take the rows as HistoryItem.
     */
    private List<UsageHistory> usage_histories;

    public List<HistoryItem> getUsageHistories() {
        return new ArrayList<HistoryItem>(usage_histories);
    }
}
