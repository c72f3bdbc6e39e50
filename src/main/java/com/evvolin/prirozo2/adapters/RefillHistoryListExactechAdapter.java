/*
 * Turns each refill record into a list row that shows date, amount, a masked card and a coloured
 * status. getView reuses a recycled row by rebinding it, and otherwise inflates a new one. The
 * card is cut to its last four characters before formatting. The status code string picks both the
 * label and its colour.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.HistoryRefundItemBinding;
import com.evvolin.prirozo2.models.RefundHistory;

import java.util.List;

/**
 * ListView rows of the account refill history: date, amount, status and the card's last four
 * digits, shown as the refund history shows them.
 */
public class RefillHistoryListExactechAdapter extends ArrayAdapter<RefundHistory> {
    private final Context context;

    public RefillHistoryListExactechAdapter(Context context, List<RefundHistory> histories) {
        // Resource 0 because getView inflates its own layout and never uses the base adapter's
        // default row.
        super(context, 0, histories);
        this.context = context;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        HistoryRefundItemBinding b = view == null
                ? HistoryRefundItemBinding.inflate(LayoutInflater.from(context), parent, false)
                : HistoryRefundItemBinding.bind(view);
        RefundHistory h = getItem(pos);
        b.historyRefundDate.setText(h.getDate());
        b.historyRefundMoney.setText(h.getMoney());
        String bank = h.getBankCard();
        // For example "4111222233334444" becomes "4444"; a card of four characters or fewer is
        // shown whole.
        if (bank != null && bank.length() > 4) {
            bank = bank.substring(bank.length() - 4);
        }
        // A null or empty card leaves the field blank; otherwise the digits fill the starstarstar
        // format string.
        b.historyBankCard.setText(bank == null || bank.isEmpty() ? "" : String.format(context.getString(R.string.starstarstar), bank));
        // A null status becomes "" because a switch on a null String throws a
        // NullPointerException.
        String status = h.getStatus() == null ? "" : h.getStatus();
        switch (status) {
            case "0":
                b.historyRefundStatus.setText(R.string.submitted);
                b.historyRefundStatus.setTextColor(context.getResources().getColor(R.color.color_blue));
                break;
            case "1":
                b.historyRefundStatus.setText(R.string.processed);
                b.historyRefundStatus.setTextColor(context.getResources().getColor(R.color.color_green));
                break;
            case "2":
            // Codes "2" and "3" share the declined label and red.
            case "3":
                b.historyRefundStatus.setText(R.string.declined);
                b.historyRefundStatus.setTextColor(context.getResources().getColor(R.color.color_red));
                break;
            case "4":
                b.historyRefundStatus.setText(R.string.deleted_by_admin);
                b.historyRefundStatus.setTextColor(context.getResources().getColor(R.color.col03));
                break;
            default:
                // Any other code, including empty, shows no status text.
                b.historyRefundStatus.setText("");
        }
        return b.getRoot();
    }
}
