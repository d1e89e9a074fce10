// Stand-in for the app's servers: talks, messages, pushes, advisers' replies, consultants, collections and stage preps on the nicex host.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.mockwebserver.MockResponse;

import static standin.server.Req.fail;
import static standin.server.Req.num;
import static standin.server.Req.obj;
import static standin.server.Req.str;

/**
 * Serves the chat and consultant routes of a mock HTTP server: handle tries each method and path
 * in turn against a Gson/MockWebServer request and builds a JSON or HTML response, or returns null
 * when no route matches. Every route reads and changes the shared Store in place (talks, messages,
 * collections, followed consultants, stage preps and services), and rejects bad input by throwing
 * fail with a status such as 404, 403, 409 or 422. In a robot talk (type 4), posting a message
 * hands it to Robot, which stores the user's message through the supplied callback. In other talks
 * the message is stored and pushed to the consultant's channel, then adviserReply builds canned
 * replies by checking, in order, for an expired service, an image, a product mention, price words
 * and weight. Those replies are pushed to the user's channel. Lists are paged by paging and
 * pageJson, and reading the newest page of a talk advances its last_read_id.
 */
final class Chat {
    private final StandInServer srv;
    private final Store s;
    private final Robot robot;

    Chat(StandInServer srv) {
        this.srv = srv;
        this.s = srv.store();
        this.robot = new Robot(srv, this);
    }

