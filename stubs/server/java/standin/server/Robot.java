// Stand-in for the app's servers: the chat robot, which asks the question lists of data.json's robot_flows and acts on the answers.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;

import static standin.server.Req.fail;
import static standin.server.Req.obj;
import static standin.server.Req.str;

final class Robot {
    private final StandInServer srv;
    private final Chat chat;
    private final Store s;

    Robot(StandInServer srv, Chat chat) {
        this.srv = srv;
        this.chat = chat;
        this.s = srv.store();
    }

    private int me() { return s.robot.get("sender_id").getAsInt(); }

    /** POST /chatbots: resumes an open question, asks for a missing profile, or greets from the user's records. */
    Store.Message start(Store.Talk t, Store.User u) {
        if (t.robot != null) return s.message(t.robot.question_id);
        List<Store.Message> out;
        if (u.sex_type == null || u.birthday == null) {
            out = begin(t, u, flow(str(s.robot, "profile_flow")));
        } else {
            out = new ArrayList<>();
            out.add(chat.text(t, me(), greeting(u)));
        }
        for (Store.Message m : out) srv.push(u.channel_id, chat.frame(m));
        return out.get(0);
    }

    /** Checks a user message to the robot, stores it through save, and returns the robot's stored replies. */
    List<Store.Message> answer(Store.Talk t, Store.User u, int type, JsonObject content, Supplier<Store.Message> save) {
        Store.RobotState st = t.robot;
        if (type == 22) {
            int qid = Req.num(content, "question_message_id", 0);
            String value = str(content, "value");
            if (qid == 0) {
                JsonObject f = flow(value);
                if (f == null) f = byKeyword(str(content, "text"));
                if (f == null) throw fail(422, "未知的操作: " + value);
                save.get();
                return begin(t, u, f);
            }
            if (st == null || st.question_id != qid) throw fail(422, "这个问题已经结束了");
            Store.Message q = s.message(qid);
            JsonObject spec = flow(st.flow).getAsJsonArray("questions").get(st.step).getAsJsonObject();
            JsonElement validAnswer = check(q, value);
            save.get();
            q.content.addProperty("close", true);
            st.answers.add(spec.get("key").getAsString(), validAnswer);
            st.step++;
            JsonObject f = flow(st.flow);
            if (st.step < f.getAsJsonArray("questions").size()) {
                List<Store.Message> out = new ArrayList<>();
                out.add(ask(t, u, f, st));
                return out;
            }
            t.robot = null;
            return finish(t, u, f, st.answers);
        }
        JsonObject f = type == 1 ? byKeyword(str(content, "body")) : null;
        save.get();
        if (f != null) return begin(t, u, f);
        List<Store.Message> out = new ArrayList<>();
        String pending = st == null ? "" : "请先回答上面的问题：“" + str(s.message(st.question_id).content, "title") + "”。";
        out.add(chat.text(t, me(), pending + (type == 2 ? "图片我还看不懂。" : "") + menu()));
        return out;
    }

    private List<Store.Message> begin(Store.Talk t, Store.User u, JsonObject f) {
        if (t.robot != null) s.message(t.robot.question_id).content.addProperty("close", true);
        Store.RobotState st = new Store.RobotState();
        st.flow = f.get("name").getAsString();
        t.robot = st;
        List<Store.Message> out = new ArrayList<>();
        out.add(ask(t, u, f, st));
        return out;
    }

    /** Posts the flow's current question, filling items and defaults from the stored data. */
    private Store.Message ask(Store.Talk t, Store.User u, JsonObject f, Store.RobotState st) {
        JsonObject spec = f.getAsJsonArray("questions").get(st.step).getAsJsonObject();
        JsonObject c = Req.copy(spec);
        for (String k : new String[]{"key", "message_type", "items_from", "default_from"}) c.remove(k);
        if ("groups".equals(str(spec, "items_from"))) {
            JsonArray items = new JsonArray();
            for (Store.Group g : s.groups.values()) items.add(obj("text", g.title, "value", String.valueOf(g.id), "echo_template", str(spec, "echo_template")));
            c.add("items", items);
        }
        String from = str(spec, "default_from");
        if ("latest_weight".equals(from) && u.latest_weight > 0) c.addProperty("default_value", String.valueOf(u.latest_weight));
        if ("birthday".equals(from) && u.birthday != null) c.addProperty("default_value", u.birthday);
        Store.Message m = s.addMessage(t, me(), spec.get("message_type").getAsInt(), c);
        st.question_id = m.id;
        return m;
    }

