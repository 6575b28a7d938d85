// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Pushes: every notification the server records (Store.insert into "notifications") queues a push
// for its user (table pushes: ID, EMP_ID, DATA). A device's token (REG_ID) belongs to the account
// last signed in with it; push.php, asked by the push service's stand-in (stubs/java PushDelivery)
// with token, hands over and drops the queued pushes of that account. DATA is what the app's
// messaging service reads: title, message, timestamp and its tbl_user columns; a payment report's
// entiredatatoreturn is {order_id, amount}, which the payments tab hands to getPaymentNotificationOrder.
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class PushHandlers {
    private PushHandlers() {}

    static void register(Routes r) {
        r.page("push.php", PushHandlers::pull);
    }

    /** Sign-in on a device: the token moves to this account. */
    static void signedIn(Store s, JsonObject account, String regId) {
        if (!regId.isEmpty()) {
            for (JsonObject a : s.where("accounts", "REG_ID", regId)) a.addProperty("REG_ID", "");
        }
        account.addProperty("REG_ID", regId);
    }

    /** The push for a notification row (ID, USER_ID, ORG_ID, TYPE, ORDER_ID, MESSAGE, CREATED, FROM_ID). */
    static void queue(Store s, JsonObject n) {
        String type = Json.s(n, "TYPE");
        JsonObject from = SignInHandlers.account(s, Json.s(n, "FROM_ID"));
        JsonObject o = type.startsWith("ORDER_") ? OrderHandlers.order(s, Json.s(n, "ORDER_ID")) : null;
        if (from == null && o != null) {
            String other = Json.s(o, "SELLER_ORG_ID").equals(Json.s(n, "ORG_ID")) ? Json.s(o, "BUYER_ORG_ID") : Json.s(o, "SELLER_ORG_ID");
            from = OrderHandlers.mainAccount(s, other);
        }
        if (from == null) from = new JsonObject();
        String name = type.equals("JOIN_REQUEST") ? Json.s(from, "FST_NAME") : OrderHandlers.shopName(s, Json.s(from, "ORG_ID"));
        String message = type.equals("FRIEND_REQUEST") ? "Friend Request Sent By " + name : Json.s(n, "MESSAGE");
        String checkNew = type.startsWith("FRIEND_") || type.startsWith("JOIN_") || type.equals("MESSAGE") ? "yes"
                : type.equals("PAYMENT_REPORTED") ? "payment" : "No";
        JsonObject data = Json.obj("title", name.isEmpty() ? "Notification" : name, "message", message,
                "timestamp", Json.s(n, "CREATED"), "user_name", name, "user_imei", Json.s(from, "IMEI"),
                "mobile_no", Json.s(from, "MOBILE"), "reg_id", Json.s(from, "REG_ID"), "flag", flag(type),
                "from_imei", Json.s(from, "IMEI"), "emp_id", Json.s(from, "EMP_ID"), "notification_id", Json.s(n, "ID"),
                "org_id", Json.s(from, "ORG_ID"), "order_id", Json.s(n, "ORDER_ID"), "check_new", checkNew,
                "ordIdtoremove", Json.s(n, "ORDER_ID"), "entiredatatoreturn", checkNew.equals("payment")
                        ? Json.obj("order_id", Json.s(n, "ORDER_ID"), "amount", Json.s(n, "AMOUNT")).toString() : n.toString());
        s.insert("pushes", Json.obj("ID", s.nextId("pushes", "ID"), "EMP_ID", Json.s(n, "USER_ID"), "DATA", data));
    }

    /** The row's flag, which NotificationsAdapter opens by: 1 pending, 2 approved, 3 declined, 4 delivered, 5 patient, 6/0 prime. */
    private static String flag(String type) {
        switch (type) {
            case "ORDER_PLACED": case "ORDER_TRANSFERRED": case "ORDER_POSTPONED": return "1";
            case "ORDER_APPROVED": case "ORDER_DISPATCHED": return "2";
            case "ORDER_DECLINED": case "ORDER_CANCELLED": return "3";
            case "ORDER_DELIVERED": case "PAYMENT_REMINDER": return "4";
            case "PATIENT_ORDER": return "5";
            case "PRIME_REQUEST": return "6";
            case "PRIME_APPROVED": return "0";
            default: return "";
        }
    }

    /** push.php token: {"messages": [DATA, ...]} of the account signed in with the token. */
    private static Object pull(Req q, Store s) {
        String token = q.trim("token");
        JsonArray messages = new JsonArray();
        JsonObject a = token.isEmpty() ? null : s.find("accounts", "REG_ID", token);
        if (a != null) {
            String emp = Json.s(a, "EMP_ID");
            for (JsonObject p : s.where("pushes", "EMP_ID", emp)) messages.add(p.get("DATA"));
            s.delete("pushes", p -> Json.s(p, "EMP_ID").equals(emp));
        }
        return Json.obj("messages", messages);
    }
}
