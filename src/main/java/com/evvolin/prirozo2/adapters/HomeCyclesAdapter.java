/*
 * Fills a RecyclerView with one fixed-size tile per RoomStatus, showing a dryer or washer icon,
 * the machine label, the room name and a time line. Each item's isInHour flag picks the look. When
 * it is true, the tile uses the gray top background and the finished text; otherwise it uses the
 * red top background and the remaining minutes. isDryer only chooses between the dryer and washer
 * icons. The activity is held only to reach drawables, colors and strings, and updateAdapter swaps
 * in a new list and redraws every tile.
 */
package com.evvolin.prirozo2.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCyclesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "HomeCyclesAdapter->";
    private List<RoomStatus> mList;
    private BaseActivity mActivity;

    /**
     * Unlike the constructor, this takes the list as given, so callers must pass a non-null list.
     * The adapter then reads the caller's list directly.
     */
    public void updateAdapter(List<RoomStatus> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public HomeCyclesAdapter(BaseActivity activity, List<RoomStatus> list) {
        this.mActivity = activity;
        // Null becomes an empty list, so getItemCount returns 0 instead of failing.
        if (list != null) {
            this.mList = list;
        } else {
            this.mList = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cycle_item, parent, false);
        // Tiles are 18% of the screen width and twice as tall. On a 1080 px wide screen, 1080 ×
        // 0.18 = 194.4 truncates to 194, giving a 194 × 388 tile.
        int width = (int) (AppUtils.getScreenWidth() * 0.18f);
        int height = width * 2;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder ho, int position) {
        ViewHolder holder = (ViewHolder) ho;
        //判断是哪个机器
        Log.e(TAG, "AppConfig.APP_SETTING_LANGUAGE: " + AppConfig.APP_SETTING_LANGUAGE);

        // Each branch sets the icon, background, text and colors on every view, so a recycled
        // holder never keeps styling from a tile in the other state.
        if(mList.get(position).isInHour()){

            // Only this branch uses the ic_dryer_out and ic_washer_out icons; the branches below
            // use the inuse icons.
            if(mList.get(position).isDryer()){
                holder.cycle_item_icon.setImageResource(R.drawable.ic_dryer_out);
            }else{
                holder.cycle_item_icon.setImageResource(R.drawable.ic_washer_out);
            }

            /* 顯示機器 */
            holder.cycle_item_maid.setText("# " + mList.get(position).getLabelId());  //机器的id
            holder.cycle_item_maid.setBackground(mActivity.getResources().getDrawable(R.drawable.home_cycle_top_gray)); //设置背景
            holder.cycle_item_maid.setTextColor(mActivity.getResources().getColor(R.color.col01));
            /*顯示房間號*/
            String s = mList.get(position).getRoomName();
            Log.e(TAG, "onBindViewHolder: " + mList.get(position).getRoomName() );
            holder.cycle_item_roomid.setText(s);                   //房间号
            holder.cycle_item_roomid.setTextColor(mActivity.getResources().getColor(R.color.col14));
            /*顯示完成*/
            holder.cycle_item_time.setText(mActivity.getResources().getString(R.string.rs_st_finished));
            holder.cycle_item_time.setTextColor(mActivity.getResources().getColor(R.color.col14));
        }else{
            // The dryer and washer sub-branches differ only in the icon. Both divide the remaining
            // time by 1000 and then by 60; if getRemainingTime returns an integral type this
            // truncates, so 150000 ms shows as "2 min".
            if(mList.get(position).isDryer()){

                /*顯示圖標*/
                holder.cycle_item_icon.setImageResource(R.drawable.ic_dryer_inuse);
                /* 顯示機器 */
                holder.cycle_item_maid.setText("# " + mList.get(position).getLabelId());  //机器的id
                holder.cycle_item_maid.setBackground(mActivity.getResources().getDrawable(R.drawable.home_cycle_top_red)); //设置背景
                holder.cycle_item_maid.setTextColor(mActivity.getResources().getColor(R.color.col01));
                /*顯示房間號*/
                String s = mList.get(position).getRoomName();

                holder.cycle_item_roomid.setText(s);                   //房间号
                holder.cycle_item_roomid.setTextColor(mActivity.getResources().getColor(R.color.machine_use));
                /*顯示分鐘*/
                holder.cycle_item_time.setText(mList.get(position).getRemainingTime()/1000/60+" min");  //毫秒转化为分钟
                holder.cycle_item_time.setTextColor(mActivity.getResources().getColor(R.color.machine_use));
            }else{
                /*顯示圖標*/
                holder.cycle_item_icon.setImageResource(R.drawable.ic_washer_inuse);
                /* 顯示機器 */
                holder.cycle_item_maid.setText("# " + mList.get(position).getLabelId());  //机器的id
                holder.cycle_item_maid.setBackground(mActivity.getResources().getDrawable(R.drawable.home_cycle_top_red)); //设置背景
                holder.cycle_item_maid.setTextColor(mActivity.getResources().getColor(R.color.col01));
                /*顯示房間號*/
                String s = mList.get(position).getRoomName();
                holder.cycle_item_roomid.setText(s);                   //房间号
                holder.cycle_item_roomid.setTextColor(mActivity.getResources().getColor(R.color.machine_use));
                /*顯示分鐘*/
                holder.cycle_item_time.setText(mList.get(position).getRemainingTime()/1000/60+" min");  //毫秒转化为分钟
                holder.cycle_item_time.setTextColor(mActivity.getResources().getColor(R.color.machine_use));
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView cycle_item_maid;
        private TextView cycle_item_roomid;
        private TextView cycle_item_time;
        private ImageView cycle_item_icon;

        ViewHolder(View view) {
            super(view);
            cycle_item_icon =  view.findViewById(R.id.cycle_item_icon);
            cycle_item_maid =  view.findViewById(R.id.cycle_item_maid);
            cycle_item_roomid =  view.findViewById(R.id.cycle_item_roomid);
            cycle_item_time =  view.findViewById(R.id.cycle_item_time);
        }
    }
}
