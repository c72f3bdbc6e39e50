/*
 * Shows how many washers and dryers in one laundry room are available, with a grid of each machine
 * type. The room's machine lists arrive as JSON strings in intent extras, and initRoomStatus
 * parses them into the views. A pull-to-refresh asks WbApiModule for the room again. Its callback
 * turns the returned model lists back into JSON with Gson and reruns initRoomStatus, so both paths
 * share the dryerJson and washerJson fields. The back key and the title button both open
 * RoomsActivity and finish this screen, unless the navigation drawer is open.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.evvolin.prirozo2.adapters.DryerListAdapter;
import com.evvolin.prirozo2.adapters.WasherListAdapter;
import com.evvolin.prirozo2.models.Dryer;
import com.evvolin.prirozo2.models.Washer;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.RoomStatusResponse;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ExpandableHeightGridView;
import com.evvolin.prirozo2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RoomStatusActivity extends BaseActivity {

    TextView drAvailable, wsAvailable, wsNotFound, drNotFound;
    SwipeRefreshLayout roomRefreshView;
    TextView roomNameView;
    ExpandableHeightGridView washerView, dryerView;

    JSONArray dryers, washers;

    /**
     * Raw JSON array text for each machine type. It is set from the intent extras at start and
     * replaced by Gson output after a refresh, and initRoomStatus is its only reader.
     */
    String dryerJson, washerJson;
    String roomName, roomId;

    List<Washer> wsList;
    List<Dryer> drList;

    DryerListAdapter dryerListAdapter;
    WasherListAdapter washerListAdapter;

    private SwipeRefreshLayout.OnRefreshListener roomRefreshListener = new SwipeRefreshLayout.OnRefreshListener(){
        @Override
        public void onRefresh() {
            // The swipe spinner is dismissed at once, and the activity's own progressBar shows the
            // wait instead; the callback hides it through progressBarOff.
            roomRefreshView.setRefreshing(false);
            progressBar.setVisibility(View.VISIBLE);
            // roomId comes from the "room_id" extra read in onCreate, so a refresh always asks for
            // the room this screen was opened with.
            WbApiModule.getRoomStatus(roomStatusCallback, roomId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFrame(R.layout.content_room_status);

        mNavigationView.getMenu().findItem(R.id.nav_roomstatus).setChecked(true);
        mTitle.setText(getText(R.string.title_room_status));

        wsAvailable = (TextView)findViewById(R.id.rs_ws_available);
        drAvailable = findViewById(R.id.rs_dr_available);

        wsNotFound = (TextView)findViewById(R.id.ws_not_found);
        drNotFound = (TextView)findViewById(R.id.dr_not_found);

        mMenuBtn = (ImageView)findViewById(R.id.actionbar_menu_icon);

        roomRefreshView = findViewById(R.id.roomstatus_content);
        roomNameView =findViewById(R.id.rs_room_name);

        washerView = findViewById(R.id.rs_ws_grid);
        washerView.setExpanded(true);

        dryerView = (ExpandableHeightGridView)findViewById(R.id.rs_dr_grid);
        dryerView.setExpanded(true);

        // These extras must be read before initRoomStatus runs, because it parses dryerJson and
        // washerJson directly.
        dryerJson = getIntent().getStringExtra("dryers");
        washerJson = getIntent().getStringExtra("washers");
        roomName = getIntent().getStringExtra("room_name");
        roomId = getIntent().getStringExtra("room_id");

        roomNameView.setText(roomName);

        roomRefreshView.setOnRefreshListener(roomRefreshListener);

        initRoomStatus();

        // initRoomStatus always assigns both lists before parsing. If parsing stops early on a
        // JSONException, these checks still hide a grid whose list stayed empty, since the
        // visibility lines there were skipped.
        if(drList != null) {
            if (drList.isEmpty()) {
                drNotFound.setVisibility(View.VISIBLE);
                dryerView.setVisibility(View.GONE);
            }
        }

        if(wsList != null) {
            if (wsList.isEmpty()) {
                wsNotFound.setVisibility(View.VISIBLE);
                washerView.setVisibility(View.GONE);
            }
        }



        // On this screen the toolbar menu icon is swapped for a return arrow that goes back to the
        // rooms list instead of opening the drawer.
        mMenuBtn.setOnClickListener(menuBtnListner);
        mMenuBtn.setImageResource(R.drawable.btn_title_return);
        mMenuBtn.setContentDescription(getString(R.string.accessibility_back_button));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            onBackAction();
        }
    }

    private View.OnClickListener menuBtnListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackAction();
        }
    };

    /**
     * Starts a new RoomsActivity and finishes this one, instead of only popping the back stack.
     */
    private void onBackAction() {
        Intent intent = new Intent(this, RoomsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds both lists from scratch on every call, so a refresh replaces the old machines
     * rather than appending to them.
     */
    private void initRoomStatus() {
        wsList = new ArrayList<>();
        drList = new ArrayList<>();

        try {
            // Each element must carry "LabelID" and "LMCStatus" keys. After a refresh, the JSON
            // comes from Gson-serialized Washer and Dryer objects, so it parses only if those
            // models serialize to the same key names.
            washers = new JSONArray(washerJson);
            dryers = new JSONArray(dryerJson);

            JSONObject obj;
            String status;

            for (int i = 0; i < washers.length(); i++) {
                obj = washers.getJSONObject(i);
                // The raw machine status is translated by Utils.machineStatusMap, and the counting
                // below compares against the translated value "Available".
                status = Utils.machineStatusMap(obj.getString("LMCStatus"));

                wsList.add(new Washer(obj.getString("LabelID"), status));
            }

            int wsSize = wsList.size();
            int wsAva = 0;
            // Example: three washers mapped to Available, Available and a busy status give wsAva 2
            // and the text "2 of 3 Available"; an empty array gives "0 of 0 Available".
            for (int i = 0; i < wsList.size(); i++) {
                if("Available".equals(wsList.get(i).getWasherStatus())){
                    wsAva++;
                }
            }
            wsAvailable.setText(String.valueOf(wsAva) + " of " + String.valueOf(wsSize) + " Available");

            for (int j = 0; j < dryers.length(); j++) {
                obj = dryers.getJSONObject(j);
                status = Utils.machineStatusMap(obj.getString("LMCStatus"));

                drList.add(new Dryer(obj.getString("LabelID"), status));
            }

            int drSize = drList.size();
            int drAva = 0;
            for (int j = 0; j < drList.size(); j++) {
                if("Available".equals(drList.get(j).getDryerStatus())){
                    drAva++;
                }
            }
            drAvailable.setText(String.valueOf(drAva) + " of " + String.valueOf(drSize) + " Available");

            washerListAdapter = new WasherListAdapter(this, wsList);
            dryerListAdapter = new DryerListAdapter(this, drList);

            washerView.setAdapter(washerListAdapter);
            dryerView.setAdapter(dryerListAdapter);

            // An empty list shows its "not found" label and hides its grid; a non-empty one does
            // the reverse, so a refresh can bring a hidden grid back.
            wsNotFound.setVisibility(wsList.isEmpty() ? View.VISIBLE : View.GONE);
            washerView.setVisibility(wsList.isEmpty() ? View.GONE : View.VISIBLE);
            drNotFound.setVisibility(drList.isEmpty() ? View.VISIBLE : View.GONE);
            dryerView.setVisibility(drList.isEmpty() ? View.GONE : View.VISIBLE);

            washerView.invalidate();
            dryerView.invalidate();

            progressBarOff();

        } catch (JSONException e) {
            // A bad array or a missing key skips every remaining step, including the text, adapter
            // and visibility updates and progressBarOff, and leaves the lists holding only the
            // machines parsed so far.
            e.printStackTrace();
        }
    }

    /**
     * Handles the refresh request started by roomRefreshListener and routes the result by HTTP
     * status.
     */
    private retrofit2.Callback<RoomStatusResponse> roomStatusCallback = new retrofit2.Callback<RoomStatusResponse>() {
        @Override
        public void onResponse(Call<RoomStatusResponse> call, Response<RoomStatusResponse> response) {

            // isConnecting is cleared and the progress bar hidden before the status check, so
            // every response code ends the loading state.
            isConnecting = false;
            String errorMsg = Utils.getErrorFromResponse(response);
            int statusCode = response.code();
            progressBarOff();


            if (statusCode == 200) {

                // A 200 reply is assumed to have a body; its dryer and washer lists replace the
                // JSON strings first, because initRoomStatus reads only those fields.
                List<Dryer> dryers = response.body().getDryers();
                List<Washer> washers = response.body().getWahsers();

                dryerJson = new Gson().toJson(dryers);
                washerJson = new Gson().toJson(washers);

                initRoomStatus();

            } else if(statusCode == 401) {
                // A 401 reply is treated as an expired session and sends the user through logout
                // with that message.
                logout(getString(R.string.err_session_expired_msg));

            } else{
                // Other codes open a dialog only when Utils.getErrorFromResponse found a message;
                // otherwise the failure shows nothing.
                if(!TextUtils.isEmpty(errorMsg)) {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_room), errorMsg);
                }
            }
        }

        @Override
        public void onFailure(Call<RoomStatusResponse> call, Throwable t) {

            // Network or conversion failures hide the progress bar and show a generic try-again
            // dialog.
            progressBarOff();
            CommonDialog.openSingleDialog(mContext,
                    getString(R.string.err_title_server_new),
                    getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }
    };
}
