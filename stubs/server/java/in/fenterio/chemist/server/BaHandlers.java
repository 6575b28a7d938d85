// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for the BA (business associate) module on <root>api/v1/index.php.
//
// A BA sells its distributor's products (a super stockist, DISTRIBUTOR_ID = its org) to its customers
// (stockists at PTS, chemists and doctors at PTR) and adds a margin per line that it earns.
// Tables: ba_accounts (BA_ID, FULL_NAME, EMAIL_ID, MOBILE_NUMBER, PASSWORD, ADDRESS, CITY, STATE, PINCODE,
// ADHAR_NUMBER, PAN_NUMBER, IMEI_NO, REG_ID, LATITUDE, LONGITUDE, DISTRIBUTOR_ID, STATUS, CREATED),
// ba_clients (BA_ID, ORG_ID, TYPE STOCKIST/CHEMIST/DOCTOR), ba_carts (BA_ID, PRODUCT_ID, QTY),
// ba_payments (PAY_ID, BA_ID, PAYMENT_TYPE, KIND DEPOSIT/CREDIT, AMOUNT, ORDER_ID, TRANSACTION_ID,
// TRANSACTION_STATUS, EMAIL, MOBILE_NUMBER, BANK_NAME, CREATED), ba_customer_types (NAME).
// BA orders are orders of OrderHandlers (seller = the distributor, buyer = the customer) with BA_ID,
// ORDER_BY, BA_DEPOSIT_USED, CREDIT_AMOUNT, CREDIT_AMOUNT_STATUS (NA/PENDING/PAID), CREDIT_AMOUNT_DUE_DATE;
// their lines carry BASE_RATE, MARGIN_PERC and BA_INCOME. The distributor handles them like any order.
// The deposit (shopping amount) pays orders first; the rest is the BA's credit, paid with set_ba_payment.
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the BA endpoints: register binds each action name on Routes to a handler that reads a
 * Req, works on the shared Store and returns a JSON reply whose status is a string code.
 * Set_ba_distributor has to run before set_order, which refuses a BA with an empty DISTRIBUTOR_ID;
 * it picks an active super stockist, preferring one in the same city, then the same state. Clients
 * are the approved supply links of that distributor for stockists plus the BA's own ba_clients
 * rows; an order is accepted only for one of them. The order's lines are priced at PTS or PTR plus
 * the margin, the total is paid from deposits not yet used by non-declined orders, and the rest
 * becomes credit due in 15 days. The history endpoints and available() both go through state(), so
 * a declined order stops holding deposit or counting as credit due.
 */
final class BaHandlers {
    private BaHandlers() {}

    static void register(Routes r) {
        r.baEndPoint("login", BaHandlers::login);
        r.baEndPoint("register", BaHandlers::register);
        r.baEndPoint("set_ba_distributor", BaHandlers::assignDistributor);
        r.baEndPoint("get_order_cart", BaHandlers::getCart);
        r.baEndPoint("set_order_cart", BaHandlers::setCart);
        r.baEndPoint("product_info", BaHandlers::products);
        r.baEndPoint("client_info", BaHandlers::stockists);
        r.baEndPoint("get_ba_chemist_list", (q, s) -> customers(q, s, "CHEMIST"));
        r.baEndPoint("get_ba_doctor_list", (q, s) -> customers(q, s, "DOCTOR"));
        r.baEndPoint("getBaProductList", BaHandlers::summary);
        r.baEndPoint("set_order", BaHandlers::placeOrder);
        r.baEndPoint("set_ba_payment", BaHandlers::payment);
        r.baEndPoint("get_ba_payment_details", BaHandlers::paymentDetails);
        r.baEndPoint("get_ba_order_pending", (q, s) -> orders(q, s, "PENDING"));
        r.baEndPoint("get_ba_order_approve", (q, s) -> orders(q, s, "APPROVED"));
        r.baEndPoint("get_ba_order_declined", (q, s) -> orders(q, s, "DECLINED"));
        r.baEndPoint("set_ba_customer_reg", BaHandlers::registerCustomer);
    }

    private static JsonObject ba(Store s, String id) {
        return id.isEmpty() ? null : s.find("ba_accounts", "BA_ID", id);
    }

    private static String money(double v) {
        return OrderHandlers.money(v);
    }

    private static double num(String v) {
        return OrderHandlers.num(v);
    }

    // ---- login, register, distributor ----

    private static Object login(Req q, Store s) {
        String id = q.trim("EMAIL_ID");
        if (id.isEmpty() || q.str("PASSWORD").isEmpty()) return Json.obj("status", "400", "message", "Please enter email and password");
        JsonObject b = null;
        for (JsonObject r : s.table("ba_accounts")) {
            if (Json.s(r, "EMAIL_ID").equalsIgnoreCase(id) || Json.s(r, "MOBILE_NUMBER").equals(id)) b = r;
        }
        if (b == null) return Json.obj("status", "400", "message", "This email is not registered");
        if (!Json.s(b, "PASSWORD").equals(q.str("PASSWORD"))) return Json.obj("status", "400", "message", "Invalid password");
        if (!Json.s(b, "STATUS").equals("ACTIVE")) return Json.obj("status", "400", "message", "Your account is not active");
        b.addProperty("IMEI_NO", q.trim("IMEI_NO"));
        b.addProperty("REG_ID", q.trim("REG_ID"));
        String dist = Json.s(b, "DISTRIBUTOR_ID");
        return Json.obj("status", "200", "error", "", "message", "Login successful", "ba_id", Json.s(b, "BA_ID"),
                "FULL_NAME", Json.s(b, "FULL_NAME"), "MOBILE_NUMBER", Json.s(b, "MOBILE_NUMBER"), "flag", null,
                "DISTRIBUTOR_ID", dist, "DISTRIBUTOR_FLAG", dist.isEmpty() ? "0" : "1");
    }

