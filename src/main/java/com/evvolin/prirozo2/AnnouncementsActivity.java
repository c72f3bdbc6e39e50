/*
 * Shows a pageable list of announcement history messages, plus a banner ad slot, inside the drawer
 * frame. Pages of 20 are fetched through WbApiModule.getHistoryMessage. Pull-to-refresh reloads
 * from offset 0 and replaces the list, while load-more advances the offset and appends. All
 * requests share historyCallback, which reads the isRefreshing, isLoadingMore and isUpdateData
 * flags to decide which gesture to finish and whether to replace or append. On every resume the ad
 * level for the location is fetched, and its callback then places the banner.
 */
package com.evvolin.prirozo2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.adapters.AnnouncementsHistoryListAdapter;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.HistoryPlaceholder;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.HistoryMessageResponse;
import com.evvolin.prirozo2.utils.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementsActivity extends BaseActivity {

    private static final String TAG = "robin";
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout listContainer;
    @BindView(R.id.history_listview)
    RecyclerView list;
    @BindView(R.id.history_not_found)
    TextView historyNotFound;
    AnnouncementsHistoryListAdapter adapter;
    /**
     * Every message received since the last replacing response, in page order; cleared on a
     * replace and extended on an append.
     */
    private ArrayList<HistoryMessageResponse.MsgsBean> lists;
    /**
     * offset and limit form the paging window sent with each request. Refresh resets them to 0 and
     * 20, and each load-more adds limit, so requests go out for offsets 0, 20, 40 and so on.
     */
    int offset = 0;
    int limit = 20;
    /**
     * Set while a refresh or load-more is in flight so that the shared callback knows which
     * indicator to stop.
     */
    boolean isRefreshing = false;
    boolean isLoadingMore = false;
    /**
     * True means the next successful page is appended after the current items; false means it
     * replaces them.
     */
    boolean isUpdateData = false;
    /**
     * A single instance is reused, so the same object can be taken off the end before a page is
     * appended and then added back after it.
     */
    private HistoryPlaceholder mPlaceholder = new HistoryPlaceholder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.announcements_history_list);
        ButterKnife.bind(this);

        mNavigationView.getMenu().findItem(R.id.nav_announcement).setChecked(true);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_open_main_menu_button));
        mTitle.setText(getText(R.string.title_announcements));

        lists = new ArrayList<>();

        //下拉刷新 提示
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.srl_header_pulling1);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getResources().getString(R.string.srl_header_refreshing1);
        ClassicsHeader.REFRESH_HEADER_LOADING = getResources().getString(R.string.srl_header_loading1);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getResources().getString(R.string.srl_header_release1);
        ClassicsHeader.REFRESH_HEADER_FINISH = getResources().getString(R.string.srl_header_finish1);
        ClassicsHeader.REFRESH_HEADER_FAILED = getResources().getString(R.string.srl_header_failed1);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getResources().getString(R.string.srl_header_update1);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getResources().getString(R.string.srl_header_secondary1);

        // Constructed after the static header texts above are assigned, so it is built with them;
        // the footer below follows the same order.
        ClassicsHeader mClassicsHeader = new ClassicsHeader(this);
        //上拉加载 提示
        ClassicsFooter.REFRESH_FOOTER_PULLING = getResources().getString(R.string.srl_footer_pulling1);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getResources().getString(R.string.srl_footer_release1);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getResources().getString(R.string.srl_footer_loading1);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getResources().getString(R.string.srl_footer_refreshing1);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getResources().getString(R.string.srl_footer_finish1);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getResources().getString(R.string.srl_footer_failed1);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getResources().getString(R.string.srl_footer_nothing1);

        ClassicsFooter mClassicsFooter = new ClassicsFooter(this);

        listContainer.setRefreshHeader(mClassicsHeader);
        listContainer.setRefreshFooter(mClassicsFooter);
        listContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts over: the flags select replace mode and the window goes back to
                // the first 20 messages.
                isRefreshing = true;
                isUpdateData = false;
                offset = 0;
                limit = 20;
                WbApiModule.getHistoryMessage(historyCallback, offset, limit);
            }
        });

        listContainer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = true;
                isUpdateData = true;
                // Moves the window forward by one page before requesting, e.g. from offset 0 to 20
                // with a limit of 20.
                offset = offset + limit;
                WbApiModule.getHistoryMessage(historyCallback, offset, limit);

            }
        });


        historyNotFound.setText(R.string.err_title_message_history);

        //1.获取当前历史消息信息
        progressBarOn();
        WbApiModule.getHistoryMessage(historyCallback, offset, limit);

        // Marks the initial load as a refresh, so its response stops the refresh state and
        // replaces the list.
        isRefreshing = true;

        //2.初始化页面数据
        list.setLayoutManager(new LinearLayoutManager(AnnouncementsActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new AnnouncementsHistoryListAdapter();
        // Tapping an item opens AnnouncementsDetailActivity, passing the value the adapter
        // supplies as the msg_id extra.
        adapter.setOnItemClickListener(s -> {
            //3.点击跳转到详情页面
            Intent intent = new Intent(AnnouncementsActivity.this, AnnouncementsDetailActivity.class);
            intent.putExtra("msg_id", s);
            startActivity(intent);
        });
        list.setAdapter(adapter);
    }

    /**
     * Handles every history page response, whichever gesture requested it.
     */
    private Callback<HistoryMessageResponse> historyCallback = new Callback<HistoryMessageResponse>() {
        @Override
        public void onResponse(Call<HistoryMessageResponse> call, Response<HistoryMessageResponse> response) {
            progressBarOff();

            int responseCode = response.code();
            if (responseCode == 200) {
                // Only one gesture is finished per response: if both flags were set, refresh wins
                // and isLoadingMore stays true.
                if (isRefreshing) {
                    listContainer.finishRefresh(true);
                    isRefreshing = false;
                } else if (isLoadingMore) {
                    listContainer.finishLoadMore(true);
                    isLoadingMore = false;
                }
                // A 200 response must carry a body with a non-null message list, since both are
                // dereferenced here.
                ArrayList<HistoryMessageResponse.MsgsBean> data = response.body().getMsgs();
                if (!isUpdateData) {
                    lists.clear();
                }

                lists.addAll(data);
                // With no message at all the not-found text shows and the adapter is emptied, so
                // no placeholder is added.
                if (lists.isEmpty()) {
                    historyNotFound.setVisibility(View.VISIBLE);
                    adapter.setData(data);
                } else {
                    historyNotFound.setVisibility(View.GONE);
                    if (!isUpdateData) {
                        // On a replace, the adapter gets just this page. On an append, the
                        // placeholder is removed first so the new items follow the previous ones.
                        // Example: a first page of 20 plus the placeholder gives 21 rows; a second
                        // page of 20 then gives 40 messages plus the placeholder, 41 rows.
                        adapter.setData(data);
                    } else {
                        adapter.removeData(mPlaceholder);
                        adapter.addData(data);
                    }
                    // The placeholder is added after the messages only when AdvertisingManager
                    // allows a banner for this screen, which keeps it as the last row.
                    if (AdvertisingManager.getInstance().checkBannerAdPermission(AnnouncementsActivity.class.getSimpleName())) {
                        adapter.addData(mPlaceholder);
                    }
                }

            } else if (responseCode == 401) {
                // 401 and 403 both log the user out, with a session-expired message or an API key
                // message respectively.
                logout(getString(R.string.err_session_expired_msg));
            } else if (responseCode == 403) {
                logout(getString(R.string.err_api_key_msg));
            } else {
                // Any other status shows a toast and stops the active gesture as failed; the list
                // keeps its current items.
                Toast.makeText(AnnouncementsActivity.this, getString(R.string.have_no_anno), Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onResponse: 数据异常");
                if (isRefreshing) {
                    listContainer.finishRefresh(false);
                    isRefreshing = false;
                } else if (isLoadingMore) {
                    listContainer.finishLoadMore(false);
                    isLoadingMore = false;
                    offset = offset - limit;
                }
            }
        }

        @Override
        public void onFailure(Call<HistoryMessageResponse> call, Throwable t) {
            // On a network or parsing failure, the active gesture is stopped as failed and a
            // server error dialog is shown. Dismissing the dialog leaves this screen for the home
            // activity chosen by APP_IS_CAMPUS.
            progressBarOff();
            if (isRefreshing) {
                listContainer.finishRefresh(false);
                isRefreshing = false;
            } else if (isLoadingMore) {
                listContainer.finishLoadMore(false);
                isLoadingMore = false;
                offset = offset - limit;
            }
            CommonDialog.openSingleDialog(AnnouncementsActivity.this,
                    getString(R.string.err_title_server),
                    getString(R.string.err_msg_try_again_new),
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = AppConfig.APP_IS_CAMPUS?new Intent(AnnouncementsActivity.this, NewRoomStatusActivity.class):new Intent(AnnouncementsActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
        }
    };

    // Closes the drawer if open, otherwise returns to the home activity.
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Home is NewRoomStatusActivity for campus builds and MainActivity otherwise.
            Intent intent = AppConfig.APP_IS_CAMPUS?new Intent(this, NewRoomStatusActivity.class):new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Places the banner in the root frame. Campus builds use the plain placement; others position
     * the banner relative to the bottom_bar widget.
     */
    private void initBannerAd() {
        if (AppConfig.APP_IS_CAMPUS){
            AdvertisingManager.getInstance().addBannerToRelativeLayout(this, AnnouncementsActivity.class.getSimpleName(), mRlRootFrame);
        } else {
            AdvertisingManager.getInstance().addBannerToRelativeLayoutLocByWidget(this, AnnouncementsActivity.class.getSimpleName(), mRlRootFrame, R.id.bottom_bar, 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNavigationView.getMenu().findItem(R.id.nav_announcement).setChecked(true);
        // The ad level is requested only when a location code is set, sent under the key uln;
        // without a code, no banner setup runs on this resume.
        if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE)) {
            Map<String, String> map = new HashMap<>();
            map.put("uln", AppConfig.LOCATION_CODE);
            WbApiModule.getAdLevel(adLevelCallback, map);
        }
    }

    /**
     * Turns the ad level response into AdvertisingManager state, then always calls initBannerAd,
     * so the banner step runs on success and failure alike.
     */
    private Callback<AdLevel> adLevelCallback = new Callback<AdLevel>() {
        @Override
        public void onResponse(Call<AdLevel> call, Response<AdLevel> response) {
            if (response.body() != null) {
                if (response.body().getStatus() == 200) {
                    AdLevel adLevel = response.body();
                    // Ads are enabled only when StartAppAD is exactly "1". getStartAppAD and
                    // getStartAppLevel must be non-null here, since both are dereferenced and a
                    // switch on a null string throws.
                    AdvertisingManager.sAdFlag = adLevel.getStartAppAD().equals("1");
                    // Level mapping: Medium gives 2, High gives 3, and any other text gives 1.
                    switch (adLevel.getStartAppLevel()) {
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
                    // A non-200 status in the body, a missing body or a failed call all disable
                    // ads before the banner step.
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
}
