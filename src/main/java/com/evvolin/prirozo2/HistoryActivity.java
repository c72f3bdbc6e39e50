/*
 * Shows a menu of history categories and opens the matching history screen when one is tapped.
 * onCreate picks which of the three entries are visible and how they are labelled, based on the
 * portal version, the refund switch and whether AppDict.isPILIP holds, and onClick routes each
 * entry using the same checks. Each onResume asks the server for the advertising level for the
 * current location code, and adLevelCallback stores the result in AdvertisingManager before
 * placing the banner. Back closes the drawer first, then returns to the app's home screen.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.subaccount.NewHistoryActivity;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.history_type_trans)
    TextView transactionHistory;

    @BindView(R.id.history_type_usage)
    TextView usageHistory;

    @BindView(R.id.history_type_refund)
    TextView refundHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText(getText(R.string.title_history));
        mNavigationView.getMenu().findItem(R.id.nav_history).setChecked(true);
        initFrame(R.layout.content_history_type);
        ButterKnife.bind(this);
        // The refund entry is hidden when the portal version number is below 2100 (2099 hides it,
        // 2100 keeps it) or when HIDE_REFUND is "1".
        if (2100 > (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) ||
                "1".equals(AppConfig.HIDE_REFUND)) {
            refundHistory.setVisibility(View.GONE);
        }
        // In PILIP mode the entries are repurposed: usageHistory becomes refill history, and
        // refundHistory becomes usage history and is shown again even if the check above hid it.
        if (AppDict.isPILIP()) {
            transactionHistory.setVisibility(View.GONE);
            usageHistory.setText(R.string.title_account_refill_history);
            refundHistory.setVisibility(View.VISIBLE);
            refundHistory.setText(R.string.title_usage_history);
        }

        transactionHistory.setOnClickListener(this);
        usageHistory.setOnClickListener(this);
        refundHistory.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // 处理按下 back 键的默认动作,防止菜单弹出时随意按返回键退出程序
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer absorbs the first back press, so the screen is left only when the drawer
        // is already closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            Intent intent;
            // Campus builds return to the room status screen and others to MainActivity; this
            // screen is then finished.
            if (AppConfig.APP_IS_CAMPUS) {
                intent = new Intent(this, NewRoomStatusActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            startActivity(intent);
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Only called from adLevelCallback, so the banner is placed after sAdFlag and the level have
     * been set for that response.
     */
    private void initBannerAd() {
        AdvertisingManager.getInstance().addBannerToRelativeLayoutLocByWidget(this,
                HistoryActivity.class.getSimpleName(), mRlRootFrame, R.id.bottom_bar,
                2);
    }


    @Override
    public void onClick(View v) {
        // PILIP taps stop here; the transaction entry has no action in this mode, matching its
        // being hidden.
        if (AppDict.isPILIP()) {
            if (v == usageHistory) {
                // Version 2420 and above opens the newer screen; a version number of 2419 falls
                // back to UsageHistoryActivity.
                if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) >= 2420) {
                    Utils.changeActivity(mActivity, RefillHistoryExactechActivity.class);
                } else {
                    Utils.changeActivity(mActivity, UsageHistoryActivity.class);
                }
            } else if (v == refundHistory) {
                Utils.changeActivity(mActivity, NewHistoryActivity.class);
            }
            return;
        }

        if (v == usageHistory) {
            if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) >= 2420) {
                Utils.changeActivity(mActivity, NewHistoryActivity.class);
            } else {
                Utils.changeActivity(mActivity, UsageHistoryActivity.class);
            }

        } else if (v == transactionHistory) {
            Utils.changeActivity(mActivity, TransactionHistoryActivity.class);
        } else if (v == refundHistory) {
            Utils.changeActivity(mActivity, RefundHistoryActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNavigationView.getMenu().findItem(R.id.nav_history).setChecked(true);
        //uln为空，不请求广告等级
        if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE)) {
            Map<String, String> queries = new HashMap<>();
            queries.put("uln", AppConfig.LOCATION_CODE);
            // Without a location code no request is made, so the callback never runs and no banner
            // is added on this resume.
            WbApiModule.getAdLevel(adLevelCallback, queries);
        }
    }

    /**
     * A missing body or a status other than 200 disables ads. A valid reply enables them only when
     * getStartAppAD is "1", and maps the level Medium to 2, High to 3 and anything else to 1.
     */
    private Callback<AdLevel> adLevelCallback = new Callback<AdLevel>() {
        @Override
        public void onResponse(Call<AdLevel> call, Response<AdLevel> response) {
            if (response.body() != null) {
                if (response.body().getStatus() == 200) {
                    AdLevel bean = response.body();
                    String adFlag = bean.getStartAppAD();
                    AdvertisingManager.sAdFlag = adFlag.equals("1");
                    switch (bean.getStartAppLevel()) {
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
            // The banner is placed after success and failure alike, using the flag just set.
            initBannerAd();
        }

        @Override
        public void onFailure(Call<AdLevel> call, Throwable t) {
            AdvertisingManager.sAdFlag = false;
            initBannerAd();
        }
    };
}