    private static Object register(Req q, Store s) {
        String email = q.trim("EMAIL_ID"), mobile = q.trim("MOBILE_NO");
        if (q.trim("FULL_NAME").isEmpty() || email.isEmpty() || mobile.isEmpty() || q.str("PASSWORD").isEmpty()) {
            return Json.obj("status", "400", "message", "Please fill all the required details");
        }
        if (!q.str("PASSWORD").equals(q.str("RE_PASSWORD"))) return Json.obj("status", "400", "message", "Passwords do not match");
        for (JsonObject r : s.table("ba_accounts")) {
            if (Json.s(r, "EMAIL_ID").equalsIgnoreCase(email) || Json.s(r, "MOBILE_NUMBER").equals(mobile)) {
                return Json.obj("status", "400", "message", "This email or mobile number is already registered");
            }
        }
        s.insert("ba_accounts", Json.obj("BA_ID", s.nextId("ba_accounts", "BA_ID"), "FULL_NAME", q.trim("FULL_NAME"), "EMAIL_ID", email,
                "MOBILE_NUMBER", mobile, "PASSWORD", q.str("PASSWORD"), "ADDRESS", q.trim("ADDRESS"), "CITY", q.trim("CITY"),
                "STATE", q.trim("STATE"), "PINCODE", q.trim("PINCODE"), "ADHAR_NUMBER", q.trim("ADHAR_NUMBER"),
                "PAN_NUMBER", q.trim("PAN_NUMBER"), "IMEI_NO", q.trim("IMEI_NO"), "REG_ID", q.trim("REG_NO"),
                "LATITUDE", q.trim("LATITUDE"), "LONGITUDE", q.trim("LONGITUDE"), "DISTRIBUTOR_ID", "", "STATUS", "ACTIVE",
                "CREATED", OrderHandlers.now()));
        return Json.obj("status", "200", "message", "Registered successfully, please login");
    }

    /** set_ba_distributor assigns the super stockist of the BA's city (else state, else any) as its distributor. */
    private static Object assignDistributor(Req q, Store s) {
        JsonObject b = ba(s, q.trim("BA_ID"));
        if (b == null) return Json.obj("status", "400", "data", List.of(Json.obj("STATUS", "0", "MESSAGE", "Unknown BA")));
        if (Json.s(b, "DISTRIBUTOR_ID").isEmpty()) {
            JsonObject pick = null;
            int best = -1;
            for (JsonObject o : s.where("organisations", "ORG_TYPE", "SUPER_STOCKIST")) {
                JsonObject main = OrderHandlers.mainAccount(s, Json.s(o, "ORG_ID"));
                if (main == null || !Json.s(main, "STATUS").equals("ACTIVE")) continue;
                int score = Json.s(o, "CITY").equalsIgnoreCase(Json.s(b, "CITY")) ? 2 : Json.s(o, "STATE").equalsIgnoreCase(Json.s(b, "STATE")) ? 1 : 0;
                if (score > best) {
                    best = score;
                    pick = o;
                }
            }
            if (pick == null) return Json.obj("status", "200", "data", List.of(Json.obj("STATUS", "0", "MESSAGE", "No distributor available")));
            b.addProperty("DISTRIBUTOR_ID", Json.s(pick, "ORG_ID"));
        }
        return Json.obj("status", "200", "data", List.of(Json.obj("STATUS", "1",
                "MESSAGE", "Distributor " + OrderHandlers.shopName(s, Json.s(b, "DISTRIBUTOR_ID")) + " assigned")));
    }

    // ---- cart ----

    private static Object getCart(Req q, Store s) {
        String id = q.trim("BA_ID");
        if (ba(s, id) == null) return Json.obj("status", "400", "data", Json.obj("STATUS", "0", "PRODUCT_LIST", ""));
        List<String> items = new ArrayList<>();
        for (JsonObject c : s.where("ba_carts", "BA_ID", id)) items.add(Json.s(c, "PRODUCT_ID") + "|" + Json.s(c, "QTY"));
        if (items.isEmpty()) return Json.obj("status", "400", "data", Json.obj("STATUS", "0", "PRODUCT_LIST", ""));
        return Json.obj("status", "200", "data", Json.obj("STATUS", "1", "PRODUCT_LIST", String.join("^", items)));
    }

    /** PRODUCT_ID|QTY records joined by ^ (a trailing , or ^ is ignored). */
    private static List<String[]> items(String text) {
        List<String[]> out = new ArrayList<>();
        for (String rec : text.split("[\\^,]")) {
            if (rec.trim().isEmpty()) continue;
            String[] f = rec.trim().split("\\|", -1);
            out.add(f);
        }
        return out;
    }

    private static Object setCart(Req q, Store s) {
        String id = q.trim("BA_ID");
        if (ba(s, id) == null) return Json.obj("status", "400", "message", "Unknown BA");
        List<String[]> items = items(q.str("PRODUCT_DETAILS"));
        for (String[] i : items) {
            if (i.length < 2 || s.find("products", "PRODUCT_ID", i[0].trim()) == null || OrderHandlers.qty(i[1]) <= 0) {
                return Json.obj("status", "400", "message", "Invalid product or quantity");
            }
        }
        s.delete("ba_carts", r -> Json.s(r, "BA_ID").equals(id));
        for (String[] i : items) s.insert("ba_carts", Json.obj("BA_ID", id, "PRODUCT_ID", i[0].trim(), "QTY", String.valueOf(OrderHandlers.qty(i[1]))));
        return Json.obj("status", "200", "message", "Cart saved");
    }

