/*
 * Shows the signed-in main account followed by the sub-accounts fetched from the server, and lets
 * the user pick one to act as. The caller passes the current account's email through
 * getCallingIntent, and the row whose email matches it is marked selected. Picking an unselected
 * row returns RESULT_ACCOUNT_CHANGED with that row's email and user id. Every pick records in
 * shared preferences whether the main row was chosen and then closes the screen.
 */
package com.evvolin.prirozo2.subaccount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.adapters.ChangeAccountAdapter;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.ChangeAccountResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeAccountActivity extends BaseActivity {


    /**
     * Intent key for the caller's current account email, which is matched against each row's
     * getEmail when marking the selected row.
     */
    private static final String EXTRA_USER_ID = "mainSub";
    @BindView(R.id.rv_account)
    RecyclerView rvAccount;

    /**
     * Handed to the adapter and then filled in place by the load callback; once loaded, index 0
     * holds the main account.
     */
    List<ChangeAccountResponse.DataBean> list = new ArrayList<>();
    private ChangeAccountAdapter adapter; 
    /**
     * The result code of a picked account, 102.
     */
    public static final int RESULT_ACCOUNT_CHANGED = 102;
    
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
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));
       
        mainSub = getIntent().getStringExtra(EXTRA_USER_ID);
        rvAccount.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangeAccountAdapter(this, list);
        
        rvAccount.setAdapter(adapter);
        
        adapter.setOnMainSubOnclick(new ChangeAccountAdapter.onMainSubOnclick() {
            @Override
            public void onItemClick(int position) {
                // Picking the row that is already selected sets no result, so the caller receives
                // the default RESULT_CANCELED.
                if(!list.get(position).isSeleted()){
                    Intent intent = new Intent();
                    intent.putExtra("mainName", list.get(position).getEmail());
                    intent.putExtra("mainId", list.get(position).getUser_id());
                    setResult(RESULT_ACCOUNT_CHANGED, intent);
                }
                // Index 0 is the main-account row built in the load callback, so this records
                // whether the main account was picked; it is written even when the pick set no
                // result.
                if (position == 0) {
                    SharedPreferencesUtils.putBoolean(ChangeAccountActivity.this, "main_account",true);
                }else{
                    SharedPreferencesUtils.putBoolean(ChangeAccountActivity.this, "main_account",false);
                }
                finish();
            }
        });

        progressBarOn();
        WbApiModule.getMainAccount( new Callback<ChangeAccountResponse>() {
            @Override
            public void onResponse(Call<ChangeAccountResponse> call, Response<ChangeAccountResponse> response) {
                 progressBarOff();
                if (response.code() == 200) {
                    ChangeAccountResponse res = response.body();

                    // The main account is absent from the server reply, so a row is built from
                    // AppConfig and placed first; its empty user_id is what a pick of the main
                    // account returns as mainId.
                    ChangeAccountResponse.DataBean mainBean = new ChangeAccountResponse.DataBean();
                    mainBean.setEmail(AppConfig.USER_NAME);
                    mainBean.setUser_id("");
                    mainBean.setAccount_number(AppConfig.ACCOUNT_NO);
                    list.add(0,mainBean);
                    list.addAll(res.getData());
                    adapter.notifyDataSetChanged();
                    
                    // With no mainSub, no row is marked selected; e.g. a mainSub equal to the main
                    // account's email marks row 0.
                    if(!TextUtils.isEmpty(mainSub)){
                        for (ChangeAccountResponse.DataBean bean:list) {
                            if(bean.getEmail().equals(mainSub)){
                                bean.setSeleted(true);
                            }else{
                                bean.setSeleted(false);
                            }
                        }
                    }
                    
                } else {
                    // A non-200 reply and a network failure show the same server error and close
                    // the screen once the dialog is dismissed.
                    CommonDialog.openSingleDialog(ChangeAccountActivity.this, getString(R.string.err_title_server), getString(R.string.err_msg_try_again_new), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ChangeAccountResponse> call, Throwable t) {
                progressBarOff();
                CommonDialog.openSingleDialog(ChangeAccountActivity.this, getString(R.string.err_title_server), getString(R.string.err_msg_try_again_new), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        });

    }

    /**
     * mainSub should be the email of the account currently in use, because the selected row is
     * chosen by email equality.
     */
    public static Intent getCallingIntent(Context context, String mainSub) {
        Intent intent = new Intent(context, ChangeAccountActivity.class);
        intent.putExtra(EXTRA_USER_ID, mainSub);
        return intent;
    }
}
