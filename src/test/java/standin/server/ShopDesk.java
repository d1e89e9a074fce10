// Test-side desk of the stand-in server (tests only, never part of the server): a new signed-in
// user, billing's "paid" report (Shop.markPaid) and a further parcel of a shipped order.
package standin.server;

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

    /** What billing reports once an order is paid. */
    public static void markPaid(int orderId) {
        synchronized (server().state()) {
            new Shop(server()).markPaid(orderId);
        }
    }
}
