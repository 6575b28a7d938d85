// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for carts, pricing, placing orders, order handling by the
// seller and the buyer, and the order-list end_points that the order tab hosts send.
//
// Tables: carts (chemist cart: USER_ID, PRODUCT_ID, QTY, SCHEME_ID), stk_carts (stockist purchase
// cart, same columns), orders (ORDER_ID, BUYER_ORG_ID, BUYER_EMP_ID, SELLER_ORG_ID, PARENT_ORDER_ID,
// ORDER_TYPE CURRENT/FUTURE, STATUS PENDING/HANDLED, DELIVERY_STATUS ""/APPROVED/DISPATCHED/DELIVERED,
// ORDER_DATE, LAST_MODIFIED, DELIVERED_DATE, SALES_INVOICE_NO, DELIVERY_PERSON_ID, PAYMENT_MODE NOW/LATER,
// PAY_MODE, TOTAL_AMOUNT, PAID_AMOUNT, PAYMENT_STATUS PAID/PARTIAL_PAID/PENDING, TRANSACTION_ID, OFFER_ID,
// DELIVERY_DATE, ORDER_PRIORITY), order_lines (ORDL, ORDER_ID, SKU_ID, PRODUCT_NAME, MANUFCTR_ID, CATEGORY,
// MRP, RATE, DISCOUNT_PER, TAX_NAME, TAX_PERC, SCHEME_ID, SCHEME_QUANTITY, SCHEME_VALUE, SCHEME_DESCRIPTION,
// ORDER_QUANTITY, LINE_STATUS PENDING/HANDLED, APPROVED_QUANTITY, POSTPONED_QUANTITY,
// ORIGINAL_POSTPONE_QUANTITY, POSTPONE_DATE, POSTPONE_DELIVERY_PERSON_ID, DECLINED_QUANTITY,
// CANCELLED_QUANTITY, TRANSFERRED_QUANTITY, REORDERED_QUANTITY, TRANSFERRED_TO), payments (PAYMENT_ID,
// ORDER_ID, EMP_ID, ORG_ID, SELLER_ORG_ID, PAY_MODE, UPI_ID, TRANSACTION_ID, AMOUNT, STATUS, PAYMENT_DATE)
// and notifications (ID, USER_ID, ORG_ID, TYPE, ORDER_ID, MESSAGE, CREATED: the notification hook).
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class OrderHandlers {
    private OrderHandlers() {}

    static void register(Routes r) {
        r.endPoint("setChemistOrderAddToCart", OrderHandlers::saveChemistCart);
        r.endPoint("setStkOrderCart", OrderHandlers::saveStockistCart);
        r.endPoint("getStkOrderCart", OrderHandlers::stockistCart);
        r.endPoint("connected_stk", OrderHandlers::connectedStockists);
        r.endPoint("getSTSPList", OrderHandlers::superStockists);
        r.endPoint("getstkProductList", OrderHandlers::priceAtStockist);
        r.endPoint("getSPListByProduct", OrderHandlers::priceAtSuperStockist);
        r.endPoint("setOrderpayment", (q, s) -> placeOrder(q, s, true));
        r.endPoint("setOrderpaymentSTSP", (q, s) -> placeOrder(q, s, true));
        r.endPoint("setOrder", (q, s) -> placeOrder(q, s, false));

        r.endPoint("getPendingOrdersDetails", (q, s) -> orderDetail(q, s, false));
        r.endPoint("getPostponeOrdersDetailsView", (q, s) -> orderDetail(q, s, true));
        r.endPoint("markAsApprovedOrder", (q, s) -> approve(q, s, false));
        r.endPoint("setMarkedApproveOrdDist", (q, s) -> approve(q, s, false));
        r.endPoint("markAsApprovedPostponeOrder", (q, s) -> approve(q, s, true));
        r.endPoint("setMAOrdDistAftPostponed", (q, s) -> approve(q, s, true));
        r.endPoint("markAsCancelledOrder", OrderHandlers::sellerCancels);
        r.endPoint("markAsCancelOrder", OrderHandlers::buyerCancels);
        r.endPoint("getApprovedOrdersDetails", (q, s) -> approvedDetail(q, s, q.trim("order_id"), q.trim("emp_id")));
        r.endPoint("getDeclinedOrderDetails", (q, s) -> declinedDetail(q, s, q.trim("order_id"), q.trim("emp_id")));
        r.endPoint("getDeliveredOrderByChemist", OrderHandlers::delivered);
        r.endPoint("setMarkedDeliveredByStk", OrderHandlers::delivered);

        // The order tabs (MyOrdersFragment, MyOrdersForChemistFragment) and the uncalled list methods
        r.endPoint("getStockistPendingOrder", (q, s) -> pendingList(s, q.trim("EMP_ID"), true));
        r.endPoint("getChemPendingOrder", (q, s) -> pendingList(s, q.trim("emp_id"), false));
        r.endPoint("getstockistinfo", (q, s) -> pendingList(s, q.trim("emp_id"), !q.trim("flag").equals("4")));
        r.endPoint("getStockistApprovedOrder", (q, s) -> approvedList(s, q.trim("EMP_ID"), true));
        r.endPoint("getChemApprovedOrder", (q, s) -> approvedList(s, q.trim("emp_id"), false));
        r.endPoint("getApprovedInfo", (q, s) -> approvedList(s, q.trim("emp_id"), !q.trim("flag").equals("4")));
        r.endPoint("getStockistDeclineInfo", (q, s) -> declinedList(s, q.trim("EMP_ID"), true));
        r.endPoint("getChemDeclinedOrder", (q, s) -> declinedList(s, q.trim("emp_id"), false));
        r.endPoint("getDeclineInfo", (q, s) -> declinedList(s, q.trim("emp_id"), !q.trim("flag").equals("4")));
        r.endPoint("getStockistProductInfo", OrderHandlers::orderDetailUpper);
        r.endPoint("getStockistApprovedOrderInfo", (q, s) -> approvedDetail(q, s, q.trim("ORDER_ID"), q.trim("EMP_ID")));
        r.endPoint("getStockistDeclineOrderInfo", (q, s) -> declinedDetail(q, s, q.trim("ORDER_ID"), q.trim("EMP_ID")));
    }

    // ---- shared helpers (also used by DeliveryHandlers and PatientHandlers) ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String dayAfter(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A whole quantity, or -1 when the text is not one. */
    static int qty(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            try {
                double d = Double.parseDouble(v.trim());
                return d == Math.floor(d) ? (int) d : -1;
            } catch (RuntimeException e2) {
                return -1;
            }
        }
    }

    /** The organisation's main account (its owner, not staff, delivery or sales people), or null. */
    static JsonObject mainAccount(Store s, String orgId) {
        JsonObject first = null;
        for (JsonObject a : s.where("accounts", "ORG_ID", orgId)) {
            String role = Json.s(a, "ROLE");
            if (role.equals("CHEMIST") || role.contains("STOCKIST")) return a;
            if (first == null) first = a;
        }
        return first;
    }

    /** The notification hook: a row for the other side of an order. */
    static void notify(Store s, String orgId, String type, String orderId, String message) {
        JsonObject a = mainAccount(s, orgId);
        s.insert("notifications", Json.obj("ID", s.nextId("notifications", "ID"), "USER_ID", a == null ? "" : Json.s(a, "EMP_ID"),
                "ORG_ID", orgId, "TYPE", type, "ORDER_ID", orderId, "MESSAGE", message, "CREATED", now()));
    }

    static String shopName(Store s, String orgId) {
        return Json.s(SignInHandlers.org(s, orgId), "SHOP_NAME");
    }

    static String address(Store s, String orgId) {
        JsonObject o = SignInHandlers.org(s, orgId);
        StringBuilder b = new StringBuilder(Json.s(o, "LANDMARK"));
        for (String k : new String[] {"CITY", "STATE", "POSTAL_CODE"}) {
            if (!Json.s(o, k).isEmpty()) b.append(b.length() > 0 ? ", " : "").append(Json.s(o, k));
        }
        return b.toString();
    }

    static String ownerName(Store s, String orgId) {
        JsonObject a = mainAccount(s, orgId);
        return a == null ? "" : Json.s(a, "FST_NAME");
    }

    static JsonObject order(Store s, String orderId) {
        return orderId.isEmpty() ? null : s.find("orders", "ORDER_ID", orderId);
    }

    static List<JsonObject> lines(Store s, String orderId) {
        return s.where("order_lines", "ORDER_ID", orderId);
    }

    static int q(JsonObject line, String key) {
        return Math.max(0, qty(Json.s(line, key)));
    }

    /** Money of a line for a quantity: net PRICE (rate x qty less discount), DISCOUNT, TAX, TOTAL. */
    static double[] amounts(JsonObject line, int quantity) {
        double gross = num(Json.s(line, "RATE")) * quantity;
        double disc = gross * num(Json.s(line, "DISCOUNT_PER")) / 100;
        double price = gross - disc;
        double tax = price * num(Json.s(line, "TAX_PERC")) / 100;
        return new double[] {price, disc, tax, price + tax};
    }

    /** Free units the scheme gives for a quantity (buy SCHEME_QUANTITY, get SCHEME_VALUE). */
    static int free(JsonObject line, int quantity) {
        int buy = qty(Json.s(line, "SCHEME_QUANTITY"));
        int get = qty(Json.s(line, "SCHEME_VALUE"));
        return buy > 0 && get > 0 ? quantity / buy * get : 0;
    }

    /** Whether the org is the buyer or the seller of the order. */
    static boolean party(JsonObject o, String org) {
        return org != null && (Json.s(o, "BUYER_ORG_ID").equals(org) || Json.s(o, "SELLER_ORG_ID").equals(org));
    }

    static String counterparty(JsonObject o, String viewerOrg) {
        return Json.s(o, "SELLER_ORG_ID").equals(viewerOrg) ? Json.s(o, "BUYER_ORG_ID") : Json.s(o, "SELLER_ORG_ID");
    }

    /** The units of a line on its invoice: those delivered once the delivery person has delivered it. */
    static int shipped(JsonObject line) {
        return q(line, line.has("DELIVERED_QUANTITY") ? "DELIVERED_QUANTITY" : "APPROVED_QUANTITY");
    }

    /** A line's part of an order's total: its net plus its tax in paise; the order's total is their sum rounded to the rupee. */
    static double due(double[] amounts) {
        return amounts[0] + num(money(amounts[2]));
    }

    /** Net, tax, their sum and discount of an order's invoiced quantities, and its total as the screens show it. */
    static double[] approvedTotals(Store s, String orderId) {
        double net = 0, tax = 0, disc = 0, due = 0;
        for (JsonObject l : lines(s, orderId)) {
            double[] a = amounts(l, shipped(l));
            net += a[0];
            disc += a[1];
            tax += a[2];
            due += due(a);
        }
        return new double[] {net, tax, net + tax, disc, Math.round(due)};
    }

    /** The price a buyer pays a seller: a chemist PTR, a stockist PTS, a super stockist PTSP (else PTS). */
    static String rate(Store s, String buyerOrg, JsonObject rec) {
        String type = Json.s(SignInHandlers.org(s, buyerOrg), "ORG_TYPE");
        if (type.equals("CHEMIST")) return Json.s(rec, "PTR");
        if (type.equals("SUPER_STOCKIST") && num(Json.s(rec, "PTSP")) > 0) return Json.s(rec, "PTSP");
        return Json.s(rec, "PTS");
    }

    /** Whether the seller sells the product: one of its companies, or a stock line of its own. */
    static boolean dealsIn(Store s, String seller, JsonObject p) {
        return CatalogueHandlers.orgManufacturers(s, seller).contains(Json.s(p, "MANUFCTR_ID"))
                || CatalogueHandlers.stockRow(s, seller, Json.s(p, "PRODUCT_ID")) != null;
    }

    /** The scheme discount (%) when the quantity reaches the scheme quantity, else "". */
    static String discountFor(JsonObject rec, int quantity) {
        int buy = qty(Json.s(rec, "SCHEME_QUANTITY"));
        double disc = num(Json.s(rec, "SCHEME_DISCOUNT"));
        return disc > 0 && buy > 0 && quantity >= buy ? Json.s(rec, "SCHEME_DISCOUNT") : "";
    }

    // ---- carts ----

    /** Items "PRODUCT_ID|QTY|SCHEME_ID" joined by ","; trailing "|" and empty items allowed. */
    private static List<String[]> cartItems(String text) {
        List<String[]> out = new ArrayList<>();
        for (String item : text.split(",")) {
            String[] f = item.trim().split("\\|", -1);
            if (f.length < 2 || f[0].trim().isEmpty()) continue;
            out.add(new String[] {f[0].trim(), f[1].trim(), f.length > 2 ? f[2].trim() : ""});
        }
        return out;
    }

    private static Object saveCart(Store s, String table, String user, String text) {
        if (user.isEmpty() || SignInHandlers.account(s, user) == null) {
            return Json.obj("status", "400", "MESSAGE", "", "error", "Unknown user");
        }
        List<String[]> items = cartItems(text);
        for (String[] i : items) {
            if (s.find("products", "PRODUCT_ID", i[0]) == null || qty(i[1]) < 0) {
                return Json.obj("status", "400", "MESSAGE", "", "error", "Invalid cart item " + i[0]);
            }
        }
        s.delete(table, r -> Json.s(r, "USER_ID").equals(user));
        for (String[] i : items) {
            String scheme = i[2].equals("null") ? "" : i[2];
            s.insert(table, Json.obj("USER_ID", user, "PRODUCT_ID", i[0], "QTY", String.valueOf(qty(i[1])), "SCHEME_ID", scheme));
        }
        return Json.obj("status", "200", "MESSAGE", items.isEmpty() ? "Cart cleared" : "Cart saved", "error", "");
    }

    /** The caller's cart, whichever role keeps it: a stockist's purchase cart is stk_carts too (his order clears it). */
    private static Object saveChemistCart(Req q, Store s) {
        String user = q.trim("che_id");
        JsonObject a = SignInHandlers.account(s, user);
        if (a != null && Json.s(a, "ROLE").endsWith("STOCKIST")) saveCart(s, "stk_carts", user, q.str("product_info"));
        return saveCart(s, "carts", user, q.str("product_info"));
    }

    private static Object saveStockistCart(Req q, Store s) {
        Object r = saveCart(s, "stk_carts", q.trim("STK_ID"), q.str("CART"));
        JsonObject o = (JsonObject) r;
        // StockistCartData: message is a list there
        return Json.obj("status", Json.s(o, "status"), "message", Json.arr(List.of(Json.obj("FLAG", "1",
                "INSERT_DATA", null, "MESSAGE", Json.s(o, "MESSAGE") + Json.s(o, "error")))));
    }

    /** getStkOrderCart: the saved stockist cart as the INSERT for tbl_stk_addtocart_product_master (FLAG null = run it). */
    private static Object stockistCart(Req q, Store s) {
        String user = q.trim("STK_ID");
        if (SignInHandlers.account(s, user) == null) return Json.obj("status", "400", "message", null);
        List<String[]> rows = new ArrayList<>();
        for (JsonObject c : s.where("stk_carts", "USER_ID", user)) {
            JsonObject p = s.find("products", "PRODUCT_ID", Json.s(c, "PRODUCT_ID"));
            if (p != null) rows.add(new String[] {Json.s(p, "PRODUCT_ID"), Json.s(p, "PROD_NAME"), Json.s(p, "MANUFCTR_ID"), Json.s(c, "QTY")});
        }
        String sql = Sql.insert("tbl_stk_addtocart_product_master", new String[] {"stkaddtocart_product_id",
                "stkaddtocart_product_name", "stkaddtocart_manufacture_id", "stkaddtocart_selected_qty"}, rows);
        // stkaddtocart_product_id is UNIQUE: a restore over rows still on the device replaces them
        if (sql != null) sql = "INSERT OR REPLACE" + sql.substring("INSERT".length());
        return Json.obj("status", "200", "message", Json.arr(List.of(Json.obj("FLAG", sql == null ? "1" : null, "INSERT_DATA", sql))));
    }

    // ---- suppliers and pricing ----

    private static JsonObject supplierInfo(Store s, String supplierOrg, String buyerOrg, boolean superList) {
        JsonObject sup = SignInHandlers.org(s, supplierOrg);
        JsonObject acc = mainAccount(s, supplierOrg);
        String emp = acc == null ? "" : Json.s(acc, "EMP_ID");
        return Json.obj("STK_ORG_ID", superList ? buyerOrg : supplierOrg, "EMPLOYEE_ID", emp, "ORG_NAME", Json.s(sup, "SHOP_NAME"),
                "CITY", Json.s(sup, "CITY"), "CHEM_ORG_ID", superList ? "" : buyerOrg, "SP_ORG_ID", superList ? supplierOrg : "",
                "SP_EMPLOYEE_ID", superList ? emp : "", "UPI_ID", Json.s(sup, "UPI_ID"),
                "CUSTOMER_TYPE", Json.s(SignInHandlers.org(s, buyerOrg), "CUSTOMER_TYPE"), "PAYMENT_FLAG", "0");
    }

    /** Suppliers of the buyer that deal in at least one of the products (csv PRODUCT_IDs, or PRODUCT_ID|QTY items), most available first. */
    private static List<String> suppliersFor(Store s, List<String> candidates, String productText) {
        List<String> wanted = new ArrayList<>();
        for (String item : productText.split(",")) {
            String id = item.split("\\|")[0].trim();
            if (!id.isEmpty()) wanted.add(id);
        }
        Map<String, Integer> score = new LinkedHashMap<>();
        for (String sup : candidates) {
            int deals = 0, available = 0;
            for (JsonObject p : CatalogueHandlers.stockistProducts(s, sup)) {
                if (!wanted.contains(Json.s(p, "PRODUCT_ID"))) continue;
                deals++;
                if (Json.s(p, "PRODUCT_STATUS").equals("AVAILABLE")) available++;
            }
            if (wanted.isEmpty() || deals > 0) score.put(sup, available);
        }
        List<String> out = new ArrayList<>(score.keySet());
        out.sort((a, b) -> score.get(b) - score.get(a));
        return out;
    }

    private static Object connectedStockists(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "error", "Unknown user");
        List<String> cands = new ArrayList<>();
        for (JsonObject c : SignInHandlers.connectedStockists(s, org)) cands.add(Json.s(c, "STK_ORG_ID"));
        JsonArray list = new JsonArray();
        for (String sup : suppliersFor(s, cands, q.str("product_id"))) list.add(supplierInfo(s, sup, org, false));
        if (list.size() == 0) return Json.obj("status", "400", "error", "No connected stockist deals in these products");
        return Json.obj("status", "200", "error", "", "stockiestinfo", list);
    }

    private static Object superStockists(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "error", "Unknown user");
        List<String> cands = new ArrayList<>();
        for (JsonObject c : s.where("supply_links", "STK_ORG_ID", org)) {
            if (Json.s(c, "STATUS").equals("APPROVED")) cands.add(Json.s(c, "SP_ORG_ID"));
        }
        JsonArray list = new JsonArray();
        for (String sup : suppliersFor(s, cands, q.str("product_id"))) list.add(supplierInfo(s, sup, org, true));
        if (list.size() == 0) return Json.obj("status", "400", "error", "No super stockist deals in these products");
        return Json.obj("status", "200", "error", "", "splist", list);
    }

    private static Object priceAtStockist(Req q, Store s) {
        String buyer = q.trim("chm_org_id").isEmpty() ? CatalogueHandlers.orgOfUser(s, q.trim("emp_id"))
                : CatalogueHandlers.orgOfOrg(s, q.trim("chm_org_id"));
        return summary(s, buyer, CatalogueHandlers.orgOfOrg(s, q.trim("stk_org_id")), q.str("product_id"));
    }

    private static Object priceAtSuperStockist(Req q, Store s) {
        String buyer = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        String seller = q.trim("org_id");
        if (seller.isEmpty() && buyer != null) {
            // the dead caller sends no org: the first super stockist of the buyer
            for (JsonObject c : s.where("supply_links", "STK_ORG_ID", buyer)) {
                if (Json.s(c, "STATUS").equals("APPROVED")) {
                    seller = Json.s(c, "SP_ORG_ID");
                    break;
                }
            }
        }
        return summary(s, buyer, CatalogueHandlers.orgOfOrg(s, seller), q.str("selected_product_id"));
    }

    /** OrderSummaryDetails: the cart (PRODUCT_ID|QTY items) priced by the seller for the buyer. */
    static Object summary(Store s, String buyer, String seller, String items) {
        if (buyer == null || seller == null) return Json.obj("status", "400", "error", "1", "error_message", "Unknown user or supplier");
        if (!CatalogueHandlers.suppliers(s, buyer).contains(seller)) {
            return Json.obj("status", "400", "error", "1", "error_message", "You are not connected to this supplier");
        }
        JsonObject sellerOrg = SignInHandlers.org(s, seller);
        JsonObject acc = mainAccount(s, seller);
        JsonArray details = new JsonArray();
        double net = 0, tax = 0;
        int row = 0;
        for (String[] i : cartItems(items)) {
            JsonObject p = s.find("products", "PRODUCT_ID", i[0]);
            int n = qty(i[1]);
            if (p == null || n <= 0 || !dealsIn(s, seller, p)) continue;
            JsonObject rec = CatalogueHandlers.priced(s, seller, p);
            String disc = discountFor(rec, n);
            JsonObject line = Json.obj("RATE", rate(s, buyer, rec), "DISCOUNT_PER", disc, "TAX_PERC", Json.s(rec, "TAX_VALUE"));
            double[] a = amounts(line, n);
            net += a[0];
            tax += a[2];
            String scheme = Json.s(rec, "SCHEME_ID").isEmpty() ? "0" : Json.s(rec, "SCHEME_ID");
            boolean redeem = num(Json.s(rec, "REDEEM_VALUE")) > 0;
            details.add(Json.obj("ROW_ID", String.valueOf(++row), "TABLE_NAME", "PRODUCT_DETAILS",
                    "EMPLOYEE_ID", acc == null ? "" : Json.s(acc, "EMP_ID"), "CITY", Json.s(sellerOrg, "CITY"),
                    "ORG_NAME", Json.s(sellerOrg, "SHOP_NAME"), "ORG_ID", seller, "FST_NAME", acc == null ? "" : Json.s(acc, "FST_NAME"),
                    "MANUFACTR_ID", Json.s(rec, "MANUFCTR_ID"), "MANUFCTR_ID", Json.s(rec, "MANUFCTR_ID"),
                    "COMPANY_NAME", Json.s(rec, "COMPANY_NAME"), "CON_STATUS", "APPROVED", "STATUS", "ACTIVE", "ID", String.valueOf(row),
                    "SEQ_ID", String.valueOf(row), "SKU_ID", Json.s(rec, "PRODUCT_ID"), "PROD_NAME", Json.s(rec, "PROD_NAME"),
                    "UNITS_AVAILABLE", Json.s(rec, "PRODUCT_QUANTITY"), "ORD_PROD_COUNT", String.valueOf(n),
                    "PROD_AVA_COUNT", Json.s(rec, "PRODUCT_QUANTITY"), "QUANTITY", String.valueOf(n), "MRP", Json.s(rec, "MSP"),
                    "MSP_PER", Json.s(line, "RATE"), "NEW_PRICE", money(a[0]), "GROUP_ROW_ID", i[0] + "|" + n + "|" + scheme,
                    "FLAG", Json.s(rec, "PRODUCT_STATUS").equals("AVAILABLE") ? "GREEN" : "RED", "CATEGORY", Json.s(rec, "CATEGORY"),
                    "SCHEME_QUANTITY", Json.s(rec, "SCHEME_QUANTITY"), "SCHEME_VALUE", Json.s(rec, "SCHEME_VALUE"),
                    "SCHEME_ID", Json.s(rec, "SCHEME_ID"), "REEDEM_FLAG", redeem ? "1" : "0",
                    "PROD_BUSINESS_TYPE", Json.s(rec, "PROD_BUSINESS_TYPE"), "REDEEM_VALUE", redeem ? Json.s(rec, "REDEEM_VALUE") : "0",
                    "PRODUCT_STATUS", Json.s(rec, "PRODUCT_STATUS"), "PRODUCT_QUANTITY", Json.s(rec, "PRODUCT_QUANTITY"),
                    "ZIP_ID", Json.s(rec, "ZIP_ID"), "TAX_ID", Json.s(rec, "TAX_ID"), "TAX_NAME", Json.s(rec, "TAX_NAME"),
                    "TAX_VALUE", Json.s(rec, "TAX_VALUE"), "TAX_PRICE", money(a[2]), "PAYMENT_FLAG", "0",
                    "PROD_MIN_QUANTITY", Json.s(rec, "PROD_MIN_QUANTITY").isEmpty() ? "0" : Json.s(rec, "PROD_MIN_QUANTITY"),
                    "DISCOUNT", disc, "REDEEM_CALCULATION", redeem ? "Q" : "", "FREE_PROD_QUANTITY", Json.s(rec, "FREE_PROD_QUANTITY"),
                    "MINIMUM_AMOUNT", Json.s(rec, "MINIMUM_AMOUNT"), "FREE_PROD_NAMES", Json.s(rec, "FREE_PROD_NAMES"),
                    "FREE_PROD_IDS", Json.s(rec, "FREE_PROD_IDS")));
        }
        if (details.size() == 0) return Json.obj("status", "400", "error", "1", "error_message", "This supplier does not deal in these products");
        double total = net + tax;
        double rounded = Math.round(total);
        List<String[]> offers = new ArrayList<>();
        for (JsonObject o : s.table("offers")) {
            if (!Json.s(o, "STATUS").equals("ACTIVE")) continue;
            offers.add(new String[] {Json.s(o, "OFFER_ID"), Json.s(o, "OFFER_DESCRIPTION"), Json.s(o, "OFFER_AMOUNT"),
                    Json.s(o, "TOTAL_BILL"), Json.s(o, "OFFER_POINTS"), Json.s(o, "OFFER_URL"), Json.s(o, "STATUS")});
        }
        String offerSql = Sql.insert("gst_tbl_offers",
                new String[] {"OFFER_ID", "OFFER_DESCRIPTION", "OFFER_AMOUNT", "TOTAL_BILL", "OFFER_POINTS", "OFFER_URL", "STATUS"}, offers);
        return Json.obj("status", "200", "error", "", "error_message", "", "PRODUCT_DETAILS", details,
                "FINAL_TOTAL", Json.obj("NET_TAX", money(tax), "NET_PRICE", money(net), "SUM_MRP", money(total),
                        "ROUND_OFF", money(rounded - total), "TABLE_NAME", "FINAL_TOTAL"),
                "offer_book", Json.arr(List.of(Json.obj("offer_string", offerSql, "table_name", "gst_tbl_offers"))));
    }

    // ---- placing orders ----

    /**
     * setOrderpayment / setOrderpaymentSTSP / setOrder: product = GROUP_ROW_IDs (PRODUCT_ID|QTY|SCHEME_ID),
     * org_id = the supplier. Lines are priced now from the supplier's price master. TOTAL_AMOUNT is the payable
     * the order screen shows: the lines' net and their TAX_PRICE (in paise), rounded to the rupee.
     */
    static Object placeOrder(Req q, Store s, boolean withPayment) {
        JsonObject buyerAcc = SignInHandlers.account(s, q.trim("emp_id"));
        if (buyerAcc == null) return Json.obj("status", "400", "MESSAGE", "", "error", "Unknown user");
        String buyer = Json.s(buyerAcc, "ORG_ID");
        String seller = CatalogueHandlers.orgOfOrg(s, q.trim("org_id"));
        if (seller == null || !CatalogueHandlers.suppliers(s, buyer).contains(seller)) {
            return Json.obj("status", "400", "MESSAGE", "", "error", "You are not connected to this supplier");
        }
        List<String[]> items = cartItems(q.str("product"));
        if (items.isEmpty()) return Json.obj("status", "400", "MESSAGE", "", "error", "No products in the order");
        for (String[] i : items) {
            JsonObject p = s.find("products", "PRODUCT_ID", i[0]);
            if (p == null || qty(i[1]) <= 0) return Json.obj("status", "400", "MESSAGE", "", "error", "Invalid product or quantity: " + i[0]);
            if (!dealsIn(s, seller, p)) {
                return Json.obj("status", "400", "MESSAGE", "", "error", "This supplier does not deal in " + Json.s(p, "PROD_NAME"));
            }
        }
        String orderId = s.nextId("orders", "ORDER_ID");
        String created = now();
        String type = q.trim("buss_type").equalsIgnoreCase("FUTURE") ? "FUTURE" : "CURRENT";
        double total = 0;
        for (String[] i : items) {
            JsonObject rec = CatalogueHandlers.priced(s, seller, s.find("products", "PRODUCT_ID", i[0]));
            int n = qty(i[1]);
            JsonObject line = Json.obj("ORDL", s.nextId("order_lines", "ORDL"), "ORDER_ID", orderId, "SKU_ID", i[0],
                    "PRODUCT_NAME", Json.s(rec, "PROD_NAME"), "MANUFCTR_ID", Json.s(rec, "MANUFCTR_ID"),
                    "CATEGORY", Json.s(rec, "CATEGORY"), "MRP", Json.s(rec, "MSP"), "RATE", rate(s, buyer, rec),
                    "DISCOUNT_PER", discountFor(rec, n), "TAX_NAME", Json.s(rec, "TAX_NAME"), "TAX_PERC", Json.s(rec, "TAX_VALUE"),
                    "SCHEME_ID", Json.s(rec, "SCHEME_ID"), "SCHEME_QUANTITY", Json.s(rec, "SCHEME_QUANTITY"),
                    "SCHEME_VALUE", Json.s(rec, "SCHEME_VALUE"), "SCHEME_DESCRIPTION", Json.s(rec, "SCHEME_DESCRIPTION"),
                    "ORDER_QUANTITY", String.valueOf(n), "LINE_STATUS", "PENDING", "APPROVED_QUANTITY", "0",
                    "POSTPONED_QUANTITY", "0", "ORIGINAL_POSTPONE_QUANTITY", "0", "POSTPONE_DATE", "",
                    "POSTPONE_DELIVERY_PERSON_ID", "", "DECLINED_QUANTITY", "0", "CANCELLED_QUANTITY", "0",
                    "TRANSFERRED_QUANTITY", "0", "REORDERED_QUANTITY", "0");
            total += due(amounts(line, n));
            s.insert("order_lines", line);
            transferPostponed(s, buyer, seller, i[0], n, orderId);
        }
        total = Math.round(total);
        double paid = 0;
        boolean now = q.trim("payment_status").equalsIgnoreCase("NOW");
        if (withPayment && now && q.trim("transaction_status").equalsIgnoreCase("success")) {
            paid = Math.min(total, num(q.str("credit_amount")) > 0 ? num(q.str("credit_amount")) : total);
        }
        String payStatus = paid <= 0 ? "PENDING" : paid + 0.005 >= total ? "PAID" : "PARTIAL_PAID";
        s.insert("orders", Json.obj("ORDER_ID", orderId, "BUYER_ORG_ID", buyer, "BUYER_EMP_ID", Json.s(buyerAcc, "EMP_ID"),
                "SELLER_ORG_ID", seller, "PARENT_ORDER_ID", "", "ORDER_TYPE", type, "STATUS", "PENDING", "DELIVERY_STATUS", "",
                "ORDER_DATE", created, "LAST_MODIFIED", created, "DELIVERED_DATE", "", "SALES_INVOICE_NO", "",
                "DELIVERY_PERSON_ID", "", "PAYMENT_MODE", withPayment ? (now ? "NOW" : "LATER") : "LATER",
                "PAY_MODE", withPayment ? q.trim("pay_mode") : "", "TOTAL_AMOUNT", money(total), "PAID_AMOUNT", money(paid),
                "PAYMENT_STATUS", payStatus, "TRANSACTION_ID", withPayment ? q.trim("transaction_id") : "",
                "OFFER_ID", q.trim("offer_id"), "DELIVERY_DATE", q.trim("delivery_date"), "ORDER_PRIORITY", q.trim("order_priority")));
        if (paid > 0) {
            s.insert("payments", Json.obj("PAYMENT_ID", s.nextId("payments", "PAYMENT_ID"), "ORDER_ID", orderId,
                    "EMP_ID", Json.s(buyerAcc, "EMP_ID"), "ORG_ID", buyer, "SELLER_ORG_ID", seller, "PAY_MODE", q.trim("pay_mode"),
                    "UPI_ID", q.trim("upi_id"), "TRANSACTION_ID", q.trim("transaction_id"), "BANK_REF_NUM", q.trim("bank_ref_num"),
                    "AMOUNT", money(paid), "STATUS", "success", "PAYMENT_DATE", created));
        }
        buyerAcc.addProperty("FST_ORD_FLAG", "1");
        notify(s, seller, "ORDER_PLACED", orderId, "New order " + orderId + " from " + shopName(s, buyer));
        return Json.obj("status", "200", "MESSAGE", "Order placed successfully. Your order id is " + orderId, "error", "",
                "ORDER_ID", orderId);
    }

    /**
     * A buyer ordering a product from another seller transfers quantity its other sellers postponed
     * (closed as TRANSFERRED_QUANTITY), then quantity they declined or the buyer cancelled
     * (REORDERED_QUANTITY); TRANSFERRED_TO is the new order.
     */
    private static void transferPostponed(Store s, String buyer, String newSeller, String productId, int ordered, String newOrder) {
        int left = ordered;
        for (JsonObject o : s.where("orders", "BUYER_ORG_ID", buyer)) {
            if (left <= 0) break;
            if (Json.s(o, "SELLER_ORG_ID").equals(newSeller)) continue;
            for (JsonObject l : lines(s, Json.s(o, "ORDER_ID"))) {
                int p = q(l, "POSTPONED_QUANTITY");
                if (!Json.s(l, "SKU_ID").equals(productId) || p == 0 || left <= 0) continue;
                int moved = Math.min(p, left);
                left -= moved;
                l.addProperty("POSTPONED_QUANTITY", String.valueOf(p - moved));
                l.addProperty("TRANSFERRED_QUANTITY", String.valueOf(q(l, "TRANSFERRED_QUANTITY") + moved));
                l.addProperty("TRANSFERRED_TO", newOrder);
                notify(s, Json.s(o, "SELLER_ORG_ID"), "ORDER_TRANSFERRED", Json.s(o, "ORDER_ID"),
                        moved + " postponed unit(s) of " + Json.s(l, "PRODUCT_NAME") + " were ordered from another supplier");
            }
        }
        for (JsonObject o : s.where("orders", "BUYER_ORG_ID", buyer)) {
            if (left <= 0) break;
            if (Json.s(o, "SELLER_ORG_ID").equals(newSeller) || Json.s(o, "ORDER_ID").equals(newOrder)) continue;
            for (JsonObject l : lines(s, Json.s(o, "ORDER_ID"))) {
                int open = q(l, "DECLINED_QUANTITY") + q(l, "CANCELLED_QUANTITY") - q(l, "REORDERED_QUANTITY");
                if (!Json.s(l, "SKU_ID").equals(productId) || open <= 0 || left <= 0) continue;
                int moved = Math.min(open, left);
                left -= moved;
                l.addProperty("REORDERED_QUANTITY", String.valueOf(q(l, "REORDERED_QUANTITY") + moved));
                l.addProperty("TRANSFERRED_TO", newOrder);
            }
        }
    }

    // ---- lists (grouped by the other side) ----

    private static Map<String, JsonArray> grouped(Store s, String viewerOrg, boolean asSeller, Predicate<JsonObject> test,
                                                  java.util.function.Function<JsonObject, JsonObject> item) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        List<JsonObject> orders = s.select("orders", o -> Json.s(o, asSeller ? "SELLER_ORG_ID" : "BUYER_ORG_ID").equals(viewerOrg) && test.test(o));
        orders.sort((a, b) -> Json.s(b, "ORDER_DATE").compareTo(Json.s(a, "ORDER_DATE")));
        for (JsonObject o : orders) {
            groups.computeIfAbsent(counterparty(o, viewerOrg), k -> new JsonArray()).add(item.apply(o));
        }
        return groups;
    }

    static boolean hasPending(Store s, JsonObject o) {
        for (JsonObject l : lines(s, Json.s(o, "ORDER_ID"))) if (Json.s(l, "LINE_STATUS").equals("PENDING")) return true;
        return false;
    }

    static boolean hasAny(Store s, JsonObject o, String key) {
        for (JsonObject l : lines(s, Json.s(o, "ORDER_ID"))) if (q(l, key) > 0) return true;
        return false;
    }

    private static JsonObject listItem(Store s, JsonObject o, String viewerOrg) {
        String other = counterparty(o, viewerOrg);
        return Json.obj("ORDER_ID", Json.s(o, "ORDER_ID"), "ORDER_DATE", Json.s(o, "ORDER_DATE"), "ORDER_TYPE", Json.s(o, "ORDER_TYPE"),
                "ORG_ID", other, "S_ORG_ID", Json.s(o, "SELLER_ORG_ID"), "SALES_INVOICE_NO", Json.s(o, "SALES_INVOICE_NO"),
                "SHOP_NAME", shopName(s, other), "ADDRESS", address(s, other), "BA_SESSION_ID", "0", "FORWARDED_FLAG", "0",
                "DELIVERY_PERSON_ID", Json.s(o, "DELIVERY_PERSON_ID"));
    }

    private static JsonArray groupsOf(Store s, Map<String, JsonArray> groups, String listKey) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            out.add(Json.obj("NAME", ownerName(s, g.getKey()), "ORG_ID", g.getKey(), "SHOP_NAME", shopName(s, g.getKey()),
                    listKey, g.getValue()));
        }
        return out;
    }

    /** Stockist_response: orders with lines still waiting for the seller. */
    private static Object pendingList(Store s, String empId, boolean asSeller) {
        String org = CatalogueHandlers.orgOfUser(s, empId);
        if (org == null) return Json.obj("status", "400", "error", "Unknown user", "stockistPendingOrderFromChm", null);
        Map<String, JsonArray> g = grouped(s, org, asSeller, o -> hasPending(s, o), o -> listItem(s, o, org));
        return Json.obj("status", "200", "error", "", "stockistPendingOrderFromChm", groupsOf(s, g, "org_pending_order"));
    }

    /** ApprovedResponse: orders with an invoice (approved quantities) not yet delivered. */
    private static Object approvedList(Store s, String empId, boolean asSeller) {
        String org = CatalogueHandlers.orgOfUser(s, empId);
        if (org == null) return Json.obj("status", "400", "error", "Unknown user", "stockistApprovedOrdersFromChm", null);
        Map<String, JsonArray> g = grouped(s, org, asSeller, o -> !Json.s(o, "DELIVERY_STATUS").isEmpty()
                && !Json.s(o, "DELIVERY_STATUS").equals("DELIVERED"), o -> listItem(s, o, org));
        return Json.obj("status", "200", "error", "", "stockistApprovedOrdersFromChm", groupsOf(s, g, "org_approved_order"));
    }

    /** DeclineResponse list: orders with declined (seller) or cancelled (buyer) quantities. */
    private static Object declinedList(Store s, String empId, boolean asSeller) {
        String org = CatalogueHandlers.orgOfUser(s, empId);
        if (org == null) return Json.obj("status", "400", "error", "Unknown user", "stockistDeclinedOrdersFromChm", null);
        Map<String, JsonArray> g = grouped(s, org, asSeller, o -> hasAny(s, o, "DECLINED_QUANTITY") || hasAny(s, o, "CANCELLED_QUANTITY"),
                o -> listItem(s, o, org));
        return Json.obj("status", "200", "error", "", "stockistDeclinedOrdersFromChm", groupsOf(s, g, "org_decline_order"));
    }

    // ---- details ----

    private static JsonObject detailError(String message) {
        return Json.obj("status", "400", "error", message, "str_Order_Accept_Reject_msg", message);
    }

    /** The order when the user (emp id, or org id) is its buyer or seller, else null. */
    static JsonObject ownOrder(Store s, String orderId, String user) {
        JsonObject o = order(s, orderId);
        if (o == null) return null;
        return party(o, CatalogueHandlers.orgOfUser(s, user)) ? o : null;
    }

    /**
     * SESSION_H_ID: the H_ID of the signed-in viewer ("1" stockists, "4" chemists, "2" sales persons);
     * the order adapters pick the screen by it (a stockist's flag says placed "1" or received "4").
     */
    private static String sessionHid(Store s, String flag, String empId, JsonObject o) {
        JsonObject viewer = SignInHandlers.account(s, empId);
        if (viewer != null && !Json.s(viewer, "H_ID").isEmpty()) return Json.s(viewer, "H_ID");
        if (flag.equals("1") || flag.equals("4")) return flag;
        String org = CatalogueHandlers.orgOfUser(s, empId);
        if (Json.s(o, "SELLER_ORG_ID").equals(org)) return "1";
        return Json.s(SignInHandlers.org(s, org), "ORG_TYPE").equals("CHEMIST") ? "4" : "1";
    }

    /** One OrderDetails line for a quantity column (ORDER / POSTPONED). */
    private static JsonObject detailLine(Store s, JsonObject o, JsonObject l, int shown, String sessionHid, String viewerOrg) {
        double[] a = amounts(l, shown);
        String other = counterparty(o, viewerOrg);
        JsonObject otherOrg = SignInHandlers.org(s, other);
        JsonObject otherAcc = mainAccount(s, other);
        JsonObject stock = CatalogueHandlers.stockRow(s, Json.s(o, "SELLER_ORG_ID"), Json.s(l, "SKU_ID"));
        return Json.obj("ORDER_ID", Json.s(o, "ORDER_ID"), "ORDL", Json.s(l, "ORDL"), "SKU_ID", Json.s(l, "SKU_ID"),
                "PRODUCT_NAME", Json.s(l, "PRODUCT_NAME"), "ORDER_QUANTITY", Json.s(l, "ORDER_QUANTITY"),
                "APPROVED_QUANTITY", String.valueOf(shown), "POSTPONED_QUANTITY", Json.s(l, "POSTPONED_QUANTITY"),
                "ORIGINAL_POSTPONE_QUANTITY", Json.s(l, "POSTPONED_QUANTITY"), "PRICE", money(a[0]), "UNIT_PRICE", Json.s(l, "RATE"),
                "TOTAL_PRICE", money(a[3]), "PRICE_WITH_TAX", money(a[3]), "TAX_NAME", Json.s(l, "TAX_NAME"),
                "TAX_VALUE", money(a[2]), "TAX_PERC", Json.s(l, "TAX_PERC"), "DISCOUNT", money(a[1]), "OFFER_AMOUNT", money(a[1]),
                "FREE_SKU_QUANTITY", String.valueOf(free(l, shown)), "SCHEME_DESCRIPTION", Json.s(l, "SCHEME_DESCRIPTION"),
                "SCHEME_QUANTITY", Json.s(l, "SCHEME_QUANTITY"), "SCHEME_VALUE", Json.s(l, "SCHEME_VALUE"),
                "SESSION_H_ID", sessionHid, "UNITS_AVAILABLE", stock == null ? "0" : Json.s(stock, "PRODUCT_QUANTITY"),
                "SHOP_NAME", Json.s(otherOrg, "SHOP_NAME"), "ADDRESS", address(s, other),
                "GST_NUMBER", Json.s(otherOrg, "P_GSTIN"), "MOBILE_NUM", otherAcc == null ? "" : Json.s(otherAcc, "MOBILE"),
                "ORG_ID", other, "BA_SESSION_ID", "0", "POSTPONE_DATE", Json.s(l, "POSTPONE_DATE"),
                "UNITS_AVAILABLE", stockOf(s, Json.s(o, "SELLER_ORG_ID"), Json.s(l, "SKU_ID")));
    }

    /** getPendingOrdersDetails / getPostponeOrdersDetailsView: org_id, order_id, emp_id, flag. */
    private static Object orderDetail(Req q, Store s, boolean postponed) {
        return detail(s, q.trim("order_id"), q.trim("emp_id"), q.trim("flag"), postponed);
    }

    private static Object orderDetailUpper(Req q, Store s) {
        return detail(s, q.trim("ORDER_ID"), q.trim("EMP_ID"), "", false);
    }

    private static Object detail(Store s, String orderId, String empId, String flag, boolean postponed) {
        JsonObject o = ownOrder(s, orderId, empId);
        if (o == null) return detailError("Order not found");
        String viewer = CatalogueHandlers.orgOfUser(s, empId);
        String hid = sessionHid(s, flag, empId, o);
        JsonArray list = new JsonArray();
        for (JsonObject l : lines(s, orderId)) {
            if (postponed ? q(l, "POSTPONED_QUANTITY") == 0 : !Json.s(l, "LINE_STATUS").equals("PENDING")) continue;
            list.add(detailLine(s, o, l, postponed ? q(l, "POSTPONED_QUANTITY") : q(l, "ORDER_QUANTITY"), hid, viewer));
        }
        if (list.size() == 0) return detailError(postponed ? "No postponed products in this order" : "No pending products in this order");
        return Json.obj("status", "200", "error", "", "stockistPendingOrderDetail", list);
    }

    private static JsonObject invoiceLine(Store s, JsonObject o, JsonObject l, int shown, String viewerOrg) {
        double[] a = amounts(l, shown);
        String other = counterparty(o, viewerOrg);
        JsonObject otherOrg = SignInHandlers.org(s, other);
        return Json.obj("ORDER_ID", Json.s(o, "ORDER_ID"), "ORDL", Json.s(l, "ORDL"), "SKU_ID", Json.s(l, "SKU_ID"),
                "ADDRESS", address(s, other), "APPROVED_QUANTITY", String.valueOf(shown), "GST_NUMBER", Json.s(otherOrg, "P_GSTIN"),
                "PRICE", money(a[0]), "PRODUCT_NAME", Json.s(l, "PRODUCT_NAME"), "PRICE_WITH_TAX", money(a[3]),
                "SCHEME_DESCRIPTION", Json.s(l, "SCHEME_DESCRIPTION"), "SHOP_NAME", Json.s(otherOrg, "SHOP_NAME"),
                "TAX_NAME", Json.s(l, "TAX_NAME"), "TAX_VALUE", money(a[2]), "TAX_PERC", Json.s(l, "TAX_PERC"),
                "TOTAL_PRICE", money(a[3]), "UNIT_PRICE", Json.s(l, "RATE"), "OFFER_AMOUNT", money(a[1]),
                "FREE_SKU_QUANTITY", String.valueOf(free(l, shown)), "C_ORG_ID", Json.s(o, "BUYER_ORG_ID"),
                "LAST_MODIFIED", Json.s(o, "LAST_MODIFIED"), "SALES_INVOICE_NO", Json.s(o, "SALES_INVOICE_NO"));
    }

    /** The order's total, which the screens show from the first line: each line's TOTAL_PRICE is the lines' net and tax, as in due. */
    private static void orderTotal(JsonArray list) {
        double total = 0;
        for (int i = 0; i < list.size(); i++) {
            JsonObject l = list.get(i).getAsJsonObject();
            total += num(Json.s(l, "PRICE")) + num(Json.s(l, "TAX_VALUE"));
        }
        for (int i = 0; i < list.size(); i++) list.get(i).getAsJsonObject().addProperty("TOTAL_PRICE", money(Math.round(total)));
    }

    /** ApprovedResponse detail: the invoice lines (approved quantities) of an order. */
    private static Object approvedDetail(Req q, Store s, String orderId, String empId) {
        JsonObject o = ownOrder(s, orderId, empId);
        if (o == null) return Json.obj("status", "400", "error", "Order not found", "stockistApprovedOrderDetail", null);
        String viewer = CatalogueHandlers.orgOfUser(s, empId);
        JsonArray list = new JsonArray();
        for (JsonObject l : lines(s, orderId)) {
            if (q(l, "APPROVED_QUANTITY") > 0) list.add(invoiceLine(s, o, l, q(l, "APPROVED_QUANTITY"), viewer));
        }
        orderTotal(list);
        return Json.obj("status", "200", "error", "", "stockistApprovedOrderDetail", list);
    }

    /** DeclineResponse detail: declined (seller) and cancelled (buyer) quantities of an order. */
    private static Object declinedDetail(Req q, Store s, String orderId, String empId) {
        JsonObject o = ownOrder(s, orderId, empId);
        if (o == null) return Json.obj("status", "400", "error", "Order not found", "stockistDeclinedOrderDetail", null);
        String viewer = CatalogueHandlers.orgOfUser(s, empId);
        JsonArray list = new JsonArray();
        for (JsonObject l : lines(s, orderId)) {
            int n = q(l, "DECLINED_QUANTITY") + q(l, "CANCELLED_QUANTITY");
            if (n > 0) list.add(invoiceLine(s, o, l, n, viewer));
        }
        orderTotal(list);
        return Json.obj("status", "200", "error", "", "stockistDeclinedOrderDetail", list);
    }

    // ---- handling (getOrder_Accept_Reject_info: order_id, prod_details, prod_removed, delivery) ----

    /** Records "ORDL~SKU_ID~QTY~PRICE" joined by "^": {ORDL, QTY}. */
    private static List<String[]> records(String text) {
        List<String[]> out = new ArrayList<>();
        for (String r : text.split("\\^")) {
            String[] f = r.trim().split("~", -1);
            if (f.length < 3 || f[0].trim().isEmpty()) continue;
            out.add(new String[] {f[0].trim(), f[2].trim()});
        }
        return out;
    }

    private static JsonObject handled(String message) {
        return Json.obj("status", "200", "error", "", "str_Order_Accept_Reject_msg", message);
    }

    /** The line of the order with the ORDL, or null (a line of another order). */
    private static JsonObject lineOf(Store s, String orderId, String ordl) {
        JsonObject l = s.find("order_lines", "ORDL", ordl);
        return l != null && Json.s(l, "ORDER_ID").equals(orderId) ? l : null;
    }

    /** The seller's delivery person with the fewest open deliveries, or "". */
    static String pickDeliveryPerson(Store s, String sellerOrg) {
        String best = "";
        int load = Integer.MAX_VALUE;
        for (JsonObject a : s.where("accounts", "ORG_ID", sellerOrg)) {
            if (!Json.s(a, "ROLE").equals("DELIVERY_PERSON") || !Json.s(a, "STATUS").equals("ACTIVE")) continue;
            String id = Json.s(a, "EMP_ID");
            int n = s.select("orders", o -> Json.s(o, "DELIVERY_PERSON_ID").equals(id)
                    && !Json.s(o, "DELIVERY_STATUS").equals("DELIVERED")).size();
            if (n < load) {
                load = n;
                best = id;
            }
        }
        return best;
    }

    /**
     * markAsApprovedOrder / setMarkedApproveOrdDist (pending lines) and markAsApprovedPostponeOrder /
     * setMAOrdDistAftPostponed (postponed lines): prod_details approve a quantity of each line (never above
     * what is open; the rest of a pending line is postponed to the next day), prod_removed decline lines.
     */
    static Object approve(Req q, Store s, boolean fromPostponed) {
        String orderId = q.trim("order_id");
        JsonObject o = order(s, orderId);
        if (o == null) return detailError("Order not found");
        List<String[]> ok = records(q.str("prod_details"));
        List<String[]> removed = records(q.str("prod_removed"));
        if (ok.isEmpty() && removed.isEmpty()) return detailError("No products sent");
        String openKey = fromPostponed ? "POSTPONED_QUANTITY" : "ORDER_QUANTITY";
        // check everything first: nothing changes when one record is wrong
        for (List<String[]> list : List.of(ok, removed)) {
            for (String[] r : list) {
                JsonObject l = lineOf(s, orderId, r[0]);
                if (l == null) return detailError("Product " + r[0] + " is not part of order " + orderId);
                if (!fromPostponed && !Json.s(l, "LINE_STATUS").equals("PENDING")) return detailError("Product " + r[0] + " was already handled");
                int n = qty(r[1]);
                if (list == ok && (n < 0 || n > q(l, openKey))) {
                    return detailError("Quantity of " + Json.s(l, "PRODUCT_NAME") + " is above the ordered quantity");
                }
            }
        }
        String seller = Json.s(o, "SELLER_ORG_ID");
        String person = q.trim("delivery").equals("1") ? pickDeliveryPerson(s, seller) : "";
        // approving postponed quantity of an order that already has an invoice makes a new invoice (a child order)
        JsonObject target = o;
        if (fromPostponed && hasAny(s, o, "APPROVED_QUANTITY") && !ok.isEmpty() && anyPositive(ok)) {
            target = o.deepCopy();
            target.addProperty("ORDER_ID", s.nextId("orders", "ORDER_ID"));
            target.addProperty("PARENT_ORDER_ID", orderId);
            target.addProperty("STATUS", "HANDLED");
            target.addProperty("DELIVERY_STATUS", "");
            target.addProperty("SALES_INVOICE_NO", "");
            target.addProperty("DELIVERY_PERSON_ID", "");
            target.addProperty("DELIVERED_DATE", "");
            target.addProperty("ORDER_DATE", now());
            target.addProperty("PAID_AMOUNT", "0.00");
            target.addProperty("PAYMENT_STATUS", "PENDING");
            s.insert("orders", target);
        }
        int approvedUnits = 0, postponedUnits = 0, declinedUnits = 0;
        for (String[] r : ok) {
            JsonObject l = lineOf(s, orderId, r[0]);
            int n = qty(r[1]);
            JsonObject into = l;
            if (target != o && n > 0) {
                into = l.deepCopy();
                into.addProperty("ORDL", s.nextId("order_lines", "ORDL"));
                into.addProperty("ORDER_ID", Json.s(target, "ORDER_ID"));
                into.addProperty("ORDER_QUANTITY", String.valueOf(n));
                for (String k : new String[] {"APPROVED_QUANTITY", "POSTPONED_QUANTITY", "ORIGINAL_POSTPONE_QUANTITY",
                        "DECLINED_QUANTITY", "CANCELLED_QUANTITY", "TRANSFERRED_QUANTITY"}) into.addProperty(k, "0");
                s.insert("order_lines", into);
            }
            into.addProperty("APPROVED_QUANTITY", String.valueOf(q(into, "APPROVED_QUANTITY") + n));
            into.addProperty("LINE_STATUS", "HANDLED");
            approvedUnits += n;
            takeStock(s, seller, Json.s(l, "SKU_ID"), n);
            if (fromPostponed) {
                l.addProperty("POSTPONED_QUANTITY", String.valueOf(q(l, "POSTPONED_QUANTITY") - n));
            } else if (n < q(l, "ORDER_QUANTITY")) {
                int rest = q(l, "ORDER_QUANTITY") - n;
                l.addProperty("POSTPONED_QUANTITY", String.valueOf(rest));
                l.addProperty("ORIGINAL_POSTPONE_QUANTITY", String.valueOf(rest));
                l.addProperty("POSTPONE_DATE", dayAfter(1));
                l.addProperty("POSTPONE_DELIVERY_PERSON_ID", person);
                postponedUnits += rest;
            }
        }
        for (String[] r : removed) {
            JsonObject l = lineOf(s, orderId, r[0]);
            int open = fromPostponed ? q(l, "POSTPONED_QUANTITY") : q(l, "ORDER_QUANTITY");
            l.addProperty("DECLINED_QUANTITY", String.valueOf(q(l, "DECLINED_QUANTITY") + open));
            if (fromPostponed) l.addProperty("POSTPONED_QUANTITY", "0");
            l.addProperty("LINE_STATUS", "HANDLED");
            declinedUnits += open;
        }
        if (!hasPending(s, o)) o.addProperty("STATUS", "HANDLED");
        String invoiceOrder = Json.s(target, "ORDER_ID");
        if (approvedUnits > 0) {
            if (Json.s(target, "SALES_INVOICE_NO").isEmpty()) target.addProperty("SALES_INVOICE_NO", "INV" + invoiceOrder);
            target.addProperty("DELIVERY_STATUS", "APPROVED");
            if (!person.isEmpty()) target.addProperty("DELIVERY_PERSON_ID", person);
            target.addProperty("LAST_MODIFIED", now());
            target.addProperty("TOTAL_AMOUNT", money(approvedTotals(s, invoiceOrder)[4]));
        }
        o.addProperty("LAST_MODIFIED", now());
        String buyer = Json.s(o, "BUYER_ORG_ID");
        String message;
        if (approvedUnits > 0) {
            message = "Order " + orderId + " approved" + (postponedUnits > 0 ? ", " + postponedUnits + " unit(s) postponed to " + dayAfter(1) : "")
                    + (declinedUnits > 0 ? ", " + declinedUnits + " unit(s) declined" : "");
            notify(s, buyer, "ORDER_APPROVED", invoiceOrder, message + " by " + shopName(s, seller));
            if (!person.isEmpty()) notifyPerson(s, person, invoiceOrder, "Order " + invoiceOrder + " assigned to you for delivery");
        } else if (declinedUnits > 0 && !fromPostponed) {
            message = "Order " + orderId + " declined";
            notify(s, buyer, "ORDER_DECLINED", orderId, message + " by " + shopName(s, seller));
        } else if (declinedUnits > 0) {
            message = "Postponed products of order " + orderId + " cancelled";
            notify(s, buyer, "ORDER_CANCELLED", orderId, message + " by " + shopName(s, seller));
        } else {
            message = "Order " + orderId + " postponed";
            notify(s, buyer, "ORDER_POSTPONED", orderId, message + " by " + shopName(s, seller));
        }
        return handled(message + "^" + invoiceOrder);
    }

    private static boolean anyPositive(List<String[]> records) {
        for (String[] r : records) if (qty(r[1]) > 0) return true;
        return false;
    }

    static void notifyPerson(Store s, String empId, String orderId, String message) {
        JsonObject a = SignInHandlers.account(s, empId);
        s.insert("notifications", Json.obj("ID", s.nextId("notifications", "ID"), "USER_ID", empId,
                "ORG_ID", a == null ? "" : Json.s(a, "ORG_ID"), "TYPE", "DELIVERY_ASSIGNED", "ORDER_ID", orderId,
                "MESSAGE", message, "CREATED", now()));
    }

    private static String stockOf(Store s, String seller, String productId) {
        JsonObject st = CatalogueHandlers.stockRow(s, seller, productId);
        return st == null ? "0" : String.valueOf(q(st, "PRODUCT_QUANTITY"));
    }

    /** Approved units leave the seller's stock (not below zero). */
    private static void takeStock(Store s, String seller, String productId, int n) {
        JsonObject st = CatalogueHandlers.stockRow(s, seller, productId);
        if (st == null || n <= 0) return;
        st.addProperty("PRODUCT_QUANTITY", String.valueOf(Math.max(0, qty(Json.s(st, "PRODUCT_QUANTITY")) - n)));
    }

    /** markAsCancelledOrder: the seller declines every pending line of the order. */
    private static Object sellerCancels(Req q, Store s) {
        JsonObject o = order(s, q.trim("order_id"));
        if (o == null) return detailError("Order not found");
        if (!hasPending(s, o)) return detailError("Order " + Json.s(o, "ORDER_ID") + " has no pending products");
        for (JsonObject l : lines(s, Json.s(o, "ORDER_ID"))) {
            if (!Json.s(l, "LINE_STATUS").equals("PENDING")) continue;
            l.addProperty("DECLINED_QUANTITY", String.valueOf(q(l, "DECLINED_QUANTITY") + q(l, "ORDER_QUANTITY")));
            l.addProperty("LINE_STATUS", "HANDLED");
        }
        o.addProperty("STATUS", "HANDLED");
        o.addProperty("LAST_MODIFIED", now());
        String message = "Order " + Json.s(o, "ORDER_ID") + " cancelled";
        notify(s, Json.s(o, "BUYER_ORG_ID"), "ORDER_DECLINED", Json.s(o, "ORDER_ID"), message + " by " + shopName(s, Json.s(o, "SELLER_ORG_ID")));
        return handled(message + "^" + Json.s(o, "ORDER_ID"));
    }

    /** markAsCancelOrder: the buyer cancels own lines still pending (prod_removed). */
    private static Object buyerCancels(Req q, Store s) {
        String orderId = q.trim("order_id");
        JsonObject o = order(s, orderId);
        if (o == null) return detailError("Order not found");
        List<String[]> removed = records(q.str("prod_removed"));
        if (removed.isEmpty()) return detailError("No products sent");
        for (String[] r : removed) {
            JsonObject l = lineOf(s, orderId, r[0]);
            if (l == null) return detailError("Product " + r[0] + " is not part of order " + orderId);
            if (!Json.s(l, "LINE_STATUS").equals("PENDING")) return detailError(Json.s(l, "PRODUCT_NAME") + " is no longer pending");
        }
        for (String[] r : removed) {
            JsonObject l = lineOf(s, orderId, r[0]);
            l.addProperty("CANCELLED_QUANTITY", Json.s(l, "ORDER_QUANTITY"));
            l.addProperty("LINE_STATUS", "HANDLED");
        }
        if (!hasPending(s, o)) o.addProperty("STATUS", "HANDLED");
        o.addProperty("LAST_MODIFIED", now());
        String message = removed.size() + " product(s) of order " + orderId + " cancelled";
        notify(s, Json.s(o, "SELLER_ORG_ID"), "ORDER_CANCELLED", orderId, message + " by " + shopName(s, Json.s(o, "BUYER_ORG_ID")));
        return handled(message + "^" + orderId);
    }

    /** getDeliveredOrderByChemist (flag 4, buyer confirms) / setMarkedDeliveredByStk (flag 1, seller marks). */
    private static Object delivered(Req q, Store s) {
        JsonObject o = order(s, q.trim("order_id"));
        if (o == null) return detailError("Order not found");
        String st = Json.s(o, "DELIVERY_STATUS");
        if (st.isEmpty()) return detailError("Order " + Json.s(o, "ORDER_ID") + " is not approved yet");
        if (st.equals("DELIVERED")) return detailError("Order " + Json.s(o, "ORDER_ID") + " is already delivered");
        markDelivered(s, o, q.trim("flag").equals("4") ? "buyer" : "seller");
        return handled("Order " + Json.s(o, "ORDER_ID") + " delivered^" + Json.s(o, "ORDER_ID"));
    }

    static void markDelivered(Store s, JsonObject o, String by) {
        o.addProperty("DELIVERY_STATUS", "DELIVERED");
        o.addProperty("DELIVERED_DATE", now());
        o.addProperty("LAST_MODIFIED", now());
        String id = Json.s(o, "ORDER_ID");
        if (by.equals("buyer")) {
            notify(s, Json.s(o, "SELLER_ORG_ID"), "ORDER_DELIVERED", id, "Order " + id + " received by " + shopName(s, Json.s(o, "BUYER_ORG_ID")));
        } else {
            notify(s, Json.s(o, "BUYER_ORG_ID"), "ORDER_DELIVERED", id, "Order " + id + " delivered by " + shopName(s, Json.s(o, "SELLER_ORG_ID")));
        }
    }
}
