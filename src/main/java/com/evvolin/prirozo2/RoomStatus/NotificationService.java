/*
 * Runs as a foreground service that keeps one countdown per booked machine and posts a "will
 * complete soon" alert when that countdown ends. Every start command and every WashStatusBySave
 * event on the default EventBus makes it re-read the saved status list for AppConfig.USER_ID
 * through SpUtils. It then starts or restarts a timer for each booked entry whose end is more than
 * Constant.NotifyTime away, cancels the rest, drops unbooked or obsolete entries and writes the
 * list back. Timers sit in the static statusTimerMap, so every instance of the service shares
 * them. Tapping an alert sends a broadcast to RoomStatusNotificationClickReceiver.
 */
package com.evvolin.prirozo2.RoomStatus;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//前台服务

public class NotificationService extends Service {
    /**
     * Channel for the empty foreground notification that onCreate posts with id 1.
     */
    public static final String CHANNEL_ID_STRING = "service_chatroom";

    /**
     * Serves as both the notification id and the PendingIntent request code for the next alert. It
     * is post-incremented on each post, so alerts stack rather than replace each other, and it
     * starts at 2, above the foreground id 1.
     */
    private static int PUSH_NOTIFICATION_ID = 2;
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    /**
     * Tick period of one second for every MyCountDownTimer. Ticks only log; the work happens in
     * onFinish.
     */
    protected static final Long interval = 1000l;

    /**
     * Scratch reference to whichever timer was last fetched or created; it does not track any one
     * machine.
     */
    protected MyCountDownTimer ct;

    /**
     * Keyed by roomId + "," + labelId, so room "12" with label "3" gives "12,3". Cancelling a
     * timer leaves its entry in place.
     */
    protected static HashMap<String, MyCountDownTimer> statusTimerMap = new HashMap<>();

    /**
     * Returns null, so clients cannot bind; the service is driven by start commands and EventBus
     * events.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On Android 8.0 and later, creates a high-importance channel and promotes the service to the
     * foreground before it subscribes. Below 8.0 it runs without a foreground notification. The
     * EventBus registration is paired with the unregister in onDestroy.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            final NotificationChannel channel = new NotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);

            final Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING);
            final Notification notification = builder.build();
            startForeground(1, notification);
        }
        EventBus.getDefault().register(this);

        Log.e("tag", "服务被创建：" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start, including a repeat start of a running service, re-syncs the timers with the
        // saved list.
        checkStartDownTime();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The event's content is ignored and acts only as a signal to reload from SharedPreferences,
     * so senders must save the list before posting. MAIN delivery keeps this on the main thread,
     * where onStartCommand also runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WashStatusBySave washStatusBySave) {
        Log.e("", "剩余left003: ");
        checkStartDownTime();
    }


    /**
     * Builds and posts one alert. The click intent carries title, content, roomName, roomId and
     * labelId as extras.
     */
    public void sendFinishCycleNotification(String title, String des, String roomName, String roomId, String labelId) {
        //消息通知栏
        //定义NotificationManager 意图
        NotificationManager mNotificationManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every alert; creating a channel whose id already exists does not add a
            // second channel.
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, PUSH_CHANNEL_ID);
        Intent notificationIntent = new Intent(this, RoomStatusNotificationClickReceiver.class);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("content", des);
        notificationIntent.putExtra("roomName", roomName);
        notificationIntent.putExtra("roomId", roomId);
        notificationIntent.putExtra("labelId", labelId);
        PendingIntent pi = null;
        // The request code is the alert's notification id, so each alert has its own PendingIntent
        // and tapping it delivers that alert's extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and later require a mutability flag on every PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras if the same request code is reused.
            pi = PendingIntent.getBroadcast(this, PUSH_NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi = PendingIntent.getBroadcast(this, PUSH_NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        nb.setContentTitle(title)
                .setContentIntent(pi)
                .setContentText(des)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.launcher)
                .setDefaults((Integer) (Notification.DEFAULT_ALL));
        Notification notification = nb.build();
        // Auto-cancel removes the alert from the shade once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //调用系统通知服务发出通知
        if (mNotificationManager != null) {
            // Posts with the current id, then advances it: the first alert uses 2, the next uses
            // 3.
            mNotificationManager.notify(PUSH_NOTIFICATION_ID++, notification);
        }
    }

    /**
     * longTime is the delay in milliseconds until the alert is due. Both branches create, start
     * and store a new timer. The first branch cancels the old one first, so a re-check replaces a
     * machine's timer rather than adding a second one.
     */
    private void startDownTime(Long longTime, String roomName, String roomId, String labelId) {
        if (statusTimerMap.containsKey(roomId + "," + labelId)) {//如果全局变量statusTimerMap中已经包含了当前mac的timer，就先cancel掉原timer，再更新一个新的的时间
            ct = statusTimerMap.get(roomId + "," + labelId);
            if (ct != null) {
                ct.cancel();
            }
            ct = new MyCountDownTimer(longTime, interval, roomName, roomId, labelId);
            ct.start();
            statusTimerMap.put(roomId + "," + labelId, ct);
        } else {//如果全局变量statusTimerMap中没有包含当前mac的timer，就新增一个timer
            ct = new MyCountDownTimer(longTime, interval, roomName, roomId, labelId);
            ct.start();
            statusTimerMap.put(roomId + "," + labelId, ct);
        }
    }

    /**
     * customId here is the "roomId,labelId" map key, not WashStatus.customId. Only cancel is
     * called, so the entry stays in the map.
     */
    private void cancelDownTime(String customId) {
        if (statusTimerMap.containsKey(customId)) {//当前不需要倒计时任务，这里需要把原来的倒计时任务取消
            ct = statusTimerMap.get(customId);
            if (ct != null) {
                ct.cancel();
            }
        }
    }

