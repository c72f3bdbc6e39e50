/*
 * Lists washers through an ArrayAdapter, showing each as a numbered name with its status text,
 * plus an icon and a colour chosen by that status. The constructor sorts the given list in place
 * by washer name read as an integer, so the rows and the caller's list share that order.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.models.Washer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WasherListAdapter extends ArrayAdapter<Washer> {
    private final Context context;
    private final List<Washer> washers;

    public WasherListAdapter(Context context, List<Washer> washers){
        super(context, 0, washers);
        this.context = context;
        this.washers = washers;
        // Names are compared as numbers, so "9" comes before "10", where a text sort would put
        // "10" first. Every name must parse as an integer or the sort throws
        // NumberFormatException. Washers with equal numbers keep their relative order.
        Collections.sort(washers, new Comparator<Washer>() {
            @Override
            public int compare(Washer washer, Washer t1) {
                if(Integer.valueOf(washer.getWasherName()) > Integer.valueOf(t1.getWasherName())){
                    return 1;
                }else if(Integer.valueOf(washer.getWasherName()) < Integer.valueOf(t1.getWasherName())){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent){
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.washer_item, parent , false);
        final ImageView imItem = rowView.findViewById(R.id.rs_ws_icon);
        final TextView txName = rowView.findViewById(R.id.rs_ws_name);
        final TextView txStatus = rowView.findViewById(R.id.rs_ws_status);
        // The washer's name is filled into the washer string format.
        txName.setText(String.format(context.getString(R.string.washer), washers.get(pos).getWasherName()));
        txStatus.setText(washers.get(pos).getWasherStatus());
        // Matching is exact and case-sensitive. "Available" is green, "Finished" is gray, "In Use"
        // is red, and any other status, null included, gets the out icon in gray.
        if("Available".equals(washers.get(pos).getWasherStatus())){
            imItem.setImageResource(R.drawable.ic_washer_avail);
            txStatus.setTextColor(getContext().getResources().getColor(R.color.color_green));
        }else if("Finished".equals(washers.get(pos).getWasherStatus())){
            imItem.setImageResource(R.drawable.ic_washer_finished);
            txStatus.setTextColor(getContext().getResources().getColor(R.color.color_cgray));
        }else if("In Use".equals(washers.get(pos).getWasherStatus())){
            imItem.setImageResource(R.drawable.ic_washer_inuse);
            txStatus.setTextColor(getContext().getResources().getColor(R.color.color_red));
        }else{
            imItem.setImageResource(R.drawable.ic_washer_out);
            txStatus.setTextColor(getContext().getResources().getColor(R.color.color_cgray));
        }
        return rowView;
    }

}
