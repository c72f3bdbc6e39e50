/*
 * Walks three service-request paths end to end: a machine problem picked by typed label from a
 * simulated Bluetooth reader, a service-only location reporting by QR code, and a campus work
 * order. Each test fills forms, moves between pages with page, type and tap, and then checks the
 * fields the test server received on api/problem or api/service_request. Waits use the main
 * looper's virtual clock through settle and idleFor, and waitFor for results that arrive later.
 */
package com.evvolin.prirozo2.rooms;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evvolin.prirozo2.AnyOrientationCaptureActivity;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.MyServiceRequestActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.ServiceOnlyActivity;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.campus_servicerequest.CampusServiceRequest2Fragment;
import com.evvolin.prirozo2.campus_servicerequest.CampusServiceRequest3Fragment;
import com.evvolin.prirozo2.campus_servicerequest.CampusServiceRequestActivity;
import com.evvolin.prirozo2.fragment.MyServiceRequest3Fragment;
import com.evvolin.prirozo2.fragment.MyServiceRequest4Fragment;
import com.evvolin.prirozo2.fragment.ServiceOnly1Fragment;
import com.evvolin.prirozo2.fragment.ServiceOnly2Fragment;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import replacement.reader.LaundryReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceRequestTest extends RoomsTestBase {

    private static final String HARBOR = "harbor@example.com";   // LC1003, a service-only location

    /** The visible fragment of that type in the screen. */
    private static <T extends Fragment> T page(FragmentActivity screen, Class<T> type) {
        // Hidden fragments can stay in the manager, so isVisible picks the page on screen. The
        // first match wins, and null means none of that type is visible.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Lets the main thread run, including layout, for a moment. */
    private static void settle() {
        // idleFor moves virtual time on by 100 ms and runs whatever falls due, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void type(Fragment page, int id, String text) {
        ((EditText) page.requireView().findViewById(id)).setText(text);
    }

    private static void tap(Fragment page, int id) {
        page.requireView().findViewById(id).performClick();
    }

    @Test
    public void machineProblemByTypedLabelOverBluetooth() {
        // The reader carries serial 000102 and label 002 with the server's key. uln and roomId are
        // set before switchOn so the reader starts with them.
        LaundryReader reader = new LaundryReader(SRC_NEW, "000102", "002", server.readerKey());
        reader.uln = "LC1001";
        reader.roomId = "R11";
        reader.switchOn();
        // The finally block switches the reader off even when an assertion fails, so it does not
        // carry into later tests.
        try {
            openHome(ALEX).findViewById(R.id.bottom_request_service).performClick();
            MyServiceRequestActivity request = next(MyServiceRequestActivity.class);
            request.findViewById(R.id.machine_info).performClick();
            // The manual entry button only appears after the machine-info click, so the test waits
            // for it.
            waitFor(() -> request.findViewById(R.id.manual_btn) != null, 5);
            shown.pause().stop();   // the app goes to the background and comes back
            shown.restart().resume();
            request.findViewById(R.id.manual_btn).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5);
            AlertDialog label = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) label.findViewById(R.id.item_input_src)).setText("2");
            label.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // the reader found by its label tells location, room, label, serial and type
            waitFor(() -> page(request, MyServiceRequest3Fragment.class) != null && !request.progressBar.isShown(), 20);
            ((EditText) request.findViewById(R.id.et_content)).setText("Door will not open");
            request.findViewById(R.id.submit).performClick();
            waitFor(() -> page(request, MyServiceRequest4Fragment.class) != null, 10);
            Map<String, String> sent = received("api/problem").get(0);
            // The joined fields trace the reader's values: serial 000102, room R11 and label 002,
            // together with the typed content and location 101.
            assertEquals("Machine does not start|Door will not open|000102|R11|Washer|002|101",
                    String.join("|", sent.get("problem"), sent.get("content"), sent.get("sno"), sent.get("room_id"),
                            sent.get("machine_type"), sent.get("label_id"), sent.get("location_id")));
            // Three virtual seconds let the done page lead back to MainActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNotNull(started(MainActivity.class));
        } finally {
            reader.switchOff();
        }
    }

    @Test
    public void serviceOnlyLocationReportsAMachineByQrCode() {
        // signing in at a location the server marks service-only opens the service-only home
        atLocation(SRC_SERVICE);
        SignInActivity2 signIn = show(SignInActivity2.class, SignInActivity2.getCallingIntent(app));
        // The address field shows "--" until the location is filled in, so sign-in waits for that.
        waitFor(() -> !"--".contentEquals(((TextView) signIn.findViewById(R.id.signin_address)).getText()), 10);
        ((EditText) signIn.findViewById(R.id.signin_email)).setText(HARBOR);
        ((EditText) signIn.findViewById(R.id.signin_password)).setText(PASSWORD);
        signIn.findViewById(R.id.signin_signin_btn).performClick();
        // At a location the server marks service-only, the started screen is ServiceOnlyActivity
        // rather than MainActivity.
        ServiceOnlyActivity home = next(ServiceOnlyActivity.class);

        ServiceOnly1Fragment first = page(home, ServiceOnly1Fragment.class);
        ((Spinner) first.requireView().findViewById(R.id.sp_type)).setSelection(1);   // Dryer
        settle();
        type(first, R.id.et_content, "Drum does not turn at all");
        tap(first, R.id.submit);                                                        // Next
        settle();
        ServiceOnly2Fragment second = page(home, ServiceOnly2Fragment.class);
        tap(second, R.id.start_btn);
        // Starting the scan opens the capture activity, and receiveResult answers as the scanner
        // would, with the text M<006>.
        Intent scan = started(AnyOrientationCaptureActivity.class);
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "M<006>"));
        // The scanned label 006 and the chosen type give "Dryer 006".
        assertEquals("Dryer 006", ((TextView) second.requireView().findViewById(R.id.tv_intro)).getText().toString());
        tap(second, R.id.submit);

        // tv_message appears once the report is sent.
        waitFor(() -> home.findViewById(R.id.tv_message).isShown(), 10);
        Map<String, String> sent = received("api/problem").get(0);
        assertEquals("Machine does not start|Drum does not turn at all|Dryer|006|103",
                String.join("|", sent.get("problem"), sent.get("content"), sent.get("machine_type"),
                        sent.get("label_id"), sent.get("location_id")));
        // after the 3-2-1 message the form starts again; back goes from page 2 to page 1, then leaves
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The form restarts by starting ServiceOnlyActivity again, and next brings the new screen
        // to the front.
        ServiceOnlyActivity again = next(ServiceOnlyActivity.class);
        tap(page(again, ServiceOnly1Fragment.class), R.id.submit);
        settle();
        again.onBackPressed();
        settle();
        // Back from page 2 must show page 1 again, and a second back must finish the screen.
        assertNotNull(page(again, ServiceOnly1Fragment.class));
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // page 1 looks up its location 5 s (real time) after each showing; let that end within this test
        long shownAgain = System.nanoTime();
        // 6e9 nanoseconds is six real seconds, one past the 5 s lookup, so that lookup runs inside
        // this test.
        waitFor(() -> System.nanoTime() - shownAgain > 6e9, 8);
    }

    @Test
    public void campusWorkOrderGetsItsNumber() {
        // this build is not a campus build: its drawer and tab open MyServiceRequestActivity, so
        // the campus screen is opened directly
        signedInAs(ALEX, PASSWORD);
        CampusServiceRequestActivity campus = show(CampusServiceRequestActivity.class,
                new Intent(app, CampusServiceRequestActivity.class));
        ((EditText) campus.findViewById(R.id.campus_fr1_edt)).setText("wsh123");
        campus.findViewById(R.id.campus_fr1_next).performClick();
        settle();

        CampusServiceRequest2Fragment details = page(campus, CampusServiceRequest2Fragment.class);
        assertEquals("WSH123", ((TextView) details.requireView().findViewById(R.id.request_service_machine_id)).getText().toString());
        ((Spinner) details.requireView().findViewById(R.id.request_service_sp)).setSelection(3, false);
        settle();
        type(details, R.id.rs_fragment2_name, "Alex Doe");
        type(details, R.id.rs_fragment2_phone, "5551230001");
        type(details, R.id.rs_fragment2_comment, "Water on the floor");
        tap(details, R.id.campus_fr2_next);

        // The result page replaces the details page once the server answers.
        waitFor(() -> page(campus, CampusServiceRequest3Fragment.class) != null, 10);
        View done = page(campus, CampusServiceRequest3Fragment.class).requireView();
        assertEquals("Your request number is WO-5000.", ((TextView) done.findViewById(R.id.sr_f3_tv1)).getText().toString());
        Map<String, String> sent = received("api/service_request").get(0);
        // ULN 101 and the uppercased machine id show how the sign-in location and the typed code
        // end up in the request.
        assertEquals("101|WSH123|Water is leaking|Alex Doe|5551230001|Water on the floor",
                String.join("|", sent.get("ULN"), sent.get("InstalledProduct"), sent.get("ProblemCode"),
                        sent.get("CallerName"), sent.get("CallerPhone"), sent.get("ServiceDescription")));
    }
}
