/*
 * Drives each row of a lookup table through a freshly built shell screen under Robolectric and
 * checks the intent that screen starts. The test sets the static AppConfig.APP_IS_CAMPUS before it
 * builds each shell, because the second column picks campus or regular targets for the same id.
 * tearDown puts the flag back to false. Drawer ids go through the NavigationView menu and other
 * ids are clicked as views. The main looper is drained after every tap and again after the test,
 * so posted work runs in order.
 */
package com.evvolin.prirozo2.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evvolin.prirozo2.AboutActivity;
import com.evvolin.prirozo2.AnnouncementsActivity;
import com.evvolin.prirozo2.BaseActivity;
import com.evvolin.prirozo2.BiometricActivity;
import com.evvolin.prirozo2.CreditActivity;
import com.evvolin.prirozo2.CycleStatusActivity;
import com.evvolin.prirozo2.FeedbackActivity;
import com.evvolin.prirozo2.HelpWebActivity;
import com.evvolin.prirozo2.HistoryActivity;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.MyAccountWebActivity;
import com.evvolin.prirozo2.MyServiceRequestActivity;
import com.evvolin.prirozo2.PeakTimeGraphWebActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.ReferWebActivity;
import com.evvolin.prirozo2.RefundActivity;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.SettingsActivity;
import com.evvolin.prirozo2.campus_servicerequest.CampusServiceRequestActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer and the bottom tabs of BaseActivity start the screen each entry names. MainActivity
 * needs a signed-in user and a server at start, so AboutActivity (same BaseActivity handler) is the
 * shell; its own entry is selected from CycleStatusActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    /** menu item or tab id, campus build, expected screen */
    private static final Object[][] TABLE = {
            {R.id.nav_home, false, MainActivity.class},
            {R.id.nav_home, true, NewRoomStatusActivity.class},
            {R.id.nav_roomstatus, false, NewRoomStatusActivity.class},
            {R.id.nav_cycle, false, CycleStatusActivity.class},
            {R.id.nav_history, false, HistoryActivity.class},
            {R.id.nav_service_request, false, MyServiceRequestActivity.class},
            {R.id.nav_service_request, true, CampusServiceRequestActivity.class},
            {R.id.nav_my_account, false, MyAccountWebActivity.class},
            {R.id.nav_credit_card, false, CreditActivity.class},
            {R.id.nav_refund, false, RefundActivity.class},
            {R.id.nav_refer, false, ReferWebActivity.class},
            {R.id.nav_peak_time_graph, false, PeakTimeGraphWebActivity.class},
            {R.id.nav_announcement, false, AnnouncementsActivity.class},
            {R.id.nav_feedback, false, FeedbackActivity.class},
            {R.id.nav_settings, false, SettingsActivity.class},
            {R.id.nav_biometric, false, BiometricActivity.class},
            {R.id.nav_help, false, HelpWebActivity.class},
            {R.id.nav_about, false, AboutActivity.class},
            {R.id.bottom_home, false, MainActivity.class},
            {R.id.bottom_room_status, false, NewRoomStatusActivity.class},
            {R.id.bottom_request_service, false, MyServiceRequestActivity.class},
            {R.id.bottom_request_service, true, CampusServiceRequestActivity.class},
    };

    @After
    public void tearDown() {
        // The loop changes this static on every row, so without the reset a failing campus row
        // would leave the campus flag on for the next test in the same process.
        AppConfig.APP_IS_CAMPUS = false;
        // Runs anything still queued on the main looper from the last shell, so it does not spill
        // into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachEntryStartsItsScreen() {
        // A failed assertion stops the loop at that row, which is why every message carries the
        // entry name built below.
        for (Object[] row : TABLE) {
            int id = (Integer) row[0];
            Class<?> expected = (Class<?>) row[2];
            // Set before the shell is built, so the screen reads the row's build type from its
            // start; the two nav_home rows expect MainActivity with false and
            // NewRoomStatusActivity with true.
            AppConfig.APP_IS_CAMPUS = (Boolean) row[1];
            // Gives failure messages a readable name, the resource entry name plus " (campus)" on
            // campus rows, instead of a bare integer id.
            String entry = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)
                    + (AppConfig.APP_IS_CAMPUS ? " (campus)" : "");

            Class<? extends BaseActivity> shellClass =
                    expected == AboutActivity.class ? CycleStatusActivity.class : AboutActivity.class;
            Activity shell = Robolectric.buildActivity(shellClass).setup().get();
            NavigationView nav = shell.findViewById(R.id.nav_view);
            // findItem returns null for ids that are not in the drawer menu; those are the bottom
            // tab ids, which exist as views in the shell's layout and are clicked directly.
            if (nav.getMenu().findItem(id) != null) {
                nav.getMenu().performIdentifierAction(id, 0);
            } else {
                shell.findViewById(id).performClick();
            }
            // Lets any navigation the handler posts to the main thread run before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();

            // Every row gets a new shell, so the next started intent can only come from this row's
            // tap.
            Intent started = shadowOf(shell).getNextStartedActivity();
            assertNotNull(entry + " started nothing", started);
            assertEquals(entry, expected.getName(), started.getComponent().getClassName());
            // resolveActivity returns null when no manifest entry matches the intent's component,
            // so this catches a target class that exists but could not be launched.
            assertNotNull(entry + ": target not declared in the manifest",
                    shell.getPackageManager().resolveActivity(started, 0));
        }
    }
}
