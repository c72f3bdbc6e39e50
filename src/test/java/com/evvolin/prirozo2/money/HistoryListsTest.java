/*
 * Opens each history list the way a user does, through the history menu in the drawer, and checks
 * the rows each list builds from the server's records. fromHistoryMenu() opens the menu from the
 * announcements screen, clicks one entry and opens whatever screen that started, asserting its
 * class. The usage entry leads to different screens depending on the signed-in account's portal
 * and on the package name the app runs under. runAsPackage() swaps that package name for one test,
 * and AppUtils.init(app) restores it. Paging is driven by pull gestures on the refresh layout,
 * with afterIndicator() between pulls.
 */
package com.evvolin.prirozo2.money;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.AnnouncementsActivity;
import com.evvolin.prirozo2.HistoryActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RefillHistoryExactechActivity;
import com.evvolin.prirozo2.RefundHistoryActivity;
import com.evvolin.prirozo2.TransactionHistoryActivity;
import com.evvolin.prirozo2.UsageHistoryActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.subaccount.NewHistoryActivity;
import com.evvolin.prirozo2.utils.AppUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the history menu (drawer) and the lists it opens, filled from the server's records. */
public class HistoryListsTest extends MoneyTestBase {

    private <T extends android.app.Activity> T fromHistoryMenu(int entry, Class<T> list) {
        // The history menu is reached through the drawer of the announcements screen, then one of
        // its entries is clicked.
        HistoryActivity menu = fromDrawer(AnnouncementsActivity.class, R.id.nav_history, HistoryActivity.class);
        menu.findViewById(entry).performClick();
        return next(menu, list);
    }

    @Test
    public void refillsNewestFirstInDollars() {
        signedInAs(ALEX, PASSWORD);
        TransactionHistoryActivity list = fromHistoryMenu(R.id.history_type_trans, TransactionHistoryActivity.class);
        waitFor(() -> !rows(list, R.id.history_listview).isEmpty(), 10);
        // Refills come newest first, each showing date, dollar amount and card number.
        assertEquals(Arrays.asList("[2024-05-03 18:40:00][$10.00][4111111111111111]",
                "[2024-04-02 09:15:00][$20.00][4111111111111111]"), rows(list, R.id.history_listview));
    }

    @Test
    public void usagesOnAnOldPortal() {
        signedInAs(OLIVE, PASSWORD);   // portal 2.0.5.0: the usage entry opens the old list
        UsageHistoryActivity list = fromHistoryMenu(R.id.history_type_usage, UsageHistoryActivity.class);
        waitFor(() -> !rows(list, R.id.history_listview).isEmpty(), 10);
        // the ad-space row always follows
        assertEquals(Arrays.asList("[2024-05-05 11:00:00][$1.50]", ""), rows(list, R.id.history_listview));
    }

    @Test
    public void refundsWithStatusAndCard() {
        signedInAs(ALEX, PASSWORD);
        AppConfig.HIDE_REFUND = "0";   // as the home screen sets it from account_info
        RefundHistoryActivity list = fromHistoryMenu(R.id.history_type_refund, RefundHistoryActivity.class);
        waitFor(() -> !rows(list, R.id.history_listview).isEmpty(), 10);
        // A refund row adds the masked card ending and the status text.
        assertEquals(Arrays.asList("[2024-04-20 12:00:00][$5.00][**** 1111][Declined]"), rows(list, R.id.history_listview));
    }

    @Test
    public void usagesBySubAccountPageByPage() {
        signedInAs(ALEX, PASSWORD);    // portal 2.42.0.0; 12 usages paid by Alex, 4 of them by Sam
        NewHistoryActivity screen = fromHistoryMenu(R.id.history_type_usage, NewHistoryActivity.class);
        // The first page holds 10 of the 12 usages.
        waitFor(() -> rows(screen, R.id.recycleView_his).size() == 10, 10);
        assertEquals("[2024-05-07 09:00:00][Sam][$1.50]", rows(screen, R.id.recycleView_his).get(0));
        // Each pull up loads the next page: the first adds the last 2 usages (12 rows), and the
        // second adds only the end-of-list row (13).
        for (int size : new int[]{12, 13}) {
            // The previous finished indicator must go by before each pull.
            afterIndicator();
            pull(screen.findViewById(R.id.swipeRefreshLayout), false);
            waitFor(() -> rows(screen, R.id.recycleView_his).size() == size, 10);
        }
        List<String> all = rows(screen, R.id.recycleView_his);
        // The 12th usage was paid by the main account itself, so it is labelled with its e-mail
        // rather than a nickname.
        assertEquals("[2024-05-01 08:00:00][alex@example.com][$1.75]", all.get(11));
        assertEquals("[No more items]", all.get(12));
        afterIndicator();
        pull(screen.findViewById(R.id.swipeRefreshLayout), true);     // a refresh starts again at page 1
        // After the refresh, only the first page of 10 is shown again.
        waitFor(() -> rows(screen, R.id.recycleView_his).size() == 10, 10);

        // The chooser opens a popup listing All plus each sub-account that has usages.
        screen.findViewById(R.id.ll_chose).performClick();
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        // rows() only lays out views under the activity, so the popup's content is laid out here
        // before its list is read.
        layOut(picker.getContentView());
        RecyclerView names = picker.getContentView().findViewById(R.id.recycleView_user);
        assertEquals("[All][Sam]", texts(names));
        // Picking the sub-account filters the list to its 4 usages and shows its name on the
        // chooser.
        names.getChildAt(1).findViewById(R.id.item_uerName).performClick();
        waitFor(() -> rows(screen, R.id.recycleView_his).size() == 4, 10);
        assertEquals("[Sam]", texts(screen.findViewById(R.id.tv_userName)));
        for (String row : rows(screen, R.id.recycleView_his)) {
            // The row's text serves as the failure message, so a mismatch names the offending row.
            assertEquals(row, true, row.contains("[Sam]"));
        }
    }

    @Test
    public void refillHistoryOfTheExatechBuild() {
        signedInAs(ALEX, PASSWORD);
        // The try/finally makes sure the real package name comes back even when an assertion
        // fails.
        runAsPackage("com.tti.exatech");
        try {
            // Under this package, the usage entry opens the refill-history screen instead.
            RefillHistoryExactechActivity screen = fromHistoryMenu(R.id.history_type_usage, RefillHistoryExactechActivity.class);
            ListView list = screen.findViewById(R.id.history_listview);
            // This screen uses a ListView, which rows() (RecyclerView only) cannot read, so the
            // first row is built straight from the adapter.
            waitFor(() -> list.getAdapter() != null, 10);
            // this build shows whole units
            assertEquals("[2024-04-20 12:00:00][$500][**** 1111][Declined]", texts(list.getAdapter().getView(0, null, list)));
            assertEquals(screen.getString(R.string.title_account_refill_history), ((TextView) screen.findViewById(R.id.main_toolbar_title)).getText());
        } finally {
            AppUtils.init(app);
        }
    }

    /** AppDict tells the product builds apart by the package name the app runs under. */
    private void runAsPackage(String packageName) {
        // Only getApplicationContext is overridden. It returns a wrapper over the real app whose
        // getPackageName reports the given name, while the wrapper delegates everything else to
        // the real app.
        AppUtils.init(new Application() {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(app) {
                    @Override
                    public String getPackageName() {
                        return packageName;
                    }
                };
            }
        });
    }
}
