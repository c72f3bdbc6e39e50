/*
 * Builds the common frame of the signed-in screens and routes the drawer items and bottom tabs to
 * their screens. onCreate inflates the frame, registers the activity with ActivityManager and
 * EventBus, and wires the menu, back and tab clicks. Drawer and tab choices go through openScreen,
 * which picks campus or non-campus targets from AppConfig.APP_IS_CAMPUS and finishes the current
 * screen unless it is the home screen. The static collections are shared by all screens;
 * MyCountDownTimer changes them and posts timer events so the screens can redraw. logout clears
 * the stored user and the sub-account before sign-in opens.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.campus_servicerequest.CampusServiceRequestActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.HomeMachineTimerEvent;
import com.evvolin.prirozo2.models.MachineTimerEvent;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shell of the signed-in screens: the drawer (activity_main), the app bar with title, menu and back
 * icons, the progress overlays and the bottom tabs (app_bar_main). Subclasses put their own layout
 * into main_frame with initFrame. It also holds the running-cycle state shared by the home strip
 * and the cycle status screen.
 */
public class BaseActivity extends AppCompatActivity {

    /** Running cycles shown on the home strip; the timers keep them current. */
    public static List<RoomStatus> cycleList = new ArrayList<>();
    /** The same machines grouped by room name, for the cycle status screen. */
    public static Map<String, List<RoomStatus>> statusMap = new LinkedHashMap<>();
    /** Room names in the order they were added. */
    public static List<String> parentList = new ArrayList<>();
    /** Timer of each machine, keyed "uln,roomId,labelId". */
    public static Map<String, MyCountDownTimer> machineTimerMap = new HashMap<>();
    /** Selected sub-account; empty or null while the own account is used. */
    public static String mainId;
    /**
     * Cleared to "" by logout, together with mainId.
     */
    public static String mainName;

    /**
     * Both this and mActivity are set to the activity itself in onCreate and stay null before it
     * runs.
     */
    protected Context mContext;
    protected Activity mActivity;
    protected Gson gson = new Gson();

    protected DrawerLayout drawer;
    protected NavigationView mNavigationView;
    protected Toolbar toolbar;
    protected TextView mTitle;
    protected ImageView mTitleImg;
    protected ImageView mMenuBtn;
    protected ImageView actionbar_back_icon;
    protected RelativeLayout mRlRootFrame;
    public RelativeLayout progressBar;
    protected ImageView bottom_home_img;
    protected TextView bottom_home_tv;
    protected ImageView bottom_room_status_img;
    protected TextView bottom_room_status_tv;
    protected ImageView bottom_request_service_img;
    protected TextView bottom_request_service_tv;
    protected LinearLayout bar_userinfo_line;
    protected TextView userIdView;
    protected RelativeLayout rl_bt_connect;
    protected RelativeLayout rl_bt_message;
    protected LinearLayout startmachine_message_lin3;
    protected TextView startmachine_message_tv3;
    protected TextView startmachine_message_tv3_left;
    protected TextView startmachine_message_tv4;
    protected ImageView startmachine_message_show;

    /**
     * Kept in step with progressBar only by progressBarOn and progressBarOff; changing the view's
     * visibility directly leaves it stale.
     */
    protected boolean progressIsOn;
    protected boolean isProgressCanOn;
    protected boolean isConnecting;

