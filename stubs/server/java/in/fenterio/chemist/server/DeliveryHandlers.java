// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for deliveries (delivered orders, delivery persons and their orders, dispatch)
// and sales-person names. Works on the orders/order_lines tables of OrderHandlers and
// the patient_orders of PatientHandlers; delivery persons are accounts with ROLE DELIVERY_PERSON,
// sales persons accounts with ROLE SALES_PERSON (seed-orders.json).
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DeliveryHandlers {
    private DeliveryHandlers() {}

    static void register(Routes r) {
        r.endPoint("getDeliveredOrders", DeliveryHandlers::deliveredOrders);
        r.endPoint("getDeliveredOrderDetail", DeliveryHandlers::deliveredOrderDetail);
        r.endPoint("getDelivererStockist", DeliveryHandlers::deliverer);
        r.endPoint("setDelivererOrderAction", DeliveryHandlers::dispatch);
        r.endPoint("getMrList", DeliveryHandlers::salesPersons);
    }

    /** The lower bound of a period such as "7 days", "2 week", "12 month" ("" = no bound). */
    private static String since(String period) {
        String[] f = period.trim().toLowerCase(Locale.ROOT).split("\\s+");
        if (f.length < 2 || OrderHandlers.qty(f[0]) <= 0) return "";
        int n = OrderHandlers.qty(f[0]);
        Calendar c = Calendar.getInstance();
        if (f[1].startsWith("day")) c.add(Calendar.DAY_OF_MONTH, -n);
        else if (f[1].startsWith("week")) c.add(Calendar.DAY_OF_MONTH, -7 * n);
        else if (f[1].startsWith("month")) c.add(Calendar.MONTH, -n);
        else if (f[1].startsWith("year")) c.add(Calendar.YEAR, -n);
        else return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(c.getTime());
    }

    private static boolean paymentMatches(JsonObject o, String type) {
        String paid = Json.s(o, "PAYMENT_STATUS");
        switch (type.trim().toLowerCase(Locale.ROOT)) {
            case "unpaid": return !paid.equals("PAID");
            case "paid": return paid.equals("PAID");
            case "partial": case "partial_paid": case "partially paid": return paid.equals("PARTIAL_PAID");
            default: return true;
        }
    }

    static String personName(Store s, String empId) {
        JsonObject a = empId.isEmpty() ? null : SignInHandlers.account(s, empId);
        return a == null ? "" : Json.s(a, "FST_NAME");
    }

    /**
     * getDeliveredOrders: delivered orders in the period, filtered by payment, one row per order (the
     * delivered lists show each row's own order) with the other side and the order as its sub-list.
     */
    private static Object deliveredOrders(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "error", "Unknown user", "stockistDeliveredOrdersFromChm", null);
        String flag = q.trim("flag");
        String from = since(q.str("order_filter"));
        String type = q.str("order_type");
        List<JsonObject> orders = s.select("orders", o -> Json.s(o, "DELIVERY_STATUS").equals("DELIVERED")
                && (flag.equals("1") ? Json.s(o, "SELLER_ORG_ID").equals(org)
                : flag.equals("4") ? Json.s(o, "BUYER_ORG_ID").equals(org) : OrderHandlers.party(o, org))
                && Json.s(o, "DELIVERED_DATE").compareTo(from) >= 0 && paymentMatches(o, type));
        orders.sort((a, b) -> Json.s(b, "DELIVERED_DATE").compareTo(Json.s(a, "DELIVERED_DATE")));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            String other = OrderHandlers.counterparty(o, org);
            JsonObject g = groups.get(Json.s(o, "ORDER_ID"));
            String person = Json.s(o, "DELIVERY_PERSON_ID");
            if (g == null) {
                JsonObject acc = OrderHandlers.mainAccount(s, other);
                g = Json.obj("ORG_ID", other, "EMPLOYEE_ID", acc == null ? "" : Json.s(acc, "EMP_ID"),
                        "SHOP_NAME", OrderHandlers.shopName(s, other), "CHM_NAME", OrderHandlers.ownerName(s, Json.s(o, "BUYER_ORG_ID")),
                        "STK_NAME", OrderHandlers.shopName(s, Json.s(o, "SELLER_ORG_ID")),
                        "EMPLOYEE_NAME", acc == null ? "" : Json.s(acc, "FST_NAME"),
                        "ORDER_ID", Json.s(o, "ORDER_ID"), "SALES_INVOICE_NO", Json.s(o, "SALES_INVOICE_NO"),
                        "ORDER_DATE", Json.s(o, "ORDER_DATE"), "DELIVERED_DATE", Json.s(o, "DELIVERED_DATE"),
                        "DELIVERY_PERSON_ID", person, "DELIVERY_PERSON_NAME", personName(s, person), "S_ORG_ID", Json.s(o, "SELLER_ORG_ID"),
                        "SESSION_ID", flag, "STATUS", "200", "ERROR", "", "BA_ID", "", "BA_SESSION_ID", "0",
                        "org_delivered_order", new JsonArray());
                groups.put(Json.s(o, "ORDER_ID"), g);
            }
            g.getAsJsonArray("org_delivered_order").add(Json.obj("TABLE_NAME", "org_delivered_order", "ORDER_ID", Json.s(o, "ORDER_ID"),
                    "S_ORG_ID", Json.s(o, "SELLER_ORG_ID"), "ORDER_DATE", Json.s(o, "ORDER_DATE"), "DELIVERY_PERSON_ID", person,
                    "SALES_INVOICE_NO", Json.s(o, "SALES_INVOICE_NO"), "DELIVERED_DATE", Json.s(o, "DELIVERED_DATE")));
        }
        return Json.obj("status", "200", "error", "", "SESSION_H_ID", flag, "stockistDeliveredOrdersFromChm", Json.arr(groups.values()));
    }

    /** getDeliveredOrderDetail: the invoice of an order of the user's organisation. */
    private static Object deliveredOrderDetail(Req q, Store s) {
        JsonObject o = OrderHandlers.ownOrder(s, q.trim("order_id"), q.trim("emp_id"));
        if (o == null) o = OrderHandlers.ownOrder(s, q.trim("order_id"), q.trim("org_id"));
        if (o == null || Json.s(o, "DELIVERY_STATUS").isEmpty()) {
            return Json.obj("status", "400", "error", "Order not found", "stockistDeliveredOrderDetail", null);
        }
        String id = Json.s(o, "ORDER_ID");
        String buyer = Json.s(o, "BUYER_ORG_ID");
        String person = Json.s(o, "DELIVERY_PERSON_ID");
        JsonArray lines = new JsonArray();
        int free = 0;
        double offer = 0;
        for (JsonObject l : OrderHandlers.lines(s, id)) {
            int n = OrderHandlers.shipped(l);
            if (n == 0) continue;
            double[] a = OrderHandlers.amounts(l, n);
            free += OrderHandlers.free(l, n);
            offer += a[1];
            lines.add(Json.obj("table_name", "org_delivered_order", "ORDER_ID", id, "SALES_INVOICE_NO", Json.s(o, "SALES_INVOICE_NO"),
                    "GROSS_AMOUNT", OrderHandlers.money(a[0]), "DELIVERY_PERSON_ID", person, "DELIVERY_PERSON_NAME", personName(s, person),
                    "CHEM_ORG_ID", buyer, "STK_ORG_ID", Json.s(o, "SELLER_ORG_ID"), "FST_NAME", OrderHandlers.ownerName(s, buyer),
                    "SHOP_NAME", OrderHandlers.shopName(s, buyer), "ORDL", Json.s(l, "ORDL"), "SPS_ID", "", "SKU_ID", Json.s(l, "SKU_ID"),
                    "ORDER_QUANTITY", Json.s(l, "ORDER_QUANTITY"), "APPROVED_QUANTITY", String.valueOf(n),
                    "TOTAL_PRICE", OrderHandlers.money(a[3]), "PRODUCT_NAME", Json.s(l, "PRODUCT_NAME"), "ORDER_DATE", Json.s(o, "ORDER_DATE"),
                    "DELIVERY_DATE", Json.s(o, "DELIVERED_DATE"), "PRICE", OrderHandlers.money(a[0]), "BATCH_NUM", Json.s(l, "BATCH_NUM"), "TAX_ID", "",
                    "ITEM_PRICE", Json.s(l, "RATE"), "TAX_VALUE", OrderHandlers.money(a[2]), "DISCOUNT_AMOUNT", OrderHandlers.money(a[1]),
                    "ZIP_ID", "", "CATEGORY", Json.s(l, "CATEGORY"), "SCHEME_DESCRIPTION", Json.s(l, "SCHEME_DESCRIPTION"),
                    "OFFER_AMOUNT", OrderHandlers.money(a[1]), "FREE_SKU_QUANTITY", String.valueOf(OrderHandlers.free(l, n)),
                    "TAX_NAME", Json.s(l, "TAX_NAME"), "TAX_PERC", Json.s(l, "TAX_PERC"), "SCHEME", OrderHandlers.qty(Json.s(l, "SCHEME_QUANTITY")) <= 0 ? ""
                            : Json.s(l, "SCHEME_QUANTITY") + "+" + Json.s(l, "SCHEME_VALUE"), "TOTAL_TAX_PRICE", OrderHandlers.money(a[3])));
        }
        double[] t = OrderHandlers.approvedTotals(s, id);
        JsonObject detail = Json.obj("table_name", "stockistDeliveredOrderDetail", "ORDER_ID", id,
                "FREE_SKU_QUANTITY", String.valueOf(free), "SALES_INVOICE_NO", Json.s(o, "SALES_INVOICE_NO"),
                "GROSS_AMOUNT", OrderHandlers.money(t[0]), "DELIVERY_PERSON_ID", person, "DELIVERY_PERSON_NAME", personName(s, person),
                "CHEM_ORG_ID", buyer, "STK_ORG_ID", Json.s(o, "SELLER_ORG_ID"), "FST_NAME", OrderHandlers.ownerName(s, buyer),
                "SHOP_NAME", OrderHandlers.shopName(s, buyer), "ORDER_DATE", Json.s(o, "ORDER_DATE"),
                "OFFER_AMOUNT", OrderHandlers.money(offer), "TOTAL_TAX_PRICE", OrderHandlers.money(t[2]), "org_delivered_order", lines);
        return Json.obj("status", "200", "error", "", "stockistDeliveredOrderDetail", Json.arr(List.of(detail)));
    }

    /** getDelivererStockist: a) the org's delivery persons; b) + deliverer_id: his open orders; c) + order_id: one order. */
    private static Object deliverer(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("STATUS", "400", "ERROR_MESSAGE", "Unknown user");
        String personId = q.trim("deliverer_id");
        if (personId.isEmpty()) {
            JsonArray list = new JsonArray();
            for (JsonObject a : s.where("accounts", "ORG_ID", org)) {
                if (!Json.s(a, "ROLE").equals("DELIVERY_PERSON") || !Json.s(a, "STATUS").equals("ACTIVE")) continue;
                list.add(Json.obj("TABLE_NAME", "delivery_person_list", "DPERSON_ID", Json.s(a, "EMP_ID"),
                        "NAME", Json.s(a, "FST_NAME"), "MOBILE", Json.s(a, "MOBILE")));
            }
            if (list.size() == 0) return Json.obj("STATUS", "400", "ERROR_MESSAGE", "No delivery person added yet", "delivery_person_list", list);
            return Json.obj("STATUS", "200", "ERROR_MESSAGE", "", "delivery_person_list", list);
        }
        JsonObject person = SignInHandlers.account(s, personId);
        if (person == null || !Json.s(person, "ORG_ID").equals(org) || !Json.s(person, "ROLE").equals("DELIVERY_PERSON")) {
            return Json.obj("STATUS", "400", "ERROR_MESSAGE", "Unknown delivery person", "ERROR", "1");
        }
        String orderId = q.trim("order_id");
        if (orderId.isEmpty()) {
            JsonArray list = new JsonArray();
            for (JsonObject o : s.select("orders", o -> Json.s(o, "DELIVERY_PERSON_ID").equals(personId)
                    && Json.s(o, "SELLER_ORG_ID").equals(org) && !Json.s(o, "DELIVERY_STATUS").equals("DELIVERED"))) {
                list.add(Json.obj("ORDER_ID", Json.s(o, "ORDER_ID"), "CREATED", Json.s(o, "LAST_MODIFIED"), "TABLE_NAME", "order_info",
                        "SALES_INVOICE_NO", Json.s(o, "SALES_INVOICE_NO")));
            }
            for (JsonObject o : s.select("patient_orders", o -> Json.s(o, "DELIVERY_PERSON_ID").equals(personId)
                    && Json.s(o, "ORG_ID").equals(org)
                    && (Json.s(o, "ORDER_STATUS").equals("APPROVED") || Json.s(o, "ORDER_STATUS").equals("DISPATCH")))) {
                list.add(Json.obj("ORDER_ID", Json.s(o, "ORDER_ID"), "CREATED", Json.s(o, "ORDER_DATE"), "TABLE_NAME", "order_info"));
            }
            if (list.size() == 0) return Json.obj("STATUS", "400", "ERROR_MESSAGE", "No orders assigned", "ERROR", "", "order_info", list);
            return Json.obj("STATUS", "200", "ERROR_MESSAGE", "", "ERROR", "", "order_info", list);
        }
        JsonObject o = OrderHandlers.order(s, orderId);
        if (o != null && Json.s(o, "DELIVERY_PERSON_ID").equals(personId) && Json.s(o, "SELLER_ORG_ID").equals(org)) {
            JsonArray products = new JsonArray();
            for (JsonObject l : OrderHandlers.lines(s, orderId)) {
                int n = OrderHandlers.q(l, "APPROVED_QUANTITY");
                if (n == 0) continue;
                double[] a = OrderHandlers.amounts(l, n);
                products.add(Json.obj("ORDL", Json.s(l, "ORDL"), "SKU_ID", Json.s(l, "SKU_ID"),
                        "PRODUCT_NAME", Json.s(l, "PRODUCT_NAME"), "APPROVED_QUANTITY", String.valueOf(n),
                        "PRICE", OrderHandlers.money(OrderHandlers.num(Json.s(l, "RATE"))), "TAX_PERC", Json.s(l, "TAX_PERC"),
                        "TAX_VALUE", OrderHandlers.money(a[2]),
                        "TOTAL_PRICE", OrderHandlers.money(a[3])));
            }
            double[] t = OrderHandlers.approvedTotals(s, orderId);
            String buyer = Json.s(o, "BUYER_ORG_ID");
            JsonObject seller = OrderHandlers.mainAccount(s, org);
            return Json.obj("STATUS", "200", "ERROR_MESSAGE", "", "STOCKIST_MOBILE", seller == null ? "" : Json.s(seller, "MOBILE"),
                    "chemist_info", Json.obj("NAME", OrderHandlers.shopName(s, buyer), "ADDRESS", OrderHandlers.address(s, buyer)),
                    "total_price", Json.obj("PRICE", OrderHandlers.money(t[0]), "TAX_VALUE", OrderHandlers.money(t[1]),
                            "TOTAL_PRICE", OrderHandlers.money(t[2])), "product_data", products);
        }
        JsonObject p = s.find("patient_orders", "ORDER_ID", orderId);
        if (p != null && Json.s(p, "DELIVERY_PERSON_ID").equals(personId) && Json.s(p, "ORG_ID").equals(org)) {
            return PatientHandlers.deliveryDetail(s, p);
        }
        return Json.obj("STATUS", "400", "ERROR_MESSAGE", "Order not found");
    }

    /** setDelivererOrderAction: the seller (emp_id = org) marks an approved order DISPACHED (sic). */
    private static Object dispatch(Req q, Store s) {
        String org = CatalogueHandlers.orgOfOrg(s, q.trim("emp_id"));
        String orderId = q.trim("order_id");
        if (!q.trim("status").equalsIgnoreCase("DISPACHED") && !q.trim("status").equalsIgnoreCase("DISPATCHED")) {
            return Json.obj("STATUS", "400", "ERROR_MESSAGE", "Unknown status " + q.trim("status"));
        }
        JsonObject o = OrderHandlers.order(s, orderId);
        if (o != null && Json.s(o, "SELLER_ORG_ID").equals(org)) {
            if (!Json.s(o, "DELIVERY_STATUS").equals("APPROVED")) {
                return Json.obj("STATUS", "400", "ERROR_MESSAGE", "Order is not waiting for dispatch");
            }
            o.addProperty("DELIVERY_STATUS", "DISPATCHED");
            o.addProperty("LAST_MODIFIED", OrderHandlers.now());
            OrderHandlers.notify(s, Json.s(o, "BUYER_ORG_ID"), "ORDER_DISPATCHED", orderId,
                    "Order " + orderId + " dispatched by " + OrderHandlers.shopName(s, org));
            return Json.obj("STATUS", "200", "ERROR_MESSAGE", "", "MESSAGE", "Order dispatched");
        }
        JsonObject p = s.find("patient_orders", "ORDER_ID", orderId);
        if (p != null && Json.s(p, "ORG_ID").equals(org)) {
            if (!Json.s(p, "ORDER_STATUS").equals("APPROVED")) {
                return Json.obj("STATUS", "400", "ERROR_MESSAGE", "Order is not waiting for dispatch");
            }
            p.addProperty("ORDER_STATUS", "DISPATCH");
            PatientHandlers.notifyPatient(s, p, "Your order " + orderId + " is on the way");
            return Json.obj("STATUS", "200", "ERROR_MESSAGE", "", "MESSAGE", "Order dispatched");
        }
        return Json.obj("STATUS", "400", "ERROR_MESSAGE", "Order not found");
    }

    /** getMrList: sales persons (MRs) working in the state (or city) typed in the form. */
    private static Object salesPersons(Req q, Store s) {
        String place = q.trim("city_name");
        JsonArray list = new JsonArray();
        for (JsonObject a : s.where("accounts", "ROLE", "SALES_PERSON")) {
            if (!Json.s(a, "STATUS").equals("ACTIVE")) continue;
            if (!place.isEmpty() && !Json.s(a, "STATE").equalsIgnoreCase(place) && !Json.s(a, "CITY").equalsIgnoreCase(place)) continue;
            list.add(Json.obj("USER_ID", Json.s(a, "EMP_ID"), "USER_NAME", Json.s(a, "FST_NAME")));
        }
        if (list.size() == 0) return Json.obj("status", "400", "message", "No sales person in " + place, "spinner_data", list);
        return Json.obj("status", "200", "message", "", "spinner_data", list);
    }
}
