/*
 * Shows the live status of the machines in one room of the user's location, lets the user pick the
 * room, and keeps locally saved bookings in step with that status. The location's rooms are
 * fetched first; locationCallback sorts them, appends a "select room" placeholder and fills the
 * spinner, and a selection stores the room in AppConfig and calls initData. roomStatusCallback
 * flattens each machine group into WasherBean rows for the grid adapter, then getListBookStatus
 * and refreshLocalData merge the rows with the bookings stored through SpUtils and post them on
 * EventBus. The static roomList is shared by the spinner adapter, the refresh listener and the
 * network receiver. onResume registers that receiver and asks for the ad level, and onPause
 * unregisters it and saves the chosen room.
 */
package com.evvolin.prirozo2.RoomStatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.widget.PlaceholderDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on inherited members from BaseActivity (initFrame, mNavigationView, the bottom bar views,
 * mTitle, mRlRootFrame, progressBarOn/Off and logout), so initFrame must run before any of those
 * views are touched.
 */
public class NewRoomStatusActivity extends BaseActivity {

    private TextView roomNameView;
    private TextView room_not_select;
    private LinearLayout re_room_sp_line;
    private TextView re_room_tv;
    private ImageView re_room_img;
    private Spinner re_room_sp;

    /**
     * Static, so it outlives this activity; after a successful load its last element is the
     * placeholder room, and Roomadapter reads names from it by position rather than from its own
     * items.
     */
    public static List<LocationResponse.Room> roomList;
    /**
     * Holds the selected room's "true" id; an empty value means no room is chosen, and initData
     * then skips the status request.
     */
    private String room_id;
    /**
     * Captured once in onCreate and sent with every status request, while getCustomId reads
     * AppConfig.LOCATION_ID directly instead.
     */
    private String location_id;
    /**
     * Always assigned together with room_id; it is the room part of every booking key built by
     * getCustomId and is stored in new WashStatus entries.
     */
    private String room_number;
    String roomName;
    SwipeRefreshLayout roomRefreshView;
    private RecyclerView room_satus_rv;
    private CountDownTimerAdapter mAdapter;

    /**
     * Rebuilt from scratch on each successful status response; refreshLocalData's index argument
     * refers to positions in a list of this shape, header rows included.
     */
    private List<WasherBean> list;
    RoomStatesBean rsBean;
    /**
     * Set to true in onCreate and cleared on the first 401, so an expired session triggers at most
     * one logout from the status callback.
     */
    private boolean iflogout;
    /**
     * Created lazily in onResume and reused, so the same instance is registered on resume and
     * unregistered on pause.
     */
    NetWorkStateReceiver netWorkStateReceiver;


