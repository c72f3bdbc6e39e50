/*
 * Shows the room's machines as a flat list of WasherBean rows, sized across a grid by
 * bindAdapterToRecyclerView. setNewData must come before the first bind, because header rows read
 * their counts from the stored RoomStatesBean. Each machine cell runs its own CountDownTimer,
 * computed from the response time and the server's left time. The timer is cancelled whenever the
 * holder is rebound or recycled, or when destroy is called. Bell taps change isSub in place and
 * hand the whole list to the activity's refreshLocalData.
 */
package com.evvolin.prirozo2.RoomStatus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.RoomStatesItemTopBinding;
import com.evvolin.prirozo2.databinding.WasherItemNewBinding;
import com.evvolin.prirozo2.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the room's machines. Group header rows (empty label, a type name) span both columns;
 * every machine cell counts down its own left time and, for washers and dryers, offers the
 * reminder bell that books the cycle end through the activity.
 */
public class CountDownTimerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_MACHINE = 1;

    /**
     * The concrete activity type is needed for refreshLocalData, isBookFive and showDialog.
     */
    private final NewRoomStatusActivity activity;
    /**
     * setNewData keeps the caller's list itself, and bell taps change its beans in place.
     */
    private List<WasherBean> list = new ArrayList<>();
    /**
     * Null until setNewData; header binding reads it through groupCount.
     */
    private RoomStatesBean bean;
    // Every holder created, so destroy() can stop the timers still running
    private final List<MachineHolder> holders = new ArrayList<>();

    public CountDownTimerAdapter(NewRoomStatusActivity activity) {
        this.activity = activity;
    }

    public void bindAdapterToRecyclerView(RecyclerView rv) {
        // The RecyclerView must already have a GridLayoutManager, or this cast fails.
        final GridLayoutManager manager = (GridLayoutManager) rv.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header row takes the whole row and a machine takes one cell.
                return getItemViewType(position) == TYPE_TOP ? manager.getSpanCount() : 1;
            }
        });
        rv.setAdapter(this);
    }

    public void setNewData(List<WasherBean> list, RoomStatesBean bean) {
        this.list = list;
        this.bean = bean;
        // Rebinds every visible row; each machine bind cancels the old timer and starts a new one
        // from the current clock.
        notifyDataSetChanged();
    }

    public void destroy() {
        // holders never shrinks, so recycled holders are included. Calling cancelTimer on a holder
        // with no timer does nothing.
        for (MachineHolder h : holders) {
            h.cancelTimer();
        }
    }

    @Override
    public int getItemViewType(int position) {
        WasherBean wb = list.get(position);
        // A row is a header only when lableid is empty and typeName is set; a row with both empty
        // is drawn as a machine.
        return TextUtils.isEmpty(wb.lableid) && !TextUtils.isEmpty(wb.typeName) ? TYPE_TOP : TYPE_MACHINE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TOP) {
            return new TopHolder(RoomStatesItemTopBinding.inflate(inflater, parent, false));
        }
        MachineHolder holder = new MachineHolder(WasherItemNewBinding.inflate(inflater, parent, false));
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WasherBean wb = list.get(position);
        if (holder instanceof TopHolder) {
            RoomStatesItemTopBinding b = ((TopHolder) holder).b;
            int[] count = groupCount(wb.machineType);
            b.itemTopIf.setText(wb.typeName);
            // Same wording as the older room status screen
            b.rsWsAvailable.setText(count[0] + " of " + count[1] + " Available");
        } else {
            bindMachine((MachineHolder) holder, wb);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof MachineHolder) {
            ((MachineHolder) holder).cancelTimer();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // Available and total count of a header's group, from the room status response
    private int[] groupCount(int machineType) {
        RoomStatesBean.DataBean d = bean.getData();
        switch (machineType) {
            case 3:
                return new int[]{d.getVending_api_available(), d.getVending_api_total()};
            case 4:
                return new int[]{d.getVending_machine_available(), d.getVending_machine_total()};
            case 5:
                return new int[]{d.getUltra_pulse_available(), d.getUltra_pulse_total()};
            case 6:
                return new int[]{d.getGame_available(), d.getGame_total()};
            case 7:
                return new int[]{d.getUniversal_pulse_available(), d.getUniversal_pulse_total()};
            default:
                return new int[]{0, 0};
        }
    }

    private void bindMachine(final MachineHolder h, WasherBean wb) {
        final WasherItemNewBinding b = h.b;
        boolean isWasherOrDryer = wb.machineType == 1 || wb.machineType == 2;
        if (wb.machineType == 1) {
            b.rsWsName.setText(String.format(activity.getString(R.string.washer), wb.lableid));
        } else if (wb.machineType == 2) {
            b.rsWsName.setText(String.format(activity.getString(R.string.dryer), wb.lableid));
        } else {
            b.rsWsName.setText(wb.lableid);
        }
        b.rsWsStatus.setText(wb.status_text);
        b.rsWsIcon.setVisibility(isWasherOrDryer ? View.VISIBLE : View.GONE);
        b.rsVdIcon.setVisibility(isWasherOrDryer ? View.GONE : View.VISIBLE);
        if (isWasherOrDryer) {
            b.rsWsIcon.setImageResource(machineIcon(wb));
        }

        // The holder may come from another row, so its old timer is stopped before this row's time
        // is computed.
        h.cancelTimer();
        long left = leftMillis(wb);
        // The bell is offered only for washers and dryers that are still running
        b.rsWsSub.setVisibility(isWasherOrDryer && left > 0 ? View.VISIBLE : View.GONE);
        // A booked reminder shows the bell in full, an unbooked one dimmed
        b.icNotiRsWs.setAlpha(Boolean.TRUE.equals(wb.isSub) ? 1f : 0.4f);
        b.rsWsSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, so it follows rows that have moved since
                // binding.
                onBellClick(h.getAdapterPosition());
            }
        });
        if (left > 0) {
            b.rsWsLefttime.setText(formatLeft(left));
            // Ticks once a second. onFinish only clears the time and hides the bell; the status
            // text and icon stay until the next bind.
            h.timer = new CountDownTimer(left, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    b.rsWsLefttime.setText(formatLeft(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    b.rsWsLefttime.setText("");
                    b.rsWsSub.setVisibility(View.GONE);
                }
            }.start();
        } else {
            b.rsWsLefttime.setText("");
        }
    }

    // Washer and dryer status codes are mapped the same way as the older room status list
    private int machineIcon(WasherBean wb) {
        // An empty status, or one the map does not cover, falls through to the out-of-order icon.
        String status = TextUtils.isEmpty(wb.washerStatus) ? "" : Utils.machineStatusMap(wb.washerStatus);
        boolean dryer = wb.machineType == 2;
        switch (status) {
            case "Available":
                return dryer ? R.drawable.ic_dryer_avail : R.drawable.ic_washer_avail;
            case "Finished":
                return dryer ? R.drawable.ic_dryer_finished : R.drawable.ic_washer_finished;
            case "In Use":
                return dryer ? R.drawable.ic_dryer_inuse : R.drawable.ic_washer_inuse;
            default:
                return dryer ? R.drawable.ic_dryer_out : R.drawable.ic_washer_out;
        }
    }

    // Time left now: the response time plus the server's left time (seconds) minus the clock
    private long leftMillis(WasherBean wb) {
        try {
            // Example: responseTime 1,000,000, lefttime "90", clock 1,030,000 gives 1,000,000 +
            // 90,000 - 1,030,000 = 60,000 ms, shown as "01:00". A null or non-numeric lefttime
            // gives 0, and a past end time gives a negative value; both count as not running.
            return wb.responseTime + Long.parseLong(wb.lefttime) * 1000 - System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatLeft(long millis) {
        // Seconds are truncated and minutes do not wrap at an hour: 3,725,000 ms is 3725 s, shown
        // as "62:05".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // A tap books the reminder (at most five bookings) or cancels it
    private void onBellClick(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        WasherBean wb = list.get(position);
        if (Boolean.TRUE.equals(wb.isSub)) {
            wb.isSub = false;
            activity.refreshLocalData(list, position, false);
        } else {
            // The five-booking limit is checked only when a reminder is being booked, never when
            // one is cancelled.
            if (activity.isBookFive()) {
                activity.showDialog(activity, activity.getString(R.string.rs_book_five));
                return;
            }
            // The reminder is a notification, which needs the runtime grant from Android 13
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // The booking goes ahead without waiting for the answer to the permission request.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
            wb.isSub = true;
            activity.refreshLocalData(list, position, true);
        }
        // Rebinding this cell updates the bell's alpha and restarts its timer.
        notifyItemChanged(position);
    }

    static class TopHolder extends RecyclerView.ViewHolder {
        final RoomStatesItemTopBinding b;

        TopHolder(RoomStatesItemTopBinding b) {
            super(b.getRoot());
            this.b = b;
        }
    }

    static class MachineHolder extends RecyclerView.ViewHolder {
        final WasherItemNewBinding b;
        /**
         * Null whenever no countdown is running for this cell.
         */
        CountDownTimer timer;

        MachineHolder(WasherItemNewBinding b) {
            super(b.getRoot());
            this.b = b;
        }

        void cancelTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