    // ---- catalogue ----

    /** The BA catalogue loads every product's picture (Picasso refuses an empty path): products without one get this. */
    private static final String NO_IMAGE = "uploads/no_image.png";

    private static Object products(Req q, Store s) {
        String dist = q.trim("DISTRIBUTER_ID");
        JsonArray inserts = new JsonArray();
        JsonArray companies = new JsonArray();
        if (s.find("organisations", "ORG_ID", dist) != null) {
            List<String[]> rows = new ArrayList<>();
            for (JsonObject p : CatalogueHandlers.stockistProducts(s, dist)) {
                // the app reads the prod_composition column as the pack (BA DBAdapter.getProducts)
                rows.add(new String[] {Json.s(p, "PRODUCT_ID"), Json.s(p, "PROD_NAME"), Json.s(p, "PACK"),
                        Json.s(p, "PROD_DESC"), Json.s(p, "PTR"), Json.s(p, "PTS"), Json.s(p, "MSP"), Json.s(p, "CATEGORY"),
                        SignInHandlers.absolute(q.root, Json.s(p, "IMAGES").isEmpty() ? NO_IMAGE : Json.s(p, "IMAGES")),
                        Json.s(p, "MANUFCTR_ID"), Json.s(p, "COMPANY_NAME")});
            }
            String sql = Sql.insert("gst_ba_tbl_product_master", new String[] {"product_id", "product_name", "prod_composition",
                    "prod_desc", "ptr", "pts", "msp", "category", "images", "manufacture_id", "manufacture_name"}, rows);
            if (sql != null) inserts.add(Json.obj("v_insert", sql));
            for (String m : CatalogueHandlers.orgManufacturers(s, dist)) {
                JsonObject c = s.find("manufacturers", "MANUFCTR_ID", m);
                if (c != null) companies.add(Json.obj("MANUFCTR_ID", m, "COMPANY_NAME", Json.s(c, "COMPANY_NAME"), "TABLE_NAME", "manufacturers"));
            }
        }
        JsonArray types = new JsonArray();
        for (JsonObject t : s.table("ba_customer_types")) types.add(Json.pick(t, "NAME"));
        return Json.obj("baprdlist", inserts, "customer_types", types, "company_details", companies);
    }

    // ---- customers ----

    /** What a customer still owes the BA's distributor on invoiced orders. */
    private static String pending(Store s, String dist, String org) {
        double due = 0;
        for (JsonObject o : s.where("orders", "BUYER_ORG_ID", org)) {
            if (Json.s(o, "SELLER_ORG_ID").equals(dist) && PaymentHandlers.invoiced(o)) due += PaymentHandlers.balance(o);
        }
        return money(due);
    }

    private static List<String> clientOrgs(Store s, JsonObject b, String type) {
        List<String> out = new ArrayList<>();
        if (type.equals("STOCKIST")) {
            for (JsonObject l : s.where("supply_links", "SP_ORG_ID", Json.s(b, "DISTRIBUTOR_ID"))) {
                if (Json.s(l, "STATUS").equals("APPROVED") && !Json.s(b, "DISTRIBUTOR_ID").isEmpty()) out.add(Json.s(l, "STK_ORG_ID"));
            }
        }
        for (JsonObject c : s.where("ba_clients", "BA_ID", Json.s(b, "BA_ID"))) {
            if (Json.s(c, "TYPE").equals(type) && !out.contains(Json.s(c, "ORG_ID"))) out.add(Json.s(c, "ORG_ID"));
        }
        return out;
    }

    private static Object stockists(Req q, Store s) {
        JsonObject b = ba(s, q.trim("BA_ID"));
        if (b == null) return Json.obj("status", "401", "error", "Unknown BA", "message", "Unknown BA");
        JsonArray list = new JsonArray();
        for (String org : clientOrgs(s, b, "STOCKIST")) {
            JsonObject o = SignInHandlers.org(s, org);
            JsonObject main = OrderHandlers.mainAccount(s, org);
            list.add(Json.obj("SL_ID", org, "SL_DISTRIBUTOR_ORG_ID", Json.s(b, "DISTRIBUTOR_ID"),
                    "SL_STOCKIEST_ID", main == null ? "" : Json.s(main, "EMP_ID"), "SL_STK_ORG_ID", org, "SL_STK_NAME", Json.s(o, "SHOP_NAME"),
                    "STATE", Json.s(o, "STATE"), "CITY", Json.s(o, "CITY"), "PENDING_AMOUNT", pending(s, Json.s(b, "DISTRIBUTOR_ID"), org),
                    "POSTAL_CODE", Json.s(o, "POSTAL_CODE")));
        }
        if (list.size() == 0) return Json.obj("status", "401", "error", "", "message", "No stockist found");
        return Json.obj("status", "200", "error", "", "message", "", "stk_list", list);
    }

    private static Object customers(Req q, Store s, String type) {
        JsonObject b = ba(s, q.trim("BA_ID"));
        if (b == null) return Json.obj("status", "401", "data", new JsonArray());
        boolean chem = type.equals("CHEMIST");
        JsonArray list = new JsonArray();
        for (String org : clientOrgs(s, b, type)) {
            JsonObject o = SignInHandlers.org(s, org);
            list.add(Json.obj(chem ? "CL_CHM_NAME" : "DOCTOR_NAME", Json.s(o, "SHOP_NAME"), chem ? "CL_CHM_ORG_ID" : "DOCTOR_ORG_ID", org,
                    "CITY", Json.s(o, "CITY"), "STATE", Json.s(o, "STATE"), "POSTAL_CODE", Json.s(o, "POSTAL_CODE"),
                    "PENDING_AMOUNT", pending(s, Json.s(b, "DISTRIBUTOR_ID"), org)));
        }
        return Json.obj("status", list.size() == 0 ? "401" : "200", "data", list);
    }

