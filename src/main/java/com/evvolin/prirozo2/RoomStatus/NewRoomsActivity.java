/*
 * Lists the laundry rooms of the current location and opens a room's status screen. On every
 * resume it shows the progress bar and calls WbApiModule.getLocation. Its callback then fills the
 * ListView through a RoomListAdapter wired to roomAdapterListener, shows the not-found label, or
 * logs out on 401/403. Tapping a room stores its id and name and starts NewRoomStatusActivity.
 * roomStatusCallback hands room-status replies to getDWList, which passes the washers and dryers
 * on as JSON extras and closes this screen.
 */
package com.evvolin.prirozo2.RoomStatus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.adapters.RoomListAdapter;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.Dryer;
import com.evvolin.prirozo2.models.Washer;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.responseModels.RoomStatusResponse;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewRoomsActivity extends BaseActivity {
    ListView list;
    RoomListAdapter adapter;
    TextView roomNotFound;
    /**
     * Starts empty in onCreate, so the error handlers show the not-found label until a load
     * succeeds. A later failed load keeps the last loaded list.
     */
    List<LocationResponse.Room> roomList;
    /**
     * Set when a room is tapped and read again by getDWList to label the status screen.
     */
    String selectedRoomId;
    String selectedRoomName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 传入自己页面布局
        initFrame(R.layout.content_rooms);

        showBottomBar();

        // Runs after showBottomBar, so campus builds end with the bar hidden.
        if (AppConfig.APP_IS_CAMPUS) {
            hideBottomBar();
        }

        mTitle.setText(getText(R.string.title_rooms));
        roomNotFound = findViewById(R.id.room_not_found);
        roomList = new ArrayList<>();

        mNavigationView.getMenu().findItem(R.id.nav_roomstatus).setChecked(true);
        // 底部按钮
        bottom_home_tv.setTextColor(getResources().getColor(R.color.col03));// 原灰色
        bottom_room_status_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));
        bottom_request_service_tv.setTextColor(getResources().getColor(R.color.col03));// 原灰色

        // Only the room-status tab gets the on icon and the highlight tint; the other two tabs use
        // their off icons.
        bottom_home_img.setImageResource(R.drawable.bottom_home_off);
        bottom_room_status_img.setImageResource(R.drawable.bottom_roomstatus_on);
        bottom_room_status_img.setColorFilter(getResources().getColor(R.color.color_bottom_button));// 高亮色
        bottom_request_service_img.setImageResource(R.drawable.bottom_request_off);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rooms are fetched again on every resume, so the list refreshes when the user comes
        // back from the status screen.
        mNavigationView.getMenu().findItem(R.id.nav_roomstatus).setChecked(true);
        progressBarOn();
        WbApiModule.getLocation(locationCallback);
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in order: first close the drawer, then drop a pending load
        // indicator, and only then leave the screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (isConnecting) {
            isConnecting = false;
            progressBarOff();
        } else {
            finish();
        }
    }

    private RoomListAdapter.RoomAdapterListener roomAdapterListener = new RoomListAdapter.RoomAdapterListener() {
        @Override
        public void onClickRoom(String roomId, String roomName) {
            progressBar.setVisibility(View.VISIBLE);
            selectedRoomId = roomId;
            selectedRoomName = roomName;
            // This route passes only the room name and id, with no washer or dryer extras.
            Intent intent = new Intent(NewRoomsActivity.this, NewRoomStatusActivity.class);
            intent.putExtra("room_name", selectedRoomName);
            intent.putExtra("room_id", selectedRoomId);
            startActivity(intent);
        }
    };


    private Callback<RoomStatusResponse> roomStatusCallback = new Callback<RoomStatusResponse>() {
        @Override
        public void onResponse(Call<RoomStatusResponse> call, Response<RoomStatusResponse> response) {
            getDWList(response);
        }

        @Override
        public void onFailure(Call<RoomStatusResponse> call, Throwable t) {
            getDWList(null);
        }
    };

    /**
     * A null response stands for a failed call and yields empty washer and dryer lists.
     */
    public void getDWList(Response<RoomStatusResponse> response) {
        isConnecting = false;

        List<Dryer> dryers = new ArrayList<>();
        List<Washer> washers = new ArrayList<>();
        String dryerRs = "";
        String washerRs = "";

        if (response != null) {
            // On an error reply the body is parsed as JSON, and a "status" of "401" or "403" logs
            // out with the HTTP reason phrase. Parse errors are printed and ignored.
            if (!response.isSuccessful()) {
                try {
                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                    // 401 err_session_expired
                    if ("401".equals(jsonObject.getString("status"))) {
                        logout(response.message());
                    }
                    // 403 err_api_key
                    if ("403".equals(jsonObject.getString("status"))) {
                        logout(response.message());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // On an error reply body() gives null, so the exception is caught and both lists are
            // reset to empty. A malformed body gets the same treatment.
            try {
                dryers = response.body().getDryers();
                washers = response.body().getWahsers();
                String status = response.body().getStatus();
                Log.w("RESPONSE", status);
            } catch (Exception ex) {
                dryers = new ArrayList<>();
                washers = new ArrayList<>();
                ex.printStackTrace();
            }

        }

        // Gson turns each list into a JSON array string; an empty list becomes "[]".
        dryerRs = new Gson().toJson(dryers);
        washerRs = new Gson().toJson(washers);
        // The status screen is opened even on failure, and finish() takes this screen off the back
        // stack.
        Intent intent = new Intent(NewRoomsActivity.this, NewRoomStatusActivity.class);
        intent.putExtra("dryers", dryerRs);
        intent.putExtra("washers", washerRs);
        intent.putExtra("room_name", selectedRoomName);
        intent.putExtra("room_id", selectedRoomId);
        startActivity(intent);
        finish();
    }


    private Callback<LocationResponse> locationCallback = new Callback<LocationResponse>() {
        @Override
        public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
            // The bar is hidden before any branch, so every outcome of the call clears the loading
            // state.
            progressBarOff();
            int statusCode = response.code();
            // Worked out up front but used only by the generic error branch, which shows a dialog
            // only if the message is non-empty.
            String errorMsg = Utils.getErrorFromResponse(response);
            // 成功
            if (statusCode == 200) {
                // The rooms can be null. The label is shown for null or empty, and the adapter is
                // still built with the same value.
                roomList = response.body().getRooms();
                if (roomList == null || roomList.isEmpty()) {
                    roomNotFound.setVisibility(View.VISIBLE);
                } else {
                    roomNotFound.setVisibility(View.GONE);
                }
                // The adapter is rebuilt on each successful load, so the list reflects the latest
                // reply.
                list = findViewById(R.id.room_list);
                adapter = new RoomListAdapter(NewRoomsActivity.this, roomList);
                adapter.setRoomAdapterListener(roomAdapterListener);
                list.setAdapter(adapter);
            }
            // 401 err_session_expired
            else if (statusCode == 401) {
                logout(getString(R.string.err_session_expired_msg));
            }
            // 403 err_api_key
            else if (statusCode == 403) {
                logout(getString(R.string.err_api_key_msg));
            }
            // ERROR
            else {
                progressBarOff();
                // A list from an earlier successful load stays on screen; the label appears only
                // when nothing was ever loaded.
                if (roomList == null || roomList.size() <= 0) {
                    roomNotFound.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    CommonDialog.openSingleDialog(NewRoomsActivity.this,
                            getString(R.string.err_title_loc_not_found), errorMsg);
                }
            }
        }

        @Override
        public void onFailure(Call<LocationResponse> call, Throwable t) {
            // A transport failure always shows the retry dialog, whatever was loaded before.
            progressBarOff();
            CommonDialog.openSingleDialog(NewRoomsActivity.this,
                    getString(R.string.err_title_server_new),
                    getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
            if (roomList == null || roomList.size() <= 0) {
                roomNotFound.setVisibility(View.VISIBLE);
            }
        }
    };
}
