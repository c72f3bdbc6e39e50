/*
 * Lists the transaction history in reverse of the server's order inside the shared drawer frame,
 * with pull-to-refresh to reload it. onCreate sets up the screen, starts the request and then
 * creates the adapter. transactionCallback fills the list, shows the empty-state text, or logs out
 * on 401 or 403. onResume asks for the ad level when a location code is set, and adLevelCallback
 * stores that result in AdvertisingManager before placing a banner.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.adapters.TransactionHistoryListAdapter;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.HistoryPlaceholder;
import com.evvolin.prirozo2.models.TransactionHistory;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.TransactionResponse;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.history_listview_container) SwipeRefreshLayout listContainer;
    @BindView(R.id.history_listview) RecyclerView list;
    @BindView(R.id.history_not_found) TextView historyNotFound;
    //for ad
    @BindView(R.id.rl_root_frame) RelativeLayout mRlRootFrame;

    /**
     * Holds the last list received from the server, after it has been reversed in place and handed
     * to the adapter.
     */
    List<TransactionHistory> histories;
    TransactionHistoryListAdapter adapter;
    String responseJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind looks its ids up in the window's decor view and throws if one is
        // missing, so the layout must already be in place here.
        initFrame(R.layout.history_list);

        ButterKnife.bind(this);
        mNavigationView.getMenu().findItem(R.id.nav_history).setChecked(true);
        mTitle.setText(getText(R.string.title_account_refill_history));

        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));

        listContainer.setOnRefreshListener(this);
        progressBarOn();
        // onResponse uses adapter, so this relies on the response arriving after initList below
        // has run.
        WbApiModule.getTrasactionHistory(transactionCallback);
        initList();

    }

    /**
     * The same callback serves the first load and every pull-to-refresh. Each successful response
     * passes a fresh list to setData.
     */
    private Callback<TransactionResponse> transactionCallback = new Callback<TransactionResponse>() {
        @Override
        public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
            Utils.getErrorFromResponse(response);
            switch (response.code()) {
                case 200:
                    // A 200 response is taken to carry a body with a non-null transaction list,
                    // because the switch looks only at the HTTP code.
                    histories = response.body().getTransactions();
                    if(histories.isEmpty()) {
                        showNoData(historyNotFound, listContainer);
                    } else {
                        showList(historyNotFound, listContainer);
                        // The list is reversed so the server's last entry is shown first. For
                        // example, [A, B, C] is displayed as C, B, A.
                        Collections.reverse(histories);
                        adapter.setData(histories);

                        // The placeholder row is appended after the real entries only when
                        // AdvertisingManager allows a banner for this class's name.
                        if (AdvertisingManager.getInstance().checkBannerAdPermission(TransactionHistoryActivity.class.getSimpleName())) {
                            adapter.addData(new HistoryPlaceholder());
                        }
                    }
                    break;
                // Status codes 401 and 403 end the session, each with its own message, instead of
                // showing the empty state.
                case 401:
                    logout(getString(R.string.err_session_expired_msg));
                    break;
                case 403:
                    logout(getString(R.string.err_api_key_msg));
                    break;
                // Any other status, for example 500, shows the empty-state text rather than an
                // error dialog.
                default:
                    showNoData(historyNotFound, listContainer);
                    break;
            }
            // This runs after every status, including both logout branches, so the progress bar is
            // turned off after each response.
            progressBarOff();
        }

        @Override
        public void onFailure(Call<TransactionResponse> call, Throwable e) {
            // On a failed call the current list and its visibility stay as they were, and only a
            // retry dialog appears.
            progressBarOff();
            CommonDialog.openSingleDialog(mContext,
                    getString(R.string.err_title_server_new),
                    getString(R.string.err_msg_try_again_new));
            e.printStackTrace();
        }
    };

    private void initList() {
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TransactionHistoryListAdapter();
        list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, back only closes it and the user stays on this screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            onBackAction();
        }
    }

    @OnClick(R.id.actionbar_menu_icon)
    void onClickMenuBtn() {
        onBackAction();
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is hidden at once and the activity's own progress bar is shown
        // instead. The callback hides that bar through progressBarOff.
        listContainer.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);
        WbApiModule.getTrasactionHistory(transactionCallback);
    }

    private void onBackAction() {
        // Back opens HistoryActivity explicitly and finishes this screen, rather than returning to
        // whatever is below it on the stack.
        startActivity(new Intent(this, HistoryActivity.class));
        finish();
    }

    /**
     * These helpers are static so UsageHistoryActivity can use them with its own views. Each one
     * shows exactly one of the two views and hides the other.
     */
    public static void showList(TextView historyNotFound, SwipeRefreshLayout listContainer) {
        historyNotFound.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
    }

    public static void showNoData(TextView historyNotFound, SwipeRefreshLayout listContainer) {
        listContainer.setVisibility(View.GONE);
        historyNotFound.setVisibility(View.VISIBLE);
    }

    // for ad
    @Override
    protected void onResume() {
        super.onResume();
        // Without a location code no ad-level request is made, so no banner is set up on this
        // resume.
        if(!TextUtils.isEmpty(AppConfig.LOCATION_CODE)) {
            Map<String, String> adMap = new HashMap<>();
            adMap.put("uln", AppConfig.LOCATION_CODE);
            WbApiModule.getAdLevel(adLevelCallback, adMap);
        }
    }

    private void initBannerAd() {
        // Places the banner in mRlRootFrame, positioned against the bottom bar view, using
        // HistoryActivity's class name as the key.
        AdvertisingManager.getInstance().addBannerToRelativeLayoutLocByWidget(this, HistoryActivity.class.getSimpleName(), mRlRootFrame, R.id.bottom_bar, 2);
    }

    // for ad
    private Callback<AdLevel> adLevelCallback = new Callback<AdLevel>() {
        @Override
        public void onResponse(Call<AdLevel> call, Response<AdLevel> response) {
            // The status checked here is the one inside the response body, not the HTTP code.
            if(response.body() != null && response.body().getStatus() == 200) {
                AdLevel adLevel = response.body();
                AdvertisingManager.sAdFlag = adLevel.getStartAppAD().equals("1");
                String level = adLevel.getStartAppLevel();
                // The level maps as follows: "Medium" gives 2, "High" gives 3, and any other value
                // gives 1. The match is case-sensitive, so "high" gives 1.
                switch (level) {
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
                // A missing body or a non-200 status turns ads off but leaves the previously set
                // level unchanged.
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
