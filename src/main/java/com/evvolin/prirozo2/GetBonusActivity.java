/*
 * Lets the user claim a bonus by phone verification. One click requests an SMS code for the
 * entered number; another sends the code and number to the server. Both actions go through a
 * single click handler that checks the phone field, then the consent checkbox; submit also
 * requires the code. A one-minute timer disables the send button while a code is pending, and it
 * is reset early when the SMS request is rejected. A successful claim is saved through
 * ConfigManager, and the user goes to the home screen once the message dialog closes;
 * onBackPressed leads to the same screen.
 */
package com.evvolin.prirozo2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SMSModel;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.customview.VerificationCodeView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBonusActivity extends BaseActivity {

    private static final String TAG = "robin";
    /**
     * Tick length in milliseconds; ONE_MINUTE is 60 * 1000 = 60000 ms, the length of the
     * countdown.
     */
    private static int MILLISECOND = 1000;
    private static int ONE_MINUTE = 60 * MILLISECOND;
    @BindView(R.id.vcv_bonus_phone)
    VerificationCodeView etBonusPhone;
    @BindView(R.id.vcv_bonus_code)
    VerificationCodeView etBonusCode;
    @BindView(R.id.cb_bonus_note)
    CheckBox cbBonusNote;
    @BindView(R.id.tv_bonus_sms)
    TextView tvBonusSms;
    @BindView(R.id.tv_bonus_submit)
    TextView tvBonusSubmit;
    /**
     * Latest values read from the two VerificationCodeView fields; each click re-reads them before
     * use.
     */
    String bonusPhone = "";
    String bonusCode = "";
    /**
     * Counts down 60 s with 1 s ticks, keeping the send button unclickable and labelled with the
     * seconds left; onFinish restores the clickable button and its label.
     */
    private CountDownTimer mTimer = new CountDownTimer(ONE_MINUTE, MILLISECOND) {

        @Override
        public void onTick(long millisUntilFinished) {
            tvBonusSms.setClickable(false);
            tvBonusSms.setBackground(getResources().getDrawable(R.drawable.bg_send_code_watting));
            // Integer division drops the fraction, so 45500 ms left shows "45 S".
            tvBonusSms.setText("      " + millisUntilFinished / 1000 + " S      ");//按钮文字

        }

        @Override
        public void onFinish() {
            tvBonusSms.setClickable(true);
            tvBonusSms.setBackground(getResources().getDrawable(R.drawable.bg_send_code));
            tvBonusSms.setText(getResources().getString(R.string.reg_send));// 按钮显示
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_get_bonus);
        ButterKnife.bind(this);

        // Checks the drawer item by position 2, the third entry, so reordering the menu changes
        // which entry is highlighted here.
        mNavigationView.getMenu().getItem(2).setChecked(true);
        mTitle.setText(getText(R.string.title_bonus));
    }


    @OnClick({R.id.tv_bonus_sms, R.id.tv_bonus_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bonus_sms:
                bonusPhone = etBonusPhone.getInputContent();
                if (!TextUtils.isEmpty(bonusPhone)) {
                    Log.i(TAG, "onClick: cb_note.isChecked()==" + cbBonusNote.isChecked());
                    // The checkbox must be ticked before a code is requested; if it is unticked,
                    // only the check_box dialog is shown.
                    if (cbBonusNote.isChecked()) {
                        Toast.makeText(this, getString(R.string.enter_code_in_5m), Toast.LENGTH_SHORT).show();
                        if (mTimer != null) {
                            // The countdown starts before the request goes out, so the button is
                            // disabled while the server is still answering.
                            mTimer.start();
                        }

                        WbApiModule.getSMSVerify(new Callback<SMSModel>() {
                            @Override
                            public void onResponse(Call<SMSModel> call, Response<SMSModel> response) {
                                if (!response.isSuccessful()) {
                                    // cancel does not call onFinish, so onFinish is called
                                    // directly to re-enable the button and restore its label at
                                    // once after a rejected request.
                                    mTimer.cancel();
                                    mTimer.onFinish();
                                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                                }
                            }

                            @Override
                            public void onFailure(Call<SMSModel> call, Throwable t) {
                                // A network failure only shows the error dialog; the countdown
                                // keeps running until it ends on its own.
                                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                            }
                        }, bonusPhone);
                    } else {
                        CommonDialog.openSingleDialog(mContext, "", getString(R.string.check_box));
                    }
                } else {
                    CommonDialog.openSingleDialog(mContext, "", getString(R.string.enter_mobile_number));
                }
                break;
            case R.id.tv_bonus_submit:
                bonusPhone = etBonusPhone.getInputContent();
                bonusCode = etBonusCode.getInputContent();
                // Submit checks the phone, then the checkbox, then the code, and shows a separate
                // dialog for the first one that is missing.
                if (!TextUtils.isEmpty(bonusPhone)) {
                    if (cbBonusNote.isChecked()) {
                        if (!TextUtils.isEmpty(bonusCode)) {
                            progressBarOn();
                            // Arguments go as code, then phone; the spinner shown just before
                            // stays on until either callback hides it.
                            WbApiModule.updateUserBonus(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    progressBarOff();
                                    try {
                                        // Only status 200 counts as success here; any other code,
                                        // including other 2xx values, takes the error branch.
                                        if (response.code() == 200) {
                                            // "1" is saved before the body is read, so if parsing
                                            // then throws, the claim stays recorded while the
                                            // catch shows the generic error.
                                            ConfigManager.saveIsGetBonus("1");
                                            String string = response.body().string();
                                            String message = new JSONObject(string).optString("message");
                                            // Navigation waits until the message dialog is
                                            // dismissed, then opens the campus room status screen
                                            // or MainActivity and finishes this screen.
                                            CommonDialog.openSingleDialog(mContext, "", message, new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    Intent intent;
                                                    if (AppConfig.APP_IS_CAMPUS) {
                                                        intent = new Intent(GetBonusActivity.this, NewRoomStatusActivity.class);
                                                    } else {
                                                        intent = new Intent(GetBonusActivity.this, MainActivity.class);
                                                    }
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                        } else {
                                            ConfigManager.saveIsGetBonus("0");
                                            // The error text comes from the "message" key of the
                                            // error body; if it is missing or empty, no dialog is
                                            // shown.
                                            String errorMsg = new JSONObject(response.errorBody().string()).optString("message");
                                            if (!TextUtils.isEmpty(errorMsg)) {
                                                CommonDialog.openSingleDialog(mContext, "", errorMsg);
                                            }
                                        }
                                    } catch (JSONException | IOException e) {
                                        // A body that is not JSON or cannot be read ends here,
                                        // with the generic server error dialog.
                                        e.printStackTrace();
                                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    progressBarOff();
                                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                                }
                            },bonusCode,bonusPhone);
                        }else {
                            CommonDialog.openSingleDialog(mContext, "", getString(R.string.enter_ver_code_received));
                        }
                    } else {
                        CommonDialog.openSingleDialog(mContext, "", getString(R.string.check_box));
                    }


                } else {
                    CommonDialog.openSingleDialog(mContext, "", getString(R.string.enter_mobile_number));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Check if the drawer is already open
        // If it is, close the drawer only and do not navigate back
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, back opens the home screen (room status for campus builds,
            // MainActivity otherwise) and finishes this activity; super.onBackPressed still runs
            // afterwards.
            Intent intent;
            if (AppConfig.APP_IS_CAMPUS) {
                intent = new Intent(GetBonusActivity.this, NewRoomStatusActivity.class);
            } else {
                intent = new Intent(GetBonusActivity.this, MainActivity.class);
            }
            startActivity(intent);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating tvBonusSms after the activity is destroyed.
        mTimer.cancel();
        super.onDestroy();
    }
}