    // ---- pricing, placing ----

    /** Base price by customer type: stockists pay PTS, chemists and doctors PTR. */
    private static String basePrice(JsonObject rec, String dealerType) {
        return dealerType.equalsIgnoreCase("STOCKIST") ? Json.s(rec, "PTS") : Json.s(rec, "PTR");
    }

    private static String dealerType(String t) {
        String u = t.trim().toUpperCase(Locale.ROOT);
        return u.equals("STOCKIST") ? "Stockist" : u.equals("CHEMIST") ? "Chemist" : u.equals("DOCTOR") ? "Doctor" : "";
    }

    private static Object summary(Req q, Store s) {
        JsonObject b = ba(s, q.trim("ba_id"));
        if (b == null) return Json.obj("status", "400", "error", "Unknown BA");
        String type = dealerType(q.str("dealer_type"));
        if (type.isEmpty()) return Json.obj("status", "400", "error", "Unknown customer type");
        String dist = Json.s(b, "DISTRIBUTOR_ID");
        List<String[]> items = items(q.str("prod_details"));
        if (items.isEmpty()) return Json.obj("status", "400", "error", "No products selected");
        JsonArray data = new JsonArray();
        double sale = 0, tax = 0;
        int qtySum = 0;
        for (String[] i : items) {
            JsonObject p = s.find("products", "PRODUCT_ID", i[0].trim());
            int n = i.length < 2 ? -1 : OrderHandlers.qty(i[1]);
            if (p == null || n <= 0) return Json.obj("status", "400", "error", "Invalid product or quantity: " + i[0]);
            JsonObject rec = CatalogueHandlers.priced(s, dist, p);
            double price = num(basePrice(rec, type)) * n;
            double t = price * num(Json.s(rec, "TAX_VALUE")) / 100;
            sale += price;
            tax += t;
            qtySum += n;
            data.add(Json.obj("TABLE_NAME", "products", "PRODUCT_ID", Json.s(p, "PRODUCT_ID"), "PROD_NAME", Json.s(p, "PROD_NAME"),
                    "PROD_QTY", String.valueOf(n), "PTR", Json.s(rec, "PTR"), "PTS", Json.s(rec, "PTS"), "MSP", Json.s(rec, "MSP"),
                    "NET", money(price + t), "TAX_NAME", Json.s(rec, "TAX_NAME"), "TAX_PERC", Json.s(rec, "TAX_VALUE")));
        }
        double net = Math.round(sale + tax);
        return Json.obj("status", "200", "error", "", "order_data", List.of(Json.obj("TABLE_NAME", "orders", "DEALER_TYPE", type,
                "DEALER_NAME", q.trim("dealer_name").isEmpty() ? OrderHandlers.shopName(s, q.trim("org_id")).toUpperCase(Locale.ROOT) : q.trim("dealer_name"),
                "TOTAL_ITEMS", String.valueOf(items.size()), "TOTAL_QTY", String.valueOf(qtySum), "SALE_AMOUNT", money(sale),
                "TOTAL_TAX", money(tax), "ROUND_OFF", money(net - (sale + tax)), "NET_TOTAL", money(net))), "data", data);
    }

    /** Deposits of a BA less what its orders (not declined) took from them. */
    static double available(Store s, String baId) {
        double dep = 0, used = 0;
        for (JsonObject p : s.where("ba_payments", "BA_ID", baId)) if (Json.s(p, "KIND").equals("DEPOSIT")) dep += num(Json.s(p, "AMOUNT"));
        for (JsonObject o : s.where("orders", "BA_ID", baId)) if (!state(s, o).equals("DECLINED")) used += num(Json.s(o, "BA_DEPOSIT_USED"));
        return Math.max(0, dep - used);
    }

    private static double deposits(Store s, String baId) {
        double dep = 0;
        for (JsonObject p : s.where("ba_payments", "BA_ID", baId)) if (Json.s(p, "KIND").equals("DEPOSIT")) dep += num(Json.s(p, "AMOUNT"));
        return dep;
    }

    private static JsonObject placeFail(String message) {
        return Json.obj("status", "400", "error", message, "margin_msg", Json.obj("MARGIN_MSG", "0"),
                "data", List.of(Json.obj("STATUS", "0", "MESSAGE", message, "USER_MESSAGE", message, "ORDER_ID", "")));
    }

