// Test-side desk of the stand-in server (tests only, never part of the server): a new signed-in
// user, billing's "paid" report (Shop.markPaid) and a further parcel of a shipped order.
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

public final class ShopDesk {
    private ShopDesk() {
    }

    /**
     * The server of the running test class. This class stays outside Robolectric's sandbox, so
     * here StandInRunner is the runner's own class, whose server is set (inside the sandbox it is
     * a second copy whose server stays null).
     */
    public static StandInServer server() {
        return standin.host.StandInRunner.server();
    }

    /** A new user with that phone, signed in: returns {id, token}. */
    public static String[] newUser(String phone) {
        Store s = server().state();
        synchronized (s) {
            Store.User u = s.newUser();
            u.cellphone = phone;
            u.user_name = "u" + phone;
            return new String[]{String.valueOf(u.id), s.login(u)};
        }
    }

    /** A sign-in of a seed user: its new token. */
    public static String login(int userId) {
        Store s = server().state();
        synchronized (s) {
            return s.login(s.users.get(userId));
        }
    }

    /** A call to the stand-in's nicex API as a signed-in app makes it; returns the reply's body. */
    public static String call(String token, String method, String path, String json) throws IOException {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://nicex.prod.example" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (code >= 400) {
                throw new IllegalStateException(code + " " + body);
            }
            return body;
        }
    }

    /** What billing reports once an order is paid. */
    public static void markPaid(int orderId) {
        synchronized (server().state()) {
            new Shop(server()).markPaid(orderId);
        }
    }

    /** An order's detail as the stand-in keeps it (its Gson types stay outside the test's sandbox). */
    public static String detailOf(int orderId) {
        synchronized (server().state()) {
            return server().state().orders.get(orderId).detail.toString();
        }
    }

    /** What the warehouse reports for a further parcel of a shipped order: it holds the order's items. */
    public static void shipAgain(int orderId, String corpText, String no) {
        Store s = server().state();
        synchronized (s) {
            Store.Order o = s.orders.get(orderId);
            o.state = 2;
            new Shop(server()).ship(orderId, corpText, no);
        }
    }
}
