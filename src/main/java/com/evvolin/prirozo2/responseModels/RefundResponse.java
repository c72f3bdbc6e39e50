/*
 * Wraps the refund rows of a reply; the list is null when the reply lacks it.
 */
package com.evvolin.prirozo2.responseModels;

import com.evvolin.prirozo2.models.RefundHistory;

import java.util.List;

public class RefundResponse {
    private List<RefundHistory> transactions;

    public List<RefundHistory> getTransactions() {
        return transactions;
    }
}
