/*
 * Seeds the saved cycle list with four cycles stamped 70 minutes in the past and opens the home
 * screen. It then checks which cards appear and the minutes they show. After that it advances the
 * main looper clock a minute at a time and watches the count drop, both on the cards and in the
 * cycle status screen reached from the drawer. The saved value is the Gson JSON list, a "/=0=/"
 * separator and the save time in milliseconds.
 */
package com.evvolin.prirozo2.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.CycleStatusActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.RoomStatus;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Cycles started earlier count down on the home cards and in the cycle status screen. */
public class CycleCountdownTest extends HomeTestBase {

    @Test
    public void cardsAndCycleScreenCountDown() {
        signedInAs(ALEX, PASSWORD);
        // saved 70 minutes ago: one still running (30.5 min left now), one finished 50 min ago
        // (still in its hour: "Finished"), one finished 65 min ago (gone)
        RoomStatus hourOver = cycle("004", 20);   // already in its hour when saved, and that hour ended 50 min ago
        hourOver.setInHour(true);
        // The age comes only from this timestamp: 001, saved with 100.5 minutes, has 100.5 − 70 =
        // 30.5 left, shown below as "30 min".
        ConfigManager.saveCycleList(new Gson().toJson(Arrays.asList(cycle("001", 100.5), cycle("002", 20), cycle("003", 5), hourOver))
                + "/=0=/" + (System.currentTimeMillis() - 70 * 60000L));
        open();
        RecyclerView cards = home.findViewById(R.id.rv_cycle_list);
        // Only 001 and 002 remain visible, so two children means both cards have been bound.
        waitFor(() -> cards.getChildCount() == 2, 5);
        assertEquals("30 min", time(cards, "# 001"));
        assertEquals(string(R.string.rs_st_finished), time(cards, "# 002"));
        // time returns null when no card carries the label, which is how a dropped cycle is
        // asserted.
        assertNull(time(cards, "# 003"));
        assertNull(time(cards, "# 004"));

        // Moving the looper clock on by a minute fires the screen's countdown ticks, taking 001
        // from 30 to 29.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals("29 min", time(cards, "# 001"));

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_cycle, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CycleStatusActivity.class.getName(), next.getComponent().getClassName());
        // Reuses the intent the drawer produced, so the cycle screen starts as it would from the
        // home screen.
        ActivityController<CycleStatusActivity> cycles = Robolectric.buildActivity(CycleStatusActivity.class, next).setup();
        CycleStatusActivity screen = cycles.get();
        View list = screen.findViewById(R.id.elv_cycleStatus);
        // The list has no attached window in the test, so it is measured and laid out by hand to
        // make it create row views; after the next clock step it is laid out again to rebind the
        // rows with the new time.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // A row's text joins label, machine kind and time with two spaces; endsWith lets any
        // longer leading text still match.
        waitFor(() -> found((ViewGroup) list, "#001  " + string(R.string.sr2_fragment_washer) + "  29 min"), 5);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        list.layout(0, 0, 1000, 2000);
        waitFor(() -> found((ViewGroup) list, "28 min"), 5);
        // Destroys the second screen here, since HomeTestBase tears down only the home controller.
        cycles.pause().stop().destroy();
    }

    private static RoomStatus cycle(String label, double minutesLeft) {
        RoomStatus s = new RoomStatus();
        // The device name joins "TT", SRC_NEW, the serial 000101 and the label; remaining time is
        // stored in milliseconds, so 100.5 minutes becomes 6,030,000.
        s.setDeviceName("TT" + SRC_NEW + "000101" + label);
        s.setLabelId(label);
        s.setUln("LC1001");
        s.setRoomId("R11");
        s.setRoomName("Laundry Room A");
        s.setRemainingTime((long) (minutesLeft * 60000));
        return s;
    }

    private static String time(RecyclerView cards, String label) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if (label.contentEquals(((TextView) card.findViewById(R.id.cycle_item_maid)).getText())) {
                return ((TextView) card.findViewById(R.id.cycle_item_time)).getText().toString();
            }
        }
        return null;
    }

    private static boolean found(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // && binds tighter than ||, so a TextView matches on its own text and any other
            // ViewGroup is searched depth first.
            if (v instanceof TextView && ((TextView) v).getText().toString().endsWith(text)
                    || v instanceof ViewGroup && found((ViewGroup) v, text)) {
                return true;
            }
        }
        return false;
    }
}
