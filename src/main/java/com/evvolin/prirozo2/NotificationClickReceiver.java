/*
 * Turns a notification click broadcast into an activity launch. With no WASHBOARD_URL set it opens
 * SplashActivity; otherwise it opens NewRoomStatusActivity in campus mode or MainActivity in
 * standard mode.
 */
package com.evvolin.prirozo2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.config.AppConfig;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("robin", "onReceive: "+intent.getStringExtra("fromWhat") );
        Log.e("robin", "onReceive: "+intent.getStringExtra("title") );
        Log.e("robin", "onReceive: "+intent.getStringExtra("content") );

        Intent intent3;
        if (TextUtils.isEmpty(AppConfig.WASHBOARD_URL)){
            intent3=new Intent(context, SplashActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (AppConfig.APP_IS_CAMPUS) {
            intent3=new Intent(context, NewRoomStatusActivity.class);
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else{
            intent3=new Intent(context, MainActivity.class);
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The three extras are copied as read, so a missing one arrives as null.
        intent3.putExtra("fromWhat",intent.getStringExtra("fromWhat"));
        intent3.putExtra("title",intent.getStringExtra("title"));
        intent3.putExtra("content",intent.getStringExtra("content"));
        context.startActivity(intent3);
    }
}
