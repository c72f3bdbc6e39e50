// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static replacement.server.ReplacementServer.json;

/**
 * The account's refill, usage and refund histories, and the announcements (messages).
 */
final class HistoryEndpoints {

    private HistoryEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.route("api/transactions", c -> {
            State.User user = c.user();
            List<Object> list = new ArrayList<>();
            for (State.Record r : c.state.transactions) {
                if (r.userId.equals(user.userId)) {
                    list.add(json("created_time", r.time, "amount", String.valueOf(r.amount), "card", r.card));
                }
            }
            return json("transactions", list);
        });
        server.route("api/usages", c -> {
            State.User user = c.user();
            List<Object> list = new ArrayList<>();
            for (State.Record r : c.state.usages) {
                if (r.userId.equals(user.userId)) {
                    list.add(json("created_time", r.time, "amount", String.valueOf(r.amount)));
                }
            }
            return json("usage_histories", list);
        });
        server.route("api/refunds", c -> {
            State.User user = c.user();
            List<Object> list = new ArrayList<>();
            for (State.Record r : c.state.refunds) {
                if (r.userId.equals(user.userId)) {
                    list.add(json("created_time", r.time, "amount", String.valueOf(r.amount), "status", r.status,
                            "bank_card", r.card));
                }
            }
            return json("transactions", list);
        });
        server.route("api/new_messages", c -> {
            c.user();
            String since = c.field("update_date");
            List<Object> msgs = new ArrayList<>();
            for (State.Message m : newestFirst(c.state)) {
                if ("1".equals(since) || since.isEmpty() || m.datetime.compareTo(since) > 0) {
                    msgs.add(json("title", m.title, "body", m.body, "datetime", m.datetime));
                }
            }
            return json("status", 200, "msgs", msgs);
        });
        server.route("api/messages", c -> {
            c.user();
            List<State.Message> all = newestFirst(c.state);
            int offset = c.field("offset").isEmpty() ? 0 : Integer.parseInt(c.field("offset"));
            int limit = c.field("limit").isEmpty() ? 20 : Integer.parseInt(c.field("limit"));
            List<Object> msgs = new ArrayList<>();
            for (int i = offset; i < all.size() && i < offset + limit; i++) {
                State.Message m = all.get(i);
                msgs.add(json("id", m.id, "title", m.title, "updated_time", m.datetime));
            }
            return json("msgs", msgs);
        });
        server.route("api/message", c -> {
            c.user();
            State.Message m = c.state.messages.stream().filter(x -> x.id.equals(c.field("msg_id"))).findFirst().orElse(null);
            return m == null ? json("title", "", "updated_time", "", "body", "")
                    : json("title", m.title, "updated_time", m.datetime, "body", m.body);
        });
    }

    private static List<State.Message> newestFirst(State state) {
        List<State.Message> all = new ArrayList<>(state.messages);
        all.sort(Comparator.comparing((State.Message m) -> m.datetime).reversed());
        return all;
    }
}
