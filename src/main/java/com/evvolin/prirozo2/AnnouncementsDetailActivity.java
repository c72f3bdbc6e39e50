/*
 * Shows one announcement in detail. onCreate sets up the shared drawer frame and reads the message
 * id from the "msg_id" extra. It then requests that message from the server, with the progress bar
 * on until either callback runs. A usable body fills the title, date and content views and hands
 * the content to SpanUtils for link handling. A failed call or empty body shows a single-button
 * error dialog. The title-bar menu button is restyled as a back button, and it and the back key
 * both end the activity, though the back key first closes an open drawer.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.DetailMessageResponse;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.SpanUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnnouncementsDetailActivity extends BaseActivity {

    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_date)
    TextView itemDate;
    @BindView(R.id.tv_content)
    TextView tvContent;

    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.announcement_detail);
        // Binding runs after initFrame so that the views of the announcement_detail layout can be
        // found.
        ButterKnife.bind(this);

        mNavigationView.getMenu().findItem(R.id.nav_announcement).setChecked(true);
        mTitle.setText(getText(R.string.title_announcements));
        // A missing extra leaves id null, and it is sent to the request unchanged.
        id = getIntent().getStringExtra("msg_id");

        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));

        progressBarOn();
        WbApiModule.getDetailMessage(new Callback<DetailMessageResponse>() {
            @Override
            public void onResponse(@NonNull Call<DetailMessageResponse> call, @NonNull Response<DetailMessageResponse> response) {
                progressBarOff();
                DetailMessageResponse detailMessageResponse = response.body();
                // A non-2xx response leaves the body null; that case shows the error dialog instead.
                if (detailMessageResponse == null) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                    return;
                }
                String strTitle = detailMessageResponse.getTitle();
                String strDate = detailMessageResponse.getUpdated_time();
                String strBody = detailMessageResponse.getBody();

                itemTitle.setText(strTitle);
                itemDate.setText(strDate);
                tvContent.setText(strBody);

                // Runs after setText so the link handling works on the body text that was just
                // set.
                SpanUtils.getInstance(mContext).interceptHyperLink(tvContent);
            }

            @Override
            public void onFailure(@NonNull Call<DetailMessageResponse> call, @NonNull Throwable t) {
                progressBarOff();
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            }
        }, id);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // With the drawer open, a back press only closes it, and a second press is needed to
        // finish.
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

    private void onBackAction() {
        finish();
    }
}
