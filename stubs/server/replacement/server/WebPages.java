// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import replacement.server.ReplacementServer.Call;
import replacement.server.ReplacementServer.Reply;

import java.util.Map;

/**
 * The web pages the app opens in WebViews: the sign-in hand-over (auth/mobile_access sets a session
 * cookie and redirects), refill and refund forms that change the balance, the card form, the signed-in
 * user's account, referral and laundry-room pages, the password reset, and plain information pages.
 * A page ends its screen by going to "#back_to_Prirozo".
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
        for (String path : new String[]{"bind", "usbind"}) {
            server.route(path, c -> {
                State.User user = pageUser(c);
                if (user == null) {
                    return signIn("Credit card");
                }
                String number = c.field("card_number");
                if (!number.matches("\\d{12,19}")) {
                    return page("Credit card", "<p>Credit card: " + card(user) + "</p>"
                            + (c.fields.containsKey("card_number") ? "<p>The card number is not valid.</p>" : "")
                            + "<form method='post' action='/" + path + "'><input name='card_number' inputmode='numeric'>"
                            + "<button type='submit'>Save</button></form>");
                }
                user.cardNo = number;
                return done("Card saved", "if (window.cardSuccessful_JS) cardSuccessful_JS.completeBindCard();");
            });
        }
        server.route("tenant/profile", c -> {
            State.User user = pageUser(c);
            return user == null ? signIn("My account") : page("My account", "<p>E-mail: " + user.email + "</p><p>Phone: "
                    + user.phone + "</p><p>Credit card: " + card(user) + "</p>");
        });
        server.route("tenant/referral", c -> {
            State.User user = pageUser(c);
            return user == null ? signIn("Refer a friend") : page("Refer a friend", "<p>Your referral code: "
                    + user.accountNo() + "</p><p>Rewards waiting: $" + money(user.referralReward) + "</p>");
        });
        server.route("auth/forgot_password", c -> {
            String form = "<form method='post' action='/auth/forgot_password'><input name='email' type='email'>"
                    + "<button type='submit'>Send</button></form>";
            String email = c.field("email");
            State.User user = c.state.userByLogin(email);
            if (user == null) {
                return page("Forgot password", (email.isEmpty() ? "" : "<p>No account uses " + email + ".</p>") + form);
            }
            c.state.received.add(Map.of("path", c.path, "email", user.email));
            return page("Forgot password", "<p>A link to reset your password was sent to " + user.email + ".</p>");
        });
        for (String path : new String[]{"tenant/peak_time", "tenant/laundry", "admin/laundry"}) {
            server.route(path, c -> {
                State.User user = pageUser(c);
                if (user == null) {
                    return signIn("Laundry rooms");
                }
                String locationId = c.field("location_id");
                State.Location location = c.state.location(locationId.isEmpty() ? user.location : locationId);
                if (location == null) {
                    return page("Laundry rooms", "<p>No such location.</p>");
                }
                StringBuilder rooms = new StringBuilder();
                for (State.Room room : location.rooms) {
                    rooms.append("<h2>").append(room.roomName).append("</h2><ul>");
                    for (State.Machine m : room.machines) {
                        rooms.append("<li>").append(m.type).append(' ').append(m.label).append(": ").append(state(m))
                                .append("</li>");
                    }
                    rooms.append("</ul>");
                }
                return page(location.name, rooms.toString());
            });
        }
        for (String page : new String[]{"help", "auth/mobile_login",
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
            return signIn(title);
        }
        return page(title, "<p>Balance: " + money(user.balance) + "</p>"
                + "<form method='post' action='/" + path + "'><select name='amount'><option value='1000'>$10.00</option>"
                + "<option value='2000'>$20.00</option><option value='5000'>$50.00</option></select>"
                + "<button type='submit'>OK</button></form>");
    }

    /** The machine's status in words, with the minutes left while it is in use. */
    private static String state(State.Machine m) {
        String text = RoomServiceEndpoints.statusText(m.status).toLowerCase();
        return "in use".equals(text) ? text + ", " + m.leftMinutes + " min left" : text;
    }

    private static Reply signIn(String title) {
        return page(title, "<p>Please sign in through the app.</p>");
    }

    private static String money(int cents) {
        return cents / 100 + "." + String.format("%02d", cents % 100);
    }

    /** The credit card refills charge, as the app's card lists show it: its last four digits. */
    private static String card(State.User user) {
        String no = user.cardNo == null ? "" : user.cardNo;
        return no.isEmpty() ? "none" : "**** " + no.substring(Math.max(0, no.length() - 4));
    }

    private static Reply done(String title, String script) {
        return page(title, "<script>" + script + "location.href = '#back_to_Prirozo';</script>");
    }

    private static Reply page(String title, String body) {
        return Reply.html("<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "<p><a href='#back_to_Prirozo'>Back</a></p></body></html>");
    }
}
