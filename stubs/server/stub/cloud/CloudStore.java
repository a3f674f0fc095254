package stub.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the cloud stand-in knows, all in memory: users and their sessions, SMS pins, the devices
 * that have reported in and their state, houses and rooms, one-touch scenes and automations,
 * shares, IR codes and libraries, and statistics. Every answer is built from what was stored by
 * earlier calls; a call that names something unknown fails with the code the app maps to the
 * matching exception.
 */
public final class CloudStore {

    static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    /** Fields that every call carries and that are no part of what a device or record holds. */
    static final Set<String> META = Set.of("platform", "version", "flavor", "lang", "user_id", "p_w", "sn");

    /** Calls that need no session, because they create one or act before there is one. */
    static final Set<String> OPEN = Set.of("sms_mgr.phone_user_send_pin", "sms_mgr.phone_user_check_pin",
            "sms_mgr.phone_user_sign_up_by_flavor", "sms_mgr.phone_user_reset_pwd", "db_agent2.user_login",
            "db_agent2.guest_login", "db_agent2.qq_user_login", "db_agent2.wechat_login");

    static final int PHONE_USER = 2;
    static final int GUEST_USER = 3;
    static final int QQ_USER = 5;
    static final int WECHAT_USER = 7;

    static final class User {
        String id;
        int type;
        String phone = "";
        String passwd = "";
        String name = "";
        String openId = "";
        long loginTime;
        Integer focusedHouse;
    }

    static final class Device {
        String sn;
        String uuid;
        int type;
        int subtype;
        String passwd = "";
        String owner;
        String nickname = "";
        Integer houseId;
        Integer groupId;
        ZoneOffset zone = ZoneOffset.UTC;
        final ObjectNode state = NODES.objectNode();
        final Set<String> sharedTo = new LinkedHashSet<>();
        /** The house of each account shared with (its focused one when it took the share) where it shows. */
        final Map<String, Integer> sharedHouse = new LinkedHashMap<>();
        final List<ObjectNode> messages = new ArrayList<>();
        /** How many of the messages each account has fetched through kp11c4_get_msg. */
        final Map<String, Integer> messagesFetched = new LinkedHashMap<>();
        String firmware = "";
    }

    static final class House {
        int id;
        String owner;
        String name;
        final ObjectNode banner = NODES.objectNode();
    }

    static final class Group {
        int id;
        int houseId;
        String owner;
        String name;
        int type;
        int subtype;
        final List<String> devices = new ArrayList<>();
        final ObjectNode control = NODES.objectNode();
    }

    static final class Pin {
        String pin;
        long expires;
    }

    /** The salt the app signs pin requests with (its build's value). */
    public volatile String signSalt = "SIGN_SALT_PLACEHOLDER";

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(1);
    /** One-touch scene ids 1 to 4 are the built-in scenes that the app draws with fixed icons. */
    private final AtomicInteger sceneIds = new AtomicInteger(5);

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();
    final Map<String, Pin> pins = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<Integer, House> houses = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, ObjectNode> oneTouches = new LinkedHashMap<>();
    final Map<Integer, ObjectNode> intelAutos = new LinkedHashMap<>();
    final Map<String, ObjectNode> authCodes = new LinkedHashMap<>();
    final Map<String, String> oauthCodes = new LinkedHashMap<>();
    /** Firmware offered per device type: {"version", "info"}. */
    final Map<Integer, ObjectNode> firmware = new LinkedHashMap<>();
    /** IR: per "sn/ir_type", what the app stored (libs, keys, channels, area). */
    final Map<String, ObjectNode> ir = new LinkedHashMap<>();
    /** IR libraries seen, per "ir_type/pp/xh", with the limits they were given. */
    final Map<String, ObjectNode> irLibs = new LinkedHashMap<>();
    final Samples samples = new Samples();

    // ---------------------------------------------------------------- feeding (devices, tests)

    /**
     * A device reports in: it becomes known with its type, password and state, so that a user can
     * bind it. A repeated report updates its state and keeps owner and rooms.
     */
    public synchronized void registerDevice(String sn, int type, int subtype, String passwd, JsonNode state) {
        Device d = devices.computeIfAbsent(sn, s -> new Device());
        d.sn = sn;
        d.type = type;
        d.subtype = subtype;
        d.passwd = passwd == null ? "" : passwd;
        if (state != null && state.isObject()) {
            d.state.setAll((ObjectNode) state);
        }
        if (d.state.path("upgrading_to").asText("").equals(d.state.path("fw").asText())) {
            d.state.remove("upgrading_to");
        }
    }

    /** A device reports a value for its statistics, e.g. "E" energy in 0.01 kWh or "temp". */
    public void recordSample(String sn, String key, long epochSeconds, double value) {
        samples.record(sn, key, epochSeconds, value);
    }

    /** A library the IR catalogue offers, with what its AC model supports (get_AC_ir_limit_function). */
    public synchronized void offerIrLibrary(String irType, String pp, String xh, JsonNode limits) {
        String type = irType(NODES.textNode(irType));
        ObjectNode lib = NODES.objectNode().put("ir_type", type).put("pp", pp).put("xh", xh);
        if (limits != null && limits.isObject()) {
            lib.setAll((ObjectNode) limits.deepCopy());
        }
        irLibs.put(libKey(type, pp, xh), lib);
    }

    /** A device reports an alarm or notice ({"t": epoch seconds, "m": text}), read through message_mgr. */
    public synchronized void recordMessage(String sn, JsonNode message) {
        Device d = devices.get(sn);
        if (d != null && message.isObject()) {
            d.messages.add(((ObjectNode) message).deepCopy());
        }
    }

    /**
     * Firmware that upgrade_check offers to devices of a type; force 1 makes the app insist, 2
     * leaves it to the user. A device that reports the new "fw" in its state is up to date again.
     */
    public synchronized void offerFirmware(int deviceType, String version, String info, int force) {
        firmware.put(deviceType, NODES.objectNode().put("version", version).put("info", info).put("force", force));
    }

    /** The pin last sent to a phone, as a phone would receive it; null if none was sent. */
    public synchronized String lastPin(String phone) {
        Pin p = pins.get(phone);
        return p == null ? null : p.pin;
    }

    /** The user a session belongs to, null for an unknown session. */
    public synchronized String userOfSession(String session) {
        return sessions.get(session);
    }

    /** A copy of a device's state, null if the device is unknown. */
    public synchronized ObjectNode deviceState(String sn) {
        Device d = devices.get(sn);
        return d == null ? null : d.state.deepCopy();
    }

    // ---------------------------------------------------------------- the JSON-RPC "call"

    /**
     * Runs one ubus call and returns its result object, whose "code" is 0. Throws UbusError for a
     * failure.
     */
    public synchronized ObjectNode call(String session, String object, String method, ObjectNode args) {
        String name = object + "." + method;
        User user = null;
        if (!OPEN.contains(name)) {
            String userId = sessions.get(session);
            user = userId == null ? null : users.get(userId);
            if (user == null) {
                throw new UbusError(UbusError.SESSION_NOT_FOUND, "no session " + session);
            }
            String claimed = args.path("user_id").asText("");
            if (!claimed.isEmpty() && !claimed.equals(user.id)) {
                throw new UbusError(UbusError.ACCESS_DENIED, "session is of another user");
            }
        }
        ObjectNode out;
        if (devices.containsKey(object)) {
            out = deviceCall(user, devices.get(object), method, args);
        } else {
            switch (object) {
                case "sms_mgr":
                    out = sms(method, args);
                    break;
                case "db_agent2":
                case "db_agent4":
                case "user_mgr":
                    out = account(user, method, args);
                    break;
                case "house_mgr":
                case "group_conf":
                    out = house(user, method, args);
                    break;
                case "intel_mgr":
                    out = intel(user, method, args);
                    break;
                case "device_auth_mgr":
                case "oauth_mgr":
                    out = share(user, method, args);
                    break;
                case "pet_mgr":
                    out = camera(user, method, args);
                    break;
                case "ir_mgr":
                    out = infrared(user, method, args);
                    break;
                case "device_stats":
                case "device_E_price":
                case "dev_upgrade":
                case "message_mgr":
                    out = stats(user, object, method, args);
                    break;
                default:
                    throw new UbusError(UbusError.OBJECT_NOT_FOUND, "no object " + object);
            }
        }
        if (out == null) {
            throw new UbusError(UbusError.METHOD_NOT_FOUND, "no method " + name);
        }
        out.put("code", 0);
        return out;
    }

    // ---------------------------------------------------------------- sms_mgr

