package com.evvolin.prirozo2;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import replacement.server.ReplacementServer;
import replacement.server.State;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets its own replacement backend (stubs/server) on a free port
 * of 127.0.0.1, freshly seeded from seed.json, and the app pointed at it as a fresh install would
 * be (the "data_connecting" preference that ConfigApiModule.getDataConnecting reads on every call).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    // seed.json: locations by SRC (portal version), the signed-up users
    protected static final String SRC_NEW = "MPL0001";       // LC1001, portal 2.42.0.0, rooms R11/R12
    protected static final String SRC_OLD = "OLD0002";       // LC1002, portal 2.0.5.0 (old registration)
    protected static final String SRC_SERVICE = "SRV0003";   // LC1003, service only
    protected static final String ALEX = "alex@example.com"; // LC1001, $25.00, main account of SAM
    protected static final String OLIVE = "olive@example.com"; // LC1002, $8.00, auto-refill of $20.00 below $10.00
    protected static final String SAM = "sam@example.com";   // LC1001, $1.50, sub-account of ALEX
    protected static final String PASSWORD = "Wash1234";     // every seeded user's password

    protected ReplacementServer server;
    protected Application app;
    private final StaticState appState = new StaticState(AppConfig.class, BaseActivity.class);

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer().start(0);
        app = RuntimeEnvironment.getApplication();
        // as on a phone: starting a screen the manifest does not declare throws ActivityNotFoundException;
        // the system's permission screen, which requestPermissions opens, is there
        shadowOf(app).checkActivities(true);
        otherAppAnswers(new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                .setPackage(app.getPackageManager().getPermissionControllerPackageName()));
        // MyApplication.onCreate has run already and read no address: ConfigApiModule reads this
        // one on every call, and the washboard address comes from the config server at sign-in
        MyApplication.sharedPref.edit().putString("data_connecting", server.baseUrl()).commit();
        // what a device reports: a signed package (SplashActivity reads the signatures) and a
        // validated network (Utils.isNetworkAvailable)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100")};
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        appState.restore();
    }

    /** A screen of another app on the device (the system's, an SDK's) answers the Intent. */
    protected void otherAppAnswers(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = intent.getPackage() != null ? intent.getPackage() : "other.app";
        handler.activityInfo.name = intent.getAction();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    /** Idles the main looper until the condition holds; fails after the given seconds. */
    protected static void waitFor(BooleanSupplier condition, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met within " + seconds + " s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The location code the user entered or scanned, as SrcActivity stores it. */
    protected static void atLocation(String src) {
        ConfigManager.saveSrc(src);
    }

    /**
     * Signs in through the sign-in screen, as a user does: SignInActivity2 loads the server's
     * config and the location (of the user's home location unless atLocation chose one), the
     * e-mail and password are typed and the button pressed, and the screen hands over to the next
     * one. AppConfig and the preferences then hold the session; the next screen is not started.
     */
    protected void signedInAs(String email, String password) {
        if (TextUtils.isEmpty(AppConfig.SRC)) {
            State.User user = server.user(email);
            atLocation(user == null ? SRC_NEW : server.state.location(user.location).srcs.get(0));
        }
        ActivityController<SignInActivity2> controller = Robolectric.buildActivity(SignInActivity2.class).setup();
        SignInActivity2 screen = controller.get();
        TextView address = screen.findViewById(R.id.signin_address);
        waitFor(() -> !"--".contentEquals(address.getText()), 10);
        ((EditText) screen.findViewById(R.id.signin_email)).setText(email);
        ((EditText) screen.findViewById(R.id.signin_password)).setText(password);
        screen.findViewById(R.id.signin_signin_btn).performClick();
        waitFor(screen::isFinishing, 10);
        controller.pause().stop().destroy();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screen the sign-in would open is left to the test
        }
    }

    protected String string(int id, Object... args) {
        return app.getString(id, args);
    }

    /** Whether the view, or a view inside it, shows a text containing the given one. */
    protected static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
