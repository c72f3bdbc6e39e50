/*
 * Schedules one local reminder per booked machine, stored in the user's saved wash list. Each time
 * an instance is built, or a WashStatusBySave event arrives, checkStartDownTime reads the list
 * through SpUtils. It starts a countdown for each booked machine that ends more than NotifyTime
 * from now and cancels the others. It then drops unbooked or finished entries and saves the list
 * again. Timers live in the static statusTimerMap under "roomId,labelId", so all instances share
 * them and rescheduling a machine replaces its timer. When a timer finishes, MyCountDownTimer
 * updates the saved entry and, if notifications are allowed, posts a reminder.
 */
package com.evvolin.prirozo2.RoomStatus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.config.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationCountdown {
    private Context context;
    /**
     * Points at whichever timer was last started or cancelled; every start or cancel overwrites
     * it.
     */
    protected MyCountDownTimer ct;

    public static final String CHANNEL_ID_STRING = "service_chatroom";

    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    /**
     * Static and raised after each post, so reminders get distinct ids and request codes from 1
     * upward.
     */
    private static int PUSH_NOTIFICATION_ID = 1;
    /**
     * The tick rate only, since onTick does nothing; the reminder comes solely from onFinish.
     */
    protected static final Long interval = 1000L;
    protected static HashMap<String, MyCountDownTimer> statusTimerMap = new HashMap<>();

    public NotificationCountdown(Context context) {
        this.context = context;
        // Scheduling starts at once from saved state, with no event needed.
        checkStartDownTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WashStatusBySave wsbs) {
        Log.e("", "剩余left003: ");
        checkStartDownTime();
    }

    /**
     * 弹出完成洗衣的Notification
     */
    public void sendFinishCycleNotification(String title, String content, String roomName, String roomId, String labelId) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later need a channel before posting. Calling this again with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID,
                    PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            if (mNM != null) {
                mNM.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID);
        Intent intent;
        // With no user id the tap opens the sign-in screen in a new task; otherwise it opens the
        // room status screen.
        if (TextUtils.isEmpty(AppConfig.USER_ID)) {
            intent = new Intent(context, SignInActivity2.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(context, NewRoomStatusActivity.class);
        }
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomId", roomId);
        intent.putExtra("labelId", labelId);

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must declare mutability; the request code matches
            // the notification id, so each reminder keeps its own extras.
            pendingIntent = PendingIntent.getActivity(context, PUSH_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, PUSH_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        builder.setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.launcher) // your app icon
                .setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // Auto-cancel removes the reminder once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (mNM != null) {
            // The post-increment posts the first reminder as id 1, the same value used as the
            // PendingIntent request code, and then moves the counter to 2.
            mNM.notify(PUSH_NOTIFICATION_ID++, notification);
        }

    }

    /**
     * Both branches build, start and store a new timer. When the key exists, the old timer is
     * cancelled first, so each machine has one live timer. Room "12", label "3" gives the key
     * "12,3".
     */
    private void startDownTime(Long leftTime, String roomName, String roomId, String labelId) {
        if (statusTimerMap.containsKey(roomId + "," + labelId)) {
            MyCountDownTimer tmp = statusTimerMap.get(roomId + "," + labelId);
            ct = tmp;
            if (ct != null) {
                ct.cancel();
            }
            ct = new MyCountDownTimer(leftTime, interval, roomName, roomId, labelId);
            ct.start();
            statusTimerMap.put(roomId + "," + labelId, ct);
        } else {
            ct = new MyCountDownTimer(leftTime, interval, roomName, roomId, labelId);
            ct.start();
            statusTimerMap.put(roomId + "," + labelId, ct);
        }
    }

    /**
     * The timer is cancelled but stays in the map; an unknown tag does nothing.
     */
    private void cancelDownTime(String tag) {
        if (statusTimerMap.containsKey(tag)) {
            MyCountDownTimer tmp = statusTimerMap.get(tag);
            ct = tmp;
            if (ct != null) {
                ct.cancel();
            }
        }
    }

    /**
     * Example: a booked wash ends in 20 minutes, so its timer runs 20 − 5 = 15 minutes (900000
     * ms). One ending within 5 minutes, or not booked, has its timer cancelled, and once its end
     * time has passed it is marked obsolete. A null or empty saved list cancels every timer.
     */
    private void checkStartDownTime() {
        WashStatusBySave tmp = SpUtils.getWashStatusBySave(context, AppConfig.USER_ID);
        if (tmp != null && tmp.getWashStatusList().size() > 0) {
            List<WashStatus> washStatusList = tmp.getWashStatusList();
            for (WashStatus wash : washStatusList) {
                // 已预约且剩余时间超过通知提前量
                if (wash.getBook() && wash.getEndTime() - System.currentTimeMillis() > Constant.NotifyTime) {
                    startDownTime(wash.getEndTime() - Constant.NotifyTime - System.currentTimeMillis(), wash.getRoomName(),
                            wash.getRoomId(), wash.getLabel_id());
                } else {
                    cancelDownTime(wash.getRoomId() + "," + wash.getLabel_id());
                    if (wash.getEndTime() - System.currentTimeMillis() <= 0) {
                        wash.setObsolete(true);
                    }
                }
            }
            // Entries are removed through the iterator, because removing inside the for-each loop
            // would throw ConcurrentModificationException. Booked entries still within the lead
            // time stay, with no timer.
            Iterator<WashStatus> it = washStatusList.iterator();
            while (it.hasNext()) {
                WashStatus tmpws = it.next();
                if (!tmpws.getBook() || tmpws.isObsolete()) {
                    it.remove();
                }
            }
            // The pruned list replaces the saved one, so dropped entries are not scheduled again.
            SpUtils.putWashStatusBySave(context, tmp, AppConfig.USER_ID);
        } else {
            cancelAllDownTime();
        }
    }

    /**
     * Each timer is cancelled but kept in the map; a later startDownTime for the same key replaces
     * it.
     */
    private void cancelAllDownTime() {
        Log.e("tag", "cancelAllDownTime被调用");
        for (String tag : statusTimerMap.keySet()) {
            ct = statusTimerMap.get(tag);
            Log.e("tag", "ct为：" + ct.toString());
            if (ct != null) {
                ct.cancel();
            }
        }
    }


    /**
     * An inner class, so onFinish uses the outer context and can call sendFinishCycleNotification.
     */
    class MyCountDownTimer extends CountDownTimer {
        private String roomName;
        private String roomId;
        private String labelId;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, String roomName, String roomId, String labelId) {
            super(millisInFuture, countDownInterval);
            this.roomName = roomName;
            this.roomId = roomId;
            this.labelId = labelId;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public String toString() {
            return super.toString() + "当前machine是:" + roomName + ":" + labelId;
        }

        @Override
        public void onFinish() {
            Log.e("tag", roomName + ":" + labelId + "倒计时结束");
            // Finds the saved entry whose custom id is LOCATION_ID + "_" + roomId + "_" + labelId
            // and clears its obsolete mark. The next check then keeps that entry until its end
            // time passes.
            WashStatusBySave tmp = SpUtils.getWashStatusBySave(context, AppConfig.USER_ID);
            if (tmp != null && tmp.getWashStatusList().size() > 0) {
                for (WashStatus wash : tmp.getWashStatusList()) {
                    if (wash.getCustomId().equals(AppConfig.LOCATION_ID + "_" + roomId + "_" + labelId)) {
                        wash.setObsolete(false);
                    }
                }
            }
            SpUtils.putWashStatusBySave(context, tmp, AppConfig.USER_ID);
            // Android 13 and later need the runtime POST_NOTIFICATIONS permission. Older versions
            // only check that notifications are enabled for the app. The title joins
            // rs_machine_jin, the label and rs_will_complete_soon, and the body is empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    sendFinishCycleNotification(context.getString(R.string.rs_machine_jin) + labelId + " "
                            + context.getString(R.string.rs_will_complete_soon), "", roomName, roomId, labelId);
                }
            } else {
                boolean isNotify = NotificationManagerCompat.from(context).areNotificationsEnabled();
                if (isNotify) {
                    sendFinishCycleNotification(context.getString(R.string.rs_machine_jin) + labelId + " "
                            + context.getString(R.string.rs_will_complete_soon), "", roomName, roomId, labelId);
                }
            }
        }

    }

}
