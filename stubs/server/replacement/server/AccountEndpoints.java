// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import replacement.server.ReplacementServer.ApiError;
import replacement.server.ReplacementServer.Call;
import replacement.server.ReplacementServer.Reply;

import java.util.Map;

import static replacement.server.ReplacementServer.json;

/**
 * Registration, sign-in (own and third-party accounts), SMS codes, and the account's balances,
 * auto-refill, bonus and referral.
 */
final class AccountEndpoints {

    private static final String BANNED = "This account is banned for a reason.";

    private AccountEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.route("api/sms_code", c -> {
            String phone = c.field("phone");
            if (phone.isEmpty()) {
                // the app probes the API version with an empty phone and reads this error body
                return Reply.json(400, json("message", "phone required", "sms_status", "open", "status", "400"));
            }
            c.state.newSmsCode(phone);
            return json("message", "sent");
        });
        server.route("api/signin", c -> {
            State.User user = c.state.userByLogin(c.field("login"));
            if (user == null || !user.password.equals(c.field("password"))) {
                throw new ApiError(401, "Incorrect e-mail or password.");
            }
            return signedIn(c, user);
        });
        server.route("api/third_signin", c -> {
            State.User user = c.state.users.stream()
                    .filter(u -> c.field("userid").equals(u.thirdParty.get(c.field("source"))))
                    .findFirst().orElse(null);
            if (user == null) {
                return Reply.json(206, json("status", "206", "user_id", c.field("userid")));
            }
            if (user.banned) {
                return json("status", "403", "msg", BANNED, "message", BANNED);
            }
            Map<String, Object> account = account(user, c.state.newSession(user));
            account.put("status", "200");
            account.put("msg", "ok");
            account.put("message", "ok");
            return account;
        });

        server.route("api/validate_user", c -> {
            validateNewUser(c);
            return json("message", "ok");
        });
        server.route("api/validate_phone", c -> {
            if (c.state.userByPhone(c.require("phone")) != null) {
                throw new ApiError(409, "This phone number is already in use.");
            }
            return json();
        });
        server.route("api/register", c -> json("msg", "Account created for " + createUser(c, false).email));
        // a phone is checked against the code texted to it; one registered without a code (the SMS box of a
        // 2.1.0.0 portal, which has no send-code row) is taken as it is
        server.route("api/register_verficasion", c -> json("msg", "Account created for " + createUser(c,
                !c.field("ver_code").isEmpty() || c.state.smsCodes.containsKey(c.field("phone"))).email));
        server.route("api/register_phone", c -> json("message", "Account created for " + createUser(c, true).email));
        server.route("api/third_register", c -> {
            State.User user = createUser(c, true);
            user.thirdParty.put(c.field("source"), c.require("userid"));
            return account(user, c.state.newSession(user));
        });
        server.route("api/bind_phone", c -> {
            State.User user = c.state.user(c.field("user_id"));
            if (user == null) {
                throw new ApiError(404, "Account not found");
            }
            checkCode(c);
            user.phone = c.field("phone");
            user.countryCode = c.field("country_code");
            return json("message", "Phone number saved");
        });

