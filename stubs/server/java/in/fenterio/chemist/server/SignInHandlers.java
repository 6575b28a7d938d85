// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for sign-in, registration, session, file upload and the version
// check (Constants.STR_URL, page version_check.php).
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

final class SignInHandlers {
    private static final Random RANDOM = new Random();

    private SignInHandlers() {}

    static void register(Routes r) {
        r.page("version_check.php", SignInHandlers::versionCheck);
        r.endPoint("userLogin", SignInHandlers::userLogin);
        r.endPoint("getDistLogin", SignInHandlers::distLogin);
        r.endPoint("getSUDistLogin", SignInHandlers::superDistLogin);
        r.endPoint("ownerRegistration", SignInHandlers::ownerRegistration);
        r.endPoint("getManufacture", SignInHandlers::manufacturers);
        r.page("fileupload.php", SignInHandlers::upload);
        r.endPoint("getOrderList", SignInHandlers::chemistBootstrap);
        r.page("signup.php", SignInHandlers::signup);
        r.page("forgot_password.php", SignInHandlers::forgotPassword);
        r.page("uninstall.php", SignInHandlers::uninstall);
    }

    private static Object versionCheck(Req q, Store s) {
        return Json.obj("version_code", s.setting("version_code"), "version_url", s.setting("version_url"),
                "force_download_flag", s.setting("force_download_flag"), "title", s.setting("title"),
                "message", s.setting("message"));
    }

    // ---- accounts, shared with the other groups ----

    /** The account whose MOBILE or EMAIL_ID is the login id (spaces dropped), or null. */
    static JsonObject accountByLogin(Store s, String login) {
        String id = login.replace(" ", "");
        if (id.isEmpty()) return null;
        for (JsonObject a : s.table("accounts")) {
            if (Json.s(a, "MOBILE").equals(id) || Json.s(a, "EMAIL_ID").equalsIgnoreCase(id)) return a;
        }
        return null;
    }

    static JsonObject account(Store s, String empId) {
        return s.find("accounts", "EMP_ID", empId);
    }

    static JsonObject org(Store s, String orgId) {
        JsonObject o = s.find("organisations", "ORG_ID", orgId);
        return o == null ? new JsonObject() : o;
    }

    /** The user_info record of UserLogin: the account joined with its organisation. */
    static JsonObject profile(Store s, JsonObject a) {
        JsonObject o = org(s, Json.s(a, "ORG_ID"));
        JsonObject p = Json.obj("STATUS", "1", "ERROR", "");
        for (String k : new String[] {"EMP_ID", "ORG_ID", "H_ID", "FST_NAME", "EMAIL_ID", "MOBILE", "PASSWORD",
                "CONFIG_PROD_STATUS", "FST_ORD_FLAG", "DEVICE_ID", "REG_ID", "IMEI", "PHOTO", "token", "LATLONGFLAG", "ref_id"}) {
            p.addProperty(k, Json.s(a, k));
        }
        for (String k : new String[] {"SHOP_NAME", "CITY", "STATE", "POSTAL_CODE", "LANDMARK", "UPI_ID", "CUSTOMER_TYPE", "pin_area"}) {
            p.addProperty(k, Json.s(o, k));
        }
        p.addProperty("SHIPPING_ADDRESS", Json.s(o, "LANDMARK"));
        p.addProperty("chemist_type", Json.s(o, "CUSTOMER_TYPE"));
        return p;
    }

    private static JsonObject loginError(String message) {
        return Json.obj("user_info", Json.obj("STATUS", "0", "ERROR", message));
    }

    /**
     * Checks login id, password and role (the accounts this sign-in accepts), records the device,
     * returns UserLogin.
     */
    private static Object login(Store s, String login, String password, String imei, String regId, String vcode,
                                Predicate<JsonObject> role) {
        if (login.replace(" ", "").isEmpty() || password.isEmpty()) {
            return loginError("Please enter mobile number and password");
        }
        JsonObject a = accountByLogin(s, login);
        if (a == null) return loginError("This mobile number is not registered");
        if (!Json.s(a, "PASSWORD").equals(password)) return loginError("Invalid password");
        if (!role.test(a)) return loginError("This account is not registered for this login type");
        if (Json.s(a, "STATUS").equals("PENDING")) return loginError("Your account is under verification");
        if (!Json.s(a, "STATUS").equals("ACTIVE")) return loginError("Your account is not active");
        a.addProperty("IMEI", imei);
        a.addProperty("DEVICE_ID", imei);
        PushHandlers.signedIn(s, a, regId);
        a.addProperty("V_CODE", vcode);
        a.addProperty("token", UUID.randomUUID().toString());
        return Json.obj("user_info", profile(s, a));
    }

