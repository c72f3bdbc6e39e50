/*
 * Wraps the transaction rows of a reply; the list is null when the reply lacks it.
 */
package com.evvolin.prirozo2.responseModels;

import com.evvolin.prirozo2.models.TransactionHistory;

import java.util.List;

public class TransactionResponse {
    private List<TransactionHistory> transactions;

    public List<TransactionHistory> getTransactions() {
        return transactions;
    }
}
