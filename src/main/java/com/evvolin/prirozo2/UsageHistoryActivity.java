/*
 * Shows usage history in reverse of the server's order, with pull-to-refresh. It follows the same
 * request-and-callback flow as the transaction screen and reuses its static showList and
 * showNoData helpers. usagesCallback fills the list or shows the empty text, and logs out on 401
 * or 403. onResume requests the ad level when a location code exists, and the ad callback updates
 * AdvertisingManager before adding a banner. Back closes an open drawer first, and otherwise moves
 * to HistoryActivity through Utils.changeActivity.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.adapters.UsageHistoryListAdapter;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.HistoryItem;
import com.evvolin.prirozo2.models.HistoryPlaceholder;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.UsageResponse;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UsageHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.history_listview) RecyclerView list;
    @BindView(R.id.history_listview_container) SwipeRefreshLayout listContainer;
    @BindView(R.id.history_not_found) TextView historyNotFound;

    /**
     * Holds the last list from the server after it has been reversed in place.
     */
    List<HistoryItem> histories;
    private UsageHistoryListAdapter mHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.history_list);
        ButterKnife.bind(this);
        mNavigationView.getMenu().findItem(R.id.nav_history).setChecked(true);

        mTitle.setText(getText(R.string.title_usage_history));

        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));

        listContainer.setOnRefreshListener(this);
        progressBarOn();
        // onResponse uses mHistoryAdapter, so this relies on the response arriving after initList
        // below has run.
        WbApiModule.getUsageHistory(usagesCallback);
        initList();

    }

    private void initList() {
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHistoryAdapter = new UsageHistoryListAdapter();
        list.setAdapter(mHistoryAdapter);
    }

    private Callback<UsageResponse> usagesCallback = new Callback<UsageResponse>() {
        @Override
        public void onResponse(Call<UsageResponse> call, Response<UsageResponse> response) {
            Utils.getErrorFromResponse(response);
            switch (response.code()) {
                case 200:
                    // A 200 response is taken to carry a body with a non-null list, because only
                    // the HTTP code is checked.
                    histories = response.body().getUsageHistories();
                    if(histories.isEmpty()) {
                        TransactionHistoryActivity.showNoData(historyNotFound, listContainer);
                    } else {
                        TransactionHistoryActivity.showList(historyNotFound, listContainer);
                        Collections.reverse(histories);
                        mHistoryAdapter.setData(histories);
                        // The placeholder row is appended on every non-empty load, with no
                        // ad-permission check. With 3 entries the adapter ends up holding 4 items.
                        mHistoryAdapter.addData(new HistoryPlaceholder());
                    }
                    break;
                case 401:
                    logout(getString(R.string.err_session_expired_msg));
                    break;
                case 403:
                    logout(getString(R.string.err_api_key_msg));
                    break;
                // Any other status shows the empty text. In onFailure below, the list is left as
                // it was and only a dialog appears.
                default:
                    TransactionHistoryActivity.showNoData(historyNotFound, listContainer);
                    break;
            }
            // This is reached for every status, including logout, so the progress bar is cleared
            // after each response.
            progressBarOff();
        }

        @Override
        public void onFailure(Call<UsageResponse> call, Throwable e) {
            progressBarOff();
            CommonDialog.openSingleDialog(mContext,
                    getString(R.string.err_title_server_new),
                    getString(R.string.err_msg_try_again_new));
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // With an empty location code the ad level is not requested and initBannerAd is not
        // called.
        if(!TextUtils.isEmpty(AppConfig.LOCATION_CODE)){
            Map<String, String> adMap = new HashMap<>();
            adMap.put("uln", AppConfig.LOCATION_CODE);
            WbApiModule.getAdLevel(adLevelCallback, adMap);
        }
    }

    private void initBannerAd() {
        // mRlRootFrame is not declared in this class, so this is the field inherited from
        // BaseActivity. The banner is keyed by this class's name.
        AdvertisingManager.getInstance().addBannerToRelativeLayout(this, UsageHistoryActivity.class.getSimpleName(), mRlRootFrame);
    }

    // for ad
    private Callback<AdLevel> adLevelCallback = new Callback<AdLevel>() {
        @Override
        public void onResponse(Call<AdLevel> call, Response<AdLevel> response) {
            // Only a non-null body whose own status is 200 can turn ads on, and then only when
            // getStartAppAD() is exactly "1".
            if(response.body() != null && response.body().getStatus() == 200) {
                AdLevel adLevel = response.body();
                AdvertisingManager.sAdFlag = adLevel.getStartAppAD().equals("1");
                String level = adLevel.getStartAppLevel();
                // The level maps as follows: "Medium" gives 2, "High" gives 3, and anything else,
                // such as "Low", gives 1.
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
                // A missing body or a non-200 status turns ads off and keeps the current level.
                // The banner setup still runs.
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
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When the drawer is open, back only closes it.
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
        // The swipe indicator is hidden at once and the progress bar is shown through
        // progressBarOn. usagesCallback turns it off again.
        listContainer.setRefreshing(false);
        progressBarOn();
        WbApiModule.getUsageHistory(usagesCallback);
    }

    private void onBackAction() {
        // Navigation goes through Utils.changeActivity, unlike the explicit start-and-finish used
        // by the transaction screen.
        Utils.changeActivity(this, HistoryActivity.class);
    }
}