    /**
     * userLogin: flag "1" signs in stockists, "4" chemists and their staff (H_ID 5); any other
     * flag the accounts whose H_ID it is (e.g. "5" staff, or the sales/delivery roles).
     */
    private static Object userLogin(Req q, Store s) {
        String flag = q.trim("flag");
        if (flag.isEmpty()) return loginError("Please select the login type");
        Predicate<JsonObject> role;
        switch (flag) {
            case "1": role = a -> Json.s(a, "ROLE").equals("STOCKIST"); break;
            case "4": role = a -> Json.s(a, "H_ID").equals("4") || Json.s(a, "H_ID").equals("5"); break;
            default: role = a -> Json.s(a, "H_ID").equals(flag);
        }
        return login(s, q.str("email"), q.str("password"), q.str("imei"), q.str("reg_id"), q.str("vcode"), role);
    }

    private static Object distLogin(Req q, Store s) {
        return login(s, q.str("EMAIL"), q.str("PASSWORD"), q.str("IMEI_NO"), q.str("REG_ID"), q.str("V_CODE"),
                a -> Json.s(a, "ROLE").equals("SUPER_STOCKIST"));
    }

    private static Object superDistLogin(Req q, Store s) {
        return login(s, q.str("EMAIL"), q.str("PASSWORD"), q.str("IMEI"), q.str("REG_ID"), q.str("VERSION"),
                a -> Json.s(a, "ROLE").equals("SUPER_SUPER_STOCKIST"));
    }

    /** Registers a chemist (flag 4, active at once) or a stockist (flag 1, pending verification). */
    static Object ownerRegistration(Req q, Store s) {
        String flag = q.trim("flag");
        String mobile = q.trim("mobileno");
        String email = q.trim("email");
        if (q.trim("shopname").isEmpty() || mobile.isEmpty() || q.str("password").isEmpty()
                || !(flag.equals("1") || flag.equals("4"))) {
            return Json.obj("status", "400", "message", "Please fill all the required details");
        }
        if (accountByLogin(s, mobile) != null || (!email.isEmpty() && accountByLogin(s, email) != null)) {
            return Json.obj("status", "409", "message", "This mobile number or email is already registered");
        }
        boolean stockist = flag.equals("1");
        String orgId = s.nextId("organisations", "ORG_ID");
        String empId = s.nextId("accounts", "EMP_ID");
        String role = stockist ? "STOCKIST" : "CHEMIST";
        s.insert("organisations", Json.obj("ORG_ID", orgId, "ORG_TYPE", role, "SHOP_NAME", q.trim("shopname"),
                "CITY", q.trim("city"), "STATE", q.trim("state"), "POSTAL_CODE", q.trim("pin_no"),
                "LANDMARK", q.trim("landmark"), "P_GSTIN", q.trim("p_gstin"), "DRUG_LICENSE_NO", q.trim("drug_license_no"),
                "DRUG_LIC_NUMBER2", q.trim("druglicnum2"), "FOOD_LIC_NUMBER", q.trim("foodlicnum"), "PAN_NUMBER", q.trim("pan_num"),
                "LANDLINE_NO", q.trim("landlineno"), "UPI_ID", q.trim("upi_id"),
                "CUSTOMER_TYPE", q.trim("Chemist_type").isEmpty() ? "Normal" : q.trim("Chemist_type"),
                "pin_area", stockist ? q.trim("pin_covered") : "", "LATITUDE", q.trim("lat"), "LONGITUDE", q.trim("long"),
                "GST_IMAGE_URL", q.trim("gstImageUrl"), "PAN_IMAGE_URL", q.trim("panImageUrl"),
                "DRUG_LIC_IMAGE_URL", q.trim("drugLicImageUrl"), "MR_ID", q.trim("mr_id"), "VERIFIED", stockist ? "0" : "1"));
        for (String m : q.str("manufacture_id").split(",")) {
            if (!m.trim().isEmpty()) s.insert("org_manufacturers", Json.obj("ORG_ID", orgId, "MANUFCTR_ID", m.trim()));
        }
        String refId = "REF" + empId;
        s.insert("accounts", Json.obj("EMP_ID", empId, "ORG_ID", orgId, "ROLE", role, "H_ID", flag,
                "FST_NAME", q.trim("shopname"), "EMAIL_ID", email, "MOBILE", mobile, "PASSWORD", q.str("password"),
                "STATUS", stockist ? "PENDING" : "ACTIVE", "CONFIG_PROD_STATUS", "NO", "FST_ORD_FLAG", "0",
                "LATLONGFLAG", q.trim("lat").isEmpty() ? "0" : "1", "DEVICE_ID", q.trim("imei"), "REG_ID", q.trim("reg_id"),
                "IMEI", q.trim("imei"), "token", "", "PHOTO", "", "ref_id", refId, "V_CODE", q.trim("vcode"),
                "WELCOME_FLAG", "1", "SCHEME_ACCEPT", "0"));
        return Json.obj("status", "200",
                "message", stockist ? "Registration received, your account is under verification" : "Registered successfully",
                "employee_id", empId, "user_name", q.trim("shopname"), "device_id", q.trim("imei"),
                "v_message", "", "V_OFFER_URL", "", "Referral", refId);
    }

