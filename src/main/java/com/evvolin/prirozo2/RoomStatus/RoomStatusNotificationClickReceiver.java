/*
 * Handles taps on alerts posted by NotificationService. It clears open activities through
 * ActivityManager, then opens sign-in if AppConfig.USER_ID is empty, or otherwise MainActivity
 * with NewRoomStatusActivity on top. The title, content and labelId extras are not read; only the
 * room name and id are passed on.
 */
package com.evvolin.prirozo2.RoomStatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvolin.prirozo2.ActivityManager;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.config.AppConfig;

public class RoomStatusNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String roomName = intent.getStringExtra("roomName");
        String roomId = intent.getStringExtra("roomId");
        ActivityManager.getInstance().removeAllActivity();
        if (TextUtils.isEmpty(AppConfig.USER_ID)) {
            // NEW_TASK is needed because a receiver's context is not an activity.
            context.startActivity(new Intent(context, SignInActivity2.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // startActivities builds a back stack, so leaving the room status screen returns to
            // MainActivity. The extras are renamed to "room_name" and "room_id".
            context.startActivities(new Intent[]{new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), new Intent(context, NewRoomStatusActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("room_name", roomName).putExtra("room_id", roomId)});
        }
    }
}
