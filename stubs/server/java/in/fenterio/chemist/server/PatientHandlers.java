// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for orders that patients place with a chemist (lists by status,
// detail, approve/postpone/deliver/cancel, product replacement, filling a prescription order,
// cash payment), the chemist's patient discount and the patient-wallet points.
//
// Tables (seeded in seed-orders.json): patient_orders (ORDER_ID, ORG_ID = the chemist, PATIENT_ID,
// PATIENT_NAME, PATIENT_AADRESS, LANDMARK, MOBILE, ORDER_DATE, ORDER_STATUS PENDING/POSTPONED/APPROVED/
// DISPATCH/DELIVERED/DECLINED/CANCEL, PAYMENT_STATUS PAID/PENDING, PAY_MODE, PAID_AMOUNT, ORD_METHOD
// DELIVERY/PICKUP, TIME_SLOT, IS_PRODUCT, PRESCRIPTION_IMAGE, DELIVERY_PERSON_ID, INVOICE_ID,
// DISCOUNT_PER (fixed at approval), DELIVERY_CHARGE, REMARK, ORDER_BILL, DELIVERED_DATE),
// patient_order_lines (ROW_ID, ORDER_ID, PRODUCT_ID, PRODUCT_NAME, ORDER_QUANTITY, APPROVED_QUANTITY,
// UNIT_PRICE = MRP incl. tax, TAX_NAME, TAX_PERC, LINE_STATUS ACTIVE/REMOVED), patient_discounts
// (ORG_ID, DISCOUNT, EXPIRY), patient_wallet (ID, ORG_ID, CREATED, CREDIT_POINTS, DEBIT_POINTS,
// REASON, STATUS CREDIT/REQUESTED/DEBIT/CLOSED).
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class PatientHandlers {
    private PatientHandlers() {}

    static void register(Routes r) {
        r.endPoint("getPatientOrders", PatientHandlers::orders);
        r.endPoint("setPatientOrderApprove", PatientHandlers::handle);
        r.endPoint("setPatientCashPayment", PatientHandlers::cashPayment);
        r.endPoint("getPatientPrdReplace", PatientHandlers::alternatives);
        r.endPoint("setPatientPrdReplace", PatientHandlers::replace);
        r.endPoint("setPatientOrderAddProduct", PatientHandlers::addProducts);
        r.endPoint("getPatientProductSerach", PatientHandlers::search);
        r.endPoint("getPatientDiscount", PatientHandlers::discount);
        r.endPoint("setPatientDiscount", PatientHandlers::setDiscount);
        r.endPoint("getPatientWalletchm", (q, s) -> wallet(s, q.trim("emp_id"), q.trim("status")));
        r.endPoint("getPatientWallet", (q, s) -> wallet(s, q.trim("emp_id"), ""));
        r.endPoint("setPatientWalletRequest", PatientHandlers::walletRequest);
    }

    private static boolean paid(JsonObject o) {
        return Json.s(o, "PAYMENT_STATUS").equals("PAID");
    }

    /** The orders a list type shows. */
    private static Predicate<JsonObject> ofType(String type) {
        switch (type) {
            case "OUTSTANDING": return o -> st(o, "DELIVERED") && !paid(o);
            case "OUTSTANDING_DELIVERY": return o -> (st(o, "APPROVED") || st(o, "DISPATCH")) && !paid(o)
                    && !Json.s(o, "ORD_METHOD").equals("PICKUP");
            case "DELIVERED": return o -> st(o, "DELIVERED") && paid(o);
            case "DELIVERYCHARGE": return o -> OrderHandlers.num(Json.s(o, "DELIVERY_CHARGE")) > 0 && !st(o, "DECLINED") && !st(o, "CANCEL");
            default: return o -> st(o, type);
        }
    }

    private static boolean st(JsonObject o, String status) {
        return Json.s(o, "ORDER_STATUS").equals(status);
    }

    /** The chemist's current patient discount (%), "0" when none or expired. */
    private static String currentDiscount(Store s, String org) {
        JsonObject d = s.find("patient_discounts", "ORG_ID", org);
        if (d == null) return "0";
        String exp = Json.s(d, "EXPIRY");
        return exp.isEmpty() || exp.compareTo(OrderHandlers.dayAfter(0)) >= 0 ? Json.s(d, "DISCOUNT") : "0";
    }

    private static String discountOf(Store s, JsonObject o) {
        return Json.s(o, "DISCOUNT_PER").isEmpty() ? currentDiscount(s, Json.s(o, "ORG_ID")) : Json.s(o, "DISCOUNT_PER");
    }

    private static List<JsonObject> lines(Store s, String orderId) {
        return s.where("patient_order_lines", "ORDER_ID", orderId);
    }

    private static boolean before(JsonObject o) {
        return st(o, "PENDING") || st(o, "POSTPONED");
    }

    /** Quantity a line stands for now: ordered before approval, approved after. */
    private static int shown(JsonObject o, JsonObject l) {
        return OrderHandlers.q(l, before(o) ? "ORDER_QUANTITY" : "APPROVED_QUANTITY");
    }

    /** {gross, discount, price (MRP incl. tax less discount), tax included}. */
    private static double[] amounts(Store s, JsonObject o, JsonObject l, int n) {
        double gross = OrderHandlers.num(Json.s(l, "UNIT_PRICE")) * n;
        double disc = gross * OrderHandlers.num(discountOf(s, o)) / 100;
        double price = gross - disc;
        double taxPerc = OrderHandlers.num(Json.s(l, "TAX_PERC"));
        return new double[] {gross, disc, price, price * taxPerc / (100 + taxPerc)};
    }

    static double netTotal(Store s, JsonObject o) {
        double t = 0;
        for (JsonObject l : lines(s, Json.s(o, "ORDER_ID"))) {
            if (!Json.s(l, "LINE_STATUS").equals("REMOVED")) t += amounts(s, o, l, shown(o, l))[2];
        }
        return t + OrderHandlers.num(Json.s(o, "DELIVERY_CHARGE"));
    }

    static void notifyPatient(Store s, JsonObject o, String message) {
        s.insert("notifications", Json.obj("ID", s.nextId("notifications", "ID"), "USER_ID", Json.s(o, "PATIENT_ID"),
                "ORG_ID", "", "TYPE", "PATIENT_ORDER", "ORDER_ID", Json.s(o, "ORDER_ID"), "MESSAGE", message,
                "CREATED", OrderHandlers.now()));
    }

    /** The order when it belongs to the user's (emp or org id) chemist, else null. */
    private static JsonObject own(Store s, String user, String orderId) {
        String org = CatalogueHandlers.orgOfUser(s, user);
        JsonObject o = orderId.isEmpty() ? null : s.find("patient_orders", "ORDER_ID", orderId);
        return o != null && org != null && Json.s(o, "ORG_ID").equals(org) ? o : null;
    }

    // ---- lists and detail ----

    private static Object orders(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "error_message", "Unknown user");
        String type = q.trim("type").toUpperCase(Locale.ROOT);
        if (q.has("order_id")) return detail(s, q.root, q.trim("emp_id"), q.trim("order_id"));
        Predicate<JsonObject> test = ofType(type);
        List<JsonObject> list = s.select("patient_orders", o -> Json.s(o, "ORG_ID").equals(org) && test.test(o));
        list.sort((a, b) -> Json.s(b, "ORDER_DATE").compareTo(Json.s(a, "ORDER_DATE")));
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            JsonObject item = Json.pick(o, "PATIENT_NAME", "PAYMENT_STATUS", "IS_PRODUCT", "ORDER_ID", "ORG_ID", "ORDER_DATE",
                    "DELIVERY_PERSON_ID", "INVOICE_ID", "PATIENT_ID", "ORDER_STATUS", "ORD_METHOD", "TIME_SLOT");
            item.addProperty("TABLE_NAME", "order_info");
            out.add(item);
        }
        if (out.size() == 0) return Json.obj("status", "400", "error_message", "No orders found", "order_info", out);
        return Json.obj("status", "200", "error_message", "", "order_info", out);
    }

    private static Object detail(Store s, String root, String user, String orderId) {
        JsonObject o = own(s, user, orderId);
        if (o == null) return Json.obj("status", "400", "message", "", "error_message", "Order not found");
        boolean closed = st(o, "DECLINED") || st(o, "CANCEL");
        JsonArray out = new JsonArray();
        for (JsonObject l : lines(s, orderId)) {
            if (Json.s(l, "LINE_STATUS").equals("REMOVED") && !closed) continue;
            int n = closed ? OrderHandlers.q(l, "ORDER_QUANTITY") : shown(o, l);
            double[] a = amounts(s, o, l, n);
            JsonObject row = header(s, o, root);
            row.addProperty("ROW_ID", Json.s(l, "ROW_ID"));
            row.addProperty("ORDL", Json.s(l, "ROW_ID"));
            row.addProperty("SKU_ID", Json.s(l, "PRODUCT_ID").isEmpty() ? null : Json.s(l, "PRODUCT_ID"));
            row.addProperty("PRODUCT_ID", Json.s(l, "PRODUCT_ID"));
            row.addProperty("PRODUCT_NAME", Json.s(l, "PRODUCT_NAME"));
            row.addProperty("ORDER_QUANTITY", Json.s(l, "ORDER_QUANTITY"));
            row.addProperty("APPROVED_QUANTITY", String.valueOf(n));
            row.addProperty("UNIT_PRICE", OrderHandlers.money(OrderHandlers.num(Json.s(l, "UNIT_PRICE"))));
            row.addProperty("PRICE", OrderHandlers.money(a[0]));
            row.addProperty("TAX_NAME", Json.s(l, "TAX_NAME"));
            row.addProperty("TAX_PERC", Json.s(l, "TAX_PERC") + "%");
            row.addProperty("TAX_VALUE", OrderHandlers.money(a[3]));
            row.addProperty("TOTAL_PRICE", OrderHandlers.money(a[2]));
            row.addProperty("DISCOUNT_AMOUNT", OrderHandlers.money(a[1]));
            out.add(row);
        }
        if (out.size() == 0) {
            // a prescription not yet filled: one row carrying the order and the prescription
            JsonObject row = header(s, o, root);
            row.add("ROW_ID", null);
            row.add("SKU_ID", null);
            row.addProperty("PRODUCT_NAME", "");
            row.addProperty("ORDER_QUANTITY", "0");
            row.addProperty("APPROVED_QUANTITY", "0");
            row.addProperty("UNIT_PRICE", "0.00");
            row.addProperty("PRICE", "0.00");
            row.addProperty("TAX_VALUE", "0.00");
            row.addProperty("TOTAL_PRICE", "0.00");
            row.addProperty("DISCOUNT_AMOUNT", "0.00");
            out.add(row);
        }
        return Json.obj("status", "200", "message", "", "error_message", "", "order_info", out);
    }

    private static JsonObject header(Store s, JsonObject o, String root) {
        JsonObject row = Json.pick(o, "IS_PRODUCT", "ORDER_ID", "ORG_ID", "PATIENT_NAME", "PATIENT_AADRESS", "LANDMARK",
                "DELIVERY_PERSON_ID", "INVOICE_ID", "ORD_METHOD", "TIME_SLOT", "MOBILE", "REMARK");
        row.addProperty("TABLE_NAME", "order_info");
        row.addProperty("PRESCRIPTION_IMAGE", Json.s(o, "PRESCRIPTION_IMAGE").isEmpty() ? null
                : SignInHandlers.absolute(root, Json.s(o, "PRESCRIPTION_IMAGE")));
        row.addProperty("DISCOUNT_PER", discountOf(s, o));
        row.addProperty("DELIVERY_CHARGE", OrderHandlers.money(OrderHandlers.num(Json.s(o, "DELIVERY_CHARGE"))));
        return row;
    }

    // ---- handling ----

    private static JsonObject fail(String message) {
        return Json.obj("status", "400", "message", "", "error_message", message);
    }

    /** "ROW_ID|QTY[|UNIT_PRICE|NAME]" items joined by ",". */
    private static List<String[]> items(String text) {
        List<String[]> out = new ArrayList<>();
        for (String item : text.split(",")) {
            String[] f = item.trim().split("\\|", -1);
            if (f.length >= 2 && !f[0].trim().isEmpty()) out.add(f);
        }
        return out;
    }

    private static JsonObject lineOf(Store s, String orderId, String rowId) {
        JsonObject l = s.find("patient_order_lines", "ROW_ID", rowId.trim());
        return l != null && Json.s(l, "ORDER_ID").equals(orderId) ? l : null;
    }

    /** setPatientOrderApprove: type APPROVED / POSTPONED / DELIVERED / CANCEL. */
    private static Object handle(Req q, Store s) {
        JsonObject o = own(s, q.trim("emp_id"), q.trim("order_id"));
        if (o == null) return fail("Order not found");
        String id = Json.s(o, "ORDER_ID");
        String type = q.trim("type").toUpperCase(Locale.ROOT);
        List<String[]> kept = items(q.str("prod_details"));
        List<String[]> removed = items(q.str("prod_removed"));
        for (List<String[]> list : List.of(kept, removed)) {
            for (String[] f : list) {
                JsonObject l = lineOf(s, id, f[0]);
                if (l == null) return fail("Product " + f[0].trim() + " is not part of order " + id);
                int n = OrderHandlers.qty(f[1]);
                int max = type.equals("DELIVERED") ? OrderHandlers.q(l, "APPROVED_QUANTITY") : OrderHandlers.q(l, "ORDER_QUANTITY");
                if (list == kept && (n < 0 || n > max)) return fail("Quantity of " + Json.s(l, "PRODUCT_NAME") + " is above the ordered quantity");
            }
        }
        String charge = q.trim("delivery_charge");
        switch (type) {
            case "APPROVED": {
                if (!before(o)) return fail("Order " + id + " is not pending");
                if (kept.isEmpty() && lines(s, id).isEmpty()) return fail("Please add products to the order");
                for (String[] f : kept) {
                    JsonObject l = lineOf(s, id, f[0]);
                    l.addProperty("APPROVED_QUANTITY", String.valueOf(OrderHandlers.qty(f[1])));
                    if (f.length >= 4 && OrderHandlers.num(Json.s(l, "UNIT_PRICE")) == 0) {
                        // a typed product priced by the chemist at approval
                        l.addProperty("UNIT_PRICE", OrderHandlers.money(OrderHandlers.num(f[2])));
                        if (!f[3].trim().isEmpty()) l.addProperty("PRODUCT_NAME", f[3].trim());
                    }
                    if (OrderHandlers.qty(f[1]) == 0) l.addProperty("LINE_STATUS", "REMOVED");
                }
                for (String[] f : removed) {
                    JsonObject l = lineOf(s, id, f[0]);
                    l.addProperty("APPROVED_QUANTITY", "0");
                    l.addProperty("LINE_STATUS", "REMOVED");
                }
                boolean any = false;
                for (JsonObject l : lines(s, id)) any |= !Json.s(l, "LINE_STATUS").equals("REMOVED") && OrderHandlers.q(l, "APPROVED_QUANTITY") > 0;
                if (!any) {
                    o.addProperty("ORDER_STATUS", "DECLINED");
                    notifyPatient(s, o, "Your order " + id + " was declined by " + OrderHandlers.shopName(s, Json.s(o, "ORG_ID")));
                    return Json.obj("status", "200", "message", "Order declined", "error_message", "");
                }
                o.addProperty("DISCOUNT_PER", currentDiscount(s, Json.s(o, "ORG_ID")));
                if (!charge.isEmpty()) o.addProperty("DELIVERY_CHARGE", OrderHandlers.money(OrderHandlers.num(charge)));
                o.addProperty("ORDER_STATUS", "APPROVED");
                o.addProperty("INVOICE_ID", "PINV" + id);
                if (q.trim("delivery").equals("1")) o.addProperty("DELIVERY_PERSON_ID", OrderHandlers.pickDeliveryPerson(s, Json.s(o, "ORG_ID")));
                if (!Json.s(o, "DELIVERY_PERSON_ID").isEmpty()) {
                    OrderHandlers.notifyPerson(s, Json.s(o, "DELIVERY_PERSON_ID"), id, "Patient order " + id + " assigned to you for delivery");
                }
                notifyPatient(s, o, "Your order " + id + " was accepted by " + OrderHandlers.shopName(s, Json.s(o, "ORG_ID")));
                return Json.obj("status", "200", "message", "Order approved", "error_message", "");
            }
            case "POSTPONED":
                if (!st(o, "PENDING")) return fail("Order " + id + " is not pending");
                o.addProperty("ORDER_STATUS", "POSTPONED");
                notifyPatient(s, o, "Your order " + id + " was postponed by " + OrderHandlers.shopName(s, Json.s(o, "ORG_ID")));
                return Json.obj("status", "200", "message", "Order postponed", "error_message", "");
            case "DELIVERED":
                if (!st(o, "APPROVED") && !st(o, "DISPATCH")) return fail("Order " + id + " is not approved");
                for (String[] f : kept) lineOf(s, id, f[0]).addProperty("APPROVED_QUANTITY", String.valueOf(OrderHandlers.qty(f[1])));
                if (!charge.isEmpty()) o.addProperty("DELIVERY_CHARGE", OrderHandlers.money(OrderHandlers.num(charge)));
                o.addProperty("ORDER_STATUS", "DELIVERED");
                o.addProperty("DELIVERED_DATE", OrderHandlers.now());
                if (paid(o) && !Json.s(o, "PAY_MODE").equals("CASH")) {
                    // paid online to the platform: owed to the chemist as wallet points
                    s.insert("patient_wallet", Json.obj("ID", s.nextId("patient_wallet", "ID"), "ORG_ID", Json.s(o, "ORG_ID"),
                            "CREATED", OrderHandlers.now(), "CREDIT_POINTS", OrderHandlers.money(netTotal(s, o)), "DEBIT_POINTS", "0",
                            "REASON", "Online payment of order " + id, "STATUS", "CREDIT"));
                }
                notifyPatient(s, o, "Your order " + id + " was delivered");
                return Json.obj("status", "200", "message", "Order delivered", "error_message", "");
            case "CANCEL":
                if (st(o, "DELIVERED") || st(o, "CANCEL") || st(o, "DECLINED")) return fail("Order " + id + " cannot be cancelled now");
                for (JsonObject l : lines(s, id)) l.addProperty("LINE_STATUS", "REMOVED");
                o.addProperty("ORDER_STATUS", "CANCEL");
                notifyPatient(s, o, "Your order " + id + " was cancelled by " + OrderHandlers.shopName(s, Json.s(o, "ORG_ID")));
                return Json.obj("status", "200", "message", "Order cancelled", "error_message", "");
            default:
                return fail("Unknown action " + type);
        }
    }

    /** setPatientCashPayment: the chemist (emp_id = org) records the cash it collected for an order. */
    private static Object cashPayment(Req q, Store s) {
        JsonObject o = own(s, q.trim("emp_id"), q.trim("order_id"));
        if (o == null) return Json.obj("status", "401", "message", "Order not found");
        if (paid(o)) return Json.obj("status", "401", "message", "Order is already paid");
        if (before(o) || st(o, "DECLINED") || st(o, "CANCEL")) return Json.obj("status", "401", "message", "Order is not approved");
        double due = netTotal(s, o);
        double amount = OrderHandlers.num(q.str("amount"));
        if (amount + 1 < due) return Json.obj("status", "401", "message", "Amount is less than the order total " + OrderHandlers.money(due));
        o.addProperty("PAYMENT_STATUS", "PAID");
        o.addProperty("PAY_MODE", "CASH");
        o.addProperty("PAID_AMOUNT", OrderHandlers.money(amount));
        s.insert("payments", Json.obj("PAYMENT_ID", s.nextId("payments", "PAYMENT_ID"), "ORDER_ID", Json.s(o, "ORDER_ID"),
                "EMP_ID", Json.s(o, "PATIENT_ID"), "ORG_ID", "", "SELLER_ORG_ID", Json.s(o, "ORG_ID"), "PAY_MODE", "CASH",
                "UPI_ID", "", "TRANSACTION_ID", "", "AMOUNT", OrderHandlers.money(amount), "STATUS", "success",
                "PAYMENT_DATE", OrderHandlers.now(), "KIND", "PATIENT"));
        return Json.obj("status", "200", "message", "Payment of " + OrderHandlers.money(amount) + " recorded");
    }

    /** getPatientPrdReplace: other brands with the same composition. */
    private static Object alternatives(Req q, Store s) {
        JsonObject p = s.find("products", "PRODUCT_ID", q.trim("product_id"));
        if (p == null) return Json.obj("status", "400", "product_suggestion", null);
        String comp = Json.s(p, "PROD_COMPOSITION").trim();
        JsonArray out = new JsonArray();
        for (JsonObject a : s.table("products")) {
            if (a == p || comp.isEmpty() || !Json.s(a, "PROD_COMPOSITION").trim().equalsIgnoreCase(comp)) continue;
            JsonObject r = Json.pick(a, "PRODUCT_ID", "PROD_NAME", "MSP", "PROD_DESC", "PROD_COMPOSITION", "IMAGES");
            r.addProperty("TABLE_NAME", "product_suggestion");
            out.add(r);
        }
        if (out.size() == 0) return Json.obj("status", "400", "message", "No alternative brand found", "product_suggestion", out);
        return Json.obj("status", "200", "product_suggestion", out);
    }

    /** setPatientPrdReplace: the line's product becomes the chosen brand (same composition). */
    private static Object replace(Req q, Store s) {
        JsonObject o = own(s, q.trim("emp_id"), q.trim("order_id"));
        if (o == null) return Json.obj("status", "400", "message", "Order not found");
        if (!before(o)) return Json.obj("status", "400", "message", "Only pending orders can be changed");
        JsonObject l = lineOf(s, Json.s(o, "ORDER_ID"), q.trim("row_id"));
        JsonObject p = s.find("products", "PRODUCT_ID", q.trim("product_ids"));
        if (l == null || p == null) return Json.obj("status", "400", "message", "Product not found");
        JsonObject old = s.find("products", "PRODUCT_ID", Json.s(l, "PRODUCT_ID"));
        if (old != null && !Json.s(old, "PROD_COMPOSITION").trim().equalsIgnoreCase(Json.s(p, "PROD_COMPOSITION").trim())) {
            return Json.obj("status", "400", "message", "The replacement has another composition");
        }
        String was = Json.s(l, "PRODUCT_NAME");
        l.addProperty("PRODUCT_ID", Json.s(p, "PRODUCT_ID"));
        l.addProperty("PRODUCT_NAME", Json.s(p, "PROD_NAME"));
        l.addProperty("UNIT_PRICE", Json.s(p, "MSP"));
        l.addProperty("TAX_NAME", Json.s(p, "TAX_NAME"));
        l.addProperty("TAX_PERC", Json.s(p, "TAX_VALUE"));
        notifyPatient(s, o, was + " in your order " + Json.s(o, "ORDER_ID") + " was replaced by " + Json.s(p, "PROD_NAME"));
        return Json.obj("status", "200", "message", "Product replaced");
    }

    /** setPatientOrderAddProduct: fills a prescription order with catalogue and typed products. */
    private static Object addProducts(Req q, Store s) {
        JsonObject o = own(s, q.trim("emp_id"), q.trim("order_id"));
        if (o == null) return Json.obj("status", "400", "message", "", "error_message", "Order not found");
        if (!before(o)) return Json.obj("status", "400", "message", "", "error_message", "Only pending orders can be changed");
        List<JsonObject> add = new ArrayList<>();
        for (String[] f : items(q.str("row_id"))) {
            if (f[0].trim().equals("MPS_0") && OrderHandlers.num(f[1]) > 0) { // a prescription's estimated value
                add.add(Json.obj("PRODUCT_ID", "MPS_0", "PRODUCT_NAME", "Estimated value", "ORDER_QUANTITY", "1",
                        "UNIT_PRICE", OrderHandlers.money(OrderHandlers.num(f[1])), "TAX_NAME", "GST", "TAX_PERC", "0"));
                continue;
            }
            JsonObject p = s.find("products", "PRODUCT_ID", f[0].trim());
            int n = OrderHandlers.qty(f[1]);
            if (p == null || n <= 0) {
                return Json.obj("status", "400", "message", "", "error_message", "Invalid product or quantity: " + f[0].trim());
            }
            add.add(Json.obj("PRODUCT_ID", Json.s(p, "PRODUCT_ID"), "PRODUCT_NAME", Json.s(p, "PROD_NAME"), "ORDER_QUANTITY", String.valueOf(n),
                    "UNIT_PRICE", Json.s(p, "MSP"), "TAX_NAME", Json.s(p, "TAX_NAME"), "TAX_PERC", Json.s(p, "TAX_VALUE")));
        }
        for (String[] f : items(q.str("new_product_row"))) {
            int n = OrderHandlers.qty(f[1]);
            if (f[0].trim().isEmpty() || n <= 0 || f.length < 3 || OrderHandlers.num(f[2]) <= 0) {
                return Json.obj("status", "400", "message", "", "error_message", "Please enter name, quantity and MRP of " + f[0].trim());
            }
            add.add(Json.obj("PRODUCT_ID", "", "PRODUCT_NAME", f[0].trim(), "ORDER_QUANTITY", String.valueOf(n),
                    "UNIT_PRICE", OrderHandlers.money(OrderHandlers.num(f[2])), "TAX_NAME", "GST", "TAX_PERC", f.length > 3 ? f[3].trim() : "0"));
        }
        if (add.isEmpty()) return Json.obj("status", "400", "message", "", "error_message", "Please add products");
        for (JsonObject l : add) {
            l.addProperty("ROW_ID", s.nextId("patient_order_lines", "ROW_ID"));
            l.addProperty("ORDER_ID", Json.s(o, "ORDER_ID"));
            l.addProperty("APPROVED_QUANTITY", "0");
            l.addProperty("LINE_STATUS", "ACTIVE");
            s.insert("patient_order_lines", l);
        }
        o.addProperty("IS_PRODUCT", "1");
        if (!q.trim("remark").isEmpty()) o.addProperty("REMARK", q.trim("remark"));
        if (!q.trim("order_bill").isEmpty()) o.addProperty("ORDER_BILL", q.trim("order_bill"));
        if (!q.trim("delivery_charge").isEmpty()) {
            o.addProperty("DELIVERY_CHARGE", OrderHandlers.money(OrderHandlers.num(q.trim("delivery_charge"))));
        }
        notifyPatient(s, o, "Your prescription order " + Json.s(o, "ORDER_ID") + " has an estimate of "
                + OrderHandlers.money(netTotal(s, o)));
        return Json.obj("status", "200", "message", add.size() + " product(s) added, estimate " + OrderHandlers.money(netTotal(s, o)),
                "error_message", "");
    }

    /** getPatientProductSerach: catalogue products by name or composition (first 20). */
    private static Object search(Req q, Store s) {
        String text = q.trim("search").toLowerCase(Locale.ROOT);
        if (text.isEmpty()) return Json.obj("status", "400", "message", "Please enter a product name", "product_list", null);
        JsonArray out = new JsonArray();
        for (JsonObject p : s.table("products")) {
            if (out.size() >= CatalogueHandlers.PAGE) break;
            if (Json.s(p, "PROD_NAME").toLowerCase(Locale.ROOT).contains(text)
                    || Json.s(p, "PROD_COMPOSITION").toLowerCase(Locale.ROOT).contains(text)) {
                out.add(Json.pick(p, "PRODUCT_ID", "PROD_NAME", "PROD_DESC", "MSP", "TAX_VALUE"));
            }
        }
        if (out.size() == 0) return Json.obj("status", "400", "message", "No product found", "product_list", out);
        return Json.obj("status", "200", "message", "", "product_list", out);
    }

    private static Object discount(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "message", "Unknown user");
        return Json.obj("status", "200", "message", "", "DISCOUNT", currentDiscount(s, org));
    }

    private static Object setDiscount(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "message", "Unknown user");
        String d = q.trim("discount");
        double v = OrderHandlers.num(d);
        if (d.isEmpty() || v < 0 || v > 100) return Json.obj("status", "400", "message", "Please enter a discount between 0 and 100");
        String expiry = q.trim("expiry");
        if (expiry.isEmpty()) return Json.obj("status", "400", "message", "Please select the expiry date");
        s.delete("patient_discounts", r -> Json.s(r, "ORG_ID").equals(org));
        s.insert("patient_discounts", Json.obj("ORG_ID", org, "DISCOUNT", d, "EXPIRY", expiry));
        return Json.obj("status", "200", "message", "Discount of " + d + "% set till " + expiry, "DISCOUNT", d);
    }

    // ---- patient wallet ----

    private static Object wallet(Store s, String user, String status) {
        String org = CatalogueHandlers.orgOfUser(s, user);
        if (org == null) return Json.obj("STATUS", "400", "ERROR", "Unknown user");
        double credit = 0, debit = 0, requested = 0, closed = 0;
        JsonArray history = new JsonArray();
        for (JsonObject r : s.where("patient_wallet", "ORG_ID", org)) {
            double c = OrderHandlers.num(Json.s(r, "CREDIT_POINTS"));
            switch (Json.s(r, "STATUS")) {
                case "CREDIT": credit += c; break;
                case "REQUESTED": requested += c; break;
                case "CLOSED": closed += c; break;
                default: break;
            }
            debit += OrderHandlers.num(Json.s(r, "DEBIT_POINTS"));
            if (status.isEmpty() || Json.s(r, "STATUS").equalsIgnoreCase(status)) {
                JsonObject h = Json.pick(r, "CREATED", "CREDIT_POINTS", "DEBIT_POINTS", "REASON");
                h.addProperty("TABLE_NAME", "wallet_history");
                history.add(h);
            }
        }
        return Json.obj("STATUS", "200", "ERROR", "", "wallet_info", Json.obj("TABLE_NAME", "wallet_info",
                "CREDIT_POINTS", OrderHandlers.money(credit), "DEBIT_POINTS", OrderHandlers.money(debit),
                "REQUESTED_POINTS", OrderHandlers.money(requested), "CLOSED_POINTS", OrderHandlers.money(closed)),
                "wallet_history", history.size() == 0 ? null : history);
    }

    /** setPatientWalletRequest: the credited points are requested for payout. */
    private static Object walletRequest(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("STATUS", "400", "ERROR", "Unknown user", "message", "Unknown user");
        double total = 0;
        for (JsonObject r : s.where("patient_wallet", "ORG_ID", org)) {
            if (!Json.s(r, "STATUS").equals("CREDIT")) continue;
            total += OrderHandlers.num(Json.s(r, "CREDIT_POINTS"));
            r.addProperty("STATUS", "REQUESTED");
        }
        if (total <= 0) return Json.obj("STATUS", "400", "ERROR", "No points to redeem", "message", "No points to redeem");
        return Json.obj("STATUS", "200", "ERROR", "", "message", "Payout of " + OrderHandlers.money(total) + " points requested");
    }

    // ---- for the delivery person (DeliveryHandlers, getDelivererStockist c) ----

    static Object deliveryDetail(Store s, JsonObject o) {
        JsonArray products = new JsonArray();
        double price = 0, tax = 0;
        for (JsonObject l : lines(s, Json.s(o, "ORDER_ID"))) {
            if (Json.s(l, "LINE_STATUS").equals("REMOVED")) continue;
            int n = shown(o, l);
            double[] a = amounts(s, o, l, n);
            price += a[2] - a[3];
            tax += a[3];
            products.add(Json.obj("PRODUCT_NAME", Json.s(l, "PRODUCT_NAME"), "APPROVED_QUANTITY", String.valueOf(n),
                    "PRICE", OrderHandlers.money(OrderHandlers.num(Json.s(l, "UNIT_PRICE"))), "TAX_PERC", Json.s(l, "TAX_PERC"), "TAX_VALUE", OrderHandlers.money(a[3]),
                    "TOTAL_PRICE", OrderHandlers.money(a[2])));
        }
        return Json.obj("STATUS", "200", "ERROR_MESSAGE", "",
                "chemist_info", Json.obj("NAME", Json.s(o, "PATIENT_NAME"), "ADDRESS", Json.s(o, "PATIENT_AADRESS")
                        + (Json.s(o, "LANDMARK").isEmpty() ? "" : ", " + Json.s(o, "LANDMARK"))),
                "total_price", Json.obj("PRICE", OrderHandlers.money(price), "TAX_VALUE", OrderHandlers.money(tax),
                        "TOTAL_PRICE", OrderHandlers.money(netTotal(s, o))), "product_data", products);
    }
}
