/*
 * Feeds an expandable list from two structures that are read together: parentList gives the order
 * and title of each group, and statusMap maps a title to that group's machines. Every count, item
 * and view is found by indexing parentList first and then looking the name up in statusMap, so the
 * two must match; updateAdapter replaces both at once. Each row reuses the view it is given by
 * rebinding it, or inflates a new one.
 */
package com.evvolin.prirozo2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.MachineStatusContentBinding;
import com.evvolin.prirozo2.databinding.MachineStatusTitleBinding;
import com.evvolin.prirozo2.models.RoomStatus;

import java.util.List;
import java.util.Map;

/**
 * Cycle status list: one group per room name (parentList), its machines from statusMap as
 * children, each with minutes left or finished.
 */
public class MachineStatusAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Keyed by the entries of parentList; a room name with no entry here counts as zero machines.
     */
    private Map<String, List<RoomStatus>> statusMap;
    private List<String> parentList;

    public MachineStatusAdapter(Context context, Map<String, List<RoomStatus>> statusMap, List<String> parentList) {
        this.mContext = context;
        this.statusMap = statusMap;
        this.parentList = parentList;
    }

    /**
     * Keeps the given references rather than copying them, then tells the list view to query
     * counts and rows again.
     */
    public void updateAdapter(Map<String, List<RoomStatus>> statusMap, List<String> parentList) {
        this.statusMap = statusMap;
        this.parentList = parentList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A room missing from the map gives 0 instead of failing, so an empty group still shows
        // its title.
        List<RoomStatus> machines = statusMap.get(parentList.get(groupPosition));
        return machines == null ? 0 : machines.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list view only asks for a child below getChildrenCount, which is at least 1 only
        // when the room has a machine list.
        return statusMap.get(parentList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (the first machine of every room is 0), and hasStableIds
        // returning false keeps the list view from relying on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MachineStatusTitleBinding binding = convertView == null
                ? MachineStatusTitleBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : MachineStatusTitleBinding.bind(convertView);
        binding.tvRoomName.setText(parentList.get(groupPosition));
        return binding.getRoot();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MachineStatusContentBinding binding = convertView == null
                ? MachineStatusContentBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : MachineStatusContentBinding.bind(convertView);
        // The remaining time is in milliseconds and integer division drops the seconds: 1,559,000
        // ms gives 1559 s, then 25 min.
        RoomStatus status = (RoomStatus) getChild(groupPosition, childPosition);
        // e.g. "Machine #005  Washer  25 min"; a machine in its finished hour shows "Finished".
        String time = status.isInHour() ? mContext.getString(R.string.rs_st_finished)
                : status.getRemainingTime() / 1000 / 60 + " min";
        // The row text is a prefix, the label id, the dryer or washer name chosen by isDryer, and
        // the time, joined by two spaces each.
        binding.tvMachineInfo.setText(mContext.getString(R.string.rs_machine_jin) + status.getLabelId() + "  "
                + mContext.getString(status.isDryer() ? R.string.sr2_fragment_dryer : R.string.sr2_fragment_washer)
                + "  " + time);
        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows only display status and cannot be clicked.
        return false;
    }
}