    /**
     * Container that initFrame fills with the subclass layout.
     */
    private FrameLayout mainFrame;
    /**
     * Second overlay; no flag records whether it is shown.
     */
    private RelativeLayout progressBar1;
    private LinearLayout bottomBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Uses the same language wrapper as BaseRootActivity, so these screens read resources the
        // same way.
        super.attachBaseContext(Utils.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame must be set before any of the findViewById lookups below, or they return null.
        setContentView(R.layout.activity_main);
        mContext = this;
        mActivity = this;
        // The matching removal is in onDestroy and happens only when the activity is finishing.
        ActivityManager.getInstance().addActivity(this);
        // Subclasses are registered too; onSwitchLanguage is a subscriber method every one of them
        // inherits. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        drawer = findViewById(R.id.drawer_layout);
        mNavigationView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.main_toolbar_title);
        mTitleImg = findViewById(R.id.title_bar_img);
        mMenuBtn = findViewById(R.id.actionbar_menu_icon);
        actionbar_back_icon = findViewById(R.id.actionbar_back_icon);
        mRlRootFrame = findViewById(R.id.rl_root_frame);
        mainFrame = findViewById(R.id.main_frame);
        progressBar = findViewById(R.id.progress_bar);
        progressBar1 = findViewById(R.id.progress_bar1);
        bottomBar = findViewById(R.id.bottom_bar);
        bottom_home_img = findViewById(R.id.bottom_home_img);
        bottom_home_tv = findViewById(R.id.bottom_home_tv);
        bottom_room_status_img = findViewById(R.id.bottom_room_status_img);
        bottom_room_status_tv = findViewById(R.id.bottom_room_status_tv);
        bottom_request_service_img = findViewById(R.id.bottom_request_service_img);
        bottom_request_service_tv = findViewById(R.id.bottom_request_service_tv);
        bar_userinfo_line = findViewById(R.id.bar_userinfo_line);
        userIdView = findViewById(R.id.bar_userinfo_tv);
        rl_bt_connect = findViewById(R.id.rl_bt_connect);
        rl_bt_message = findViewById(R.id.rl_bt_message);
        startmachine_message_lin3 = findViewById(R.id.startmachine_message_line3);
        startmachine_message_tv3 = findViewById(R.id.startmachine_message_tv3);
        startmachine_message_tv3_left = findViewById(R.id.startmachine_message_tv3_left);
        startmachine_message_tv4 = findViewById(R.id.startmachine_message_tv4);
        startmachine_message_show = findViewById(R.id.startmachine_message_show);

