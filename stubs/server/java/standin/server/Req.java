// Stand-in for the app's servers: one parsed request (path, query, token, JSON/form/multipart body) and the reply helpers.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class Req {
    /** An error reply in one of the two shapes RepositoryUtils reads. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final int code;
        final boolean errorsShape;
        Fail(int code, String message, boolean errorsShape) { super(message); this.code = code; this.errorsShape = errorsShape; }
        JsonObject body() {
            if (!errorsShape) return obj("success", 0, "message", getMessage(), "code", code);
            JsonArray a = new JsonArray();
            a.add(obj("code", code, "message", getMessage()));
            return obj("errors", a);
        }
        /** A business failure answers 200 with success 0; an errors list comes with an HTTP error. */
        MockResponse reply() { return ok(body()).setResponseCode(errorsShape ? 422 : 200); }
    }

    static Fail fail(int code, String message) { return new Fail(code, message, false); }
    static Fail errors(int code, String message) { return new Fail(code, message, true); }

    static final class Part { String name, filename, contentType; byte[] bytes; String text() { return new String(bytes, StandardCharsets.UTF_8).trim(); } }

    final String method, host, path, contentType;
    final Map<String, String> query = new LinkedHashMap<>();
    final RecordedRequest raw;
    final byte[] body;
    final List<String> args = new ArrayList<>();
    private JsonObject json;

    Req(RecordedRequest r) {
        raw = r;
        method = r.getMethod();
        String h = r.getHeader("Host") == null ? "" : r.getHeader("Host").toLowerCase();
        host = h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
        String full = r.getPath() == null ? "/" : r.getPath();
        int q = full.indexOf('?');
        path = q < 0 ? full : full.substring(0, q);
        if (q >= 0) parseForm(full.substring(q + 1), query);
        body = r.getBody().readByteArray();
        contentType = r.getHeader("Content-Type") == null ? "" : r.getHeader("Content-Type");
    }

    /** Matches method and a path pattern in which each "*" captures one segment into args. */
    boolean is(String m, String pattern) {
        if (!method.equals(m)) return false;
        String[] p = pattern.split("/"), s = path.split("/");
        if (p.length != s.length) return false;
        List<String> got = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) got.add(s[i]);
            else if (!p[i].equals(s[i])) return false;
        }
        args.clear();
        args.addAll(got);
        return true;
    }

    int arg(int i) {
        try { return Integer.parseInt(args.get(i)); } catch (NumberFormatException e) { throw fail(404, "找不到 " + args.get(i)); }
    }

    String token() {
        String t = raw.getHeader("token");
        if (t == null || t.isEmpty()) t = query.get("token");
        return t == null || t.isEmpty() ? null : t;
    }

    int queryInt(String key, int dflt) {
        try { return query.containsKey(key) ? Integer.parseInt(query.get(key)) : dflt; } catch (NumberFormatException e) { throw fail(422, key + " 不是数字"); }
    }

    String text() { return new String(body, StandardCharsets.UTF_8); }

    JsonObject json() {
        if (json == null) {
            try {
                JsonElement e = new JsonParser().parse(text());
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw fail(400, "请求体不是 JSON");
            }
        }
        return json;
    }

    boolean isForm() { return contentType.startsWith("application/x-www-form-urlencoded"); }

    Map<String, String> form() {
        Map<String, String> m = new LinkedHashMap<>();
        parseForm(text(), m);
        return m;
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                throw fail(400, "无法解析参数");
            }
        }
    }

    /** Splits a multipart/form-data body into its parts. */
    List<Part> parts() {
        int b = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || b < 0) throw fail(400, "需要 multipart/form-data");
        String boundary = contentType.substring(b + 9).replace("\"", "");
        if (boundary.contains(";")) boundary = boundary.substring(0, boundary.indexOf(';'));
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> out = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-type:")) p.contentType = line.substring(13).trim();
                if (l.startsWith("content-disposition:")) {
                    p.name = param(line, "name");
                    p.filename = param(line, "filename");
                }
            }
            p.bytes = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            out.add(p);
            pos = next;
        }
        return out;
    }

    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A JSON object from key, value pairs (values: JsonElement, Number, Boolean, String or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static MockResponse ok(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    static MockResponse ok() { return ok(obj("success", 1)); }

    static MockResponse html(String title, String bodyHtml) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>" + bodyHtml + "</body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
    }

    static MockResponse bytes(String type, byte[] data) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(data));
    }

    @SuppressWarnings("unchecked")
    static <T extends JsonElement> T copy(T e) { return (T) new JsonParser().parse(e.toString()); }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int num(JsonObject o, String key, int dflt) {
        try { return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : dflt; } catch (RuntimeException e) { throw fail(422, key + " 不是数字"); }
    }

    static JsonObject need(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonObject()) throw fail(422, "缺少 " + key);
        return o.getAsJsonObject(key);
    }

    static String needStr(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.trim().isEmpty()) throw fail(422, "缺少 " + key);
        return v.trim();
    }
}
