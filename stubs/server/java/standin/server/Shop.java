// Stand-in for the app's servers: products, carts, orders, payments (left unpaid), shipments, addresses, ID cards, regions and service SKUs on the nicex host.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import static standin.server.Req.fail;
import static standin.server.Req.num;
import static standin.server.Req.obj;
import static standin.server.Req.str;

final class Shop {
    private static final String[] PRODUCT_STATES = {"", "未上架", "在售中", "已售罄", "已下架"};
    private static final String[] ORDER_STATES = {"", "待付款", "已付款", "已发货", "部分发货", "已过期", "已取消", "已关闭", "已退款", "已完成"};
    private final StandInServer srv;
    private final Store s;

    Shop(StandInServer srv) {
        this.srv = srv;
        this.s = srv.store();
    }

    MockResponse handle(Req r) {
        if (r.is("GET", "/api/v1/products/*")) return Req.ok(obj("product", product(productOf(r.arg(0)), true)));
        if (r.is("GET", "/api/v1/products/*/detail.html")) return productPage(productOf(r.arg(0)));
        if (r.is("GET", "/webapp/products/*")) {
            for (Store.Product p : s.products.values()) if (r.args.get(0).equals(p.sku)) return productPage(p);
            return Req.html("商品不存在", "<p>商品不存在</p>").setResponseCode(404);
        }
        if (r.is("GET", "/api/v1/service_groups")) {
            JsonArray a = new JsonArray();
            for (Store.Group g : s.groups.values()) a.add(group(g));
            return Req.ok(obj("service_groups", a));
        }
        if (r.is("GET", "/api/v1/service_groups/*/service_skus")) {
            Store.Group g = s.groups.get(r.arg(0));
            if (g == null) throw fail(404, "服务组不存在");
            JsonObject o = group(g);
            JsonArray a = new JsonArray();
            for (Store.Sku k : s.skus.values()) if (k.service_group_id == g.id) a.add(sku(k));
            o.add("service_skus", a);
            return Req.ok(o);
        }
        if (r.is("GET", "/api/v1/service_skus/*")) return Req.ok(obj("service_sku", sku(skuOf(r.arg(0)))));
        if (r.is("GET", "/webapp/service_skus/*")) {
            Store.Sku k = skuOf(r.arg(0));
            return Req.html(k.name, "<h1>" + Req.esc(k.name) + "</h1><p>¥" + k.base_price + " / " + k.terms + termText(k.term_type) + "</p><p>"
                    + Req.esc(k.description) + "</p><p>" + (k.state == 1 ? "在售" : "已下架") + "</p>");
        }
        if (r.is("GET", "/api/v1/regions/more")) return Req.ok(obj("timestamp", str(s.regions, "timestamp"), "data", s.regions.get("data").toString()));
        if (r.path.startsWith("/api/v1/carts")) return cart(r, srv.auth(r));
        if (r.path.startsWith("/api/v1/shipment_addresses")) return addresses(r, srv.auth(r));
        if (r.path.startsWith("/api/v1/id_cards")) return idCards(r, srv.auth(r));
        if (r.is("POST", "/api/v1/product_orders/preview")) {
            Store.User u = srv.auth(r);
            JsonObject order = Req.need(r.json(), "order");
            Quote q = quote(u, str(order, "province"), order.getAsJsonArray("items"));
            double freeOver = s.carriage.get("free_over").getAsDouble();
            JsonObject p = obj("need_id_card", q.needIdCard, "products_price", Store.money(q.products), "carriage", Store.money(q.carriage),
                    "discount", Store.money(0), "paid_price", Store.money(q.products + q.carriage),
                    "id_card", s.idCards.containsKey(u.id) ? idCard(s.idCards.get(u.id)) : null,
                    "consume_more", Store.money(q.carriage > 0 ? Math.max(0, freeOver - q.products) : 0));
            return Req.ok(obj("success", 1, "preview", p));
        }
        if (r.is("POST", "/api/v1/product_orders")) return orderId(productOrder(srv.auth(r), Req.need(r.json(), "order")));
        if (r.is("GET", "/api/v1/product_orders/*/shipments")) {
            Store.Order o = orderOf(r, srv.auth(r));
            JsonArray a = new JsonArray();
            for (Store.Shipment sh : o.shipments) a.add(Store.GSON.toJsonTree(sh));
            return Req.ok(obj("shipments", a));
        }
        if (r.is("POST", "/api/v1/service_orders")) return orderId(serviceOrder(srv.auth(r), r.json()));
        if (r.is("GET", "/api/v1/orders")) {
            Store.User u = srv.auth(r);
            int group = r.queryInt("group", 0);
            List<Store.Order> mine = new ArrayList<>();
            for (Store.Order o : s.orders.values()) if (o.user_id == u.id && inGroup(o.state, group)) mine.add(0, o);
            int[] paging = Chat.paging(r, mine.size());
            JsonArray a = new JsonArray();
            for (int i = paging[2]; i < paging[3]; i++) a.add(order(mine.get(i)));
            return Req.ok(Chat.pageJson(paging, "orders", a));
        }
        if (r.is("GET", "/api/v1/orders/*")) return Req.ok(obj("order", order(orderOf(r, srv.auth(r)))));
        if (r.is("POST", "/api/v1/orders/*/cancel")) {
            Store.Order o = orderOf(r, srv.auth(r));
            if (o.state != 1) throw fail(409, "订单" + ORDER_STATES[o.state] + "，不能取消");
            o.state = 6;
            return Req.ok();
        }
        if (r.is("POST", "/api/v1/payments")) return payment(srv.auth(r), r.json());
        return StandInServer.notFound(r);
    }