    /** Returns null when the path is not one of the chat/consultant endpoints. */
    MockResponse handle(Req r) {
        if (r.is("GET", "/api/v1/user_info")) return Req.ok(Accounts.user(srv.auth(r)));
        if (r.is("GET", "/api/v1/talks")) {
            Store.User u = srv.auth(r);
            List<Store.Talk> mine = new ArrayList<>();
            for (Store.Talk t : s.talks.values()) if (t.user_id == u.id && !t.hidden) mine.add(t);
            mine.sort((a, b) -> Long.compare(lastAt(b), lastAt(a)));
            JsonArray a = new JsonArray();
            for (Store.Talk t : mine) a.add(talk(t, u));
            return Req.ok(obj("total", mine.size(), "talks", a));
        }
        if (r.is("GET", "/api/v1/talks/*/users")) {
            Store.Talk t = talkOf(r, srv.auth(r));
            JsonArray a = new JsonArray();
            a.add(sender(t.user_id));
            a.add(sender(otherSender(t)));
            return Req.ok(obj("users", a));
        }
        if (r.is("GET", "/api/v1/talks/*/talk_messages")) return messages(r);
        if (r.is("POST", "/api/v1/talks/*/talk_messages")) return send(r);
        if (r.is("PUT", "/api/v1/talks/*/talk_messages/*/read")) {
            Store.Talk t = talkOf(r, srv.auth(r));
            int id = r.arg(1);
            boolean found = false;
            for (Store.Message m : t.messages) found |= m.id == id;
            if (!found) throw fail(404, "消息不存在");
            t.last_read_id = Math.max(t.last_read_id, id);
            return Req.ok();
        }
        if (r.is("DELETE", "/api/v1/talks/*")) {
            Store.User u = srv.auth(r);
            Store.Talk t = talkOf(r, u);
            if (!canRemove(t)) throw fail(403, t.talk_type == 4 ? "小助手对话不能删除" : "服务中的对话不能删除");
            t.hidden = true;
            return Req.ok();
        }
        if (r.is("POST", "/api/v1/chatbots")) {
            Store.User u = srv.auth(r);
            Store.Talk t = s.talks.get(num(r.json(), "talk_id", 0));
            if (t == null || t.user_id != u.id || t.talk_type != 4) throw fail(404, "机器人对话不存在");
            return messageId(robot.start(t, u));
        }
        if (r.is("GET", "/api/v1/chatbots.html")) return robot.page(srv.userByToken(r.query.get("token")));
        if (r.is("GET", "/api/v1/collect_messages")) return collectedMessages(r, srv.auth(r));
        if (r.is("POST", "/api/v1/collect_messages")) {
            Store.User u = srv.auth(r);
            int id = num(r.json(), "id", 0);
            Store.Message m = s.message(id);
            if (m == null || s.talks.get(m.talk_id).user_id != u.id) throw fail(404, "消息不存在");
            for (Store.Collect c : s.collects) if (c.user_id == u.id && c.message_id == id) throw fail(409, "已经收藏过了");
            Store.Collect c = new Store.Collect();
            c.user_id = u.id;
            c.message_id = id;
            c.at = System.currentTimeMillis();
            s.collects.add(c);
            return Req.ok();
        }
        if (r.is("DELETE", "/api/v1/collect_messages/*")) {
            Store.User u = srv.auth(r);
            int id = r.arg(0);
            if (!s.collects.removeIf(c -> c.user_id == u.id && c.message_id == id)) throw fail(404, "没有这条收藏");
            return Req.ok();
        }
        if (r.is("GET", "/api/v1/consultant_collections")) {
            Store.User u = srv.auth(r);
            List<Store.LikedConsultant> mine = new ArrayList<>();
            for (int i = s.liked.size() - 1; i >= 0; i--) if (s.liked.get(i).user_id == u.id) mine.add(s.liked.get(i));
            JsonArray a = new JsonArray();
            int[] paging = paging(r, mine.size());
            for (int i = paging[2]; i < paging[3]; i++) {
                JsonObject c = consultant(s.consultants.get(mine.get(i).consultant_id));
                c.remove("stamps");
                a.add(c);
            }
            return Req.ok(pageJson(paging, "consultants", a));
        }
        if (r.is("POST", "/api/v1/consultant_collections")) {
            Store.User u = srv.auth(r);
            Store.Consultant c = consultantOf(num(r.json(), "id", 0));
            for (Store.LikedConsultant l : s.liked) if (l.user_id == u.id && l.consultant_id == c.id) throw fail(409, "已经关注过了");
            Store.LikedConsultant l = new Store.LikedConsultant();
            l.user_id = u.id;
            l.consultant_id = c.id;
            l.at = System.currentTimeMillis();
            s.liked.add(l);
            return Req.ok();
        }
        if (r.is("DELETE", "/api/v1/consultant_collections/*")) {
            Store.User u = srv.auth(r);
            int id = r.arg(0);
            if (!s.liked.removeIf(l -> l.user_id == u.id && l.consultant_id == id)) throw fail(404, "没有关注这位顾问");
            return Req.ok();
        }
        if (r.is("GET", "/api/v1/consultants/my")) return myConsultants(srv.auth(r));
        if (r.is("GET", "/api/v1/consultants/*")) return Req.ok(obj("consultant", consultant(consultantOf(r.arg(0)))));
        if (r.is("GET", "/api/v1/consultants/*/full")) return fullConsultant(consultantOf(r.arg(0)), srv.optionalUser(r));
        if (r.is("GET", "/api/v1/consultants/*/talk")) {
            Store.Talk t = consultantTalk(srv.auth(r), consultantOf(r.arg(0)));
            t.hidden = false;
            return Req.ok(obj("talk", talk(t, s.users.get(t.user_id))));
        }
        if (r.is("POST", "/api/v1/stage_preps")) return stagePrep(r, srv.auth(r));
        if (r.is("GET", "/api/v1/home_pages")) {
            JsonArray groups = new JsonArray();
            for (Store.Group g : s.groups.values()) {
                JsonArray cs = new JsonArray();
                for (int id : g.consultant_ids) if (cs.size() < 4) cs.add(consultant(s.consultants.get(id)));
                groups.add(obj("id", g.id, "title", g.title, "desc", g.desc, "consultants", cs));
            }
            return Req.ok(obj("banners", s.banners, "groups", groups));
        }
        if (r.is("GET", "/api/v1/groups/*")) {
            Store.Group g = s.groups.get(r.arg(0));
            if (g == null) throw fail(404, "抱歉，找不到该类型顾问");
            int[] paging = paging(r, g.consultant_ids.size());
            JsonArray cs = new JsonArray();
            for (int i = paging[2]; i < paging[3]; i++) cs.add(consultant(s.consultants.get(g.consultant_ids.get(i))));
            return Req.ok(pageJson(paging, "id", g.id, "title", g.title, "desc", g.desc, "consultants", cs));
        }
        if (r.is("GET", "/webapp/consultants/*")) {
            Store.Consultant c = consultantOf(r.arg(0));
            StringBuilder b = new StringBuilder("<h1>" + Req.esc(c.name) + "</h1><img src=\"" + Req.esc(c.avatar_url) + "\"><p>" + Req.esc(c.good_at) + "</p><p>" + Req.esc(c.introduction) + "</p><ul>");
            for (Store.Sku k : s.skus.values()) if (k.consultant_id == c.id && k.state == 1) b.append("<li>").append(Req.esc(k.name)).append(" ¥").append(k.base_price).append("</li>");
            return Req.html(c.name, b + "</ul>");
        }
        if (r.is("GET", "/webapp/food_rank/*")) return Req.html("食物排行", "<h1>食物排行：" + Req.esc(r.args.get(0)) + "</h1>");
        return null;
    }

