/*
 * Collects a nickname and either a 10-digit phone number or an email address for a new
 * sub-account, checks them as they are typed, and posts them to the server as an invitation. Three
 * text watchers update the flags alisaCorrect, phoneCorrect and emailCorrect. Each watcher ends by
 * calling checkSubmitState, which turns the submit button on or off for the contact method held in
 * type. The list of existing sub-accounts arrives as JSON in the "subList" intent extra and is
 * used only to reject a nickname that is already taken. The server's reply leads to result 101 or
 * 102 for the calling screen.
 */
package com.evvolin.prirozo2.subaccount;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.SubAccountsList;
import com.evvolin.prirozo2.utils.CommmonPopWindow;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.Validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewSubActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Decides which of phoneCorrect or emailCorrect the submit check reads and which field is
     * sent; it changes only in the popup's click handler.
     */
    private int type = 0;//0手机号、1邮箱
    private LinearLayout ll_spinner;
    private ImageView imageView;
    private EditText ed_name;
    private EditText ed_number;
    private EditText ed_email;
    private TextView tv_submit;
    private TextView tv_way;
    private TextView tv_inputName;
    private TextView tv_send;
    private TextView text_tipName;
    private TextView text_tip_input;

    /**
     * Replaced by the parsed "subList" extra at the end of onCreate, and compared with the trimmed
     * nickname by exact, case-sensitive equality.
     */
    private List<SubAccountsList.SubBean> list = new ArrayList<>();
    /**
     * The digits of ed_number with the display dashes removed, e.g. "123-456-7890" becomes
     * "1234567890"; judgePhone checks this value and submit sends it.
     */
    private String phoneNum = "";
    private boolean isVisable = false;//true为alisa已被使用/false可以使用
    /**
     * True only when the trimmed nickname is non-empty and matches no existing sub-account
     * nickname.
     */
    private boolean alisaCorrect = false;
    private boolean phoneCorrect = false;
    private boolean emailCorrect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_add_new_sub);
        mTitle.setText(getString(R.string.new_sub_accounts));
        mMenuBtn = findViewById(R.id.actionbar_menu_icon);
        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));

        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_spinner = findViewById(R.id.ll_spinner);
        imageView = findViewById(R.id.tv_direction);
        ed_name = findViewById(R.id.ed_name);
        ed_number = findViewById(R.id.ed_number);
        ed_email = findViewById(R.id.ed_email);
        tv_submit = findViewById(R.id.tv_submit);
        tv_way = findViewById(R.id.tv_way);
        tv_inputName = findViewById(R.id.tv_inputName);
        tv_send = findViewById(R.id.tv_send);
        text_tipName = findViewById(R.id.text_tip_name);
        text_tip_input = findViewById(R.id.text_tip_input);

        ll_spinner.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // Starts disabled because all three flags start false; checkSubmitState is the only place
        // that can enable it again.
        tv_submit.setClickable(false);


        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-renders the invitation preview with the current trimmed nickname on every
                // keystroke, including when the nickname becomes empty.
                tv_send.setText(String.format(getString(R.string.sent_invitation), ed_name.getText().toString().trim()));
                if (!TextUtils.isEmpty(s.toString().trim())) {

                    // Reset before the scan so that a name which was taken and has since been
                    // edited is judged again from scratch.
                    isVisable = false;
                    for (SubAccountsList.SubBean subBean : list) {
                        if (s.toString().trim().equals(subBean.getNickname())) {
                            //表示alisa已被使用
                            isVisable = true;
                            break;
                        }
                    }
                    if (isVisable) {
                        text_tipName.setText(getString(R.string.add_newsub2));
                        text_tipName.setVisibility(View.VISIBLE);
                        alisaCorrect = false;
                    } else {
                        text_tipName.setVisibility(View.GONE);
                        alisaCorrect = true;
                    }
                } else {
                    // A blank nickname is invalid and shows the empty-name tip instead of the
                    // duplicate tip.
                    alisaCorrect = false;
                    text_tipName.setText(getString(R.string.add_newsub1));
                    text_tipName.setVisibility(View.VISIBLE);
                }
                checkSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ed_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.toString().length();

                // Deleting the digit after a dash leaves a trailing dash, e.g. "123-4" becomes
                // "123-" (length 4), so the dash is dropped to give "123"; "123-456-" at length 8
                // is trimmed the same way.
                if (count == 0) {//删除
                    if (len == 4) {
                        ed_number.setText(s.subSequence(0, 3));
                    }
                    if (len == 8) {
                        ed_number.setText(s.subSequence(0, 7));
                    }
                }
                // Typing the fourth or eighth character inserts a dash before it, so "1234"
                // becomes "123-4" and later "123-4567" becomes "123-456-7", which gives a 3-3-4
                // layout. The nested setText call re-enters this watcher with count equal to the
                // whole new length, so neither branch runs a second time.
                if (count == 1) {//添加
                    if (len == 4) {
                        String start1 = s.subSequence(0, 3).toString();
                        String end = s.subSequence(3, len).toString();
                        ed_number.setText(start1 + "-" + end);
                    }
                    if (len == 8) {
                        String start1 = s.subSequence(0, 7).toString();
                        String end = s.subSequence(7, len).toString();
                        ed_number.setText(start1 + "-" + end);
                    }
                }
                // Reads the field again rather than s because the setText calls above may have
                // changed it; the dashes exist only for display.
                if (ed_number.getText().toString().trim().contains("-")) {
                    phoneNum = ed_number.getText().toString().trim().replaceAll("-", "");
                } else {
                    phoneNum = ed_number.getText().toString().trim();
                }

                // Checks that the nickname is non-empty and keeps the duplicate result from the
                // nickname watcher.
                if (!TextUtils.isEmpty(ed_name.getText().toString().trim())) {
                    alisaCorrect = !isVisable;
                    text_tipName.setVisibility(isVisable ? View.VISIBLE : View.GONE);
                    // The phone check runs in both branches so that the tip under the contact
                    // field always matches the current number.
                    judgePhone();
                } else {
                    alisaCorrect = false;
                    text_tipName.setText(getString(R.string.add_newsub1));
                    text_tipName.setVisibility(View.VISIBLE);
                    judgePhone();
                }
                checkSubmitState();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText puts the cursor at the start, so it is moved back to the end after every
                // change and new digits keep appending.
                ed_number.setSelection(ed_number.getText().toString().length());
            }
        });

        ed_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same as the phone watcher: an empty nickname is rejected, and the duplicate
                // result from the nickname watcher is kept.
                if (!TextUtils.isEmpty(ed_name.getText().toString().trim())) {
                    alisaCorrect = !isVisable;
                    text_tipName.setVisibility(isVisable ? View.VISIBLE : View.GONE);
                    judgeEmail();
                } else {
                    alisaCorrect = false;
                    text_tipName.setText(getString(R.string.add_newsub1));
                    text_tipName.setVisibility(View.VISIBLE);
                    judgeEmail();
                }
                checkSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Parses the JSON array of existing sub-accounts passed by the caller; the nickname
        // watcher checks each new name against this list.
        String subList = getIntent().getStringExtra("subList");
        list = new Gson().fromJson(subList, new TypeToken<List<SubAccountsList.SubBean>>() {
        }.getType());
    }

    /**
     * Sets emailCorrect true only for a non-empty address that passes Validation.isValidEmail and
     * differs from the signed-in AppConfig.USER_NAME. An empty field hides the tip but still
     * leaves the flag false. Both error messages go to text_tip_input, the same view the phone
     * check uses.
     */
    private void judgeEmail() {
        if (!TextUtils.isEmpty(ed_email.getText().toString())) {
            if (!Validation.isValidEmail(ed_email.getText().toString().trim())) {
                text_tip_input.setText(getString(R.string.invalid_email_addr));
                text_tip_input.setVisibility(View.VISIBLE);
                emailCorrect = false;
            } else {
                text_tip_input.setVisibility(View.GONE);
                if (ed_email.getText().toString().trim().equals(AppConfig.USER_NAME)) {
                    text_tip_input.setText(getString(R.string.can_not_invite_self));
                    text_tip_input.setVisibility(View.VISIBLE);
                    emailCorrect = false;
                } else {
                    text_tip_input.setVisibility(View.GONE);
                    emailCorrect = true;
                }
            }
        } else {
            text_tip_input.setVisibility(View.GONE);
            emailCorrect = false;
        }
    }

    /**
     * Accepts phoneNum only if it has exactly 10 characters and is not the signed-in
     * AppConfig.USER_PHONE; e.g. "123456789" has 9 characters and shows the 10-digit tip. The
     * length is the only format check made here.
     */
    private void judgePhone() {
        if (!TextUtils.isEmpty(phoneNum)) {
            Log.e("", "onTextChanged: " + phoneNum);
            if (phoneNum.length() != 10) {
                text_tip_input.setText(getString(R.string.number_10_digits));
                text_tip_input.setVisibility(View.VISIBLE);
                phoneCorrect = false;
            } else {
                text_tip_input.setVisibility(View.GONE);
                if (phoneNum.equals(AppConfig.USER_PHONE)) {
                    text_tip_input.setText(getString(R.string.can_not_invite_self));
                    text_tip_input.setVisibility(View.VISIBLE);
                    phoneCorrect = false;
                } else {
                    text_tip_input.setVisibility(View.GONE);
                    phoneCorrect = true;
                }
            }
        } else {
            text_tip_input.setVisibility(View.GONE);
            phoneCorrect = false;
        }
    }

    /**
     * Enables submit when the nickname is valid and the check for the chosen method passes:
     * phoneCorrect when type is 0 and emailCorrect otherwise. The background switches to blue or
     * gray to match. It has to run after every flag change because nothing else updates the
     * button.
     */
    private void checkSubmitState() {
        Log.e("0099", "checkSubmitState: " + type + "---" + alisaCorrect + "====" + phoneCorrect);
        if (type == 0) {
            if (alisaCorrect && phoneCorrect) {
                tv_submit.setClickable(true);
                tv_submit.setBackground(getResources().getDrawable(R.drawable.bg_blue));
            } else {
                tv_submit.setClickable(false);
                tv_submit.setBackground(getResources().getDrawable(R.drawable.bg_gray));
            }
        } else {
            if (alisaCorrect && emailCorrect) {
                tv_submit.setClickable(true);
                tv_submit.setBackground(getResources().getDrawable(R.drawable.bg_blue));
            } else {
                tv_submit.setClickable(false);
                tv_submit.setBackground(getResources().getDrawable(R.drawable.bg_gray));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_spinner:
                // The arrow icon points up while the method popup is open and turns back down on
                // either a choice or a dismissal.
                imageView.setImageResource(R.drawable.icon_more_black_up);
                CommmonPopWindow.showSelect(this, ll_spinner, new CommmonPopWindow.PopClickListener() {
                    @Override
                    public void getWayClick(int id) {
                        imageView.setImageResource(R.drawable.icon_more_black_down);
                        switch (id) {
                            case R.id.tv_phone:
                                // type is set before the hidden field is cleared, so the watcher
                                // fired by that setText("") resets the other method's flag and
                                // runs checkSubmitState against the new method. For example,
                                // switching to email clears ed_number, which drops phoneCorrect to
                                // false, and the check then reads emailCorrect.
                                type = 0;
                                ed_number.setVisibility(View.VISIBLE);
                                ed_email.setVisibility(View.GONE);
                                ed_email.setText("");
                                tv_way.setText(getString(R.string.reg_mobile_no));
                                tv_inputName.setText(getString(R.string.reg_mobile_no_));
                                break;
                            case R.id.tv_email:
                                type = 1;
                                ed_number.setVisibility(View.GONE);
                                ed_email.setVisibility(View.VISIBLE);
                                ed_number.setText("");
                                tv_way.setText(getString(R.string.email));
                                tv_inputName.setText(getString(R.string.email_));
                                break;
                        }
                    }

                    @Override
                    public void onDismissL() {
                        imageView.setImageResource(R.drawable.icon_more_black_down);
                    }
                });
                break;
            case R.id.tv_submit:
                // The body carries the signed-in user's id and token, the trimmed nickname, and
                // exactly one of phone (without dashes) or email, chosen by type.
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", AppConfig.USER_ID);
                params.put("token", AppConfig.USER_TOKEN);
                params.put("nickname", ed_name.getText().toString().trim());
                if (type == 0) {
                    params.put("phone", phoneNum);
                } else {
                    params.put("email", ed_email.getText().toString().trim());
                }
                // The progress dialog is dismissed first in both callbacks, before any result
                // dialog is shown.
                ProgressDialogLoading.show(this);
                WbApiModule.addSubAccounts(params, new Callback<ValidateUserResponse>() {
                    @Override
                    public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
                        ProgressDialogLoading.dismiss();
                        // 200 shows success, then returns result 101 once the dialog is dismissed.
                        // 400 means the account was already invited. 401 returns 102 and closes.
                        // Any other code shows a failure message.
                        if (response.code() == 200) {
                            CommonDialog.openSingleDialog(AddNewSubActivity.this, "", getString(R.string.invi_sent_success), new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    setResult(101);
                                    finish();
                                }
                            });
                        } else if (response.code() == 400) {
                            CommonDialog.openSingleDialog(AddNewSubActivity.this, getString(R.string.invi_sent_failed), getString(R.string.account_has_invited));
                        } else if (response.code() == 401) {
                            setResult(102);
                            finish();
                        } else {
                            CommonDialog.openSingleDialog(AddNewSubActivity.this, "", getString(R.string.invi_sent_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
                        ProgressDialogLoading.dismiss();
                        // Unlike an HTTP error code, a transport failure asks the user to check
                        // the connection and leaves the screen open.
                        CommonDialog.openSingleDialog(AddNewSubActivity.this, getString(R.string.invi_sent_failed), getString(R.string.check_internet_and_try));
                    }
                });
                break;
        }
    }
}
