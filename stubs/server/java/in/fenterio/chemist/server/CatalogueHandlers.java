// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for the product catalogue, search, price master, stock, new products,
// scheme images, and the product records the other groups share.
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

final class CatalogueHandlers {
    static final int PAGE = 20;

    private CatalogueHandlers() {}

    static void register(Routes r) {
        r.endPoint("getStockiestMasterProductOrder", CatalogueHandlers::chemistCatalogue);
        r.endPoint("stockistProductListTest", CatalogueHandlers::stockistPurchaseCatalogue);
        r.endPoint("stockistProductListStock", CatalogueHandlers::stockistStockCatalogue);
        r.endPoint("getProductSearch", CatalogueHandlers::productSearch);
        r.endPoint("getProductStockiestMaster", CatalogueHandlers::priceMaster);
        r.endPoint("getProductStockiestMasterNew", CatalogueHandlers::priceMasterProduct);
        r.endPoint("getStkProductStockNew", CatalogueHandlers::stockProduct);
        r.endPoint("setCustomerProductMaster", CatalogueHandlers::savePriceMaster);
        r.endPoint("stockiestProdAvailablitySet", CatalogueHandlers::setAvailability);
        r.endPoint("setAddNewProductStockiest", CatalogueHandlers::addProduct);
        r.endPoint("schemeImages", CatalogueHandlers::schemeImages);
        r.endPoint("getProductwisedisData", CatalogueHandlers::productDiscounts);
    }

    // ---- product records ----

    /** A master product with its company and category names, master prices and no scheme. */
    static JsonObject masterRecord(Store s, JsonObject p) {
        JsonObject r = p.deepCopy();
        JsonObject m = s.find("manufacturers", "MANUFCTR_ID", Json.s(p, "MANUFCTR_ID"));
        JsonObject c = s.find("categories", "CATEGORY_ID", Json.s(p, "CATEGORY_ID"));
        r.addProperty("COMPANY_NAME", m == null ? "" : Json.s(m, "COMPANY_NAME"));
        r.addProperty("CATEGORY", c == null ? "" : Json.s(c, "CATEGORY_NAME"));
        r.addProperty("PROD_CATEGORY_ID", Json.s(p, "CATEGORY_ID"));
        r.addProperty("PROD_CATEGORY_NAME", c == null ? "" : Json.s(c, "CATEGORY_NAME"));
        r.addProperty("PROD_TYPE", Json.s(p, "MEDICINE_FORM"));
        for (String k : new String[] {"SCHEME_DESCRIPTION", "SCHEME_EXPIRY",
                "PTSP", "TAX_ID", "ZIP_ID", "MINIMUM_AMOUNT", "FREE_PROD_QUANTITY", "FREE_PROD_IDS", "FREE_PROD_NAMES"}) {
            r.addProperty(k, Json.s(p, k));
        }
        // no scheme: the app parses these as numbers ("0" = none)
        for (String k : new String[] {"SCHEME_ID", "SCHEME_VALUE", "SCHEME_QUANTITY", "SCHEME_DISCOUNT"}) r.addProperty(k, "0");
        r.addProperty("SCHEME", "0");
        r.addProperty("PRODUCT_STATUS", "UNAVAILABLE");
        r.addProperty("PRODUCT_QUANTITY", "0");
        r.addProperty("PROD_BUSINESS_TYPE", "FUTURE");
        return r;
    }

