// Stand-in for the app's servers: the passport host (signed bodies, codes, login, register, reset) and the one/record/status hosts.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;

import static standin.server.Req.errors;
import static standin.server.Req.obj;
import static standin.server.Req.str;

final class Accounts {
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;
    private final StandInServer srv;

    Accounts(StandInServer srv) { this.srv = srv; }

    MockResponse passport(Req r, boolean production) {
        if (!r.method.equals("POST")) return StandInServer.notFound(r);
        Store s = srv.store();
        switch (r.path) {
            case "/api/v1/users/send_cellphone_verification": {
                JsonObject p = signed(r, production);
                Store.User u = byToken(str(p, "token"));
                String phone = phone(p);
                if (phone.equals(u.cellphone)) throw errors(108, "你已绑定这个手机号");
                Store.User other = s.userByPhone(phone);
                if (other != null && Req.num(p, "force", 0) != 1) throw errors(107, "此手机号已与其他账号绑定");
                return captcha(send(phone, "bind", u.id));
            }
            case "/api/v1/users/verify_cellphone": {
                JsonObject p = signed(r, production);
                Store.User u = byToken(str(p, "token"));
                String phone = phone(p);
                check(phone, str(p, "code"), null, u.id, "bind");
                Store.User other = s.userByPhone(phone);
                if (other != null && other != u) other.cellphone = null;
                u.cellphone = phone;
                return Req.ok(obj("token", Store.random(32)));
            }
            case "/api/v1/register/send_cellphone_verification": {
                JsonObject p = signed(r, production);
                String phone = phone(p);
                if (s.userByPhone(phone) != null) throw errors(107, "该手机号已注册，可直接登录或找回密码");
                return captcha(send(phone, "register", 0));
            }
            case "/api/v1/register/verify_cellphone": {
                JsonObject p = signed(r, production);
                Store.Code c = check(phone(p), str(p, "code"), str(p, "token"), 0, "register");
                c.verified = true;
                return captcha(c);
            }
            case "/api/v1/verify_cellphone": {
                JsonObject p = signed(r, production);
                return captcha(send(phone(p), "common", 0));
            }
            case "/api/v1/register/common_login": {
                JsonObject p = signed(r, production);
                String phone = phone(p);
                Store.Code c = check(phone, str(p, "code"), str(p, "token"), 0, "common");
                Store.User u = s.userByPhone(phone);
                if (u != null) {
                    s.codes.remove(c);
                    return Req.ok(loginReply(u, "login"));
                }
                c.verified = true;
                return Req.ok(obj("action", "register"));
            }
            case "/api/v1/register/create_user": {
                JsonObject p = signed(r, production);
                String phone = phone(p);
                String token = str(p, "token");
                Store.Code c = null;
                for (Store.Code k : s.codes) if (k.verified && k.phone.equals(phone) && k.token.equals(token)) c = k;
                if (c == null) throw errors(422, "请先验证手机号");
                if (s.userByPhone(phone) != null) throw errors(107, "该手机号已注册");
                String name = Req.needStr(p, "user_name");
                for (Store.User o : s.users.values()) if (name.equals(o.user_name)) throw errors(109, "用户名已被使用");
                String password = str(p, "password");
                if (password == null || password.length() < 6) throw errors(422, "密码至少 6 位");
                Store.User u = s.newUser();
                u.user_name = name;
                u.password = password;
                u.cellphone = phone;
                s.codes.remove(c);
                return Req.ok(loginReply(u, "register"));
            }
            case "/api/v1/users/login": {
                JsonObject p = signed(r, production);
                String login = first(p, "login", "cellphone", "user_name", "account", "phone");
                String password = str(p, "password");
                Store.User found = null;
                for (Store.User u : s.users.values()) if (login != null && (login.equals(u.cellphone) || login.equals(u.user_name))) found = u;
                if (found == null || password == null || !password.equals(found.password)) throw errors(401, "账号或密码错误");
                return Req.ok(loginReply(found, "login"));
            }
            case "/api/v1/users/reset_password": {
                JsonObject p = signed(r, production);
                String phone = phone(p);
                Store.User u = s.userByPhone(phone);
                if (u == null) throw errors(404, "该手机号未注册");
                return Req.ok(obj("success", 1, "token", send(phone, "reset", u.id).token));
            }
            case "/api/v1/users/finish_reset_password": {
                JsonObject p = signed(r, production);
                String phone = phone(p);
                Store.User u = s.userByPhone(phone);
                if (u == null) throw errors(404, "该手机号未注册");
                Store.Code c = check(phone, str(p, "code"), null, u.id, "reset");
                String password = first(p, "password", "new_password");
                if (password == null || password.length() < 6) throw errors(422, "密码至少 6 位");
                u.password = password;
                s.codes.remove(c);
                return Req.ok();
            }
            case "/api/v1/user_connections/authenticate_sns.json": {
                JsonObject c = Req.need(signed(r, production), "user_connection");
                String provider = Req.needStr(c, "provider"), identity = Req.needStr(c, "identity");
                if (!provider.equals("weixin") && !provider.equals("sina_weibo")) throw errors(422, "不支持的登录方式");
                for (Store.User u : s.users.values())
                    if (provider.equals(u.sns_provider) && identity.equals(u.sns_identity)) return Req.ok(loginReply(u, "login"));
                Store.User u = s.newUser();
                u.sns_provider = provider;
                u.sns_identity = identity;
                u.nick_name = str(c, "nickname");
                u.user_name = provider + "_" + u.id;
                u.avatar_url = str(c, "avatar_url");
                return Req.ok(loginReply(u, "register"));
            }
            default: return StandInServer.notFound(r);
        }
    }