    private static Object manufacturers(Req q, Store s) {
        JsonArray list = new JsonArray();
        for (JsonObject m : s.table("manufacturers")) list.add(Json.pick(m, "MANUFCTR_ID", "COMPANY_NAME"));
        return Json.obj("status", "200", "error", "", "user_info", list);
    }

    /** fileupload.php: stores part "image", replies its URL under uploads/ ("" when no file came). */
    private static Object upload(Req q, Store s) {
        Req.Part p = q.file("image");
        if (p == null || p.data.length == 0) return Json.obj("url", "", "status", "400", "message", "No image received");
        String safe = p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (s.uploads.size() + 1) + "-" + (safe.isEmpty() ? "image.jpg" : safe);
        String type = p.contentType.startsWith("image/") ? p.contentType
                : safe.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        s.uploads.put(name, new Store.Upload(type, p.data));
        return Json.obj("url", q.root + "uploads/" + name, "status", "200", "message", "File uploaded");
    }

    // ---- getOrderList: the chemist's bootstrap, as SQL for the app's own tables ----

    static final String[] PRODUCT_COLS = {"product_id", "product_name", "manufacture_id", "manufacture_name",
            "prod_composition", "prod_desc", "ptr", "pts", "msp", "scheme", "scheme_id", "ptsp", "SCHEME_DESCRIPTION",
            "SCHEME_EXPIRY", "SCHEME_VALUE", "SCHEME_QUANTITY", "prod_type", "product_status", "product_quantity",
            "category", "prod_category_id", "prod_redeem_value", "tax_id", "tax_name", "tax_value", "zip_id", "images"};

    /** One gst_tbl_product_master row (PRODUCT_COLS order) from a priced catalogue record. */
    static String[] productRow(JsonObject p) {
        return new String[] {Json.s(p, "PRODUCT_ID"), Json.s(p, "PROD_NAME"), Json.s(p, "MANUFCTR_ID"),
                Json.s(p, "COMPANY_NAME"), Json.s(p, "PROD_COMPOSITION"), Json.s(p, "PROD_DESC"), Json.s(p, "PTR"),
                Json.s(p, "PTS"), Json.s(p, "MSP"), Json.s(p, "SCHEME"), Json.s(p, "SCHEME_ID"), Json.s(p, "PTSP"),
                Json.s(p, "SCHEME_DESCRIPTION"), Json.s(p, "SCHEME_EXPIRY"), Json.s(p, "SCHEME_VALUE"),
                Json.s(p, "SCHEME_QUANTITY"), Json.s(p, "PROD_TYPE"), Json.s(p, "PRODUCT_STATUS"),
                Json.s(p, "PRODUCT_QUANTITY"), Json.s(p, "CATEGORY"), Json.s(p, "CATEGORY_ID"), Json.s(p, "REDEEM_VALUE"),
                Json.s(p, "TAX_ID"), Json.s(p, "TAX_NAME"), Json.s(p, "TAX_VALUE"), Json.s(p, "ZIP_ID"), Json.s(p, "IMAGES")};
    }

