/*
 * Runs a multi-step service request flow inside one fragment container. Each listener callback
 * from the step fragments creates a fresh fragment, replaces the container with it and pushes the
 * transaction onto the back stack, while showSRBack and hideSRBack swap the toolbar between back
 * arrow and menu button. Back handling checks the drawer, the progress indicator and the current
 * fragment type in that order, and leaving the first step or closing the flow opens the campus or
 * standard home screen. Each resume fetches the ad level for the stored location code, and its
 * callback sets the ad flag and level before adding a banner.
 */
package com.evvolin.prirozo2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.fragment.MyServiceRequest1Fragment;
import com.evvolin.prirozo2.fragment.MyServiceRequest2Fragment;
import com.evvolin.prirozo2.fragment.MyServiceRequest3Fragment;
import com.evvolin.prirozo2.fragment.MyServiceRequest4Fragment;
import com.evvolin.prirozo2.fragment.MyServiceRequest5Fragment;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.utils.EncryptionFilter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyServiceRequestActivity extends BaseActivity implements
        MyServiceRequest1Fragment.OnFragment1InteractionListener,
        MyServiceRequest2Fragment.OnFragment2InteractionListener,
        MyServiceRequest3Fragment.OnFragment3InteractionListener,
        MyServiceRequest4Fragment.OnFragment4InteractionListener

