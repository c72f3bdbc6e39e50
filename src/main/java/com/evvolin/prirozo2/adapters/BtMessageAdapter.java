/*
 * Supplies an adapter-backed list of text messages, each shown next to a tinted star icon.
 * Messages longer than 72 characters use the item_btmessage2 layout, and all others use
 * item_btmessage. Declaring two view types keeps recycled rows from crossing between the two
 * layouts. Each layout has its own holder class cached in the row's tag, so a reused row skips the
 * findViewById lookups.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvolin.prirozo2.R;

import java.util.ArrayList;
import java.util.List;

public class BtMessageAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<String> mList;
    private Context context;

    public BtMessageAdapter(Context context, List<String> mList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem never work on null.
        if (mList != null) {
            this.mList = mList;
        } else {
            this.mList = new ArrayList<>();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Length counts chars: an 80-char message gives type 0 (the item_btmessage2 layout), while
        // a 72-char one gives type 1.
        if (mList.get(position).length() > 72) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getCount() {
        // Gives the same result as returning size directly; an empty list yields 0.
        if (mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns. The list then only passes
     * back a convertView of the same type, which keeps the tag casts below valid.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_btmessage, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // Reusing the holder stored with setTag avoids repeating findViewById on recycled
                // rows.
                holder = (ViewHolder) convertView.getTag();
            }

            // Resolves the color resource to its color value, which is what setColorFilter
            // expects.
            holder.item_btmessage_star.setColorFilter(context.getResources().getColor(R.color.color_textline_click));
            holder.item_btmessage_tv.setText(mList.get(position));
            return convertView;
        } else {
            // Binds exactly like the short-message branch; only the inflated layout and holder
            // class differ.
            ViewHolder2 holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_btmessage2, parent, false);
                holder = new ViewHolder2(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            holder.item_btmessage_star.setColorFilter(context.getResources().getColor(R.color.color_textline_click));
            holder.item_btmessage_tv.setText(mList.get(position));
            return convertView;
        }
    }

    private final class ViewHolder {
        TextView item_btmessage_tv;
        ImageView item_btmessage_star;

        public ViewHolder(View view) {
            item_btmessage_tv = view.findViewById(R.id.item_btmessage_tv);
            item_btmessage_star = view.findViewById(R.id.item_btmessage_star);
        }
    }

    /**
     * Has the same fields as ViewHolder. It is a separate type so each layout's rows carry their
     * own holder class.
     */
    private final class ViewHolder2 {
        TextView item_btmessage_tv;
        ImageView item_btmessage_star;

        public ViewHolder2(View view) {
            item_btmessage_tv = view.findViewById(R.id.item_btmessage_tv);
            item_btmessage_star = view.findViewById(R.id.item_btmessage_star);
        }
    }
}
