// Stand-in for the app's servers: starts the HTTPS hosts (nicex, passport, one, record, status, chat websocket) and the plain-HTTP CDN on loopback.
package standin.server;

import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketWriter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

public final class StandInServer {
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());
    private final Store store = Store.load();
    private final Accounts accounts = new Accounts(this);
    private final Shop shop = new Shop(this);
    private final Chat chat = new Chat(this);
    private final List<MockWebServer> servers = new ArrayList<>();
    private final Map<String, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
    private final ExecutorService pushQueue = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-push");
        t.setDaemon(true);
        return t;
    });

    private StandInServer() {
        synchronized (store) { shop.seedOrders(); }
    }

    private static volatile StandInServer running;

    /** The server started last, for tests. */
    public static StandInServer running() {
        return running;
    }

    /** Starts HTTPS on 127.0.0.1:443 (and :6080 for the QA websocket) and HTTP on 127.0.0.1:80. */
    public static StandInServer start() {
        StandInServer s = new StandInServer();
        running = s;
        try {
            QUIET.setLevel(Level.WARNING);
            SSLContext tls = tls();
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            s.listen(lo, Integer.getInteger("standin.https.port", 443), tls);
            s.listen(lo, Integer.getInteger("standin.qa.ws.port", 6080), tls);
            s.listen(lo, Integer.getInteger("standin.http.port", 80), null);
        } catch (Exception e) {
            s.shutdown();
            throw new IllegalStateException("stand-in server failed to start", e);
        }
        return s;
    }

    private void listen(InetAddress at, int port, SSLContext tls) throws IOException {
        MockWebServer w = new MockWebServer();
        w.setProtocolNegotiationEnabled(false);
        if (tls != null) w.useHttps(tls12(tls.getSocketFactory()), false);
        w.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) { return handle(r, tls != null); }
        });
        servers.add(w);
        w.start(at, port);
    }

    private static SSLContext tls() throws Exception {
        String path = System.getProperty("standin.keystore", "target/standin-keystore.jks");
        char[] pass = System.getProperty("standin.keystore.password", "standin").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(path)) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** okhttp 3.4.2 (server here, client in the app) does not know TLSv1.3, so the stand-in speaks TLSv1.2. */
    private static SSLSocketFactory tls12(SSLSocketFactory f) {
        return new SSLSocketFactory() {
            Socket only12(Socket s) {
                ((SSLSocket) s).setEnabledProtocols(new String[]{"TLSv1.2"});
                return s;
            }
            @Override public String[] getDefaultCipherSuites() { return f.getDefaultCipherSuites(); }
            @Override public String[] getSupportedCipherSuites() { return f.getSupportedCipherSuites(); }
            @Override public Socket createSocket(Socket s, String h, int p, boolean c) throws IOException { return only12(f.createSocket(s, h, p, c)); }
            @Override public Socket createSocket(String h, int p) throws IOException { return only12(f.createSocket(h, p)); }
            @Override public Socket createSocket(String h, int p, InetAddress a, int lp) throws IOException { return only12(f.createSocket(h, p, a, lp)); }
            @Override public Socket createSocket(InetAddress h, int p) throws IOException { return only12(f.createSocket(h, p)); }
            @Override public Socket createSocket(InetAddress h, int p, InetAddress a, int lp) throws IOException { return only12(f.createSocket(h, p, a, lp)); }
        };
    }

    public void shutdown() {
        for (MockWebServer w : servers) {
            try { w.shutdown(); } catch (IOException ignored) { }
        }
        pushQueue.shutdownNow();
    }

    /** The in-memory state; hold its monitor (synchronized (state())) while reading it from a test. */
    public Store state() { return store; }

    /** The last verification code "sent" to a phone number, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            for (int i = store.codes.size() - 1; i >= 0; i--) if (store.codes.get(i).phone.equals(phone)) return store.codes.get(i).code;
            return null;
        }
    }

    /** What the warehouse would report: the order's items go out as one parcel. Tests only. */
    public void markShipped(int orderId, String corpText, String shipmentNo) { synchronized (store) { shop.ship(orderId, corpText, shipmentNo); } }

    /**
     * What an adviser's console would do: the consultant of a talk sends a message (content as JSON), stored and pushed
     * to the talk's user like the stand-in's own replies. Returns the message id. Tests only.
     */
    public int adviserSends(int talkId, int messageType, String contentJson) {
        synchronized (store) {
            Store.Talk t = store.talks.get(talkId);
            Store.Message m = store.addMessage(t, store.consultants.get(t.consultant_id).sender_id, messageType,
                    new com.google.gson.JsonParser().parse(contentJson).getAsJsonObject());
            push(store.users.get(t.user_id).channel_id, chat.frame(m));
            return m.id;
        }
    }

    /**
     * What a lost connection does to a channel: the connection under each of its sockets closes, with no closing
     * handshake, so the app sees its socket fail. Tests only.
     */
    public void cut(String channel) {
        Set<WebSocket> open = sockets.get(channel);
        if (open == null) return;
        pushQueue.execute(() -> {
            for (WebSocket w : open) {
                synchronized (w) { sever(w); }
            }
        });
    }

    /** How many sockets are open on a channel. Tests only. */
    public int sockets(String channel) {
        Set<WebSocket> open = sockets.get(channel);
        return open == null ? 0 : open.size();
    }

    /** Closes the stream a socket writes to, which closes its connection (the frame writer has no public way). */
    private static void sever(WebSocket w) {
        Closeable stream;
        try {
            Field writer = RealWebSocket.class.getDeclaredField("writer");
            writer.setAccessible(true);
            Field sink = WebSocketWriter.class.getDeclaredField("sink");
            sink.setAccessible(true);
            stream = (Closeable) sink.get(writer.get(w));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            stream.close();
        } catch (IOException | RuntimeException ignored) {
            // okio closes the stream even when flushing what is left in it fails
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::shutdown));
        System.out.println("stand-in server up: https 127.0.0.1:443 (+6080 websocket QA), http 127.0.0.1:80 (cdn)");
        Thread.currentThread().join();
    }

    private MockResponse handle(RecordedRequest raw, boolean secure) {
        Req r;
        try {
            r = new Req(raw);
        } catch (Req.Fail f) {
            return f.reply();
        }
        try {
            if (!secure) return cdn(r);
            if (r.host.endsWith("chatservice.example")) return socket(r);
            String service = r.host.contains(".") ? r.host.substring(0, r.host.indexOf('.')) : r.host;
            if (service.endsWith("-rc")) service = service.substring(0, service.length() - 3);
            boolean production = r.host.endsWith(".prod.example");
            synchronized (store) {
                switch (service) {
                    case "passport": return accounts.passport(r, production);
                    case "one": case "record": case "status": return accounts.other(service, r);
                    case "nicex":
                        if (r.is("POST", "/upload")) return upload(r);
                        MockResponse m = chat.handle(r);
                        return m != null ? m : shop.handle(r);
                    default: return notFound(r);
                }
            }
        } catch (Req.Fail f) {
            return f.reply();
        }
    }

    static MockResponse notFound(Req r) {
        return Req.ok(Req.errors(404, "没有这个接口: " + r.method + " " + r.path).body()).setResponseCode(404);
    }

    /** The signed-in user for a call that needs one; a missing or unknown token is refused. */
    Store.User auth(Req r) {
        Store.User u = optionalUser(r);
        if (u == null) throw Req.errors(401, r.token() == null ? "请先登录" : "登录已失效，请重新登录");
        return u;
    }

    Store.User optionalUser(Req r) {
        String t = r.token();
        Integer id = t == null ? null : store.tokens.get(t);
        return id == null ? null : store.users.get(id);
    }

    Store.User userByToken(String token) {
        Integer id = token == null ? null : store.tokens.get(token);
        return id == null ? null : store.users.get(id);
    }

    /** "Sends" a code: logged and appended to a plain file (system property standin.sms, default target/standin-sms.txt). */
    void sms(String phone, String code, String purpose) {
        String line = "[stand-in sms] " + phone + " " + purpose + " code " + code;
        System.out.println(line);
        String file = System.getProperty("standin.sms", "target/standin-sms.txt");
        try (PrintWriter w = new PrintWriter(new FileWriter(file, true))) {
            w.println(phone + " " + purpose + " " + code);
        } catch (IOException e) {
            System.out.println("[stand-in sms] cannot write " + file + ": " + e.getMessage());
        }
    }

    /** Queues a text frame to every socket open on a channel; recorded in state().pushes. */
    void push(String channel, JsonObject frame) {
        Store.Push p = new Store.Push();
        p.channel = channel;
        p.frame = frame;
        store.pushes.add(p);
        String text = frame.toString();
        pushQueue.execute(() -> {
            Set<WebSocket> open = sockets.get(channel);
            if (open == null) return;
            for (WebSocket w : open) {
                try {
                    synchronized (w) { w.sendMessage(RequestBody.create(WebSocket.TEXT, text)); }
                } catch (IOException | RuntimeException e) {
                    open.remove(w);
                }
            }
        });
    }

    private MockResponse socket(Req r) {
        if (!r.is("GET", "/channels/*/sub")) return notFound(r);
        String channel = r.args.get(0);
        boolean known;
        synchronized (store) {
            known = false;
            for (Store.User u : store.users.values()) known |= channel.equals(u.channel_id);
            for (Store.Consultant c : store.consultants.values()) known |= channel.equals(c.channel_id);
        }
        if (!known) return notFound(r);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            WebSocket mine;
            @Override public void onOpen(WebSocket w, Response response) {
                mine = w;
                sockets.computeIfAbsent(channel, k -> new CopyOnWriteArraySet<>()).add(w);
            }
            @Override public void onFailure(IOException e, Response response) { drop(); }
            @Override public void onMessage(ResponseBody message) throws IOException { message.close(); }
            @Override public void onPong(Buffer payload) { }
            @Override public void onClose(int code, String reason) { drop(); }
            void drop() { if (mine != null && sockets.containsKey(channel)) sockets.get(channel).remove(mine); }
        });
    }

    /** POST /upload (multipart field "file") on the nicex host; the file is then served by the CDN under the key. */
    private MockResponse upload(Req r) {
        Req.Part file = null;
        for (Req.Part p : r.parts()) if ("file".equals(p.name)) file = p;
        if (file == null || file.bytes.length == 0) throw Req.fail(422, "缺少文件 file");
        String name = file.filename == null ? "" : file.filename;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        String key = "uploads/" + Store.day(System.currentTimeMillis()).replace("-", "") + "/" + Store.random(20) + ext;
        Store.Upload u = new Store.Upload();
        u.content_type = file.contentType != null ? file.contentType : ext.equals(".png") ? "image/png" : "image/jpeg";
        u.bytes = file.bytes;
        store.uploads.put(key, u);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        return Req.ok(o);
    }

    private MockResponse cdn(Req r) {
        if (!r.host.equals("cdn.example") && !r.host.equals("cdn-test.example")) return notFound(r);
        Store.Upload u;
        synchronized (store) { u = store.uploads.get(r.path.substring(1)); }
        if (u == null || !r.method.equals("GET")) return new MockResponse().setResponseCode(404).setBody("not found");
        return Req.bytes(u.content_type, u.bytes);
    }

    Store store() { return store; }

    Chat chat() { return chat; }
}
