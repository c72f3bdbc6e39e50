/*
 * Checks that the web-page screens hand their WebView the right address and sign-in data. Under
 * the PostingWebView shadow each screen's posted URL and form body are recorded; redirect replays
 * that post against the test server to read the redirect target and the session cookie, and page
 * then fetches a page carrying that cookie. The cookie field links the two, so redirect must run
 * before a page call that needs the session. The help screen loads its address directly instead of
 * posting.
 */
package com.evvolin.prirozo2.rooms;

import android.content.Intent;
import android.webkit.WebView;

import com.evvolin.prirozo2.HelpWebActivity;
import com.evvolin.prirozo2.PeakTimeGraphWebActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RoomWebActivity;
import com.evvolin.prirozo2.config.AppConfig;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(shadows = PostingWebView.class)
public class WebPageScreensTest extends RoomsTestBase {

    private static PostingWebView web(android.app.Activity screen) {
        return Shadow.extract((WebView) screen.findViewById(R.id.webView1));
    }

    /**
     * Holds the Set-Cookie value of the last redirect call; page sends it only when it is not
     * null, and the test clears it to check a request without a session.
     */
    private String cookie;

    /** The server's answer to the form the screen posted: where it sends the WebView (with the session cookie). */
    private String redirect(PostingWebView web) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(web.postedUrl).openConnection();
        // Redirects are not followed, so this response still carries the 302 status and its
        // Location and Set-Cookie headers.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Sends the same form body the screen gave its WebView, encoded as UTF-8.
            out.write(web.postedData.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, c.getResponseCode());
        cookie = c.getHeaderField("Set-Cookie");
        return c.getHeaderField("Location");
    }

    /** The page the WebView then loads, with the cookie it holds. */
    private String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void webPagesGetTheirAddressAndSignInData() throws Exception {
        openHome(ALEX);
        String base = server.baseUrl();
        // Each posted form starts with the user id, the current token and an url parameter, and
        // each screen appends its own target address after it.
        String session = "user_id=1001&token=" + AppConfig.USER_TOKEN + "&url=";

        drawer(R.id.nav_peak_time_graph);
        PostingWebView peak = web(next(PeakTimeGraphWebActivity.class));
        assertEquals(base + "/auth/mobile_access", peak.postedUrl);
        assertEquals(session + base + "/tenant/peak_time", peak.postedData);
        assertEquals(base + "/tenant/peak_time", redirect(peak));
        String rooms = page(base + "/tenant/peak_time");
        assertTrue(rooms, rooms.contains("<h2>Laundry Room A</h2><ul><li>washer 1: available</li>"
                + "<li>washer 2: in use, 18 min left</li><li>washer 3: finished</li><li>washer 4: out of order</li>"));
        assertTrue(rooms.contains("<h2>Laundry Room B</h2><ul><li>washer 7: available</li>"));

        drawer(R.id.nav_help);
        HelpWebActivity help = next(HelpWebActivity.class);
        // The help page is loaded rather than posted, so the test waits until the shadow reports a
        // loaded address.
        waitFor(() -> web(help).getLastLoadedUrl() != null, 10);
        assertEquals(base + "/help", web(help).getLastLoadedUrl());

        // nothing in the app starts the room status web page
        PostingWebView room = web(show(RoomWebActivity.class, new Intent(app, RoomWebActivity.class)));
        // The screen is opened with an intent that carries no extras, yet the form is expected to
        // carry location_id=101.
        assertEquals(session + base + "/admin/laundry?location_id=101", room.postedData);   // user level 1
        assertEquals(base + "/admin/laundry?location_id=101", redirect(room));
        // The server state is changed inside its own lock, and the page fetched next must show the
        // new machine status.
        synchronized (server.state) {
            server.state.location("LC1001").rooms.get(0).machines.get(0).status = "3";
        }
        assertTrue(page(base + "/admin/laundry?location_id=101").contains("washer 1: in use, 0 min left"));
        // without the session the hand-over sets, no one's laundry
        cookie = null;
        assertTrue(page(base + "/tenant/laundry").contains("Please sign in through the app."));
    }
}