    /** A product as one organisation sells it: its own prices, scheme and availability (stock row). */
    static JsonObject priced(Store s, String orgId, JsonObject p) {
        JsonObject r = masterRecord(s, p);
        JsonObject st = stockRow(s, orgId, Json.s(p, "PRODUCT_ID"));
        if (st == null) return r;
        for (String k : new String[] {"MSP", "PTR", "PTS", "TAX_VALUE"}) {
            if (!Json.s(st, k).isEmpty()) r.addProperty(k, Json.s(st, k));
        }
        String qty = Json.s(st, "SCHEME_QUANTITY");
        String free = Json.s(st, "SCHEME_VALUE");
        String disc = Json.s(st, "SCHEME_DISCOUNT");
        if (positive(qty) && (positive(free) || positive(disc))) {
            r.addProperty("SCHEME_QUANTITY", qty);
            r.addProperty("SCHEME_VALUE", free.isEmpty() ? "0" : free);
            r.addProperty("SCHEME_DISCOUNT", disc.isEmpty() ? "0" : disc);
            r.addProperty("SCHEME_ID", Json.s(st, "SCHEME_ID"));
            r.addProperty("SCHEME_EXPIRY", Json.s(st, "SCHEME_EXPIRY"));
            r.addProperty("SCHEME", qty + "+" + (free.isEmpty() ? "0" : free));
            r.addProperty("SCHEME_DESCRIPTION", "Buy " + qty + (positive(free) ? " get " + free + " free" : "")
                    + (positive(disc) ? (positive(free) ? " and " : " get ") + disc + "% off" : ""));
        }
        boolean active = Json.s(st, "PRODUCT_STATUS").equals("ACTIVE");
        r.addProperty("PRODUCT_STATUS", active ? "AVAILABLE" : "UNAVAILABLE");
        r.addProperty("PRODUCT_QUANTITY", Json.s(st, "PRODUCT_QUANTITY").isEmpty() ? "0" : Json.s(st, "PRODUCT_QUANTITY"));
        r.addProperty("PROD_BUSINESS_TYPE", active ? "CURRENT" : "FUTURE");
        return r;
    }

    /**
     * A product as a buyer sees it: priced by the first of its suppliers that has it available,
     * else the master record (UNAVAILABLE, orderable in advance).
     */
    static JsonObject forBuyer(Store s, List<String> suppliers, JsonObject p) {
        for (String sup : suppliers) {
            JsonObject r = priced(s, sup, p);
            if (Json.s(r, "PRODUCT_STATUS").equals("AVAILABLE")) return r;
        }
        return masterRecord(s, p);
    }

    static JsonObject stockRow(Store s, String orgId, String productId) {
        for (JsonObject r : s.table("stock")) {
            if (Json.s(r, "ORG_ID").equals(orgId) && Json.s(r, "PRODUCT_ID").equals(productId)) return r;
        }
        return null;
    }

    /** The stock row, created (DEACTIVE, no quantity) when the organisation has none yet. */
    static JsonObject stockRowOrNew(Store s, String orgId, String productId) {
        JsonObject r = stockRow(s, orgId, productId);
        if (r == null) {
            r = s.insert("stock", Json.obj("ORG_ID", orgId, "PRODUCT_ID", productId, "PRODUCT_STATUS", "DEACTIVE",
                    "PRODUCT_QUANTITY", "0", "SCHEME_QUANTITY", "", "SCHEME_VALUE", "", "SCHEME_DISCOUNT", ""));
        }
        return r;
    }

