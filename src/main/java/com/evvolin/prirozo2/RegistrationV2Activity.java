/*
 * Runs a two-step sign-up in one fragment container: a form fragment, then an SMS code fragment,
 * with a one-minute resend countdown owned by the activity. onCreate inflates the layout into the
 * main frame, locks the drawer and chooses the first fragment from the "toReg" intent extra. The
 * form reports success through onFormPageSubmitSuccess, which swaps in the code step. The code
 * fragment hands its resend TextView to onSMSSendListener, which starts the shared timer, and
 * onContinueClick leaves for a home screen. Every back press goes through onBackAction, which
 * hides the progress bar, pops a fragment or opens another screen.
 */
package com.evvolin.prirozo2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.fragment.RegistrationFormFragment;
import com.evvolin.prirozo2.fragment.RegistrationSMSCodeFragment;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;

import java.util.HashMap;

public class RegistrationV2Activity extends BaseActivity implements
        RegistrationFormFragment.OnFormFragmentListener,
        RegistrationSMSCodeFragment.OnSMSCodeFragmentInteractionListener {

    private static String TAG = "robin";

    private RegistrationFormFragment mFragment1;
    private RegistrationSMSCodeFragment mFragment2;
    /**
     * Comes from the intent and is empty or null when sign-up starts at the form. onBackAction
     * uses that emptiness to choose where back leads.
     */
    String phone = "";
    /**
     * Intent data passed to each code fragment built in onCreate, and forwarded to EmailActivity
     * on back for a third-party new user.
     */
    HashMap<String, String> dataFromSignin;
    /**
     * The intent's "flag" extra; the value "click" makes onPause record from_sign_out.
     */
    private String flag;

    /**
     * Values for currentProgress. In onCreate, 0 opens the form, while 2, 3 and 4 open the code
     * step.
     */
    public static final int REDIRECT_FROM_ORIGINAL_NEW_USER = 1;
    public static final int REDIRECT_FROM_ORIGINAL_OLD_USER = 2;
    public static final int REDIRECT_FROM_3rd_NEW_USER = 3;
    public static final int REDIRECT_FROM_3rd_OLD_USER = 4;
    private int currentProgress = 0;
    private String country_code;
    /**
     * True while no countdown is running: each tick sets it false and onFinish sets it true. It is
     * passed to each code fragment and checked before the timer starts.
     */
    private boolean needStartTimer = true;
    /**
     * Tick period and total length in milliseconds, giving 60000 / 200 = 300 ticks over one
     * minute.
     */
    public static int MILLISECOND = 200;
    public static int ONE_MINUTE = 60000;
    private TextView mTvSendNewCode;
    /**
     * Shared by every code step. Ticks disable and relabel whichever resend view onSMSSendListener
     * stored last, and onFinish restores it.
     */
    private CountDownTimer mTimer = new CountDownTimer(ONE_MINUTE, MILLISECOND) {
        @Override
        public void onTick(long millisUnitilFinished) {
            needStartTimer = false;
            if (mTvSendNewCode != null) {
                mTvSendNewCode.setClickable(false);
                mTvSendNewCode.setBackground(getResources().getDrawable(R.drawable.bg_send_code_watting));
                // Dividing by 200 * 5 = 1000 turns milliseconds into whole seconds; for example,
                // 42600 ms left shows "42 S". The spaces pad the label.
                mTvSendNewCode.setText("      " +millisUnitilFinished / (MILLISECOND * 5) + " S      ");
            }
        }

        @Override
        public void onFinish() {
            needStartTimer = true;
            if (mTvSendNewCode != null) {
                mTvSendNewCode.setClickable(true);
                mTvSendNewCode.setBackground(getResources().getDrawable(R.drawable.bg_send_code));
                mTvSendNewCode.setText(getString(R.string.send_new_code));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = findViewById(R.id.main_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any views already in the main frame are removed, so only the registration layout
        // remains.
        root.removeAllViews();
        View inflate = inflater.inflate(R.layout.content_registration_form_v2, null, false);
        root.addView(inflate);

        // Location permissions are requested only below API level S, fine location first and then
        // coarse.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 3);
        }

        if (drawer != null) {
            // Keeps the drawer shut so it cannot be swiped open during sign-up.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }


        ButterKnife.bind(this);

        hideBottomBar();


        mMenuBtn = (ImageView) findViewById(R.id.actionbar_menu_icon);
        // The title button's click goes to onBackAction, the same path the system back key takes.
        mMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackAction();
            }
        });
        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));

        mTitle.setText(getString(R.string.title_account_reg));

        Intent intent = getIntent();

        phone = intent.getStringExtra("phone");
        dataFromSignin = (HashMap<String, String>) intent.getSerializableExtra("data");
        currentProgress = intent.getIntExtra("toReg", 0);
        country_code = intent.getStringExtra("country_code");

        // For 2, 3 and 4 the phone is already known and is shown as country code, a hyphen, then
        // the number; for example "44" and "700" give "44-700". Each step is added to the back
        // stack.
        if (currentProgress == 0) {
            mFragment1 = RegistrationFormFragment.newInstance("", "");
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.replace(R.id.registration_fragment_container, mFragment1);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (currentProgress == REDIRECT_FROM_ORIGINAL_OLD_USER) {
            mTitle.setText(getString(R.string.title_account_confirm));
            mFragment2 = RegistrationSMSCodeFragment.newInstance(country_code + "-" + phone, needStartTimer, dataFromSignin, currentProgress);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.replace(R.id.registration_fragment_container, mFragment2);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (currentProgress == REDIRECT_FROM_3rd_NEW_USER) {
            mTitle.setText(getString(R.string.title_account_confirm));
            mFragment2 = RegistrationSMSCodeFragment.newInstance(country_code + "-" + phone, needStartTimer, dataFromSignin, currentProgress);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.replace(R.id.registration_fragment_container, mFragment2);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (currentProgress == REDIRECT_FROM_3rd_OLD_USER) {
            mTitle.setText(getString(R.string.title_account_confirm));
            mFragment2 = RegistrationSMSCodeFragment.newInstance(country_code + "-" + phone, needStartTimer, dataFromSignin, currentProgress);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.replace(R.id.registration_fragment_container, mFragment2);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        flag = getIntent().getStringExtra("flag");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only when the screen is left, so a single pause is enough to
        // set the preference.
        if ("click".equals(flag)) {
            SharedPreferencesUtils.putBoolean(this, "from_sign_out", true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating mTvSendNewCode after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void onBackAction() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.registration_fragment_container);
        // While progress is showing, back only hides the progress bar and stays on the current
        // step.
        if (progressIsOn) {
            progressBarOff();
        } else {
            if (f instanceof RegistrationSMSCodeFragment) {
                // With no phone in the intent, the code step was reached through the form, so back
                // pops to the form and restores its title.
                if (TextUtils.isEmpty(phone)) {
                    mTitle.setText(getString(R.string.title_account_reg));
                    super.onBackPressed();
                } else {
                    // A third-party new user goes back to EmailActivity with the same data map.
                    // Every other case returns to the sign-in screen tagged "fromRegV2".
                    if (currentProgress == REDIRECT_FROM_3rd_NEW_USER) {
                        Intent intent = new Intent(this, EmailActivity.class);
                        intent.putExtra("3rdData", dataFromSignin);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = SignInActivity2.getCallingIntent(this);
                        intent.putExtra("redirect", "fromRegV2");
                        startActivity(intent);
                        finish();
                    }

                    super.onBackPressed();
                }
            } else if (f instanceof RegistrationFormFragment) {
                // Back from the form leaves registration for the sign-in screen.
                startActivity(SignInActivity2.getCallingIntent(this));
                finish();
                super.onBackPressed();

            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    public void onFormPageSubmitFailed() {

    }

    @Override
    public void onFormPageSubmitSuccess(String phone, HashMap<String, String> oauthData) {
        mTitle.setText(getString(R.string.title_account_confirm));
        // Back from the code step still follows the third-party-user checks.
        currentProgress = REDIRECT_FROM_ORIGINAL_NEW_USER;
        // The phone here is the parameter from the form, not the field, so the field keeps its
        // intent value for onBackAction.
        mFragment2 = RegistrationSMSCodeFragment.newInstance(phone, needStartTimer, oauthData, REDIRECT_FROM_ORIGINAL_NEW_USER);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.registration_fragment_container, mFragment2);
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the swap go ahead even if success is reported after the
        // activity state was saved, where commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onContinueClick() {
        Intent intent = null;
        // Service-only mode is chosen when SERVICE_ONLY is "1" and isPILIP is false. Next comes
        // the campus build; every other build opens MainActivity. Each destination gets
        // signin=true, and this activity finishes.
        if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()) {
            intent = new Intent(this, ServiceOnlyActivity.class);
        } else if (AppConfig.APP_IS_CAMPUS) {
            // 如果是公寓版，跳到主页
            intent = new Intent(RegistrationV2Activity.this, NewRoomStatusActivity.class);
        } else {
            intent = new Intent(RegistrationV2Activity.this, MainActivity.class);
        }
        intent.putExtra("signin", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSMSSendListener(TextView tv_sendNewCode) {
        mTvSendNewCode = tv_sendNewCode;
        // The timer starts only when no countdown is running, so a repeat send during the
        // countdown does not restart it. The new TextView is still stored, so later ticks update
        // it.
        if (needStartTimer) {
            mTimer.start();
        }
    }

}
