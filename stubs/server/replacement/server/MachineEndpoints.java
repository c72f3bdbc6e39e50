// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import replacement.server.ReplacementServer.ApiError;
import replacement.server.ReplacementServer.Call;

import java.util.HashMap;
import java.util.Map;

import static replacement.server.ReplacementServer.json;

/**
 * Machine start with the app wallet: the shell key, value tokens (ValueToken) and their
 * verification, the machine's type, and the reader uploads.
 */
final class MachineEndpoints {

    private MachineEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.route("api/shell_key", c -> {
            State.User user = c.user();
            String key = c.state.shellKeys.computeIfAbsent(user.location == null ? "" : user.location,
                    uln -> "000001" + c.state.hex(16));
            return json("message", key, "encrypted", ValueToken.wrapShellKey(key, c.server.readerKey()));
        });
        for (String path : new String[]{"api/token", "api/token_old", "api/main_account/token", "api/main_account/token_old"}) {
            server.route(path, c -> json("token", ValueToken.hex(issue(c, payer(c)))));
        }
        server.route("api/verify_token", c -> {
            State.User user = c.user();
            State.User account = apply(c, user, true);
            return json("token", ValueToken.hex(issue(c, account)));
        });
        server.route("api/verify_token_background", c -> {
            apply(c, c.user(), false);
            return json();
        });
        server.route("api/machine_type", c -> {
            String label = c.field("label_id").replaceFirst("^0+(?=\\d)", "");
            State.Machine machine = RoomServiceEndpoints.room(c.state, c.field("uln"), c.field("room_id")).machines.stream()
                    .filter(m -> m.label.equals(label)).findFirst().orElseThrow(() -> new ApiError(404, "No such machine."));
            return json("status", 200, "machine_type", machine.machineType);
        });
        server.route("api/reader_token", c -> {
            c.user();
            return json("status_code", 200, "token", c.state.hex(8));
        });
        server.route("api/reader_data", MachineEndpoints::keep);
        server.route("api/reader_trans", MachineEndpoints::keep);
        server.route("api/check_machine", MachineEndpoints::keep);
        server.route("api/coin_collection", c -> {
            c.user();
            return keep(c);
        });
    }

    /** Stores what a reader upload carried; the app ignores the answer. */
    static Object keep(Call c) {
        Map<String, String> upload = new HashMap<>(c.fields);
        upload.put("path", c.path);
        c.state.received.add(upload);
        return json();
    }

    /** The caller, or for a non-empty main_id the main account the caller is an accepted sub-account of. */
    private static State.User payer(Call c) {
        State.User user = c.user();
        String mainId = c.field("main_id");
        if (mainId.isEmpty() || mainId.equals(user.userId)) {
            return user;
        }
        if (c.state.acceptedLink(mainId, user.userId) == null) {
            throw new ApiError(403, "You may not use this account.");
        }
        return c.state.user(mainId);
    }

    private static byte[] issue(Call c, State.User account) {
        int serial = c.state.valueTokens.size() + 1;
        c.state.valueTokens.put(serial, new int[]{Integer.parseInt(account.userId), account.balance});
        return ValueToken.issue(account.userId, account.balance, serial, c.server.readerKey());
    }

    /**
     * Charges each token of token_list once (the drop from the last balance known for its serial)
     * and returns the account of the first one. Bad tokens answer 400 when strict, else are skipped.
     */
    private static State.User apply(Call c, State.User caller, boolean strict) {
        State.User first = null;
        for (byte[] bytes : ValueToken.split(ValueToken.unhex(c.require("token_list")))) {
            ValueToken token = ValueToken.verify(bytes, c.server.readerKey());
            int[] known = token == null ? null : c.state.valueTokens.get(token.serial);
            if (known == null || known[0] != Integer.parseInt(token.userId())) {
                if (strict) {
                    throw new ApiError(400, "The value token is not valid.");
                }
                continue;
            }
            State.User account = c.state.user(token.userId());
            if (token.balance < known[1]) {
                int amount = known[1] - token.balance;
                account.balance -= amount;
                known[1] = token.balance;
                State.Record usage = c.state.record(c.state.usages, caller.userId, amount);
                usage.payerId = account.userId;
            }
            if (first == null) {
                first = account;
            }
        }
        if (first == null) {
            throw new ApiError(400, "No value token.");
        }
        return first;
    }
}
