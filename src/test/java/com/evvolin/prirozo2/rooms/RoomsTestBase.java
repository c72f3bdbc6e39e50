package com.evvolin.prirozo2.rooms;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.evvolin.prirozo2.AppTestBase;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RoomStatus.SpUtils;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Room status, settings, feedback and service-request screens, reached from the signed-in home screen. */
public abstract class RoomsTestBase extends AppTestBase {

    /** The screen in front. */
    protected ActivityController<? extends Activity> shown;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void phone() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // bindService reaches the app's own Bluetooth service
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        // SpUtils keeps the bookings file of the process open; a fresh install has none
        SpUtils.putWashStatusBySave(app, null, server.user(ALEX).userId);
    }

    /** Ends the screens still open, so no test's screens hear the next test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> c : screens) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Signs in and opens the home screen. */
    protected MainActivity openHome(String email) {
        signedInAs(email, PASSWORD);
        return show(MainActivity.class, new Intent(app, MainActivity.class));
    }

    protected <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        shown = controller;
        return controller.get();
    }

    /** Picks a drawer entry of the screen in front. */
    protected void drawer(int item) {
        ((NavigationView) shown.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** The screen the one in front started comes to the front; the other goes to the background or ends. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = started(type);
        assertNotNull(type.getSimpleName() + " not started", intent);
        shown.pause().stop();
        if (shown.get().isFinishing()) {
            shown.destroy();
        }
        return show(type, intent);
    }

    /** The next start of that screen, waiting for it; null when none came. */
    protected Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        try {
            waitFor(() -> {
                Intent i;
                while (found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null) {
                    if (type.getName().equals(i.getComponent().getClassName())) {
                        found[0] = i;
                    }
                }
                return found[0] != null;
            }, 10);
        } catch (AssertionError e) {
            return null;
        }
        return found[0];
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The dialog in front, if it shows the text. */
    protected static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && contains(d.getWindow().getDecorView(), text);
    }

    /** What the server received on that path (feedback, problem reports, service requests). */
    protected List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (server.state) {
            for (Map<String, String> m : server.state.received) {
                if (path.equals(m.get("path"))) {
                    list.add(m);
                }
            }
        }
        return list;
    }
}