    // ---- products and service SKUs ----

    private Store.Product productOf(int id) {
        Store.Product p = s.products.get(id);
        if (p == null) throw fail(404, "商品不存在");
        return p;
    }

    private JsonObject product(Store.Product p, boolean withSpecs) {
        JsonObject o = Store.GSON.toJsonTree(p).getAsJsonObject();
        o.remove("spec_product_ids");
        o.remove("parent_id");
        o.addProperty("state_text", PRODUCT_STATES[p.state]);
        o.addProperty("photo_url", p.photos.isEmpty() ? null : p.photos.get(0));
        if (withSpecs && p.spec_product_ids != null) {
            JsonArray a = new JsonArray();
            for (int id : p.spec_product_ids) a.add(product(s.products.get(id), false));
            o.add("spec_products", a);
        }
        return o;
    }

    private MockResponse productPage(Store.Product p) {
        StringBuilder b = new StringBuilder("<h1>" + Req.esc(p.title) + "</h1><p>¥" + p.base_price + " / " + Req.esc(p.unit_name) + "（" + PRODUCT_STATES[p.state] + "）</p><p>" + Req.esc(p.description) + "</p>");
        if (p.born_place != null) b.append("<p>产地：").append(Req.esc(p.born_place)).append("</p>");
        for (String photo : p.photos) b.append("<img src=\"").append(Req.esc(photo)).append("\">");
        return Req.html(p.title, b.toString());
    }

    private static JsonObject group(Store.Group g) { return obj("id", g.id, "name", g.title, "image_url", g.image_url); }

    private Store.Sku skuOf(int id) {
        Store.Sku k = s.skus.get(id);
        if (k == null) throw fail(404, "服务不存在");
        return k;
    }

    static String termText(int termType) { return termType == 1 ? "周" : termType == 2 ? "月" : "次"; }

    private static int termDays(int termType) { return termType == 1 ? 7 : termType == 2 ? 30 : 7; }

    private JsonObject sku(Store.Sku k) {
        JsonObject o = Store.GSON.toJsonTree(k).getAsJsonObject();
        o.addProperty("service_group_name", s.groups.get(k.service_group_id).title);
        o.addProperty("term_type_text", termText(k.term_type));
        o.add("consultant", Chat.consultant(s.consultants.get(k.consultant_id)));
        return o;
    }

    // ---- cart ----

