/*
 * Tests the screens that show money pages in a WebView, without running a browser. A shadow
 * records what each screen posts; the test replays that post over HTTP, hands the redirect back to
 * the screen's WebViewClient and fetches the page itself. The cookie from the hand-over is kept in
 * a field and sent with every later request, so signIn() must run before any http() call that
 * needs the web session. Each test then acts on the page by posting a form and calls the
 * JavaScript bridge when the screen registered one. Finally it simulates the return link and
 * checks the finished screen and the server's records.
 */
package com.evvolin.prirozo2.money;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvolin.prirozo2.CreditActivity;
import com.evvolin.prirozo2.ForgetActivity;
import com.evvolin.prirozo2.MainActivity;
import com.evvolin.prirozo2.MyAccountWebActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.ReferWebActivity;
import com.evvolin.prirozo2.RefillActivity;
import com.evvolin.prirozo2.RefundActivity;
import com.evvolin.prirozo2.SignInActivity2;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.MyJavascriptInterface;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the money web pages. Each screen posts the session to the server's sign-in hand-over; the
 * test does what the WebView would do with that post (send it, follow the redirect through the
 * screen's WebViewClient, load the page and use it), then lets the page's script and return link act.
 */
@Config(shadows = WebPagesTest.PostingWebView.class)
public class WebPagesTest extends MoneyTestBase {

    /** Robolectric's WebView, also keeping what postUrl sends. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Stays null until the screen posts; each WebView has its own shadow, so each screen's
         * post is kept apart.
         */
        String postedUrl;
        String postedBody;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedBody = new String(postData, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void refillAddsFundsAndReturns() throws IOException {
        signedInAs(ALEX, PASSWORD);
        // the home screen's refill button starts the screen with no extra
        RefillActivity screen = open(RefillActivity.class, new Intent(app, RefillActivity.class));
        // The post is checked and replayed, and the page the WebView would show is returned.
        String page = signIn(screen, R.id.webView1, AppConfig.VALUE_URL + "/tenant/refill_account");
        // The page shows the balance before the refill.
        assertTrue(page, page.contains("Balance: 25.00"));
        // Posting the form refills 1000 and returns a page whose script calls completePayment; no
        // script runs here, so the test calls the bridge itself.
        String done = http(AppConfig.VALUE_URL + "/tenant/refill_account", "amount=1000");
        assertTrue(done.contains("cardSuccessful_JS.completePayment();"));
        // Clearing the flag first proves that completePayment is what set it.
        AppConfig.IS_GETBALANCE = false;
        ((MyJavascriptInterface) bridge(screen, R.id.webView1)).completePayment();
        assertTrue(AppConfig.IS_GETBALANCE);
        backLink(screen, R.id.webView1, AppConfig.VALUE_URL + "/tenant/refill_account");
        assertTrue(screen.isFinishing());
        // The balance was 2500 (shown as 25.00) and rose by the refill of 1000 to 3500.
        assertEquals(3500, server.user(ALEX).balance);
    }

    @Test
    public void refundRequestReturnsHome() throws IOException {
        signedInAs(ALEX, PASSWORD);
        // The drawer entry is picked on the history menu.
        RefundActivity screen = fromDrawer(R.id.nav_refund, RefundActivity.class);
        assertTrue(signIn(screen, R.id.webView2, AppConfig.VALUE_URL + "/tenant/request_refund").contains("Request a refund"));
        http(AppConfig.VALUE_URL + "/tenant/request_refund", "amount=1000");
        backLink(screen, R.id.webView2, AppConfig.VALUE_URL + "/tenant/request_refund");
        // Unlike refill, the refund screen's return link starts the home screen before finishing;
        // the balance drops from 2500 by 1000 to 1500.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(1500, server.user(ALEX).balance);
    }

    @Test
    public void creditCardPageBindsTheCardAndReturns() throws IOException {
        signedInAs(SAM, PASSWORD);
        CreditActivity screen = fromDrawer(R.id.nav_credit_card, CreditActivity.class);
        // this build is not Coinamatic's, so the US card page
        assertTrue(signIn(screen, R.id.webView2, AppConfig.WASHBOARD_URL + "/usbind").contains("Credit card: none"));
        // The page refuses a short card number but still answers 200, with the error text.
        assertTrue(http(AppConfig.WASHBOARD_URL + "/usbind", "card_number=4242").contains("The card number is not valid."));
        String done = http(AppConfig.WASHBOARD_URL + "/usbind", "card_number=4242424242424242");
        // The success page's script calls completeBindCard, then moves to the return anchor
        // itself.
        assertTrue(done.contains("completeBindCard();location.href = '#back_to_Prirozo'"));
        // the page calls the bridge only where the screen has one; this screen has none
        assertNull(bridge(screen, R.id.webView2));
        backLink(screen, R.id.webView2, AppConfig.WASHBOARD_URL + "/usbind");
        assertTrue(screen.isFinishing());
        // the account now holds the card refills charge
        assertTrue(http(AppConfig.WASHBOARD_URL + "/tenant/profile", null).contains("Credit card: **** 4242"));
    }

    @Test
    public void myAccountBridgeTakesSingleSignOn() throws IOException {
        signedInAs(ALEX, PASSWORD);
        MyAccountWebActivity screen = fromDrawer(R.id.nav_my_account, MyAccountWebActivity.class);
        String page = signIn(screen, R.id.webView1, AppConfig.WASHBOARD_URL + "/tenant/profile");
        // The profile page shows the e-mail, phone and masked card the server holds for the
        // account.
        assertTrue(page, page.contains("E-mail: " + ALEX + "</p><p>Phone: 5551230001</p><p>Credit card: **** 1111"));
        ((MyJavascriptInterface) bridge(screen, R.id.webView1)).ssoSignIn("{\"userid\":\"campus-77\"}");
        assertEquals("campus-77", AppConfig.ATRIUM_SIGN_IN_ID);
        assertTrue(AppConfig.IS_GETBALANCE);
        backLink(screen, R.id.webView1, AppConfig.WASHBOARD_URL + "/tenant/profile");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void referPageReturns() throws IOException {
        signedInAs(ALEX, PASSWORD);
        // The reward is set before the screen opens so the page shows it: 500 appears as $5.00.
        server.user(ALEX).referralReward = 500;
        ReferWebActivity screen = fromDrawer(R.id.nav_refer, ReferWebActivity.class);
        String page = signIn(screen, R.id.webView1, AppConfig.WASHBOARD_URL + "/tenant/referral");
        assertTrue(page, page.contains("Your referral code: 000000001001</p><p>Rewards waiting: $5.00"));
        WebView web = screen.findViewById(R.id.webView1);
        // A page-finished without the return anchor must leave the screen open; only the anchor
        // finishes it.
        shadowOf(web).getWebViewClient().onPageFinished(web, AppConfig.WASHBOARD_URL + "/tenant/referral");
        assertFalse(screen.isFinishing());
        backLink(screen, R.id.webView1, AppConfig.WASHBOARD_URL + "/tenant/referral");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotPasswordSendsTheResetToKnownAddressesOnly() throws IOException {
        atLocation(SRC_NEW);
        SignInActivity2 signIn = open(SignInActivity2.class, new Intent(app, SignInActivity2.class));
        // The wait runs until the address field no longer shows "--" before the forgotten-password
        // link is used.
        waitFor(() -> !"--".contentEquals(((TextView) signIn.findViewById(R.id.signin_address)).getText()), 10);
        signIn.findViewById(R.id.signin_forget).performClick();
        ForgetActivity screen = next(signIn, ForgetActivity.class);
        // The reset page is whatever URL the screen loaded into its WebView, and it is fetched
        // with no session, since cookie is still null.
        String url = shadowOf((WebView) screen.findViewById(R.id.webView2)).getLastLoadedUrl();
        assertTrue(http(url, null).contains("<input name='email'"));
        assertTrue(http(url, "email=nobody%40example.com").contains("No account uses nobody@example.com."));
        // An unknown address gets a refusal, and nothing is sent, so the server's received list
        // stays empty.
        assertTrue(server.state.received.isEmpty());
        assertTrue(http(url, "email=" + ALEX).contains("A link to reset your password was sent to " + ALEX + "."));
        // The one message sent goes to the known address.
        assertEquals(ALEX, server.state.received.get(0).get("email"));
    }

    /**
     * The session cookie from the hand-over's Set-Cookie header; JUnit makes a new instance for
     * each test, so each test starts with none.
     */
    private String cookie;

    /**
     * Checks the screen posted user_id, token and the page to the hand-over, sends that post, gives
     * the redirect to the screen's WebViewClient and returns the page the WebView then loads.
     */
    private String signIn(Activity screen, int webViewId, String target) throws IOException {
        WebView web = screen.findViewById(webViewId);
        PostingWebView shadow = Shadow.extract(web);
        assertEquals(AppConfig.WASHBOARD_URL + "/auth/mobile_access", shadow.postedUrl);
        // The screen must post user_id, token and the target page, in that order, as the form
        // body.
        assertEquals("user_id=" + AppConfig.USER_ID + "&token=" + AppConfig.USER_TOKEN + "&url=" + target, shadow.postedBody);
        HttpURLConnection post = request(shadow.postedUrl, shadow.postedBody);
        // request() does not follow redirects, so the 302's Location and cookie can be read here.
        assertEquals(302, post.getResponseCode());
        cookie = post.getHeaderField("Set-Cookie");
        String location = post.getHeaderField("Location");
        assertEquals(target, location);
        // shouldOverrideUrlLoading returning true means the screen handled the redirect itself;
        // the last loaded URL shows it loaded the target.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, location));
        assertEquals(location, shadow.getLastLoadedUrl());
        // The page is fetched with the cookie just stored.
        return http(location, null);
    }

    private static Object bridge(Activity screen, int webViewId) {
        // Returns the bridge registered under cardSuccessful_JS, or null when the screen added
        // none.
        return shadowOf((WebView) screen.findViewById(webViewId)).getJavascriptInterface("cardSuccessful_JS");
    }

    /** The page's return link: the WebView finishes loading "#back_to_Prirozo". */
    private static void backLink(Activity screen, int webViewId, String page) {
        WebView web = screen.findViewById(webViewId);
        shadowOf(web).getWebViewClient().onPageFinished(web, page + "#back_to_Prirozo");
    }

    /** GET (body null) or form POST with the web session cookie; the page's text. */
    private String http(String url, String body) throws IOException {
        HttpURLConnection c = request(url, body);
        // Any status but 200 fails the test, so a redirect must be read through request() instead.
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private HttpURLConnection request(String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so signIn() can read the 302 and its cookie.
        c.setInstanceFollowRedirects(false);
        // Once a hand-over has set a cookie, it goes with every request.
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        // A body turns the request into a form POST; a null body leaves it a GET.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is written and the stream closed before the caller reads the response code.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }
}
