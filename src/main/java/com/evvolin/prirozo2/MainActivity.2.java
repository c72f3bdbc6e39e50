/*
 * Runs the home screen: on creation it sends the user to SrcActivity or sign-in when AppConfig.SRC
 * or USER_ID is empty, builds the dialogs, binds BluetoothLeService and wires the cycle list,
 * refill buttons and wallet switcher. Most decisions read shared static state in AppConfig and
 * ConfigManager, such as the transaction status badge, the privacy check and the wallet balance
 * shown. A receiver drops the Bluetooth link when the system dialogs close for home or recents.
 * MySendPTHandler re-sends a payload through the bound service in a self-posting loop. Picking a
 * wallet in the popup writes the wallet type and balance back into AppConfig before the balance
 * text is refreshed.
 */
package com.evvolin.prirozo2;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvolin.prirozo2.adapters.HomeCyclesAdapter;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ContentMainBinding;
import com.evvolin.prirozo2.models.SelectLanguageResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refactor.bt.IBTMainPresenter;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.refactor.bt.impl.BTMainPresenter;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommmonPopWindow;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.widget.MyCyclesItemDecoration;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IBTMainView so the BTMainPresenter built in onCreate can call back into this screen,
 * and CenterDialog.OnCenterItemClickListener so it can take button clicks from the privacy dialog.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, IBTMainView, CenterDialog.OnCenterItemClickListener {

    private boolean isSignIn;
    private HomeWatcherReceiverMainAct mHomeWatcherReceiver;
    private ContentMainBinding binding;
    private IBTMainPresenter btPresenter;
    private HomeCyclesAdapter cyclesAdapter;
    Gson gson;
    LinearLayoutManager linearLayoutManager3;
    private Handler mHandler;
    private MySendPTHandler mSendPTHandler;
    /**
     * Index of the wallet last picked in the popup. It is passed to showWallet each time and
     * replaced in getUserPosition, so it survives between popup openings.
     */
    private int walletPos = 0;
    /**
     * Counts public key requests made by getMyPublicKey, which stops once this exceeds 1, so at
     * most two requests go out per activity instance.
     */
    private int publicKeySize;
    private int cyclePosition;
    int byteTime;

    ProgressDialog pDialog;

    View popTransStatus;
    PopupWindow popTransWindow;
    private com.evvolin.prirozo2.dialog.AlertDialog ppDialog;
    ProgressDialog progressDialog;
    ProgressDialog progressDialogGetToken;
    ProgressDialog progressDialogNewBtName;
    StringBuffer responseBuf;
    StringBuffer responseBuf1;
    private com.evvolin.prirozo2.dialog.AlertDialog tcDialog;
    View.OnClickListener reloadBtnListener;
    private final ServiceConnection mServiceConnection;
    View.OnClickListener changeAccountListener;
    private final retrofit2.Callback<SelectLanguageResponse> selectLanguageResponseCallback;

    /**
     * Resends the "PT" data every 3 seconds while the activity is alive.
     */
    public static class MySendPTHandler extends Handler {
        /**
         * The "what" code for the send loop, so these messages can be told apart from others on
         * the same queue and removed as a group.
         */
        public static final int MSG_SEND_PT = 4230;
        /**
         * Held weakly so delayed messages left in the queue do not keep a finished activity in
         * memory. Once it is collected, handleMessage returns without reposting and the loop ends.
         */
        private final WeakReference<MainActivity> mActivityWeakRef;

        public MySendPTHandler(MainActivity activity) {
            // Bound to the main looper, so sendData always runs on the UI thread whichever thread
            // created the handler.
            super(Looper.getMainLooper());
            mActivityWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            MainActivity activity = mActivityWeakRef.get();
            if (activity == null) {
                return;
            }
            // message.obj must be a byte[]; any other payload fails this cast.
            activity.mBluetoothLeService.sendData((byte[]) message.obj, "PT");
            // Reposts the same payload under the same code, so the loop only stops when those
            // messages are removed from the queue or the activity is gone.
            sendMessageDelayed(obtainMessage(MSG_SEND_PT, message.obj), 3000L);
        }
    }

    /**
     * Disconnects bluetooth when the home or recent apps key is pressed.
     */
    public class HomeWatcherReceiverMainAct extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_CLOSE_SYSTEM_DIALOGS is handled; its "reason" extra tells what closed
            // the dialogs.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i("robin", "reason =" + reason);
                // TextUtils.equals treats a null reason as no match, so a broadcast without a
                // reason never disconnects.
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)
                        || TextUtils.equals(SYSTEM_DIALOG_REASON_RECENT_APPS, reason)) {
                    MainActivity.this.disconnectBt();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it sets up is in place before the base setup and
        // before the SRC and USER_ID checks below read AppConfig.
        ConfigManager.initData();
        super.onCreate(savedInstanceState);
        binding = ContentMainBinding.inflate(getLayoutInflater());
        initFrame(binding.getRoot());

        showTopBar();
        showBottomBar();
        initPriceDialog();

        /**
         * redirect when SRC or USER_ID is missing
         */
        if ("".equals(AppConfig.SRC)) {
            // An empty SRC takes priority: a user with neither SRC nor USER_ID goes to
            // SrcActivity, not to sign-in.
            Intent intent = new Intent(this, SrcActivity.class);
            startActivity(intent);
            finish();
        } else if ("".equals(AppConfig.USER_ID)) {
            Intent intent = SignInActivity2.getCallingIntent(this);
            startActivity(intent);
            finish();
        }
        Log.e("robin", "onCreate AppConfig.ACCOUNT_BALANCE: " + AppConfig.ACCOUNT_BALANCE);
        Intent intent = getIntent();
        // The "signin" extra defaults to false when the launching intent does not carry it.
        isSignIn = intent.getBooleanExtra("signin", false);
        if ("".equals(AppConfig.SRC)) {
            Utils.changeActivity(this, SrcActivity.class);
        }
        // ppDialog and tcDialog use the same layout; both are full width and can only be closed
        // from inside the dialog, not with back.
        ppDialog = new com.evvolin.prirozo2.dialog.AlertDialog.Builder(MainActivity.this).setCancelable(false).fullWidth().setContentView(R.layout.dialog_alert_pp_tc).create();
        tcDialog = new com.evvolin.prirozo2.dialog.AlertDialog.Builder(MainActivity.this).setCancelable(false).fullWidth().setContentView(R.layout.dialog_alert_pp_tc).create();

        initScanType(AppConfig.MACHINE_METHOD);
        // Horizontal bar with a maximum of 5 steps; the percent text is turned off with a null
        // format so only the bar and its own text show.
        pDialog = new ProgressDialog(mContext, 0);
        pDialog.setProgressPercentFormat(null);
        pDialog.setProgressNumberFormat("");
        pDialog.setCancelable(true);
        pDialog.setMax(5);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With complex map key serialization, Gson writes maps whose keys are not primitives or
        // strings as arrays of key-value pairs rather than using each key's toString.
        gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        // privacy dialog when the current user has not accepted it yet
        List<String> privacyList = ConfigManager.getPrivacyList();
        // A null list counts as "not accepted". The loop does not break early, but the outcome is
        // the same: a match anywhere clears the flag. Example: list ["a","b"] and USER_ID "b" give
        // false, so the dialog then depends only on SHOW_PIRVACY being "1".
        boolean notInPrivacyList = true;
        if (privacyList != null) {
            for (int i = 0; i < privacyList.size(); i++) {
                if (AppConfig.USER_ID.equals(privacyList.get(i))) {
                    notInPrivacyList = false;
                }
            }
        }
        if ("1".equals(AppConfig.SHOW_PIRVACY) || notInPrivacyList) {
            CenterDialog dialog = new CenterDialog(this, R.layout.dialog_privacy,
                    new int[]{R.id.dialog_privacy_cancel, R.id.dialog_privacy_ok});
            dialog.setOnCenterItemClickListener(this);
            dialog.setCancelable(false);
            // Cancelling the privacy dialog logs the user out, so it cannot be skipped.
            dialog.setOnCancelListener(dialogInterface -> logout(null));
        }
        initTransStatus();

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialogGetToken = new ProgressDialog(this);
        progressDialogGetToken.setCancelable(false);
        progressDialogNewBtName = new ProgressDialog(this);
        progressDialogNewBtName.setCancelable(false);

        mTitleImg.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mHomeWatcherReceiver = new HomeWatcherReceiverMainAct();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver; the overload that
        // takes the flag is only used when isAndroidT holds.
        if (isAndroidT()) {
            registerReceiver(mHomeWatcherReceiver, filter,RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mHomeWatcherReceiver, filter);
        }

        // Reverse layout puts position 0 at the right edge, so the list grows leftward. The later
        // setReverseLayout(true) repeats the constructor flag, and setStackFromEnd anchors the
        // items to that end.
        linearLayoutManager3 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        // No views are laid out yet, so this returns RecyclerView.NO_POSITION (-1).
        cyclePosition = linearLayoutManager3.findFirstVisibleItemPosition();
        linearLayoutManager3.setStackFromEnd(true);
        linearLayoutManager3.setReverseLayout(true);
        binding.rvCycleList.setLayoutManager(linearLayoutManager3);
        binding.rvCycleList.addItemDecoration(new MyCyclesItemDecoration(this));
        binding.rvCycleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // The arrows only change when there are more than 4 cycles. Because of the reverse
                // layout, position 0 sits at the right end, which is why it greys the right arrow.
                // Example with 6 items: first fully visible 0 greys right, last fully visible 5
                // greys left, and anything in between turns both blue.
                if (firstVisiblePosition == 0 && cycleList.size() > 4) {
                    binding.ivCyclesClickRight.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_gray, null));
                }
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisiblePosition == layoutManager.getItemCount() - 1 && cycleList.size() > 4) {
                    binding.ivCyclesClickLeft.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_gray, null));
                }
                // When no item is fully visible, both positions are -1, so none of these branches
                // changes the arrows.
                if (firstVisiblePosition > 0 && lastVisiblePosition < layoutManager.getItemCount() - 1 && cycleList.size() > 4) {
                    binding.ivCyclesClickLeft.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_blue, null));
                    binding.ivCyclesClickRight.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_blue, null));
                }
            }
        });
        // The adapter starts with no data; the cycle list is supplied later.
        cyclesAdapter = new HomeCyclesAdapter(this, null);
        binding.rvCycleList.setAdapter(cyclesAdapter);

        responseBuf = new StringBuffer();
        responseBuf1 = new StringBuffer();
        byteTime = 0;

        initScanCallback();

        mNavigationView.getMenu().findItem(R.id.nav_home).setChecked(true);

        DrawableCanClose();
        // With no Looper argument, the Handler uses the looper of the calling thread, which is the
        // main thread inside onCreate.
        mHandler = new Handler();

        final Intent in = new Intent(this, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts BluetoothLeService if it is not running and keeps it alive while
        // this binding exists.
        bindService(in, mServiceConnection, Context.BIND_AUTO_CREATE);

        binding.ivAddFunds.setOnClickListener(reloadBtnListener);
        binding.rlRefill.setOnClickListener(reloadBtnListener);
        restartCycleStatus();

        userIdView.setText(AppConfig.USER_NAME);
        // The account switch listener is only attached when the number read from the portal
        // version is at least 2420; otherwise tapping the name does nothing.
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) >= 2420L) {
            userIdView.setOnClickListener(changeAccountListener);
        }
        // When mainId is set, mainName replaces the user name written just above.
        if (TextUtils.isEmpty(mainId)) {
            userIdView.setText(AppConfig.USER_NAME);
        } else {
            userIdView.setText(mainName);
        }
        // Devices without Bluetooth LE get an error dialog and the activity finishes.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            CommonDialog.openSingleDialog(mContext, getString(R.string.bt_not_support), getString(R.string.device_not_support_bt));
            finish();
        }
        Log.i("robin", "onCreate: RegistrationActivity.RECEIVE_CODE==" + RegistrationActivity.RECEIVE_CODE);
        String str = getIntent().getStringExtra("fromWhat");
        // When launched from a cycle notification, the notification's title and content are shown,
        // and dismissing the dialog clears MyApplication.CycleFinishedInfo.
        boolean isNotify = "cycleNotification".equals(str);
        if (isNotify) {
            CommonDialog.openSingleDialog(MainActivity.this,
                    getIntent().getStringExtra("title"),
                    getIntent().getStringExtra("content"),
                    dialogInterface -> MyApplication.CycleFinishedInfo = "");
        }
        if (MyApplication.getInstance().isSelectedLanguage) {
            Log.e("Main_onCreate", "set default language");
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", AppConfig.USER_ID);

            // Only en, fr and es map to a language code ("1", "2", "5"). For any other language
            // the request is still sent, but with only user_id.
            switch (AppConfig.CURRENT_LANGUAGE) {
                case "en":
                    params.put("language", "1");
                    break;
                case "fr":
                    params.put("language", "2");
                    break;
                case "es":
                    params.put("language", "5");
                    break;
            }
            WbApiModule.selectLanguageRequest(selectLanguageResponseCallback, params);
        }
        // The presenter takes this activity as its view, so its callbacks land in the IBTMainView
        // methods here.
        btPresenter = new BTMainPresenter<>(this);
        binding.tvAddCard.setOnClickListener(this);
        getCutDate(AppConfig.VENDOR_ID);

        // Creating the handler starts nothing; sending only begins when a MSG_SEND_PT message is
        // posted with a byte[] payload.
        mSendPTHandler = new MySendPTHandler(this);

        binding.llChangeWallet.setOnClickListener(v -> {
            // The network check runs first, so an offline user sees the error even when no wallets
            // are available; an empty wallet list then does nothing.
            if (!Utils.isNetworkAvailable(mContext)) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                return;
            }
            if (AppConfig.APP_SUPPORT_WALLET_LIST.size() <= 0) {
                return;
            }
            Log.e("robin", "onClick:list数目 " + AppConfig.APP_SUPPORT_WALLET_LIST.size());
            showPopWindow();
        });
    }

    /**
     * 设置状态值
     */
    private void initTransStatus() {
        // Statuses 3 and 5 show the red badge and the unverified text, 2 and 4 show yellow with
        // the verified text, and every other value, including 0, shows green. The status is then
        // saved through ConfigManager whichever branch ran.
        Drawable drawable1;
        Drawable drawable2;
        popTransStatus = getLayoutInflater().inflate(R.layout.popwindow_trans_status, null);

        ImageView ivTransStatus = popTransStatus.findViewById(R.id.pop_trans_img);

        switch (AppConfig.APP_TRANSACTION_STATUS) {
            case 3:
                drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.trans_status_err, null);
                binding.ultvTransStatus.setTextColor(getResources().getColor(R.color.machine_use2));
                binding.ultvTransStatus.setText(getResources().getString(R.string.trans_unverified));
                drawable2 = ResourcesCompat.getDrawable(getResources(), R.mipmap.pop_trans_red, null);
                ivTransStatus.setContentDescription(getString(R.string.trans_status_red));
                ivTransStatus.setImageDrawable(drawable2);
                break;
            case 2:
            case 4:
                drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.trans_status_warn, null);
                binding.ultvTransStatus.setTextColor(getResources().getColor(R.color.trans_status_yellow));
                binding.ultvTransStatus.setText(getResources().getString(R.string.trans_verified));
                drawable2 = ResourcesCompat.getDrawable(getResources(), R.mipmap.pop_trans_yellow, null);
                ivTransStatus.setContentDescription(getString(R.string.trans_status_yellow));
                ivTransStatus.setImageDrawable(drawable2);
                break;
            case 5:
                drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.trans_status_err, null);
                binding.ultvTransStatus.setTextColor(getResources().getColor(R.color.machine_use2));
                binding.ultvTransStatus.setText(getResources().getString(R.string.trans_unverified));
                drawable2 = ResourcesCompat.getDrawable(getResources(), R.mipmap.pop_trans_red, null);
                ivTransStatus.setContentDescription(getString(R.string.trans_status_red));
                ivTransStatus.setImageDrawable(drawable2);
                break;
            default:
                drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.trans_status_right, null);
                binding.ultvTransStatus.setTextColor(getResources().getColor(R.color.color_green));
                binding.ultvTransStatus.setText(getResources().getString(R.string.trans_verified));
                drawable2 = ResourcesCompat.getDrawable(getResources(), R.mipmap.pop_trans_green, null);
                ivTransStatus.setContentDescription(getString(R.string.trans_status_green));
                ivTransStatus.setImageDrawable(drawable2);
                break;
        }

        ConfigManager.saveTranSactionStatus(AppConfig.APP_TRANSACTION_STATUS);

        // setCompoundDrawables draws with the bounds already set, so they are set to the
        // drawable's minimum size first; without this the icon would have empty bounds.
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            binding.ultvTransStatus.setCompoundDrawables(null, null, drawable1, null);
        }

        // The popup icon width is captured once here so the click handler can center the popup
        // without reading the drawable again.
        int drawable2width = drawable2.getIntrinsicWidth();
        binding.ultvTransStatus.setOnClickListener(view -> {
            initPopTransWindow(drawable2width);
        });
    }

    private void initPopTransWindow(int drawableWidth) {
        // Any open popup is dismissed before a new one is built, so repeated taps never stack
        // windows.
        if (popTransWindow != null && popTransWindow.isShowing()) {
            popTransWindow.dismiss();
        }
        popTransWindow = new PopupWindow(popTransStatus, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The constructor makes the window focusable, and this turns focus off again. Outside
        // touches, together with the non-null transparent background, let taps outside the popup
        // dismiss it.
        popTransWindow.setFocusable(false);
        popTransWindow.setTouchable(true);
        popTransWindow.setTouchInterceptor((v, event) -> false);
        popTransWindow.setBackgroundDrawable(new ColorDrawable(0));
        popTransWindow.setOutsideTouchable(true);

        int tvWidth = binding.ultvTransStatus.getWidth();
        // Centers the popup icon under the status text. Example: text width 300 and icon width 60
        // give an x offset of 120, and the popup is drawn 10 pixels below the text.
        int xOffset = (tvWidth - drawableWidth) / 2;
        Log.e("robin", "initPopTrabsWindow: " + drawableWidth + "tvWidth" + tvWidth);
        popTransWindow.showAsDropDown(binding.ultvTransStatus, xOffset, 10);
    }


    private void getMyPublicKey() {
        // A stored local public key of any non-empty length skips the request entirely.
        if (ConfigManager.getLocalPublicKey().length() >= 1) {
            return;
        }
        // Trace: the first call sees 0 and goes on, the second sees 1 and goes on, and the third
        // sees 2 and returns, so at most two requests are made.
        if (publicKeySize > 1) {
            return;
        }
        publicKeySize++;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppConfig.USER_ID);
        params.put("token", AppConfig.USER_TOKEN);
        // choose the request by portal version
        if (Utils.getSuitableversion("2.22.3.0", AppConfig.LAUNDRY_PORTAL_VERSION)) {
            getPublicKeyNew(params);
        } else {
            getPublicKey(params);
        }
    }

    private void showPopWindow() {
        // The arrow icon is flipped while the popup is open; both the selection and the dismiss
        // callbacks set it back to 0.
        binding.ivChangeWalletIcon.setRotation(180.0f);
        CommmonPopWindow.showWallet(this, binding.llChangeWallet, walletPos, AppConfig.APP_SUCCESS_WALLET_LIST, new CommmonPopWindow.UserClickListener() {
            @Override
            public void getUserPosition(int position) {
                // The picked index is kept so the next popup opens with this wallet marked.
                MainActivity.this.walletPos = position;
                binding.ivChangeWalletIcon.setRotation(0.0f);
                //全局变量修改为所选钱包
                AppConfig.APP_SETTING_WALLET = AppConfig.APP_SUCCESS_WALLET_LIST.get(position).getTrans_type();
                //储存当前选择的钱包余额
                AppConfig.APP_SETTING_BALANCE = Utils.formatTouchBalance(""+AppConfig.APP_SUCCESS_WALLET_LIST.get(position).getBalance());
                //判断当前卡片状态钱包是否是成功状态
                AppConfig.APP_WALLETCARD_SUCCESS = "success".equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(position).getStatus()) ? true : false;

                // Persists the chosen wallet type through ConfigManager so the choice is kept
                // beyond this screen.
                ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET,1);

                binding.tvChangeWalletName.setText(AppConfig.APP_SUCCESS_WALLET_LIST.get(position).getName());
                Log.e("robin", "getUserPosition: 点击了"+AppConfig.APP_SETTING_WALLET);

                // For wallet type "1" the bonus and add funds views are left as they are, and the
                // balance is refreshed when hasCardBalance reports none. For every other type
                // those views are hidden and the selected wallet's stored balance is shown.
                if("1".equals(AppConfig.APP_SETTING_WALLET)){
                    getNewBalance(1);
                    binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
                    if (!hasCardBalance()) {//无余额，刷新
                        refreshBalance();
                    }
                }else{

                    binding.tvBonusBalance.setVisibility(View.GONE);
                    binding.ivAddFunds.setVisibility(View.GONE);
                    getNewBalance(1);
                    //余额显示选择的钱包
                    binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
                }
            }

            @Override
            public void onDismissL() {
                binding.ivChangeWalletIcon.setRotation(0.0f);
            }
        });
    }

}