    private MockResponse cart(Req r, Store.User u) {
        List<Store.CartItem> cart = s.carts.computeIfAbsent(u.id, k -> new ArrayList<>());
        Map<String, String> form = r.isForm() ? r.form() : null;
        if (r.is("GET", "/api/v1/carts")) return cartReply(cart, false);
        if (r.is("POST", "/api/v1/carts") && form == null && r.json().has("items")) {
            for (Store.CartItem add : items(r.json().getAsJsonArray("items"))) {
                Store.CartItem have = find(cart, add.product_id);
                if (have == null) cart.add(add);
                else {
                    have.quantity = Math.min(99, have.quantity + add.quantity);
                    if (add.sale_code != null) have.sale_code = add.sale_code;
                }
            }
            return cartReply(cart, true);
        }
        if (r.is("POST", "/api/v1/carts")) {
            List<Integer> ids = form != null ? ids(form.get("product_ids")) : ids(r.json().has("product_ids") ? r.json().get("product_ids").toString() : null);
            for (int id : ids) if (find(cart, id) == null) throw fail(404, "购物车里没有商品 " + id);
            cart.removeIf(i -> ids.contains(i.product_id));
            return cartReply(cart, false);
        }
        if (r.is("POST", "/api/v1/carts/remove")) {
            Store.CartItem i = find(cart, intField(r, form, "product_id"));
            if (i == null) throw fail(404, "购物车里没有这个商品");
            cart.remove(i);
            return cartReply(cart, false);
        }
        if (r.is("POST", "/api/v1/carts/modify")) {
            Store.CartItem i = find(cart, intField(r, form, "product_id"));
            if (i == null) throw fail(404, "购物车里没有这个商品");
            int q = intField(r, form, "quantity");
            if (q < 1 || q > 99) throw fail(422, "数量应在 1 到 99 之间");
            i.quantity = q;
            return cartReply(cart, false);
        }
        if (r.is("POST", "/api/v1/carts/clear")) {
            cart.clear();
            return cartReply(cart, false);
        }
        return StandInServer.notFound(r);
    }

    private static int intField(Req r, Map<String, String> form, String key) {
        try {
            return form != null ? Integer.parseInt(form.get(key)) : r.json().get(key).getAsInt();
        } catch (RuntimeException e) {
            throw fail(422, "缺少 " + key);
        }
    }

    /** Accepts "[1,2]", "1,2" or "1 2"; anything else (such as a RequestBody's toString) is refused. */
    private static List<Integer> ids(String raw) {
        List<Integer> out = new ArrayList<>();
        String t = raw == null ? "" : raw.replaceAll("[\\[\\]\\s]+", ",");
        for (String p : t.split(",")) {
            if (p.isEmpty()) continue;
            try { out.add(Integer.parseInt(p)); } catch (NumberFormatException e) { throw fail(422, "product_ids 无法识别: " + raw); }
        }
        if (out.isEmpty()) throw fail(422, "product_ids 为空");
        return out;
    }

    private static Store.CartItem find(List<Store.CartItem> cart, int productId) {
        for (Store.CartItem i : cart) if (i.product_id == productId) return i;
        return null;
    }

