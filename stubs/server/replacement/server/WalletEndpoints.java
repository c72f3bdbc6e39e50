// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static replacement.server.ReplacementServer.GSON;
import static replacement.server.ReplacementServer.json;

/**
 * The encrypted wallet calls (WalletCrypto): the server's public key, the balances of every wallet
 * and the charge of a machine start (api/deduct).
 */
final class WalletEndpoints {

    private WalletEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.route("api/public_key", c -> {
            c.user();
            return json("status", 200, "message", c.server.crypto.publicKeyBase64());
        });
        server.route("api/public_key_cert", c -> {
            c.user();
            return json("status", 200, "message", c.server.crypto.publicKeyAesHex());
        });
        server.route("api/wallet_balance", c -> {
            State.User user = c.user();
            String tail = c.server.crypto.keyTail(c.field("trans_conditions"));
            if (tail == null) {
                return json("error_type", "2", "message", "");
            }
            JsonObject request = JsonParser.parseString(c.server.crypto.open(c.field("encryption_data"), tail)).getAsJsonObject();
            State.Location location = c.state.location(str(request, "uln"));
            if (location == null) {
                location = c.state.location(user.location);
            }
            List<Object> wallets = new ArrayList<>();
            for (Map<String, String> method : location == null ? List.<Map<String, String>>of() : location.paymentMethods) {
                boolean appWallet = "1".equals(method.get("trans_type"));
                wallets.add(json("trans_type", method.get("trans_type"), "payment", method.get("payment"),
                        "status", method.get("status"), "name", method.get("name"),
                        "card_number", appWallet || user.cardNo == null ? "" : user.cardNo,
                        "balance", appWallet ? String.valueOf(user.balance) : "0"));
            }
            return json("error_type", "0", "message", c.server.crypto.seal(GSON.toJson(json("account_balance", wallets)), tail));
        });
        server.route("api/deduct", c -> {
            State.User user = c.user();
            String tail = c.server.crypto.keyTail(c.field("trans_conditions"));
            if (tail == null) {
                return json("error_type", "2", "message", "");
            }
            JsonObject request = JsonParser.parseString(c.server.crypto.open(c.field("encryption_data"), tail)).getAsJsonObject();
            State.User payer = user;
            String mainId = str(request, "main_id");
            if (!mainId.isEmpty() && !mainId.equals(user.userId)) {
                if (c.state.acceptedLink(mainId, user.userId) == null) {
                    return json("error_type", "1", "message", "You may not pay from this account.");
                }
                payer = c.state.user(mainId);
            }
            int amount = request.get("amount").getAsInt();
            boolean appWallet = str(request, "trans_type").isEmpty() || "1".equals(str(request, "trans_type"));
            if (appWallet && amount > payer.balance) {
                return json("error_type", "1", "message", "Insufficient funds. Please add funds to your account.");
            }
            if (appWallet) {
                payer.balance -= amount;
            }
            State.Record usage = c.state.record(c.state.usages, user.userId, amount);
            usage.payerId = payer.userId;
            usage.machine = str(request, "bluetooth");
            return json("error_type", "0", "message", c.server.crypto.seal(GSON.toJson(json("primary_id", usage.id)), tail));
        });
        server.route("api/start_token", c -> json("error_type", "1", "message", "Not supported"));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