    /**
     * 这里执行倒计时或者取消倒计时的方法，
     * 外面界面会通过eventbus通知，
     * 然后这个方法从本地读取最新的status集合
     */
    private void checkStartDownTime() {
        // Reads a fresh copy each time; it is null when nothing is stored for this user.
        WashStatusBySave wssSave = SpUtils.getWashStatusBySave(this, AppConfig.USER_ID);
        if (wssSave != null && wssSave.getWashStatusList().size() > 0) {
            List<WashStatus> statuses = wssSave.getWashStatusList();
            for (WashStatus status : statuses
            ) {
                // The timer runs until NotifyTime before the end. For example, with NotifyTime at
                // 300000 ms and endTime 900000 ms from now, the timer runs 600000 ms. Booked
                // entries already inside that window fall to the else branch and get no timer.
                if (status.getBook() && status.getEndTime() - System.currentTimeMillis() > Constant.NotifyTime) {
                    startDownTime(status.getEndTime() - Constant.NotifyTime - System.currentTimeMillis(), status.getRoomName(), status.getRoomId(), status.getLabel_id());
                } else {
                    cancelDownTime(status.getRoomId() + "," + status.getLabel_id());
                    // Only entries whose end time has passed are marked obsolete. A booked entry
                    // inside the final window stays in the list.
                    if (status.getEndTime() - System.currentTimeMillis() <= 0) {
                        status.setObsolete(true);
                    }
                }
            }
            // Pruning runs as a second pass after every timer decision has been made, so removals
            // cannot skip entries in the first loop.
            Iterator<WashStatus> it = statuses.iterator();
            while (it.hasNext()) {
                WashStatus washStatus = it.next();
                if (!washStatus.getBook() || washStatus.isObsolete()) {
                    it.remove(); // 安全删除当前元素
                }
            }
            // Persisting also rewrites the stored user id and AppConfig.LOCATION_NAME, through
            // putWashStatusBySave.
            SpUtils.putWashStatusBySave(getApplicationContext(), wssSave, AppConfig.USER_ID);
        } else {
            // With no saved list, or an empty one, every known timer is stopped.
            cancelAllDownTime();
        }
    }

    /**
     * Walks every map entry, including timers that were cancelled earlier, and calls cancel on
     * each.
     */
    private void cancelAllDownTime() {
        Log.e("tag", "cancelAllDownTime被调用");
        for (String key : statusTimerMap.keySet()){
            ct = statusTimerMap.get(key);
            Log.e("tag","ct为："+ct.toString());
            if (ct != null) {
                ct.cancel();
            }
        }
    }

    /**
     * Inner (non-static) class, so onFinish can call the service's getString and
     * sendFinishCycleNotification. It holds the room and label that identify its machine.
     */
    class MyCountDownTimer extends CountDownTimer {
        private String roomName, roomId, labelId;

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         * @param countDownInterval The interval along the way to receive
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval, String roomName, String roomId, String labelId) {
            // The countdown starts from the moment start() is called, not from construction.
            super(millisInFuture, countDownInterval);
            this.roomName = roomName;
            this.roomId = roomId;
            this.labelId = labelId;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("tag", roomName + ":" + labelId + "倒计时剩余" + millisUntilFinished);
        }

        /**
         * Reloads the saved list and clears the obsolete flag on the entry whose customId is
         * LOCATION_ID + "_" + roomId + "_" + labelId. For example, location "L1", room "12" and
         * label "3" give "L1_12_3". It saves the list back, then posts the alert if notifications
         * are allowed.
         */
        @Override
        public void onFinish() {
            Log.e("tag", roomName + ":" + labelId + "倒计时结束");
            WashStatusBySave wssSave = SpUtils.getWashStatusBySave(getApplicationContext(), AppConfig.USER_ID);
            if (wssSave != null && wssSave.getWashStatusList().size() > 0) {
                List<WashStatus> statuses = wssSave.getWashStatusList();
                for (WashStatus status : statuses
                ) {
                    if (status.getCustomId().equals(AppConfig.LOCATION_ID + "_" + roomId + "_" + labelId)) {
                        status.setObsolete(false);
                    }
                }
            }
            SpUtils.putWashStatusBySave(getApplicationContext(), wssSave, AppConfig.USER_ID);
            // Android 13 and later gate alerts behind the POST_NOTIFICATIONS runtime permission;
            // older versions only have the app-wide notification switch. The title is
            // rs_machine_jin + labelId + " " + rs_will_complete_soon, and the text is empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //判断是否有post_notification权限
                if (ContextCompat.checkSelfPermission(NotificationService.this, Manifest.permission.POST_NOTIFICATIONS)
                        == PackageManager.PERMISSION_GRANTED) {
                    //调用通知接口
                    sendFinishCycleNotification(getString(R.string.rs_machine_jin )+ labelId+" "+getString(R.string.rs_will_complete_soon), "", roomName, roomId, labelId);
                }
            } else {
                //判断是否允许发送通知
                if (NotificationManagerCompat.from(NotificationService.this).areNotificationsEnabled()) {
                    //调用通知接口
                    sendFinishCycleNotification(getString(R.string.rs_machine_jin )+ labelId+" "+getString(R.string.rs_will_complete_soon), "", roomName, roomId, labelId);
                }
            }
        }

        @Override
        public String toString() {
            // Appends the room and label, so log lines such as the one in cancelAllDownTime show
            // which machine a timer belongs to.
            return super.toString()+"当前machine是:" + roomName + ":" + labelId;
        }
    }
}