    /**
     * Sets the ad state from the ad-level reply: the ad flag is on only when the body exists, its
     * status is 200 and StartAppAD equals "1". The level maps "Medium" to 2, "High" to 3 and any
     * other text to 1. Each outcome, failure included, ends by adding the banner.
     */
    private Callback<AdLevel> adLevelCallback = new Callback<AdLevel>() {
        @Override
        public void onResponse(@NonNull Call<AdLevel> call, @NonNull retrofit2.Response<AdLevel> response) {
            if (response.body() != null) {
                if (response.body().getStatus() == 200) {
                    AdLevel adLevel = response.body();
                    AdvertisingManager.sAdFlag = adLevel.getStartAppAD().equals("1");
                    switch (adLevel.getStartAppLevel()) {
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

            // Reached after every kind of response, so the banner is placed even when ads were
            // switched off above; AdvertisingManager then decides with sAdFlag.
            initBannerAd();
        }

        @Override
        public void onFailure(@NonNull Call<AdLevel> call, @NonNull Throwable t) {
            AdvertisingManager.sAdFlag = false;
            initBannerAd();
        }
    };

    /**
     * Campus builds place the banner in the root frame through addBannerToRelativeLayout; other
     * builds anchor it to the bottom_bar view through the widget-relative variant with the extra
     * argument 2.
     */
    private void initBannerAd() {
        if (AppConfig.APP_IS_CAMPUS)
            AdvertisingManager.getInstance().addBannerToRelativeLayout(this, NewRoomStatusActivity.class.getSimpleName(), mRlRootFrame);
        else
            AdvertisingManager.getInstance().addBannerToRelativeLayoutLocByWidget(this, NewRoomStatusActivity.class.getSimpleName(), mRlRootFrame, R.id.bottom_bar , 2);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.content_room_status_new);
        // Re-arms the one-time logout guard for this instance before any status reply can arrive.
        iflogout = true;

        mNavigationView.getMenu()
                .findItem(R.id.nav_roomstatus)
                .setChecked(true);
        // Only the room-status tab gets the highlight color and its "on" icon; home and
        // request-service are reset to their "off" look.
        bottom_home_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_room_status_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));
        bottom_request_service_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_home_img.setImageResource(R.drawable.bottom_home_off);
        bottom_room_status_img.setImageResource(R.drawable.bottom_roomstatus_on);
        bottom_room_status_img.setColorFilter(getResources().getColor(R.color.color_bottom_button));
        bottom_request_service_img.setImageResource(R.drawable.bottom_request_off);
        mTitle.setText(getText(R.string.title_room_status));
        mMenuBtn = findViewById(R.id.actionbar_menu_icon);
        roomRefreshView = findViewById(R.id.roomstatus_content);
        roomNameView = findViewById(R.id.rs_room_name);
        // Campus builds reload ConfigManager data before AppConfig.USER_ROOM and LOCATION_ID are
        // read a few lines below.
        if (AppDict.isCampus())
            ConfigManager.initData();
        roomNameView.setText(roomName);
        roomName = "";
        // Starts from the room saved in AppConfig, so a room picked in an earlier session is
        // preselected once the room list arrives.
        room_id = room_number = AppConfig.USER_ROOM;
        location_id = AppConfig.LOCATION_ID;
        roomNameView.setText("");
        roomRefreshView.setOnRefreshListener(roomRefreshListener);
        room_not_select = findViewById(R.id.room_not_select);
        re_room_sp = findViewById(R.id.re_room_sp);
        re_room_sp_line = findViewById(R.id.re_room_sp_line);
        re_room_tv = findViewById(R.id.re_room_tv);
        room_satus_rv = findViewById(R.id.room_satus_rv);
        re_room_sp.setVisibility(View.VISIBLE);

        re_room_img = findViewById(R.id.re_room_img);

        // Converts 80 dp to pixels for the placeholder decoration, so the gap scales with screen
        // density.
        room_satus_rv.addItemDecoration(new PlaceholderDecoration(Utils.dip2px(this, 80)));
        // A change duration of zero makes item-change notifications redraw in place instead of
        // cross-fading each updated cell.
        room_satus_rv.getItemAnimator().setChangeDuration(0);
        // Two columns of machine cells.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        room_satus_rv.setLayoutManager(manager);
        mAdapter = new CountDownTimerAdapter(this);
        mAdapter.bindAdapterToRecyclerView(room_satus_rv);
        roomList = new ArrayList<>();
        if (roomList == null || roomList.size() <= 0 || TextUtils.isEmpty(room_id)) {
            // The spinner, its listeners and the first status request are set up in
            // locationCallback once the rooms are known.
            initRoomList();
        } else {
            Roomadapter<LocationResponse.Room> roomadapter = new Roomadapter<LocationResponse.Room>(this, R.layout.support_simple_spinner_dropdown_item, roomList);
            roomadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            re_room_sp.setAdapter(roomadapter);
            re_room_sp.setSelection(AppConfig.ROOM_NUM, true);
            re_room_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    AppConfig.ROOM_NUM = position;
                    AppConfig.USER_ROOM = roomList.get(position).getRoomIdTrue();
                    room_id = AppConfig.USER_ROOM;
                    room_not_select.setVisibility(View.GONE);
                    room_satus_rv.setVisibility(View.VISIBLE);
                    initData(true);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            re_room_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    re_room_sp.performClick();
                }
            });
            initData(true);
        }
    }

    // Loads the machine status of the selected room
    public void initData(boolean isShowProgress) {

        // Without a connection nothing is requested: both indicators are cleared and a "check
        // internet" dialog is shown instead.
        if (Utils.isNetworkAvailable(NewRoomStatusActivity.this)) {
            if (isShowProgress) {
                progressBarOn();
            }
            // No room selected: only the swipe indicator is stopped and no request is sent.
            if (TextUtils.isEmpty(room_id)) {
                roomRefreshView.setRefreshing(false);
            } else {
                room_not_select.setVisibility(View.GONE);
                room_satus_rv.setVisibility(View.VISIBLE);
                // The reply lands in roomStatusCallback, which clears both the swipe indicator and
                // the progress bar.
                WbApiModule.getNewRoomStatus(roomStatusCallback, location_id, room_id);
            }
        }else {
            roomRefreshView.setRefreshing(false);
            if (isShowProgress) {
                progressBarOff();
            }
            CommonDialog.openSingleDialog(
                    NewRoomStatusActivity.this,
                    getString(R.string.err_refill_title),
                    getString(R.string.check_internet)
            );
        }

    }

    /**
     * An open drawer is closed first. Otherwise campus builds simply finish, and other builds
     * start MainActivity before finishing so back always leads to the home screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (AppConfig.APP_IS_CAMPUS)
                onBackAction();
            else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * Progress stays on until locationCallback either starts the status load or turns it off in
     * one of its error or empty paths.
     */
    private void initRoomList() {
        progressBarOn();
        WbApiModule.getLocationSigin(locationCallback);
    }

    // Pull-to-refresh
    private SwipeRefreshLayout.OnRefreshListener roomRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // An empty roomList means the rooms were never loaded, so there is nothing to refresh
            // and only the indicator is stopped.
            if (roomList.size() >= 1) {
                initData(false);
            } else {
                roomRefreshView.setRefreshing(false);
            }

        }
    };


    /**
     * Turns a status reply into grid rows. On 200 without an error message, each group becomes
     * WasherBean rows with a type code: washers 1, dryers 2, vending APIs 3, vending machines 4,
     * ultra pulses 5, games 6, universal pulses 7. A 401 logs out once, a 403 logs out each time,
     * and other codes show the server message if there is one.
     */
    private Callback<RoomStatesBean> roomStatusCallback = new Callback<RoomStatesBean>() {
        @Override
        public void onResponse(@NonNull
                                       Call<RoomStatesBean> data,
                               @NonNull
                                       Response<RoomStatesBean> result) {

            // Both indicators are cleared first, whatever the status code.
            roomRefreshView.setRefreshing(false);
            progressBarOff();
            int rc = result.code();
            // A 200 reply can still carry an error text; when it does, the dialog is shown and the
            // adapter keeps its previous rows.
            String msg = Utils.getErrorFromResponse(result);
            if (rc == 200) {
                list = new ArrayList<>();
                if (msg != null && msg.length() > 0) {
                    CommonDialog.openSingleDialog(NewRoomStatusActivity.this, "", msg);
                } else {
                    List<RoomStatesBean.DataBean.DryersBean> dryers = result.body().getData().getDryers();
                    List<RoomStatesBean.DataBean.WashersBean> washers = result.body().getData().getWashers();
                    List<RoomStatesBean.DataBean.WashersBean> vendingMachines = result.body().getData().getVending_machines();
                    List<RoomStatesBean.DataBean.WashersBean> gamesMachines = result.body().getData().getGames();
                    List<RoomStatesBean.DataBean.WashersBean> vendingApisMachines = result.body().getData().getVending_apis();
                    List<RoomStatesBean.DataBean.WashersBean> ultraPulseMachines = result.body().getData().getUltra_pulse();
                    List<RoomStatesBean.DataBean.WashersBean> universalPulsesMachines = result.body().getData().getUniversal_pulses();
                    // One timestamp is shared by all machine rows, so each end time is this moment
                    // plus that machine's left time; for example 300 left seconds gives allTime +
                    // 300000 ms.
                    Long allTime = System.currentTimeMillis();
                    int washCount = 0, dryCount = 0;

                    // Washers and dryers come first and get no header row; their counts decide
                    // below whether bookings are reconciled.
                    if (washers != null && washers.size() > 0) {

                        washCount = washers.size();

                        for (int i = 0; i < washers.size(); i++) {
                            WasherBean wb = new WasherBean(washers.get(i).getLabel_id(),
                                    washers.get(i).getSatus(),
                                    washers.get(i).getLeft_time(),
                                    washers.get(i).getStatus_text(),
                                    false, allTime, 1, "");

                            list.add(wb);
                        }
                    }

                    if (dryers != null && dryers.size() > 0) {
                        dryCount = dryers.size();
                        for (int i = 0; i < dryers.size(); i++) {
                            list.add(new WasherBean(
                                    dryers.get(i).getLabel_id(),
                                    dryers.get(i).getSatus(),
                                    dryers.get(i).getLeft_time(),
                                    dryers.get(i).getStatus_text(),
                                    false, allTime, 2, ""));
                        }
                    }
                    // Each further machine group starts with a header item
                    if (vendingApisMachines != null && vendingApisMachines.size() > 0) {
                        Log.e("rsdebug","onResponse: "+vendingApisMachines.size());
                        // Header rows carry empty label, status and time fields, a response time
                        // of 0 and the group title in the last argument; the adapter can tell them
                        // apart only by these values and the type code.
                        list.add(new WasherBean( "", "", "", "", false, 0l, 3, "Vending APIs"));
                        for (int i = 0; i < vendingApisMachines.size(); i++) {
                            Log.e("rsdebug", "vendingApisMachines: "+vendingApisMachines.get(i).getLabel_id());
                            list.add(new WasherBean(
                                    vendingApisMachines.get(i).getLabel_id(),
                                    vendingApisMachines.get(i).getSatus(),
                                    vendingApisMachines.get(i).getLeft_time(),
                                    vendingApisMachines.get(i).getStatus_text(),
                                    false, allTime, 3, ""));
                        }
                    }

                    if (vendingMachines != null && vendingMachines.size() > 0) {
                        list.add(new WasherBean("", "", "", "", false, 0l, 4, "VendingMachines"));
                        for (int i = 0; i < vendingMachines.size(); i++) {
                            Log.e("rsdebug", "vendingMachines: "+vendingMachines.get(i).getLabel_id());
                            list.add(new WasherBean(
                                    vendingMachines.get(i).getLabel_id(),
                                    vendingMachines.get(i).getSatus(),
                                    vendingMachines.get(i).getLeft_time(),
                                    vendingMachines.get(i).getStatus_text(),
                                    false, allTime, 4, ""));
                        }

                    }
                    if (ultraPulseMachines != null && ultraPulseMachines.size() > 0) {
                        list.add(new WasherBean("", "", "", "", false, 0l, 5, "Ultra Pulses"));
                        for (int i = 0; i < ultraPulseMachines.size(); i++) {
                            Log.e("rsdebug", "ultraPulseMachines: "+ultraPulseMachines.get(i).getLabel_id());

                            list.add(new WasherBean(
                                    ultraPulseMachines.get(i).getLabel_id(),
                                    ultraPulseMachines.get(i).getSatus(),
                                    ultraPulseMachines.get(i).getLeft_time(),
                                    ultraPulseMachines.get(i).getStatus_text(),
                                    false, allTime, 5, ""));
                        }

                    }
                    if (gamesMachines != null && gamesMachines.size() > 0) {
                        list.add(new WasherBean("", "", "", "", false, 0l, 6, "Games"));
                        for (int i = 0; i < gamesMachines.size(); i++) {
                            Log.e("rsdebug", "gamesMachines: "+gamesMachines.get(i).getLabel_id());

                            list.add(new WasherBean(
                                    gamesMachines.get(i).getLabel_id(),
                                    gamesMachines.get(i).getSatus(),
                                    gamesMachines.get(i).getLeft_time(),
                                    gamesMachines.get(i).getStatus_text(),
                                    false, allTime, 6, ""));
                        }
                    }
                    if (universalPulsesMachines != null && universalPulsesMachines.size() > 0) {
                        list.add(new WasherBean("", "", "", "", false, 0l, 7, "Universal Pulses"));
                        for (int i = 0; i < universalPulsesMachines.size(); i++) {
                            Log.e("rsdebug", "universalPulsesMachines: "+universalPulsesMachines.get(i).getLabel_id());

                            list.add(new WasherBean(
                                    universalPulsesMachines.get(i).getLabel_id(),
                                    universalPulsesMachines.get(i).getSatus(),
                                    universalPulsesMachines.get(i).getLeft_time(),
                                    universalPulsesMachines.get(i).getStatus_text(),
                                    false, allTime, 7, ""));
                        }
                    }
                    // Booking state only applies to washers and dryers
                    if (washCount > 0 || dryCount > 0) {
                        // Order matters: getListBookStatus first updates the saved entries and
                        // copies the booking flags onto each row's isSub, then refreshLocalData
                        // with index -1 marks stale entries obsolete, saves and notifies, all
                        // before the adapter sees the list.
                        getListBookStatus(list);
                        refreshLocalData(list, -1, false);
                    }

                    // The adapter receives the flat row list together with the whole response
                    // body.
                    mAdapter.setNewData(list, result.body());

                }
            } else if (rc == 401) {
                // Several requests can be in flight (refresh, network receiver), so the guard
                // keeps a burst of 401 replies from opening logout more than once.
                if (iflogout) {
                    iflogout = false;
                    logout(getString(R.string.err_session_expired_msg));
                }
            } else if (rc == 403) {
                // An API-key rejection logs out on every 403, with no guard.
                logout(getString(R.string.err_api_key_msg));
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    CommonDialog.openSingleDialog(NewRoomStatusActivity.this, "", msg);
                }
            }

        }

        @Override
        public void onFailure(@NonNull Call<RoomStatesBean> call, @NonNull Throwable t) {
            roomRefreshView.setRefreshing(false);
            progressBarOff();
        }
    };

    private void onBackAction() {
        // Campus back navigation just closes this screen.
        this.finish();
    }

    private View.OnClickListener menuBtnListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackAction();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter created in onCreate is torn down together with the activity.
        mAdapter.destroy();
    }


    // Loads the rooms of the current location
    private Callback<ResponseBody> locationCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(@NonNull Call<ResponseBody> call,
                               @NonNull Response<ResponseBody> response) {
            // The HTTP reason phrase, used only as the dialog text for a non-200 reply that is not
            // a 401.
            String msg = response.message();
            if (response.code() == 200) {
                try {
                    // The body is read once as a string; an IOException while reading it is
                    // handled by the catch at the end with an error dialog.
                    String respStr = response.body().string();
                    // A fresh Gson parses the raw JSON into LocationResponse; the rooms replace
                    // the static list.
                    LocationResponse locationResponse = new Gson().fromJson(respStr, LocationResponse.class);
                    roomList = locationResponse.getRooms();
                    if (roomList == null) {
                        roomList = new ArrayList<>();
                    }
                    // An empty list, including a missing one, takes the "no rooms" path.
                    if (roomList.isEmpty()) {
                        progressBarOff();
                        room_not_select.setVisibility(View.VISIBLE);
                        room_satus_rv.setVisibility(View.GONE);
                        re_room_tv.setVisibility(View.VISIBLE);
                        re_room_sp.setVisibility(View.GONE);
                        re_room_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonDialog.openSingleDialog(NewRoomStatusActivity.this, getString(R.string.room_not_found), "");
                            }
                        });
                    } else {
                        // Sorts by Room's own natural ordering, so the spinner order does not
                        // depend on the server's order.
                        Collections.sort(roomList);
                        // Trailing "select room" placeholder, hidden from the dropdown by Roomadapter.getCount()
                        LocationResponse.Room room = new LocationResponse.Room();
                        room.setRoomId("0");
                        room.setRoomIdTrue("0");
                        room.setRoomName(getResources().getString(R.string.room_select));
                        // Appended after sorting so the placeholder is always the last index; with
                        // 3 real rooms it sits at index 3 and the real rooms occupy 0 to 2.
                        roomList.add(roomList.size(), room);
                        Roomadapter<LocationResponse.Room> roomadapter = new Roomadapter<LocationResponse.Room>(NewRoomStatusActivity.this, R.layout.support_simple_spinner_dropdown_item, roomList);
                        roomadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        re_room_sp.setAdapter(roomadapter);
                        // A saved room id is looked up among the loaded rooms by its true id.
                        if (!TextUtils.isEmpty(room_id)) {
                            // Select the saved room, or the placeholder if it is no longer listed
                            AppConfig.ROOM_NUM = roomList.size() - 1;
                            // For example, with rooms A, B, C plus the placeholder and a saved id
                            // matching B, the loop stops at index 1, ROOM_NUM becomes 1 and status
                            // loads; with no match ROOM_NUM stays 3 and the "not selected" view
                            // shows.
                            boolean bc = false;
                            for (int i = 0; i < roomList.size(); i++) {
                                if (room_id.equals(roomList.get(i).getRoomIdTrue())) {
                                    bc = true;
                                    AppConfig.ROOM_NUM = i;
                                    break;
                                }
                            }
                            if (bc) {
                                room_not_select.setVisibility(View.GONE);
                                room_satus_rv.setVisibility(View.VISIBLE);
                                initData(true);
                            } else {
                                room_not_select.setVisibility(View.VISIBLE);
                                room_satus_rv.setVisibility(View.GONE);
                            }
                            re_room_sp.setSelection(AppConfig.ROOM_NUM, true);
                        } else {
                            // No saved room: the placeholder is shown as the selection and the
                            // prompt view is shown; no status request is made, so progress is
                            // turned off here.
                            progressBarOff();
                            re_room_sp.setSelection(roomList.size() - 1, true);
                            room_not_select.setVisibility(View.VISIBLE);
                            room_satus_rv.setVisibility(View.GONE);
                            roomRefreshView.setRefreshing(false);
                        }
                        // Registered after the initial setSelection calls above.
                        re_room_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                AppConfig.ROOM_NUM = position;
                                // Choosing the placeholder stores an empty room, so later loads
                                // and the refresh path skip the request until a real room is
                                // picked.
                                AppConfig.USER_ROOM = position != roomList.size() - 1 ? roomList.get(position).getRoomIdTrue() : "";
                                room_id = room_number = AppConfig.USER_ROOM;
                                // The room name is taken even for the placeholder; it is stored in
                                // any WashStatus entries created by refreshLocalData.
                                roomName = roomList.get(position).getRoomName();
                                room_not_select.setVisibility(View.GONE);
                                // The placeholder index only records the choice and does not load
                                // status. room_id is cleared for it.
                                if (position != roomList.size() - 1) {
                                    initData(true);
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // Tapping the arrow image opens the same dropdown as tapping the spinner.
                        re_room_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                re_room_sp.performClick();
                            }
                        });

                    }

                } catch (IOException e) {
                    // Reading the body failed: progress is cleared and a location error dialog is
                    // shown, leaving the spinner unchanged.
                    e.printStackTrace();
                    progressBarOff();
                    CommonDialog.openSingleDialog(NewRoomStatusActivity.this, getString(R.string.err_get_location), "");
                }

            }else {
                if (response.code() == 401) {
                    // Unlike the status callback, this path is not guarded by iflogout, so each
                    // 401 reply logs out.
                    logout(getString(R.string.err_session_expired_msg));
                } else {
                    progressBarOff();
                    CommonDialog.openSingleDialog(NewRoomStatusActivity.this, getString(R.string.err_title_loc_not_found), msg);
                }

            }

        }

        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            // On a transport failure, the "not selected" view replaces the grid, since no room can
            // be confirmed.
            progressBarOff();
            CommonDialog.openSingleDialog(NewRoomStatusActivity.this, getString(R.string.err_get_location), "");
            t.printStackTrace();
            room_not_select.setVisibility(View.VISIBLE);
            room_satus_rv.setVisibility(View.GONE);
        }
    };

    /**
     * Spinner adapter for the room list: both views read names from the static roomList by
     * position, and getCount hides the trailing placeholder from the dropdown.
     */
    class Roomadapter<T> extends ArrayAdapter {
        public Roomadapter(@NonNull Context context, int resource, @NonNull List<LocationResponse.Room> objects) {
            super(context, resource, objects);
        }


        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Recycled rows are reused; only a missing row is inflated from the platform dropdown
            // item layout.
            if (convertView == null) {
                convertView = LayoutInflater.from(NewRoomStatusActivity.this).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            }
            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setText(roomList.get(position).getRoomName());
            // Dropdown rows allow 12 ems before ending in an ellipsis, narrower than the 15 used
            // for the closed spinner view.
            tv.setMaxEms(12);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            // setTextSize with a float uses scaled pixels, so 13 follows the user's font-size
            // setting.
            tv.setTextSize(13);
            return convertView;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(NewRoomStatusActivity.this).inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setText(roomList.get(position).getRoomName());
            tv.setMaxEms(15);

            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(13);
            // The closed spinner shows the selected room name centered.
            tv.setGravity(Gravity.CENTER);
            return convertView;
        }

        // The last item is the placeholder and is not listed
        @Override
        public int getCount() {
            // For example, 3 rooms plus the placeholder give a count of 4 and 3 rows are listed;
            // an empty list stays at 0 rather than going negative.
            int count = super.getCount();
            return count > 0 ? count - 1 : count;
        }
    }


    // Updates the saved bookings from the current status and marks booked machines in the list
    private void getListBookStatus(List<WasherBean> ws) {
        // Works only with a non-empty row list and a non-empty saved list for AppConfig.USER_ID;
        // otherwise nothing is read, changed or saved.
        if (ws != null && ws.size() > 0) {
            WashStatusBySave wsbs = SpUtils.getWashStatusBySave(NewRoomStatusActivity.this, AppConfig.USER_ID);
            if (wsbs != null && wsbs.getWashStatusList().size() > 0) {
                for (WashStatus w : wsbs.getWashStatusList()) {
                    for (WasherBean wb : ws) {
                        // Rows are matched to saved entries by the key from getCustomId, so a
                        // saved booking belongs to one location, room and machine label.
                        String customId = getCustomId(wb.lableid);
                        if (w.getCustomId().equals(customId)) {
                            // Only a positive left time updates the entry; a left time of 0 or one
                            // that does not parse keeps the old times. For example "120" with
                            // response time T gives left 120000 ms and end time T + 120000.
                            if (conversionLeftTime(wb.lefttime) > 0) {
                                w.setLeft_time(conversionLeftTime(wb.lefttime));
                                w.setEndTime(wb.getResponseTime() + conversionLeftTime(wb.lefttime));
                            }
                        }
                    }
                    // A booking survives only if it was already booked and its end time is still
                    // in the future; an elapsed or never-booked entry ends up unbooked.
                    if (w.getBook() && w.getEndTime() > System.currentTimeMillis()) {
                        w.setBook(true);
                    } else {
                        w.setBook(false);
                    }
                    // Copies the resulting booking flag onto every row with the same key, which is
                    // how booked machines are marked for the adapter.
                    for (WasherBean b : ws) {
                        if (getCustomId(b.lableid).equals(w.getCustomId())) {
                            b.isSub = w.getBook();
                        }
                    }

                }
                // The updated entries are written back under the same user id they were read from.
                SpUtils.putWashStatusBySave(NewRoomStatusActivity.this, wsbs, AppConfig.USER_ID);
            }
        }

    }


    // Writes the booking state to local storage and notifies the countdown service.
    // index -1 refreshes all machines; otherwise only the machine at index is updated.
    void refreshLocalData(List<WasherBean> list, int index, boolean isScrunchMode) {
        // An empty or null list only logs and does nothing else: no save and no EventBus post.
        if (list != null && list.size() > 0) {
            WashStatusBySave wsbs = SpUtils.getWashStatusBySave(NewRoomStatusActivity.this, AppConfig.USER_ID);
            boolean isAll = index == -1 ? true : false;
            // Refresh-all with saved entries: every row matching a saved key with a positive left
            // time updates its times, and any unbooked match is marked obsolete; a match with a
            // left time of 0 or one that does not parse is marked obsolete whether booked or not.
            if (isAll) {
                if (wsbs != null && wsbs.getWashStatusList().size() > 0) {
                    for (WasherBean washerBean : list) {
                        for (WashStatus w : wsbs.getWashStatusList()) {
                            if (getCustomId(washerBean.lableid).equals(w.getCustomId())) {
                                if (conversionLeftTime(washerBean.lefttime) > 0) {
                                    w.setLeft_time(conversionLeftTime(washerBean.lefttime));
                                    w.setEndTime(washerBean.responseTime + conversionLeftTime(washerBean.lefttime));
                                    if (!w.getBook()) {
                                        w.setObsolete(true);
                                    }
                                } else {
                                    w.setObsolete(true);
                                }
                            }
                        }
                    }
                }

            } else {
                if (wsbs != null && wsbs.getWashStatusList().size() > 0) {
                    // Single-machine update: index must be a valid position in list.
                    WasherBean washerBean = list.get(index);
                    // With isScrunchMode, a new entry for this row is appended without checking
                    // for an existing one with the same key; without it, only the booking flag of
                    // matching entries is replaced by the row's isSub.
                    if (isScrunchMode) {
                        Long leftTime = conversionLeftTime(washerBean.lefttime);
                        // End time is left time plus the row's response time; for example "600"
                        // left seconds and response time T give 600000 ms and T + 600000.
                        WashStatus w = new WashStatus(
                                washerBean.lableid,
                                leftTime,
                                washerBean.isSub,
                                getCustomId(washerBean.lableid),
                                leftTime + washerBean.responseTime, roomName, room_number
                        );
                        wsbs.getWashStatusList().add(w);
                    } else
                    {
                        for (WashStatus w : wsbs.getWashStatusList()) {
                            if (w.getCustomId().equals(getCustomId(washerBean.lableid))) {
                                w.setBook(washerBean.isSub);
                            }
                        }
                    }

                } else {
                    // No saved entries yet: with isScrunchMode, a new saved list is built from
                    // every row whose isSub is set, not just the row at index.
                    if (isScrunchMode) {
                        List<WashStatus> wss = new ArrayList<>();
                        for (WasherBean wb : list) {
                            if (wb.isSub) {
                                Long leftTime = conversionLeftTime(wb.lefttime);
                                wss.add(new WashStatus(
                                        wb.lableid,
                                        leftTime,
                                        wb.isSub,
                                        getCustomId(wb.lableid),
                                        leftTime + wb.responseTime,
                                        roomName, room_number));
                            }
                        }

                        wsbs = new WashStatusBySave();
                        wsbs.setWashStatusList(wss);
                    }

                }
            }
            // The result of whichever branch ran is stored under AppConfig.USER_ID before
            // listeners are told.
            SpUtils.putWashStatusBySave(NewRoomStatusActivity.this, wsbs, AppConfig.USER_ID);

            NotificationCountdown m = new NotificationCountdown(getApplicationContext());
            if (wsbs != null) {
                // Subscribers receive the whole saved structure, not just the changed entry.
                EventBus.getDefault().post(
                        wsbs
                );
                Log.e("tag", "NewRoomStatus\u53d1\u9001\u901a\u77e5\u7ed9service");
            }
        } else {
            Log.e("tag", "NewRoomStatusActivity:washerBeanList\u6ca1\u6709\u6570\u636e,\u8bf7\u91cd\u65b0\u4f20\u53c2");
        }
    }

    // Converts seconds to milliseconds, 0 if not a number
    private Long conversionLeftTime(String leftTime) {
        Long lTime = Long.valueOf(0);
        try {
            lTime = Long.parseLong(leftTime) * 1000;

        } catch (NumberFormatException e) {
            Log.e("tag", "NewRoomStatusActivity:Number\u683c\u5f0f\u5316\u5f02\u5e38,leftTime\u4e0d\u80fd\u8f6c\u5316\u4e3aLong");
        }
        return lTime;
    }

    /**
     * The booking key joins location, room and label with underscores; for example location "12",
     * room "3" and label "W1" give "12_3_W1". It changes whenever room_number changes.
     */
    private String getCustomId(String labelid) {
        return AppConfig.LOCATION_ID + "_" + room_number + "_" + labelid;
    }

    /**
     * Counts saved entries whose booking flag is set and reports whether there are at least five;
     * no saved data counts as zero, so the result is false.
     */
    boolean isBookFive() {
        int ret = 0;
        WashStatusBySave wsbs = SpUtils.getWashStatusBySave(NewRoomStatusActivity.this, AppConfig.USER_ID);
        if (wsbs != null && wsbs.getWashStatusList().size() > 0) {
            for (WashStatus ws : wsbs.getWashStatusList()) {
                if (ws.getBook()) {
                    ret += 1;
                }
            }
        }
        return ret >= 5;

    }

    // Reloads rooms and status when connectivity changes
    public class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("", "onReceive: 9");
            // Before API 21, only the Wi-Fi and mobile NetworkInfo are checked; if either is
            // connected the rooms are reloaded when none are known and status is requested through
            // initData.
            if (Build.VERSION.SDK_INT < 21) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetInfo.isConnected() && mobNetInfo.isConnected()) {
                    if (roomList.size() <= 0) {
                        initRoomList();
                    }
                    initData(false);
                } else if (wifiNetInfo.isConnected() && !mobNetInfo.isConnected()) {
                    Log.e("", "onReceive:wifi ");
                    if (roomList.size() <= 0) {
                        initRoomList();
                    }
                    initData(false);
                } else if (!wifiNetInfo.isConnected() && mobNetInfo.isConnected()) {
                    if (roomList.size() <= 0) {
                        initRoomList();
                    }
                    initData(false);
                } else {
                    // Neither Wi-Fi nor mobile is connected: the same "check internet" dialog as
                    // initData's offline path.
                    CommonDialog.openSingleDialog(
                            NewRoomStatusActivity.this,
                            getString(R.string.err_refill_title),
                            getString(R.string.check_internet)
                    );
                }
            } else {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // From API 21 on, having any network object at all counts as online; the connected
                // state of each one is read only into the builder.
                Network[] allNetworks = mConnectivityManager.getAllNetworks();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < allNetworks.length; i++) {
                    NetworkInfo netInfo = mConnectivityManager.getNetworkInfo(allNetworks[i]);
                    builder.append(netInfo.getTypeName() + " connect is " + netInfo.isConnected());
                }

                if (allNetworks.length > 0) {

                    // Requests are sent only when a room is selected, straight through
                    // WbApiModule, with no progress bar and no network check.
                    if (!TextUtils.isEmpty(room_id)) {
                        if (roomList.size() <= 0) {
                            // A room list is fetched only when none is cached; its callback can
                            // then start a second status request through initData.
                            WbApiModule.getLocationSigin(locationCallback);
                        }

                        WbApiModule.getNewRoomStatus(roomStatusCallback, location_id, room_id);

                    }
                } else {
                    CommonDialog.openSingleDialog(
                            NewRoomStatusActivity.this,
                            getString(R.string.err_refill_title),
                            getString(R.string.check_internet)
                    );
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A missing user id starts the sign-in screen in a new task; this activity keeps running
        // and continues with the calls below.
        if (TextUtils.isEmpty(AppConfig.USER_ID)) {
            startActivity(new Intent(NewRoomStatusActivity.this, SignInActivity2.class).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE)) {
            // The ad level is requested only when a location code is known, sending it under the
            // "uln" key; without it no banner is set up on this resume.
            Map<String, String> adData = new HashMap<>();
            adData.put("uln", AppConfig.LOCATION_CODE);
            WbApiModule.getAdLevel(adLevelCallback, adData);
        }
        Log.e("0099", "onResume: ");
        // Registered on every resume and unregistered on every pause, so registrations stay
        // paired.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From Android 13, a runtime receiver must say whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps it limited to this app and system broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(netWorkStateReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(netWorkStateReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause so no connectivity callback reaches a paused screen.
        unregisterReceiver(netWorkStateReceiver);
        super.onPause();
        // Persists the current location and the room chosen in the spinner, which is an empty
        // string when the placeholder was picked.
        ConfigManager.saveRoom(AppConfig.LOCATION_ID,AppConfig.USER_ROOM);
    }
    /**
     * The message goes in the dialog's title slot, with an empty body.
     */
    public void showDialog(Context mcontex,String ms){
        CommonDialog.openSingleDialog(mcontex, ms, "");
    }
}