    /** Checks app_key and the HMAC over app_key + context_params as PassportSign makes them, then decodes the JSON. */
    private JsonObject signed(Req r, boolean production) {
        JsonObject b = r.json();
        String appKey = str(b, "app_key"), ctx = str(b, "context_params"), sign = str(b, "sign");
        if (appKey == null || ctx == null || sign == null) throw errors(400, "缺少 app_key/context_params/sign");
        JsonObject cfg = srv.store().passport;
        if (!appKey.equals(str(cfg, "app_key"))) throw errors(401, "app_key 无效");
        String secret = str(cfg, production ? "production_secret" : "test_secret");
        String algorithm = System.getProperty("standin.passport.hmac", str(cfg, "hmac"));
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), algorithm));
            byte[] expected = mac.doFinal((appKey + ctx).getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(expected, Base64.getMimeDecoder().decode(sign))) throw errors(401, "签名错误");
            JsonElement e = new JsonParser().parse(new String(Base64.getMimeDecoder().decode(ctx), StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw errors(400, "context_params 不是 JSON 对象");
            return e.getAsJsonObject();
        } catch (Req.Fail f) {
            throw f;
        } catch (Exception e) {
            throw errors(400, "签名无法校验: " + e.getMessage());
        }
    }

    private Store.User byToken(String token) {
        Store.User u = srv.userByToken(token);
        if (u == null) throw errors(401, token == null ? "请先登录" : "登录已失效，请重新登录");
        return u;
    }

    private static String phone(JsonObject p) {
        String phone = str(p, "cellphone");
        if (phone == null || !phone.trim().matches("1\\d{10}")) throw errors(422, "手机号格式不正确");
        return phone.trim();
    }

    private static String first(JsonObject p, String... keys) {
        for (String k : keys) if (str(p, k) != null) return str(p, k);
        return null;
    }

    private Store.Code send(String phone, String purpose, int userId) {
        Store.Code c = new Store.Code();
        c.phone = phone;
        c.purpose = purpose;
        c.user_id = userId;
        c.code = String.format("%06d", Store.RANDOM.nextInt(1000000));
        c.token = Store.random(32);
        c.at = System.currentTimeMillis();
        srv.store().codes.add(c);
        srv.sms(phone, c.code, purpose);
        return c;
    }

    /** The newest live code for the phone and purpose (and captcha token or user when given) must equal the one typed. */
    private Store.Code check(String phone, String code, String token, int userId, String purpose) {
        List<Store.Code> codes = srv.store().codes;
        for (int i = codes.size() - 1; i >= 0; i--) {
            Store.Code c = codes.get(i);
            if (!c.phone.equals(phone) || !c.purpose.equals(purpose)) continue;
            if (token != null && !token.equals(c.token)) continue;
            if (userId != 0 && c.user_id != userId) continue;
            if (System.currentTimeMillis() - c.at > CODE_LIFETIME) throw errors(423, "验证码已过期，请重新获取");
            if (code == null || !code.trim().equals(c.code)) throw errors(422, "验证码错误");
            return c;
        }
        throw errors(422, "请先获取验证码");
    }

    private static MockResponse captcha(Store.Code c) { return Req.ok(obj("token", c.token)); }

    private JsonObject loginReply(Store.User u, String action) {
        return obj("user", user(u), "token", srv.store().login(u), "action", action);
    }

    static JsonObject user(Store.User u) {
        return obj("id", u.id, "user_key", u.user_key, "user_name", u.user_name, "nick_name", u.nick_name, "cellphone", u.cellphone,
                "cellphone_state", u.cellphone != null, "sex_type", u.sex_type, "birthday", u.birthday, "height", u.height,
                "begin_weight", u.begin_weight, "latest_weight", u.latest_weight, "avatar_url", u.avatar_url, "channel_id", u.channel_id);
    }

    /** Records today's weight (replacing an earlier one of the same day) and returns the previous record, if any. */
    static Store.Weight recordWeight(Store s, Store.User u, double kg) {
        String today = Store.day(System.currentTimeMillis());
        Store.Weight previous = null;
        for (Store.Weight w : s.weightsOf(u.id)) if (!w.record_on.equals(today)) { previous = w; break; }
        s.weights.removeIf(w -> w.user_id == u.id && w.record_on.equals(today));
        Store.Weight w = new Store.Weight();
        w.user_id = u.id;
        w.weight = String.valueOf(kg);
        w.record_on = today;
        s.weights.add(w);
        if (u.begin_weight <= 0) u.begin_weight = kg;
        u.latest_weight = kg;
        return previous;
    }

    MockResponse other(String service, Req r) {
        Store s = srv.store();
        if (service.equals("one") && r.is("GET", "/app_update")) {
            JsonObject o = Req.copy(s.appUpdate);
            int latest = o.get("version_code").getAsInt();
            o.addProperty("update", r.queryInt("version_code", 0) < latest);
            return Req.ok(o);
        }
        if (service.equals("status") && r.is("GET", "/api/v1/user_profile/detail")) {
            return Req.ok(obj("user_profile", user(srv.auth(r))));
        }
        if (service.equals("record") && r.is("POST", "/api/v1/users/one_change_profile")) {
            Store.User u = srv.auth(r);
            JsonObject p = r.json().has("profile") ? Req.need(r.json(), "profile") : r.json();
            if (str(p, "nick_name") != null) u.nick_name = str(p, "nick_name");
            if (str(p, "avatar_url") != null) u.avatar_url = str(p, "avatar_url");
            String sex = first(p, "gender", "sex_type");
            if (sex != null) {
                if (!sex.equals("male") && !sex.equals("female")) throw Req.fail(422, "性别只能是 male 或 female");
                u.sex_type = sex;
            }
            if (p.has("birthday")) {
                String b = p.get("birthday").getAsString();
                u.birthday = b.matches("\\d+") ? Store.day(Long.parseLong(b) * 1000L) : b;
            }
            if (p.has("height")) u.height = range(p, "height", 50, 250);
            if (p.has("default_weight")) u.begin_weight = range(p, "default_weight", 20, 300);
            if (p.has("weight")) recordWeight(s, u, range(p, "weight", 20, 300));
            JsonObject profile = user(u);
            profile.addProperty("gender", u.sex_type);
            profile.addProperty("weight", u.latest_weight);
            profile.addProperty("default_weight", u.begin_weight);
            return Req.ok(obj("profile", profile));
        }
        if (service.equals("record") && r.is("GET", "/api/v1/weights/pagination.json")) {
            Store.User u = srv.auth(r);
            List<Store.Weight> all = s.weightsOf(u.id);
            int size = 20, page = Math.max(1, r.queryInt("page", 1));
            double max = 0, min = Double.MAX_VALUE;
            JsonArray rows = new JsonArray();
            for (int i = 0; i < all.size(); i++) {
                double kg = Double.parseDouble(all.get(i).weight);
                max = Math.max(max, kg);
                min = Math.min(min, kg);
                if (i >= (page - 1) * size && i < page * size) rows.add(obj("weight", all.get(i).weight, "record_on", all.get(i).record_on));
            }
            JsonObject summary = obj("max_weight", (int) Math.round(max), "min_weight", all.isEmpty() ? 0 : (int) Math.round(min), "total_entries", all.size(),
                    "total_pages", (all.size() + size - 1) / size, "page_size", size, "page", String.valueOf(page));
            return Req.ok(obj("summary", summary, "weights", rows));
        }
        return StandInServer.notFound(r);
    }

    private static double range(JsonObject p, String key, double min, double max) {
        double v;
        try { v = p.get(key).getAsDouble(); } catch (RuntimeException e) { throw Req.fail(422, key + " 不是数字"); }
        if (v < min || v > max) throw Req.fail(422, key + " 超出范围");
        return v;
    }
}
