/*
 * Checks rules around the rooms screens: the five-reminder limit, no reminder for short or
 * cancelled bookings, separate preference files, language choices limited by the server, server
 * refusals shown as dialogs, machine type lookup, and sign-out when a session expires. Tests
 * change the test server's shared state under its lock before the app reads it. They then drive
 * screens through the helpers of RoomsTestBase and RoomStatusTest. A bell's alpha serves as the
 * booking mark: 1 when booked, 0.4 when not.
 */
package com.evvolin.prirozo2.rooms;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.MyServiceRequestActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.SettingsActivity;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.RoomStatus.SpUtils;
import com.evvolin.prirozo2.campus_servicerequest.CampusServiceRequestActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.UploadReaderInfo;
import com.evvolin.prirozo2.modules.WbApiModule;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import replacement.server.State;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.evvolin.prirozo2.rooms.RoomStatusTest.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoomsRulesTest extends RoomsTestBase {

    /** Sets the machines of Laundry Room A running, with these minutes left (Washer 1 .. Dryer 6). */
    private void running(int... minutes) {
        // The lock on server.state keeps the server side from reading the machine list while it is
        // half-changed.
        synchronized (server.state) {
            // Only the first room listed for location LC1001 is changed.
            List<State.Machine> machines = server.state.location("LC1001").rooms.get(0).machines;
            // Machines past the given count keep their server state. For example, running(4)
            // changes Washer 1 alone and leaves Washer 2 at its 18 minutes.
            for (int i = 0; i < minutes.length; i++) {
                machines.get(i).status = "2";
                machines.get(i).leftMinutes = minutes[i];
            }
        }
    }

    private static float bell(RecyclerView grid, String machine) {
        // The bell icon's alpha is the booking mark these tests check.
        return cell(grid, machine).findViewById(R.id.ic_noti_rs_ws).getAlpha();
    }

    private static void tapBell(RecyclerView grid, String machine) {
        cell(grid, machine).findViewById(R.id.rs_ws_sub).performClick();
    }

    @Test
    public void atMostFiveRemindersAtATime() {
        // All six machines get 20 to 25 minutes, more than the five-minute lead, so every tap
        // could book. Only the count limit stops the sixth.
        running(20, 21, 22, 23, 24, 25);
        // The permission is granted before the first tap, so no permission request interrupts the
        // bookings.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RecyclerView grid = RoomStatusTest.openRoom(this, 0);
        for (String m : new String[]{"Washer 1", "Washer 2", "Washer 3", "Washer 4", "Dryer 5"}) {
            tapBell(grid, m);
            // The message argument names the machine whose bell failed, and a delta of 0 demands
            // an exact float.
            assertEquals(m, 1f, bell(grid, m), 0);
        }
        tapBell(grid, "Dryer 6");
        // The sixth booking is refused with this dialog, and Dryer 6's bell stays at 0.4.
        assertTrue(dialogShows("You can set reminders for up to five machines at a time."));
        assertEquals(0.4f, bell(grid, "Dryer 6"), 0);
        // a cancelled reminder frees a place
        tapBell(grid, "Washer 1");
        tapBell(grid, "Dryer 6");
        assertEquals(0.4f, bell(grid, "Washer 1"), 0);
        assertEquals(1f, bell(grid, "Dryer 6"), 0);
    }

    @Test
    public void noReminderWhenCancelledOrLessThanFiveMinutesLeft() {
        // Washer 1 gets 4 minutes, under the five-minute lead, so its tap must schedule nothing.
        // Washer 2 keeps its 18 minutes.
        running(4);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RecyclerView grid = RoomStatusTest.openRoom(this, 0);
        tapBell(grid, "Washer 1");   // 4 minutes left
        tapBell(grid, "Washer 2");   // 18 minutes left, then cancelled
        tapBell(grid, "Washer 2");
        // Twenty minutes covers the time Washer 2 would have reminded, about 13 minutes in. Zero
        // notifications shows the cancel also dropped the scheduled reminder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void bookingsAndPolicyVersionsKeepTheirOwnFiles() {
        // The bookings file is opened before the version writes, so those writes must still land
        // in their own files and not in the already open bookings file.
        SpUtils.getWashStatusBySave(app, "1001");   // the bookings file is opened first, as on any start
        SpUtils.putPPVersion(app, "3");
        SpUtils.putTCVersion(app, "4");
        // Each version is read back from its own file and key, and the empty default marks a
        // missing value.
        assertEquals("3", app.getSharedPreferences("pp_version", Context.MODE_PRIVATE).getString("PP_VERSION", ""));
        assertEquals("4", app.getSharedPreferences("tc_version", Context.MODE_PRIVATE).getString("TC_VERSION", ""));
    }

    /**
     * The fr qualifier gives the test device a French system language.
     */
    @Test
    @Config(qualifiers = "fr")
    public void languageFollowsTheSystemAndOffersOnlyWhatTheServerLists() {
        synchronized (server.state) {
            // The list is set under the lock before the home screen opens, so the settings screen
            // sees it.
            server.state.languages = List.of("english", "french");
        }
        openHome(ALEX);
        drawer(R.id.nav_settings);
        SettingsActivity settings = next(SettingsActivity.class);
        // "auto" follows a French system; the server offers no Spanish
        assertEquals("Langue", text(settings, R.id.main_toolbar_title));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ig_fr).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_sp_lang).getVisibility());
        // Picking English must change the user's stored language to "1" on the server. The later
        // check reads shown.get() for the toolbar text rather than the settings variable.
        settings.findViewById(R.id.rb_en).performClick();
        waitFor(() -> "1".equals(server.user(ALEX).language), 10);
        waitFor(() -> "Language".equals(text(shown.get(), R.id.main_toolbar_title)), 5);
    }

    @Test
    public void serverRefusalsAreShown() {
        openHome(ALEX).findViewById(R.id.bottom_request_service).performClick();
        MyServiceRequestActivity request = next(MyServiceRequestActivity.class);
        request.findViewById(R.id.other).performClick();
        // Idling runs the work the click posted, so the description field exists before text is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        // blanks are held back by the screen's own check
        ((EditText) request.findViewById(R.id.et_content)).setText("   ");
        // Text made only of spaces counts as blank, so the screen shows its own enter-description
        // message.
        request.findViewById(R.id.submit).performClick();
        waitFor(() -> dialogShows(string(R.string.enter_description)), 10);

        CampusServiceRequestActivity campus = show(CampusServiceRequestActivity.class,
                new Intent(app, CampusServiceRequestActivity.class));
        ((EditText) campus.findViewById(R.id.campus_fr1_edt)).setText("WSH123");
        // Each 100 ms idle after a step lets the page change and the spinner selection settle
        // before the next field is used.
        campus.findViewById(R.id.campus_fr1_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((Spinner) campus.findViewById(R.id.request_service_sp)).setSelection(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((EditText) campus.findViewById(R.id.rs_fragment2_name)).setText("Alex Doe");
        ((EditText) campus.findViewById(R.id.rs_fragment2_phone)).setText("5551230001");
        campus.findViewById(R.id.campus_fr2_next).performClick();   // no comment: no service description
        // The server's refusal is shown word for word in a dialog.
        waitFor(() -> dialogShows("ServiceDescription is required"), 10);
    }

    /** The home screen's getMachineType call (type 2 stops the reader uploads), for the machine the reader named. */
    @Test
    public void machineTypeFollowsTheMachine() {
        // machineType sends AppConfig.USER_TOKEN, so sign-in must come first.
        signedInAs(ALEX, PASSWORD);
        // Label 005 in room R11 and label 008 in room R12 are expected to come back as types 1 and
        // 2 from the server state.
        assertEquals(1, machineType("R11", "005"));
        assertEquals(2, machineType("R12", "008"));
    }

    private static int machineType(String roomId, String labelId) {
        // The parameters carry the token, location LC1001, the room, the label and device_type
        // "1".
        Map<String, String> params = new HashMap<>();
        params.put("token", AppConfig.USER_TOKEN);
        params.put("uln", "LC1001");
        params.put("room_id", roomId);
        params.put("label_id", labelId);
        params.put("device_type", "1");
        // The AtomicReference carries the body from the callback to the polling test.
        AtomicReference<UploadReaderInfo> answer = new AtomicReference<>();
        WbApiModule.getMachineType(new Callback<UploadReaderInfo>() {
            @Override
            public void onResponse(Call<UploadReaderInfo> call, Response<UploadReaderInfo> response) {
                answer.set(response.body());
            }

            @Override
            public void onFailure(Call<UploadReaderInfo> call, Throwable t) {
            }
        }, params);
        waitFor(() -> answer.get() != null, 10);
        // The status must be 200 before the machine type is read.
        assertEquals(200, answer.get().getStatus());
        return answer.get().getMachine_type();
    }

    @Test
    public void expiredSessionOnRoomStatusSignsOut() {
        RoomStatusTest.openRoom(this, 0);
        // The token expires only after the first room has loaded, so the next request, for Laundry
        // Room B, is the one that meets the expired session.
        server.expireSession(AppConfig.USER_TOKEN);
        ((Spinner) shown.get().findViewById(R.id.re_room_sp)).setSelection(1);   // Laundry Room B
        waitFor(() -> dialogShows("Your session has expired. Please sign in again."), 10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(started(SignInActivity2.class));
    }
}