        mMenuBtn.setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));
        // Goes through onBackPressed so that a subclass override, such as the one in
        // TermsWebActivity, also handles the app-bar back icon.
        actionbar_back_icon.setOnClickListener(v -> onBackPressed());
        mNavigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
        // Tabs use the same openScreen as the drawer, so they follow the same rules for finishing
        // the current screen.
        findViewById(R.id.bottom_home).setOnClickListener(v -> openScreen(homeScreen()));
        findViewById(R.id.bottom_room_status).setOnClickListener(v -> openScreen(NewRoomStatusActivity.class));
        findViewById(R.id.bottom_request_service).setOnClickListener(v -> openScreen(serviceRequestScreen()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus keeps a reference to the destroyed instance and would still deliver
        // language events to it.
        EventBus.getDefault().unregister(this);
        // Not while recreating: removeActivity finishes the activity, which would end the new
        // instance too.
        if (isFinishing()) {
            ActivityManager.getInstance().removeActivity(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** Settings changed the language: rebuild the screen so it takes the new locale. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchLanguage(SettingsActivity.EventSwitchLanguage event) {
        recreate();
    }

    /**
     * Maps the tapped item to a screen class. For example, nav_home in a campus build gives
     * NewRoomStatusActivity. An id not listed here leaves target null, so the drawer just closes.
     */
    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Class<?> target = null;
        if (id == R.id.nav_home) {
            target = homeScreen();
        } else if (id == R.id.nav_roomstatus) {
            target = NewRoomStatusActivity.class;
        } else if (id == R.id.nav_history) {
            target = HistoryActivity.class;
        } else if (id == R.id.nav_announcement) {
            target = AnnouncementsActivity.class;
        } else if (id == R.id.nav_feedback) {
            target = FeedbackActivity.class;
        } else if (id == R.id.nav_about) {
            target = AboutActivity.class;
        } else if (id == R.id.nav_settings) {
            target = SettingsActivity.class;
        } else if (id == R.id.nav_credit_card) {
            target = CreditActivity.class;
        } else if (id == R.id.nav_refund) {
            target = RefundActivity.class;
        } else if (id == R.id.nav_my_account) {
            target = MyAccountWebActivity.class;
        } else if (id == R.id.nav_service_request) {
            target = serviceRequestScreen();
        } else if (id == R.id.nav_biometric) {
            target = BiometricActivity.class;
        } else if (id == R.id.nav_refer) {
            target = ReferWebActivity.class;
        } else if (id == R.id.nav_help) {
            target = HelpWebActivity.class;
        } else if (id == R.id.nav_peak_time_graph) {
            target = PeakTimeGraphWebActivity.class;
        } else if (id == R.id.nav_cycle) {
            target = CycleStatusActivity.class;
        }
        // The drawer closes on every selection, whether or not a screen is opened.
        drawer.closeDrawer(GravityCompat.START);
        if (target != null) {
            openScreen(target);
        }
        // Returning true lets NavigationView show the tapped item as selected.
        return true;
    }

    /**
     * A campus build uses the room status screen as home; other builds use MainActivity.
     */
    private static Class<?> homeScreen() {
        return AppConfig.APP_IS_CAMPUS ? NewRoomStatusActivity.class : MainActivity.class;
    }

    private static Class<?> serviceRequestScreen() {
        return AppConfig.APP_IS_CAMPUS ? CampusServiceRequestActivity.class : MyServiceRequestActivity.class;
    }

    /**
     * Starts a drawer or tab screen. The home screen stays below the others (their back handlers
     * return to it); any other screen is replaced.
     */
    private void openScreen(Class<?> target) {
        // Compares the exact class, so tapping the current screen's own entry does nothing.
        if (target == getClass()) {
            return;
        }
        // Example: from HistoryActivity, Settings starts and History finishes. From MainActivity
        // in a non-campus build, Settings starts and MainActivity stays below it.
        startActivity(new Intent(this, target));
        if (!homeScreen().isInstance(this)) {
            finish();
        }
    }

    /**
     * Clears the previous content first. With attach set to true, the root of the XML keeps its
     * layout params inside main_frame.
     */
    protected void initFrame(int layoutResId) {
        mainFrame.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResId, mainFrame, true);
    }

    /**
     * The view gets default layout params. It must not already have a parent, or addView throws
     * IllegalStateException.
     */
    protected void initFrame(View view) {
        mainFrame.removeAllViews();
        mainFrame.addView(view);
    }

    public void progressBarOn() {
        progressBar.setVisibility(View.VISIBLE);
        progressIsOn = true;
    }

    public void progressBarOff() {
        progressBar.setVisibility(View.GONE);
        progressIsOn = false;
    }

    /**
     * Unlike progressBarOn, this does not update progressIsOn.
     */
    protected void progressBarOn1() {
        progressBar1.setVisibility(View.VISIBLE);
    }

    protected void progressBarOff1() {
        progressBar1.setVisibility(View.GONE);
    }

    protected void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    protected void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    /** Keeps the drawer shut, e.g. while a machine is being started. */
    protected void lockDrawerClosed() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    protected void unlockDrawer() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Checks the tag first, so repeated calls with the same tag do not stack a second copy of a
     * dialog that is still attached.
     */
    protected void showDialogFragment(DialogFragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            fragment.show(getSupportFragmentManager(), tag);
        }
    }

    public boolean isNetworkAvailable() {
        return Utils.isNetworkAvailable(this);
    }

    /**
     * Uses an empty title for the message dialog.
     */
    protected void logout(String msg) {
        logout("", msg);
    }

    /**
     * Ends the session: clears the stored user, then (after the message, if any, is dismissed)
     * opens sign-in as the only screen of the task.
     */
    public void logout(String title, String msg) {
        ConfigManager.removeUserInfo();
        // Reset to "" rather than null; the field doc treats both as the own account.
        mainId = "";
        mainName = "";
        // A null or empty message skips the dialog and goes straight to sign-in.
        if (TextUtils.isEmpty(msg)) {
            toSignIn();
        } else {
            // Sign-in opens only when the dialog callback fires, so the stored user is already
            // cleared while the message is on screen.
            CommonDialog.openSingleDialog(this, title, msg, dialog -> toSignIn());
        }
    }

    private void toSignIn() {
        Intent intent = new Intent(this, SignInActivity2.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so back cannot
        // return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Counts down one machine of cycleList. While the cycle runs it updates the remaining time; at
     * its end the machine is marked finished (in-hour) with one hour left, a notification is sent
     * and tag 14 asks the home screen to start the timer for that hour; when the hour is over the
     * machine leaves the lists (tag 5 for the home screen, tag 2 for both).
     */
    public static class MyCountDownTimer extends CountDownTimer {
        /**
         * One hour in milliseconds, 3,600,000; the length of the in-hour phase after a cycle ends.
         */
        private static final long IN_HOUR = 60 * 60 * 1000L;
        /**
         * Every cycle notification uses this one channel.
         */
        private static final String CHANNEL_ID = "PUSH_NOTIFY_ID";
        /**
         * Static counter shared by all timers, starting at 1000. Each notification takes the next
         * value, so one notification does not replace another and each keeps its own extras.
         */
        private static int notificationId = 1000;

        /**
         * These two are passed in, while cycleList is read directly from the outer static field.
         */
        private final Map<String, List<RoomStatus>> statusMap;
        private final List<String> parentList;
        private final RoomStatus status;

        /**
         * The machine is filed into statusMap and parentList when the timer is built, not when
         * start() is called. Example: room "A" is not yet in the map, so a new list is made, the
         * machine is added, and "A" is appended to parentList. cycleList is not changed here.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval, Map<String, List<RoomStatus>> statusMap,
                                List<String> parentList, RoomStatus status) {
            super(millisInFuture, countDownInterval);
            this.statusMap = statusMap;
            this.parentList = parentList;
            this.status = status;
            List<RoomStatus> machines = statusMap.get(status.getRoomName());
            if (machines == null) {
                machines = new ArrayList<>();
                statusMap.put(status.getRoomName(), machines);
            }
            // Removing any entry with the same uln, roomId and labelId before adding keeps one
            // entry per machine, so a new timer for a machine replaces its old entry.
            removeMachine(machines, status);
            machines.add(status);
            if (!parentList.contains(status.getRoomName())) {
                parentList.add(status.getRoomName());
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stores the remaining milliseconds in the shared RoomStatus object, so both screens
            // read the same value.
            status.setRemainingTime(millisUntilFinished);
            post(1);
        }

        @Override
        public void onFinish() {
            // This timer stops after the first onFinish; the in-hour countdown needs a new timer.
            // Only the status screen gets tag 1 here, and the machine stays in every list.
            if (!status.isInHour()) {
                status.setInHour(true);
                status.setRemainingTime(IN_HOUR);
                notifyFinished();
                EventBus.getDefault().post(new HomeMachineTimerEvent(14, cycleList, status));
                EventBus.getDefault().post(new MachineTimerEvent(1, statusMap, parentList));
                return;
            }
            // Second end, after the in-hour phase: the machine leaves cycleList and its room list.
            // Example: room "A" has two machines and one finishes its hour, so "A" stays with one
            // machine; when the last one leaves, "A" is dropped from both statusMap and
            // parentList.
            removeMachine(cycleList, status);
            List<RoomStatus> machines = statusMap.get(status.getRoomName());
            if (machines != null) {
                removeMachine(machines, status);
                if (machines.isEmpty()) {
                    statusMap.remove(status.getRoomName());
                    parentList.remove(status.getRoomName());
                }
            }
            EventBus.getDefault().post(new HomeMachineTimerEvent(5, cycleList, status));
            post(2);
        }

        /**
         * Sends the same tag to the home subscribers and the status screen subscribers.
         */
        private void post(int tag) {
            EventBus.getDefault().post(new HomeMachineTimerEvent(tag, cycleList, status));
            EventBus.getDefault().post(new MachineTimerEvent(tag, statusMap, parentList));
        }

        /**
         * Walks backwards so that removing by index does not skip the next element. Every matching
         * entry is removed, and TextUtils.equals treats two nulls as equal.
         */
        private static void removeMachine(List<RoomStatus> list, RoomStatus status) {
            for (int i = list.size() - 1; i >= 0; i--) {
                RoomStatus s = list.get(i);
                if (TextUtils.equals(s.getUln(), status.getUln()) && TextUtils.equals(s.getRoomId(), status.getRoomId())
                        && TextUtils.equals(s.getLabelId(), status.getLabelId())) {
                    list.remove(i);
                }
            }
        }

        /** Cycle-finished notification; a tap goes through NotificationClickReceiver to the home screen. */
        private void notifyFinished() {
            Context context = MyApplication.getLanguageContext();
            // With notifications turned off, nothing is posted, CycleFinishedInfo is left as it
            // was, and no id is used up.
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return;
            }
            // The title is the machine string, labelId, a space, then the finished string; the
            // room name is the body text.
            String title = context.getString(R.string.rs_machine_jin) + status.getLabelId() + " "
                    + context.getString(R.string.rs_st_finished);
            String content = status.getRoomName();
            // Holds only the title of the most recent finished cycle; each new finish overwrites
            // it.
            MyApplication.CycleFinishedInfo = title;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android 8. Creating a channel that already exists with this
            // id does not create a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "PUSH_NOTIFY_NAME",
                        NotificationManager.IMPORTANCE_HIGH));
            }
            Intent intent = new Intent(context, NotificationClickReceiver.class);
            intent.putExtra("fromWhat", "cycleNotification");
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            // From Android 12 a PendingIntent must state its mutability; FLAG_IMMUTABLE is
            // available from Android 6, so it is added from there on.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // The same id serves as the broadcast request code and the notification id. Because of
            // this, FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification.
            int id = notificationId++;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, flags);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.launcher)
                    .setAutoCancel(true);
            manager.notify(id, builder.build());
        }
    }
}
