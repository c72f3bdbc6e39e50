// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import replacement.server.ReplacementServer.ApiError;
import replacement.server.ReplacementServer.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static replacement.server.ReplacementServer.json;

/**
 * Room and machine status, feedback, problem reports and service requests.
 */
final class RoomServiceEndpoints {

    private RoomServiceEndpoints() {
    }

    static void register(ReplacementServer server) {
        server.route("api/room_status", c -> {
            c.user();
            State.Room room = room(c.state, null, c.field("room_id"));
            List<Object> washers = new ArrayList<>();
            List<Object> dryers = new ArrayList<>();
            for (State.Machine m : room.machines) {
                ("dryer".equals(m.type) ? dryers : washers).add(json("LabelID", m.label, "LMCStatus", m.status));
            }
            return json("status", "200", "washers", washers, "dryers", dryers);
        });
        server.route("api/room_status_v2", c -> {
            c.user();
            State.Room room = room(c.state, c.field("location_id"), c.field("room_id"));
            List<Object> washers = new ArrayList<>();
            List<Object> dryers = new ArrayList<>();
            int washAvailable = 0;
            int dryerAvailable = 0;
            for (State.Machine m : room.machines) {
                boolean dryer = "dryer".equals(m.type);
                boolean available = m.status.startsWith("7");
                (dryer ? dryers : washers).add(json("label_id", m.label, "satus", m.status,
                        "status_text", statusText(m.status), "left_time", String.valueOf(m.leftMinutes * 60)));
                if (available && dryer) {
                    dryerAvailable++;
                } else if (available) {
                    washAvailable++;
                }
            }
            Map<String, Object> data = json("wash_total", washers.size(), "wash_available", washAvailable,
                    "dryer_total", dryers.size(), "dryer_available", dryerAvailable,
                    "vending_machine_total", 0, "vending_machine_available", 0, "vending_api_total", 0,
                    "vending_api_available", 0, "game_total", 0, "game_available", 0, "ultra_pulse_total", 0,
                    "ultra_pulse_available", 0, "universal_pulse_total", 0, "universal_pulse_available", 0,
                    "data_status", "1", "washers", washers, "dryers", dryers, "vending_machines", List.of(),
                    "vending_apis", List.of(), "games", List.of(), "ultra_pulse", List.of(), "universal_pulses", List.of());
            return json("status", 200, "data", data);
        });
        server.route("api/feedback", c -> {
            c.user();
            return MachineEndpoints.keep(c);
        });
        server.route("api/problem", c -> {
            c.user();
            c.require("content");
            return MachineEndpoints.keep(c);
        });
        server.route("api/problem_general", c -> {
            c.user();
            c.require("description");
            return MachineEndpoints.keep(c);
        });
        server.route("api/service_request", c -> {
            if (c.field("ServiceDescription").isEmpty()) {
                // the work-order service words its refusal like its answer: "Message", not "message"
                return Reply.json(400, json("Message", "ServiceDescription is required"));
            }
            MachineEndpoints.keep(c);
            return json("WashWorkOrderId", "WO-" + c.state.nextId(), "Message", "Service request received");
        });
    }

    /** The room of that id or room id, at the location of that id or ULN (at any location when none is named). */
    static State.Room room(State state, String location, String roomId) {
        for (State.Location l : state.locations) {
            if (location == null || location.isEmpty() || l.locationId.equals(location) || l.uln.equals(location)) {
                for (State.Room r : l.rooms) {
                    if (r.id.equals(roomId) || r.roomId.equals(roomId)) {
                        return r;
                    }
                }
            }
        }
        throw new ApiError(404, "Room not found");
    }

    static String statusText(String status) {
        switch (status.isEmpty() ? ' ' : status.charAt(0)) {
            case '0': case '1': case '2': case '3': case '4':
                return "In Use";
            case '5':
                return "Finished";
            case '7':
                return "Available";
            default:
                return "Out of Order";
        }
    }
}
