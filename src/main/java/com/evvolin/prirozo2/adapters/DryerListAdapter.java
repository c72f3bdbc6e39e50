/*
 * Shows a list of dryers, each with its number, its status text, and an icon and color chosen by
 * that status. The constructor sorts the given list by the numeric value of each dryer's name
 * before anything is drawn, and getView reads rows from that sorted list. "Available", "Finished"
 * and "In Use" each have their own icon, and any other status shows ic_dryer_out in gray.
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
import com.evvolin.prirozo2.models.Dryer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DryerListAdapter extends ArrayAdapter<Dryer> {
    private final Context context;
    private final List<Dryer> dryers;

    public DryerListAdapter(Context context, List<Dryer> dryers) {
        super(context, 0, dryers);
        this.context = context;
        // The same list object goes to super and is kept here, so sorting it in place also orders
        // what ArrayAdapter reports for each position.
        this.dryers = dryers;
        // sort list on numeric dryer name
        Collections.sort(this.dryers, new Comparator<Dryer>() {
            @Override
            public int compare(Dryer lhs, Dryer rhs) {
                // Names are parsed with Integer.valueOf, so every name must be a decimal integer
                // or the constructor throws NumberFormatException. Parsing puts "2" before "10",
                // where string order would not.
                if (Integer.valueOf(lhs.getDryerName()) > Integer.valueOf(rhs.getDryerName()))
                    return 1;
                else if (Integer.valueOf(lhs.getDryerName()) < Integer.valueOf(rhs.getDryerName()))
                    return -1;
                else
                    return 0;
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dryer_item, parent, false);

        ImageView dr_icon = view.findViewById(R.id.rs_dr_icon);
        TextView dr_name = view.findViewById(R.id.rs_dr_name);
        TextView dr_status = view.findViewById(R.id.rs_dr_status);

        String dryer_name = dryers.get(position).getDryerName();
        String dryer_status = dryers.get(position).getDryerStatus();
        dr_name.setText(String.format(context.getString(R.string.dryer), dryer_name));
        dr_status.setText(dryers.get(position).getDryerStatus());
        // The matches are exact and case-sensitive. The literal comes first, so a null status
        // falls through to the else branch instead of throwing.
        if ("Available".equals(dryer_status)) {
            dr_icon.setImageResource(R.drawable.ic_dryer_avail);
            dr_status.setTextColor(getContext().getResources().getColor(R.color.color_green));
        } else if ("Finished".equals(dryer_status)) {
            dr_icon.setImageResource(R.drawable.ic_dryer_finished);
            dr_status.setTextColor(getContext().getResources().getColor(R.color.color_cgray));
        } else if ("In Use".equals(dryer_status)) {
            dr_icon.setImageResource(R.drawable.ic_dryer_inuse);
            dr_status.setTextColor(getContext().getResources().getColor(R.color.color_red));
        } else {
            dr_icon.setImageResource(R.drawable.ic_dryer_out);
            dr_status.setTextColor(getContext().getResources().getColor(R.color.color_cgray));
        }
        return view;
    }
}