    /** Approved stockist connections of a chemist organisation. */
    static List<JsonObject> connectedStockists(Store s, String chemistOrg) {
        return s.select("connections", c -> Json.s(c, "CHM_ORG_ID").equals(chemistOrg)
                && Json.s(c, "STATUS").equals("APPROVED"));
    }

    /** INSERT for gst_tbl_scheme_offer_images from the scheme images of the given organisations. */
    static String schemeImagesSql(Store s, List<String> orgIds, String schemeAccept, String root) {
        List<String[]> rows = new ArrayList<>();
        for (JsonObject i : s.table("scheme_images")) {
            if (!orgIds.contains(Json.s(i, "ORG_ID"))) continue;
            rows.add(new String[] {Json.s(i, "ID"), absolute(root, Json.s(i, "IMAGE_URL")), absolute(root, Json.s(i, "BIG_URL")),
                    Json.s(i, "PRODUCT_ID"), Json.s(i, "SCHEME_FLAG"), Json.s(i, "REDIRECTION_NEXT_FLAG"),
                    Json.s(i, "REDIRECTION_URL"), schemeAccept});
        }
        return Sql.insert("gst_tbl_scheme_offer_images", new String[] {"scheme_image_id", "offer_scheme_url", "big_url",
                "offer_scheme_productid", "scheme_flag", "redirection_next_flag", "redirection_url", "scheme_acceptance"}, rows);
    }

    /** A stored URL relative to the server ("uploads/x.png") made absolute. */
    static String absolute(String root, String url) {
        return url.isEmpty() || url.contains("://") ? url : root + url;
    }

    private static Object chemistBootstrap(Req q, Store s) {
        JsonObject a = account(s, q.trim("emp_id"));
        if (a == null) return Json.obj("status", "400", "error", "Unknown user");
        String chemOrg = Json.s(a, "ORG_ID");
        JsonObject chem = org(s, chemOrg);
        JsonObject reply = new JsonObject();

        JsonArray book = new JsonArray();
        List<String> stockistOrgs = new ArrayList<>();
        for (JsonObject c : connectedStockists(s, chemOrg)) {
            String stk = Json.s(c, "STK_ORG_ID");
            stockistOrgs.add(stk);
            List<String[]> rows = new ArrayList<>();
            for (JsonObject p : CatalogueHandlers.stockistProducts(s, stk)) {
                if (Json.s(p, "PRODUCT_STATUS").equals("AVAILABLE")) rows.add(productRow(p));
            }
            book.add(Json.obj("h_id", "1", "CUSTOMER_TYPE", Json.s(chem, "CUSTOMER_TYPE"), "UPI_ID", Json.s(org(s, stk), "UPI_ID"),
                    "table_name", "gst_tbl_product_master", "v_insert", Sql.insert("gst_tbl_product_master", PRODUCT_COLS, rows)));
        }
        if (book.size() == 0) {
            // no connected stockist yet: one entry, no products (the app reads the customer type from entry 0)
            book.add(Json.obj("h_id", "1", "CUSTOMER_TYPE", Json.s(chem, "CUSTOMER_TYPE"), "UPI_ID", "",
                    "table_name", "gst_tbl_product_master", "v_insert", null));
        }
        reply.add("stk_book", book);

        List<String[]> offers = new ArrayList<>();
        for (JsonObject o : s.table("offers")) {
            if (!Json.s(o, "STATUS").equals("ACTIVE")) continue;
            offers.add(new String[] {Json.s(o, "OFFER_ID"), Json.s(o, "OFFER_DESCRIPTION"), Json.s(o, "OFFER_AMOUNT"),
                    Json.s(o, "TOTAL_BILL"), Json.s(o, "OFFER_POINTS"), absolute(q.root, Json.s(o, "OFFER_URL")), Json.s(o, "STATUS")});
        }
        reply.add("offer_book", Json.obj("table_name", "gst_tbl_offers", "offer_string", Sql.insert("gst_tbl_offers",
                new String[] {"OFFER_ID", "OFFER_DESCRIPTION", "OFFER_AMOUNT", "TOTAL_BILL", "OFFER_POINTS", "OFFER_URL", "STATUS"}, offers)));

        reply.add("scheme_images", Json.obj("table_name", "gst_tbl_scheme_offer_images",
                "str_images_url", schemeImagesSql(s, stockistOrgs, Json.s(a, "SCHEME_ACCEPT"), q.root)));

        List<String[]> cats = new ArrayList<>();
        for (JsonObject c : s.table("categories")) cats.add(new String[] {Json.s(c, "CATEGORY_ID"), Json.s(c, "CATEGORY_NAME")});
        reply.add("product_category", Json.obj("table_name", "gst_tbl_product_category", "STATUS", "1",
                "product_category_info", Sql.insert("gst_tbl_product_category", new String[] {"category_id", "category_name"}, cats)));

        reply.add("cart", Json.obj("table_name", "tbl_gst_addtocart_product_master", "v_insert", cartSql(s, a, q.root)));

        JsonArray slabs = new JsonArray();
        for (JsonObject r : s.table("scheme_slabs")) slabs.add(Json.pick(r, "RDM_ID", "POINTS", "FLAG"));
        reply.add("scheme_slab", slabs);
        reply.add("WELCOME_FLAG", Json.arr(List.of(Json.obj("WELCOME_FLAG_VALUES",
                Json.s(a, "WELCOME_FLAG").isEmpty() ? "1" : Json.s(a, "WELCOME_FLAG"),
                "OFFER_URL", absolute(q.root, s.setting("welcome_offer_url"))))));
        JsonArray popups = new JsonArray();
        for (JsonObject r : s.table("first_popup_images")) popups.add(r);
        reply.add("FIRST_POPUP_IMGES", popups);
        return reply;
    }

