// Stand-in for the app's servers: the in-memory state behind every stand-in endpoint, seeded from data.json.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All state; callers hold the store's monitor while reading or changing it. */
public class Store {
    public static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();

    public static class User {
        public int id;
        public String user_key, user_name, nick_name, password, cellphone, sex_type, birthday, avatar_url, channel_id;
        public double height, begin_weight, latest_weight;
        public List<String> goals;
        public String sns_provider, sns_identity;
    }
    public static class Consultant {
        public int id, sender_id;
        public String name, avatar_url, good_at, introduction, identity_state, channel_id;
        public JsonArray certifications, stamps;
    }
    public static class Group { public int id; public String title, desc, image_url; public List<Integer> consultant_ids; }
    public static class Sku {
        public int id, service_group_id, consultant_id, terms, term_type, min_terms, max_terms, state;
        public String name, base_price, description;
    }
    public static class Product {
        public int id, state, carriage_method, parent_id;
        public String type, title, description, sku, born_place, weight, market_price, base_price, unit_name, carriage_text;
        public List<String> tags, photos;
        public JsonArray specs;
        public List<Integer> spec_product_ids;
        public boolean cross_border;
    }
    public static class CartItem { public int product_id, quantity; public String sale_code; }
    public static class Address {
        public int id, user_id;
        public String real_name, cellphone, province, city, district, street;
        @SerializedName("default") public boolean isDefault;
    }
    public static class IdCard { public int user_id; public String name, id_no, photo_a, photo_b; }
    public static class Message {
        public int id, talk_id, sender_id, message_type;
        public long at;
        public JsonObject content;
    }
    public static class RobotState { public String flow; public int step, question_id; public JsonObject answers = new JsonObject(); }
    public static class Talk {
        public int id, talk_type, user_id, consultant_id, last_read_id;
        public boolean hidden;
        public RobotState robot;
        public List<Message> messages = new ArrayList<>();
    }
    public static class Service {
        public int id, user_id, consultant_id, sku_id, days, stage_prep_id, order_id;
        public long start;
        public String service_code;
    }
    public static class StagePrep { public int id, user_id, consultant_id, duration; public String service_code, state = "pending"; }
    public static class Shipment {
        public int id, state;
        public String shipment_corp, shipment_corp_text, shipment_no, state_text, url, sent_at;
        public JsonArray items;
    }
    public static class Order {
        public int id, user_id, state, sku_id;
        public String type, order_no, note, created_at, paid_at, paid_price, pay_type;
        public JsonObject detail;
        public List<Shipment> shipments = new ArrayList<>();
    }
    public static class Weight { public int user_id; public String weight, record_on; }
    public static class Collect { public int user_id, message_id; public long at; }
    public static class LikedConsultant { public int user_id, consultant_id; public long at; }
    public static class Code { public String phone, code, purpose, token; public int user_id; public boolean verified; public long at; }
    public static class Upload { public String content_type; public byte[] bytes; }
    public static class Payment { public int order_id; public String pay_type, pay_string; public long at; }
    public static class Push { public String channel; public JsonObject frame; }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new LinkedHashMap<>();
    public final Map<Integer, Consultant> consultants = new LinkedHashMap<>();
    public final Map<Integer, Group> groups = new LinkedHashMap<>();
    public final Map<Integer, Sku> skus = new LinkedHashMap<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    public final Map<Integer, List<CartItem>> carts = new LinkedHashMap<>();
    public final List<Address> addresses = new ArrayList<>();
    public final Map<Integer, IdCard> idCards = new LinkedHashMap<>();
    public final Map<Integer, Talk> talks = new LinkedHashMap<>();
    public final List<Service> services = new ArrayList<>();
    public final Map<Integer, StagePrep> stagePreps = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<Weight> weights = new ArrayList<>();
    public final List<Collect> collects = new ArrayList<>();
    public final List<LikedConsultant> liked = new ArrayList<>();
    public final List<Code> codes = new ArrayList<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    public final List<Payment> payments = new ArrayList<>();
    public final List<Push> pushes = new ArrayList<>();
    public JsonObject robot, carriage, regions, appUpdate, passport;
    public JsonArray banners, robotFlows;
    private int nextId = 1000;

