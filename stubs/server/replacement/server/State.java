// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the replacement server knows, in memory. Loaded from seed.json (keys in snake_case),
 * then changed by the calls. Money is in cents.
 */
public final class State {

    public List<Vendor> vendors = new ArrayList<>();
    public List<Location> locations = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<SubAccount> subAccounts = new ArrayList<>();
    public List<Record> transactions = new ArrayList<>();
    public List<Record> usages = new ArrayList<>();
    public List<Record> refunds = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<String> languages = new ArrayList<>();

    // made by the calls
    public transient Map<String, String> smsCodes = new HashMap<>();           // phone -> last code
    public transient Map<String, String> sessions = new HashMap<>();           // session token -> user id
    public transient Map<Integer, int[]> valueTokens = new HashMap<>();        // serial -> {user id, last balance}
    public transient Map<String, String> shellKeys = new HashMap<>();          // location code -> 38 hex
    public transient List<Map<String, String>> received = new ArrayList<>();   // feedback, problems, uploads
    public transient String baseUrl = "";
    private transient int nextId = 5000;
    private final transient SecureRandom random = new SecureRandom();

    public static final class Vendor {
        public String vendorId;
        public String apiKey;
        public String newBtName = "1";
    }

    public static final class Location {
        public String locationId;
        public String uln;
        public String vendorId;
        public List<String> srcs = new ArrayList<>();
        public String name;
        public String portalVersion;
        public String sitecode = "";
        public String zipcode = "";
        public String deviceType = "";
        public String machineSelectionMethod = "3";
        public Map<String, String> flags = new LinkedHashMap<>();
        public List<Map<String, String>> paymentMethods = new ArrayList<>();
        public List<Room> rooms = new ArrayList<>();
        public String adLevel = "Low";
        public String ads = "0";
        public String privacyPolicyVersion = "1";
        public String termsVersion = "1";
    }

    public static final class Room {
        public String id;
        public String roomId;
        public String roomName;
        public List<Machine> machines = new ArrayList<>();
    }

    public static final class Machine {
        public String label;
        public String serial;
        public String type;      // washer, dryer
        public int price;
        public String status;    // LMCStatus: first digit 0-4 in use, 5 finished, 7 available, other out of order
        public int leftMinutes;
        public int machineType = 1;   // api/machine_type: 2 = the app sends no reader uploads for it
    }

    public static final class User {
        public String userId;
        public String email;
        public String password;
        public String phone = "";
        public String countryCode = "1";
        public String location;
        public String language = "1";
        public String userLevel = "1";
        public int balance;
        public int bonusBalance;
        public String autoRefill = "0";
        public int refillThreshold = 500;
        public int refillAmount = 2000;
        public String cardNo;
        public String bonus = "0";
        public String referring = "0";
        public String referred = "0";
        public String accountReferred = "0";
        public int referralReward;
        public String hideRefund = "0";
        public boolean banned;
        public Map<String, String> thirdParty = new HashMap<>();   // source -> external id

        public String accountNo() {
            return pad12(userId);
        }
    }

    public static final class SubAccount {
        public String applyId;
        public String mainId;
        public String subId;
        public String nickname;
        public String status = "pending";   // pending, accepted, declined
    }

    /** A refill, a machine use or a refund. */
    public static final class Record {
        public String id;
        public String userId;      // who made it
        public String payerId;     // whose balance paid (usages)
        public int amount;
        public String time;
        public String card = "";
        public String status = "0";
        public String machine = "";
    }

    public static final class Message {
        public String id;
        public String title;
        public String body;
        public String datetime;
    }

    static State fromSeed() {
        try (InputStream in = openSeed()) {
            return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class).init();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
    }

    private static InputStream openSeed() throws IOException {
        InputStream in = State.class.getResourceAsStream("/seed.json");
        return in != null ? in : Files.newInputStream(Paths.get("stubs/server/seed.json"));
    }

    private State init() {
        smsCodes = new HashMap<>();
        sessions = new HashMap<>();
        valueTokens = new HashMap<>();
        shellKeys = new HashMap<>();
        received = new ArrayList<>();
        return this;
    }

    // lookups

    public Vendor vendor(String vendorId) {
        return vendors.stream().filter(v -> v.vendorId.equals(vendorId)).findFirst().orElse(null);
    }

    public Vendor vendorByApiKey(String key) {
        return vendors.stream().filter(v -> v.apiKey.equals(key)).findFirst().orElse(null);
    }

    public Location locationBySrc(String src) {
        return locations.stream().filter(l -> l.srcs.contains(src)).findFirst().orElse(null);
    }

    public Location location(String uln) {
        return locations.stream().filter(l -> l.uln.equals(uln) || l.locationId.equals(uln)).findFirst().orElse(null);
    }

    public User user(String userId) {
        return users.stream().filter(u -> u.userId.equals(userId)).findFirst().orElse(null);
    }

    public User userByLogin(String login) {
        return users.stream().filter(u -> u.email.equalsIgnoreCase(login)).findFirst().orElse(null);
    }

    public User userByPhone(String phone) {
        return users.stream().filter(u -> !phone.isEmpty() && phone.equals(u.phone)).findFirst().orElse(null);
    }

    public User sessionUser(String token) {
        String userId = sessions.get(token);
        return userId == null ? null : user(userId);
    }

    public SubAccount acceptedLink(String mainId, String subId) {
        return subAccounts.stream().filter(s -> s.mainId.equals(mainId) && s.subId.equals(subId)
                && "accepted".equals(s.status)).findFirst().orElse(null);
    }

    // changes

    public String newSession(User user) {
        String token = hex(16);
        sessions.put(token, user.userId);
        return token;
    }

    public String nextId() {
        return String.valueOf(nextId++);
    }

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    public String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[server] SMS stand-in: code " + code + " for phone " + phone);
        return code;
    }

    public Record record(List<Record> list, String userId, int amount) {
        Record r = new Record();
        r.id = nextId();
        r.userId = userId;
        r.payerId = userId;
        r.amount = amount;
        r.time = now();
        list.add(r);
        return r;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String pad12(String id) {
        StringBuilder sb = new StringBuilder(id);
        while (sb.length() < 12) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
