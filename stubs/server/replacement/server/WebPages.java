// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import replacement.server.ReplacementServer.Call;
import replacement.server.ReplacementServer.Reply;

/**
 * The web pages the app opens in WebViews: the sign-in hand-over (auth/mobile_access sets a session
 * cookie and redirects), refill and refund forms that change the balance, and plain information
 * pages. A page ends its screen by going to "#back_to_Prirozo".
 */
final class WebPages {

    private WebPages() {
    }

    static void register(ReplacementServer server) {
        server.route("auth/mobile_access", c -> {
            c.user();
            return Reply.redirect(c.field("url")).header("Set-Cookie", "wb_session=" + c.field("token") + "; Path=/");
        });
        server.route("tenant/refill_account", c -> {
            State.User user = pageUser(c);
            if (user == null || c.field("amount").isEmpty()) {
                return form("Add funds", user, "tenant/refill_account");
            }
            int amount = Integer.parseInt(c.field("amount"));
            user.balance += amount;
            c.state.record(c.state.transactions, user.userId, amount).card = user.cardNo == null ? "Card" : user.cardNo;
            return done("Funds added", "if (window.cardSuccessful_JS) cardSuccessful_JS.completePayment();");
        });
        server.route("tenant/request_refund", c -> {
            State.User user = pageUser(c);
            if (user == null || c.field("amount").isEmpty()) {
                return form("Request a refund", user, "tenant/request_refund");
            }
            int amount = Math.min(Integer.parseInt(c.field("amount")), user.balance);
            user.balance -= amount;
            c.state.record(c.state.refunds, user.userId, amount).card = user.cardNo == null ? "" : user.cardNo;
            return done("Refund requested", "");
        });
        for (String page : new String[]{"tenant/profile", "tenant/referral", "tenant/peak_time", "tenant/laundry",
                "admin/laundry", "bind", "usbind", "help", "auth/forgot_password", "auth/mobile_login",
                "privacy_terms_web/privacy_policy", "privacy_terms_web/terms_and_conditions"}) {
            server.route(page, c -> page(page, "<p>Page of the replacement server.</p>"));
        }
    }

    private static State.User pageUser(Call c) {
        String cookie = c.headers.getFirst("Cookie");
        String token = cookie == null ? "" : cookie.replaceAll(".*wb_session=([^;]*).*", "$1");
        return c.state.sessionUser(token);
    }

    private static Reply form(String title, State.User user, String path) {
        if (user == null) {
            return page(title, "<p>Please sign in through the app.</p>");
        }
        return page(title, "<p>Balance: " + user.balance / 100 + "." + String.format("%02d", user.balance % 100) + "</p>"
                + "<form method='post' action='/" + path + "'><select name='amount'><option value='1000'>$10.00</option>"
                + "<option value='2000'>$20.00</option><option value='5000'>$50.00</option></select>"
                + "<button type='submit'>OK</button></form>");
    }

    private static Reply done(String title, String script) {
        return page(title, "<script>" + script + "location.href = '#back_to_Prirozo';</script>");
    }

    private static Reply page(String title, String body) {
        return Reply.html("<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "<p><a href='#back_to_Prirozo'>Back</a></p></body></html>");
    }
}