    // ---- talks and messages ----

    private MockResponse messages(Req r) {
        Store.User u = srv.auth(r);
        Store.Talk t = talkOf(r, u);
        int limit = Math.min(100, Math.max(1, r.queryInt("limit", 20)));
        int before = r.queryInt("message_id", -1);
        List<Store.Message> older = new ArrayList<>();
        for (Store.Message m : t.messages) if (before < 0 || m.id < before) older.add(m);
        List<Store.Message> page = older.subList(Math.max(0, older.size() - limit), older.size());
        Map<Integer, JsonObject> senders = new LinkedHashMap<>();
        JsonArray a = new JsonArray();
        for (Store.Message m : page) {
            a.add(message(m));
            senders.computeIfAbsent(m.sender_id, this::sender);
        }
        if (before < 0 && !t.messages.isEmpty()) t.last_read_id = t.messages.get(t.messages.size() - 1).id;
        JsonArray sa = new JsonArray();
        for (JsonObject o : senders.values()) sa.add(o);
        return Req.ok(obj("total", t.messages.size(), "senders", sa, "messages", a));
    }

    private MockResponse send(Req r) {
        Store.User u = srv.auth(r);
        Store.Talk t = talkOf(r, u);
        JsonObject m = Req.need(r.json(), "message");
        if (num(m, "talk_id", t.id) != t.id) throw fail(422, "talk_id 与路径不一致");
        int type = num(m, "message_type", 0);
        JsonObject content = clean(Req.need(m, "content"));
        switch (type) {
            case 1: Req.needStr(content, "body"); break;
            case 2: Req.needStr(content, "image"); break;
            case 22: if (t.talk_type != 4) throw fail(422, "只有机器人对话可以回答问题"); break;
            case 3: case 6: case 7: case 17: Req.needStr(content, "title"); break;
            default: throw fail(422, "不支持的消息类型 " + type);
        }
        List<Store.Message> sent = new ArrayList<>();
        List<Store.Message> replies;
        if (t.talk_type == 4) {
            replies = robot.answer(t, u, type, content, () -> { sent.add(s.addMessage(t, u.id, type, content)); return sent.get(0); });
        } else {
            sent.add(s.addMessage(t, u.id, type, content));
            srv.push(s.consultants.get(t.consultant_id).channel_id, frame(sent.get(0)));
            replies = adviserReply(t, u, sent.get(0));
        }
        t.last_read_id = Math.max(t.last_read_id, sent.get(0).id);
        for (Store.Message reply : replies) srv.push(u.channel_id, frame(reply));
        return messageId(sent.get(0));
    }

