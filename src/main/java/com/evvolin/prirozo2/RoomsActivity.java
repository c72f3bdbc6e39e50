/*
 * Shows the rooms returned by a location request and opens a room's washer and dryer status when
 * one is tapped. Each resume clears the list, shows the progress bar and fetches rooms again; the
 * callback fills the list and wires in the click listener. A tap stores the room's id and name and
 * requests its status. Every outcome of that request, including failure, goes through getDWList,
 * which passes both machine lists as JSON to RoomStatusActivity and finishes this screen.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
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

public class RoomsActivity extends BaseActivity{

    /**
     * Replaced by the rooms from each successful location response and handed to a freshly built
     * adapter.
     */
    List<LocationResponse.Room> roomList;
    ListView list;
    RoomListAdapter adapter;

    TextView roomNotFound;

    /**
     * Set by the room click listener just before the status request, then read by getDWList, so
     * the extras always carry the room that was last tapped.
     */
    String selectedRoomId, selectedRoomName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.content_rooms);
        mTitle.setText(getText(R.string.title_room_status));
        roomNotFound = findViewById(R.id.room_not_found);

        mNavigationView.getMenu().findItem(R.id.nav_roomstatus).setChecked(true);

        // Highlights the room-status tab of the bottom bar and greys out the home and
        // request-service tabs.
        bottom_home_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_room_status_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));
        bottom_request_service_tv.setTextColor(getResources().getColor(R.color.col03));

        bottom_home_img.setImageResource(R.drawable.bottom_home_off);
        bottom_room_status_img.setImageResource(R.drawable.bottom_roomstatus_on);
        bottom_room_status_img.setColorFilter(getResources().getColor(R.color.color_bottom_button));
        bottom_request_service_img.setImageResource(R.drawable.bottom_request_off);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked again here so the drawer marks this entry each time the screen comes back to the
        // front.
        mNavigationView.getMenu().findItem(R.id.nav_roomstatus).setChecked(true);

        progressBarOn();

        // Rooms are reloaded on every resume, and the progress bar stays up until locationCallback
        // turns it off.
        roomList = new ArrayList<>();
        WbApiModule.getLocation(locationCallback);
    }

    /**
     * Shows progress and requests the tapped room's status; roomStatusCallback routes the result
     * to getDWList.
     */
    private RoomListAdapter.RoomAdapterListener roomAdapterListener = new RoomListAdapter.RoomAdapterListener() {
        @Override
        public void onClickRoom(String roomId, String roomName) {
            progressBar.setVisibility(View.VISIBLE);
            selectedRoomId = roomId;
            selectedRoomName = roomName;
            WbApiModule.getRoomStatus(roomStatusCallback, selectedRoomId);
        }
    };

    /**
     * On failure getDWList receives null, so the status screen still opens, with empty lists.
     */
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

    private Callback<LocationResponse> locationCallback = new Callback<LocationResponse>() {
        @Override
        public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
            progressBarOff();
            int responseCode = response.code();
            // The error text is read before branching but is used only for codes other than 200
            // and 401.
            String errorMsg = Utils.getErrorFromResponse(response);

            // 200 fills the list, 401 logs out with a session-expired message, and any other code
            // shows the not-found label plus a dialog when the error text is non-empty.
            if (responseCode == 200){
                roomList = response.body().getRooms();
                if (roomList.isEmpty()) {
                    roomNotFound.setVisibility(View.VISIBLE);
                } else {
                    roomNotFound.setVisibility(View.GONE);
                }

                // A new adapter is built on each successful load rather than updating the old one.
                list = findViewById(R.id.room_list);

                adapter = new RoomListAdapter(mContext, roomList);
                adapter.setRoomAdapterListener(roomAdapterListener);
                list.setAdapter(adapter);
            }else if (responseCode == 401){
                logout(getString(R.string.err_session_expired_msg));

            }else {
                progressBarOff();
                roomNotFound.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(errorMsg)) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_loc_not_found), errorMsg);
                }
            }

        }

        @Override
        public void onFailure(Call<LocationResponse> call, Throwable t) {
            progressBarOff();
            // A transport failure gives a dialog with an empty message and shows the not-found
            // label.
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_get_location), "");
            t.printStackTrace();
            roomNotFound.setVisibility(View.VISIBLE);

        }
    };

    /**
     * Back first closes an open drawer, then cancels a pending request by clearing isConnecting,
     * and otherwise leaves for NewRoomStatusActivity when the app is in campus mode or for
     * MainActivity when it is not.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)){
            drawer.closeDrawer(Gravity.START);
        }else if (isConnecting){
            isConnecting = false;
            progressBarOff();
        }else {
            Intent intent = AppConfig.APP_IS_CAMPUS ? new Intent(RoomsActivity.this, NewRoomStatusActivity.class) : new Intent(RoomsActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            super.onBackPressed();
        }
    }

    public void getDWList(Response<RoomStatusResponse> response) {
            // The lists start empty, so a null response (transport failure) skips parsing and
            // sends "[]" for both.
            isConnecting = false;
            List<Dryer> dList = new ArrayList<>();
            List<Washer> wList = new ArrayList<>();
            if (response != null) {
                // For an unsuccessful reply the error body is read as JSON; only a "status" of
                // "401" logs out, and any parse error is printed and ignored.
                if (!response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String status = jsonObject.getString("status");
                        if ("401".equals(status)) {
                            logout(response.message());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If the body is missing, the exception lands in the catch, which resets both
                // lists so a half-read result (dryers set, washers not) is never sent.
                try {
                    dList = response.body().getDryers();
                    wList = response.body().getWahsers();
                    Log.w("RESPONSE", response.body().getStatus());
                } catch (Exception e) {
                    dList = new ArrayList<>();
                    wList = new ArrayList<>();
                    e.printStackTrace();
                }
            }
            // Gson turns each list into a JSON string extra, so an empty list travels as "[]".
            String dListStr = new Gson().toJson(dList);
            String wListStr = new Gson().toJson(wList);

            Intent intent = new Intent(RoomsActivity.this, RoomStatusActivity.class);
            intent.putExtra("dryers", dListStr);
            intent.putExtra("washers", wListStr);
            intent.putExtra("room_name", selectedRoomName);
            intent.putExtra("room_id", selectedRoomId);
            startActivity(intent);
            finish();
    }


}
