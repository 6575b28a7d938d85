// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for the loyalty-points wallet (wallet.php, function_name), redemption
// offers and options, points schemes and the scheme terms. The patient wallet is PatientHandlers'.
//
// Points belong to the buying organisation. They are earned on the approved lines of its orders
// (orders / order_lines of OrderHandlers): approved quantity x rate x the product's redeem value (the
// REDEEM_VALUE of a points scheme running on the order date, else the product's). DEFERRED while the
// order is approved but not delivered, CREDITED once delivered. Table wallet_ledger (ID = the redeem
// history id, ORG_ID, EMP_ID, KIND VOUCHER/OPTION/GOODS/STOCK/WELCOME, POINTS, STATUS REDEEMED/CREDITED,
// RDM_ID, OPTION_ID, DETAIL, PRODUCTS "SKU~QTY~MRP^...", CREATED) holds redemptions and gifts.
// Balance = credited + gifts - redeemed. Seeded tables (seed-connect.json): redeem_offers (RDM_ID, POINTS,
// MINIMUM_REDEEM_POINTS, REEDEM_VALUES, DESCRIPTION, START_DATE, END_DATE, PRODUCT_REEDEM_FLAG, ROLE),
// redeem_options (RDM_ID, REEDEMED_OPTION_MASTER_ID, OPTION_NAME), redeem_choice_products (RDM_ID,
// PRODUCT_ID), redeem_type_master, wallet_images, point_schemes (GSI_ID, PRODUCT_ID, REDEEM_VALUE,
// START_DATE, END_DATE); selected_offers (ORG_ID, RDM_ID) records the chosen destination offer.
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class WalletHandlers {
    private WalletHandlers() {}

    static void register(Routes r) {
        r.walletFunction("getWalletValues", WalletHandlers::walletValues);
        r.walletFunction("sendWalletValue", WalletHandlers::redeem);
        r.walletFunction("setRedeemProductStk", WalletHandlers::redeemAgainstStock);
        r.walletFunction("getProductStock", WalletHandlers::productStock);
        r.walletFunction("getChoiceList", WalletHandlers::choiceList);
        r.walletFunction("getRedeemHistory", WalletHandlers::redeemHistory);
        r.endPoint("setRedeemRequest", WalletHandlers::welcomeGift);
        r.endPoint("getRedeemOfferPopup", WalletHandlers::chooseOffer);
        r.endPoint("getShortTermProductPoint", WalletHandlers::schemeProducts);
        r.endPoint("getStockistSchemeAccept", WalletHandlers::schemeAccepted);
        r.endPoint("setSchemeAcceptance", WalletHandlers::acceptScheme);
    }

    private static JsonObject fail(String message) {
        return Json.obj("status", "401", "error", message, "msg", message);
    }

    private static String points(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : OrderHandlers.money(v);
    }

    // ---- points ----

    /** The redeem value of a product on a date: a running points scheme's, else the product's. */
    static double redeemValue(Store s, String productId, String date) {
        String day = date.length() >= 10 ? date.substring(0, 10) : date;
        for (JsonObject p : s.where("point_schemes", "PRODUCT_ID", productId)) {
            if (Json.s(p, "START_DATE").compareTo(day) <= 0 && day.compareTo(Json.s(p, "END_DATE")) <= 0) {
                return OrderHandlers.num(Json.s(p, "REDEEM_VALUE"));
            }
        }
        JsonObject prod = s.find("products", "PRODUCT_ID", productId);
        return prod == null ? 0 : OrderHandlers.num(Json.s(prod, "REDEEM_VALUE"));
    }

    /** Points an order earns on its approved lines. */
    static double orderPoints(Store s, JsonObject o) {
        double pts = 0;
        for (JsonObject l : OrderHandlers.lines(s, Json.s(o, "ORDER_ID"))) {
            pts += OrderHandlers.q(l, "APPROVED_QUANTITY") * OrderHandlers.num(Json.s(l, "RATE"))
                    * redeemValue(s, Json.s(l, "SKU_ID"), Json.s(o, "ORDER_DATE"));
        }
        return Math.floor(pts * 100) / 100;
    }

    /** {credited (delivered orders + gifts), deferred, redeemed, balance} of an organisation. */
    static double[] totals(Store s, String org) {
        double credited = 0, deferred = 0, redeemed = 0;
        for (JsonObject o : s.where("orders", "BUYER_ORG_ID", org)) {
            String st = Json.s(o, "DELIVERY_STATUS");
            if (st.isEmpty()) continue;
            if (st.equals("DELIVERED")) credited += orderPoints(s, o);
            else deferred += orderPoints(s, o);
        }
        for (JsonObject l : s.where("wallet_ledger", "ORG_ID", org)) {
            double p = OrderHandlers.num(Json.s(l, "POINTS"));
            if (Json.s(l, "STATUS").equals("REDEEMED")) redeemed += p;
            else credited += p;
        }
        return new double[] {credited, deferred, redeemed, credited - redeemed};
    }

    private static boolean offerForRole(JsonObject offer, JsonObject account) {
        String role = Json.s(offer, "ROLE");
        return role.isEmpty() || (role.equals("CHEMIST") ? Json.s(account, "ROLE").startsWith("CHEMIST")
                : !Json.s(account, "ROLE").startsWith("CHEMIST"));
    }

    private static boolean running(JsonObject offer) {
        String today = OrderHandlers.now().substring(0, 10);
        return (Json.s(offer, "START_DATE").isEmpty() || Json.s(offer, "START_DATE").compareTo(today) <= 0)
                && (Json.s(offer, "END_DATE").isEmpty() || today.compareTo(Json.s(offer, "END_DATE")) <= 0);
    }

    private static boolean availed(Store s, String org, String rdmId) {
        return !s.select("wallet_ledger", l -> Json.s(l, "ORG_ID").equals(org) && Json.s(l, "RDM_ID").equals(rdmId)
                && Json.s(l, "STATUS").equals("REDEEMED")).isEmpty();
    }

    // ---- getWalletValues ----

    private static Object walletValues(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("username"));
        if (a == null) return fail("Unknown user");
        String org = Json.s(a, "ORG_ID");
        double[] t = totals(s, org);
        JsonArray history = new JsonArray();
        for (JsonObject o : s.where("orders", "BUYER_ORG_ID", org)) {
            String st = Json.s(o, "DELIVERY_STATUS");
            double p = st.isEmpty() ? 0 : orderPoints(s, o);
            if (p <= 0) continue;
            boolean credited = st.equals("DELIVERED");
            history.add(Json.obj("STATUS", credited ? "2" : "1", "PTS_ID", Json.s(o, "ORDER_ID"),
                    "DATE", credited ? Json.s(o, "DELIVERED_DATE") : Json.s(o, "ORDER_DATE"), "DETAIL", points(p),
                    "POINT_STATUS", points(p) + " points " + (credited ? "credited" : "deferred") + " for order " + Json.s(o, "ORDER_ID"),
                    "REEDEM_HISTORY_ID", ""));
        }
        for (JsonObject l : s.where("wallet_ledger", "ORG_ID", org)) {
            boolean red = Json.s(l, "STATUS").equals("REDEEMED");
            history.add(Json.obj("STATUS", red ? "3" : "2", "PTS_ID", Json.s(l, "ID"), "DATE", Json.s(l, "CREATED"),
                    "DETAIL", Json.s(l, "POINTS"), "POINT_STATUS", Json.s(l, "POINTS") + " points " + (red ? "redeemed: " : "credited: ")
                            + Json.s(l, "DETAIL"), "REEDEM_HISTORY_ID", Json.s(l, "ID")));
        }
        JsonArray offers = new JsonArray();
        JsonArray options = new JsonArray();
        for (JsonObject o : s.table("redeem_offers")) {
            if (!offerForRole(o, a) || !running(o)) continue;
            JsonObject e = Json.pick(o, "RDM_ID", "POINTS", "MINIMUM_REDEEM_POINTS", "REEDEM_VALUES", "DESCRIPTION",
                    "START_DATE", "END_DATE", "PRODUCT_REEDEM_FLAG");
            e.addProperty("REEDEM_AVALIABLITY", availed(s, org, Json.s(o, "RDM_ID")) ? "1" : "0");
            offers.add(e);
            JsonArray data = new JsonArray();
            for (JsonObject op : s.where("redeem_options", "RDM_ID", Json.s(o, "RDM_ID"))) {
                data.add(Json.pick(op, "REEDEMED_OPTION_MASTER_ID", "OPTION_NAME"));
            }
            options.add(Json.obj("RDM_ID", Json.s(o, "RDM_ID"), "REDEEM_DATA", data));
        }
        JsonArray images = new JsonArray();
        for (JsonObject i : s.table("wallet_images")) {
            JsonObject e = i.deepCopy();
            e.addProperty("URL", SignInHandlers.absolute(q.root, Json.s(i, "URL")));
            images.add(e);
        }
        JsonArray types = new JsonArray();
        for (JsonObject tm : s.table("redeem_type_master")) types.add(tm);
        JsonObject sel = s.find("selected_offers", "ORG_ID", org);
        return Json.obj("status", "200", "error", "", "CF_CREDITED_POINTS", points(t[3]), "CF_DEFERRED_POINTS", points(t[1]),
                "CF_REDEEMED_POINTS", points(t[2]), "CF_EXCHANGE_POINTS", "0", "redeem_list", history, "redeem_offer", offers,
                "redeem_option", options, "WALLET_IMGES", images, "redeem_type_master", types,
                "selected_option", sel == null ? "" : offerText(s, Json.s(sel, "RDM_ID")), "msg", "");
    }

    /** The text of a destination offer the chemist chose (the wallet shows it). */
    private static String offerText(Store s, String rdm) {
        JsonObject o = s.find("redeem_offers", "RDM_ID", rdm);
        if (o == null) o = s.find("wallet_images", "RDM_ID", rdm);
        return o == null ? "" : Json.s(o, "DESCRIPTION");
    }

    // ---- redemptions ----

    /** SKU~QTY~MRP records joined by ^ (entries that do not parse are kept as null). */
    private static List<String[]> productRecords(String text) {
        List<String[]> out = new ArrayList<>();
        for (String rec : text.split("\\^")) {
            if (rec.trim().isEmpty()) continue;
            out.add(Arrays.copyOf(rec.trim().split("~", -1), 3));
        }
        return out;
    }

    /** Checks user, offer, amount and balance; returns an error reply or null. */
    private static JsonObject checkRedeem(Store s, JsonObject a, JsonObject offer, double pts) {
        if (a == null) return fail("Unknown user");
        if (offer == null || !offerForRole(offer, a) || !running(offer)) return fail("This offer is not available");
        if (pts <= 0) return fail("Please select the points to redeem");
        String org = Json.s(a, "ORG_ID");
        double balance = totals(s, org)[3];
        if (pts > balance + 1e-9) return fail("Insufficient balance: " + points(balance) + " points available");
        if (balance < OrderHandlers.num(Json.s(offer, "MINIMUM_REDEEM_POINTS"))) return fail("Insufficient Balance to redeem points");
        if (availed(s, org, Json.s(offer, "RDM_ID"))) return fail("This offer is already availed");
        return null;
    }

    private static String record(Store s, JsonObject a, String kind, double pts, JsonObject offer, String option, String detail,
                                 String products) {
        String id = s.nextId("wallet_ledger", "ID");
        s.insert("wallet_ledger", Json.obj("ID", id, "ORG_ID", Json.s(a, "ORG_ID"), "EMP_ID", Json.s(a, "EMP_ID"), "KIND", kind,
                "POINTS", points(pts), "STATUS", "REDEEMED", "RDM_ID", offer == null ? "" : Json.s(offer, "RDM_ID"),
                "OPTION_ID", option, "DETAIL", detail, "PRODUCTS", products, "CREATED", OrderHandlers.now()));
        return id;
    }

    /** sendWalletValue: redeem an offer (voucher), one of its options, or goods (SKU~QTY~MRP^...). */
    private static Object redeem(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("username"));
        JsonObject offer = s.find("redeem_offers", "RDM_ID", q.trim("rdm_id"));
        double pts = OrderHandlers.num(q.str("redeem_value"));
        JsonObject err = checkRedeem(s, a, offer, pts);
        if (err != null) return err;
        String optionId = q.trim("option_id");
        JsonObject option = null;
        if (!optionId.isEmpty()) {
            for (JsonObject op : s.where("redeem_options", "RDM_ID", Json.s(offer, "RDM_ID"))) {
                if (Json.s(op, "REEDEMED_OPTION_MASTER_ID").equals(optionId)) option = op;
            }
            if (option == null) return fail("Unknown redeem option");
        }
        String detail = q.str("redeem_product_detail").trim();
        List<String[]> goods = detail.contains("~") ? productRecords(detail) : new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (String[] g : goods) {
            JsonObject p = g[0] == null ? null : s.find("products", "PRODUCT_ID", g[0].trim());
            if (p == null || g[1] == null || OrderHandlers.qty(g[1]) <= 0) return fail("Invalid product in the redeem request");
            names.append(names.length() > 0 ? ", " : "").append(Json.s(p, "PROD_NAME")).append(" x ").append(OrderHandlers.qty(g[1]));
        }
        String kind = !goods.isEmpty() ? "GOODS" : option != null ? "OPTION" : "VOUCHER";
        String text = Json.s(offer, "DESCRIPTION") + (option != null ? " - " + Json.s(option, "OPTION_NAME") : "")
                + (names.length() > 0 ? " (" + names + ")" : !detail.isEmpty() && goods.isEmpty() ? " (" + detail + ")" : "");
        String id = record(s, a, kind, pts, offer, optionId, text, goods.isEmpty() ? "" : detail);
        return Json.obj("status", "200", "error", "", "msg", points(pts) + " points redeemed successfully", "GRH_ID", id);
    }

    /**
     * setRedeemProductStk: redeem against products sold offline from the user's own stock
     * (available_product_stock_detail, SKU~QTY~MRP^...): their value (qty x redeem value x PTS) must cover the points.
     */
    private static Object redeemAgainstStock(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("username"));
        JsonObject offer = s.find("redeem_offers", "RDM_ID", q.trim("rdm_id"));
        double pts = OrderHandlers.num(q.str("redeem_point"));
        JsonObject err = checkRedeem(s, a, offer, pts);
        if (err != null) return err;
        String text = q.str("available_product_stock_detail").trim();
        if (text.isEmpty()) text = q.str("redeem_product_detail").trim();
        List<String[]> items = productRecords(text);
        if (items.isEmpty()) return fail("Please select the products sold");
        String org = Json.s(a, "ORG_ID");
        String today = OrderHandlers.now();
        double value = 0;
        StringBuilder names = new StringBuilder();
        for (String[] i : items) {
            String pid = i[0] == null ? "" : i[0].trim();
            int n = i[1] == null ? -1 : OrderHandlers.qty(i[1]);
            JsonObject p = s.find("products", "PRODUCT_ID", pid);
            if (p == null || n <= 0) return fail("Invalid product in the redeem request");
            JsonObject rec = CatalogueHandlers.priced(s, org, p);
            if (n > OrderHandlers.qty(Json.s(rec, "PRODUCT_QUANTITY"))) return fail("Quantity of " + Json.s(p, "PROD_NAME") + " is above your stock");
            value += n * redeemValue(s, pid, today) * OrderHandlers.num(Json.s(rec, "PTS"));
            names.append(names.length() > 0 ? ", " : "").append(Json.s(p, "PROD_NAME")).append(" x ").append(n);
        }
        if (value + 0.005 < pts) return fail("The selected products are worth " + points(Math.floor(value * 100) / 100) + " points only");
        String id = record(s, a, "STOCK", pts, offer, q.trim("option_id"), Json.s(offer, "DESCRIPTION") + " (" + names + ")", text);
        return Json.obj("status", "200", "error", "", "msg", points(pts) + " points redeemed successfully", "GRH_ID", id);
    }

    /** getProductStock: the user's stock lines that carry points, paged by limit (offset). */
    private static Object productStock(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("username"));
        if (org == null) return Json.obj("STATUS", "400", "TOTAL_COUNT", "0", "ERROR_MESSAGE", "Unknown user");
        String search = q.trim("search").toLowerCase(Locale.ROOT);
        String today = OrderHandlers.now();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject st : s.where("stock", "ORG_ID", org)) {
            JsonObject p = s.find("products", "PRODUCT_ID", Json.s(st, "PRODUCT_ID"));
            if (p == null || OrderHandlers.qty(Json.s(st, "PRODUCT_QUANTITY")) <= 0) continue;
            double rv = redeemValue(s, Json.s(p, "PRODUCT_ID"), today);
            if (rv <= 0 || (!search.isEmpty() && !Json.s(p, "PROD_NAME").toLowerCase(Locale.ROOT).contains(search))) continue;
            JsonObject rec = CatalogueHandlers.priced(s, org, p);
            all.add(Json.obj("PRODUCT_ID", Json.s(p, "PRODUCT_ID"), "PROD_NAME", Json.s(p, "PROD_NAME"),
                    "IMAGES", SignInHandlers.absolute(q.root, Json.s(p, "IMAGES")), "QUANTITY", Json.s(st, "PRODUCT_QUANTITY"),
                    "REDEEM_VALUE", String.valueOf(rv), "PROD_COMPOSITION", Json.s(p, "PROD_COMPOSITION"),
                    "PTS", Json.s(rec, "PTS"), "MSP", Json.s(rec, "MSP"), "SCHEME", Json.s(rec, "SCHEME"),
                    "SCHEME_DESCRIPTION", Json.s(rec, "SCHEME_DESCRIPTION"), "SCHEME_EXPIRY", Json.s(rec, "SCHEME_EXPIRY")));
        }
        if (all.isEmpty()) return Json.obj("STATUS", "400", "TOTAL_COUNT", "0", "ERROR_MESSAGE", "No product with points in your stock");
        JsonArray page = new JsonArray();
        for (JsonObject e : CatalogueHandlers.page(all, CatalogueHandlers.offset(q))) {
            e.addProperty("TOTALCOUNT", String.valueOf(all.size()));
            page.add(e);
        }
        return Json.obj("STATUS", "200", "TOTAL_COUNT", String.valueOf(all.size()), "ERROR_MESSAGE", "", "availableproduct", page);
    }

    /** The app's gst_tbl_reedem_product_master holds the first 11 product columns (product_id .. scheme_id) and images. */
    private static final String[] REDEEM_COLS = {"product_id", "product_name", "manufacture_id", "manufacture_name",
            "prod_composition", "prod_desc", "ptr", "pts", "msp", "scheme", "scheme_id", "images"};

    /** getChoiceList: the products of a redeem offer as an INSERT for gst_tbl_reedem_product_master. */
    private static Object choiceList(Req q, Store s) {
        List<String[]> rows = new ArrayList<>();
        for (JsonObject c : s.where("redeem_choice_products", "RDM_ID", q.trim("rdm_id"))) {
            JsonObject p = s.find("products", "PRODUCT_ID", Json.s(c, "PRODUCT_ID"));
            if (p == null) continue;
            String[] full = SignInHandlers.productRow(CatalogueHandlers.masterRecord(s, p));
            String[] row = Arrays.copyOf(full, REDEEM_COLS.length);
            row[REDEEM_COLS.length - 1] = full[full.length - 1];
            rows.add(row);
        }
        return Json.obj("table_name", "gst_tbl_reedem_product_master", "h_id", "4",
                "v_insert", Sql.insert("gst_tbl_reedem_product_master", REDEEM_COLS, rows));
    }

    /** getRedeemHistory: one redemption (grh_id = its ledger id) and its products. */
    private static Object redeemHistory(Req q, Store s) {
        JsonObject l = s.find("wallet_ledger", "ID", q.trim("grh_id"));
        if (l == null) return Json.obj("status", "401", "error", "Redeem history not found");
        JsonArray products = new JsonArray();
        int qty = 0;
        double price = 0;
        for (String[] r : productRecords(Json.s(l, "PRODUCTS"))) {
            qty += r[1] == null ? 0 : OrderHandlers.qty(r[1]);
            price += r[1] == null || r[2] == null ? 0 : OrderHandlers.qty(r[1]) * OrderHandlers.num(r[2]);
            JsonObject p = r[0] == null ? null : s.find("products", "PRODUCT_ID", r[0].trim());
            products.add(Json.obj("PROD_NAME", p == null ? r[0] : Json.s(p, "PROD_NAME"), "PRODUCT_QUANTITY", r[1] == null ? "" : r[1],
                    "PRODUCT_PRICE", r[2] == null ? "" : r[2], "TABLE_NAME", "wallet_ledger"));
        }
        JsonArray details = new JsonArray();
        details.add(Json.obj("REEDEM_DATE", Json.s(l, "CREATED"), "REEDEM_DETAILS",
                Json.s(l, "POINTS") + " points: " + Json.s(l, "DETAIL"), "TABLE_NAME", "wallet_ledger"));
        if (products.size() > 0) { // the last row holds the totals (Redeem_Details reads it, its list leaves it out)
            products.add(Json.obj("PROD_NAME", "Total", "PRODUCT_QUANTITY", String.valueOf(qty), "PRODUCT_PRICE", OrderHandlers.money(price),
                    "TABLE_NAME", "wallet_ledger"));
        }
        return Json.obj("status", "200", "error", "", "REEDEM_DETAILS", details, "REEDEM_PRODUCT_DETAILS", products);
    }

    // ---- index.php end_points of the wallet ----

    /** setRedeemRequest (STATUS LOV_109): claims the welcome gift once; its points (setting welcome_gift_points) are credited. */
    private static Object welcomeGift(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("CHEMIST_ID"));
        if (a == null) return Json.obj("status", "400", "message", "Unknown user");
        if (!Json.s(a, "WELCOME_FLAG").equals("0")) return Json.obj("status", "400", "message", "The welcome gift is already claimed");
        a.addProperty("WELCOME_FLAG", "1");
        double pts = OrderHandlers.num(s.setting("welcome_gift_points"));
        s.insert("wallet_ledger", Json.obj("ID", s.nextId("wallet_ledger", "ID"), "ORG_ID", Json.s(a, "ORG_ID"), "EMP_ID", Json.s(a, "EMP_ID"),
                "KIND", "WELCOME", "POINTS", points(pts), "STATUS", "CREDITED", "RDM_ID", "", "OPTION_ID", q.trim("STATUS"),
                "DETAIL", "Welcome gift", "PRODUCTS", "", "CREATED", OrderHandlers.now()));
        return Json.obj("status", "200", "message", "Welcome gift claimed: " + points(pts) + " points added to your wallet");
    }

    /** getRedeemOfferPopup: records the destination offer a chemist chose. */
    private static Object chooseOffer(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("CHEMIST_ID"));
        if (a == null) a = SignInHandlers.account(s, q.trim("CREATED_BY"));
        String rdm = q.trim("RDM_ID");
        if (a == null) return Json.obj("status", "400", "message", "Unknown user");
        if (s.find("redeem_offers", "RDM_ID", rdm) == null && s.find("wallet_images", "RDM_ID", rdm) == null) {
            return Json.obj("status", "400", "message", "Unknown offer");
        }
        String org = Json.s(a, "ORG_ID");
        s.delete("selected_offers", r -> Json.s(r, "ORG_ID").equals(org));
        s.insert("selected_offers", Json.obj("ORG_ID", org, "RDM_ID", rdm, "CREATED_BY", q.trim("CREATED_BY"), "CREATED", OrderHandlers.now()));
        return Json.obj("status", "200", "message", "Offer selected");
    }

    /** getShortTermProductPoint: the products of points scheme GSI_ID as the user's suppliers sell them. */
    private static Object schemeProducts(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("USER_ID"));
        if (org == null) return Json.obj("status", "400", "error", "Unknown user");
        List<String> sup = CatalogueHandlers.suppliers(s, org);
        JsonArray list = new JsonArray();
        for (JsonObject sc : s.where("point_schemes", "GSI_ID", q.trim("GSI_ID"))) {
            JsonObject p = s.find("products", "PRODUCT_ID", Json.s(sc, "PRODUCT_ID"));
            if (p == null) continue;
            JsonObject r = CatalogueHandlers.forBuyer(s, sup, p);
            JsonObject e = Json.pick(r, "PRODUCT_ID", "PROD_NAME", "PROD_BUSINESS_TYPE", "PROD_TYPE", "PROD_CATEGORY_ID",
                    "PROD_CATEGORY_NAME", "PACK", "PROD_COMPOSITION", "PROD_DESC", "MANUFCTR_ID", "COMPANY_NAME", "CATEGORY", "PTR",
                    "PTS", "MSP", "SCHEME", "SCHEME_DESCRIPTION", "SCHEME_EXPIRY", "SCHEME_ID", "IMAGES", "SCHEME_QUANTITY",
                    "SCHEME_VALUE", "PRODUCT_STATUS", "PRODUCT_QUANTITY", "PROD_MIN_QUANTITY", "TAX_NAME", "TAX_VALUE",
                    "FREE_PROD_QUANTITY", "MINIMUM_AMOUNT", "FREE_PROD_NAMES", "FREE_PROD_IDS");
            e.addProperty("ID", Json.s(sc, "GSI_ID"));
            e.addProperty("REDEEM_VALUE", Json.s(sc, "REDEEM_VALUE"));
            e.addProperty("DISCOUNT", Json.s(r, "SCHEME_DISCOUNT"));
            e.addProperty("IS_CHECKED", "");
            list.add(e);
        }
        if (list.size() == 0) return Json.obj("status", "400", "error", "No product in this scheme", "product_point", list);
        return Json.obj("status", "200", "error", "", "product_point", list);
    }

    private static JsonObject accountOf(Store s, String id) {
        JsonObject a = SignInHandlers.account(s, id);
        if (a != null) return a;
        String org = CatalogueHandlers.orgOfOrg(s, id);
        return org == null ? null : OrderHandlers.mainAccount(s, org);
    }

    /** getStockistSchemeAccept: has the user accepted the scheme terms. */
    private static Object schemeAccepted(Req q, Store s) {
        JsonObject a = accountOf(s, q.trim("emp_id"));
        if (a == null) return Json.obj("status", "400", "error", "Unknown user");
        return Json.obj("status", "200", "error", "", "schemeinfo", Json.obj("SCHEME_ACCEPT",
                Json.s(a, "SCHEME_ACCEPT").equals("1") ? "1" : "0",
                "IMAGE_BACKGROUND_URL", SignInHandlers.absolute(q.root, s.setting("scheme_background_url"))));
    }

    /** setSchemeAcceptance: records the acceptance. */
    private static Object acceptScheme(Req q, Store s) {
        JsonObject a = accountOf(s, q.trim("emp_id"));
        if (a == null) return Json.obj("status", "400", "message", "Unknown user");
        a.addProperty("SCHEME_ACCEPT", "1");
        return Json.obj("status", "200", "message", "Scheme terms accepted");
    }
}
