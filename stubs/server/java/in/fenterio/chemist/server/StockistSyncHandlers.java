// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// The stockist's requests of the older screens' sync layer: the postponed-order list,
// the JSON requests that approve or cancel postponed lines, and the confirmation of a chemist's reported
// payment. Lines and orders are those of OrderHandlers; approving and cancelling go through its approve.
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

final class StockistSyncHandlers {
    private StockistSyncHandlers() {}

    static void register(Routes r) {
        r.endPoint("getStockistPostponeOrder", StockistSyncHandlers::postponedOrders);
        r.endPoint("setPostponeOrderAction", StockistSyncHandlers::postponeAction);
        r.endPoint("cancelPostponeOrder", StockistSyncHandlers::cancelPostponed);
        r.endPoint("getPaymentNotificationOrder", StockistSyncHandlers::reportedPaymentOrder);
        r.endPoint("setPaymentConfirmation", StockistSyncHandlers::confirmPayment);
    }

    /** emp_id: the seller's orders with postponed quantity, and its delivery persons. */
    private static Object postponedOrders(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "error", "Unknown user");
        JsonArray orders = new JsonArray();
        for (JsonObject o : s.where("orders", "SELLER_ORG_ID", org)) {
            if (!OrderHandlers.hasAny(s, o, "POSTPONED_QUANTITY")) continue;
            String date = "";
            for (JsonObject l : OrderHandlers.lines(s, Json.s(o, "ORDER_ID"))) {
                if (OrderHandlers.q(l, "POSTPONED_QUANTITY") > 0) date = Json.s(l, "POSTPONE_DATE");
            }
            String buyer = Json.s(o, "BUYER_ORG_ID");
            orders.add(Json.obj("ORDER_ID", Json.s(o, "ORDER_ID"), "POSTPONE_DATE", date, "ORG_ID", buyer,
                    "SHOP_NAME", OrderHandlers.shopName(s, buyer)));
        }
        JsonArray persons = new JsonArray();
        for (JsonObject a : s.where("accounts", "ORG_ID", org)) {
            if (!Json.s(a, "ROLE").equals("DELIVERY_PERSON")) continue;
            persons.add(Json.obj("EMP_ID", Json.s(a, "EMP_ID"), "NAME", Json.s(a, "FST_NAME"), "MOBILE", Json.s(a, "MOBILE")));
        }
        return Json.obj("status", "200", "error", "", "postponed_orders", orders, "delivery_persons", persons);
    }

    /** The postponed line of the order with the SKU, or null. */
    private static JsonObject postponedLine(Store s, String orderId, String sku) {
        for (JsonObject l : OrderHandlers.lines(s, orderId)) {
            if (Json.s(l, "SKU_ID").equals(sku) && OrderHandlers.q(l, "POSTPONED_QUANTITY") > 0) return l;
        }
        return null;
    }

    /** The items of the app's list text "[a|b|c, d|e|f]", each split on "|". */
    private static List<String[]> items(String text) {
        List<String[]> out = new ArrayList<>();
        for (String item : text.replace("[", "").replace("]", "").split(",")) {
            if (!item.trim().isEmpty()) out.add(item.trim().split("\\|"));
        }
        return out;
    }

    /** OrderHandlers.approve for postponed lines, with the records as the app's other screens send them. */
    private static JsonObject approvePostponed(Store s, String orderId, String details, String removed) {
        Req r = new Req("POST", "index.php", "");
        r.add("order_id", orderId);
        r.add("prod_details", details);
        r.add("prod_removed", removed);
        return (JsonObject) OrderHandlers.approve(r, s, true);
    }

    private static String record(JsonObject line, String quantity) {
        return Json.s(line, "ORDL") + "~" + Json.s(line, "SKU_ID") + "~" + quantity + "~0";
    }

    /**
     * json {Order_ID, StockistID, chemist_org_id, product "[sku|qty|tax, …]", Delivery_date,
     * Assigned_personId, order_flag "approve"}: approves the quantities of the postponed lines for
     * delivery on the date by the person.
     */
    private static Object postponeAction(Req q, Store s) {
        JsonObject j = JsonParser.parseString(q.str("json")).getAsJsonObject();
        String orderId = Json.s(j, "Order_ID");
        if (Json.s(j, "order_flag").equals("postpone")) return postpone(s, j, orderId);
        List<String> records = new ArrayList<>();
        for (String[] item : items(Json.s(j, "product"))) {
            JsonObject l = postponedLine(s, orderId, item[0]);
            if (l == null || item.length < 2) return Json.obj("status", "400", "error", "Product " + item[0] + " is not postponed");
            records.add(record(l, item[1]));
        }
        JsonObject answer = approvePostponed(s, orderId, String.join("^", records), "");
        if (!Json.s(answer, "status").equals("200")) return answer;
        String invoiceOrder = Json.s(answer, "str_Order_Accept_Reject_msg").replaceAll(".*\\^", "");
        JsonObject invoice = OrderHandlers.order(s, invoiceOrder);
        invoice.addProperty("DELIVERY_PERSON_ID", Json.s(j, "Assigned_personId"));
        invoice.addProperty("DELIVERY_DATE", Json.s(j, "Delivery_date"));
        return answer;
    }

    /**
     * order_flag "postpone" (a pending order): each line "sku|available" approves the available
     * quantity now; the rest is postponed to Delivery_date for the delivery person Assigned_personId.
     */
    private static Object postpone(Store s, JsonObject j, String orderId) {
        List<String> records = new ArrayList<>();
        List<JsonObject> lines = new ArrayList<>();
        for (String[] item : items(Json.s(j, "product"))) {
            JsonObject l = null;
            for (JsonObject c : OrderHandlers.lines(s, orderId)) {
                if (Json.s(c, "SKU_ID").equals(item[0]) && Json.s(c, "LINE_STATUS").equals("PENDING")) l = c;
            }
            if (l == null || item.length < 2) return Json.obj("status", "400", "error", "Product " + item[0] + " is not pending");
            records.add(record(l, item[1]));
            lines.add(l);
        }
        Req r = new Req("POST", "index.php", "");
        r.add("order_id", orderId);
        r.add("prod_details", String.join("^", records));
        r.add("prod_removed", "");
        JsonObject answer = (JsonObject) OrderHandlers.approve(r, s, false);
        if (!Json.s(answer, "status").equals("200")) return answer;
        for (JsonObject l : lines) {
            if (OrderHandlers.q(l, "POSTPONED_QUANTITY") == 0) continue;
            l.addProperty("POSTPONE_DATE", Json.s(j, "Delivery_date"));
            l.addProperty("POSTPONE_DELIVERY_PERSON_ID", Json.s(j, "Assigned_personId"));
        }
        return answer;
    }

    /** json {flag "1", order_id, product "[sku, …]"}: cancels (declines) the postponed quantity of the lines. */
    private static Object cancelPostponed(Req q, Store s) {
        JsonObject j = JsonParser.parseString(q.str("json")).getAsJsonObject();
        String orderId = Json.s(j, "order_id");
        List<String> records = new ArrayList<>();
        for (String[] item : items(Json.s(j, "product"))) {
            JsonObject l = postponedLine(s, orderId, item[0]);
            if (l == null) return Json.obj("status", "400", "error", "Product " + item[0] + " is not postponed");
            records.add(record(l, "0"));
        }
        return approvePostponed(s, orderId, "", String.join("^", records));
    }

    /**
     * data: a payment notification's data {order_id, amount}; the order's invoice lines and bill for
     * the seller (emp_id), with the amount the chemist reports as paid.
     */
    private static Object reportedPaymentOrder(Req q, Store s) {
        JsonObject data = JsonParser.parseString(q.str("data")).getAsJsonObject();
        JsonObject o = OrderHandlers.ownOrder(s, Json.s(data, "order_id"), q.trim("emp_id"));
        if (o == null) return Json.obj("status", "400", "error", "Order not found");
        JsonArray lines = new JsonArray();
        for (JsonObject l : OrderHandlers.lines(s, Json.s(o, "ORDER_ID"))) {
            int n = OrderHandlers.q(l, "APPROVED_QUANTITY");
            if (n <= 0) continue;
            double[] m = OrderHandlers.amounts(l, n);
            lines.add(Json.obj("SKU_ID", Json.s(l, "SKU_ID"), "ORDL", Json.s(l, "ORDL"), "PRODUCT_NAME", Json.s(l, "PRODUCT_NAME"),
                    "APPROVED_QUANTITY", String.valueOf(n), "ITEM_PRICE", Json.s(l, "RATE"), "PRICE", OrderHandlers.money(m[0]),
                    "TAX_NAME", Json.s(l, "TAX_NAME"), "TAX_PERC", Json.s(l, "TAX_PERC"), "TAX_VALUE", OrderHandlers.money(m[2]),
                    "TOTAL_PRICE", OrderHandlers.money(m[3])));
        }
        return Json.obj("status", "200", "error", "", "ORDER_ID", Json.s(o, "ORDER_ID"), "ORDER_DATE", Json.s(o, "ORDER_DATE"),
                "SELLER_ORG_ID", Json.s(o, "SELLER_ORG_ID"), "BUYER_ORG_ID", Json.s(o, "BUYER_ORG_ID"),
                "SALES_INVOICE_NO", Json.s(o, "SALES_INVOICE_NO"), "GROSS_AMOUNT", Json.s(o, "TOTAL_AMOUNT"),
                "PAID_AMOUNT", OrderHandlers.money(OrderHandlers.num(Json.s(o, "PAID_AMOUNT"))),
                "PAID_WAITING_FOR_CONFIRMATION", Json.s(data, "amount"), "lines", lines);
    }

    /**
     * stk_id, chem_org_id, order_id, sales_inv_no, amount, flag CONFIRMED / CANCEL: the chemist's report
     * of that amount (PaymentHandlers.report) leaves payment_reports; a confirmed one is added to the
     * order's paid total.
     */
    private static Object confirmPayment(Req q, Store s) {
        JsonObject o = OrderHandlers.ownOrder(s, q.trim("order_id"), q.trim("stk_id"));
        if (o == null || !Json.s(o, "BUYER_ORG_ID").equals(q.trim("chem_org_id"))
                || !Json.s(o, "SALES_INVOICE_NO").equals(q.trim("sales_inv_no"))) {
            return Json.obj("status", "400", "message", "Order not found");
        }
        double amount = OrderHandlers.num(q.trim("amount"));
        JsonObject r = null;
        for (JsonObject x : s.where("payment_reports", "ORDER_ID", Json.s(o, "ORDER_ID"))) {
            if (Math.abs(OrderHandlers.num(Json.s(x, "AMOUNT")) - amount) < 0.005) r = x;
        }
        if (r == null) return Json.obj("status", "400", "message", "No such payment reported");
        boolean confirmed = q.trim("flag").equals("CONFIRMED");
        if (confirmed && amount > PaymentHandlers.balance(o) + 0.005) return Json.obj("status", "400", "message", "Amount is above the balance");
        JsonObject report = r;
        s.delete("payment_reports", x -> x == report);
        if (!confirmed) return Json.obj("status", "200", "message", "Payment report cancelled");
        o.addProperty("PAID_AMOUNT", OrderHandlers.money(OrderHandlers.num(Json.s(o, "PAID_AMOUNT")) + amount));
        o.addProperty("PAYMENT_STATUS", PaymentHandlers.payStatus(o));
        s.insert("payments", Json.obj("PAYMENT_ID", s.nextId("payments", "PAYMENT_ID"), "ORDER_ID", Json.s(o, "ORDER_ID"),
                "ORG_ID", Json.s(o, "BUYER_ORG_ID"), "SELLER_ORG_ID", Json.s(o, "SELLER_ORG_ID"), "EMP_ID", Json.s(r, "TO_ID"), "PAY_MODE", Json.s(r, "PAYMENT_PARAMS").split(",")[0],
                "AMOUNT", OrderHandlers.money(amount), "STATUS", "success", "PAYMENT_DATE", OrderHandlers.now()));
        return Json.obj("status", "200", "message", "Payment of Rs. " + OrderHandlers.money(amount) + " confirmed");
    }
}
