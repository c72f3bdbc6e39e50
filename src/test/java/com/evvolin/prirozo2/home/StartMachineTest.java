package com.evvolin.prirozo2.home;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import replacement.server.ValueToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting a machine over Bluetooth from its label QR or its typed number. */
public class StartMachineTest extends HomeTestBase {

    @Test
    public void startsByQrLabelUntilTheCoinCollectCheckValue() {
        readerOf("000101", "001");
        openHome(ALEX);
        scanLabel("<001>");
        waitFor(() -> showing(R.id.btn_bottomsheet_ok) != null, 20);
        assertTrue(shows(showing(R.id.btn_bottomsheet_ok), "$2.00"));
        assertTrue(shows(showing(R.id.btn_bottomsheet_ok), string(R.string.bottomsheet_machineid, "001")));
        showing(R.id.btn_bottomsheet_ok).findViewById(R.id.btn_bottomsheet_ok).performClick();
        // GV, SE, GI x3, then the started block; building CO needs mEncrypt, whose key no file holds
        NullPointerException stop = null;
        try {
            waitFor(() -> false, 20);
        } catch (NullPointerException e) {
            stop = e;
        }
        assertNotNull(stop);
        assertEquals("sendCO", stop.getStackTrace()[0].getMethodName());
        assertTrue(reader.running);
        assertEquals(2500 - 200, ValueToken.verify(reader.lastSpentToken, server.readerKey()).balance);
        assertTrue(ShadowToast.showedToast(string(R.string.start_success)));
        RecyclerView cards = home.findViewById(R.id.rv_cycle_list);
        waitFor(() -> cards.getChildCount() == 1, 5);
        assertEquals("# 001", ((TextView) cards.getChildAt(0).findViewById(R.id.cycle_item_maid)).getText().toString());
        // the reader's 30 minutes, already counting down
        assertTrue(((TextView) cards.getChildAt(0).findViewById(R.id.cycle_item_time)).getText().toString().matches("(30|29) min"));
        waitFor(() -> upload("api/reader_trans") != null && upload("api/reader_data") != null, 10);
        assertEquals("200", upload("api/reader_trans").get("vendor_price"));
        assertEquals("000101", upload("api/reader_data").get("serial_number"));
        assertEquals("1.23.4", upload("api/reader_data").get("firmware"));
    }

    @Test
    public void busyMachineAndLostLinkEndAsTheCodeSays() {
        readerOf("000101", "001").running = true;
        reader.minutesLeft = 12;
        openHome(ALEX);
        typeNumber("1");
        tap(R.id.btn_bottomsheet_ok);
        // SE answered 06: machine in use (or too little balance)
        waitFor(() -> showing(string(R.string.insufficient_balance_msg)) != null, 20);

        reader.running = false;
        typeNumber("1");
        waitFor(() -> showing(R.id.btn_bottomsheet_ok) != null, 20);
        reader.dropLink();
        waitFor(() -> showing(string(R.string.connection_terminated)) != null, 10);
        showing(string(R.string.connection_terminated)).findViewById(android.R.id.button1).performClick();
        waitFor(home::isFinishing, 5);
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    private Map<String, String> upload(String path) {
        return server.state.received.stream().filter(u -> path.equals(u.get("path"))).findFirst().orElse(null);
    }
}
