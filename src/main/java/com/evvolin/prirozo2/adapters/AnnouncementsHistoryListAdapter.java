/*
 * Feeds a RecyclerView with announcement history entries mixed with blank spacer rows. Each entry
 * is a HistoryItem whose getItemType picks the row: 161 inflates an announcement row showing title
 * and update time, and 162 builds an empty 120 dp frame. Bulk data arrives as
 * HistoryMessageResponse.MsgsBean lists, and binding casts content rows back to MsgsBean to read
 * them. A click on an announcement row hands that message's id to the registered
 * OnItemClickListener.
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
import com.evvolin.prirozo2.responseModels.HistoryMessageResponse;
import com.evvolin.prirozo2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementsHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Bulk setters and single adds share this one ordered list, so list positions are the adapter
     * positions.
     */
    private List<HistoryItem> mData = new ArrayList<>();

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Clears before adding, so a refresh replaces the rows instead of appending duplicates.
     */
    public void setData(List<HistoryMessageResponse.MsgsBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<HistoryMessageResponse.MsgsBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes without calling notifyDataSetChanged, so the caller must notify afterwards for the
     * screen to change. Returns List.remove's boolean result, boxed as an Object.
     */
    public Object removeData(Object o) {
        return mData.remove(o);
    }

    /**
     * Appends any HistoryItem, not only a MsgsBean, at the end and redraws all rows.
     */
    public void addData(HistoryItem item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 161) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_announcements, parent, false);
            return new ContentHolder(view);
        } else if (viewType == 162) {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(parent.getContext(), 120)));
            return new Placeholder(layout);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentHolder) {
            ContentHolder h = (ContentHolder) holder;
            // Only type 161 items reach here as a ContentHolder, and this cast assumes every such
            // item is a MsgsBean.
            HistoryMessageResponse.MsgsBean item = (HistoryMessageResponse.MsgsBean) mData.get(position);
            h.item_title.setText(item.getTitle());
            h.item_date.setText(item.getUpdated_time());
            // The listener field is read at click time rather than bind time, so a listener set
            // after binding still receives clicks.
            h.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClicked(item.getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored type code unchanged; onCreateViewHolder builds rows only for 161 and
        // 162.
        return mData.get(position).getItemType();
    }

    static class Placeholder extends RecyclerView.ViewHolder {
        public Placeholder(View view) {
            super(view);
        }
    }

    static class ContentHolder extends RecyclerView.ViewHolder {
        private TextView item_title, item_date;

        public ContentHolder(View view) {
            super(view);
            item_title = view.findViewById(R.id.item_title);
            item_date = view.findViewById(R.id.item_date);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(String id);
    }
}