    public synchronized int newId() { return ++nextId; }

    static String random(int hexChars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexChars) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    static String time(long at) { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(at)); }
    static String day(long at) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(at)); }
    static String money(double v) { return String.format("%.2f", v); }

    /** Loads data.json from the classpath; ids in the seed are kept, new ones start above them. */
    static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            JsonObject d = new JsonParser().parse(in).getAsJsonObject();
            Store s = new Store();
            long now = System.currentTimeMillis();
            for (User u : list(d, "users", User[].class)) s.addUser(u);
            for (Consultant c : list(d, "consultants", Consultant[].class)) { c.channel_id = "c-" + random(24); s.consultants.put(c.id, c); }
            for (Group g : list(d, "groups", Group[].class)) s.groups.put(g.id, g);
            for (Sku k : list(d, "service_skus", Sku[].class)) s.skus.put(k.id, k);
            for (Product p : list(d, "products", Product[].class)) s.products.put(p.id, p);
            s.addresses.addAll(list(d, "addresses", Address[].class));
            for (StagePrep p : list(d, "stage_preps", StagePrep[].class)) s.stagePreps.put(p.id, p);
            s.robot = d.getAsJsonObject("robot");
            s.carriage = d.getAsJsonObject("carriage");
            s.regions = d.getAsJsonObject("regions");
            s.appUpdate = d.getAsJsonObject("app_update");
            s.passport = d.getAsJsonObject("passport");
            s.banners = d.getAsJsonArray("banners");
            s.robotFlows = d.getAsJsonArray("robot_flows");
            for (JsonElement e : d.getAsJsonArray("services")) {
                JsonObject o = e.getAsJsonObject();
                Service v = GSON.fromJson(o, Service.class);
                v.start = now - o.get("days_ago").getAsLong() * 86400000L;
                s.services.add(v);
            }
            for (JsonElement e : d.getAsJsonArray("talks")) {
                JsonObject o = e.getAsJsonObject();
                Talk t = GSON.fromJson(o, Talk.class);
                t.messages = new ArrayList<>();
                s.talks.put(t.id, t);
                for (JsonElement m : o.getAsJsonArray("messages")) {
                    JsonObject mo = m.getAsJsonObject();
                    String from = mo.get("from").getAsString();
                    int sender = from.equals("user") ? t.user_id : from.equals("robot") ? s.robot.get("sender_id").getAsInt()
                            : s.consultants.get(t.consultant_id).sender_id;
                    Message msg = s.addMessage(t, sender, mo.get("message_type").getAsInt(), mo.getAsJsonObject("content"));
                    msg.at = now - mo.get("minutes_ago").getAsLong() * 60000L;
                }
                if (o.has("read_all") && o.get("read_all").getAsBoolean() && !t.messages.isEmpty())
                    t.last_read_id = t.messages.get(t.messages.size() - 1).id;
            }
            for (User u : s.users.values()) s.robotTalk(u);
            for (JsonElement e : d.getAsJsonArray("weights")) {
                JsonObject o = e.getAsJsonObject();
                Weight w = new Weight();
                w.user_id = o.get("user_id").getAsInt();
                w.weight = o.get("weight").getAsString();
                w.record_on = day(now - o.get("days_ago").getAsLong() * 86400000L);
                s.weights.add(w);
            }
            for (JsonElement e : d.getAsJsonArray("consultant_collections")) {
                LikedConsultant l = GSON.fromJson(e, LikedConsultant.class);
                l.at = now;
                s.liked.add(l);
            }
            for (JsonElement e : d.getAsJsonArray("collect_messages")) {
                JsonObject o = e.getAsJsonObject();
                Talk t = s.talks.get(o.get("talk_id").getAsInt());
                Collect c = new Collect();
                c.user_id = t.user_id;
                c.message_id = t.messages.get(o.get("index").getAsInt()).id;
                c.at = now;
                s.collects.add(c);
            }
            s.seedImages(d);
            s.seedOrders = d.getAsJsonArray("orders");
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot load standin/server/data.json", e);
        }
    }

    JsonArray seedOrders;

    private static <T> List<T> list(JsonObject d, String key, Class<T[]> type) {
        List<T> out = new ArrayList<>();
        for (T t : GSON.fromJson(d.get(key), type)) out.add(t);
        return out;
    }

    /** Seed pictures are generated as small PNGs so every image URL in the data answers on the CDN. */
    private void seedImages(JsonObject d) throws Exception {
        for (JsonElement e : d.getAsJsonArray("images")) {
            String key = e.getAsString();
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(key.hashCode() & 0xffffff));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            Upload u = new Upload();
            u.content_type = "image/png";
            u.bytes = out.toByteArray();
            uploads.put(key, u);
        }
    }

    void addUser(User u) {
        if (u.user_key == null) u.user_key = "uk-" + random(16);
        u.channel_id = "u-" + random(24);
        users.put(u.id, u);
        if (u.id > nextId) nextId = u.id;
    }

    User newUser() {
        User u = new User();
        u.id = newId();
        addUser(u);
        robotTalk(u);
        return u;
    }

    String login(User u) {
        String token = random(32);
        tokens.put(token, u.id);
        return token;
    }

    User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : users.values()) if (phone.equals(u.cellphone)) return u;
        return null;
    }

    Talk robotTalk(User u) {
        for (Talk t : talks.values()) if (t.user_id == u.id && t.talk_type == 4) return t;
        Talk t = new Talk();
        t.id = newId();
        t.talk_type = 4;
        t.user_id = u.id;
        talks.put(t.id, t);
        return t;
    }

    Message addMessage(Talk t, int senderId, int type, JsonObject content) {
        Message m = new Message();
        m.id = newId();
        m.talk_id = t.id;
        m.sender_id = senderId;
        m.message_type = type;
        m.content = content;
        m.at = System.currentTimeMillis();
        t.messages.add(m);
        t.hidden = false;
        return m;
    }

    Message message(int id) {
        for (Talk t : talks.values()) for (Message m : t.messages) if (m.id == id) return m;
        return null;
    }

    /** The service of a user with a consultant that ends last, or null. */
    Service service(int userId, int consultantId) {
        Service found = null;
        for (Service s : services) if (s.user_id == userId && s.consultant_id == consultantId && (found == null || end(s) >= end(found))) found = s;
        return found;
    }

    static long end(Service s) { return s.start + s.days * 86400000L; }

    /** A new service period; it follows on from a running one with the same consultant. */
    Service addService(int userId, int consultantId, int days, String code) {
        Service running = service(userId, consultantId);
        Service sv = new Service();
        sv.id = newId();
        sv.user_id = userId;
        sv.consultant_id = consultantId;
        sv.days = days;
        sv.service_code = code;
        sv.start = Math.max(System.currentTimeMillis(), running == null ? 0 : end(running));
        services.add(sv);
        return sv;
    }

    static int remainDays(Service s) {
        return (int) Math.max(0, Math.ceil((end(s) - System.currentTimeMillis()) / 86400000.0));
    }

    static String period(Service s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
        return f.format(new Date(s.start)) + "-" + f.format(new Date(end(s)));
    }

    List<Weight> weightsOf(int userId) {
        List<Weight> out = new ArrayList<>();
        for (Weight w : weights) if (w.user_id == userId) out.add(w);
        out.sort((a, b) -> b.record_on.compareTo(a.record_on));
        return out;
    }
}
