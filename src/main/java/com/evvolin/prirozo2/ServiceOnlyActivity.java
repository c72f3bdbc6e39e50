/*
 * Runs a service-request flow with two fragment steps inside the base frame, with the drawer
 * locked and the bottom bar hidden. The first fragment reports a room choice through onClickNext,
 * which builds the second fragment and switches to it. The return button is visible only on the
 * second step. onClickSubmit shows a countdown message, and when the three-second timer ends the
 * activity relaunches itself fresh. Back, whether from the system or the title button, goes
 * through onBackAction, which hides the message, steps back to the first fragment, or leaves.
 */
package com.evvolin.prirozo2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvolin.prirozo2.fragment.ServiceOnly1Fragment;
import com.evvolin.prirozo2.fragment.ServiceOnly2Fragment;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;

public class ServiceOnlyActivity extends BaseActivity implements ServiceOnly1Fragment.OnFragmentInteractionListener, ServiceOnly2Fragment.OnFragment2InteractionListener {
    private static final String TAG = "robin";
    @BindView(R.id.rl_sign_out)
    RelativeLayout rlSignOut;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    public String content="";
    /**
     * Ticks each second over three seconds; onTick gets the milliseconds left, so l = 2990 gives
     * 2990 / 1000 + 1 = 3, and the number is joined to "" only after the arithmetic, giving the
     * text "3".
     */
    CountDownTimer submitTimer = new CountDownTimer(3000,1000) {
        @Override
        public void onTick(long l) {
            tvMessage.setText(getString(R.string.countDownMessage, l / 1000 + 1 + ""));
        }

        @Override
        public void onFinish() {
            // Starting a new instance and finishing this one resets both fragments for the next
            // request.
            Intent intent = new Intent(ServiceOnlyActivity.this, ServiceOnlyActivity.class);
            startActivity(intent);
            finish();
        }
    };
    private Fragment currentFragment;
    ServiceOnly1Fragment mFragment1;
    ServiceOnly2Fragment mFragment2;
    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = findViewById(R.id.main_frame);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        frame.removeAllViews();
        View view = inflater.inflate(R.layout.activity_service_only, null, false);
        frame.addView(view);
        ButterKnife.bind(this);

        // On recreation from saved state the task is cleared and restarted from SplashActivity,
        // and the early return skips adding a new first fragment.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        if (drawer != null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        mTitle.setText(getString(R.string.navi_sr));
        hideBottomBar();
        mMenuBtn.setVisibility(View.GONE);
        // The title button is hidden here and made visible by onClickNext; once shown, it acts
        // like the back key.
        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackAction();
            }
        });
        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        tvMessage.setVisibility(View.GONE);
        scrollView = view.findViewById(R.id.scrollView);
        scrollView.scrollTo(0,0);
        currentFragment = mFragment1 = ServiceOnly1Fragment.newInstance("","");
        // mFragment1 is always created here, so permission and activity results can be forwarded
        // to it.
        getSupportFragmentManager().beginTransaction().add(R.id.service_only_fragment_container,mFragment1).commit();
    }


    @OnClick({R.id.rl_sign_out})
    public void onViewClicked() {
        logout(null);
        // The flags are written after logout(null) is called.
        SharedPreferencesUtils.putBoolean(this, "from_sign_out", true);
        SharedPreferencesUtils.putBoolean(this, "third_login", false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mFragment1.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to the fragment currently shown, which is the second one only after
        // onClickNext.
        if (currentFragment == mFragment2){
            mFragment2.onActivityResult(requestCode,resultCode,data);
        } else {
            mFragment1.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void onBackAction() {
        // Back is ignored while progress is on; otherwise any pending countdown is cancelled
        // first, so hiding the message also stops the relaunch.
        if (progressIsOn){
            return;
        }
        if (submitTimer != null) {
            submitTimer.cancel();
        }
        Log.i(TAG, "onBackAction: "+currentFragment.getClass().getSimpleName());
        if (tvMessage.getVisibility() == View.VISIBLE) {
            tvMessage.setVisibility(View.GONE);
        } else if (currentFragment instanceof ServiceOnly2Fragment) {
            mMenuBtn.setVisibility(View.GONE);
            switchFragment(mFragment1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    public void onClickNext(String roomID,String roomType,String content) {
        scrollView.scrollTo(0,0);
        mMenuBtn.setVisibility(View.VISIBLE);
        mFragment2 = ServiceOnly2Fragment.newInstance(roomID,roomType,content);
        switchFragment(mFragment2);
    }

    /**
     * Hides the current fragment and shows the target, adding it to the container only if it is
     * not yet added; if the target is already current, nothing is committed.
     */
    private void switchFragment(Fragment targetFragment){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != targetFragment){
            ft.hide(currentFragment);
            currentFragment = targetFragment;
            if (!targetFragment.isAdded()){
                ft.add(R.id.service_only_fragment_container,targetFragment).show(targetFragment).commit();
            }else {
                ft.show(targetFragment).commit();
            }
        }
    }


    @Override
    public void onClickSubmit() {
        tvMessage.setVisibility(View.VISIBLE);
        submitTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (submitTimer != null) {
            submitTimer.cancel();
        }
    }
}
