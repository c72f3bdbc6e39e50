/*
 * Shows a refund history list in a RecyclerView, mixing refund rows with blank placeholder rows of
 * fixed height. Callers fill the adapter's single list with setData, which replaces everything, or
 * with addData, which appends one item, and each change redraws the whole list. getItemViewType
 * reads each item's own type code, onCreateViewHolder builds the row for that code, and
 * onBindViewHolder fills only refund rows with a date, an amount, a masked card and a coloured
 * status word.
 */
package com.evvolin.prirozo2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.models.HistoryItem;
import com.evvolin.prirozo2.models.RefundHistory;
import com.evvolin.prirozo2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RefundHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Refunds and placeholders share this list. Any item whose type is 161 is cast to
     * RefundHistory when it is bound, so only refunds may carry that code.
     */
    private List<HistoryItem> mData = new ArrayList<>();

    /**
     * The parameter shadows the field, so this.mData is the adapter's own list. Clearing it before
     * addAll leaves exactly the given refunds, and later changes to the caller's list do not reach
     * the adapter.
     */
    public void setData(List<RefundHistory> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }
    public void addData(HistoryItem data){
        mData.add(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 161 inflates the refund row. Type 162 builds an empty FrameLayout that spans the
        // parent's width and is 80 dp tall, converted to pixels by Utils.dip2px.
        if (viewType == 161) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_refund_item, parent, false);
            return new ContentHolder(root);
        } else if (viewType == 162) {
            FrameLayout root = new FrameLayout(parent.getContext());
            root.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Utils.dip2px(parent.getContext(),80)));
            return new Placeholder(root);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ContentHolder){
            ContentHolder contentHolder = (ContentHolder)holder;
            // The cast holds because a ContentHolder is only created for type 161.
            RefundHistory h = (RefundHistory) mData.get(position);
            contentHolder.date.setText(h.getDate());
            contentHolder.money.setText(h.getMoney());
            String bank = h.getBankCard();
            // Shows only the last four characters of the card, e.g. "1234567890" becomes "7890"; a
            // card of four characters or fewer is shown whole. When the card is null or empty, the
            // text is cleared.
            if(bank!=null &!"".equals(bank)){
                String showNumber = bank;
                if(bank.length() > 4) {
                    showNumber = bank.substring(bank.length() - 4, bank.length());
                }
                contentHolder.bankCard.setText(String.format(holder.itemView.getContext().getString(R.string.starstarstar), showNumber));
            } else {
                contentHolder.bankCard.setText("");
            }
            // The status arrives as text. Any value outside "0" to "4" leaves status at -1, which
            // falls to the default branch.
            String sss = h.getStatus();
            int status = -1;
            switch (sss){
                case "0":
                    status = 0;
                    break;
                case "1":
                    status = 1;
                    break;
                case "2":
                    status = 2;
                    break;
                case "3":
                    status = 3;
                    break;
                case "4":
                    status = 4;
                    break;
            }
            // Codes 2 and 3 share the declined label and red colour, and 4 shows deleted by admin
            // in col03. Any other code clears the label.
            switch (status){
                case 0:
                    contentHolder.status.setText(holder.itemView.getContext().getString(R.string.submitted));
                    contentHolder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_blue));
                    break;
                case 1:
                    contentHolder.status.setText(holder.itemView.getContext().getString(R.string.processed));
                    contentHolder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_green));
                    break;
                case 2:
                case 3:
                    contentHolder.status.setText(holder.itemView.getContext().getString(R.string.declined));
                    contentHolder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_red));
                    break;
                case 4:
                    contentHolder.status.setText(holder.itemView.getContext().getString(R.string.deleted_by_admin));
                    contentHolder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.col03));
                    break;
                default:
                    contentHolder.status.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    /**
     * A blank spacer row with nothing to bind.
     */
    static class Placeholder extends RecyclerView.ViewHolder{

        public Placeholder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the four text views of history_refund_item, so binding does not search the layout
     * again.
     */
    static class ContentHolder extends RecyclerView.ViewHolder{
        TextView date;
        TextView money;
        TextView status;
        TextView bankCard;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.history_refund_date);
            money = itemView.findViewById(R.id.history_refund_money);
            status = itemView.findViewById(R.id.history_refund_status);
            bankCard = itemView.findViewById(R.id.history_bank_card);
        }
    }
}
