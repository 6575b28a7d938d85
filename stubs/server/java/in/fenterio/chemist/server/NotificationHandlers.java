// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for notifications: the table "notifications" holds one row per
// message to a user (ID, USER_ID, ORG_ID, TYPE, ORDER_ID, MESSAGE, CREATED, and FROM_ID / REQUEST_ID
// for connection requests). Orders write rows through OrderHandlers.notify; requests, reminders
// and payments through add() here. The app receives them as pushes; deleting goes through
// setNotificationDelete or sendpush.php accept=delete (ConnectionHandlers).
package in.fenterio.chemist.server;

import com.google.gson.JsonObject;
import java.util.List;

final class NotificationHandlers {
    private NotificationHandlers() {}

    static void register(Routes r) {
        r.endPoint("setNotificationDelete", NotificationHandlers::delete);
    }

    /** Stores a notification for an account; returns its ID. */
    static String add(Store s, String empId, String type, String orderId, String message, String fromId) {
        JsonObject a = SignInHandlers.account(s, empId);
        String id = s.nextId("notifications", "ID");
        s.insert("notifications", Json.obj("ID", id, "USER_ID", empId, "ORG_ID", a == null ? "" : Json.s(a, "ORG_ID"),
                "TYPE", type, "ORDER_ID", orderId, "MESSAGE", message, "CREATED", OrderHandlers.now(), "FROM_ID", fromId));
        return id;
    }

    /** A user's notifications (addressed to the account), newest first. */
    static List<JsonObject> forUser(Store s, String empId) {
        List<JsonObject> out = s.select("notifications", n -> Json.s(n, "USER_ID").equals(empId));
        out.sort((x, y) -> Long.compare(OrderHandlers.qty(Json.s(y, "ID")), OrderHandlers.qty(Json.s(x, "ID"))));
        return out;
    }

    /** setNotificationDelete: emp_id, ID (one notification; "" = all of the user's). */
    private static Object delete(Req q, Store s) {
        String user = q.trim("emp_id");
        if (SignInHandlers.account(s, user) == null) {
            return Json.obj("STATUS", "400", "ERROR", "Unknown user", "message", "Unknown user");
        }
        String id = q.trim("ID");
        int n = s.delete("notifications", r -> Json.s(r, "USER_ID").equals(user) && (id.isEmpty() || Json.s(r, "ID").equals(id)));
        if (n == 0 && !id.isEmpty()) {
            return Json.obj("STATUS", "400", "ERROR", "Notification not found", "message", "Notification not found");
        }
        return Json.obj("STATUS", "200", "ERROR", "", "message", id.isEmpty() ? "All notifications deleted" : "Notification deleted");
    }
}