    /** Parses {product_id, quantity, sale_code} rows; each must be an on-sale product that is not a spec parent. */
    private List<Store.CartItem> items(JsonArray rows) {
        if (rows == null || rows.size() == 0) throw fail(422, "没有选择商品");
        List<Store.CartItem> out = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            Store.CartItem i = new Store.CartItem();
            i.product_id = num(o, "product_id", 0);
            i.quantity = num(o, "quantity", 1);
            i.sale_code = str(o, "sale_code");
            Store.Product p = productOf(i.product_id);
            if ("SpecProduct".equals(p.type)) throw fail(422, "请选择「" + p.title + "」的规格");
            if (p.state != 2) throw fail(422, "「" + p.title + "」" + PRODUCT_STATES[p.state]);
            if (i.quantity < 1 || i.quantity > 99) throw fail(422, "数量应在 1 到 99 之间");
            Store.CartItem same = find(out, i.product_id);
            if (same != null) same.quantity += i.quantity;
            else out.add(i);
        }
        return out;
    }

    private JsonObject cartLine(Store.CartItem i) {
        Store.Product p = s.products.get(i.product_id);
        return obj("product_id", p.id, "title", p.title, "quantity", i.quantity, "sum_price", Store.money(Double.parseDouble(p.base_price) * i.quantity),
                "sale_code", i.sale_code, "base_price", p.base_price, "unit_name", p.unit_name, "photo_url", p.photos.isEmpty() ? null : p.photos.get(0));
    }

    private MockResponse cartReply(List<Store.CartItem> cart, boolean success) {
        JsonArray a = new JsonArray();
        int total = 0;
        double price = 0;
        for (Store.CartItem i : cart) {
            a.add(cartLine(i));
            total += i.quantity;
            price += Double.parseDouble(s.products.get(i.product_id).base_price) * i.quantity;
        }
        JsonObject o = obj("cart", obj("total", total, "products_price", Store.money(price), "items", a));
        if (success) o.addProperty("success", 1);
        return Req.ok(o);
    }

    // ---- orders ----

    private static final class Quote { List<Store.CartItem> items; double products, carriage; boolean needIdCard; }

    private Quote quote(Store.User u, String province, JsonArray rows) {
        Quote q = new Quote();
        q.items = items(rows);
        boolean allFree = true;
        for (Store.CartItem i : q.items) {
            Store.Product p = s.products.get(i.product_id);
            q.products += Double.parseDouble(p.base_price) * i.quantity;
            q.needIdCard |= p.cross_border;
            allFree &= p.carriage_method == 0;
        }
        boolean remote = false;
        for (JsonElement e : s.carriage.getAsJsonArray("remote_provinces")) remote |= e.getAsString().equals(province);
        if (!allFree && q.products < s.carriage.get("free_over").getAsDouble())
            q.carriage = s.carriage.get(remote ? "remote" : "base").getAsDouble();
        return q;
    }

    private Store.Order productOrder(Store.User u, JsonObject b) {
        String province = Req.needStr(b, "province"), city = Req.needStr(b, "city");
        checkRegion(province, city, str(b, "district"));
        String phone = Req.needStr(b, "cellphone");
        if (!phone.matches("1\\d{10}")) throw fail(422, "收件人手机号格式不正确");
        Quote q = quote(u, province, b.getAsJsonArray("items"));
        if (q.needIdCard && !s.idCards.containsKey(u.id)) throw fail(422, "请先上传身份证信息");
        JsonArray lines = new JsonArray();
        for (Store.CartItem i : q.items) lines.add(cartLine(i));
        JsonObject d = obj("real_name", Req.needStr(b, "real_name"), "cellphone", phone, "province", province, "city", city, "district", str(b, "district"),
                "street", Req.needStr(b, "street"), "products_price", Store.money(q.products), "carriage", Store.money(q.carriage), "discount", Store.money(0), "items", lines);
        Store.Order o = newOrder(u, "ProductOrder", str(b, "note"), q.products + q.carriage);
        o.detail = d;
        List<Store.CartItem> cart = s.carts.get(u.id);
        if (cart != null) for (Store.CartItem i : q.items) cart.removeIf(c -> c.product_id == i.product_id);
        return o;
    }

    private Store.Order serviceOrder(Store.User u, JsonObject b) {
        Store.Sku k = skuOf(num(b, "service_sku_id", 0));
        if (k.state != 1) throw fail(422, "「" + k.name + "」已下架");
        if (num(b, "term_type", k.term_type) != k.term_type) throw fail(422, "服务周期不匹配");
        int qty = num(b, "quantity", 1);
        if (qty < k.min_terms || qty > k.max_terms) throw fail(422, "购买数量应在 " + k.min_terms + " 到 " + k.max_terms + " 之间");
        double sum = Double.parseDouble(k.base_price) * qty;
        Store.Order o = newOrder(u, "ServiceOrder", str(b, "note"), sum);
        o.sku_id = k.id;
        o.detail = obj("term_type", k.term_type, "term_type_text", termText(k.term_type), "base_price", k.base_price, "sum_price", Store.money(sum),
                "quantity", qty, "service_sku", sku(k));
        return o;
    }

    private Store.Order newOrder(Store.User u, String type, String note, double paid) {
        Store.Order o = new Store.Order();
        o.id = s.newId();
        o.user_id = u.id;
        o.type = type;
        o.state = 1;
        o.note = note;
        long now = System.currentTimeMillis();
        o.created_at = Store.time(now);
        o.order_no = Store.day(now).replace("-", "") + String.format("%08d", o.id);
        o.paid_price = Store.money(paid);
        s.orders.put(o.id, o);
        return o;
    }

    private static MockResponse orderId(Store.Order o) { return Req.ok(obj("order_id", o.id)); }

    private static boolean inGroup(int state, int group) {
        switch (group) {
            case 1: return state == 1;
            case 2: return state == 2;
            case 3: return state == 3 || state == 4;
            case 4: return state >= 5;
            default: return true;
        }
    }

    private Store.Order orderOf(Req r, Store.User u) {
        Store.Order o = s.orders.get(r.arg(0));
        if (o == null || o.user_id != u.id) throw fail(404, "订单不存在");
        return o;
    }

    private JsonObject order(Store.Order o) {
        JsonObject d = Req.copy(o.detail);
        if (o.type.equals("ServiceOrder")) {
            int talk = 0;
            for (Store.Talk t : s.talks.values()) if (t.user_id == o.user_id && t.talk_type != 4 && t.consultant_id == s.skus.get(o.sku_id).consultant_id) talk = t.id;
            d.addProperty("talk_id", talk);
        }
        return obj("id", o.id, "type", o.type, "state", o.state, "state_text", ORDER_STATES[o.state], "order_no", o.order_no, "note", o.note,
                "paid_at", o.paid_at, "created_at", o.created_at, "paid_price", o.paid_price, "detail", d);
    }

    /** Opens a payment with the billing service; the order itself stays unpaid until billing reports back (markPaid). */
    private MockResponse payment(Store.User u, JsonObject b) {
        String type = str(b, "pay_type");
        if (!"alipay".equals(type) && !"weixin".equals(type)) throw fail(422, "不支持的支付方式");
        Store.Order o = s.orders.get(num(b, "order_id", 0));
        if (o == null || o.user_id != u.id) throw fail(404, "订单不存在");
        if (o.state != 1) throw fail(409, "订单" + ORDER_STATES[o.state] + "，不能支付");
        long now = System.currentTimeMillis();
        String nonce = Store.random(16), pay;
        if (type.equals("alipay")) {
            JsonObject biz = obj("out_trade_no", o.order_no, "total_amount", o.paid_price,
                    "subject", o.type.equals("ServiceOrder") ? o.detail.getAsJsonObject("service_sku").get("name").getAsString() : "商品订单 " + o.order_no);
            pay = "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + enc(Store.time(now)) + "&biz_content=" + enc(biz.toString());
            // The sign is the hex SHA-256 of the parameter string with a random nonce appended,
            // and that nonce is never sent. Alipay's own app-pay strings are instead signed with
            // the merchant's private RSA key over the sorted parameters and carry a sign_type, so
            // this string only matches Alipay's outward shape.
            pay += "&sign=" + sha(pay + nonce);
        } else {
            JsonObject w = obj("appid", "standin", "partnerid", "standin", "prepayid", "wx" + Store.random(24), "noncestr", nonce,
                    "timestamp", String.valueOf(now / 1000), "package", "Sign=WXPay");
            // The sign here is the first 32 hex characters of the SHA-256 of the JSON text,
            // upper-cased. WeChat Pay signs the sorted key=value pairs together with the merchant
            // key (MD5 or HMAC-SHA256), so only the length and letter case match a real one.
            w.addProperty("sign", sha(w.toString()).substring(0, 32).toUpperCase());
            pay = w.toString();
        }
        o.pay_type = type;
        Store.Payment p = new Store.Payment();
        p.order_id = o.id;
        p.pay_type = type;
        p.pay_string = pay;
        p.at = now;
        s.payments.add(p);
        return Req.ok(obj("pay_string", pay));
    }

    private static String enc(String v) {
        try { return URLEncoder.encode(v, "UTF-8"); } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    private static String sha(String v) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void markPaid(int orderId) {
        Store.Order o = s.orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (o.state != 1) throw new IllegalStateException("order " + orderId + " is " + ORDER_STATES[o.state]);
        o.paid_at = Store.time(System.currentTimeMillis());
        if (o.type.equals("ProductOrder")) {
            o.state = 2;
            return;
        }
        o.state = 9;
        Store.Sku k = s.skus.get(o.sku_id);
        Store.User u = s.users.get(o.user_id);
        Store.Service sv = s.addService(u.id, k.consultant_id, o.detail.get("quantity").getAsInt() * k.terms * termDays(k.term_type), o.order_no);
        sv.sku_id = k.id;
        sv.order_id = o.id;
        Store.Consultant c = s.consultants.get(k.consultant_id);
        Chat chat = srv.chat();
        Store.Talk t = chat.consultantTalk(u, c);
        Store.Message m = chat.text(t, c.sender_id, "感谢购买「" + k.name + "」，服务期 " + Store.period(sv) + "，共 " + sv.days + " 天。");
        srv.push(u.channel_id, chat.frame(m));
    }

    void ship(int orderId, String corpText, String no) {
        Store.Order o = s.orders.get(orderId);
        if (o == null || !o.type.equals("ProductOrder")) throw new IllegalArgumentException("no product order " + orderId);
        if (o.state != 2) throw new IllegalStateException("order " + orderId + " is " + ORDER_STATES[o.state]);
        Store.Shipment sh = new Store.Shipment();
        sh.id = s.newId();
        sh.state = 1;
        sh.state_text = "运输中";
        sh.shipment_corp = corpText;
        sh.shipment_corp_text = corpText;
        sh.shipment_no = no;
        sh.sent_at = Store.time(System.currentTimeMillis());
        sh.items = Req.copy(o.detail.getAsJsonArray("items"));
        o.shipments.add(sh);
        o.state = 3;
    }

    /** Seed orders go through the same checks as the app's own, then take the seeded state. */
    void seedOrders() {
        for (JsonElement e : s.seedOrders) {
            JsonObject d = e.getAsJsonObject();
            Store.User u = s.users.get(d.get("user_id").getAsInt());
            Store.Order o = d.has("service_sku_id") ? serviceOrder(u, d) : productOrder(u, d);
            long at = System.currentTimeMillis() - d.get("days_ago").getAsLong() * 86400000L;
            o.created_at = Store.time(at);
            int state = d.get("state").getAsInt();
            if (state >= 2 && state != 6) markPaid(o.id);
            if (d.has("shipment")) {
                JsonObject sh = d.getAsJsonObject("shipment");
                ship(o.id, sh.get("corp").getAsString(), sh.get("no").getAsString());
            }
            o.state = state;
        }
    }

    // ---- addresses, regions, ID cards ----

    private MockResponse addresses(Req r, Store.User u) {
        if (r.is("GET", "/api/v1/shipment_addresses")) {
            JsonArray a = new JsonArray();
            for (Store.Address x : s.addresses) if (x.user_id == u.id && x.isDefault) a.add(address(x));
            for (Store.Address x : s.addresses) if (x.user_id == u.id && !x.isDefault) a.add(address(x));
            return Req.ok(obj("addresses", a));
        }
        if (r.is("POST", "/api/v1/shipment_addresses")) {
            Store.Address x = new Store.Address();
            x.id = s.newId();
            x.user_id = u.id;
            fill(x, r.json());
            boolean first = true;
            for (Store.Address y : s.addresses) first &= y.user_id != u.id;
            s.addresses.add(x);
            if (first || x.isDefault) makeDefault(x);
            return addressReply(x);
        }
        if (r.is("PUT", "/api/v1/shipment_addresses/*")) {
            Store.Address x = addressOf(r, u);
            fill(x, r.json());
            if (x.isDefault) makeDefault(x);
            return Req.ok();
        }
        if (r.is("DELETE", "/api/v1/shipment_addresses/*")) {
            Store.Address x = addressOf(r, u);
            s.addresses.remove(x);
            if (x.isDefault) for (Store.Address y : s.addresses) if (y.user_id == u.id) { makeDefault(y); break; }
            return Req.ok();
        }
        if (r.is("POST", "/api/v1/shipment_addresses/*/default")) {
            Store.Address x = addressOf(r, u);
            makeDefault(x);
            return addressReply(x);
        }
        return StandInServer.notFound(r);
    }

    private static JsonObject address(Store.Address x) {
        JsonObject o = Store.GSON.toJsonTree(x).getAsJsonObject();
        o.remove("user_id");
        return o;
    }

    private static MockResponse addressReply(Store.Address x) { return Req.ok(obj("success", 1, "shipment_address_id", x.id)); }

    private Store.Address addressOf(Req r, Store.User u) {
        int id = r.arg(0);
        for (Store.Address x : s.addresses) if (x.id == id && x.user_id == u.id) return x;
        throw fail(404, "地址不存在");
    }

    private void makeDefault(Store.Address x) {
        for (Store.Address y : s.addresses) if (y.user_id == x.user_id) y.isDefault = y == x;
    }

    private void fill(Store.Address x, JsonObject body) {
        JsonObject b = body.has("shipment_address") ? Req.need(body, "shipment_address") : body;
        String phone = Req.needStr(b, "cellphone");
        if (!phone.matches("1\\d{10}")) throw fail(422, "手机号格式不正确");
        String province = Req.needStr(b, "province"), city = Req.needStr(b, "city"), district = str(b, "district");
        checkRegion(province, city, district);
        x.real_name = Req.needStr(b, "real_name");
        x.cellphone = phone;
        x.province = province;
        x.city = city;
        x.district = district;
        x.street = Req.needStr(b, "street");
        x.isDefault = b.has("default") && b.get("default").getAsBoolean();
    }

    /** Province, city and (if given) district must be one of the regions the app is served. */
    private void checkRegion(String province, String city, String district) {
        for (JsonElement p : s.regions.getAsJsonArray("data")) {
            if (!p.getAsJsonObject().get("name").getAsString().equals(province)) continue;
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (!c.getAsJsonObject().get("name").getAsString().equals(city)) continue;
                if (district == null || district.isEmpty()) return;
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districts")) if (d.getAsString().equals(district)) return;
            }
        }
        throw fail(422, "地区不正确: " + province + " " + city + " " + (district == null ? "" : district));
    }

    private MockResponse idCards(Req r, Store.User u) {
        Store.IdCard have = s.idCards.get(u.id);
        if (r.is("GET", "/api/v1/id_cards/me")) {
            if (have == null) throw fail(404, "还没有上传身份证");
            return Req.ok(obj("id_card", idCard(have)));
        }
        if (r.is("GET", "/api/v1/id_cards/photos/*")) {
            String key = "idcards/" + r.args.get(0);
            if (have == null || !(key.equals(have.photo_a) || key.equals(have.photo_b))) throw fail(404, "图片不存在");
            Store.Upload up = s.uploads.get(key);
            return Req.bytes(up.content_type, up.bytes);
        }
        boolean add = r.is("POST", "/api/v1/id_cards");
        if (!add && !r.is("PUT", "/api/v1/id_cards/overwrite")) return StandInServer.notFound(r);
        if (add && have != null) throw fail(409, "已上传过身份证，请修改");
        if (!add && have == null) throw fail(404, "还没有上传身份证");
        Map<String, Req.Part> parts = new LinkedHashMap<>();
        for (Req.Part p : r.parts()) parts.put(p.name, p);
        String name = parts.containsKey("name") ? parts.get("name").text() : "";
        String no = parts.containsKey("id_no") ? parts.get("id_no").text().toUpperCase() : "";
        if (name.isEmpty()) throw fail(422, "请填写姓名");
        if (!validIdNo(no)) throw fail(422, "身份证号码不正确");
        for (String side : new String[]{"photo_a", "photo_b"})
            if (!parts.containsKey(side) || parts.get(side).bytes.length == 0) throw fail(422, "请上传身份证照片 " + side);
        Store.IdCard c = new Store.IdCard();
        c.user_id = u.id;
        c.name = name;
        c.id_no = no;
        c.photo_a = photo(parts.get("photo_a"), u, "a");
        c.photo_b = photo(parts.get("photo_b"), u, "b");
        s.idCards.put(u.id, c);
        return Req.ok(obj("id_card", idCard(c)));
    }

    private String photo(Req.Part p, Store.User u, String side) {
        String key = "idcards/" + u.id + "-" + side + "-" + Store.random(12);
        Store.Upload up = new Store.Upload();
        up.content_type = p.contentType == null ? "image/jpeg" : p.contentType;
        up.bytes = p.bytes;
        s.uploads.put(key, up);
        return key;
    }

    /** Photos are served on the nicex host to their owner only (the app adds ?token=). */
    private static JsonObject idCard(Store.IdCard c) {
        String at = "https://nicex.prod.example/api/v1/id_cards/photos/";
        return obj("user_id", c.user_id, "name", c.name, "id_no", c.id_no, "photo_a", at + c.photo_a.substring(8), "photo_b", at + c.photo_b.substring(8));
    }

    /** Mainland ID number: 17 digits and the ISO 7064 MOD 11-2 check character. */
    static boolean validIdNo(String no) {
        if (!no.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == no.charAt(17);
    }
}
