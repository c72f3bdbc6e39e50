/*
 * Drives a RecyclerView of transaction history built from one list of HistoryItem entries whose
 * getItemType picks the row. Type 161 is a record showing amount, time and sub-user, 162 is an
 * empty 80 dp frame, and 163 is a footer inflated from item_history_foot. Record rows cast their
 * item to HistoryRecord.SubBean. They show a QR code button only when the QR timeout saved in
 * ConfigManager matches that transaction and the current user and its span is under
 * QRCodeTimeoutBySave.TIMEOUT. Tapping the button calls the registered OnQRCodeClickListener,
 * which receives no row data.
 */
package com.evvolin.prirozo2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.HistoryItem;
import com.evvolin.prirozo2.models.QRCodeTimeoutBySave;
import com.evvolin.prirozo2.responseModels.HistoryRecord;
import com.evvolin.prirozo2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Bulk SubBean lists and single HistoryItem adds share this one ordered list, so list
     * positions are the adapter positions.
     */
    private List<HistoryItem> list = new ArrayList<>();

    public void setData(List<HistoryRecord.SubBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes without notifying the RecyclerView, so callers must trigger a refresh themselves.
     * Returns List.remove's boolean result, boxed as an Object.
     */
    public Object removeData(Object o) {
        return list.remove(o);
    }

    public void addData(List<HistoryRecord.SubBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(HistoryItem item) {
        this.list.add(item);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 161) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_history, parent, false);
            return new HistoryHolder(view);
        } else if (viewType == 162) {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(parent.getContext(), 80)));
            return new Placeholder(layout);
        } else if (viewType == 163) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_foot, parent, false);
            return new HistoryFootHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryHolder) {
            HistoryHolder h = (HistoryHolder) holder;
            HistoryRecord.SubBean item = (HistoryRecord.SubBean) list.get(position);
            h.tv_money.setText(Utils.toCurrency(item.getTransaction_amount()));
            h.tv_date.setText(item.getTransaction_time());
            h.tv_user.setText((item.getSub_user()));
            // The saved timeout is read again on every bind, so the button follows the latest
            // saved value as rows scroll back into view.
            QRCodeTimeoutBySave timeoutBySave = ConfigManager.getQRCodeTimeout();
            // The null check comes first and && short-circuits, so the other tests run only when a
            // timeout is saved. Example: start 1000 and end 5000 give a span of 4000. The button
            // then shows only if TIMEOUT is above 4000, the transaction times match exactly, and
            // the saved user id equals AppConfig.USER_ID.
            if (timeoutBySave != null && timeoutBySave.getTransTime().equals(item.getTransaction_time()) &&
                    timeoutBySave.getTimeoutEnd() - timeoutBySave.getTimeoutStart() < QRCodeTimeoutBySave.TIMEOUT
                    && timeoutBySave.getUserId().equals(AppConfig.USER_ID)) {
                h.tv_qrcode.setVisibility(View.VISIBLE);
            } else {
                // Visibility is reset explicitly because a recycled holder may still be showing
                // the button from another row.
                h.tv_qrcode.setVisibility(View.GONE);
            }
            // The listener field is read at click time, so a listener set after binding still
            // takes effect.
            h.tv_qrcode.setOnClickListener(v -> {
                if (mOnQRCodeClickListener != null) {
                    mOnQRCodeClickListener.onQRCodeClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getItemType();
    }

    static class Placeholder extends RecyclerView.ViewHolder {
        public Placeholder(View view) {
            super(view);
        }
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        TextView tv_money, tv_date, tv_user;
        Button tv_qrcode;

        public HistoryHolder(View view) {
            super(view);
            tv_money = view.findViewById(R.id.tv_money);
            tv_date = view.findViewById(R.id.tv_date);
            tv_user = view.findViewById(R.id.tv_user);
            tv_qrcode = view.findViewById(R.id.tv_qr);
        }
    }

    /**
     * Footer rows are never bound in onBindViewHolder, so tv_foot keeps the text its layout
     * defines.
     */
    class HistoryFootHolder extends RecyclerView.ViewHolder {
        TextView tv_foot;

        public HistoryFootHolder(View view) {
            super(view);
            tv_foot = view.findViewById(R.id.tv_foot);
        }
    }

    private OnQRCodeClickListener mOnQRCodeClickListener;

    public void setOnQRCodeClickListener(OnQRCodeClickListener listener) {
        mOnQRCodeClickListener = listener;
    }

    public interface OnQRCodeClickListener {
        void onQRCodeClick();
    }
}
