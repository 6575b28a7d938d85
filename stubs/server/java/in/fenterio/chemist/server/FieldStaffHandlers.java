// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// The older screens' staff, sales and delivery accounts: the staff's and sales person's
// product book (myasynctask's stk_book/chem_book shape), and the registration of a new sales person,
// delivery person or staff member under the owner whose mobile number he gives. A new account waits
// (STATUS PENDING) until the owner accepts it through owna_response.php (ConnectionHandlers); the
// owner is notified (JOIN_REQUEST).
// Staff product requests: table staff_requests (EMP_ID, PRODUCT_ID, QTY, STATUS as the staff book's
// staff_status, e.g. PENDING_IN_STAFF_BOOK).
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class FieldStaffHandlers {
    private FieldStaffHandlers() {}

    static void register(Routes r) {
        r.endPoint("getProductBook", FieldStaffHandlers::productBook);
        r.endPoint("setStaffRegistration", FieldStaffHandlers::registration);
    }

    /**
     * myasynctask's product book (stk_book rows with the reader's H_ID): for a staff member (H_ID 5)
     * the products his chemist can order (available at its connected stockists) and, under chem_book,
     * his own requests; for a sales person (H_ID 2, 32) the catalogue of his stockist, or of the
     * stockists of his city when he works for none. An empty book is one STATUS "0" row.
     */
    private static Object productBook(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("emp_id"));
        String hid = a == null ? "" : Json.s(a, "H_ID");
        if (!(hid.equals("5") || hid.equals("2") || hid.equals("32"))) return Json.obj("status", "400", "message", "Unknown user");
        List<String> sellers = new ArrayList<>();
        if (hid.equals("5")) {
            for (JsonObject c : SignInHandlers.connectedStockists(s, Json.s(a, "ORG_ID"))) sellers.add(Json.s(c, "STK_ORG_ID"));
        } else if (!Json.s(a, "ORG_ID").isEmpty()) {
            sellers.add(Json.s(a, "ORG_ID"));
        } else {
            for (JsonObject o : s.where("organisations", "ORG_TYPE", "STOCKIST")) {
                if (Json.s(o, "CITY").equalsIgnoreCase(Json.s(a, "CITY"))) sellers.add(Json.s(o, "ORG_ID"));
            }
        }
        JsonArray book = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (String seller : sellers) {
            for (JsonObject p : CatalogueHandlers.stockistProducts(s, seller)) {
                if (!Json.s(p, "PRODUCT_STATUS").equals("AVAILABLE") || !seen.add(Json.s(p, "PRODUCT_ID"))) continue;
                book.add(Json.obj("STATUS", "1", "H_ID", hid, "SKU_ID", Json.s(p, "PRODUCT_ID"), "PROD_NAME", Json.s(p, "PROD_NAME"),
                        "MANUFCTR_ID", Json.s(p, "MANUFCTR_ID"), "COMPANY_NAME", Json.s(p, "COMPANY_NAME")));
            }
        }
        if (book.size() == 0) book.add(Json.obj("STATUS", "0", "H_ID", hid));
        JsonArray requests = new JsonArray();
        for (JsonObject r : s.where("staff_requests", "EMP_ID", Json.s(a, "EMP_ID"))) {
            requests.add(Json.obj("STATUS", Json.s(r, "STATUS"), "SKU_ID", Json.s(r, "PRODUCT_ID"), "QUANTITY", Json.s(r, "QTY")));
        }
        return Json.obj("stk_book", book, "chem_book", requests);
    }

    /**
     * flag "2" sales person, "3" delivery person, "32" both (of a stockist whose mobile is mobileno),
     * "5" chemist staff (of a chemist). Answers status RegistrationDone, InvalidRegistration (no such
     * owner) or alreadyReg (the own number is taken).
     */
    private static Object registration(Req q, Store s) {
        String flag = q.trim("flag");
        String own = q.trim("ownmobileno");
        boolean staff = flag.equals("5");
        if (q.trim("name").isEmpty() || own.isEmpty() || q.str("password").isEmpty()
                || !(staff || flag.equals("2") || flag.equals("3") || flag.equals("32"))) {
            return Json.obj("status", "RegistrationNotDone", "message", "Please fill all the required details");
        }
        JsonObject owner = SignInHandlers.accountByLogin(s, q.trim("mobileno"));
        if (owner == null || !Json.s(owner, "ROLE").equals(staff ? "CHEMIST" : "STOCKIST")) {
            return Json.obj("status", "InvalidRegistration", "message", "No owner has been registered with this number");
        }
        if (SignInHandlers.accountByLogin(s, own) != null) {
            return Json.obj("status", "alreadyReg", "message", "This mobile number is already registered");
        }
        String empId = s.nextId("accounts", "EMP_ID");
        s.insert("accounts", Json.obj("EMP_ID", empId, "ORG_ID", Json.s(owner, "ORG_ID"),
                "ROLE", staff ? "CHEMIST_STAFF" : flag.equals("3") ? "DELIVERY_PERSON" : "SALES_PERSON", "H_ID", flag,
                "FST_NAME", q.trim("name"), "EMAIL_ID", "", "MOBILE", own, "PASSWORD", q.str("password"), "STATUS", "PENDING",
                "CONFIG_PROD_STATUS", "NO", "FST_ORD_FLAG", "1", "LATLONGFLAG", "1", "DEVICE_ID", q.trim("imei"),
                "REG_ID", q.trim("reg_id"), "IMEI", q.trim("imei"), "token", "", "PHOTO", "", "ref_id", "",
                "WELCOME_FLAG", "1", "SCHEME_ACCEPT", "0"));
        // the owner's request row (friendrequstadapter), answered through owna_response.php
        NotificationHandlers.add(s, Json.s(owner, "EMP_ID"), "JOIN_REQUEST", "", q.trim("name") + " (" + own + "): Do You Want To Add This "
                + (staff ? "Staff" : "Sales/Delivery") + " Person?", empId);
        return Json.obj("status", "RegistrationDone", "message", "Registered, waiting for the owner's approval", "employee_id", empId);
    }
}
