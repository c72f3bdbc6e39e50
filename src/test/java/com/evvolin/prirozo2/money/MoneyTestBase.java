package com.evvolin.prirozo2.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.AppTestBase;
import com.evvolin.prirozo2.HistoryActivity;
import com.evvolin.prirozo2.R;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Opens the money, history and account screens the way the app does, and reads what they show. */
public abstract class MoneyTestBase extends AppTestBase {

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the given activity started, opened with the intent it was started with. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Picks a drawer entry on the given screen (every signed-in screen carries the same drawer). */
    protected <T extends Activity> T fromDrawer(Class<? extends Activity> host, int navId, Class<T> screen) {
        Activity from = open(host, new Intent(app, host));
        ((NavigationView) from.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        return next(from, screen);
    }

    /** Picks a drawer entry on the history menu. */
    protected <T extends Activity> T fromDrawer(int navId, Class<T> screen) {
        return fromDrawer(HistoryActivity.class, navId, screen);
    }

    /** The texts of each row the list shows, e.g. "[2024-05-03 18:40:00][$10.00][4111111111111111]". */
    protected static List<String> rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        layOut(list.getRootView());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    protected static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return "[" + ((TextView) v).getText() + "]";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The message of the dialog on screen, or null. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : texts(d.findViewById(android.R.id.message));
    }

    /** Closes the dialog on screen; its dismiss listener runs. */
    protected static void dismissDialog() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pull on a SmartRefreshLayout: down from the top to refresh, up at the end to load more. */
    protected static void pull(View refreshLayout, boolean down) {
        View content = ((ViewGroup) refreshLayout).getChildAt(0);
        layOut(refreshLayout.getRootView());
        if (!down) {
            content.scrollBy(0, 100000);
        }
        long t = SystemClock.uptimeMillis();
        float from = 500;
        float to = down ? 1100 : -100;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 6; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 6, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** Lets the pull indicator's "finished" text go by, as it does a moment after each answer. */
    protected static void afterIndicator() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Lays the views out on a screen tall enough to show every row at once. */
    protected static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }
}
