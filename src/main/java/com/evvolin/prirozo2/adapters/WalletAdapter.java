/*
 * Lists account balances as wallet rows, each with a name and a formatted balance. A wallet whose
 * transaction type equals AppConfig.APP_SETTING_WALLET is marked with a select background, a
 * visible icon and color_button_back text. Rows are built from item_wallent, and each tap on a row
 * goes to a listener given at construction, along with the row's name view and position. The
 * constructor stores the caller's list itself, so the adapter reads that same list.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.AccountBalance;
import com.evvolin.prirozo2.utils.Utils;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.UserHolder> {

    private Context context;
    private List<AccountBalance.AccountBalanceBean> list;
    private onUserItemClickListener onUserItemClickListener;
    private int pos = 0;
    public WalletAdapter(Context context, int pos, List<AccountBalance.AccountBalanceBean> list, WalletAdapter.onUserItemClickListener onUserItemClickListener) {
        this.context = context;
        this.list = list;
        this.pos = pos;
        this.onUserItemClickListener = onUserItemClickListener;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserHolder holder = new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_wallent, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(WalletAdapter.UserHolder holder, final int position ) {
        holder.item_uerName.setText(list.get(position).getName() );
        // The balance is turned into a string by concatenation, then passed through
        // formatTouchBalance and then formatMoney.
        holder.item_balance.setText(Utils.formatMoney(Utils.formatTouchBalance(list.get(position).getBalance()+"")));

        // Several rows can match, and each of them is highlighted. Every property set in one
        // branch is reset in the other, so recycled rows carry no stale styling.
        if (AppConfig.APP_SETTING_WALLET.equals(list.get(position).getTrans_type())){
            holder.item_root.setBackgroundColor(context.getResources().getColor(R.color.color_change_wallet_item_select_bg));
            holder.item_icon.setVisibility(View.VISIBLE);
            holder.item_uerName.setTextColor(context.getResources().getColor(R.color.color_button_back));
            holder.item_balance.setTextColor(context.getResources().getColor(R.color.color_button_back));
        }else {
            holder.item_root.setBackgroundColor(context.getResources().getColor(R.color.col01));
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            holder.item_icon.setVisibility(View.INVISIBLE);
            holder.item_uerName.setTextColor(context.getResources().getColor(R.color.color_bonus));
            holder.item_balance.setTextColor(context.getResources().getColor(R.color.color_bonus));
        }

        // The whole row listens for taps. A null listener ignores them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onUserItemClickListener != null)
                    onUserItemClickListener.onUserItemClick(holder.item_uerName, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner, non-static class holding the four views of item_wallent.
     */
    class UserHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_root;
        TextView  item_uerName;
        TextView item_balance;
        TextView item_icon;
        public UserHolder(View itemView) {
            super(itemView);
            item_root = itemView.findViewById(R.id.item_wallentRoot);
            item_icon = itemView.findViewById(R.id.item_wallentIcon);
            item_uerName = itemView.findViewById(R.id.item_wallentName);
            item_balance = itemView.findViewById(R.id.item_wallentbalance);
        }
    }


    public interface onUserItemClickListener{
        void onUserItemClick(View v, int position);
    }
}
