/*
 * Lets the user choose which account to act as. It lists the logged-in account first, then the
 * accounts fetched from the server, and marks the row whose email matches the "mainSub" extra.
 * Choosing an unselected row returns its email and user id with result code 102. Choosing the
 * selected row, or tapping the back-styled title button, finishes without setting a result. A
 * failed call or a non-200 response shows an error dialog that closes the screen when dismissed.
 */
package com.evvolin.prirozo2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvolin.prirozo2.adapters.ChangeAccountAdapter;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.ChangeAccountResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeAccountActivity extends BaseActivity {

    @BindView(R.id.rv_account)
    RecyclerView rvAccount;

    /**
     * The adapter gets this same list instance, so changes here show only after
     * notifyDataSetChanged.
     */
    List<ChangeAccountResponse.DataBean> list = new ArrayList<>();
    private ChangeAccountAdapter adapter;
    /**
     * Email of the row to mark as selected. When it is null or empty, the rows keep whatever
     * selection flag they arrived with.
     */
    private String mainSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_change_account);
        ButterKnife.bind(this);
        mTitle.setText(getText(R.string.title_change_account));

        mMenuBtn.setVisibility(View.VISIBLE);

        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mainSub = getIntent().getStringExtra("mainSub");
        rvAccount.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangeAccountAdapter(this, list);
        rvAccount.setAdapter(adapter);
        adapter.setOnMainSubOnclick(new ChangeAccountAdapter.onMainSubOnclick() {
            @Override
            public void onItemClick(int position) {
                // Tapping the already selected row sets no result, so the caller sees no change.
                if (!list.get(position).isSeleted()) {
                    Intent intent = new Intent();
                    intent.putExtra("mainName", list.get(position).getEmail());
                    // The locally added first row carries user id "", so choosing it returns an
                    // empty mainId.
                    intent.putExtra("mainId", list.get(position).getUser_id());
                    setResult(102, intent);
                }
                finish();
            }
        });


        progressBarOn();
        WbApiModule.getMainAccount(new Callback<ChangeAccountResponse>() {
            @Override
            public void onResponse(@NonNull Call<ChangeAccountResponse> call, @NonNull Response<ChangeAccountResponse> response) {
                progressBarOff();
                // Only 200 fills the list; other codes show the error dialog.
                if (response.code() == 200) {
                    ChangeAccountResponse changeAccountResponse = response.body();
                    // The logged-in account is built from AppConfig rather than taken from the
                    // response, and is always inserted at index 0.
                    ChangeAccountResponse.DataBean bean = new ChangeAccountResponse.DataBean();
                    bean.setEmail(AppConfig.USER_NAME);
                    bean.setUser_id("");
                    bean.setAccount_number(AppConfig.ACCOUNT_NO);
                    list.add(0, bean);
                    list.addAll(changeAccountResponse.getData());
                    adapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(mainSub)) {
                        for (ChangeAccountResponse.DataBean bean1 : list) {
                            // Matching is by email: a mainSub equal to AppConfig.USER_NAME marks
                            // row 0, and several rows with the same email would all be marked.
                            if (bean1.getEmail().equals(mainSub)) {
                                bean1.setSeleted(true);
                            } else {
                                bean1.setSeleted(false);
                            }
                        }
                    }
                } else {
                    // Dismissing the dialog closes the screen, so the user is never left on an
                    // empty list.
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server), getString(R.string.err_msg_try_again_new), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<ChangeAccountResponse> call, @NonNull Throwable t) {
                progressBarOff();
                // A network failure takes the same path as a non-200 code, ending the screen once
                // the dialog is dismissed.
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server), getString(R.string.err_msg_try_again_new), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        });
    }
}