    /** The adviser's answer, worked out from the stored talk, the consultant's services and the user's records. */
    private List<Store.Message> adviserReply(Store.Talk t, Store.User u, Store.Message m) {
        Store.Consultant c = s.consultants.get(t.consultant_id);
        Store.Service sv = s.service(u.id, c.id);
        String name = u.nick_name != null ? u.nick_name : u.user_name;
        List<Store.Message> out = new ArrayList<>();
        String body = m.message_type == 1 ? str(m.content, "body") : "";
        if (sv != null && Store.remainDays(sv) == 0) {
            out.add(text(t, c.sender_id, name + "，你的服务已于 " + Store.day(Store.end(sv)) + " 到期，续费后我会继续为你服务。"));
            Store.Sku k = s.skus.get(sv.sku_id);
            if (k != null && k.state == 1) out.add(s.addMessage(t, c.sender_id, 17, skuCard(k)));
            return out;
        }
        if (m.message_type == 2) {
            int images = 0;
            for (Store.Message x : t.messages) if (x.sender_id == u.id && x.message_type == 2) images++;
            out.add(text(t, c.sender_id, "收到你在这个对话里的第 " + images + " 张图片，我会仔细看看再回复你。"));
            return out;
        }
        for (Store.Product p : s.products.values()) {
            boolean hit = p.parent_id == 0 && p.state == 2 && body.contains(p.title);
            for (String tag : p.tags == null ? new ArrayList<String>() : p.tags) hit |= p.parent_id == 0 && p.state == 2 && body.contains(tag);
            if (hit) {
                out.add(text(t, c.sender_id, "你提到的「" + p.title + "」每" + p.unit_name + " ¥" + p.base_price + "，链接发你："));
                out.add(s.addMessage(t, c.sender_id, 6, obj("title", p.title, "body", p.description, "image", p.photos.get(0), "product_id", p.id, "sale_code", "c" + c.id)));
                return out;
            }
        }
        if (body.matches(".*(服务|价格|多少钱|续费|方案).*")) {
            List<Store.Sku> mine = new ArrayList<>();
            for (Store.Sku k : s.skus.values()) if (k.consultant_id == c.id && k.state == 1) mine.add(k);
            out.add(text(t, c.sender_id, mine.isEmpty() ? "我目前没有在售的服务。" : "我目前有 " + mine.size() + " 个在售的服务："));
            for (Store.Sku k : mine) out.add(s.addMessage(t, c.sender_id, 17, skuCard(k)));
            return out;
        }
        if (body.contains("体重")) {
            List<Store.Weight> w = s.weightsOf(u.id);
            if (w.isEmpty()) {
                out.add(text(t, c.sender_id, "你还没有体重记录，可以先在小助手里记录一次。"));
            } else {
                double now = Double.parseDouble(w.get(0).weight), diff = now - u.begin_weight;
                out.add(text(t, c.sender_id, String.format("你最近一次记录是 %s 的 %.1f 公斤，共 %d 条记录，比开始时%s %.1f 公斤。",
                        w.get(0).record_on, now, w.size(), diff <= 0 ? "减少了" : "增加了", Math.abs(diff))));
            }
            return out;
        }
        int waiting = 0;
        for (int i = t.messages.size() - 1; i >= 0 && t.messages.get(i).sender_id == u.id; i--) waiting++;
        String quote = body.length() > 20 ? body.substring(0, 20) + "…" : body;
        out.add(text(t, c.sender_id, "收到你的" + (waiting > 1 ? " " + waiting + " 条消息" : "消息") + "：“" + quote + "”。"
                + (sv != null ? "服务还剩 " + Store.remainDays(sv) + " 天，" : "") + "我会结合你的记录尽快回复。"));
        return out;
    }

    Store.Message text(Store.Talk t, int sender, String body) { return s.addMessage(t, sender, 1, obj("body", body)); }

    private JsonObject skuCard(Store.Sku k) {
        return obj("title", k.name, "body", "¥" + k.base_price + " / " + k.terms + Shop.termText(k.term_type),
                "image", s.consultants.get(k.consultant_id).avatar_url, "service_sku_id", k.id);
    }

