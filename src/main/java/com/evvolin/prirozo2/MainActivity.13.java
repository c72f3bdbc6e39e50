/*
 * Runs the home screen's list of current machine cycles and the Bluetooth dialogs and handlers
 * around it. The cycle list is saved as a JSON list of RoomStatus, then the separator "/=0=/",
 * then the save time in milliseconds. On restore, each entry's remaining time is reduced by the
 * time elapsed since that save, and a one-minute-tick countdown timer is started per entry. Each
 * timer is stored in machineTimerMap under "uln,roomId,labelId". Timer events arrive through
 * EventBus on the main thread, refresh the adapter and save the list again with a new timestamp.
 * onStop cancels pending handler messages, the PT resend loop and any open dialogs.
 */
package com.evvolin.prirozo2;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import com.app.hubert.guide.core.Controller;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.adapters.HomeCyclesAdapter;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ContentMainBinding;
import com.evvolin.prirozo2.dialog.AlertDialog;
import com.evvolin.prirozo2.models.HomeMachineTimerEvent;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.CenterDialog;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements IBTMainView, CenterDialog.OnCenterItemClickListener,
        View.OnClickListener {
    /**
     * Holds the most recently started countdown timer only; every loop iteration overwrites it, so
     * machineTimerMap is the place to find a given machine's timer.
     */
    public static BaseActivity.MyCountDownTimer ct;
    private ContentMainBinding binding;
    private Controller controllerStartMessage;
    private boolean ifDialogShow;
    private boolean stopScanLeDevice;
    private ScanCallback mScanCallback;
    private BluetoothLeService mBluetoothLeService;
    private MySendPTHandler mSendPTHandler;
    /**
     * Its message codes 274, 288, 278, 297 and 279 are all removed in onStop, so none of them can
     * fire after the activity stops.
     */
    private final Handler mHandler1;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback;

    private HomeCyclesAdapter cyclesAdapter;//Current cycles in home page

    Dialog SuperCycleDialog;

    private AlertDialog ppDialog;
    private AlertDialog tcDialog;

    Gson gson;

    Timer mTimer;
    int gpCount;

    /**
     * Millisecond timestamp appended after the separator on every save; the next restore measures
     * elapsed time from it.
     */
    private long saveTime;

    int status;

    View.OnClickListener cycleLeftListener;
    View.OnClickListener cycleRightListener;

    /**
     * Restores the current cycles from the saved cycle list
     */
    private void restartCycleStatus() {
        // A full restore runs only when a saved string exists and cycleList is non-null and empty.
        // Otherwise a null list returns at once, and a non-empty list (or an empty one with
        // nothing saved) only has its arrows and adapter refreshed.
        if (ConfigManager.getCycleList() == null || cycleList == null || !cycleList.isEmpty()) {
            if (cycleList == null) {
                return;
            }
            binding.gMyCyclesGroup.setVisibility(cycleList.size() > 0 ? View.VISIBLE : View.GONE);
            // Four entries is the boundary: more than four shows blue clickable scroll arrows,
            // exactly four shows gray non-clickable ones, and fewer hides both.
            if (cycleList.size() > 4) {
                Drawable openRight = ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_blue, null);
                binding.ivCyclesClickRight.setImageDrawable(openRight);
                Drawable openLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_blue, null);
                binding.ivCyclesClickLeft.setImageDrawable(openLeft);
                binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                binding.ivCyclesClickRight.setClickable(true);
                binding.ivCyclesClickLeft.setClickable(true);
                binding.ivCyclesClickRight.setOnClickListener(cycleRightListener);
                binding.ivCyclesClickLeft.setOnClickListener(cycleLeftListener);
            } else {
                if (cycleList.size() == 4) {
                    Drawable openRight = ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_gray, null);
                    binding.ivCyclesClickRight.setImageDrawable(openRight);
                    Drawable openLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_gray, null);
                    binding.ivCyclesClickLeft.setImageDrawable(openLeft);
                    binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                    binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                    binding.ivCyclesClickRight.setClickable(false);
                    binding.ivCyclesClickLeft.setClickable(false);
                } else {
                    binding.ivCyclesClickRight.setVisibility(View.GONE);
                    binding.ivCyclesClickLeft.setVisibility(View.GONE);
                }
            }
            cyclesAdapter.updateAdapter(cycleList);
            return;
        }
        // The stored form is "json/=0=/millis". If the split gives anything other than two parts,
        // cycleList stays as the new empty list and nothing is shown.
        String[] temp = ConfigManager.getCycleList().split("/=0=/");
        cycleList = new ArrayList<>();
        if (temp.length != 2) {
            return;
        }
        String json = temp[0];
        String t = temp[1];
        cycleList = gson.fromJson(json, new TypeToken<List<RoomStatus>>() {
        }.getType());
        if (cycleList.size() > 0) {
            Long time1 = new Date().getTime();
            // Milliseconds that have passed since the list was last saved, used to age every
            // entry.
            Long time = time1 - Long.parseLong(t);
            List<RoomStatus> cycleListTemp = new ArrayList<>();
            List<RoomStatus> cycleListHourTemp = new ArrayList<>();
            for (int i = 0; i < cycleList.size(); i++) {
                RoomStatus roomStatus = cycleList.get(i);
                Long l = roomStatus.getRemainingTime();
                // For example, with 120000 ms elapsed, an entry at 300000 ms becomes 180000 ms and
                // keeps its in-hour flag. An entry at 60000 ms after 300000 ms elapsed falls to
                // the else branch: 60000 + 3600000 exceeds 300000, so it becomes 3600000 - 240000
                // = 3360000 ms and is marked in-hour. Entries past even that hour are dropped.
                if (l > time && !roomStatus.isInHour()) {
                    roomStatus.setRemainingTime(l - time);
                    roomStatus.setInHour(false);
                    cycleListTemp.add(roomStatus);
                } else if (l > time && roomStatus.isInHour()) {
                    roomStatus.setRemainingTime(l - time);
                    roomStatus.setInHour(true);
                    cycleListHourTemp.add(roomStatus);
                } else {
                    if (!roomStatus.isInHour() && l + 60 * 60000 > time) {
                        roomStatus.setRemainingTime(60 * 60000 - (time - l));
                        roomStatus.setInHour(true);
                        cycleListHourTemp.add(roomStatus);
                    }
                }
            }
            // Rebuilds the list with the in-hour entries first, then the still-running ones.
            cycleList.clear();
            cycleList.addAll(cycleListHourTemp);
            cycleList.addAll(cycleListTemp);
            if (cycleList.size() > 0) {
                binding.gMyCyclesGroup.setVisibility(View.VISIBLE);
            } else {
                binding.gMyCyclesGroup.setVisibility(View.GONE);
            }

            // Saves the aged list straight away, so a second restore does not subtract the same
            // elapsed time again.
            saveTime = new Date().getTime();
            ConfigManager.saveCycleList(gson.toJson(cycleList) + "/=0=/" + saveTime);
            // The map is emptied before the new timers go in, so it holds exactly one timer per
            // restored entry. The old timers are not cancelled here.
            machineTimerMap.clear();
            for (int i = 0; i < cycleList.size(); i++) {
                ct = new BaseActivity.MyCountDownTimer(cycleList.get(i).getRemainingTime(), 60 * 1000, statusMap, parentList, cycleList.get(i));
                ct.start();
                machineTimerMap.put(cycleList.get(i).getUln() + "," + cycleList.get(i).getRoomId() + "," + cycleList.get(i).getLabelId(), ct);
            }
            if (cycleList.size() > 4) {
                Drawable openRight = ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_blue, null);
                binding.ivCyclesClickRight.setImageDrawable(openRight);
                Drawable openLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_blue, null);
                binding.ivCyclesClickLeft.setImageDrawable(openLeft);
                binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                binding.ivCyclesClickRight.setClickable(true);
                binding.ivCyclesClickLeft.setClickable(true);
                binding.ivCyclesClickRight.setOnClickListener(cycleRightListener);
                binding.ivCyclesClickLeft.setOnClickListener(cycleLeftListener);
            } else {
                if (cycleList.size() == 4) {
                    Drawable openRight = ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_gray, null);
                    binding.ivCyclesClickRight.setImageDrawable(openRight);
                    Drawable openLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_gray, null);
                    binding.ivCyclesClickLeft.setImageDrawable(openLeft);
                    binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                    binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                    binding.ivCyclesClickRight.setClickable(false);
                    binding.ivCyclesClickLeft.setClickable(false);
                } else {
                    binding.ivCyclesClickRight.setVisibility(View.GONE);
                    binding.ivCyclesClickLeft.setVisibility(View.GONE);
                }
            }
            cyclesAdapter.updateAdapter(cycleList);
        }
    }

    /**
     * Tag 2 only toggles the cycles group by whether the event's data set has entries. Tag 14
     * cancels and replaces the machine's timer using the event's remaining time, then saves. Tag 5
     * saves and removes the machine's key from the map without cancelling that timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMachineFinish(HomeMachineTimerEvent event) {
        if (cyclesAdapter != null) {
            cyclesAdapter.updateAdapter(event.getDataSet());
        }
        // Fewer than four entries hides both arrows; at four or more, the arrows keep whatever
        // state they already had.
        if (cycleList.size() < 4) {
            binding.ivCyclesClickRight.setVisibility(View.GONE);
            binding.ivCyclesClickLeft.setVisibility(View.GONE);
        }
        if (event.getTag() == 2) {
            if (event.getDataSet() != null && event.getDataSet().size() > 0) {
                binding.gMyCyclesGroup.setVisibility(View.VISIBLE);

            } else {
                binding.gMyCyclesGroup.setVisibility(View.GONE);
            }
        } else if (event.getTag() == 14) {
            ct = machineTimerMap.get(event.getStatus().getUln() + "," + event.getStatus().getRoomId() + "," + event.getStatus().getLabelId());
            if (ct != null) {
                ct.cancel();
            }
            ct = new BaseActivity.MyCountDownTimer(event.getStatus().getRemainingTime(), 60 * 1000, statusMap, parentList, event.getStatus());
            ct.start();
            machineTimerMap.put(event.getStatus().getUln() + "," + event.getStatus().getRoomId() + "," + event.getStatus().getLabelId(), ct);
            saveTime = new Date().getTime();
            ConfigManager.saveCycleList(gson.toJson(cycleList) + "/=0=/" + saveTime);
        } else if (event.getTag() == 5) {
            saveTime = new Date().getTime();
            ConfigManager.saveCycleList(gson.toJson(cycleList) + "/=0=/" + saveTime);
            machineTimerMap.remove(event.getStatus().getUln() + "," + event.getStatus().getRoomId() + "," + event.getStatus().getLabelId());
            cyclesAdapter.updateAdapter(cycleList);
        }
    }


    /**
     * Add different type top up time once
     *
     * @param timeArray => Store top up time
     * @param deviceName
     */
    private boolean addSingleTopOffTime(final int[] timeArray, final String deviceName) {
        // timeArray[5] counts the top-ups added; [6] = [1] + [2]*[5] and [7] = [3] + [4]*[5]. A
        // step is refused when [7] + [4] plus the machine's remaining minutes would pass [0]. For
        // example, with [0]=60, [3]=10, [4]=5, [5]=0 and 20 minutes remaining: 10+5+20=35, which
        // is within 60, so [5] becomes 1 and [7] becomes 15.
        int singleRemainingTime = getSingleRemainingTime(deviceName);
        if (timeArray[7] + timeArray[4] + singleRemainingTime > timeArray[0]) {
            return false;
        }
        ++timeArray[5];
        timeArray[6] = timeArray[1] + timeArray[2] * timeArray[5];
        timeArray[7] = timeArray[3] + timeArray[4] * timeArray[5];

        return true;
    }


    private int getSingleRemainingTime(String deviceName) {
        // Returns 0 when no entry matches. If several entries share the device name, the last one
        // wins.
        int singleRemainingTime = 0;
        for (int i = 0; i < cycleList.size(); i++) {
            if (cycleList.get(i).getDeviceName().equals(deviceName)) {
                // Rounds milliseconds up to whole minutes, so 90001 ms counts as 2 minutes and a
                // partly used minute is never lost from the limit check.
                singleRemainingTime = (int) Math.ceil((float) (cycleList.get(i).getRemainingTime()) / (60 * 1000));
            }
        }
        return singleRemainingTime;
    }

    /**
     * Minus different type top up time once
     *
     * @param timeArray => Store top up time
     */
    private boolean minusSingleTopOffTime(final int[] timeArray) {
        // The counter never goes below zero. [6] and [7] are recomputed with the same formulas as
        // when adding, so the two methods stay exact inverses.
        if (timeArray[5] <= 0) {
            return false;
        }
        --timeArray[5];
        timeArray[6] = timeArray[1] + timeArray[2] * timeArray[5];
        timeArray[7] = timeArray[3] + timeArray[4] * timeArray[5];

        return true;
    }

    /**
     * Put app in the background
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.e("robin", "onStop: +");

        // Saves the transaction status and send time held in AppConfig so they survive the
        // activity being stopped.
        ConfigManager.saveTranSactionStatus(AppConfig.APP_TRANSACTION_STATUS);
        ConfigManager.saveSendEATime(AppConfig.APP_SENDEATIME);

        // Ends the self-reposting PT loop; without this, MySendPTHandler would keep sending every
        // three seconds in the background.
        mSendPTHandler.removeMessages(MySendPTHandler.MSG_SEND_PT);
        mHandler1.removeMessages(274);
        mHandler1.removeMessages(288);
        mHandler1.removeMessages(278);
        mHandler1.removeMessages(297);
        mHandler1.removeMessages(279);
        ifDialogShow = false;
        if (controllerStartMessage != null) {
            controllerStartMessage.remove();
        }
        progressBarOff();
        progressBarOff1();
        if (ppDialog != null && ppDialog.isShowing()) {
            ppDialog.dismiss();
        }
        if (tcDialog != null && tcDialog.isShowing()) {
            tcDialog.dismiss();
        }
        btConnectCancel();
        lockDrawerClosed();
        rl_bt_message.setVisibility(View.GONE);
        // The field is set to null after dismissing, so a later opening builds a new dialog rather
        // than reusing the dismissed one.
        if (SuperCycleDialog != null && SuperCycleDialog.isShowing()) {
            SuperCycleDialog.dismiss();
            SuperCycleDialog = null;
        }
    }

    //scan dialog managed by main activity
    AlertDialog searchBTDialog;
    private void openSearchDialog(int type, String message) {
        Log.e("robin", "openSearchDialog: " + type);
        // These flags are reset even when a dialog is already showing and the method returns
        // early.
        stopScanLeDevice = false;
        gpCount = 0;

        // Prevents stacking a second search dialog on top of one that is open.
        if (searchBTDialog != null && searchBTDialog.isShowing()) {
            return;
        }
        searchBTDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setContentView(R.layout.dialog_search_bt)
                .create();
        searchBTDialog.show();

        Log.d("search_dialog", "openSearchDialog: " + type + ",show");

        TextView dialogTv = searchBTDialog.getView(R.id.dialog_scab_tv);
        // Type 1 shows the scanning text and type 2 inserts message into the format string; any
        // other type keeps the layout's default text.
        if (type == 1) {
            dialogTv.setText(getString(R.string.dialog_search_scan));
        }
        else if (type == 2) {
            dialogTv.setText(String.format(getString(R.string.dialog_search_enter), message));
        }

        TextView cancelButton = searchBTDialog.getView(R.id.dialog_search_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("robin", "onClick: dismiss");
                dismissProgressDialogNewBtName();
                // Cancelling stops both scan callback styles and the scan timer before closing the
                // dialog, so no scan result arrives after the user has given up.
                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                if (mTimer != null) {
                    mTimer.cancel();
                }
                searchBTDialog.cancel();

            }
        });
    }

    private boolean isAndroidT() {
        // True on Android 13 (API 33) and newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    private byte[] sendCF() {
        byte[] message = new byte[8];
        return message;
    }

    /**
     * static Handler send PT every 3 seconds
     */
    public static class MySendPTHandler extends Handler {
        /**
         * The same code is used to post and to remove the loop's messages, so onStop can end it
         * with a single removeMessages call.
         */
        public static final int MSG_SEND_PT = 4230;
        /**
         * Held weakly so that pending delayed messages do not keep a finished activity in memory.
         */
        private final WeakReference<MainActivity> mActivityWeakRef;

        public MySendPTHandler(MainActivity mainActivity) {
            super(Looper.getMainLooper());
            mActivityWeakRef = new WeakReference<>(mainActivity);
        }

        /**
         * Sends msg.obj as a PT packet, then posts a new message with the same bytes three seconds
         * later. The loop runs until MSG_SEND_PT messages are removed or the activity has been
         * collected; in that case nothing is reposted and the chain ends.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = mActivityWeakRef.get();
            if (activity == null) {
                return;
            }
            activity.mBluetoothLeService.sendData((byte[]) msg.obj, "PT");
            this.sendMessageDelayed(this.obtainMessage(MSG_SEND_PT, msg.obj), 3 * 1000);
        }
    }

    /**
     * Source-only annotation with no members; it is discarded at compile time and marks nothing at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeductType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MitigationCommandType {

    }
    /**
     * Listens for system-dialog close broadcasts and disconnects Bluetooth when the reason is
     * either the home key or the recent-apps key. Other reasons, and a missing reason, are
     * ignored.
     */
    public class HomeWatcherReceiverMainAct extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i("robin", "reason =" + reason);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    //按下Home键
                    disconnectBt();

                }
                else if (TextUtils.equals(SYSTEM_DIALOG_REASON_RECENT_APPS, reason)) {
                    //长按Home键 或者 activity切换键
                    disconnectBt();
                }
            }
        }
    }
}