    private ObjectNode sms(String method, ObjectNode args) {
        String phone = args.path("phone").asText("");
        switch (method) {
            case "phone_user_send_pin": {
                if (phone.isEmpty()) {
                    throw new UbusError(UbusError.INVALID_PARAMS, "phone missing");
                }
                if (args.has("signature") && !args.path("signature").asText().equals(sha1Hex(signSalt
                        + args.path("nonce").asText("") + phone + args.path("timestamp").asText("")))) {
                    throw new UbusError(UbusError.PIN_SEND_FAILED, "bad signature");
                }
                boolean signUp = args.path("sign_up").asBoolean(args.path("signup").asBoolean(false));
                if (signUp && findPhoneUser(phone) != null) {
                    throw new UbusError(UbusError.USER_EXISTS, "phone already registered");
                }
                if (!signUp && findPhoneUser(phone) == null) {
                    throw new UbusError(UbusError.USER_NOT_FOUND, "no such phone");
                }
                Pin p = new Pin();
                p.pin = String.format("%06d", random.nextInt(1_000_000));
                p.expires = System.currentTimeMillis() + 5 * 60_000;
                pins.put(phone, p);
                System.out.println("[cloud stand-in] pin for " + phone + ": " + p.pin);
                return NODES.objectNode();
            }
            case "phone_user_check_pin":
                checkPin(phone, args.path("pin").asText(""), false);
                return NODES.objectNode();
            case "phone_user_sign_up_by_flavor": {
                checkPin(phone, args.path("pin").asText(""), true);
                if (findPhoneUser(phone) != null) {
                    throw new UbusError(UbusError.USER_EXISTS, "phone already registered");
                }
                User u = newUser(PHONE_USER);
                u.phone = phone;
                u.name = phone;
                u.passwd = args.path("password").asText(args.path("passwd").asText(""));
                return login(u);
            }
            case "phone_user_reset_pwd": {
                User u = findPhoneUser(phone);
                if (u == null) {
                    throw new UbusError(UbusError.USER_NOT_FOUND, "no such phone");
                }
                checkPin(phone, args.path("pin").asText(""), true);
                u.passwd = args.path("password").asText(args.path("passwd").asText(""));
                return NODES.objectNode();
            }
            case "phone_user_cancel": {
                User u = findPhoneUser(phone);
                if (u == null) {
                    throw new UbusError(UbusError.USER_NOT_FOUND, "no such phone");
                }
                checkPin(phone, args.path("pin").asText(""), true);
                removeUser(u);
                return NODES.objectNode();
            }
            default:
                return null;
        }
    }

    /** Lowercase hex SHA-1 of the text, as the app signs a pin request. */
    static String sha1Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkPin(String phone, String pin, boolean consume) {
        Pin p = pins.get(phone);
        if (p == null || !p.pin.equals(pin)) {
            throw new UbusError(UbusError.PIN_WRONG, "wrong pin");
        }
        if (p.expires < System.currentTimeMillis()) {
            pins.remove(phone);
            throw new UbusError(UbusError.PIN_EXPIRED, "pin expired");
        }
        if (consume) {
            pins.remove(phone);
        }
    }

    // ---------------------------------------------------------------- accounts and devices

    private ObjectNode account(User user, String method, ObjectNode args) {
        switch (method) {
            case "user_login": {
                User u = findPhoneUser(args.path("phone").asText(""));
                if (u == null) {
                    throw new UbusError(UbusError.USER_NOT_FOUND, "no such phone");
                }
                if (!u.passwd.equals(args.path("passwd").asText(args.path("password").asText("")))) {
                    throw new UbusError(UbusError.USER_BAD_PASSWORD, "wrong password");
                }
                return login(u);
            }
            case "guest_login": {
                // A guest is known by the id its phone derived; the same phone gets the same user.
                String id = args.path("user_id").asText("");
                if (id.isEmpty()) {
                    throw new UbusError(UbusError.INVALID_PARAMS, "user_id missing");
                }
                User u = users.get(id);
                if (u == null) {
                    u = new User();
                    u.id = id;
                    u.type = GUEST_USER;
                    users.put(id, u);
                }
                return login(u);
            }
            case "qq_user_login":
            case "wechat_login": {
                String openId = args.path("openid").asText(args.path("code").asText(""));
                if (openId.isEmpty()) {
                    throw new UbusError(UbusError.INVALID_PARAMS, "openid missing");
                }
                int type = method.startsWith("qq") ? QQ_USER : WECHAT_USER;
                User u = null;
                for (User each : users.values()) {
                    if (each.type == type && each.openId.equals(openId)) {
                        u = each;
                    }
                }
                if (u == null) {
                    u = newUser(type);
                    u.openId = openId;
                }
                ObjectNode out = login(u);
                out.put("openid", openId);
                return out;
            }
            case "user_get_info":
                return userInfo(user);
            case "user_change_pwd":
                if (!user.passwd.equals(args.path("passwd_o").asText(""))) {
                    throw new UbusError(UbusError.USER_BAD_PASSWORD, "wrong password");
                }
                user.passwd = args.path("passwd_n").asText("");
                return NODES.objectNode();
            case "device_bind":
                return bind(user, args);
            case "device_unbind": {
                Device d = ownDevice(user, args.path("sn").asText(""));
                unbind(d);
                return NODES.objectNode();
            }
            case "device_nickname_change": {
                Device d = visibleDevice(user, args.path("sn").asText(""));
                d.nickname = args.path("nickname").asText("");
                return NODES.objectNode();
            }
            case "device_pwd_change": {
                Device d = ownDevice(user, args.path("sn").asText(""));
                if (!d.passwd.equals(args.path("passwd_o").asText(""))) {
                    throw new UbusError(UbusError.DEVICE_BAD_PASSWORD, "wrong device password");
                }
                d.passwd = args.path("passwd_n").asText("");
                return NODES.objectNode();
            }
            case "user_get_sensor_device": {
                ObjectNode out = NODES.objectNode();
                ArrayNode list = out.putArray("devices");
                for (Device d : visibleDevices(user)) {
                    if ((!args.has("dev_type") || d.type == args.path("dev_type").asInt())
                            && (!args.has("dev_subtype") || d.subtype == args.path("dev_subtype").asInt())) {
                        list.add(deviceNode(user, d));
                    }
                }
                return out;
            }
            case "user_dev_info": {
                // Keyed by serial number.
                ObjectNode out = NODES.objectNode();
                ObjectNode bySn = out.putObject("dev");
                for (JsonNode sn : args.path("dev_sn")) {
                    Device d = devices.get(sn.asText());
                    if (d != null && canSee(user, d)) {
                        bySn.set(d.sn, deviceNode(user, d));
                    }
                }
                return out;
            }
            case "device_group_info_get": {
                Group g = ownGroup(user, args.path("group_id").asInt());
                ObjectNode out = groupNode(g);
                ArrayNode list = out.putArray("devices");
                for (String sn : g.devices) {
                    Device d = devices.get(sn);
                    if (d != null) {
                        list.add(deviceNode(user, d));
                    }
                }
                return out;
            }
            case "device_group_name_change":
                ownGroup(user, args.path("group_id").asInt()).name = args.path("new_name").asText("");
                return NODES.objectNode();
            default:
                return null;
        }
    }

    private ObjectNode bind(User user, ObjectNode args) {
        String sn = args.path("sn").asText("");
        Device d = devices.get(sn);
        if (d == null) {
            // The device has never reported in, so it is not activated yet.
            return NODES.objectNode().put("errno", -100);
        }
        if (d.owner != null && !d.owner.equals(user.id)) {
            throw new UbusError(UbusError.DEVICE_EXISTS, "device has another owner");
        }
        String passwd = args.path("passwd").asText("");
        if (args.path("change_pwd").asBoolean(false)) {
            d.passwd = passwd;
        } else if (!d.passwd.equals(passwd)) {
            throw new UbusError(UbusError.DEVICE_BAD_PASSWORD, "wrong device password");
        }
        d.owner = user.id;
        if (args.has("nickname")) {
            d.nickname = args.path("nickname").asText("");
        }
        if (args.has("group_id")) {
            place(d, null, ownGroup(user, args.path("group_id").asInt()));
        } else if (d.houseId == null && user.focusedHouse != null) {
            place(d, houses.get(user.focusedHouse), null);
        }
        return NODES.objectNode().put("errno", 0).put("sn", sn);
    }

    private void unbind(Device d) {
        d.owner = null;
        d.sharedTo.clear();
        place(d, null, null);
    }

    // ---------------------------------------------------------------- houses and rooms