    /** Drops the zero/false/null defaults the app's Gson sends for every unused ContentBean field. */
    private static JsonObject clean(JsonObject content) {
        JsonObject o = new JsonObject();
        for (Entry<String, JsonElement> e : content.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) continue;
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() && !v.getAsBoolean()) continue;
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsDouble() == 0) continue;
            o.add(e.getKey(), v);
        }
        return o;
    }

    JsonObject frame(Store.Message m) { return obj("type", "talk_message", "message", message(m), "sender", sender(m.sender_id)); }

    static MockResponse messageId(Store.Message m) { return Req.ok(obj("message_id", m.id)); }

    static JsonObject message(Store.Message m) {
        return obj("id", m.id, "talk_id", m.talk_id, "sender_id", m.sender_id, "created_at", Store.time(m.at), "message_type", m.message_type, "content", Req.copy(m.content));
    }

    /** user_role 1 user, 2 consultant, 3 robot. */
    JsonObject sender(int senderId) {
        Store.User u = s.users.get(senderId);
        if (u != null) return obj("id", senderId, "nickname", u.nick_name != null ? u.nick_name : u.user_name, "avatar_url", u.avatar_url, "user_role", 1, "consultant_id", 0);
        for (Store.Consultant c : s.consultants.values())
            if (c.sender_id == senderId) return obj("id", senderId, "nickname", c.name, "avatar_url", c.avatar_url, "user_role", 2, "consultant_id", c.id);
        return obj("id", senderId, "nickname", str(s.robot, "nickname"), "avatar_url", str(s.robot, "avatar_url"), "user_role", 3, "consultant_id", 0);
    }

    private int otherSender(Store.Talk t) {
        return t.talk_type == 4 ? s.robot.get("sender_id").getAsInt() : s.consultants.get(t.consultant_id).sender_id;
    }

    private JsonObject talk(Store.Talk t, Store.User u) {
        JsonObject other = sender(otherSender(t));
        Store.Message last = t.messages.isEmpty() ? null : t.messages.get(t.messages.size() - 1);
        int unread = 0;
        for (Store.Message m : t.messages) if (m.sender_id != u.id && m.id > t.last_read_id) unread++;
        Store.Service sv = t.talk_type == 4 ? null : s.service(u.id, t.consultant_id);
        return obj("id", t.id, "last_message_id", last == null ? 0 : last.id, "new_messages_count", unread, "talk_type", t.talk_type,
                "title", str(other, "nickname"), "avatar_url", str(other, "avatar_url"), "sender", other, "last_message", last == null ? null : message(last),
                "can_remove", canRemove(t), "state", sv == null || Store.remainDays(sv) > 0 ? 1 : 2);
    }

    private boolean canRemove(Store.Talk t) {
        if (t.talk_type == 4) return false;
        Store.Service sv = s.service(t.user_id, t.consultant_id);
        return sv == null || Store.remainDays(sv) == 0;
    }

    private static long lastAt(Store.Talk t) { return t.messages.isEmpty() ? 0 : t.messages.get(t.messages.size() - 1).at; }

    private Store.Talk talkOf(Req r, Store.User u) {
        Store.Talk t = s.talks.get(r.arg(0));
        if (t == null || t.user_id != u.id) throw fail(404, "对话不存在");
        return t;
    }

    /** The user's talk with a consultant, made on first use; it is a service talk (type 1) while a service exists. */
    Store.Talk consultantTalk(Store.User u, Store.Consultant c) {
        Store.Talk found = null;
        for (Store.Talk t : s.talks.values()) if (t.user_id == u.id && t.consultant_id == c.id && t.talk_type != 4) found = t;
        if (found == null) {
            found = new Store.Talk();
            found.id = s.newId();
            found.user_id = u.id;
            found.consultant_id = c.id;
            s.talks.put(found.id, found);
        }
        found.talk_type = s.service(u.id, c.id) != null ? 1 : 3;
        return found;
    }

    // ---- consultants ----

    Store.Consultant consultantOf(int id) {
        Store.Consultant c = s.consultants.get(id);
        if (c == null) throw fail(404, "顾问不存在");
        return c;
    }

    static JsonObject consultant(Store.Consultant c) {
        return obj("id", c.id, "name", c.name, "avatar_url", c.avatar_url, "good_at", c.good_at, "introduction", c.introduction,
                "certifications", c.certifications, "stamps", c.stamps);
    }

    private MockResponse fullConsultant(Store.Consultant c, Store.User u) {
        JsonObject o = consultant(c);
        o.addProperty("identity_state", c.identity_state);
        boolean liked = false;
        if (u != null) for (Store.LikedConsultant l : s.liked) liked |= l.user_id == u.id && l.consultant_id == c.id;
        o.addProperty("favorite", liked);
        Store.Service sv = u == null ? null : s.service(u.id, c.id);
        if (sv != null) {
            int remain = Store.remainDays(sv);
            o.add("service", obj("state", remain > 0 ? 1 : 2, "stage_type", 1, "period", Store.period(sv), "remain_days", remain,
                    "state_text", remain > 0 ? "服务中" : "已到期", "talk_id", consultantTalk(u, c).id));
        } else if (u != null) {
            for (Store.StagePrep p : s.stagePreps.values())
                if (p.user_id == u.id && p.consultant_id == c.id && p.state.equals("pending"))
                    o.add("service", obj("state", 1, "stage_type", 2, "remain_days", p.duration, "state_text", "待确认", "talk_id", 0));
        }
        JsonArray skus = new JsonArray();
        for (Store.Sku k : s.skus.values())
            if (k.consultant_id == c.id && k.state == 1) skus.add(obj("id", k.id, "name", k.name, "price", k.base_price, "description", k.description));
        o.add("service_skus", skus);
        return Req.ok(o);
    }

    private MockResponse myConsultants(Store.User u) {
        JsonArray running = new JsonArray(), requests = new JsonArray();
        Map<Integer, Store.Service> latest = new LinkedHashMap<>();
        for (Store.Service sv : s.services) if (sv.user_id == u.id) latest.put(sv.consultant_id, s.service(u.id, sv.consultant_id));
        for (Store.Service sv : latest.values()) {
            Store.Consultant c = s.consultants.get(sv.consultant_id);
            running.add(obj("avatar_url", c.avatar_url, "consultant_id", c.id, "name", c.name, "period", Store.period(sv), "remain_days", Store.remainDays(sv),
                    "duration", sv.days, "service_code", sv.service_code, "stage_prep_id", 0));
        }
        for (Store.StagePrep p : s.stagePreps.values()) {
            if (p.user_id != u.id || !p.state.equals("pending")) continue;
            Store.Consultant c = s.consultants.get(p.consultant_id);
            requests.add(obj("avatar_url", c.avatar_url, "consultant_id", c.id, "name", c.name, "remain_days", p.duration,
                    "duration", p.duration, "service_code", p.service_code, "stage_prep_id", p.id));
        }
        return Req.ok(obj("consultants", running, "stage_requests", requests));
    }

    private MockResponse stagePrep(Req r, Store.User u) {
        JsonObject b = r.json();
        Store.StagePrep p = s.stagePreps.get(num(b, "id", 0));
        if (p == null || p.user_id != u.id) throw fail(404, "邀请不存在");
        if (!p.state.equals("pending")) throw fail(409, "邀请已处理过了");
        String act = str(b, "act");
        if ("accept".equals(act)) {
            p.state = "accepted";
            Store.Service sv = s.addService(u.id, p.consultant_id, p.duration, p.service_code);
            sv.stage_prep_id = p.id;
            Store.Talk t = consultantTalk(u, s.consultants.get(p.consultant_id));
            Store.Message hello = text(t, s.consultants.get(p.consultant_id).sender_id,
                    "你已开通 " + p.duration + " 天的服务（" + Store.period(sv) + "），有问题随时问我。");
            srv.push(u.channel_id, frame(hello));
            return Req.ok(obj("talk_id", t.id, "stage_id", sv.id));
        }
        if (!"refused".equals(act)) throw fail(422, "act 只能是 accept 或 refused");
        p.state = "refused";
        return Req.ok(obj("talk_id", 0, "stage_id", 0));
    }

    private MockResponse collectedMessages(Req r, Store.User u) {
        List<Store.Collect> mine = new ArrayList<>();
        for (int i = s.collects.size() - 1; i >= 0; i--) if (s.collects.get(i).user_id == u.id) mine.add(s.collects.get(i));
        int[] paging = paging(r, mine.size());
        JsonArray a = new JsonArray();
        for (int i = paging[2]; i < paging[3]; i++) {
            Store.Message m = s.message(mine.get(i).message_id);
            a.add(obj("id", m.id, "message_type", m.message_type, "sender", sender(m.sender_id), "content", Req.copy(m.content),
                    "collected_at", Store.time(mine.get(i).at), "created_at", Store.time(m.at)));
        }
        return Req.ok(pageJson(paging, "messages", a));
    }

    /** {page, total_pages, from, to} for ?page=&per= over n rows. */
    static int[] paging(Req r, int n) {
        int per = Math.min(100, Math.max(1, r.queryInt("per", 20)));
        int page = Math.max(1, r.queryInt("page", 1));
        int from = Math.min(n, (page - 1) * per);
        return new int[]{page, (n + per - 1) / per, from, Math.min(n, from + per)};
    }

    static JsonObject pageJson(int[] paging, Object... more) {
        JsonObject o = obj(more);
        o.addProperty("page", paging[0]);
        o.addProperty("total_pages", paging[1]);
        return o;
    }
}