        server.route("api/account_info", c -> {
            State.User user = c.user();
            boolean invited = c.state.subAccounts.stream().anyMatch(s -> s.subId.equals(user.userId) && "pending".equals(s.status));
            return json("hide_refund", user.hideRefund, "referring", user.referring, "auto_refill", user.autoRefill,
                    "referral_ability", "1", "subaccount", invited ? "1" : "0");
        });
        server.route("api/credit_balance", c -> {
            State.User user = c.user();
            return json("status", "200", "credit_balance", String.valueOf(user.balance), "account_number", user.accountNo());
        });
        server.route("api/bonus_balance", c -> json("bonus_balance", String.valueOf(c.user().bonusBalance)));
        server.route("api/auto_refill", c -> {
            State.User user = c.user();
            if (!"1".equals(user.autoRefill) || user.cardNo == null || user.balance >= user.refillThreshold) {
                throw new ApiError(400, "No refill needed");
            }
            user.balance += user.refillAmount;
            c.state.record(c.state.transactions, user.userId, user.refillAmount).card = user.cardNo;
            return json("account_balance", String.valueOf(user.balance), "refill_amount", String.valueOf(user.refillAmount));
        });
        server.route("api/bonus", c -> {
            State.User user = c.user();
            if ("1".equals(user.bonus)) {
                throw new ApiError(400, "The bonus has already been claimed.");
            }
            checkCode(c);
            user.bonus = "1";
            user.bonusBalance += 500;
            return json("message", "A bonus of $5.00 was added to your account.");
        });
        server.route("api/referred_mark", c -> {
            c.user().accountReferred = "1";
            return json("success", "true");
        });
        server.route("api/referring", c -> {
            State.User user = c.user();
            if (user.referralReward <= 0) {
                throw new ApiError(404, "No referral reward");
            }
            return json("success", "true", "amount", String.valueOf(user.referralReward));
        });
        server.route("api/referring_claim", c -> {
            State.User user = c.user();
            user.bonusBalance += user.referralReward;
            user.referralReward = 0;
            user.referring = "0";
            return json("success", "true");
        });
    }

    /**
     * The account fields the sign-in answers share. card_no and card_balance are a stored-value
     * card's, which the app then takes for the balance (it refreshes the wallet only when card_no is
     * ""); no account here holds such a card: cardNo is the credit card refills charge.
     */
    static Map<String, Object> account(State.User u, String token) {
        return json("phone", u.phone, "user_id", u.userId, "account_no", u.accountNo(),
                "account_balance", String.valueOf(u.balance), "token", token, "user_level", u.userLevel,
                "auto_refill", u.autoRefill, "card_no", "", "card_balance", "",
                "bonus", u.bonus, "referring", u.referring, "referred", u.referred,
                "account_referred", u.accountReferred, "email", u.email);
    }

    private static Object signedIn(Call c, State.User user) {
        if (user.banned) {
            throw new ApiError(403, BANNED);
        }
        if (!c.field("language").isEmpty()) {
            user.language = c.field("language");
        }
        return account(user, c.state.newSession(user));
    }

    private static void validateNewUser(Call c) {
        String email = c.require("email");
        String password = c.require("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, "The e-mail address is not valid.");
        }
        if (c.state.userByLogin(email) != null) {
            throw new ApiError(409, "This e-mail address is already registered.");
        }
        if (!password.equals(c.field("confirm_password"))) {
            throw new ApiError(400, "The passwords do not match.");
        }
        if (password.length() < 6 || password.length() > 16) {
            throw new ApiError(400, "The password must have 6 to 16 characters.");
        }
        if (c.state.userByPhone(c.field("phone")) != null) {
            throw new ApiError(409, "This phone number is already in use.");
        }
    }

    private static void checkCode(Call c) {
        String code = c.state.smsCodes.get(c.field("phone"));
        if (code == null || !code.equals(c.field(c.fields.containsKey("code") ? "code" : "ver_code"))) {
            throw new ApiError(400, "The verification code is not correct.");
        }
        c.state.smsCodes.remove(c.field("phone"));
    }

    private static State.User createUser(Call c, boolean checkCode) {
        validateNewUser(c);
        if (checkCode) {
            checkCode(c);
        }
        State.User user = new State.User();
        user.userId = c.state.nextId();
        user.email = c.field("email");
        user.password = c.field("password");
        user.phone = c.field("phone");
        user.countryCode = c.field("country_code").isEmpty() ? "1" : c.field("country_code");
        user.location = c.field("location_code");
        if (!c.field("language").isEmpty()) {
            user.language = c.field("language");
        }
        State.User referrer = c.state.users.stream()
                .filter(u -> !c.field("referred_code").isEmpty() && c.field("referred_code").equals(u.accountNo()))
                .findFirst().orElse(null);
        if (referrer != null) {
            user.referred = "1";
            referrer.referring = "1";
            referrer.referralReward += 500;
        }
        c.state.users.add(user);
        return user;
    }
}
