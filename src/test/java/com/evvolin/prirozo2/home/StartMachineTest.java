/*
 * Runs whole machine starts against the test reader and server from HomeTestBase. Cases cover a
 * QR-label start that charges the account and records uploads, a top-off offer after a start, and
 * a server-typed machine whose start sends no reader uploads. They also cover the failure paths
 * for a busy machine and a dropped link. Each test sets the reader's state before openHome, then
 * drives the screen and waits on server uploads, dialogs or toasts.
 */
package com.evvolin.prirozo2.home;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.ConfigManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import replacement.reader.LaundryReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting a machine over Bluetooth from its label QR or its typed number. */
public class StartMachineTest extends HomeTestBase {

    @Test
    public void startsByQrLabelThroughCoinCollectionAndChargesTheAccount() {
        readerOf("000101", "001");
        openHome(ALEX);
        // Puts the saved count at 31, so the start below is the 32nd, the one the rating prompt
        // further down waits for.
        ConfigManager.saveSuccTimes(31);
        // The QR text carries the label in angle brackets, as "<001>".
        scanLabel("<001>");
        waitFor(() -> showing(R.id.btn_bottomsheet_ok) != null, 20);
        assertTrue(shows(showing(R.id.btn_bottomsheet_ok), "$2.00"));
        assertTrue(shows(showing(R.id.btn_bottomsheet_ok), string(R.string.bottomsheet_machineid, "001")));
        showing(R.id.btn_bottomsheet_ok).findViewById(R.id.btn_bottomsheet_ok).performClick();
        // GV, SE, GI x3, the started block, then CO: the reader acks only a right check value
        waitFor(() -> upload("api/coin_collection") != null, 20);
        assertTrue(reader.running);
        assertTrue(ShadowToast.showedToast(string(R.string.start_success)));
        RecyclerView cards = home.findViewById(R.id.rv_cycle_list);
        waitFor(() -> cards.getChildCount() == 1, 5);
        assertEquals("# 001", ((TextView) cards.getChildAt(0).findViewById(R.id.cycle_item_maid)).getText().toString());
        // the reader's 30 minutes, already counting down
        assertTrue(((TextView) cards.getChildAt(0).findViewById(R.id.cycle_item_time)).getText().toString().matches("(30|29) min"));
        waitFor(() -> upload("api/reader_trans") != null && upload("api/reader_data") != null, 10);
        // 200 is the price in cents that the sheet showed as $2.00.
        assertEquals("200", upload("api/reader_trans").get("vendor_price"));
        assertEquals("000101", upload("api/reader_data").get("serial_number"));
        assertEquals("1.23.4", upload("api/reader_data").get("firmware"));
        // the spent token reached the server, and the home shows what is left
        assertEquals(2500 - 200, server.user(ALEX).balance);
        // 2500 − 200 = 2300 cents, shown as $23.00.
        waitFor(() -> "$23.00".equals(text(R.id.tv_credit_balance)), 10);
        // the 32nd start asks for a rating on the disconnect
        String rating = string(R.string.dig_msg_home_1, string(R.string.app_name));
        waitFor(() -> showing(rating) != null, 10);

        // a second machine in the same session
        showing(rating).dismiss();
        // Switching the first reader off before making the second leaves one reader to answer the
        // next scan.
        reader.switchOff();
        readerOf("000102", "002");
        scanLabel("<002>");
        tap(R.id.btn_bottomsheet_ok);
        // Each start charges 200, so two starts leave 2500 − 400 = 2100.
        waitFor(() -> reader.running && server.user(ALEX).balance == 2500 - 400, 20);
    }

    @Test
    public void aReaderOfferingTopOffIsOfferedItAfterTheStart() {
        readerOf("000101", "001").features = LaundryReader.TOP_OFF;
        openHome(ALEX);
        typeNumber("1");
        tap(R.id.btn_bottomsheet_ok);
        // Both are awaited together, since the top-off sheet is expected only after the start has
        // been recorded.
        waitFor(() -> upload("api/coin_collection") != null && showing(R.id.bottomsheet_topoff_time) != null, 20);
        assertTrue(shows(showing(R.id.bottomsheet_topoff_time), "$0.50"));
    }

    @Test
    public void aMachineTheServerTypesTwoGetsNoReaderUploads() {
        readerOf("000108", "008").roomId = "R12";
        reader.machineType = 0;   // a dryer: its VI type leaves the machine type to the server
        openHome(ALEX);
        typeNumber("8");
        tap(R.id.btn_bottomsheet_ok);
        waitFor(() -> upload("api/coin_collection") != null, 20);
        // Nothing signals that uploads will not come, so the test lets two wall-clock seconds pass
        // before asserting their absence.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled, 3);
        assertNull(upload("api/reader_data"));
        assertNull(upload("api/reader_trans"));
    }

    @Test
    public void busyMachineAndLostLinkEndAsTheCodeSays() {
        readerOf("000101", "001").running = true;
        // A running reader with minutes left makes the start answer with code 06.
        reader.minutesLeft = 12;
        openHome(ALEX);
        typeNumber("1");
        tap(R.id.btn_bottomsheet_ok);
        // SE answered 06: machine in use (or too little balance)
        waitFor(() -> showing(string(R.string.insufficient_balance_msg)) != null, 20);

        reader.running = false;
        typeNumber("1");
        waitFor(() -> showing(R.id.btn_bottomsheet_ok) != null, 20);
        // Cuts the Bluetooth link while the price sheet is open, which the screen must report as a
        // terminated connection.
        reader.dropLink();
        waitFor(() -> showing(string(R.string.connection_terminated)) != null, 10);
        // button1 is the dialog's positive button; pressing it finishes the home screen, which
        // then starts a new MainActivity.
        showing(string(R.string.connection_terminated)).findViewById(android.R.id.button1).performClick();
        waitFor(home::isFinishing, 5);
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    private Map<String, String> upload(String path) {
        // Returns the first recorded upload for the path, or null when there is none, which the
        // absence checks rely on.
        return server.state.received.stream().filter(u -> path.equals(u.get("path"))).findFirst().orElse(null);
    }
}