    private ObjectNode house(User user, String method, ObjectNode args) {
        switch (method) {
            case "house_add": {
                House h = new House();
                h.id = ids.getAndIncrement();
                h.owner = user.id;
                h.name = args.path("house_name").asText("");
                houses.put(h.id, h);
                for (JsonNode room : args.path("room_names")) {
                    newGroup(user, h.id, room.asText(), 0, 1);
                }
                if (user.focusedHouse == null) {
                    user.focusedHouse = h.id;
                }
                return NODES.objectNode().put("house_id", h.id);
            }
            case "house_del": {
                House h = ownHouse(user, args.path("house_id").asInt());
                houses.remove(h.id);
                groups.values().removeIf(g -> g.houseId == h.id);
                for (Device d : devices.values()) {
                    if (Integer.valueOf(h.id).equals(d.houseId)) {
                        place(d, null, null);
                    }
                }
                if (Integer.valueOf(h.id).equals(user.focusedHouse)) {
                    user.focusedHouse = housesOf(user).stream().map(x -> x.id).findFirst().orElse(null);
                }
                return NODES.objectNode();
            }
            case "house_focus_set":
                user.focusedHouse = ownHouse(user, args.path("house_focus_id").asInt()).id;
                return NODES.objectNode();
            case "house_room_info_get": {
                House h = ownHouse(user, args.path("house_id").asInt());
                ObjectNode out = houseNode(user, h);
                return out;
            }
            case "house_dft_room_name_get": {
                // The names of the rooms this user has made so far, each once.
                Set<String> names = new LinkedHashSet<>();
                for (Group g : groups.values()) {
                    if (g.owner.equals(user.id)) {
                        names.add(g.name);
                    }
                }
                ObjectNode out = NODES.objectNode();
                ArrayNode list = out.putArray("room_names");
                names.forEach(list::add);
                return out;
            }
            case "house_banner_info_set": {
                House h = ownHouse(user, args.path("house_id").asInt());
                h.banner.removeAll();
                h.banner.setAll(strip(args, "house_id"));
                return NODES.objectNode();
            }
            case "house_banner_info_get": {
                House h = ownHouse(user, args.path("house_id").asInt());
                ObjectNode out = h.banner.deepCopy();
                List<String> energy = new ArrayList<>();
                h.banner.path("energy_conf").forEach(sn -> energy.add(sn.asText()));
                double[] totals = samples.totals(energy, "E", ZoneOffset.UTC);
                out.putObject("E_info").put("E_yday", (long) totals[0]).put("E_day7", (long) totals[1]).put("E_all", (long) totals[2]);
                String env = h.banner.path("env_sn").asText("");
                Device envDevice = devices.get(env);
                if (envDevice != null) {
                    out.set("env_info", envDevice.state.deepCopy());
                }
                return out;
            }
            case "device_house_location_change": {
                Device d = ownDevice(user, args.path("sn").asText(""));
                House h = ownHouse(user, args.path("new_house_id").asInt());
                Group g = args.has("new_room_group_id") ? ownGroup(user, args.path("new_room_group_id").asInt()) : null;
                place(d, h, g);
                return NODES.objectNode();
            }
            case "group_add": {
                House h = ownHouse(user, args.path("house_id").asInt());
                Group g = newGroup(user, h.id, args.path("group_name").asText(""), args.path("g_type").asInt(0), args.path("g_subtype").asInt(1));
                return NODES.objectNode().put("group_id", g.id);
            }
            case "group_del": {
                Group g = ownGroup(user, args.path("group_id").asInt());
                groups.remove(g.id);
                for (String sn : g.devices) {
                    Device d = devices.get(sn);
                    if (d != null) {
                        d.groupId = null;
                    }
                }
                return NODES.objectNode();
            }
            case "group_set_device":
            case "group_add_device": {
                Group g = ownGroup(user, args.path("group_id").asInt());
                if (method.equals("group_set_device")) {
                    for (String sn : new ArrayList<>(g.devices)) {
                        place(devices.get(sn), houses.get(g.houseId), null);
                    }
                }
                for (JsonNode sn : args.path("devices")) {
                    place(ownDevice(user, sn.asText()), null, g);
                }
                return NODES.objectNode();
            }
            case "control_info_set": {
                Group g = ownGroup(user, args.path("group_id").asInt());
                JsonNode info = args.path("info");
                if (info.isObject()) {
                    g.control.setAll(((ObjectNode) info).deepCopy());
                }
                return NODES.objectNode();
            }
            case "control_info_get": {
                Group g = ownGroup(user, args.path("group_id").asInt());
                ObjectNode info = g.control.deepCopy();
                // Keys asked for that were never set come back as the caller sent them.
                Iterator<Map.Entry<String, JsonNode>> it = args.path("info").fields();
                while (it.hasNext()) {
                    Map.Entry<String, JsonNode> e = it.next();
                    if (!info.has(e.getKey())) {
                        info.set(e.getKey(), e.getValue());
                    }
                }
                ObjectNode out = NODES.objectNode().put("group_id", g.id);
                out.set("info", info);
                return out;
            }
            default:
                return null;
        }
    }

    private Group newGroup(User user, int houseId, String name, int type, int subtype) {
        Group g = new Group();
        g.id = ids.getAndIncrement();
        g.houseId = houseId;
        g.owner = user.id;
        g.name = name;
        g.type = type;
        g.subtype = subtype;
        groups.put(g.id, g);
        return g;
    }

    /** Moves a device into a room (and its house), or into a house with no room, or out of both. */
    private void place(Device d, House h, Group g) {
        if (d == null) {
            return;
        }
        for (Group each : groups.values()) {
            each.devices.remove(d.sn);
        }
        d.groupId = null;
        d.houseId = null;
        if (g != null) {
            g.devices.add(d.sn);
            d.groupId = g.id;
            d.houseId = g.houseId;
        } else if (h != null) {
            d.houseId = h.id;
        }
    }

    // ---------------------------------------------------------------- scenes and automations

    private ObjectNode intel(User user, String method, ObjectNode args) {
        switch (method) {
            case "user_add_onetouch": {
                int id = sceneIds.getAndIncrement();
                ObjectNode scene = strip(args);
                scene.put("onetouch_id", id).put("owner", user.id).put("onetouch_now", false);
                oneTouches.put(id, describe(user, scene));
                return NODES.objectNode().put("onetouch_id", id);
            }
            case "user_set_onetouch_conf": {
                ObjectNode scene = ownScene(oneTouches, user, args.path("onetouch_id").asInt(), "onetouch_id");
                describe(user, scene.setAll(strip(args)));
                return NODES.objectNode();
            }
            case "user_del_onetouch":
                ownScene(oneTouches, user, args.path("onetouch_id").asInt(), "onetouch_id");
                oneTouches.remove(args.path("onetouch_id").asInt());
                return NODES.objectNode();
            case "user_get_onetouch_info": {
                ObjectNode out = NODES.objectNode();
                ArrayNode list = out.putArray("all_onetouch");
                for (ObjectNode scene : oneTouches.values()) {
                    if (scene.path("owner").asText().equals(user.id)) {
                        list.add(NODES.objectNode().put("onetouch_id", scene.path("onetouch_id").asInt())
                                .put("onetouch_name", scene.path("onetouch_name").asText(""))
                                .put("name", scene.path("onetouch_name").asText(""))
                                .put("onetouch_now", scene.path("onetouch_now").asBoolean(false)));
                    }
                }
                return out;
            }
            case "user_get_onetouch_conf": {
                ObjectNode out = NODES.objectNode();
                ArrayNode list = out.putArray("onetouch_info");
                for (JsonNode id : args.path("onetouch_ids")) {
                    list.add(ownScene(oneTouches, user, id.asInt(), "onetouch_id").deepCopy());
                }
                return out;
            }
            case "user_set_onetouch_now": {
                // Running a scene carries out each task on its device.
                ObjectNode scene = ownScene(oneTouches, user, args.path("onetouch_now_id").asInt(), "onetouch_id");
                for (JsonNode task : scene.path("tasks")) {
                    runTask(user, task);
                }
                scene.put("onetouch_now", true);
                return NODES.objectNode();
            }
            case "user_stop_onetouch_act":
                ownScene(oneTouches, user, args.path("onetouch_id").asInt(), "onetouch_id").put("onetouch_now", false);
                return NODES.objectNode();
            case "user_add_intel_auto": {
                int id = ids.getAndIncrement();
                ObjectNode rule = strip(args);
                rule.put("intel_auto_id", id).put("owner", user.id);
                if (!rule.has("enable")) {
                    rule.put("enable", true);
                }
                intelAutos.put(id, describe(user, rule));
                return NODES.objectNode().put("intel_auto_id", id);
            }
            case "user_set_intel_auto_info":
                describe(user, ownScene(intelAutos, user, args.path("intel_auto_id").asInt(), "intel_auto_id").setAll(strip(args)));
                return NODES.objectNode();
            case "user_enable_intel_auto": {
                ObjectNode rule = ownScene(intelAutos, user, args.path("intel_auto_id").asInt(), "intel_auto_id");
                rule.put("enable", args.path("enable").asBoolean(!rule.path("enable").asBoolean(true)));
                return NODES.objectNode();
            }
            case "user_del_intel_auto":
                ownScene(intelAutos, user, args.path("intel_auto_id").asInt(), "intel_auto_id");
                intelAutos.remove(args.path("intel_auto_id").asInt());
                return NODES.objectNode();
            case "user_get_intel_auto_info": {
                ObjectNode out = NODES.objectNode();
                ArrayNode list = out.putArray("intel_auto");
                for (ObjectNode rule : intelAutos.values()) {
                    if (rule.path("owner").asText().equals(user.id)) {
                        list.add(rule.deepCopy());
                    }
                }
                return out;
            }
            case "user_get_device_att": {
                Device d = visibleDevice(user, args.path("sn").asText(""));
                ObjectNode out = deviceNode(user, d);
                out.set("att", d.state.deepCopy());
                return out;
            }
            default:
                return null;
        }
    }

