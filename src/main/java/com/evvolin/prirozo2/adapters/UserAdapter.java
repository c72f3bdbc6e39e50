/*
 * Lists user names in a RecyclerView and passes name taps to a listener given at construction. The
 * row at one fixed index is coloured color_bonus and the rest col11. That index is set only in the
 * constructor, so a tap does not move the highlight.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.R;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserHolder> {

    private Context context;
    private List<String> list;
    private onUserItemClickListener onUserItemClickListener;
    /**
     * Index of the highlighted row. An index outside the list highlights nothing.
     */
    private int pos = 0;
    public UserAdapter(Context context, int pos, List<String> list, onUserItemClickListener onUserItemClickListener) {
        this.context = context;
        this.list = list;
        this.pos = pos;
        this.onUserItemClickListener = onUserItemClickListener;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserHolder holder = new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_user, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(UserHolder holder, final int position) {

        holder.item_uerName.setText(list.get(position) );
        // Both branches set a colour, so a recycled view never keeps the highlight of its previous
        // row.
        if (position == pos){
            holder.item_uerName.setTextColor(context.getResources().getColor(R.color.color_bonus));
        }else {
            holder.item_uerName.setTextColor(context.getResources().getColor(R.color.col11));
        }

        holder.item_uerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener a tap does nothing. Otherwise the listener gets the name
                // view and the position bound here.
                if(onUserItemClickListener != null)
                    onUserItemClickListener.onUserItemClick(holder.item_uerName, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class UserHolder extends RecyclerView.ViewHolder {
        TextView  item_uerName;

        public UserHolder(View itemView) {
            super(itemView);
            item_uerName = itemView.findViewById(R.id.item_uerName);
        }
    }


    public interface onUserItemClickListener{
        void onUserItemClick(View v, int position);
    }
}
