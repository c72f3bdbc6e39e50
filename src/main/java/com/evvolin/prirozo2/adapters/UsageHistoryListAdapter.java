/*
 * Shows usage history rows, each an amount and a date, mixed with blank placeholders 80 dp tall in
 * a RecyclerView. The adapter owns one list. setData replaces it, and the two addData overloads
 * extend it by one item or by many, each redrawing everything. Each item's getItemType chooses its
 * row: 161 gives a usage row and every other code gives a placeholder.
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
import com.evvolin.prirozo2.models.UsageHistory;
import com.evvolin.prirozo2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UsageHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HistoryItem> mData = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than 161 yields a placeholder, so every item gets a view.
        if (viewType == 161) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_usage_item, parent, false);
            return new ViewHolder(root);
        } else {
            FrameLayout root = new FrameLayout(parent.getContext());
            root.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Utils.dip2px(parent.getContext(),80)));
            return new Placeholder(root);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder)holder;
            // Only type 161 reaches this cast, so items of that type must be UsageHistory.
            UsageHistory item = (UsageHistory) mData.get(position);
            viewHolder.history_usage_money.setText(item.getMoney());
            viewHolder.history_usage_date.setText(item.getDate());
        }
    }

    public void setData(List<HistoryItem> list){
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(HistoryItem item){
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends a batch after the existing items. Only setData clears the list.
     */
    public void addData(List<HistoryItem> list){
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Placeholder extends RecyclerView.ViewHolder{

        public Placeholder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView history_usage_money;
        private TextView history_usage_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            history_usage_money = itemView.findViewById(R.id.history_usage_money);
            history_usage_date = itemView.findViewById(R.id.history_usage_date);
        }
    }
}