    /** ROW_ID = PRODUCT_ID|QTY|NULL|NULL|TAX_NAME|TAX_PERC|MARGIN_PERC records joined by ",". */
    private static Object placeOrder(Req q, Store s) {
        JsonObject b = ba(s, q.trim("BA_ID"));
        if (b == null) return placeFail("Unknown BA");
        String dist = Json.s(b, "DISTRIBUTOR_ID");
        if (dist.isEmpty()) return placeFail("No distributor assigned");
        String buyer = CatalogueHandlers.orgOfOrg(s, q.trim("STK_ORG_ID"));
        String type = dealerType(q.str("ORDER_BY"));
        if (buyer == null || type.isEmpty() || !clientOrgs(s, b, type.toUpperCase(Locale.ROOT)).contains(buyer)) {
            return placeFail("This customer is not one of yours");
        }
        List<String[]> items = items(q.str("ROW_ID"));
        if (items.isEmpty()) return placeFail("No products in the order");
        for (String[] i : items) {
            if (i.length < 2 || s.find("products", "PRODUCT_ID", i[0].trim()) == null || OrderHandlers.qty(i[1]) <= 0) {
                return placeFail("Invalid product or quantity: " + i[0]);
            }
            if (i.length > 6 && num(i[6]) < 0) return placeFail("The margin cannot be negative");
        }
        String orderId = s.nextId("orders", "ORDER_ID");
        String created = OrderHandlers.now();
        double total = 0, income = 0;
        for (String[] i : items) {
            JsonObject rec = CatalogueHandlers.priced(s, dist, s.find("products", "PRODUCT_ID", i[0].trim()));
            int n = OrderHandlers.qty(i[1]);
            double base = num(basePrice(rec, type));
            double margin = i.length > 6 ? num(i[6]) : 0;
            double rate = Math.round((base + base * margin / 100) * 100) / 100.0;
            JsonObject line = Json.obj("ORDL", s.nextId("order_lines", "ORDL"), "ORDER_ID", orderId, "SKU_ID", i[0].trim(),
                    "PRODUCT_NAME", Json.s(rec, "PROD_NAME"), "MANUFCTR_ID", Json.s(rec, "MANUFCTR_ID"), "CATEGORY", Json.s(rec, "CATEGORY"),
                    "MRP", Json.s(rec, "MSP"), "RATE", money(rate), "DISCOUNT_PER", "", "TAX_NAME", Json.s(rec, "TAX_NAME"),
                    "TAX_PERC", Json.s(rec, "TAX_VALUE"), "SCHEME_ID", "", "SCHEME_QUANTITY", "", "SCHEME_VALUE", "", "SCHEME_DESCRIPTION", "",
                    "ORDER_QUANTITY", String.valueOf(n), "LINE_STATUS", "PENDING", "APPROVED_QUANTITY", "0", "POSTPONED_QUANTITY", "0",
                    "ORIGINAL_POSTPONE_QUANTITY", "0", "POSTPONE_DATE", "", "POSTPONE_DELIVERY_PERSON_ID", "", "DECLINED_QUANTITY", "0",
                    "CANCELLED_QUANTITY", "0", "TRANSFERRED_QUANTITY", "0", "BASE_RATE", money(base), "MARGIN_PERC", String.valueOf(margin),
                    "BA_INCOME", money((rate - base) * n));
            total += OrderHandlers.due(OrderHandlers.amounts(line, n));
            income += (rate - base) * n;
            s.insert("order_lines", line);
        }
        total = Math.round(total);
        double avail = available(s, Json.s(b, "BA_ID"));
        double used = Math.min(avail, total);
        double credit = Math.round((total - used) * 100) / 100.0;
        JsonObject buyerMain = OrderHandlers.mainAccount(s, buyer);
        s.insert("orders", Json.obj("ORDER_ID", orderId, "BUYER_ORG_ID", buyer,
                "BUYER_EMP_ID", buyerMain == null ? "" : Json.s(buyerMain, "EMP_ID"), "SELLER_ORG_ID", dist,
                "PARENT_ORDER_ID", "", "ORDER_TYPE", "CURRENT", "STATUS", "PENDING", "DELIVERY_STATUS", "", "ORDER_DATE", created,
                "LAST_MODIFIED", created, "DELIVERED_DATE", "", "SALES_INVOICE_NO", "", "DELIVERY_PERSON_ID", "", "PAYMENT_MODE", "LATER",
                "PAY_MODE", "BA_DEPOSIT", "TOTAL_AMOUNT", money(total), "PAID_AMOUNT", money(used),
                "PAYMENT_STATUS", used + 0.005 >= total ? "PAID" : used > 0 ? "PARTIAL_PAID" : "PENDING", "TRANSACTION_ID", "",
                "OFFER_ID", "", "DELIVERY_DATE", "", "ORDER_PRIORITY", "normal", "BA_ID", Json.s(b, "BA_ID"), "ORDER_BY", type,
                "BA_DEPOSIT_USED", money(used), "CREDIT_AMOUNT", money(credit), "CREDIT_AMOUNT_STATUS", credit > 0 ? "PENDING" : "NA",
                "CREDIT_AMOUNT_DUE_DATE", credit > 0 ? OrderHandlers.dayAfter(15) : ""));
        s.delete("ba_carts", r -> Json.s(r, "BA_ID").equals(Json.s(b, "BA_ID")));
        OrderHandlers.notify(s, dist, "ORDER_PLACED", orderId, "New order " + orderId + " for " + OrderHandlers.shopName(s, buyer)
                + " from BA " + Json.s(b, "FULL_NAME"));
        JsonObject main = OrderHandlers.mainAccount(s, dist);
        String msg = "Order " + orderId + " placed for " + OrderHandlers.shopName(s, buyer)
                + (credit > 0 ? ", Rs. " + money(credit) + " on credit due " + OrderHandlers.dayAfter(15) : "");
        return Json.obj("status", "200", "error", "", "margin_msg", Json.obj("MARGIN_MSG", money(income)),
                "data", List.of(Json.obj("ORDER_ID", orderId, "STOCKIEST_ORG_ID", buyer,
                        "DISTRIBUTOR_EMP_ID", main == null ? "" : Json.s(main, "EMP_ID"), "STATUS", "1", "MESSAGE", msg, "USER_MESSAGE", msg)));
    }

    // ---- payments ----

