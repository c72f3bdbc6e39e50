/*
 * Exercises the announcements list reached from the drawer and the detail screen a row opens,
 * driving the SmartRefreshLayout with touch gestures through pull(). One test loads more,
 * refreshes and opens a row. The other clears the server's messages to reach the empty state,
 * restores them, then expires the session so the detail request fails. Between pulls,
 * afterIndicator() lets the indicator's finished text go by before the next gesture. shown() reads
 * the text the header or footer currently displays, so a wait can tell when a load or refresh has
 * ended.
 */
package com.evvolin.prirozo2.money;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolin.prirozo2.AnnouncementsActivity;
import com.evvolin.prirozo2.AnnouncementsDetailActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import replacement.server.State;

import static org.junit.Assert.assertEquals;

/** Job 3: the announcements list (drawer), paged by 20, and an announcement's detail. */
public class AnnouncementsTest extends MoneyTestBase {

    @Test
    public void pagesRefreshesAndOpensDetail() {
        signedInAs(ALEX, PASSWORD);
        // The drawer entry is picked on the history menu, which carries the same drawer.
        AnnouncementsActivity screen = fromDrawer(R.id.nav_announcement, AnnouncementsActivity.class);
        View pullable = screen.findViewById(R.id.refreshLayout);
        // Three rows mean the first page (up to 20) has been loaded and bound.
        waitFor(() -> rows(screen, R.id.history_listview).size() == 3, 10);
        // Each row reads title first, then date.
        assertEquals("[Maintenance][2024-05-08 09:00:00]", rows(screen, R.id.history_listview).get(0));

        // the next page (offset 20) is empty: the three stay, with no "no messages" over them
        pull(pullable, false);
        // The footer switches to the library's finished text once the load-more answer is handled,
        // so rows are read only after that.
        waitFor(() -> ClassicsFooter.REFRESH_FOOTER_FINISH.contentEquals(shown(pullable, ClassicsFooter.class)), 10);
        assertEquals(3, rows(screen, R.id.history_listview).size());
        assertEquals(View.GONE, screen.findViewById(R.id.history_not_found).getVisibility());

        // a refresh starts again at offset 0 and replaces the list
        afterIndicator();
        pull(pullable, true);
        waitFor(() -> ClassicsHeader.REFRESH_HEADER_FINISH.contentEquals(shown(pullable, ClassicsHeader.class)), 10);
        assertEquals(3, rows(screen, R.id.history_listview).size());

        ((RecyclerView) screen.findViewById(R.id.history_listview)).getChildAt(0).performClick();
        // next() checks that the click started the detail screen and opens it with that same
        // intent.
        AnnouncementsDetailActivity detail = next(screen, AnnouncementsDetailActivity.class);
        // The content is filled in only after the detail request answers, so the wait needs
        // non-empty text before the three fields are read.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_content)).length() > 0, 10);
        assertEquals("[Maintenance][2024-05-08 09:00:00][Dryer 6 will be serviced on Friday.]",
                texts(detail.findViewById(R.id.item_title)) + texts(detail.findViewById(R.id.item_date))
                        + texts(detail.findViewById(R.id.tv_content)));
    }

    @Test
    public void anEmptyRefreshEmptiesTheListAndAFailedDetailIsShown() {
        signedInAs(ALEX, PASSWORD);
        AnnouncementsActivity screen = fromDrawer(R.id.nav_announcement, AnnouncementsActivity.class);
        View pullable = screen.findViewById(R.id.refreshLayout);
        waitFor(() -> rows(screen, R.id.history_listview).size() == 3, 10);
        List<State.Message> all;
        // The server state is locked while its messages are copied and cleared, so the server does
        // not read the list mid-change.
        synchronized (server.state) {
            all = new ArrayList<>(server.state.messages);
            server.state.messages.clear();
        }
        // A refresh that finds no messages empties the list, unlike the empty load-more in the
        // other test, which kept the rows.
        pull(pullable, true);
        waitFor(() -> rows(screen, R.id.history_listview).isEmpty(), 10);
        // The not-found view shows once the list is empty.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.history_not_found).getVisibility());

        synchronized (server.state) {
            // Putting the copied messages back lets the next refresh fill the list again.
            server.state.messages.addAll(all);
        }
        // The finished header text from the previous refresh must go by before this pull.
        afterIndicator();
        pull(pullable, true);
        waitFor(() -> rows(screen, R.id.history_listview).size() == 3, 10);
        assertEquals(View.GONE, screen.findViewById(R.id.history_not_found).getVisibility());

        // the session runs out before an announcement is opened: the detail answers 401
        server.expireSession(AppConfig.USER_TOKEN);
        ((RecyclerView) screen.findViewById(R.id.history_listview)).getChildAt(0).performClick();
        // The detail's request now answers 401, and the screen shows the generic try-again text in
        // a dialog.
        next(screen, AnnouncementsDetailActivity.class);
        waitFor(() -> ("[" + string(R.string.err_msg_try_again_new) + "]").equals(dialogText()), 10);
    }

    /**
     * The header and footer are direct children of the refresh layout, so the first child of the
     * wanted class gives the indicator's current text; returns null when no such child exists.
     */
    private static CharSequence shown(View pullable, Class<? extends TextView> indicator) {
        for (int i = 0; i < ((android.view.ViewGroup) pullable).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) pullable).getChildAt(i);
            if (indicator.isInstance(child)) {
                return ((TextView) child).getText();
            }
        }
        return null;
    }
}