    /** Validates an answer against the question message it answers. */
    private JsonElement check(Store.Message q, String value) {
        if (value == null || value.trim().isEmpty()) throw fail(422, "请先作答");
        JsonObject c = q.content;
        switch (q.message_type) {
            case 10:
                if (!itemValues(c).contains(value)) throw fail(422, "不是可选的答案: " + value);
                return new JsonPrimitive(value);
            case 11: case 16: {
                JsonArray a = new JsonArray();
                for (String v : value.split(",")) {
                    if (!itemValues(c).contains(v.trim())) throw fail(422, "不是可选的答案: " + v);
                    a.add(v.trim());
                }
                return a;
            }
            case 12: {
                double v;
                try { v = Double.parseDouble(value.trim()); } catch (NumberFormatException e) { throw fail(422, "请输入数字"); }
                double min = c.get("min").getAsDouble(), max = c.get("max").getAsDouble();
                if (v < min || v > max) throw fail(422, String.format("可输入范围为: %.1f ~ %.1f", min, max));
                return new JsonPrimitive(v);
            }
            case 13: {
                SimpleDateFormat in = new SimpleDateFormat("y-M-d");
                in.setLenient(false);
                try {
                    Date d = in.parse(value.trim());
                    if (d.after(new Date())) throw fail(422, "日期不能晚于今天");
                    return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(d));
                } catch (ParseException e) {
                    throw fail(422, "日期格式应为 年-月-日");
                }
            }
            default: throw fail(422, "这条消息不是问题");
        }
    }

    private static List<String> itemValues(JsonObject c) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("items")) out.add(e.getAsJsonObject().get("value").getAsString());
        return out;
    }

    private static String itemText(JsonObject spec, String value) {
        for (JsonElement e : spec.getAsJsonArray("items")) if (e.getAsJsonObject().get("value").getAsString().equals(value)) return e.getAsJsonObject().get("text").getAsString();
        return value;
    }

    /** Acts on a finished flow's answers and reports what was done. */
    private List<Store.Message> finish(Store.Talk t, Store.User u, JsonObject f, JsonObject answers) {
        List<Store.Message> out = new ArrayList<>();
        switch (f.get("finish").getAsString()) {
            case "record_weight": {
                double kg = answers.get("weight").getAsDouble();
                Store.Weight prev = Accounts.recordWeight(s, u, kg);
                StringBuilder b = new StringBuilder(String.format("已记录今天的体重 %.1f 公斤", kg));
                if (prev != null) {
                    double diff = kg - Double.parseDouble(prev.weight);
                    b.append(String.format("，比 %s 的 %s 公斤%s", prev.record_on, prev.weight, diff == 0 ? "持平" : (diff < 0 ? "减少 " : "增加 ") + String.format("%.1f 公斤", Math.abs(diff))));
                }
                b.append("。你一共记录了 ").append(s.weightsOf(u.id).size()).append(" 次。");
                out.add(chat.text(t, me(), b.toString()));
                break;
            }
            case "recommend_consultants": {
                Store.Group g = s.groups.get(Integer.parseInt(answers.get("group").getAsString()));
                JsonArray cs = new JsonArray();
                for (int id : g.consultant_ids) {
                    Store.Consultant c = s.consultants.get(id);
                    cs.add(obj("id", c.id, "avatar_url", c.avatar_url, "name", c.name, "introduction", c.introduction));
                }
                out.add(s.addMessage(t, me(), 15, obj("title", "为你推荐「" + g.title + "」方向的 " + cs.size() + " 位顾问", "consultants", cs)));
                break;
            }
            case "update_profile": {
                JsonArray qs = f.getAsJsonArray("questions");
                u.sex_type = answers.get("sex").getAsString();
                u.birthday = answers.get("birthday").getAsString();
                List<String> goals = new ArrayList<>(), names = new ArrayList<>();
                for (JsonElement e : answers.getAsJsonArray("goals")) goals.add(e.getAsString());
                JsonObject goalSpec = null, sexSpec = null;
                for (JsonElement q : qs) {
                    if (q.getAsJsonObject().get("key").getAsString().equals("goals")) goalSpec = q.getAsJsonObject();
                    if (q.getAsJsonObject().get("key").getAsString().equals("sex")) sexSpec = q.getAsJsonObject();
                }
                for (String g : goals) names.add(itemText(goalSpec, g));
                u.goals = goals;
                Calendar born = Calendar.getInstance(), now = Calendar.getInstance();
                born.setTime(java.sql.Date.valueOf(u.birthday));
                int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR) - (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? 1 : 0);
                out.add(chat.text(t, me(), "资料已更新：" + itemText(sexSpec, u.sex_type) + "，" + age + " 岁，目标：" + String.join("、", names) + "。" + menu()));
                break;
            }
            default: throw new IllegalStateException("unknown finish " + f.get("finish"));
        }
        return out;
    }

    private String greeting(Store.User u) {
        List<Store.Weight> w = s.weightsOf(u.id);
        String name = u.nick_name != null ? u.nick_name : u.user_name;
        return "你好，" + name + "！" + (w.isEmpty() ? "你还没有体重记录。" : "你最近一次记录的体重是 " + w.get(0).weight + " 公斤（" + w.get(0).record_on + "）。") + menu();
    }

    private String menu() {
        List<String> names = new ArrayList<>();
        for (JsonElement e : s.robotFlows) if (e.getAsJsonObject().has("text")) names.add(e.getAsJsonObject().get("text").getAsString());
        return "我可以帮你：" + String.join("、", names) + "。";
    }

    private JsonObject flow(String name) {
        for (JsonElement e : s.robotFlows) if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject byKeyword(String text) {
        if (text == null) return null;
        for (JsonElement e : s.robotFlows)
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("keywords")) if (text.contains(k.getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** GET /api/v1/chatbots.html?token=: the robot's home page for the user. */
    MockResponse page(Store.User u) {
        if (u == null) return Req.html("请先登录", "<p>请先登录</p>").setResponseCode(401);
        StringBuilder b = new StringBuilder("<h1>" + Req.esc(str(s.robot, "nickname")) + "</h1><p>" + Req.esc(greeting(u)) + "</p><ul>");
        for (Store.Weight w : s.weightsOf(u.id)) b.append("<li>").append(w.record_on).append(" ").append(w.weight).append(" 公斤</li>");
        return Req.html(str(s.robot, "nickname"), b + "</ul>");
    }
}
