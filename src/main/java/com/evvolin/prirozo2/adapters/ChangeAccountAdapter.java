/*
 * Binds ChangeAccountResponse.DataBean items to item_account rows and shows the check mark for
 * those whose isSeleted is true. A tap on a row reports its position to the onMainSubOnclick
 * listener. The adapter never changes the selection itself, so the caller updates the beans and
 * notifies the adapter.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.models.ChangeAccountResponse;

import java.util.List;

/**
 * Lists the accounts the user can act as, by email; the selected one shows the check mark.
 */
public class ChangeAccountAdapter extends RecyclerView.Adapter<ChangeAccountAdapter.VH> {

    private Context context;
    private List<ChangeAccountResponse.DataBean> list;
    private onMainSubOnclick onMainSubOnclick;

    public ChangeAccountAdapter(Context context, List<ChangeAccountResponse.DataBean> list) {
        this.context = context;
        // The list is used as given; later changes show only after the caller notifies the
        // adapter.
        this.list = list;
    }

    public void setOnMainSubOnclick(onMainSubOnclick onMainSubOnclick) {
        this.onMainSubOnclick = onMainSubOnclick;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_account, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        ChangeAccountResponse.DataBean bean = list.get(position);
        holder.tvAccount.setText(bean.getEmail());
        // INVISIBLE keeps the check mark's space, so the emails stay aligned whether or not a row
        // is selected.
        holder.ivSelect.setVisibility(bean.isSeleted() ? View.VISIBLE : View.INVISIBLE);
        holder.llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set; the position is read at tap time, not
                // when the row was bound.
                if (onMainSubOnclick != null)
                    onMainSubOnclick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        TextView tvAccount;
        LinearLayout llSelect;
        ImageView ivSelect;

        VH(View itemView) {
            super(itemView);
            // Bound by ChangeAccountAdapter$VH_ViewBinding
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onMainSubOnclick {
        void onItemClick(int position);
    }
}
