/*
 * Lists the user's refill transactions fetched with WbApiModule.getRefundHistory, showing either
 * the list or a not-found message. onCreate binds views, turns the menu button into a back arrow,
 * starts the progress bar and sends the first request. Pull-to-refresh sends the same request with
 * the same callback. refundCallback fills histories and a new adapter on HTTP 200, logs out on 401
 * and shows the not-found text for other codes. The back key first closes an open drawer;
 * otherwise it, like the title icon, opens HistoryActivity and finishes.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.adapters.RefillHistoryListExactechAdapter;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.models.RefundHistory;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.RefundResponse;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefillHistoryExactechActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.history_listview_container)
    SwipeRefreshLayout listContainer;

    @BindView(R.id.history_listview)
    ListView list;

    @BindView(R.id.history_not_found)
    TextView historyNotFound;

    String responseJson;
    List<RefundHistory> histories;
    RefillHistoryListExactechAdapter adapter;

    /**
     * Shared by the first load and onRefresh, so every response replaces histories and the adapter
     * wholesale.
     */
    private Callback<RefundResponse> refundCallback = new Callback<RefundResponse>() {

        @Override
        public void onFailure(@NonNull Call<RefundResponse> call, @NonNull Throwable t) {
            progressBarOff();
            // Retrofit calls this for transport or processing failures. HTTP error codes arrive in
            // onResponse instead.
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }

        @Override
        public void onResponse(@NonNull Call<RefundResponse> call, @NonNull Response<RefundResponse> response) {
            RefundResponse refundResponse;
            Utils.getErrorFromResponse(response);
            int responseCode = response.code();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                refundResponse = response.body();
                histories = refundResponse.getTransactions();
                // An empty transaction list shows the not-found text rather than an empty list.
                if (histories.isEmpty()) {
                    showNoData(historyNotFound, listContainer);
                } else {
                    showList(historyNotFound, listContainer);
                    // A fresh adapter is built for each response instead of updating the previous
                    // one.
                    adapter = new RefillHistoryListExactechAdapter(mContext, histories);
                    list.setAdapter(adapter);
                    list.invalidate();
                }
            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A 401 means the session token is no longer accepted, so the user is logged out
                // with the session-expired message.
                logout(getString(R.string.err_session_expired_msg));
            } else {
                // Any other status code is shown the same way as an empty history.
                showNoData(historyNotFound, listContainer);
            }
            progressBarOff();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_history_exatech);
        // Binding follows initFrame so the layout's views exist when they are looked up.
        ButterKnife.bind(this);

        mNavigationView.getMenu().findItem(R.id.nav_history).setChecked(true);
        mTitle.setText(getText(R.string.title_account_refill_history));
        // The menu button now serves as a back arrow; its clicks reach onClickMenuBtn through the
        // binding.
        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));
        listContainer.setOnRefreshListener(this);
        progressBarOn();
        WbApiModule.getRefundHistory(refundCallback);
        initBannerAd();
    }

    private void initBannerAd() {
        AdvertisingManager.getInstance().addBannerToRelativeLayoutLocByWidget(
                RefillHistoryExactechActivity.this,
                RefillHistoryExactechActivity.class.getSimpleName(),
                mRlRootFrame,
                R.id.bottom_bar,
                2);
    }

    @Override
    public void onBackPressed() {
        // Looked up on each press. The drawer gets its own step so an open drawer closes without
        // leaving the screen.
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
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
        // The swipe spinner stops at once, and the activity's progress bar shows the reload until
        // the callback turns it off.
        listContainer.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);
        WbApiModule.getRefundHistory(refundCallback);
    }

    private void onBackAction() {
        // Back always opens HistoryActivity explicitly and then finishes this screen.
        startActivity(new Intent(RefillHistoryExactechActivity.this, HistoryActivity.class));
        finish();
    }

    /**
     * Exactly one of the message and the list is visible after either helper runs.
     */
    public static void showList(TextView textView, SwipeRefreshLayout swipeRefreshLayout) {
        textView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    public static void showNoData(TextView textView, SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
    }
}
