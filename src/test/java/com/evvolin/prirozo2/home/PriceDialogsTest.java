package com.evvolin.prirozo2.home;

import com.evvolin.prirozo2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import replacement.reader.LaundryReader;

import static org.junit.Assert.assertTrue;

/** The price reply (and the machine type) pick the pulse, top-off, super-cycle and cycle dialogs. */
public class PriceDialogsTest extends HomeTestBase {

    @Test
    public void priceReplySelectsTheDialog() {
        readerOf("000101", "001").machineType = 7;
        openHome(ALEX);
        typeNumber("1");
        tap(R.id.btn_pulse_cancel);

        reader.machineType = 1;
        reader.running = true;
        reader.minutesLeft = 12;
        for (int offer : new int[]{LaundryReader.TOP_OFF, LaundryReader.SUPER_CYCLE}) {
            reader.features = offer;
            typeNumber("1");
            waitFor(() -> showing(R.id.bottomsheet_topoff_time) != null, 20);
            assertTrue(shows(showing(R.id.bottomsheet_topoff_time), "$0.50"));
            assertTrue(shows(showing(R.id.bottomsheet_topoff_time), "10"));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            tap(R.id.btn_bottomsheet_cancel);
        }

        // price FFFF: the cycle is still to be chosen on the machine; GP is asked again every 2 s
        reader.running = false;
        reader.features = LaundryReader.CYCLE_SELECT;
        typeNumber("1");
        waitFor(() -> showing(R.id.btn_cycle_cancel) != null, 20);
        reader.features = 0;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> showing(R.id.bottomsheet_money) != null && showing(R.id.btn_cycle_cancel) == null, 10);
        assertTrue(shows(showing(R.id.bottomsheet_money), "$2.00"));
    }
}