    private static final String[] WEEKDAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Describes what a scene or rule holds, as the app shows it: a "showstr" on each condition and
     * task (a device row also gets its device's "nickname"), and on a one-touch scene its tasks'.
     */
    private ObjectNode describe(User user, ObjectNode scene) {
        List<String> tasks = new ArrayList<>();
        for (String list : List.of("condition_array", "tasks")) {
            for (JsonNode row : scene.path(list)) {
                if (row.isObject()) {
                    String text = showstr(user, (ObjectNode) row, list.equals("tasks") ? "act" : "cdt");
                    ((ObjectNode) row).put("showstr", text);
                    if (list.equals("tasks")) {
                        tasks.add(text);
                    }
                }
            }
        }
        if (scene.has("onetouch_id")) {
            scene.put("showstr", String.join(", ", tasks));
        }
        return scene;
    }

    /** A delay, a time (weekdays, 0 Sunday, and hour), a one-touch scene, or a device and what it sets. */
    private String showstr(User user, ObjectNode row, String features) {
        switch (row.path("sn").asText("")) {
            case "000100000000":
                return String.format("Delay %d h %d min", row.path("delay_hour").asInt(), row.path("delay_mins").asInt());
            case "000200000000": {
                StringBuilder text = new StringBuilder();
                for (JsonNode day : row.path("w_day")) {
                    text.append(WEEKDAYS[Math.floorMod(day.asInt(), 7)]).append(' ');
                }
                return text + String.format("%02d:%02d", row.path("hour").asInt(), row.path("mins").asInt());
            }
            case "000300000000": {
                ObjectNode scene = oneTouches.get(row.path("onetouch_id").asInt());
                return scene == null || !scene.path("owner").asText().equals(user.id) ? "" : scene.path("onetouch_name").asText("");
            }
            default:
                break;
        }
        Device d = devices.get(row.path("sn").asText(""));
        if (d == null || !canSee(user, d)) {
            return "";
        }
        row.put("nickname", d.nickname);
        String name = d.nickname;
        JsonNode att = d.state.path("dev_info");
        if (row.has("IEEE_addr")) {
            name += " " + row.path("subdev_nickname").asText("");
            for (JsonNode sub : d.state.path("subdev_info")) {
                if (sub.path("IEEE_addr").asText("").equals(row.path("IEEE_addr").asText())) {
                    att = sub.path("att");
                }
            }
        }
        List<String> values = new ArrayList<>();
        for (JsonNode feature : att.path(features)) {
            JsonNode set = row.path(feature.path("name_key").asText());
            JsonNode keys = feature.path("value_key");
            for (int i = 0; i < keys.size() && !set.isMissingNode(); i++) {
                if (keys.path(i).asText().equals(set.asText())) {
                    values.add(feature.path("value").path(i).asText(""));
                }
            }
        }
        return name + " " + String.join(",", values);
    }

    /** A task names a device ("sn") and the values to set on it, in "act" or beside the sn. */
    private void runTask(User user, JsonNode task) {
        Device d = devices.get(task.path("sn").asText(""));
        if (d == null || !canSee(user, d)) {
            return;
        }
        JsonNode act = task.has("act") && task.path("act").isObject() ? task.path("act") : task;
        d.state.setAll(strip((ObjectNode) act, "showstr", "type", "subtype", "nickname", "name"));
    }

    private static ObjectNode ownScene(Map<Integer, ObjectNode> map, User user, int id, String idName) {
        ObjectNode scene = map.get(id);
        if (scene == null || !scene.path("owner").asText().equals(user.id)) {
            throw new UbusError(UbusError.INVALID_PARAMS, "no " + idName + " " + id);
        }
        return scene;
    }

    // ---------------------------------------------------------------- sharing and oauth

    private ObjectNode share(User user, String method, ObjectNode args) {
        switch (method) {
            case "get_auth_code": {
                ObjectNode grant = NODES.objectNode().put("owner", user.id);
                ArrayNode list = grant.putArray("devices");
                for (JsonNode sn : args.path("devices")) {
                    list.add(ownDevice(user, sn.asText()).sn);
                }
                if (args.has("group_id")) {
                    grant.put("group_id", args.path("group_id").asInt());
                }
                String code = String.format("%08d", random.nextInt(100_000_000));
                authCodes.put(code, grant);
                ObjectNode out = NODES.objectNode().put("auth_code", code);
                out.putObject("data").put("auth_code", code).put("is_authorized", false);
                return out;
            }
            case "get_auth_code_info": {
                // What a share code offers: its owner's kind and phone and the shared devices.
                ObjectNode grant = authCodes.get(args.path("auth_code").asText(""));
                if (grant == null) {
                    throw new UbusError(UbusError.INVALID_PARAMS, "unknown auth code");
                }
                User owner = users.get(grant.path("owner").asText());
                ObjectNode out = NODES.objectNode().put("user_type", owner == null ? 0 : owner.type)
                        .put("phone", owner == null ? "" : owner.phone);
                ArrayNode detail = out.putArray("detail");
                for (JsonNode sn : grant.path("devices")) {
                    Device d = devices.get(sn.asText());
                    if (d != null) {
                        detail.add(NODES.objectNode().put("sn", d.sn).put("nickname", d.nickname).put("type", d.type));
                    }
                }
                return out;
            }
            case "add_auth_device": {
                ObjectNode grant = authCodes.remove(args.path("auth_code").asText(""));
                if (grant == null) {
                    throw new UbusError(UbusError.INVALID_PARAMS, "unknown auth code");
                }
                for (JsonNode sn : grant.path("devices")) {
                    Device d = devices.get(sn.asText());
                    if (d != null && !user.id.equals(d.owner)) {
                        d.sharedTo.add(user.id);
                        d.sharedHouse.put(user.id, user.focusedHouse);
                    }
                }
                return NODES.objectNode();
            }
            case "get_user_auth_devices": {
                String only = args.path("sn").asText("");
                ObjectNode out = NODES.objectNode();
                ArrayNode to = out.putArray("authto");
                ArrayNode from = out.putArray("authfrom");
                ArrayNode usersOfDevice = out.putArray("users");
                for (Device d : devices.values()) {
                    if (user.id.equals(d.owner)) {
                        for (String uid : d.sharedTo) {
                            ObjectNode entry = shareEntry(d, users.get(uid));
                            to.add(entry);
                            if (d.sn.equals(only)) {
                                usersOfDevice.add(entry);
                            }
                        }
                    } else if (d.sharedTo.contains(user.id)) {
                        from.add(shareEntry(d, users.get(d.owner)));
                    }
                }
                return out;
            }
            case "remove_authto_devices": {
                Device d = ownDevice(user, args.path("sn").asText(""));
                d.sharedTo.remove(args.path("dst_user_id_raw").asText(""));
                return NODES.objectNode();
            }
            case "remove_authfrom_devices": {
                Device d = devices.get(args.path("sn").asText(""));
                if (d == null || !d.sharedTo.remove(user.id)) {
                    throw new UbusError(UbusError.ACCESS_DENIED, "device is not shared with this user");
                }
                return NODES.objectNode();
            }
            case "get_code": {
                String code = Long.toHexString(random.nextLong());
                oauthCodes.put(code, user.id);
                return NODES.objectNode().put("oauth_code", code);
            }
            default:
                return null;
        }
    }

    private ObjectNode shareEntry(Device d, User other) {
        ObjectNode entry = NODES.objectNode().put("sn", d.sn).put("nickname", d.nickname).put("type", d.type);
        if (other != null) {
            entry.put("dst_user_id_raw", other.id).put("user_type", other.type).put("phone", other.phone)
                    .put("user_name", other.name);
            entry.putArray("detail").add(NODES.objectNode().put("sn", d.sn).put("nickname", d.nickname).put("type", d.type));
        }
        return entry;
    }

    // ---------------------------------------------------------------- cameras

    private ObjectNode camera(User user, String method, ObjectNode args) {
        String uuid = args.path("uuid").asText(args.path("uid").asText(""));
        switch (method) {
            case "user_add_camera": {
                // A camera reaches the cloud through the app, so adding it also makes it known.
                if (uuid.isEmpty()) {
                    throw new UbusError(UbusError.INVALID_PARAMS, "uuid missing");
                }
                Device d = devices.get(uuid);
                if (d != null && d.owner != null && !d.owner.equals(user.id)) {
                    throw new UbusError(UbusError.DEVICE_EXISTS, "camera has another owner");
                }
                if (d == null) {
                    d = new Device();
                    d.sn = uuid;
                    devices.put(uuid, d);
                }
                d.uuid = uuid;
                d.type = args.path("device_type").asInt(64);
                d.passwd = args.path("passwd").asText(args.path("pwd").asText(d.passwd));
                d.owner = user.id;
                d.nickname = args.path("nickname").asText(d.nickname);
                if (args.has("group_id") && groups.containsKey(args.path("group_id").asInt())) {
                    place(d, null, ownGroup(user, args.path("group_id").asInt()));
                } else if (args.has("house_id") && houses.containsKey(args.path("house_id").asInt())) {
                    place(d, ownHouse(user, args.path("house_id").asInt()), null);
                }
                return NODES.objectNode().put("uuid", uuid);
            }
            case "user_del_camera":
                unbind(ownDevice(user, uuid));
                return NODES.objectNode();
            case "user_change_camera_nickname":
                visibleDevice(user, uuid).nickname = args.path("nickname").asText("");
                return NODES.objectNode();
            case "user_change_camera_pwd": {
                Device d = ownDevice(user, uuid);
                if (!d.passwd.equals(args.path("old_pwd").asText(""))) {
                    throw new UbusError(UbusError.DEVICE_BAD_PASSWORD, "wrong camera password");
                }
                d.passwd = args.path("new_pwd").asText("");
                return NODES.objectNode();
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- infrared

    /**
     * IR remotes: per device and remote type ("AC", "TV", "STB"; the app sends 1, 2, 3 or the
     * name) the library in use ("pp" brand, "xh" model), the keys learnt or named ("keys": key ->
     * {valid, selfdef, key_name, ...}), channels and the channel area. The library catalogue is
     * made of the libraries the app has used or saved, the area catalogue of the areas it has set.
     */
    private ObjectNode infrared(User user, String method, ObjectNode args) {
        String sn = args.path("sn").asText("");
        String type = irType(args.path("ir_type"));
        switch (method) {
            case "get_ir_libs": {
                ObjectNode out = NODES.objectNode();
                ObjectNode ac = out.putObject("ac_libs");
                ObjectNode tv = out.putObject("tv_libs");
                ObjectNode stb = out.putObject("stb_libs");
                for (ObjectNode lib : irLibs.values()) {
                    if (lib.path("selfdef").asBoolean(false)) {
                        continue;
                    }
                    String libType = lib.path("ir_type").asText();
                    ObjectNode byBrand = libType.equals("AC") ? ac : libType.equals("STB") ? stb : tv;
                    String pp = lib.path("pp").asText();
                    ObjectNode brand = byBrand.has(pp) ? (ObjectNode) byBrand.get(pp)
                            : byBrand.putObject(pp).put("show_name", pp).put("search_info", pp);
                    (brand.has("xh_list") ? (ArrayNode) brand.get("xh_list") : brand.putArray("xh_list")).add(lib.path("xh").asText());
                }
                return out;
            }
            case "get_AC_ir_limit_function": {
                ObjectNode lib = irLibs.get(libKey("AC", args.path("pp").asText(""), args.path("xh").asText("")));
                return lib == null ? NODES.objectNode() : lib.deepCopy();
            }
            case "ir_next_xh_list_get": {
                // The key just tried worked with model "xh": of the candidates, those that play the
                // same codes (libraries offered with equal "codes") stay, and "xh" itself.
                String pp = args.path("pp").asText("");
                String xh = args.path("xh").asText("");
                JsonNode codes = irLibs.getOrDefault(libKey(type, pp, xh), NODES.objectNode()).path("codes");
                ObjectNode out = NODES.objectNode().put("last_pp", pp).put("last_xh", xh);
                ArrayNode list = out.putArray("xh_list");
                for (JsonNode x : args.path("xh_list")) {
                    ObjectNode lib = irLibs.get(libKey(type, pp, x.asText()));
                    if (x.asText().equals(xh) || lib != null && !codes.isMissingNode() && codes.equals(lib.path("codes"))) {
                        list.add(x.asText());
                    }
                }
                return out;
            }
            case "tv_stb_selfdef_libs_get": {
                ObjectNode out = NODES.objectNode();
                ArrayNode tv = out.putArray("tv_selfdef_libs");
                ArrayNode stb = out.putArray("stb_selfdef_libs");
                for (ObjectNode lib : irLibs.values()) {
                    if (lib.path("selfdef").asBoolean(false) && lib.path("owner").asText().equals(user.id)) {
                        (lib.path("ir_type").asText().equals("STB") ? stb : tv).add(lib.deepCopy());
                    }
                }
                return out;
            }
            case "tv_stb_ir_lib_del":
                irLibs.remove(libKey(type, args.path("pp").asText(""), args.path("xh").asText("")));
                return NODES.objectNode();
            case "tv_stb_selfdef_lib_name_modify": {
                ObjectNode lib = irLibs.remove(libKey(type, args.path("old_pp").asText(""), args.path("old_xh").asText("")));
                if (lib == null) {
                    throw new UbusError(UbusError.INVALID_PARAMS, "no such library");
                }
                lib.put("pp", args.path("new_pp").asText("")).put("xh", args.path("new_xh").asText(""));
                irLibs.put(libKey(type, lib.path("pp").asText(), lib.path("xh").asText()), lib);
                return NODES.objectNode();
            }
            case "ir_channel_list_get": {
                if (!sn.isEmpty()) {
                    break;
                }
                // Without a device: the stations that remotes of this library have channels for.
                ObjectNode out = NODES.objectNode();
                ArrayNode names = out.putArray("channels");
                Set<String> seen = new LinkedHashSet<>();
                for (Map.Entry<String, ObjectNode> e : ir.entrySet()) {
                    ObjectNode remote = e.getValue();
                    if (e.getKey().endsWith("/" + type) && remote.path("pp").asText().equals(args.path("pp").asText())
                            && remote.path("xh").asText().equals(args.path("xh").asText())) {
                        remote.path("channels").fieldNames().forEachRemaining(seen::add);
                    }
                }
                seen.forEach(names::add);
                return out;
            }
            case "ir_device_channel_area_get": {
                // The areas and operators set on remotes so far (ir_device_channel_area_set), as
                // provinces, their cities by English province name, and each city's operators.
                ObjectNode info = NODES.objectNode();
                ArrayNode provinces = info.putArray("province");
                ObjectNode cities = info.putObject("city");
                for (ObjectNode remote : ir.values()) {
                    JsonNode area = remote.path("channel_area");
                    String province = area.path("provinceEN").asText("");
                    if (province.isEmpty()) {
                        continue;
                    }
                    if (!cities.has(province)) {
                        provinces.addObject().put("provinceEN", province).put("provinceCN", area.path("provinceCN").asText(""));
                        cities.putArray(province);
                    }
                    ObjectNode city = null;
                    for (JsonNode c : cities.get(province)) {
                        city = c.path("cityid").equals(area.path("cityid")) ? (ObjectNode) c : city;
                    }
                    if (city == null) {
                        city = ((ArrayNode) cities.get(province)).addObject().put("cityid", area.path("cityid").asText(""))
                                .put("city", area.path("city").asText("")).put("cityEN", area.path("cityEN").asText(""));
                        city.putArray("oper_list");
                    }
                    ObjectNode oper = NODES.objectNode().put("oper_name", area.path("oper_name").asText(""))
                            .put("oper_key", area.path("oper_key").asText(""));
                    boolean known = false;
                    for (JsonNode o : city.get("oper_list")) {
                        known |= o.equals(oper);
                    }
                    if (!known) {
                        ((ArrayNode) city.get("oper_list")).add(oper);
                    }
                }
                ObjectNode out = NODES.objectNode();
                out.set("info", info);
                return out;
            }
            default:
                break;
        }
        Device d = visibleDevice(user, sn);
        ObjectNode remote = ir.computeIfAbsent(sn + "/" + type, k -> NODES.objectNode());
        ObjectNode keys = remote.has("keys") ? (ObjectNode) remote.get("keys") : remote.putObject("keys");
        String key = args.path("key").asText("");
        switch (method) {
            case "ir_device_functype_set":
                ir.computeIfAbsent(sn + "/", k -> NODES.objectNode()).set("functype_conf", args.path("functype_conf").deepCopy());
                return NODES.objectNode();
            case "ir_device_functype_get": {
                ObjectNode out = NODES.objectNode();
                out.set("functype_conf", ir.computeIfAbsent(sn + "/", k -> NODES.objectNode()).path("functype_conf").deepCopy());
                // The remote kinds the device can play, as it reports them.
                out.set("functype_support", d.state.path("functype_support").deepCopy());
                return out;
            }
            case "set_AC_ir_lib":
            case "set_TV_ir_lib":
            case "set_STB_ir_lib":
            case "tv_stb_ir_lib_save": {
                String libType = method.startsWith("set_") ? method.substring(4, method.length() - 7) : type;
                String pp = args.path("pp").asText("");
                String xh = args.path("xh").asText("");
                ObjectNode lib = irLibs.computeIfAbsent(libKey(libType, pp, xh),
                        k -> NODES.objectNode().put("ir_type", libType).put("pp", pp).put("xh", xh));
                ObjectNode used = ir.computeIfAbsent(sn + "/" + libType, k -> NODES.objectNode());
                if (method.equals("tv_stb_ir_lib_save")) {
                    // The learnt keys become a library of the user's own.
                    lib.put("selfdef", true).put("owner", user.id);
                    lib.set("keys", used.path("keys").deepCopy());
                    used.put("need_save", false);
                }
                else if (lib.has("keys")) {
                    // A catalogue library brings the keys it plays.
                    used.set("keys", lib.get("keys").deepCopy());
                }
                used.put("pp", pp).put("xh", xh);
                d.state.put("ir_lib_pp", pp).put("ir_lib_xh", xh);
                return NODES.objectNode();
            }
            case "get_device_tv_stb_info": {
                ObjectNode out = NODES.objectNode();
                out.set("tv_info", ir.getOrDefault(sn + "/TV", NODES.objectNode()).deepCopy());
                out.set("stb_info", ir.getOrDefault(sn + "/STB", NODES.objectNode()).deepCopy());
                return out;
            }
            case "ir_code_data_set":
            case "ir_extend_func_key_send": {
                // Sending a code: the device takes it as its latest state.
                d.state.setAll(strip(args, "ir_type"));
                if (args.has("pp")) {
                    d.state.put("last_pp", args.path("pp").asText()).put("last_xh", args.path("xh").asText(""));
                }
                return NODES.objectNode();
            }
            case "ir_extend_func_key_name_set":
            case "ir_extend_func_study_set":
            case "tv_stb_study_set": {
                ObjectNode entry = keys.has(key) ? (ObjectNode) keys.get(key) : keys.putObject(key);
                entry.setAll(strip(args, "ir_type", "key"));
                if (args.has("ir_tv_stb_study") || args.has("ir_extend_func_study")) {
                    // A key being learnt is usable once learnt, and the remote then differs from
                    // its library.
                    entry.put("valid", true).put("selfdef", true);
                    remote.put("need_save", true);
                }
                if (args.has("ir_tv_stb_study")) {
                    // The device listens for the original remote's key and tells in its state
                    // when it has learnt it (2) or failed (3).
                    d.state.put("ir_tv_stb_study", args.path("ir_tv_stb_study").asInt());
                }
                return NODES.objectNode();
            }
            case "tv_stb_key_reset":
                keys.remove(key);
                return NODES.objectNode();
            case "ir_extend_func_info_get":
            case "ir_extend_func_study_get":
            case "tv_stb_study_get": {
                ObjectNode out = remote.deepCopy();
                if (!key.isEmpty()) {
                    JsonNode entry = keys.path(key);
                    out.put("ir_study", entry.path("ir_extend_func_study").asInt(entry.path("ir_tv_stb_study").asInt(0)));
                } else {
                    out.put("ir_tv_stb_study", d.state.path("ir_tv_stb_study").asInt(0));
                }
                out.set(type.equals("STB") ? "stb_info" : "tv_info", remote.deepCopy());
                return out;
            }
            case "ir_device_channel_add":
            case "ir_device_channel_set": {
                // A remote's channels: station name -> channel number.
                ObjectNode channels = remote.has("channels") ? (ObjectNode) remote.get("channels") : remote.putObject("channels");
                channels.set(args.path("channel").asText(""), args.path("channel_num"));
                return NODES.objectNode();
            }
            case "ir_device_channel_del":
                if (remote.has("channels")) {
                    ((ObjectNode) remote.get("channels")).remove(args.path("channel").asText(""));
                }
                return NODES.objectNode();
            case "ir_device_channel_area_set":
                remote.set("channel_area", strip(args, "ir_type"));
                return NODES.objectNode();
            case "ir_device_channel_get":
            case "ir_channel_list_get": {
                ObjectNode out = NODES.objectNode();
                out.set("channels", remote.has("channels") ? remote.get("channels").deepCopy() : NODES.objectNode());
                out.set("channel_area", remote.has("channel_area") ? remote.get("channel_area").deepCopy() : NODES.objectNode());
                return out;
            }
            default:
                return null;
        }
    }

    /** The app names remote types by number (1 AC, 2 TV, 3 STB) or by name. */
    static String irType(JsonNode node) {
        switch (node.asText("").toUpperCase()) {
            case "1":
            case "AC":
                return "AC";
            case "2":
            case "TV":
                return "TV";
            case "3":
            case "STB":
                return "STB";
            default:
                return node.asText("");
        }
    }

    private static String libKey(String type, String pp, String xh) {
        return type + "/" + pp + "/" + xh;
    }

    // ---------------------------------------------------------------- statistics, prices, upgrades, messages

    private ObjectNode stats(User user, String object, String method, ObjectNode args) {
        switch (method) {
            case "E_info_get": {
                List<String> sns = new ArrayList<>();
                ZoneOffset zone = zone(args, null);
                if (args.has("house_id")) {
                    House h = ownHouse(user, args.path("house_id").asInt());
                    h.banner.path("energy_conf").forEach(sn -> sns.add(sn.asText()));
                } else {
                    Device d = visibleDevice(user, args.path("sn").asText(""));
                    sns.add(d.sn);
                    zone = zone(args, d);
                }
                ObjectNode out = samples.sums(sns, "E", Samples.buckets(args, zone));
                double[] totals = samples.totals(sns, "E", zone);
                out.putObject("E_info").put("E_yday", (long) totals[0]).put("E_day7", (long) totals[1]).put("E_all", (long) totals[2]);
                return out;
            }
            case "other_info_get": {
                Device d = visibleDevice(user, args.path("sn").asText(""));
                List<Samples.Bucket> buckets = Samples.buckets(args, zone(args, d));
                ObjectNode out = NODES.objectNode();
                ArrayNode x = out.putArray("x");
                buckets.forEach(b -> x.add(b.label()));
                ArrayNode y = out.putArray("y");
                for (JsonNode key : args.path("keys")) {
                    y.add(samples.series(d.sn, key.asText(), buckets));
                    // Under the key itself: its highest value today and yesterday.
                    double[] highs = samples.highs(d.sn, key.asText(), zone(args, d));
                    out.putArray(key.asText()).add(highs[0]).add(highs[1]);
                }
                return out;
            }
            case "dev_trun_info_get": {
                Device d = visibleDevice(user, args.path("sn").asText(""));
                ZoneOffset zone = zone(args, d);
                ObjectNode out = samples.sums(List.of(d.sn), "TRUN", Samples.buckets(args, zone));
                // The running seconds per period stand under y.low, as every run-time chart reads them;
                // y.mid and y.high (KP1C1800's boiler time, KD5P602) from the samples under TRUN_MID / TRUN_HIGH.
                ObjectNode y = NODES.objectNode().set("low", out.get("y"));
                y.set("mid", samples.sums(List.of(d.sn), "TRUN_MID", Samples.buckets(args, zone)).get("y"));
                y.set("high", samples.sums(List.of(d.sn), "TRUN_HIGH", Samples.buckets(args, zone)).get("y"));
                out.set("y", y);
                double[] totals = samples.totals(List.of(d.sn), "TRUN", zone);
                ObjectNode trun = out.putObject("trun_info");
                trun.putArray("TRUN_yday").add((long) totals[0]);
                trun.putArray("TRUN_day7").add((long) totals[1]);
                trun.putArray("TRUN_all").add((long) totals[2]);
                return out;
            }
            case "clean_stats": {
                Device d = ownDevice(user, args.path("sn").asText(""));
                samples.clear(d.sn);
                return NODES.objectNode();
            }
            case "dev_timezone_set": {
                Device d = visibleDevice(user, args.path("sn").asText(""));
                d.zone = ZoneOffset.ofTotalSeconds(args.path("timezone").asInt(0) * 3600 + args.path("timezone_mins").asInt(0) * 60);
                d.state.put("time_zone", args.path("timezone").asInt(0)).put("time_zone_mins", args.path("timezone_mins").asInt(0));
                return NODES.objectNode();
            }
            case "dev_detail_info": {
                ObjectNode out = NODES.objectNode();
                ArrayNode list = out.putArray("info");
                for (JsonNode sn : args.path("devices")) {
                    Device d = devices.get(sn.asText());
                    if (d != null && canSee(user, d)) {
                        list.add(deviceNode(user, d));
                    }
                }
                return out;
            }
            case "dev_ssid_set": {
                Device d = visibleDevice(user, args.path("sn").asText(""));
                d.state.put("ssid", args.path("ssid").asText(""));
                return NODES.objectNode();
            }
            case "dev_ap_list_get": {
                // The access points the device last reported, kept in its state.
                Device d = visibleDevice(user, args.path("sn").asText(""));
                ObjectNode out = NODES.objectNode();
                out.set("ap_list", d.state.has("ap_list") ? d.state.get("ap_list").deepCopy() : NODES.arrayNode());
                return out;
            }
            case "xy_E_price_set": {
                Device d = visibleDevice(user, args.path("sn").asText(""));
                d.state.set("E_price", args.path("conf").deepCopy());
                return NODES.objectNode();
            }
            case "xy_E_price_get": {
                Device d = visibleDevice(user, args.path("sn").asText(""));
                // The price settings come back as the app stored them (normal_p, fgp_p, dev_addr...);
                // peak-valley prices and periods that the app set on the device come from its state.
                ObjectNode out = d.state.path("E_price").isObject() ? ((ObjectNode) d.state.get("E_price")).deepCopy() : NODES.objectNode();
                for (String key : new String[] {"fgp_p", "dev_addr"}) {
                    if (d.state.has(key)) {
                        out.set(key, d.state.get(key).deepCopy());
                    }
                }
                return out;
            }
            case "upgrade_check": {
                // Per device: 0 up to date, 1 newer firmware offered, 2 upgrading (started and not
                // yet reported back by the device with the new "fw").
                ObjectNode out = NODES.objectNode();
                ObjectNode info = out.putObject("info");
                for (JsonNode sn : args.path("devices")) {
                    Device d = devices.get(sn.asText());
                    if (d == null || !canSee(user, d)) {
                        continue;
                    }
                    ObjectNode offer = firmware.get(d.type);
                    String current = d.state.path("fw").asText("");
                    ObjectNode entry = info.putObject(d.sn).put("fw", current);
                    String target = d.state.path("upgrading_to").asText("");
                    if (!target.isEmpty() && !target.equals(current)) {
                        entry.put("upgrade_status", 2).put("upgrade_version", target);
                    } else if (offer != null && !offer.path("version").asText().equals(current)) {
                        entry.put("upgrade_status", 1).put("upgrade_version", offer.path("version").asText())
                                .put("upgrade_info", offer.path("info").asText()).put("upgrade_msg", offer.path("info").asText())
                                .put("upgrade_force", offer.path("force").asInt(2));
                    } else {
                        entry.put("upgrade_status", 0);
                    }
                }
                return out;
            }
            case "upgrade_start": {
                // The app asks again while it waits: per device, in the order asked, 2 while it
                // upgrades and 0 once it has reported the offered firmware as its "fw".
                ObjectNode out = NODES.objectNode();
                ArrayNode info = out.putArray("info");
                for (JsonNode sn : args.path("devices")) {
                    Device d = ownDevice(user, sn.asText());
                    ObjectNode offer = firmware.get(d.type);
                    if (offer == null) {
                        throw new UbusError(UbusError.DEVICE_PARAM_ERROR, "no firmware for this device");
                    }
                    boolean done = offer.path("version").asText().equals(d.state.path("fw").asText(""));
                    if (!done) {
                        d.state.put("upgrading_to", offer.path("version").asText());
                    }
                    info.addObject().put("sn", d.sn).put("upgrade_status", done ? 0 : 2);
                }
                return out;
            }
            case "dev_LW_clear_t_get": {
                Device d = visibleDevice(user, args.path("sn").asText(""));
                ObjectNode out = NODES.objectNode();
                for (String key : List.of("LW_time_H", "LW_time_M", "LW_time_L")) {
                    out.put(key, d.state.path(key).asLong(0));
                }
                return out;
            }
            case "kp11c4_get_msg": {
                // A gateway's messages: each account is handed the ones it has not fetched yet
                // (the app keeps them itself).
                Device d = visibleDevice(user, args.path("sn").asText(""));
                ObjectNode out = NODES.objectNode();
                ArrayNode list = out.putArray("info");
                d.messages.subList(d.messagesFetched.getOrDefault(user.id, 0), d.messages.size()).forEach(m -> list.add(m.deepCopy()));
                d.messagesFetched.put(user.id, d.messages.size());
                return out;
            }
            case "kd5p1_get_msg":
            case "get_err_msg": {
                Device d = visibleDevice(user, args.path("sn").asText(""));
                ObjectNode out = NODES.objectNode();
                ArrayNode list = out.putArray("info");
                d.messages.forEach(m -> list.add(m.deepCopy()));
                return out;
            }
            default:
                return null;
        }
    }

    private static ZoneOffset zone(JsonNode args, Device d) {
        if (args.has("timezone")) {
            return ZoneOffset.ofTotalSeconds(args.path("timezone").asInt(0) * 3600 + args.path("timezone_mins").asInt(0) * 60);
        }
        return d == null ? ZoneOffset.UTC : d.zone;
    }

    // ---------------------------------------------------------------- a device as ubus object

    /**
     * "set" stores what the app sends in the device's state (the device password must match) and
     * answers the new state;
     * "get" answers the keys the app names, or the whole state when it names none.
     */
    private ObjectNode deviceCall(User user, Device d, String method, ObjectNode args) {
        // A device that has reported in but has no owner yet shows its state to the app that has
        // just configured it, which waits for it to come online before binding it.
        if (!canSee(user, d) && !(d.owner == null && "get".equals(method))) {
            throw new UbusError(UbusError.ACCESS_DENIED, "device is not this user's");
        }
        switch (method) {
            case "set": {
                if (args.has("p_w") && !d.passwd.equals(args.path("p_w").asText())) {
                    throw new UbusError(UbusError.DEVICE_BAD_PASSWORD, "wrong device password");
                }
                ObjectNode sent = strip(args);
                if (sent.has("smart_cfg_index")) {
                    // A schedule's group list (smart_cfg), or one group's mask and slots
                    // (smart_cfg_dtl), is kept under its indexes; a group's mask heads its slots.
                    ObjectNode schedules = d.state.has("smart_cfgs") ? (ObjectNode) d.state.get("smart_cfgs") : d.state.putObject("smart_cfgs");
                    JsonNode list = sent.remove(sent.has("smart_cfg_dtl_index") ? "smart_cfg_dtl" : "smart_cfg");
                    schedules.set(scheduleKey(sent), list);
                    if (sent.has("smart_cfg_dtl_index") && list != null && list.size() > 0) {
                        String groups = String.valueOf(sent.path("smart_cfg_index").asInt());
                        ArrayNode masks = schedules.has(groups) ? (ArrayNode) schedules.get(groups) : schedules.putArray(groups);
                        int group = sent.path("smart_cfg_dtl_index").asInt();
                        while (masks.size() <= group) {
                            masks.add(0);
                        }
                        masks.set(group, list.get(0));
                    }
                    sent.remove(List.of("smart_cfg_index", "smart_cfg_dtl_index"));
                }
                d.state.setAll(sent);
                for (JsonNode set : d.state.path("subset_all")) {
                    // A device that reports its state in sets (the LED its channel's) applies
                    // what it is sent to them, and reports it there.
                    if (set.isObject()) {
                        ((ObjectNode) set).setAll(strip(sent, "subset_all"));
                    }
                }
                JsonNode sub = d.state.path("subdev_status").path(args.path("subdev_index").asInt(-1));
                if (sub.isObject()) {
                    // A gateway keeps what it is sent for a sub-device with that sub-device.
                    ((ObjectNode) sub).setAll(strip(args, "subdev_index"));
                }
                for (JsonNode each : d.state.path("subdev_status")) {
                    if (args.has("subdev_name") && each.path("IEEE_addr").asText().equals(args.path("IEEE_addr").asText())) {
                        // Named by its address, a gateway's sub-device takes that name.
                        ((ObjectNode) each).put("name", args.path("subdev_name").asText());
                    }
                }
                // The device answers with its state after the change; the screens show it as status.
                return d.state.deepCopy();
            }
            case "get": {
                ObjectNode asked = strip(args);
                if (asked.size() == 0) {
                    return d.state.deepCopy();
                }
                ObjectNode out = NODES.objectNode();
                if (asked.has("smart_cfg_index")) {
                    JsonNode kept = d.state.path("smart_cfgs").path(scheduleKey(asked));
                    out.set(asked.has("smart_cfg_dtl_index") ? "smart_cfg_dtl" : "smart_cfg", kept.isArray() ? kept.deepCopy() : NODES.arrayNode());
                    if (!asked.has("smart_cfg_dtl_index")) {
                        // And every group's mask and slots together.
                        ArrayNode all = out.putArray("smart_cfg_all");
                        for (int g = 0; g < kept.size(); g++) {
                            JsonNode group = d.state.path("smart_cfgs").path(scheduleKey(asked) + "/" + g);
                            all.add(group.isArray() ? group.deepCopy() : NODES.arrayNode());
                        }
                    }
                }
                Iterator<Map.Entry<String, JsonNode>> it = asked.fields();
                while (it.hasNext()) {
                    Map.Entry<String, JsonNode> e = it.next();
                    out.set(e.getKey(), d.state.has(e.getKey()) ? d.state.get(e.getKey()).deepCopy() : e.getValue());
                }
                if (asked.has("subdev_index") && d.state.has("subdev_status")) {
                    // A gateway answers with its sub-devices: index -1 all of them, else that one.
                    int index = asked.path("subdev_index").asInt(-1);
                    JsonNode all = d.state.get("subdev_status");
                    out.set("subdev_status", index < 0 ? all.deepCopy() : NODES.arrayNode().add(all.path(index).deepCopy()));
                    if ((asked.has("get_gjcs") || asked.has("get_ds")) && all.path(index).isObject()) {
                        // Asked for a sub-device's parameters or timers, it answers with what that
                        // sub-device holds.
                        out.setAll((ObjectNode) all.path(index).deepCopy());
                    }
                }
                return out;
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private User newUser(int type) {
        User u = new User();
        do {
            u.id = String.format("%010d", Math.abs(random.nextLong()) % 10_000_000_000L);
        } while (users.containsKey(u.id));
        u.type = type;
        users.put(u.id, u);
        // Every account starts with one house of its own, focused, where bound devices go.
        House h = new House();
        h.id = ids.getAndIncrement();
        h.owner = u.id;
        h.name = "My home";
        houses.put(h.id, h);
        u.focusedHouse = h.id;
        return u;
    }

    private ObjectNode login(User u) {
        String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(session, u.id);
        u.loginTime = System.currentTimeMillis() / 1000;
        return NODES.objectNode().put("user_id", u.id).put("session", session).put("user_name", u.name)
                .put("phone", u.phone).put("user_type", u.type).put("login_time", u.loginTime);
    }

    private void removeUser(User u) {
        users.remove(u.id);
        sessions.values().removeIf(u.id::equals);
        for (Device d : devices.values()) {
            d.sharedTo.remove(u.id);
            if (u.id.equals(d.owner)) {
                unbind(d);
            }
        }
        houses.values().removeIf(h -> h.owner.equals(u.id));
        groups.values().removeIf(g -> g.owner.equals(u.id));
        oneTouches.values().removeIf(s -> s.path("owner").asText().equals(u.id));
        intelAutos.values().removeIf(s -> s.path("owner").asText().equals(u.id));
    }

    private User findPhoneUser(String phone) {
        for (User u : users.values()) {
            if (u.type == PHONE_USER && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private ObjectNode userInfo(User user) {
        ObjectNode out = NODES.objectNode().put("user_id", user.id).put("user_name", user.name).put("phone", user.phone)
                .put("user_type", user.type).put("login_time", user.loginTime);
        ArrayNode list = out.putArray("devices");
        for (Device d : visibleDevices(user)) {
            list.add(deviceNode(user, d));
        }
        ArrayNode houseList = out.putArray("houses");
        for (House h : housesOf(user)) {
            houseList.add(houseNode(user, h));
        }
        return out;
    }

    /** A device as the app lists it: its last reported state, then who and where it is. */
    private ObjectNode deviceNode(User user, Device d) {
        ObjectNode node = d.state.deepCopy();
        node.remove("upgrading_to");
        node.put("sn", d.sn).put("type", d.type).put("subtype", d.subtype)
                .put("nickname", d.nickname).put("passwd", d.passwd)
                .put("is_authfrom", !user.id.equals(d.owner)).put("is_authto", user.id.equals(d.owner) && !d.sharedTo.isEmpty());
        if (d.uuid != null) {
            node.put("uid", d.uuid);
        }
        if (d.houseId != null && houses.containsKey(d.houseId)) {
            node.put("house_id", d.houseId).put("house_name", houses.get(d.houseId).name);
        }
        if (d.groupId != null && groups.containsKey(d.groupId)) {
            node.put("group_id", d.groupId).put("room_name", groups.get(d.groupId).name);
        }
        return node;
    }

    private ObjectNode houseNode(User user, House h) {
        ObjectNode node = NODES.objectNode().put("house_id", h.id).put("house_name", h.name)
                .put("is_focused", Integer.valueOf(h.id).equals(user.focusedHouse));
        ArrayNode groupList = node.putArray("groups");
        for (Group g : groups.values()) {
            if (g.houseId == h.id) {
                groupList.add(groupNode(g));
            }
        }
        ArrayNode deviceList = node.putArray("devices");
        for (Device d : devices.values()) {
            if (Integer.valueOf(h.id).equals(d.houseId)
                    || d.sharedTo.contains(user.id) && Integer.valueOf(h.id).equals(d.sharedHouse.get(user.id))) {
                deviceList.add(d.sn);
            }
        }
        return node;
    }

    private static ObjectNode groupNode(Group g) {
        ObjectNode node = NODES.objectNode().put("group_id", g.id).put("group_name", g.name).put("house_id", g.houseId)
                .put("g_type_num", g.type).put("g_subtype_num", g.subtype);
        ArrayNode list = node.putArray("dev_sn");
        g.devices.forEach(list::add);
        return node;
    }

    private List<House> housesOf(User user) {
        List<House> list = new ArrayList<>();
        for (House h : houses.values()) {
            if (h.owner.equals(user.id)) {
                list.add(h);
            }
        }
        return list;
    }

    private List<Device> visibleDevices(User user) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (canSee(user, d)) {
                list.add(d);
            }
        }
        return list;
    }

    private static boolean canSee(User user, Device d) {
        return user.id.equals(d.owner) || d.sharedTo.contains(user.id);
    }

    private Device visibleDevice(User user, String sn) {
        Device d = devices.get(sn);
        if (d == null) {
            throw new UbusError(UbusError.DEVICE_OFFLINE, "unknown device " + sn);
        }
        if (!canSee(user, d)) {
            throw new UbusError(UbusError.ACCESS_DENIED, "device is not this user's");
        }
        return d;
    }

    private Device ownDevice(User user, String sn) {
        Device d = visibleDevice(user, sn);
        if (!user.id.equals(d.owner)) {
            throw new UbusError(UbusError.ACCESS_DENIED, "device is only shared with this user");
        }
        return d;
    }

    private House ownHouse(User user, int id) {
        House h = houses.get(id);
        if (h == null || !h.owner.equals(user.id)) {
            throw new UbusError(UbusError.INVALID_PARAMS, "no house " + id);
        }
        return h;
    }

    private Group ownGroup(User user, int id) {
        Group g = groups.get(id);
        if (g == null || !g.owner.equals(user.id)) {
            throw new UbusError(UbusError.INVALID_PARAMS, "no room " + id);
        }
        return g;
    }

    /** A copy of the arguments without the fields every call carries and without the extra names. */
    /** "0" for schedule 0's group list, "0/2" for its group 2. */
    private static String scheduleKey(JsonNode args) {
        return args.path("smart_cfg_index").asInt() + (args.has("smart_cfg_dtl_index") ? "/" + args.path("smart_cfg_dtl_index").asInt() : "");
    }

    private static ObjectNode strip(ObjectNode args, String... extra) {
        ObjectNode copy = args.deepCopy();
        copy.remove(META);
        copy.remove(List.of(extra));
        return copy;
    }
}