{

    /**
     * Static, so one dialog reference outlives any single instance; openSingleDialog replaces it,
     * onPageClose cancels it and onDestroy dismisses and clears it.
     */
    private static AlertDialog vDialog;

    /**
     * Each step field holds the most recent instance created for that step, or null if the step
     * has not been opened since this activity was created.
     */
    private MyServiceRequest1Fragment mFragment1;
    private MyServiceRequest2Fragment mFragment2;
    private MyServiceRequest3Fragment mFragment3;
    private MyServiceRequest4Fragment mFragment4;
    private MyServiceRequest5Fragment mFragment5;
    private static final String TAG = "robin";

    /**
     * Bound to the looper of the thread that constructs the activity; a message whose what is 16
     * opens the other-request step exactly like a direct onClickOther call, and any other code is
     * ignored.
     */
    public Handler mHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==16){
                Log.e(TAG, "handleMessage: fasongmsg" );
                onClickOther();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFrame(R.layout.activity_service_request);
        // The bottom bar is shown first and then hidden again in campus mode, so campus users
        // never see it.
        showBottomBar();
        if (AppConfig.APP_IS_CAMPUS) {
            hideBottomBar();
        }
        ButterKnife.bind(this);

        EncryptionFilter.get().setSupportRSA();

        mTitle.setText(getString(R.string.navi_sr));
        //menu click color change
        Menu menu = mNavigationView.getMenu();
        menu.findItem(R.id.nav_service_request).setChecked(true);
        menu.findItem(R.id.nav_roomstatus).setChecked(true);

        // Marks the request-service tab as the current one and the home and room status tabs as
        // inactive.
        bottom_home_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_room_status_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_request_service_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));

        bottom_home_img.setImageResource(R.drawable.bottom_home_off);
        bottom_room_status_img.setImageResource(R.drawable.bottom_roomstatus_off);
        bottom_request_service_img.setImageResource(R.drawable.bottom_request_on);
        bottom_request_service_img.setColorFilter(getResources().getColor(R.color.color_bottom_button));

        //start fragment
        mFragment1 = MyServiceRequest1Fragment.newInstance("", "");
        // The first step goes on the back stack like every later one, so each back press from a
        // later step pops one level toward it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.service_request_fragment_container, mFragment1);
        transaction.addToBackStack(null);
        transaction.commit();

        // The toolbar back arrow runs the same logic as the system back button.
        actionbar_back_icon.setOnClickListener(serviceRequestBackListener);
    }

    /**
     * Used when entering a sub step: shows the back arrow, hides the menu button and sets all
     * three tabs to their inactive colours and icons, so no tab is highlighted.
     */
    private void showSRBack() {
        actionbar_back_icon.setVisibility(View.VISIBLE);
        mMenuBtn.setVisibility(View.GONE);

        bottom_home_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_room_status_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_request_service_tv.setTextColor(getResources().getColor(R.color.col03));

        bottom_home_img.setImageResource(R.drawable.bottom_home_off);
        bottom_room_status_img.setImageResource(R.drawable.bottom_roomstatus_off);
        bottom_request_service_img.setImageResource(R.drawable.bottom_request_off);
        bottom_request_service_img.setColorFilter(getResources().getColor(R.color.color_gray_bottom_icon));
    }

    /**
     * Called from the ad level callback after every response or failure. Campus mode adds the
     * banner to the root frame directly; standard mode places it relative to the bottom bar view,
     * passing 2 to the manager.
     */
    private void initBannerAd() {
        if (AppConfig.APP_IS_CAMPUS) {
            AdvertisingManager.getInstance()
                    .addBannerToRelativeLayout(this,
                            MyServiceRequestActivity.class.getSimpleName(),
                            mRlRootFrame
                    );
        } else {
            AdvertisingManager.getInstance()
                    .addBannerToRelativeLayoutLocByWidget(this,
                            MyServiceRequestActivity.class.getSimpleName(),
                            mRlRootFrame, R.id.bottom_bar,
                            2
                    );
        }
    }

    /**
     * Reverse of showSRBack for the toolbar, restoring the menu button; the tabs stay in their
     * inactive state.
     */
    private void hideSRBack() {
        actionbar_back_icon.setVisibility(View.GONE);
        mMenuBtn.setVisibility(View.VISIBLE);

        bottom_home_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_room_status_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_request_service_tv.setTextColor(getResources().getColor(R.color.col03));

        bottom_home_img.setImageResource(R.drawable.bottom_home_off);
        bottom_room_status_img.setImageResource(R.drawable.bottom_roomstatus_off);
        bottom_request_service_img.setImageResource(R.drawable.bottom_request_off);
        bottom_request_service_img.setColorFilter(getResources().getColor(R.color.color_gray_bottom_icon));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the machine step receives forwarded permission results, and only once
        // onClickMachine has created it.
        if (mFragment2 != null) {
            mFragment2.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        Log.i(TAG, "activity onRequestPermissionsResult: requestCode==" + requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded the same way, to the latest machine step only.
        if (mFragment2 != null) {
            mFragment2.onActivityResult(requestCode, resultCode, data);
        }
        Log.i(TAG, "activity onActivityResult: requestCode==" + requestCode
                + "  resultCode==" + resultCode
                + "  data==" + data
        );
    }

    @Override
    public void onBackPressed() {
        // The fragment currently in the container decides the back behaviour below, and it is read
        // before anything is popped.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.service_request_fragment_container);
        Log.i(TAG, "onBackPressed: progressIsOn=" + progressIsOn);
        // 关闭drawerLayout时，关闭drawerLayout
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // An open drawer is closed first, then a showing progress indicator is turned off; only
        // when neither applies does the current step decide.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (progressIsOn) {
            // 加载窗口时，关闭窗口
            progressBarOff();
        } else if (f instanceof MyServiceRequest1Fragment) {
            // 返回首页
            Intent intent = null;
            // Leaving the first step opens the home screen for the current mode and finishes this
            // activity; super.onBackPressed still runs afterwards.
            if (AppConfig.APP_IS_CAMPUS) {
                intent = new Intent(this, NewRoomStatusActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            startActivity(intent);
            finish();
            super.onBackPressed();
        } else if ((f instanceof MyServiceRequest2Fragment) || (f instanceof MyServiceRequest5Fragment)) {
            // 两种状况
            hideSRBack();
            // From the machine or other-request step the menu button is restored before popping
            // one level; for fragments 3 and 4 the pop leaves the toolbar as it is.
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClickMachine() {
        // A new machine-step instance replaces any earlier one in mFragment2, so forwarded results
        // reach the latest instance.
        mFragment2 = MyServiceRequest2Fragment.newInstance("", "");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.service_request_fragment_container, mFragment2);
        transaction.addToBackStack(null);
        transaction.commit();
        // commit is asynchronous, so the toolbar changes before the new fragment is actually on
        // screen.
        showSRBack();
    }

    @Override
    public void onClickOther() {
        // Reached either through the listener or through a handler message with what 16.
        mFragment5 = MyServiceRequest5Fragment.newInstance("", "");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.service_request_fragment_container, mFragment5);
        transaction.addToBackStack(null);
        transaction.commit();
        showSRBack();
    }

    @Override
    public void onConnectMachineSuccess(String arg1, String arg2, String arg3, String arg4, String locationCode) {
        // The location lookup runs alongside the transaction; fragment 3 receives the "location_id"
        // argument only when the response arrives with status 200.
        mFragment3 = MyServiceRequest3Fragment.newInstance(arg1, arg2, arg3, arg4, locationCode);
        // The lookup starts before the transaction, and locationCallback later writes into
        // mFragment3's arguments, so the field must already hold the new instance here.
        WbApiModule.getLocation(locationCallback, locationCode);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.service_request_fragment_container, mFragment3);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClickSubmitSuccess() {
        mFragment4 = MyServiceRequest4Fragment.newInstance("", "");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.service_request_fragment_container, mFragment4);
        transaction.addToBackStack(null);
        // Unlike the other steps this uses commitAllowingStateLoss, so the transaction does not
        // throw if the activity state has already been saved; in that case the step can be lost
        // when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onPageClose() {
        // Cancelling the shared dialog also runs its dismiss listener, if one was set, before this
        // activity finishes.
        if (vDialog != null) {
            vDialog.cancel();
        }
        Intent intent = null;
        // Same home-screen choice as leaving the first step with back.
        if (AppConfig.APP_IS_CAMPUS) {
            intent = new Intent(this, NewRoomStatusActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Open Single Dialog
     */
    public void openSingleDialog(Context context, String strTitle, String strMsg, DialogInterface.OnDismissListener listener) {

        try {
            // A dialog still showing from an earlier call is dismissed first; if that throws, the
            // error is logged with the context's class name and the method carries on.
            if (vDialog != null && vDialog.isShowing()) {
                vDialog.dismiss();
            }
        } catch (Exception e) {
            if (context != null && context.getClass() != null) {
                Log.i(TAG, "context==" + context.getClass().getSimpleName());
            }
            Log.i(TAG, "openSingleDialog==>catch");
            e.printStackTrace();
        }
        // A new dialog is built whenever none is showing, which is the normal case after a
        // successful dismiss; if the old one is still showing, the call only logs, and the new
        // title and message are not shown.
        if (vDialog == null || (vDialog != null && !vDialog.isShowing())) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            // Not cancelable, so only the OK button closes it; OK has no click listener and just
            // dismisses, which fires the optional dismiss listener.
            dialogBuilder.setCancelable(false);
            dialogBuilder
                    .setTitle(strTitle) //dialog title set
                    .setMessage(strMsg)
                    .setPositiveButton(R.string.dialog_ok, null);

            if (listener != null) {
                //Dialog dismiss listener set
                dialogBuilder.setOnDismissListener(listener);
            }
            vDialog = dialogBuilder.create();

            try {
                Log.i(TAG, "openSingleDialog: vDialog.show();");
                // The OK button colour is set only after show, because getButton returns the
                // button only once the dialog has been shown; any failure is logged and the dialog
                // stays as it is.
                vDialog.show();
                //BUTTON_POSITIVE means OK button
                vDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_button_back));
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        } else {
            Log.i(TAG, "else    vDialog==" + vDialog);
        }
    }


    /**
     * 通过location API 获取location信息
     */
    private Callback<LocationResponse> locationCallback = new Callback<LocationResponse>() {
        @Override
        public void onResponse(@NonNull Call<LocationResponse> call, @NonNull Response<LocationResponse> response) {

            // The progress bar is hidden on any response, whatever its status.
            progressBar.setVisibility(View.GONE);

            int status = response.code();
            Log.e("simon", "status: " + status);

            if (status == 200) {

                LocationResponse responseBody = response.body();

                responseBody.getServiceOnly();
                Log.i(TAG, "onResponse: AppConfig.SERVICE_ONLY==" + AppConfig.SERVICE_ONLY);

                String locationId = responseBody.getLocationId();

                Log.e("simon", "onResponse: " + locationId);

                mFragment3.getArguments().putString("location_id", locationId);
            }
        }

        @Override
        public void onFailure(@NonNull Call<LocationResponse> call, @NonNull Throwable t) {
            Log.e("simon", "onFailure: " + t.toString());

            // On failure the progress bar is hidden, and fragment 3 keeps its arguments without a
            // location_id.
            progressBar.setVisibility(View.GONE);
            t.printStackTrace();

        }
    };

    /**
     * Service Request Back Layout Back Button Listener
     */
    private View.OnClickListener serviceRequestBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        Menu menu = mNavigationView.getMenu();
        menu.findItem(R.id.nav_service_request).setChecked(true);

        // The ad level is requested only when a location code is set; otherwise no banner is added
        // on this resume, since initBannerAd runs only from the callback.
        if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE)) {
            Map<String, String> map = new HashMap<>();
            // The location code is sent under the key uln.
            map.put("uln", AppConfig.LOCATION_CODE);
            WbApiModule.getAdLevel(adLevelCallback, map);
        }


    }

    private retrofit2.Callback<AdLevel> adLevelCallback = new retrofit2.Callback<AdLevel>() {
        @Override
        public void onResponse(Call<AdLevel> call, Response<AdLevel> response) {
            // The ad flag ends up true only when a body is present, its status field is 200 and
            // getStartAppAD equals "1"; every other outcome, including a failed call, sets it to
            // false.
            if (response.body() != null) {
                if (response.body().getStatus() == 200) {
                    AdLevel adLevel = response.body();
                    AdvertisingManager.sAdFlag = adLevel.getStartAppAD().equals("1");

                    // The level maps Medium to 2 and High to 3; Low and any other text fall to 1,
                    // so for example "medium" in lower case gives 1.
                    switch (adLevel.getStartAppLevel()) {
                        case "Low":
                        default:
                            AdvertisingManager.getInstance().setLevel(1);
                            break;
                        case "Medium":
                            AdvertisingManager.getInstance().setLevel(2);
                            break;
                        case "High":
                            AdvertisingManager.getInstance().setLevel(3);
                            break;
                    }
                } else {
                    AdvertisingManager.sAdFlag = false;
                }
            } else {
                AdvertisingManager.sAdFlag = false;
            }
            // A banner is attempted after every response, whether or not the flag was set.
            initBannerAd();
        }

        @Override
        public void onFailure(Call<AdLevel> call, Throwable t) {
            AdvertisingManager.sAdFlag = false;
            initBannerAd();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: " );
        // Releases the shared dialog so it does not keep this activity's window or context.
        if (vDialog != null) {
            if (vDialog.isShowing()) {
                vDialog.dismiss();
            }
            vDialog = null;
        }
        mHandler.removeCallbacksAndMessages(null);    // stop pending messages of this handler
    }
}
