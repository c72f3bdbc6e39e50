/*
 * Shows the signed-in user's usage history as a paged list that can be filtered by sub-account.
 * onCreate seeds an "all" entry and calls getSubList, which loads the sub-account names and then
 * always calls getRecord for every account. Pull-to-refresh, load-more and the account picker all
 * go through getRecord, sharing pageIndex and user_id; stale or failed responses are dropped or
 * rolled back through giveBackPage. When AppDict.isCpmobile() holds, each successful history
 * response also checks the saved QR code's timeout against the server clock and restarts a
 * countdown that clears it. onResume fetches the ad level that decides the banner.
 */
package com.evvolin.prirozo2.subaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.HistoryActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.adapters.NewHistoryAdapter;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.HistoryFootholder;
import com.evvolin.prirozo2.models.HistoryPlaceholder;
import com.evvolin.prirozo2.models.QRCodeParameter;
import com.evvolin.prirozo2.models.QRCodeTimeoutBySave;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.HistoryRecord;
import com.evvolin.prirozo2.responseModels.SubAccountsList;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommmonPopWindow;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.DisplayQRCodeDialog;
import com.evvolin.prirozo2.utils.Encrypt;
import com.evvolin.prirozo2.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loading overlay, shown when a request starts and hidden by the history callbacks.
     */
    public RelativeLayout progressBar;
    private RecyclerView mRecycleView;
    private TextView history_not_found;
    private List<HistoryRecord.SubBean> list = new ArrayList<>();
    private NewHistoryAdapter adapter;
    private RelativeLayout rl_title;
    private LinearLayout ll_chose;
    private ImageView iv_arrow;
    private TextView tv_userName;
    /**
     * Index-aligned with userNameList; index 0 is always the "all" entry, whose empty user_id asks
     * the server for every account.
     */
    private List<SubAccountsList.SubBean> subBeans;
    private List<String> userNameList = new ArrayList<>();
    private SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Page last requested for user_id, starting at 1; getRecord sends it and its callbacks compare
     * against it.
     */
    private int pageIndex = 1;
    /**
     * Sub-account whose records are shown; empty means all accounts.
     */
    private String user_id = "";
    /**
     * Position last picked in the account popup, passed back so the popup marks it.
     */
    private int popindex = 0;
    /**
     * Marker row kept as the last item while banner ads are allowed.
     */
    private HistoryPlaceholder mPlaceHolder = new HistoryPlaceholder();
    /**
     * Marker row appended once the server reports no further pages.
     */
    private HistoryFootholder mhistoryFootHolder = new HistoryFootholder();
    private CountDownTimer   qrCodeScannerTimer;               //clears the saved QR code once its timeout runs out
    /**
     * One-second tick; onTick does nothing, so only the total duration matters.
     */
    private static final long INTERVAL = 1 * 1000;             // interval setting
    private DisplayQRCodeDialog displayQRCodeDialog;           //用戶點QRCode按鈕後要顯示的QRCode
    private boolean isShouldHideQRDialog = false;              //防止在計時器結束時彈出DisplayQRCodeDialog
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_new_history);
        ButterKnife.bind(this);
        // Marks the history item as selected in the navigation drawer.
        mNavigationView.getMenu().findItem(R.id.nav_history).setChecked(true);
        rl_title = findViewById(R.id.rlbar_title);
        ll_chose = findViewById(R.id.ll_chose);
        tv_userName = findViewById(R.id.tv_userName);
        iv_arrow = findViewById(R.id.iv_arrow);

        ll_chose.setVisibility(View.VISIBLE);
        ll_chose.setOnClickListener(this);
        mTitle.setText(getText(R.string.title_usage_history));
        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mRecycleView = findViewById(R.id.recycleView_his);
        history_not_found = findViewById(R.id.history_not_found);
        progressBar = findViewById(R.id.progress_bar);

        iv_arrow.setImageResource(R.drawable.icon_write_down);

        // header and footer texts
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.srl_header_pulling1);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getResources().getString(R.string.srl_header_refreshing1);
        ClassicsHeader.REFRESH_HEADER_LOADING = getResources().getString(R.string.srl_header_loading1);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getResources().getString(R.string.srl_header_release1);
        ClassicsHeader.REFRESH_HEADER_FINISH = getResources().getString(R.string.srl_header_finish1);
        ClassicsHeader.REFRESH_HEADER_FAILED = getResources().getString(R.string.srl_header_failed1);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getResources().getString(R.string.srl_header_update1);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getResources().getString(R.string.srl_header_secondary1);
        ClassicsHeader header = new ClassicsHeader(this);
        ClassicsFooter.REFRESH_FOOTER_PULLING = getResources().getString(R.string.srl_footer_pulling1);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getResources().getString(R.string.srl_footer_release1);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getResources().getString(R.string.srl_footer_loading1);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getResources().getString(R.string.srl_footer_refreshing1);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getResources().getString(R.string.srl_footer_finish1);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getResources().getString(R.string.srl_footer_failed1);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getResources().getString(R.string.srl_footer_nothing1);
        ClassicsFooter footer = new ClassicsFooter(this);
        mSwipeRefreshLayout.setRefreshHeader(header);
        mSwipeRefreshLayout.setRefreshFooter(footer);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request and rolled back if the request
                // fails, so the next attempt asks for the same page again.
                pageIndex++;
                getRecord(user_id);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so getRecord replaces the list instead of
                // appending.
                pageIndex = 1;
                getRecord(user_id);
            }
        });
        adapter = new NewHistoryAdapter();
        adapter.setOnQRCodeClickListener(this::displayQRCode);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
        // Seeds the picker with the "all" entry so it still works if getSubList fails.
        SubAccountsList.SubBean subBean = new SubAccountsList.SubBean();
        subBean.setNickname(getString(R.string.all));
        subBean.setUser_id("");
        subBeans = new ArrayList<>();
        subBeans.add(subBean);
        userNameList.add(subBeans.get(0).getNickname());
        // Records are requested only after the sub-account list answers, from inside its callback.
        getSubList();
    }

    private void initBannerAd() {
        AdvertisingManager.getInstance().addBannerToRelativeLayoutLocByWidget(this, NewHistoryActivity.class.getSimpleName(), mRlRootFrame, R.id.bottom_bar, 2);
    }

    private void getSubList() {
        Map<String, String> para = new HashMap<>();
        para.put("user_id", AppConfig.USER_ID);
        para.put("token", AppConfig.USER_TOKEN);
        progressBar.setVisibility(View.VISIBLE);
        // The overlay shown above stays up on success, because getRecord takes over and hides it
        // when it answers.
        WbApiModule.getHistoryAccount(para, new Callback<SubAccountsList>() {
            @Override
            public void onResponse(@NonNull Call<SubAccountsList> call, @NonNull Response<SubAccountsList> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) { //成功
                        // On success the server list replaces the seed list, with a fresh "all"
                        // entry put in front.
                        subBeans = response.body().getData();
                        if (subBeans == null) {
                            subBeans = new ArrayList<>();
                        }
                        SubAccountsList.SubBean subBean = new SubAccountsList.SubBean();
                        subBean.setNickname(getString(R.string.all));
                        subBean.setUser_id("");

                        // subBeans comes from the response, or is an empty list if getData()
                        // returned null.
                        subBeans.add(0, subBean);

                        userNameList.clear();
                        for (SubAccountsList.SubBean sub : subBeans) {
                            userNameList.add(sub.getNickname());
                        }
                    }
                }
                // Runs whether or not the status was 200, so the first page for all accounts
                // always loads once any response arrives.
                getRecord("");
            }

            @Override
            public void onFailure(@NonNull Call<SubAccountsList> call, @NonNull Throwable t) {
                // On failure no history request is made and the picker keeps only the "all" entry.
                progressBar.setVisibility(View.GONE);
                CommonDialog.openSingleDialog( NewHistoryActivity.this, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
            }
        });
    }

    private void getRecord(String sub_id) {
        Map<String, String> para = new HashMap<>();
        para.put("user_id", AppConfig.USER_ID);
        para.put("token", AppConfig.USER_TOKEN);
        para.put("sub_id", sub_id);
        para.put("page", pageIndex + "");
        // Captured so the callbacks can tell whether pageIndex or the account changed while the
        // request was in flight.
        final int requestedPage = pageIndex;
        // Ten records per page.
        para.put("limit", "10");
        progressBar.setVisibility(View.VISIBLE);
        WbApiModule.getHistoryRecord(para, new Callback<HistoryRecord>() {
            @Override
            public void onResponse(@NonNull Call<HistoryRecord> call, @NonNull Response<HistoryRecord> response) {
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
                // A null body or a non-200 status counts as a failed page, the same as onFailure.
                if (response.body() == null || response.body().getStatus() != 200) {
                    giveBackPage(requestedPage, sub_id);
                }
                QRCodeTimeoutBySave qrCodeTimeoutBySave = ConfigManager.getQRCodeTimeout();
                // Elapsed time is measured with the server's Date header, not the device clock.
                Date dateOfServerResponse = response.headers().getDate("Date");
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) { //成功
                        if (AppDict.isCpmobile() && qrCodeTimeoutBySave != null && dateOfServerResponse != null) {
                            Log.d("QRCodeScanner", "history save=" + qrCodeTimeoutBySave.toString());
                            Log.d("QRCodeScanner", "history getDate=" + dateOfServerResponse.getTime());
                            // For example, 40 s elapsed since getTimeoutStart() with a 60 s
                            // TIMEOUT leaves a 20 s countdown computed below.
                            if ((dateOfServerResponse.getTime() - qrCodeTimeoutBySave.getTimeoutStart()) < QRCodeTimeoutBySave.TIMEOUT) {
                                // saved QR code is still valid by server time: keep it and count down the rest
                                qrCodeTimeoutBySave.setTimeoutEnd(dateOfServerResponse.getTime());
                                ConfigManager.saveQRCodeTimeout(qrCodeTimeoutBySave);

                                long timeoutDiff = QRCodeTimeoutBySave.TIMEOUT - (dateOfServerResponse.getTime() - qrCodeTimeoutBySave.getTimeoutStart());
                                // Each successful history response starts a new timer, and
                                // startTimer cancels the previous one first.
                                startTimer(timeoutDiff);
                            } else {
                                // Expired by server time, so the saved code is dropped.
                                ConfigManager.saveQRCodeTimeout(null);
                            }
                        }
                        // The QR check above runs even for stale responses; the rows do not. A
                        // response is discarded if the user picked another account since, or if a
                        // refresh or rollback lowered pageIndex, e.g. page 3 requested, then a
                        // refresh resets pageIndex to 1.
                        if (!TextUtils.equals(sub_id, user_id) || requestedPage > pageIndex) {
                            return;
                        }
                        List<HistoryRecord.SubBean> temp = response.body().getData();
                        // Page 1 replaces the adapter's rows, or shows the not-found text when the
                        // server returns none.
                        if (requestedPage == 1) {
                            list.clear();
                            if (temp != null && temp.size() > 0) {
                                mRecycleView.setVisibility(View.VISIBLE);
                                history_not_found.setVisibility(View.GONE);
                                adapter.setData(temp);
                                if (AdvertisingManager.getInstance().checkBannerAdPermission(NewHistoryActivity.class.getSimpleName())) {
                                    adapter.addData(mPlaceHolder);
                                }
                            } else {
                                mRecycleView.setVisibility(View.GONE);
                                history_not_found.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The placeholder is removed before appending and re-added after, so
                            // it stays the last row.
                            adapter.removeData(mPlaceHolder);
                            adapter.addData(temp);
                            // For example, with total_page 3 a request for page 4 sets
                            // no-more-data and adds the footer row; a request for page 3 still
                            // leaves loading on.
                            if (response.body().getPaging().getCurrent_page() != null
                                    && response.body().getPaging().getTotal_page() < requestedPage) {
                                mSwipeRefreshLayout.setNoMoreData(true);
                                adapter.addData(mhistoryFootHolder);
                            } else {
                                mSwipeRefreshLayout.setNoMoreData(false);
                            }
                            if (AdvertisingManager.getInstance().checkBannerAdPermission(NewHistoryActivity.class.getSimpleName())) {
                                adapter.addData(mPlaceHolder);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<HistoryRecord> call, @NonNull Throwable t) {
                // Rolled back before anything else so the next pull retries the same page.
                giveBackPage(requestedPage, sub_id);
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
                CommonDialog.openSingleDialog( NewHistoryActivity.this, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
            }
        });

    }

    /**
     * A failed load-more of the account still shown gives its page back, so the next pull asks
     * for that page again.
     */
    private void giveBackPage(int requestedPage, String sub_id) {
        // Page 1 is never given back. The rollback also applies only if no later action moved
        // pageIndex and the same account is still shown, e.g. pageIndex went 2 to 3 and page 3
        // failed, so it returns to 2.
        if (requestedPage > 1 && pageIndex == requestedPage && TextUtils.equals(sub_id, user_id)) {
            pageIndex--;
        }
    }

    //shows the saved payment QR code in a dialog
    private void displayQRCode() {
        // Does nothing when no QR code is saved, including after the countdown has cleared it.
        QRCodeTimeoutBySave qrCodeTimeoutBySave = ConfigManager.getQRCodeTimeout();
        if (qrCodeTimeoutBySave == null) {
            return;
        }
        String ulnEncodeBase64 = qrCodeTimeoutBySave.getSn();
        // The saved fields and the current user id are serialized to JSON and encrypted with the
        // saved sn and the vendor id, giving the text the dialog shows.
        QRCodeParameter QRCodeParameter = new QRCodeParameter(ulnEncodeBase64, qrCodeTimeoutBySave.getVp(), qrCodeTimeoutBySave.getSe(),
                AppConfig.USER_ID, qrCodeTimeoutBySave.getTs());
        Gson gson = new Gson();
        String json = gson.toJson(QRCodeParameter);
        String cipherText = Encrypt.QRCodeEncrypt(ulnEncodeBase64, AppConfig.VENDOR_ID, json);
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a dialog already attached under the tag instead of adding a second one.
        displayQRCodeDialog = (DisplayQRCodeDialog) fm.findFragmentByTag(DisplayQRCodeDialog.TAG);
        if (displayQRCodeDialog == null) {
            displayQRCodeDialog = DisplayQRCodeDialog.newInstance(cipherText);
        }
        // Pressing the dialog's button cancels the countdown, so its onFinish will not clear the
        // saved code or dismiss the dialog.
        displayQRCodeDialog.setOnButtonClickListener(() -> {
            if (qrCodeScannerTimer != null) {
                qrCodeScannerTimer.cancel();
                qrCodeScannerTimer = null;
            }
        });
        // Cannot be closed by back or an outside tap; it closes through its button or the
        // countdown.
        displayQRCodeDialog.setCancelable(false);
        // Dismissed first so show() below can add it again.
        if (displayQRCodeDialog.isShowing()) {
            displayQRCodeDialog.dismiss();
        }
        displayQRCodeDialog.show(fm, DisplayQRCodeDialog.TAG);
    }

    private void startTimer(long timeoutDiff) {
        // Only one countdown runs; a new successful response replaces the old one.
        if (qrCodeScannerTimer != null) {
            qrCodeScannerTimer.cancel();
        }
        qrCodeScannerTimer = new CountDownTimer(timeoutDiff, INTERVAL) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Set so onResume also dismisses the dialog if it is still up when the user
                // returns.
                isShouldHideQRDialog = true;
                if (displayQRCodeDialog != null && displayQRCodeDialog.isShowing()) {
                    displayQRCodeDialog.dismiss();
                    Log.d("robin", "QRCodeScannerTimer Finish History");
                }
                // After expiry the saved code is removed, so displayQRCode stops showing anything.
                ConfigManager.saveQRCodeTimeout(null);
                if (adapter != null) {
                    // Redraws every row once the saved code is gone.
                    adapter.notifyDataSetChanged();
                }
            }
        }.start();
        // A fresh countdown means the dialog is no longer due to be hidden.
        isShouldHideQRDialog = false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave for
        // HistoryActivity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            onBackAction();
        }
    }

    /**
     * Bound through NewHistoryActivity_ViewBinding, which ButterKnife.bind in onCreate sets up.
     */
    @OnClick(R.id.actionbar_menu_icon)
    void onClickMenuBtn() {
        onBackAction();
    }

    private void onBackAction() {
        Utils.changeActivity(this, HistoryActivity.class);
    }

    @Override
    public void onClick(View v) {
        // Opens the account popup; the picked position indexes both userNameList and subBeans,
        // e.g. position 0 gives user_id "" for all accounts.
        if(v.getId() == R.id.ll_chose){
            iv_arrow.setImageResource(R.drawable.icon_write_up);
            CommmonPopWindow.showUser(this, rl_title, popindex , userNameList, new CommmonPopWindow.UserClickListener() {
                @Override
                public void getUserPosition(int position) {
                    popindex = position;
                    tv_userName.setText(userNameList.get(position));
                    iv_arrow.setImageResource(R.drawable.icon_write_down);
                    user_id = subBeans.get(position).getUser_id();
                    // Switching account restarts at page 1 so the new account's rows replace the
                    // old ones.
                    pageIndex = 1;
                    getRecord(user_id);
                }

                @Override
                public void onDismissL() {
                    iv_arrow.setImageResource(R.drawable.icon_write_down);
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase){
        // The wrapped context from Utils is handed to the superclass before it is used.
        newBase = Utils.attachBaseContext(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses a dialog whose countdown ended while the activity was not showing.
        if (isShouldHideQRDialog) {
            isShouldHideQRDialog = false;
            if (displayQRCodeDialog != null && displayQRCodeDialog.isShowing()) {
                displayQRCodeDialog.dismiss();
            }
        }
        // The ad level is only requested when a location code is known.
        if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE)) {
            Map<String, String> para = new HashMap<>();
            para.put("uln", AppConfig.LOCATION_CODE);
            WbApiModule.getAdLevel(adLevelCallback, para);
        }
    }

    /**
     * Maps the server's ad settings onto AdvertisingManager, then adds the banner on every path;
     * any missing body, non-200 status or failure turns ads off.
     */
    private Callback<AdLevel> adLevelCallback = new Callback<AdLevel>() {
        @Override
        public void onResponse(Call<AdLevel> call, Response<AdLevel> response) {
            if (response.body() != null) {
                if (response.body().getStatus() == 200) {
                    AdLevel adLevel = response.body();
                    AdvertisingManager.sAdFlag = adLevel.getStartAppAD().equals("1"); // 1 is true;
                    // Low, Medium and High map to levels 1, 2 and 3; any other value falls back to
                    // 1.
                    switch (adLevel.getStartAppLevel()) {
                        case "Low":
                            AdvertisingManager.getInstance().setLevel(1);
                            break;
                        case "Medium":
                            AdvertisingManager.getInstance().setLevel(2);
                            break;
                        case "High":
                            AdvertisingManager.getInstance().setLevel(3);
                            break;
                        default:
                            AdvertisingManager.getInstance().setLevel(1);
                            break;
                    }
                } else {
                    AdvertisingManager.sAdFlag = false;
                }
            } else {
                AdvertisingManager.sAdFlag = false;
            }
            initBannerAd();
        }

        @Override
        public void onFailure(Call<AdLevel> call, Throwable t) {
            AdvertisingManager.sAdFlag = false;
            initBannerAd();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelled so onFinish cannot run against a destroyed activity.
            if (qrCodeScannerTimer != null) {
                qrCodeScannerTimer.cancel();
                qrCodeScannerTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
