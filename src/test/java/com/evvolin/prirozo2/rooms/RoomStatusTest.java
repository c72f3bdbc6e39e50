/*
 * Drives the room-status screens of a signed-in user through Robolectric and checks what their
 * grid cells, reminder notifications and room lists show. openRoom goes from the home screen to
 * the chosen room and waits for the grid to fill. cell finds a machine's view by its name label,
 * and line flattens that view to status, time left and a bell marker, so each assertion compares
 * one string. The reminder test runs on the main looper's virtual clock, where idleFor runs
 * scheduled work without real waiting.
 */
package com.evvolin.prirozo2.rooms;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.RoomStatus.NewRoomsActivity;
import com.evvolin.prirozo2.RoomStatusActivity;
import com.evvolin.prirozo2.RoomsActivity;
import com.evvolin.prirozo2.config.AppConfig;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoomStatusTest extends RoomsTestBase {

    /** Home screen, room-status tab, then the room picked in the spinner. */
    static RecyclerView openRoom(RoomsTestBase test, int room) {
        // openHome signs in as ALEX. The tab click starts the room-status screen, and next brings
        // that screen to the front as the shown controller.
        test.openHome(ALEX).findViewById(R.id.bottom_room_status).performClick();
        NewRoomStatusActivity screen = test.next(NewRoomStatusActivity.class);
        Spinner rooms = screen.findViewById(R.id.re_room_sp);
        // setSelection would have nothing to pick before the spinner has its adapter, so the test
        // waits for the room list to arrive first.
        waitFor(() -> rooms.getAdapter() != null, 10);
        rooms.setSelection(room);
        RecyclerView grid = screen.findViewById(R.id.room_satus_rv);
        // Picking a room loads its machines, and the grid is returned only once it holds at least
        // one item.
        waitFor(() -> grid.getAdapter().getItemCount() > 0, 10);
        return grid;
    }

    /** The grid cell now showing that machine. */
    static View cell(RecyclerView grid, String name) {
        // findViewHolderForAdapterPosition only finds holders that are laid out, so the grid is
        // measured and laid out in a tall 1080 by 4000 box to bind every row before the loop reads
        // them.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View c = grid.findViewHolderForAdapterPosition(i).itemView;
            // The name must match exactly, so "Washer 1" never matches "Washer 10". The first
            // match wins.
            if (name.equals(((TextView) c.findViewById(R.id.rs_ws_name)).getText().toString())) {
                return c;
            }
        }
        // Throwing AssertionError turns a missing machine into a test failure that names it,
        // rather than a null dereference later.
        throw new AssertionError(name + " not shown");
    }

    static String line(View cell) {
        // Joins the status, a space, the time left and " bell" when the reminder control is
        // visible. For example, an idle machine with empty time and a hidden bell gives "Available
        // " with its trailing space.
        return ((TextView) cell.findViewById(R.id.rs_ws_status)).getText() + " "
                + ((TextView) cell.findViewById(R.id.rs_ws_lefttime)).getText()
                + (cell.findViewById(R.id.rs_ws_sub).getVisibility() == View.VISIBLE ? " bell" : "");
    }

    @Test
    public void roomStatusShowsWashersAndDryersOfThePickedRoom() {
        RecyclerView grid = openRoom(this, 0);   // rooms sorted by name: Laundry Room A, B
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("Available ", line(cell(grid, "Washer 1")));
        // The time left is shown as minutes and seconds and is read at an uncertain moment, so the
        // pattern allows 17 or 18 minutes with any seconds rather than one exact value.
        assertTrue(line(cell(grid, "Washer 2")), line(cell(grid, "Washer 2")).matches("In Use 1[78]:\\d\\d bell"));
        assertEquals("Finished ", line(cell(grid, "Washer 3")));
        assertEquals("Out of Order ", line(cell(grid, "Washer 4")));
        assertEquals("Available ", line(cell(grid, "Dryer 5")));
        assertTrue(line(cell(grid, "Dryer 6")), line(cell(grid, "Dryer 6")).matches("In Use 3[45]:\\d\\d bell"));
    }

    @Test
    public void theCampusHomeStaysBelowTheScreensItOpens() {
        signedInAs(ALEX, PASSWORD);
        // The flag is set before show builds the activity, so its setup already sees it.
        AppConfig.APP_IS_CAMPUS = true;   // room status is the home screen
        NewRoomStatusActivity home = show(NewRoomStatusActivity.class, new Intent(app, NewRoomStatusActivity.class));
        drawer(R.id.nav_help);
        // Opening help from the drawer must not finish the home screen underneath.
        assertFalse(home.isFinishing());
    }

    @Test
    public void bookedMachinesRemindFiveMinutesBeforeTheirEnd() throws Exception {
        RecyclerView grid = openRoom(this, 0);
        cell(grid, "Washer 2").findViewById(R.id.rs_ws_sub).performClick();   // 18 min left
        // the first booking asks for the notification permission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(shown.get()).getLastRequestedPermission().requestedPermissions[0]);
        // After this grant, the second booking can go ahead without a further request. The screen
        // that made the first request was shown.get(), the room-status screen.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        cell(grid, "Dryer 6").findViewById(R.id.rs_ws_sub).performClick();    // 35 min left
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Washer 2 had about 18 minutes left and reminds 5 minutes before its end, roughly 13
        // minutes after booking. At 12 min 50 s nothing has fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(12).plusSeconds(50));
        assertEquals(0, shadowOf(nm).size());
        // Twenty more seconds bring the clock to 13 min 10 s, past Washer 2's reminder time but
        // not Dryer 6's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Machine #2 will finish soon.", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Dryer 6 had about 35 minutes left, so it reminds about 30 minutes in. Adding 17 minutes
        // to 13 min 10 s gives 30 min 10 s and the second notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(17));
        assertEquals(2, shadowOf(nm).size());

        // a tap opens room status with the machine's room
        n.contentIntent.send();
        Intent tap = started(NewRoomStatusActivity.class);
        // These extras use the keys roomId and roomName, while NewRoomsActivity below sends
        // room_id.
        assertEquals("R11", tap.getStringExtra("roomId"));
        assertEquals("Laundry Room A", tap.getStringExtra("roomName"));
    }

    @Test
    public void roomListsOpenTheirRoomStatus() {
        // nothing in the app starts either list, so they are opened directly
        signedInAs(ALEX, PASSWORD);
        RoomsActivity rooms = show(RoomsActivity.class, new Intent(app, RoomsActivity.class));
        ListView list = rooms.findViewById(R.id.room_list);
        waitFor(() -> list.getAdapter() != null, 10);
        assertEquals(2, list.getAdapter().getCount());
        // The click goes to the row view that getView returns, not through ListView's item click,
        // so the row itself must carry the handler that starts RoomStatusActivity.
        list.getAdapter().getView(0, null, list).performClick();
        RoomStatusActivity status = next(RoomStatusActivity.class);
        assertEquals("Laundry Room A", text(status, R.id.rs_room_name));
        // Laundry Room A has four washers and two dryers, and one of each is Available in the
        // server state, as the first test shows.
        assertEquals("1 of 4 Available", text(status, R.id.rs_ws_available));
        assertEquals("1 of 2 Available", text(status, R.id.rs_dr_available));
        // Back ends the status screen, and next requires that RoomsActivity is started again.
        status.onBackPressed();
        next(RoomsActivity.class);

        NewRoomsActivity newRooms = show(NewRoomsActivity.class, new Intent(app, NewRoomsActivity.class));
        ListView newList = newRooms.findViewById(R.id.room_list);
        waitFor(() -> newList.getAdapter() != null, 10);
        // Row 1 is the second room, and its id R12 is passed under the key room_id.
        newList.getAdapter().getView(1, null, newList).performClick();
        assertEquals("R12", started(NewRoomStatusActivity.class).getStringExtra("room_id"));
    }
}
