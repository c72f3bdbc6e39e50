/*
 * Shows transaction history in a RecyclerView, interleaving transaction rows with blank
 * placeholders 80 dp tall. setData replaces the list and addData appends one item, and each is
 * followed by a full redraw. Each item's own type code drives getItemViewType: onCreateViewHolder
 * turns 161 into a transaction row and 162 into a placeholder. onBindViewHolder fills transaction
 * rows with the date, amount and card text exactly as given.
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
import com.evvolin.prirozo2.models.TransactionHistory;
import com.evvolin.prirozo2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list mixes item kinds. An item with type 161 is cast to TransactionHistory when it is
     * bound.
     */
    private List<HistoryItem> mData = new ArrayList<>();

    /**
     * Clearing first leaves exactly the given transactions. The parameter shadows the field.
     */
    public void setData(List<TransactionHistory> mData){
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
        if (viewType == 161) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_trasaction_item, parent, false);
            return new ContentHolder(root);
        } else if (viewType == 162) {
            FrameLayout root = new FrameLayout(parent.getContext());
            // The width matches the parent, and the height is 80 dp converted to pixels for the
            // device.
            root.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Utils.dip2px(parent.getContext(),80)));
            return new Placeholder(root);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ContentHolder){
            ContentHolder contentHolder = (ContentHolder)holder;
            TransactionHistory h = (TransactionHistory) mData.get(position);
            contentHolder.date.setText(h.getDate());
            contentHolder.money.setText(h.getMoney());
            // The card text is shown in full, not reduced to its last four characters as in the
            // refund list.
            contentHolder.card.setText(h.getCard());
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

    static class Placeholder extends RecyclerView.ViewHolder{

        public Placeholder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the three text views found in history_trasaction_item.
     */
    static class ContentHolder extends RecyclerView.ViewHolder{
        private TextView date;
        private TextView money;
        private TextView card;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.history_trasaction_date);
            money = itemView.findViewById(R.id.history_money);
            card = itemView.findViewById(R.id.history_card);
        }
    }
}