    /** The user's saved cart (table carts: USER_ID, PRODUCT_ID, QTY, SCHEME_ID) as an INSERT. */
    private static String cartSql(Store s, JsonObject a, String root) {
        String user = Json.s(a, "EMP_ID");
        List<String> suppliers = CatalogueHandlers.suppliers(s, Json.s(a, "ORG_ID"));
        List<String[]> rows = new ArrayList<>();
        for (JsonObject c : s.where("carts", "USER_ID", user)) {
            JsonObject p = s.find("products", "PRODUCT_ID", Json.s(c, "PRODUCT_ID"));
            if (p == null) continue;
            JsonObject r = CatalogueHandlers.forBuyer(s, suppliers, p);
            rows.add(new String[] {Json.s(r, "PRODUCT_ID"), Json.s(r, "PROD_NAME"), Json.s(r, "MANUFCTR_ID"),
                    Json.s(r, "COMPANY_NAME"), Json.s(c, "QTY"), user, Json.s(r, "MSP"), Json.s(r, "PTR"), Json.s(r, "PTS"),
                    Json.s(r, "PTSP"), Json.s(r, "SCHEME_VALUE"), Json.s(r, "SCHEME_QUANTITY"), absolute(root, Json.s(r, "IMAGES")),
                    Json.s(r, "SCHEME_DISCOUNT"), Json.s(r, "TAX_NAME"), Json.s(r, "TAX_VALUE"), Json.s(r, "PROD_MIN_QUANTITY"),
                    "", Json.s(r, "MINIMUM_AMOUNT"), Json.s(r, "FREE_PROD_QUANTITY"),
                    Json.s(r, "FREE_PROD_IDS"), Json.s(r, "FREE_PROD_NAMES")});
        }
        return Sql.insert("tbl_gst_addtocart_product_master", new String[] {"addtocart_product_id", "addtocart_product_name",
                "addtocart_manufacture_id", "addtocart_selected_manufacture_name", "addtocart_selected_qty", "addtocart_session_id",
                "addtocart_selected_prd_price", "addtocart_selected_prd_ptr", "addtocart_selected_prd_pts",
                "addtocart_selected_prd_ptsp", "addtocart_selected_prd_scheme_value", "addtocart_selected_prd_scheme_qty",
                "addtocart_selected_prd_images", "addtocart_discount", "addtocart_tax_name", "addtocart_tax_value",
                "addtocart_prod_min_quantity", "addtocart_flag", "minimum_amount", "free_prod_quantity", "free_prod_ids",
                "free_prod_name"}, rows);
    }