    /** Companies an organisation deals in. */
    static Set<String> orgManufacturers(Store s, String orgId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject r : s.where("org_manufacturers", "ORG_ID", orgId)) ids.add(Json.s(r, "MANUFCTR_ID"));
        return ids;
    }

    /** A stockist's own catalogue: products of its companies, or that it holds stock lines for, priced by it. */
    static List<JsonObject> stockistProducts(Store s, String orgId) {
        Set<String> companies = orgManufacturers(s, orgId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.table("products")) {
            if (companies.contains(Json.s(p, "MANUFCTR_ID")) || stockRow(s, orgId, Json.s(p, "PRODUCT_ID")) != null) {
                out.add(priced(s, orgId, p));
            }
        }
        return out;
    }

    /** The organisations a buyer orders from: a chemist's connected stockists, a stockist's super stockists. */
    static List<String> suppliers(Store s, String orgId) {
        List<String> out = new ArrayList<>();
        for (JsonObject c : SignInHandlers.connectedStockists(s, orgId)) out.add(Json.s(c, "STK_ORG_ID"));
        for (JsonObject c : s.where("supply_links", "STK_ORG_ID", orgId)) {
            if (Json.s(c, "STATUS").equals("APPROVED")) out.add(Json.s(c, "SP_ORG_ID"));
        }
        return out;
    }

    /** The organisation of an id that is an account id (EMP_ID), else an organisation id. */
    static String orgOfUser(Store s, String id) {
        JsonObject a = SignInHandlers.account(s, id);
        return a != null ? Json.s(a, "ORG_ID") : s.find("organisations", "ORG_ID", id) != null ? id : null;
    }

    /** The organisation of an id that is an organisation id (ORG_ID), else an account id. */
    static String orgOfOrg(Store s, String id) {
        if (s.find("organisations", "ORG_ID", id) != null) return id;
        JsonObject a = SignInHandlers.account(s, id);
        return a == null ? null : Json.s(a, "ORG_ID");
    }

    private static boolean positive(String n) {
        try {
            return Double.parseDouble(n) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- filters and paging ----

    /** manf_id / category_id ("" or absent = all; csv allowed) and search (name or composition). */
    static Predicate<JsonObject> filter(Req q) {
        Set<String> manf = csv(q.str("manf_id"));
        Set<String> cat = csv(q.str("category_id"));
        String search = q.trim("search").toLowerCase(Locale.ROOT);
        return p -> (manf.isEmpty() || manf.contains(Json.s(p, "MANUFCTR_ID")))
                && (cat.isEmpty() || cat.contains(Json.s(p, "CATEGORY_ID")))
                && (search.isEmpty() || Json.s(p, "PROD_NAME").toLowerCase(Locale.ROOT).contains(search)
                || Json.s(p, "PROD_COMPOSITION").toLowerCase(Locale.ROOT).contains(search));
    }

    static Set<String> csv(String text) {
        Set<String> out = new HashSet<>();
        for (String v : text.split(",")) {
            v = v.trim();
            if (!v.isEmpty() && !v.equals("null")) out.add(v);
        }
        return out;
    }

    static int offset(Req q) {
        try {
            return Math.max(0, Integer.parseInt(q.trim("limit")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> page(List<JsonObject> all, int offset) {
        if (offset >= all.size()) return new ArrayList<>();
        return all.subList(offset, Math.min(all.size(), offset + PAGE));
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        list.sort((a, b) -> Json.s(a, "PROD_NAME").compareToIgnoreCase(Json.s(b, "PROD_NAME")));
        return list;
    }

    static final String[] CATALOGUE_KEYS = {"PRODUCT_ID", "PROD_NAME", "PROD_COMPOSITION", "PROD_DESC", "PACK", "IMAGES",
            "CATEGORY", "COMPANY_NAME", "MANUFCTR_ID", "PTR", "PTS", "MSP", "SCHEME", "SCHEME_ID", "SCHEME_DESCRIPTION",
            "SCHEME_EXPIRY", "SCHEME_VALUE", "SCHEME_QUANTITY", "TAX_NAME", "TAX_VALUE", "PRODUCT_STATUS", "PRODUCT_QUANTITY",
            "PROD_MIN_QUANTITY", "PROD_TYPE", "REDEEM_VALUE", "FREE_PROD_QUANTITY", "MINIMUM_AMOUNT", "FREE_PROD_IDS",
            "FREE_PROD_NAMES", "PTSP"};

    /** ProductListResponse: a page of product records plus (first page) the company and category lists. */
    static JsonObject productList(Store s, String root, List<JsonObject> records, int offset) {
        List<JsonObject> page = page(records, offset);
        JsonArray products = new JsonArray();
        for (JsonObject r : page) {
            JsonObject o = Json.pick(r, CATALOGUE_KEYS);
            o.addProperty("discount", Json.s(r, "SCHEME_DISCOUNT"));
            o.addProperty("IMAGES", SignInHandlers.absolute(root, Json.s(r, "IMAGES")));
            products.add(o);
        }
        JsonArray companies = new JsonArray();
        for (JsonObject m : s.table("manufacturers")) companies.add(Json.pick(m, "MANUFCTR_ID", "COMPANY_NAME"));
        JsonArray categories = new JsonArray();
        for (JsonObject c : s.table("categories")) {
            categories.add(Json.obj("PROD_CATEGORY_ID", Json.s(c, "CATEGORY_ID"), "PROD_CATEGORY_NAME", Json.s(c, "CATEGORY_NAME")));
        }
        return Json.obj("STATUS", "200", "TOTAL_COUNT", String.valueOf(records.size()), "ERROR_MESSAGE", "",
                "PRODUCT_INFO", page.isEmpty() ? null : products, "COMPANY_DATA", companies, "CATEGORY_DATA", categories);
    }

    private static JsonObject listError(String message) {
        return Json.obj("STATUS", "400", "TOTAL_COUNT", "0", "ERROR_MESSAGE", message);
    }

    // ---- handlers ----

    /** A chemist's catalogue: the whole master list, available where a connected stockist has it. */
    private static Object chemistCatalogue(Req q, Store s) {
        String org = orgOfUser(s, q.trim("emp_id"));
        if (org == null) return listError("Unknown user");
        return buyerCatalogue(q, s, org);
    }

    /** A stockist's purchase catalogue (emp_id = its org): available where its super stockist has it. */
    private static Object stockistPurchaseCatalogue(Req q, Store s) {
        String org = orgOfOrg(s, q.trim("emp_id"));
        if (org == null) return listError("Unknown stockist");
        return buyerCatalogue(q, s, org);
    }

    private static Object buyerCatalogue(Req q, Store s, String org) {
        List<String> sup = suppliers(s, org);
        List<JsonObject> records = new ArrayList<>();
        Predicate<JsonObject> f = filter(q);
        for (JsonObject p : s.table("products")) if (f.test(p)) records.add(forBuyer(s, sup, p));
        return productList(s, q.root, sorted(records), offset(q));
    }

    /** A stockist's own stock (emp_id = its user id). */
    private static Object stockistStockCatalogue(Req q, Store s) {
        String org = orgOfUser(s, q.trim("emp_id"));
        if (org == null) return listError("Unknown stockist");
        List<JsonObject> records = new ArrayList<>();
        Predicate<JsonObject> f = filter(q);
        for (JsonObject r : stockistProducts(s, org)) if (f.test(r)) records.add(r);
        return productList(s, q.root, sorted(records), offset(q));
    }

    /** With prod_id: one full record (ProductListResponse); else suggestions for the text. */
    private static Object productSearch(Req q, Store s) {
        String org = orgOfOrg(s, q.trim("emp_id"));
        if (q.has("prod_id")) {
            JsonObject p = s.find("products", "PRODUCT_ID", q.trim("prod_id"));
            if (p == null || org == null) return listError(org == null ? "Unknown user" : "Product not found");
            List<JsonObject> one = new ArrayList<>();
            one.add(forBuyer(s, suppliers(s, org), p));
            return productList(s, q.root, one, 0);
        }
        Predicate<JsonObject> f = filter(q);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : s.table("products")) if (f.test(p)) found.add(p);
        sorted(found);
        JsonArray info = new JsonArray();
        for (JsonObject p : found) {
            JsonObject i = Json.pick(p, "PRODUCT_ID", "PROD_NAME", "PROD_COMPOSITION");
            i.addProperty("TABLE_NAME", "products");
            info.add(i);
        }
        if (found.isEmpty()) return Json.obj("STATUS", "404", "TOTAL_COUNT", "0", "ERROR", "No product found");
        return Json.obj("STATUS", "200", "TOTAL_COUNT", String.valueOf(found.size()), "ERROR", "", "PRODUCT_INFO", info);
    }

    private static final String[] PRICE_KEYS = {"PRODUCT_ID", "PROD_NAME", "MSP", "PTR", "PTS", "SCHEME_DISCOUNT", "PTSP",
            "PROD_COMPOSITION", "MANUFCTR_ID", "COMPANY_NAME", "SCHEME", "SCHEME_DESCRIPTION", "SCHEME_VALUE", "PROD_DESC",
            "SCHEME_EXPIRY", "SCHEME_ID", "IMAGES", "SCHEME_QUANTITY", "PROD_CATEGORY_ID", "PROD_CATEGORY_NAME", "CATEGORY",
            "ZIP_ID", "TAX_ID", "TAX_NAME", "TAX_VALUE", "PRODUCT_STATUS", "PRODUCT_QUANTITY", "PROD_BUSINESS_TYPE"};

    /** A stockist's price master (emp_id = its org), paged, every product priced by it. */
    private static Object priceMaster(Req q, Store s) {
        String org = orgOfOrg(s, q.trim("emp_id"));
        if (org == null) return Json.obj("STATUS", "400", "TOTAL_COUNT", "0", "ERROR_MESSAGE", "Unknown stockist");
        Predicate<JsonObject> f = filter(q);
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject p : s.table("products")) if (f.test(p)) records.add(priced(s, org, p));
        sorted(records);
        List<JsonObject> page = page(records, offset(q));
        JsonArray info = new JsonArray();
        for (JsonObject r : page) info.add(Json.pick(r, PRICE_KEYS));
        Set<String> linked = orgManufacturers(s, org);
        JsonArray companies = new JsonArray();
        for (JsonObject m : s.table("manufacturers")) {
            JsonObject c = Json.pick(m, "MANUFCTR_ID", "COMPANY_NAME");
            c.addProperty("STATUS", linked.contains(Json.s(m, "MANUFCTR_ID")) ? "1" : "0");
            companies.add(c);
        }
        List<String> ids = new ArrayList<>(linked);
        ids.sort(null);
        return Json.obj("STATUS", "200", "TOTAL_COUNT", String.valueOf(records.size()), "ERROR_MESSAGE", "", "ERROR", "",
                "manufacture_info", companies, "manufacture_list", String.join(",", ids),
                "product_info", page.isEmpty() ? null : info);
    }

    /** One product's prices at a stockist. */
    private static Object priceMasterProduct(Req q, Store s) {
        String org = orgOfOrg(s, q.trim("emp_id"));
        JsonObject p = s.find("products", "PRODUCT_ID", q.trim("product_id"));
        if (org == null || p == null) return Json.obj("status", "400", "message", "Product not found");
        return Json.obj("status", "200", "product_info", Json.pick(priced(s, org, p), "PRODUCT_ID", "PROD_NAME",
                "PROD_COMPOSITION", "MSP", "PTR", "PTS", "TAX_VALUE", "SCHEME_QUANTITY", "SCHEME_VALUE", "SCHEME_DISCOUNT", "MANUFCTR_ID"));
    }

    /** One product's stock at a stockist. */
    private static Object stockProduct(Req q, Store s) {
        String org = orgOfOrg(s, q.trim("emp_id"));
        JsonObject p = s.find("products", "PRODUCT_ID", q.trim("product_id"));
        if (org == null || p == null) return Json.obj("status", "400", "message", "Product not found");
        return Json.obj("status", "200", "product_info", Json.pick(priced(s, org, p), "PRODUCT_ID", "PROD_NAME",
                "PROD_DESC", "PACK", "MSP", "PTR", "PRODUCT_STATUS", "PRODUCT_QUANTITY"));
    }

    /** Saves price/scheme edits: PRODUCT_ID~MRP~PTR~PTS~TAX~SCHQTY|SCHVAL|SCHDISC joined by ^. */
    private static Object savePriceMaster(Req q, Store s) {
        String org = orgOfOrg(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "message", "Unknown stockist");
        String info = q.trim("product_info");
        if (info.isEmpty()) return Json.obj("status", "400", "message", "No product selected");
        int saved = 0;
        for (String rec : info.split("\\^")) {
            String[] f = Arrays.copyOf(rec.split("~", -1), 6);
            String pid = f[0] == null ? "" : f[0].trim();
            if (s.find("products", "PRODUCT_ID", pid) == null) continue;
            JsonObject st = stockRowOrNew(s, org, pid);
            setIfGiven(st, "MSP", f[1]);
            setIfGiven(st, "PTR", f[2]);
            setIfGiven(st, "PTS", f[3]);
            setIfGiven(st, "TAX_VALUE", f[4]);
            String[] sch = Arrays.copyOf((f[5] == null ? "" : f[5]).split("\\|", -1), 3);
            String qty = clean(sch[0]);
            String free = clean(sch[1]);
            String disc = clean(sch[2]);
            st.addProperty("SCHEME_QUANTITY", qty);
            st.addProperty("SCHEME_VALUE", free);
            st.addProperty("SCHEME_DISCOUNT", disc);
            if (positive(qty) && (positive(free) || positive(disc))) {
                if (Json.s(st, "SCHEME_ID").isEmpty()) st.addProperty("SCHEME_ID", s.nextId("stock", "SCHEME_ID"));
            } else {
                st.addProperty("SCHEME_ID", "");
            }
            saved++;
        }
        Set<String> companies = csv(q.str("manufacture_list"));
        companies.removeIf(m -> s.find("manufacturers", "MANUFCTR_ID", m) == null);
        if (!companies.isEmpty()) {
            s.delete("org_manufacturers", r -> Json.s(r, "ORG_ID").equals(org));
            for (String m : companies) s.insert("org_manufacturers", Json.obj("ORG_ID", org, "MANUFCTR_ID", m));
        }
        if (saved == 0) return Json.obj("status", "400", "message", "No known product in the request");
        return Json.obj("status", "200", "message", "Product details updated successfully");
    }

    private static String clean(String v) {
        return v == null || v.trim().equals("null") ? "" : v.trim();
    }

    private static void setIfGiven(JsonObject row, String key, String v) {
        if (!clean(v).isEmpty()) row.addProperty(key, clean(v));
    }

    /** Availability and quantity; type "All" makes every product in the category/company scope available. */
    private static Object setAvailability(Req q, Store s) {
        JsonObject detail;
        try {
            JsonElement e = JsonParser.parseString(q.str("product_detail"));
            detail = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return Json.obj("status", "400", "message", "product_detail is not JSON");
        }
        String orgField = q.trim("emp_id").isEmpty() ? Json.s(detail, "Emp_id") : q.trim("emp_id");
        String org = orgOfOrg(s, orgField);
        if (org == null) return Json.obj("status", "400", "message", "Unknown stockist");
        int changed = 0;
        if (q.trim("type").equalsIgnoreCase("All")) {
            Predicate<JsonObject> f = filter(q);
            for (JsonObject r : stockistProducts(s, org)) {
                if (!f.test(r)) continue;
                JsonObject st = stockRowOrNew(s, org, Json.s(r, "PRODUCT_ID"));
                st.addProperty("PRODUCT_STATUS", "ACTIVE");
                if (!positive(Json.s(st, "PRODUCT_QUANTITY"))) st.addProperty("PRODUCT_QUANTITY", "1");
                changed++;
            }
        }
        JsonArray data = detail.has("ProductData") && detail.get("ProductData").isJsonArray()
                ? detail.getAsJsonArray("ProductData") : new JsonArray();
        for (JsonElement e : data) {
            if (!e.isJsonObject()) continue;
            JsonObject d = e.getAsJsonObject();
            String pid = Json.s(d, "ProductId");
            if (s.find("products", "PRODUCT_ID", pid) == null) continue;
            JsonObject st = stockRowOrNew(s, org, pid);
            boolean active = Json.s(d, "Availability").equalsIgnoreCase("ACTIVE");
            st.addProperty("PRODUCT_STATUS", active ? "ACTIVE" : "DEACTIVE");
            st.addProperty("PRODUCT_QUANTITY", active ? clean(Json.s(d, "EnteredQty")) : "0");
            changed++;
        }
        if (changed == 0) return Json.obj("status", "400", "message", "No product to update");
        return Json.obj("status", "200", "message", "Stock updated successfully");
    }

    /** A stockist adds a product to the master list; it sells it at the given prices. */
    private static Object addProduct(Req q, Store s) {
        String org = orgOfOrg(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "message", "Unknown stockist");
        String name = q.trim("product_name");
        String manf = q.trim("manf_id");
        if (name.isEmpty() || manf.isEmpty() || q.trim("mrp").isEmpty()) {
            return Json.obj("status", "400", "message", "Please fill product name, company and MRP");
        }
        if (s.find("manufacturers", "MANUFCTR_ID", manf) == null) return Json.obj("status", "400", "message", "Unknown company");
        for (JsonObject p : s.table("products")) {
            if (Json.s(p, "PROD_NAME").equalsIgnoreCase(name) && Json.s(p, "MANUFCTR_ID").equals(manf)) {
                return Json.obj("status", "409", "message", "This product already exists");
            }
        }
        String catName = q.trim("category");
        JsonObject cat = null;
        for (JsonObject c : s.table("categories")) if (Json.s(c, "CATEGORY_NAME").equalsIgnoreCase(catName)) cat = c;
        if (cat == null && !catName.isEmpty()) {
            cat = s.insert("categories", Json.obj("CATEGORY_ID", s.nextId("categories", "CATEGORY_ID"), "CATEGORY_NAME", catName));
        }
        String pid = s.nextId("products", "PRODUCT_ID");
        String mrp = q.trim("mrp");
        s.insert("products", Json.obj("PRODUCT_ID", pid, "PROD_NAME", name, "PROD_COMPOSITION", q.trim("composition"),
                "PROD_DESC", q.trim("pack_description"), "PACK", q.trim("pack"), "MEDICINE_FORM", q.trim("medicine_form"),
                "PRODUCT_SKU", q.trim("product_sku"), "UNIT", q.trim("unit"), "IMAGES", "", "MANUFCTR_ID", manf,
                "CATEGORY_ID", cat == null ? "" : Json.s(cat, "CATEGORY_ID"), "MSP", mrp,
                "PTR", q.trim("ptr").isEmpty() ? mrp : q.trim("ptr"), "PTS", q.trim("pts").isEmpty() ? mrp : q.trim("pts"),
                "TAX_NAME", "GST", "TAX_VALUE", q.trim("tax").isEmpty() ? "0" : q.trim("tax"), "PROD_MIN_QUANTITY", "1",
                "REDEEM_VALUE", "0", "CREATED_BY", org));
        JsonObject st = stockRowOrNew(s, org, pid);
        st.addProperty("PRODUCT_STATUS", "ACTIVE");
        Set<String> companies = csv(q.str("manufacture_list"));
        companies.add(manf);
        Set<String> linked = orgManufacturers(s, org);
        for (String m : companies) {
            if (!linked.contains(m) && s.find("manufacturers", "MANUFCTR_ID", m) != null) {
                s.insert("org_manufacturers", Json.obj("ORG_ID", org, "MANUFCTR_ID", m));
            }
        }
        return Json.obj("status", "200", "message", "Product added successfully", "PRODUCT_ID", pid);
    }

    /**
     * getProductwisedisData (emp_id = org, search, manf_id, category_id, limit): the org's products (a
     * stockist's own catalogue, a chemist's the master list) with its DISCOUNT from product_discounts
     * (ORG_ID, PRODUCT_ID, DISCOUNT), "0" when none.
     */
    private static Object productDiscounts(Req q, Store s) {
        String org = orgOfOrg(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "message", "Unknown user", "product_info", null);
        boolean chemist = Json.s(SignInHandlers.org(s, org), "ORG_TYPE").equals("CHEMIST");
        Predicate<JsonObject> f = filter(q);
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject p : chemist ? s.table("products") : stockistProducts(s, org)) if (f.test(p)) records.add(p);
        JsonArray info = new JsonArray();
        for (JsonObject p : page(sorted(records), offset(q))) {
            JsonObject d = s.select("product_discounts", r -> Json.s(r, "ORG_ID").equals(org)
                    && Json.s(r, "PRODUCT_ID").equals(Json.s(p, "PRODUCT_ID"))).stream().findFirst().orElse(null);
            JsonObject row = Json.pick(p, "PRODUCT_ID", "PROD_NAME", "PROD_COMPOSITION");
            row.addProperty("DISCOUNT", d == null || Json.s(d, "DISCOUNT").isEmpty() ? "0" : Json.s(d, "DISCOUNT"));
            info.add(row);
        }
        return Json.obj("status", "200", "message", "", "TOTAL_COUNT", String.valueOf(records.size()), "product_info", info);
    }

    /** Scheme banners for a stockist's ordering screen: those of its suppliers and its own. */
    private static Object schemeImages(Req q, Store s) {
        String org = orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "error", "Unknown user");
        JsonObject a = SignInHandlers.account(s, q.trim("emp_id"));
        List<String> orgs = suppliers(s, org);
        orgs.add(org);
        String sql = SignInHandlers.schemeImagesSql(s, orgs, a == null ? "" : Json.s(a, "SCHEME_ACCEPT"), q.root);
        JsonArray list = new JsonArray();
        list.add(Json.obj("table_name", "gst_tbl_scheme_offer_images", "str_images_url", sql));
        return Json.obj("status", "200", "error", "", "scheme_images", list);
    }
}