    private static JsonObject payReply(String status, String flag, String message, JsonObject p, Store s, String baId) {
        return Json.obj("status", status, "error", flag.equals("1") ? "" : message, "data", Json.obj("TRANSACTION_ID",
                p == null ? "" : Json.s(p, "TRANSACTION_ID"), "DEPOSIT_DATE", p == null ? "" : Json.s(p, "CREATED"),
                "DEPOSIT_AMOUNT", p == null ? "" : Json.s(p, "AMOUNT"), "TRANSACTION_MESSAGE", message,
                "ORDER_AMOUNT_LIMIT", money(deposits(s, baId)), "AVAILABLE_ORDER_AMOUNT", money(available(s, baId)), "FLAG", flag));
    }

    private static String given(Req q, String name) {
        String v = q.trim(name);
        return v.equalsIgnoreCase("null") ? "" : v;
    }

    /**
     * Records a deposit (DEPOSIT_AMOUNT) or an order's credit payment (CREDIT_AMOUNT + ORDER_ID), only when
     * the transaction state reports success; anything else is not recorded (FLAG "0").
     */
    private static Object payment(Req q, Store s) {
        String baId = q.trim("BA_ID");
        if (ba(s, baId) == null) return Json.obj("status", "400", "error", "Unknown BA");
        String state = q.trim("TRANSACTION_STATUS").toUpperCase(Locale.ROOT);
        if (!state.equals("SUCCESSFUL") && !state.equals("SUCCESS")) {
            return payReply("200", "0", "Payment not successful, nothing recorded", null, s, baId);
        }
        String txn = given(q, "TRANSACTION_ID");
        if (txn.isEmpty()) return payReply("200", "0", "No transaction id", null, s, baId);
        for (JsonObject p : s.table("ba_payments")) {
            if (Json.s(p, "TRANSACTION_ID").equals(txn)) return payReply("200", "0", "This transaction is already recorded", p, s, baId);
        }
        double deposit = num(given(q, "DEPOSIT_AMOUNT")), credit = num(given(q, "CREDIT_AMOUNT"));
        String orderId = given(q, "ORDER_ID");
        JsonObject o = null;
        if (deposit <= 0) {
            if (credit <= 0 || orderId.isEmpty()) return payReply("200", "0", "No amount sent", null, s, baId);
            o = s.find("orders", "ORDER_ID", orderId);
            if (o == null || !Json.s(o, "BA_ID").equals(baId)) return payReply("200", "0", "Order not found", null, s, baId);
            if (!Json.s(o, "CREDIT_AMOUNT_STATUS").equals("PENDING")) return payReply("200", "0", "No credit is due on this order", null, s, baId);
            if (credit + 0.005 < num(Json.s(o, "CREDIT_AMOUNT"))) return payReply("200", "0", "The amount is below the credit due", null, s, baId);
        }
        JsonObject p = s.insert("ba_payments", Json.obj("PAY_ID", s.nextId("ba_payments", "PAY_ID"), "BA_ID", baId,
                "PAYMENT_TYPE", q.trim("PAYMENT_TYPE"), "KIND", o == null ? "DEPOSIT" : "CREDIT", "AMOUNT", money(o == null ? deposit : credit),
                "ORDER_ID", orderId, "TRANSACTION_ID", txn, "TRANSACTION_STATUS", q.trim("TRANSACTION_STATUS"), "EMAIL", given(q, "EMAIL"),
                "MOBILE_NUMBER", given(q, "MOBILE_NUMBER"), "BANK_NAME", given(q, "BANK_NAME"), "CREATED", OrderHandlers.now()));
        if (o != null) {
            o.addProperty("CREDIT_AMOUNT_STATUS", "PAID");
            o.addProperty("PAID_AMOUNT", money(num(Json.s(o, "PAID_AMOUNT")) + credit));
            o.addProperty("PAYMENT_STATUS", PaymentHandlers.payStatus(o));
            return payReply("200", "1", "Credit of order " + orderId + " paid", p, s, baId);
        }
        return payReply("200", "1", "Deposit received", p, s, baId);
    }

    private static Object paymentDetails(Req q, Store s) {
        String baId = q.trim("BA_ID");
        if (ba(s, baId) == null) return Json.obj("status", "400", "error", "Unknown BA");
        String avail = money(available(s, baId)), limit = money(deposits(s, baId));
        JsonArray data = new JsonArray();
        for (JsonObject p : s.where("ba_payments", "BA_ID", baId)) {
            if (!Json.s(p, "KIND").equals("DEPOSIT")) continue;
            data.add(Json.obj("PAY_ID", Json.s(p, "PAY_ID"), "PAYMENT_TYPE", Json.s(p, "PAYMENT_TYPE"), "BANK_NAME", Json.s(p, "BANK_NAME"),
                    "DEPOSIT_DATE", Json.s(p, "CREATED"), "DEPOSIT_AMOUNT", Json.s(p, "AMOUNT"), "SHOPPING_LIMIT", limit,
                    "AVAILABLE_SHOPPING_AMOUNT", avail, "TRANSACTION_ID", Json.s(p, "TRANSACTION_ID"), "BA_ID", baId,
                    "TRANSACTION_STATUS", Json.s(p, "TRANSACTION_STATUS")));
        }
        if (data.size() == 0) {
            // no deposit yet: one row with the (zero) limit, the screen reads the first row
            data.add(Json.obj("PAY_ID", "", "PAYMENT_TYPE", "", "BANK_NAME", "", "DEPOSIT_DATE", "", "DEPOSIT_AMOUNT", "0.00",
                    "SHOPPING_LIMIT", limit, "AVAILABLE_SHOPPING_AMOUNT", avail, "TRANSACTION_ID", "", "BA_ID", baId, "TRANSACTION_STATUS", ""));
        }
        return Json.obj("status", "200", "error", "", "data", data);
    }

    // ---- order history ----