    // ---- the hand-posted pages (base A) ----

    /** signup.php: legacy sign-in by email/mobile, password and role (user_pos). */
    private static Object signup(Req q, Store s) {
        String login = q.trim("email");
        String password = q.str("password");
        if (login.isEmpty() || password.isEmpty()) return Json.obj("status", "failed", "message", "Please enter your login details");
        JsonObject a = accountByLogin(s, login);
        if (a == null) return Json.obj("status", "failed", "message", "User not registered");
        if (!Json.s(a, "PASSWORD").equals(password)) return Json.obj("status", "failed", "message", "Invalid password");
        String pos = q.trim("user_pos");
        if (!pos.isEmpty() && !pos.equals(Json.s(a, "H_ID"))) {
            return Json.obj("status", "failed", "message", "This account is not registered for this login type");
        }
        if (!Json.s(a, "STATUS").equals("ACTIVE")) return Json.obj("status", "failed", "message", "Your account is under verification");
        a.addProperty("IMEI", q.trim("imei"));
        a.addProperty("DEVICE_ID", q.trim("imei"));
        PushHandlers.signedIn(s, a, q.trim("reg_id"));
        a.addProperty("token", UUID.randomUUID().toString());
        JsonObject o = org(s, Json.s(a, "ORG_ID"));
        return Json.obj("status", "successfull", "message", "Login successfull",
                "config_prod_status", Json.s(a, "CONFIG_PROD_STATUS"), "fst_name", Json.s(a, "FST_NAME"),
                "username", Json.s(a, "EMAIL_ID"), "mobile", Json.s(a, "MOBILE"), "password", Json.s(a, "PASSWORD"),
                "user_id", Json.s(a, "EMP_ID"), "device_id", Json.s(a, "DEVICE_ID"), "token", Json.s(a, "token"),
                "flag", Json.s(a, "H_ID"), "fst_ord_flag", Json.s(a, "FST_ORD_FLAG"), "landmark", Json.s(o, "LANDMARK"),
                "city", Json.s(o, "CITY"), "state", Json.s(o, "STATE"), "pin", Json.s(o, "POSTAL_CODE"),
                "shop_name", Json.s(o, "SHOP_NAME"), "pin_area", Json.s(o, "pin_area"));
    }

    /** forgot_password.php: flag 1 sends an OTP (the reply's message) for the mobile; flag 2 sets the new password. */
    private static Object forgotPassword(Req q, Store s) {
        String mobile = q.trim("email");
        if (mobile.isEmpty()) return Json.obj("status", "failed", "message", "Please enter your mobile number");
        JsonObject a = null;
        String pos = q.trim("user_pos");
        for (JsonObject c : s.where("accounts", "MOBILE", mobile)) {
            if (a == null || Json.s(c, "H_ID").equals(pos)) a = c;
        }
        if (a == null) return Json.obj("status", "failed", "message", "This mobile number is not registered");
        if (q.trim("flag").equals("2")) {
            String pw = q.str("Newpassword");
            if (pw.isEmpty()) return Json.obj("status", "failed", "message", "Please enter the new password");
            a.addProperty("PASSWORD", pw);
            a.remove("RESET_OTP");
            return Json.obj("status", "success", "message", "The password has been updated");
        }
        String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        a.addProperty("RESET_OTP", otp);
        return Json.obj("status", "success", "message", otp);
    }

    /** uninstall.php: forgets the device of the signed-out account. */
    private static Object uninstall(Req q, Store s) {
        JsonObject a = account(s, q.trim("EMP_ID"));
        if (a == null) return Json.obj("status", "failed", "message", "Unknown user");
        a.addProperty("DEVICE_ID", "");
        a.addProperty("IMEI", "");
        a.addProperty("REG_ID", "");
        a.addProperty("token", "");
        return Json.obj("status", "success", "message", "Logged out");
    }
}
