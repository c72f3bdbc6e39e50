// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import replacement.server.ReplacementServer.ApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static replacement.server.ReplacementServer.json;

/**
 * Sub-accounts: a main account invites other users, who once they accept may pay from its balance;
 * and the main account's paged history of what it paid.
 */
final class SubAccountEndpoints {

    private SubAccountEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.route("api/main_accounts", c -> {
            State.User user = c.user();
            List<Object> data = new ArrayList<>();
            for (State.SubAccount link : c.state.subAccounts) {
                State.User main = c.state.user(link.mainId);
                if (link.subId.equals(user.userId) && "accepted".equals(link.status) && main != null) {
                    data.add(json("email", main.email, "user_id", main.userId, "account_number", main.accountNo()));
                }
            }
            return json("data", data);
        });
        server.route("api/invites", c -> {
            State.User user = c.user();
            List<Object> data = new ArrayList<>();
            for (State.SubAccount link : c.state.subAccounts) {
                if (link.subId.equals(user.userId) && "pending".equals(link.status)) {
                    data.add(json("main_email", c.state.user(link.mainId).email, "apply_id", link.applyId));
                }
            }
            return json("data", data);
        });
        server.route("api/invite_answer", c -> {
            State.User user = c.user();
            State.SubAccount link = c.state.subAccounts.stream()
                    .filter(s -> s.applyId.equals(c.field("apply_id")) && s.subId.equals(user.userId))
                    .findFirst().orElseThrow(() -> new ApiError(404, "Invitation not found"));
            link.status = "1".equals(c.field("status")) ? "accepted" : "declined";
            return json();
        });
        server.route("api/sub_accounts/add", c -> {
            State.User main = c.user();
            State.User sub = c.field("email").isEmpty() ? c.state.userByPhone(c.field("phone")) : c.state.userByLogin(c.field("email"));
            if (sub == null || sub == main) {
                throw new ApiError(400, "No other account has this phone number or e-mail address.");
            }
            boolean linked = c.state.subAccounts.stream().anyMatch(s -> s.mainId.equals(main.userId)
                    && s.subId.equals(sub.userId) && !"declined".equals(s.status));
            if (linked) {
                throw new ApiError(400, "This user has already been invited.");
            }
            State.SubAccount link = new State.SubAccount();
            link.applyId = c.state.nextId();
            link.mainId = main.userId;
            link.subId = sub.userId;
            link.nickname = c.field("nickname");
            c.state.subAccounts.add(link);
            return json("message", "Invitation sent");
        });
        server.route("api/sub_accounts", c -> {
            State.User main = c.user();
            List<Object> data = new ArrayList<>();
            for (State.SubAccount link : c.state.subAccounts) {
                if (link.mainId.equals(main.userId) && "accepted".equals(link.status)) {
                    data.add(json("nickname", link.nickname, "user_id", link.subId));
                }
            }
            return json("status", 200, "data", data);
        });
        server.route("api/history_record", c -> {
            State.User main = c.user();
            String subId = c.field("sub_id");
            List<State.Record> records = c.state.usages.stream()
                    .filter(r -> main.userId.equals(r.payerId) && (subId.isEmpty() || subId.equals(r.userId)))
                    .collect(Collectors.toList());
            int page = c.field("page").isEmpty() ? 1 : Integer.parseInt(c.field("page"));
            int limit = c.field("limit").isEmpty() ? 10 : Integer.parseInt(c.field("limit"));
            List<Object> data = new ArrayList<>();
            for (int i = records.size() - 1 - (page - 1) * limit, n = 0; i >= 0 && n < limit; i--, n++) {
                State.Record r = records.get(i);
                State.SubAccount link = c.state.acceptedLink(main.userId, r.userId);
                data.add(json("transaction_amount", String.valueOf(r.amount), "transaction_time", r.time,
                        "sub_user", link != null ? link.nickname : c.state.user(r.userId).email));
            }
            int totalPages = Math.max(1, (records.size() + limit - 1) / limit);
            return json("status", 200, "data", data, "paging", json("current_page", page, "total_page", totalPages));
        });
    }
}
