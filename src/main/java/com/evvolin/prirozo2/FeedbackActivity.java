/*
 * Collects free-text feedback and sends it through WbApiModule. On success it swaps the form for a
 * confirmation message and moves to the home screen three seconds later. onCreate binds the views
 * after initFrame has inflated the layout, and starts a live character counter. The submit click
 * checks connectivity first, then non-blank text, before the request runs. The shared timer is
 * started only by a successful response and is cancelled in onDestroy.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.NormalResponse;
import com.evvolin.prirozo2.utils.CommonDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    /**
     * Runs for 3000 ms with 1000 ms ticks; the ticks only log, and onFinish does the navigation,
     * so the confirmation stays visible for about three seconds.
     */
    CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("robin", "onTick: millisUntilFinished" + millisUntilFinished + "    " + Thread.currentThread().getName());
        }

        @Override
        public void onFinish() {
            Intent intent;
            // Campus builds go to the room status screen, others to MainActivity; finish removes
            // this screen from the back stack.
            if (AppConfig.APP_IS_CAMPUS) {
                intent = new Intent(FeedbackActivity.this, NewRoomStatusActivity.class);
            } else {
                intent = new Intent(FeedbackActivity.this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFrame must come before ButterKnife.bind so the bound ids exist in the inflated
        // layout.
        initFrame(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mNavigationView.getMenu().findItem(R.id.nav_feedback).setChecked(true);
        mTitle.setText(getText(R.string.title_feedback));
        // Starts with the form showing and the confirmation hidden; the success callback reverses
        // both.
        rlContent.setVisibility(View.VISIBLE);
        tvMessage.setVisibility(View.GONE);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 400, e.g. 12 typed characters give "(12/400)";
                // the 400 appears only in this label, and nothing in this class limits the input.
                tvNumber.setText("(" + etContent.getText().length() + "/400" + ")");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        if (isNetworkAvailable()) {
            // Whitespace-only text trims to empty, so "   " is rejected with the enter-description
            // dialog and no request is sent.
            if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                progressBarOn();
                String content = etContent.getText().toString().trim();

                WbApiModule.sendFeedback(new Callback<NormalResponse>() {
                    @Override
                    public void onResponse(Call<NormalResponse> call, Response<NormalResponse> response) {
                        // The spinner is hidden before any branch, so it never stays on; a non-2xx
                        // status shows the failure dialog and leaves the form in place for another
                        // try.
                        progressBarOff();
                        if (!response.isSuccessful()) {
                            CommonDialog.openSingleDialog(mContext, "", getString(R.string.submit_failed));
                            return;
                        }
                        tvMessage.setVisibility(View.VISIBLE);
                        rlContent.setVisibility(View.GONE);
                        // Starting the timer only here means navigation happens only after a
                        // confirmed submit.
                        timer.start();
                    }

                    @Override
                    public void onFailure(Call<NormalResponse> call, Throwable t) {
                        progressBarOff();
                        CommonDialog.openSingleDialog(mContext, "", getString(R.string.submit_failed));
                    }
                }, content);
            } else {
                CommonDialog.openSingleDialog(mContext, "", getString(R.string.enter_description));
            }
        } else {
            CommonDialog.openSingleDialog(mContext, getString(R.string.submit_failed), getString(R.string.check_internet));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the feedback item each time the screen returns to the foreground, not just at
        // creation.
        mNavigationView.getMenu().findItem(R.id.nav_feedback).setChecked(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from starting a new activity and calling finish
        // after this one is destroyed.
        timer.cancel();
        super.onDestroy();
    }

}