    /** PENDING while lines wait for the distributor, APPROVED once any quantity is approved, else DECLINED. */
    static String state(Store s, JsonObject o) {
        if (OrderHandlers.hasAny(s, o, "APPROVED_QUANTITY")) return "APPROVED";
        return OrderHandlers.hasPending(s, o) ? "PENDING" : "DECLINED";
    }

    private static Object orders(Req q, Store s, String want) {
        String baId = q.trim("BA_ID");
        if (ba(s, baId) == null) return Json.obj("status", "401", "error", "Unknown BA");
        String orderId = q.trim("ORDER_ID");
        if (!orderId.isEmpty()) return details(s, baId, orderId, want);
        JsonArray data = new JsonArray();
        double creditDue = 0;
        Map<String, JsonObject> list = new LinkedHashMap<>();
        List<JsonObject> mine = s.where("orders", "BA_ID", baId);
        mine.sort((x, y) -> Json.s(y, "ORDER_DATE").compareTo(Json.s(x, "ORDER_DATE")));
        for (JsonObject o : mine) {
            if (Json.s(o, "CREDIT_AMOUNT_STATUS").equals("PENDING") && !state(s, o).equals("DECLINED")) creditDue += num(Json.s(o, "CREDIT_AMOUNT"));
            if (!state(s, o).equals(want)) continue;
            double[] t = totals(s, o, want);
            JsonObject org = SignInHandlers.org(s, Json.s(o, "BUYER_ORG_ID"));
            list.put(Json.s(o, "ORDER_ID"), Json.obj("ORDER_AMOUNT", money(Math.round(t[2])), "ORDER_ID", Json.s(o, "ORDER_ID"),
                    "ORDER_DATE", Json.s(o, "ORDER_DATE"), "NAME", Json.s(org, "SHOP_NAME"), "CITY", Json.s(org, "CITY"),
                    "POSTAL_CODE", Json.s(org, "POSTAL_CODE"), "CREDIT_AMOUNT", Json.s(o, "CREDIT_AMOUNT"),
                    "CREDIT_AMOUNT_STATUS", Json.s(o, "CREDIT_AMOUNT_STATUS"), "CREDIT_AMOUNT_DUE_DATE", Json.s(o, "CREDIT_AMOUNT_DUE_DATE"),
                    "TOTAL_MARGIN", money(t[3]), "ORDER_BY", Json.s(o, "ORDER_BY")));
        }
        for (JsonObject e : list.values()) data.add(e);
        JsonObject credit = Json.obj("TOTAL_CREDIT_AMOUNT", money(creditDue));
        if (data.size() == 0) return Json.obj("status", "401", "error", "No orders", "CREDIT_AMOUNT", credit, "data", data);
        return Json.obj("status", "200", "error", "", "CREDIT_AMOUNT", credit, "data", data);
    }

    /** The quantity a line shows: the approved one in an approved order, else the ordered one. */
    private static int shown(JsonObject l, String state) {
        return OrderHandlers.q(l, state.equals("APPROVED") ? "APPROVED_QUANTITY" : "ORDER_QUANTITY");
    }

    /** {net, tax, total, BA income} of an order's lines in a state. */
    private static double[] totals(Store s, JsonObject o, String state) {
        double net = 0, tax = 0, income = 0;
        for (JsonObject l : OrderHandlers.lines(s, Json.s(o, "ORDER_ID"))) {
            int n = shown(l, state);
            double[] a = OrderHandlers.amounts(l, n);
            net += a[0];
            tax += a[2];
            income += (num(Json.s(l, "RATE")) - num(Json.s(l, "BASE_RATE"))) * n;
        }
        return new double[] {net, tax, net + tax, income};
    }

    private static Object details(Store s, String baId, String orderId, String want) {
        JsonObject o = s.find("orders", "ORDER_ID", orderId);
        if (o == null || !Json.s(o, "BA_ID").equals(baId) || !state(s, o).equals(want)) {
            return Json.obj("status", "401", "error", "Order not found");
        }
        JsonArray lines = new JsonArray();
        String taxName = "", taxPerc = "";
        for (JsonObject l : OrderHandlers.lines(s, orderId)) {
            int n = shown(l, want);
            if (n == 0 && want.equals("APPROVED")) continue;
            double[] a = OrderHandlers.amounts(l, n);
            taxName = Json.s(l, "TAX_NAME");
            taxPerc = Json.s(l, "TAX_PERC");
            lines.add(Json.obj("TABLE_NAME", "order_lines", "PTR", Json.s(l, "RATE"), "ORDER_QUANTITY", String.valueOf(n),
                    "NET_PRICE", money(a[3]), "DISTRIBUTOR_ID", Json.s(o, "SELLER_ORG_ID"), "TAX_NAME", taxName, "TAX_PERC", taxPerc,
                    "TOTAL_MARGIN", Json.s(l, "MARGIN_PERC"), "TAX_VALUE", money(a[2]),
                    "BA_PER_PROD_INCOME_AMOUNT", money((num(Json.s(l, "RATE")) - num(Json.s(l, "BASE_RATE"))) * n),
                    "ORDER_ID", orderId, "PRODUCT_NAME", Json.s(l, "PRODUCT_NAME"), "PRODUCT_ID", Json.s(l, "SKU_ID")));
        }
        double[] t = totals(s, o, want);
        double rounded = Math.round(t[2]);
        JsonObject org = SignInHandlers.org(s, Json.s(o, "BUYER_ORG_ID"));
        JsonObject head = Json.obj("TOTAL_MARGIN", money(t[0] > 0 ? t[3] * 100 / (t[0] - t[3]) : 0), "TOTAL_TAX_VALUE", money(t[1]),
                "TOTAL", money(t[0]), "TABLE_NAME", "orders", "BA_PER_PROD_INCOME_AMOUNT", money(t[3]), "ORDER_ID", orderId,
                "NAME", Json.s(org, "SHOP_NAME"), "GST_IN", Json.s(org, "P_GSTIN"), "STATE", Json.s(org, "STATE"), "CITY", Json.s(org, "CITY"),
                "PINCODE", Json.s(org, "POSTAL_CODE"), "STATUS", want, "ORDER_DATE", Json.s(o, "ORDER_DATE"), "TAX_NAME", taxName,
                "TAX_PERC", taxPerc, "ROUND_OFF", money(rounded - t[2]), "TOTAL_ORDER_PRICE", money(rounded),
                "CREDIT_AMOUNT", Json.s(o, "CREDIT_AMOUNT"), "CREDIT_AMOUNT_STATUS", Json.s(o, "CREDIT_AMOUNT_STATUS"),
                "CREDIT_AMOUNT_DUE_DATE", Json.s(o, "CREDIT_AMOUNT_DUE_DATE"));
        return Json.obj("status", "200", "error", "", "order_data", List.of(head), "data", lines);
    }

