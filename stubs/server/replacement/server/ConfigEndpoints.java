// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import replacement.server.ReplacementServer.ApiError;
import replacement.server.ReplacementServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static replacement.server.ReplacementServer.json;

/**
 * The config server (vendor, API key, washboard address, BT naming) and the washboard server's
 * location and settings calls (location, ad level, languages, policy versions, help link).
 */
final class ConfigEndpoints {

    private ConfigEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.route("config/vendor_id", c -> {
            State.Location location = c.state.locationBySrc(c.field("src"));
            if (location == null) {
                throw new ApiError(404, "Location code not found");
            }
            return json("status", "200", "vendor_id", location.vendorId);
        });
        server.route("config/washboard_key", c -> json("status", "200", "washboard_api_key", vendor(c).apiKey));
        server.route("config/washboard_url", c -> {
            vendor(c);
            String port = String.valueOf(c.server.port());
            return json("status", "200", "washboard_url", "http://127.0.0.1", "washboard_port", port,
                    "value_code_url", "http://127.0.0.1", "value_code_port", port);
        });
        server.route("config/new_bt_name", c -> json("status_code", 200,
                "data", c.state.vendors.isEmpty() ? "0" : c.state.vendors.get(0).newBtName));

        server.route("api/location", c -> {
            State.Location location = c.state.locationBySrc(c.field("src"));
            if (location == null) {
                throw new ApiError(404, "Location not found");
            }
            return locationJson(location, c.field("src"));
        });
        server.route("api/ad_level", c -> {
            State.Location location = c.state.location(c.field("uln"));
            return json("status", 200, "start_app_ad", location == null ? "0" : location.ads,
                    "start_app_level", location == null ? "Low" : location.adLevel);
        });
        server.route("api/languages", c -> json("lang", c.state.languages, "data", c.state.languages));
        server.route("api/select_language", c -> {
            State.User user = c.state.user(c.field("user_id"));
            if (user != null && !c.field("language").isEmpty()) {
                user.language = c.field("language");
            }
            return json("status", 200, "message", "ok");
        });
        server.route("api/policy_version", c -> {
            State.Location location = c.state.location(c.field("uln"));
            return json("status", "200",
                    "privacy_policy_version", location == null ? "1" : location.privacyPolicyVersion,
                    "terms_and_conditions_version", location == null ? "1" : location.termsVersion);
        });
        server.route("api/help_link", c -> json("link_url", c.state.baseUrl + "/help"));
        server.route("api/cut_off_date", c -> json("status_code", 200, "data", false));
    }

    private static State.Vendor vendor(Call c) {
        State.Vendor vendor = c.state.vendor(c.field("vendor_id"));
        if (vendor == null) {
            throw new ApiError(404, "Vendor not found");
        }
        return vendor;
    }

    static Map<String, Object> locationJson(State.Location l, String src) {
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("location_id", l.locationId);
        location.put("location_name", l.name);
        location.put("uln", l.uln);
        location.put("sitecode", l.sitecode);
        location.put("zipcode", l.zipcode);
        location.put("device_type", l.deviceType);
        location.put("machine_selection_method", l.machineSelectionMethod);
        location.put("bluetooth_capability", "true");
        location.put("mobile_compatibility", "true");
        for (String flag : new String[]{"sms_ability", "bonus_ability", "referal_ability", "offline"}) {
            location.put(flag, "1");
        }
        for (String flag : new String[]{"hide_refund", "facebook_ability", "google_ability", "service_only", "encryption"}) {
            location.put(flag, "0");
        }
        location.putAll(l.flags);
        List<Object> rooms = new ArrayList<>();
        for (State.Room room : l.rooms) {
            rooms.add(json("id", room.id, "room_id", room.roomId, "room_name", room.roomName));
        }
        List<Object> payment = new ArrayList<>();
        payment.add(l.paymentMethods);
        return json("status", "200", "laundry_portal_version", l.portalVersion, "src", src,
                "location", location, "rooms", rooms, "payment_method", payment);
    }
}
