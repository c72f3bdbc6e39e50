/*
 * Shows refund transactions in a pull-to-refresh list, and adds a bottom banner ad whose level
 * comes from the server. onCreate sends the refund request and builds the list. refundCallback
 * either fills the adapter or swaps the list for the not-found text, and onRefresh repeats the
 * same request. onResume asks for the ad level when a location code is set; adLevelCallback stores
 * the ad flag and level in AdvertisingManager and then places the banner. Back navigation closes
 * an open drawer first, and otherwise reopens HistoryActivity and finishes this screen.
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

import com.evvolin.prirozo2.adapters.RefundHistoryListAdapter;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.HistoryPlaceholder;
import com.evvolin.prirozo2.models.RefundHistory;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.RefundResponse;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.history_listview_container)
    SwipeRefreshLayout listContainer;
    @BindView(R.id.history_listview)
    RecyclerView list;
    @BindView(R.id.history_not_found)
    TextView historyNotFound;
    @BindView(R.id.rl_root_frame)
    RelativeLayout mRlRootFrame;

    /**
     * Created in initList. refundCallback writes the transactions into it, so the request's result
     * can only be shown once initList has run.
     */
    RefundHistoryListAdapter adapter;
    /**
     * Holds the transactions from the latest 200 response and is replaced on every refresh.
     */
    List<RefundHistory> histories;

    String responseJson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.history_list);
        ButterKnife.bind(this);

        mNavigationView.getMenu().findItem(R.id.nav_history).setChecked(true);
        mTitle.setText(getText(R.string.title_usage_refund));

        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));
        listContainer.setOnRefreshListener(this);
        // The spinner stays on until refundCallback ends, in either onResponse or onFailure.
        progressBarOn();

        WbApiModule.getRefundHistory(refundCallback);

        // initList runs after the request is sent. refundCallback's use of adapter therefore
        // relies on the callback being delivered after onCreate returns.
        initList();


    }

    private Callback<RefundResponse> refundCallback = new Callback<RefundResponse>() {
        @Override
        public void onResponse(Call<RefundResponse> call, Response<RefundResponse> response) {


            Utils.getErrorFromResponse(response);
            int statusCode = response.code();
            if (statusCode == HttpURLConnection.HTTP_OK) { //Status 200
                histories = response.body().getTransactions();
                // A 200 with no transactions hides the list and shows the not-found text.
                // Otherwise the list is shown, and if banner ads are allowed for this screen a
                // HistoryPlaceholder row is appended after the transactions.
                if (histories.isEmpty()) showNoData(historyNotFound, listContainer);
                else {
                    showList(historyNotFound, listContainer);
                    adapter.setData(histories);
                    if (AdvertisingManager.getInstance().checkBannerAdPermission(RefundHistoryActivity.class.getSimpleName())) {
                        adapter.addData(new HistoryPlaceholder());
                    }
                }
            } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) { //Status 401
                // 401 and 403 both log out and differ only in the message passed to logout.
                logout(getString(R.string.err_session_expired_msg));
            } else if (statusCode == 403) { //Status 403
                logout(getString(R.string.err_api_key_msg));
            } else {
                // Any other status is shown as an empty history, not as an error dialog.
                showNoData(historyNotFound, listContainer);
            }
            // Runs for every status, so the spinner is cleared even after a logout call.
            progressBarOff();
        }

        @Override
        public void onFailure(Call<RefundResponse> call, Throwable t) {
            progressBarOff();
            // Only a failed call reaches here; HTTP error statuses arrive in onResponse.
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }
    };


    private void initList() {
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new RefundHistoryListAdapter();
        list.setAdapter(adapter);
    }


    /**
     * Turns the server's ad settings into AdvertisingManager state. Every path, success or
     * failure, ends in initBannerAd.
     */
    private Callback<AdLevel> adLevelCallback = new Callback<AdLevel>() {
        @Override
        public void onResponse(Call<AdLevel> call, Response<AdLevel> response) {

            if (response.body() != null) {


                int returnCode = response.body().getStatus();
                // The status inside the body decides this, not the HTTP code; any value other than
                // 200 turns ads off.
                if (returnCode == 200) {

                    AdLevel adLevel = response.body();
                    // Ads are on only when this field is exactly "1".
                    AdvertisingManager.sAdFlag = adLevel.getStartAppAD().equals("1");

                    // Maps the level name to 1–3; for example "Medium" gives 2. Any other name
                    // falls back to 1, the same as "Low".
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


    /**
     * Places the banner in the root RelativeLayout, positioned against the bottom bar view. It is
     * called only from adLevelCallback, after the flag and level have been set.
     */
    private void initBannerAd() {
        AdvertisingManager.getInstance().addBannerToRelativeLayoutLocByWidget(this, HistoryActivity.class.getSimpleName(), mRlRootFrame, R.id.bottom_bar, 2);

    }

    @Override
    public void onBackPressed() {
        /*按手机上的后退键时也要执行处理流程
         * 先关闭侧滑栏*/
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);

        // An open drawer absorbs the first back press; only a later press leaves the screen.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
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
        // The swipe spinner is hidden at once, and the regular progress bar stands in until
        // refundCallback turns it off.
        listContainer.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);
        WbApiModule.getRefundHistory(refundCallback);
    }

    private void onBackAction() {
        // Starts a fresh HistoryActivity rather than returning to an earlier one, then finishes
        // this screen.
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * showList and showNoData set the text and the list container to opposite visibilities, so
     * exactly one of them shows after either call.
     */
    public static void showList(TextView mHistoryNotFound, SwipeRefreshLayout mHistoryListContainer) {
        mHistoryNotFound.setVisibility(View.GONE);
        mHistoryListContainer.setVisibility(View.VISIBLE);
    }


    public static void showNoData(TextView mHistoryNotFound, SwipeRefreshLayout mHistoryListContainer) {
        mHistoryListContainer.setVisibility(View.GONE);
        mHistoryNotFound.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad level is requested only when a location code is known, and it is sent as the
        // "uln" parameter. Without a code this screen never reaches initBannerAd.
        if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE)){
            Map<String, String> map = new HashMap<>();
            map.put("uln", AppConfig.LOCATION_CODE);
            WbApiModule.getAdLevel(adLevelCallback, map);
        }
    }
}