    // ---- customer registration ----

    private static Object registerCustomer(Req q, Store s) {
        JsonObject b = ba(s, q.trim("BA_ID"));
        String flag = q.trim("FLAG");
        String type = flag.equals("1") ? "STOCKIST" : flag.equals("2") ? "CHEMIST" : flag.equals("3") ? "DOCTOR" : "";
        if (b == null || type.isEmpty()) return regFail(b == null ? "Unknown BA" : "Unknown customer type");
        String mobile = given(q, "MOBILE_NO"), email = given(q, "EMAIL"), shop = given(q, "P_SHOP_NAME");
        if (shop.isEmpty() || mobile.isEmpty()) return regFail("Please fill shop name and mobile number");
        if (!type.equals("DOCTOR") && (SignInHandlers.accountByLogin(s, mobile) != null
                || (!email.isEmpty() && SignInHandlers.accountByLogin(s, email) != null))) {
            return regFail("This mobile number or email is already registered");
        }
        String[] loc = (given(q, "LOCATION") + "||").split("\\|", -1);
        String orgId = s.nextId("organisations", "ORG_ID");
        boolean stockist = type.equals("STOCKIST");
        s.insert("organisations", Json.obj("ORG_ID", orgId, "ORG_TYPE", type, "SHOP_NAME", shop, "CITY", loc[0].trim(),
                "STATE", loc[1].trim(), "POSTAL_CODE", loc[2].trim(), "LANDMARK", given(q, "ADDRESS"), "P_GSTIN", given(q, "GST_IN"),
                "DRUG_LICENSE_NO", given(q, "DRUG_LICENSE_NO"), "DRUG_LIC_NUMBER2", given(q, "DRUG_LIC_NUMBER2"),
                "FOOD_LIC_NUMBER", given(q, "FOOD_LIC_NUMBER"), "PAN_NUMBER", given(q, "PAN_NO"), "LANDLINE_NO", given(q, "LANDLINE_NO"),
                "UPI_ID", "", "CUSTOMER_TYPE", "Normal", "pin_area", stockist ? given(q, "PIN_AREA_COVERED") : "",
                "LATITUDE", given(q, "LATITUDE"), "LONGITUDE", given(q, "LONGITUDE"), "VERIFIED", stockist ? "0" : "1",
                "BA_ID", Json.s(b, "BA_ID")));
        String userId = orgId;
        if (!type.equals("DOCTOR")) {
            userId = s.nextId("accounts", "EMP_ID");
            s.insert("accounts", Json.obj("EMP_ID", userId, "ORG_ID", orgId, "ROLE", type, "H_ID", stockist ? "1" : "4",
                    "FST_NAME", given(q, "USER_NAME").isEmpty() ? shop : given(q, "USER_NAME"), "EMAIL_ID", email, "MOBILE", mobile,
                    "PASSWORD", q.str("PASSWORD"), "STATUS", stockist ? "PENDING" : "ACTIVE", "CONFIG_PROD_STATUS", "NO",
                    "FST_ORD_FLAG", "0", "LATLONGFLAG", given(q, "LATITUDE").isEmpty() ? "0" : "1", "DEVICE_ID", "", "REG_ID", "",
                    "IMEI", "", "token", "", "PHOTO", "", "ref_id", "REF" + userId, "V_CODE", given(q, "V_CODE"),
                    "WELCOME_FLAG", "1", "SCHEME_ACCEPT", "0"));
        }
        s.insert("ba_clients", Json.obj("BA_ID", Json.s(b, "BA_ID"), "ORG_ID", orgId, "TYPE", type));
        if (stockist && !Json.s(b, "DISTRIBUTOR_ID").isEmpty()) {
            s.insert("supply_links", Json.obj("ID", s.nextId("supply_links", "ID"), "STK_ORG_ID", orgId,
                    "SP_ORG_ID", Json.s(b, "DISTRIBUTOR_ID"), "STATUS", "APPROVED", "CREATED", OrderHandlers.now()));
        }
        String msg = shop + " registered" + (stockist ? ", the account is under verification" : "");
        return Json.obj("status", "200", "error", "", "data", Json.obj("CHEMIST_ID", userId, "MESSAGE", msg, "USER_NAME", mobile,
                "DEVICE_ID", null, "OFFER_MESSAGE", "", "STATUS", "1", "V_OFFER_URL", null));
    }

    private static JsonObject regFail(String message) {
        return Json.obj("status", "400", "error", message, "data", Json.obj("CHEMIST_ID", "", "MESSAGE", message, "STATUS", "0"));
    }
}
