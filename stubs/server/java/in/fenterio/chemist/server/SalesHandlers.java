// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for the sales person's older screens (the sync layer's Sendrequest): an order he books
// for a chemist (stored by OrderHandlers as that chemist's order at his stockist), the delivery
// person he assigns to an order of his stockist, a chemist looked up by drug licence, and a new
// chemist he registers (connected to his stockist at once). His product book is FieldStaffHandlers'.
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;

final class SalesHandlers {
    private SalesHandlers() {}

    static void register(Routes r) {
        r.endPoint("setSalesOrder", SalesHandlers::bookOrder);
        r.endPoint("setOrderDeliveryPerson", SalesHandlers::assign);
        r.endPoint("getChemistByDrugNo", SalesHandlers::chemistByDrugNo);
        r.endPoint("setSalesChemist", SalesHandlers::newChemist);
    }

    /**
     * setSalesOrder: emp_id (the sales person) and OrderbookJson {contact_id (the chemist's EMP_ID),
     * product "[PRODUCT_ID|QTY, …]", Delivery_date, order_priority}: placed as the chemist's order at
     * the sales person's stockist.
     */
    private static Object bookOrder(Req q, Store s) {
        JsonObject sales = SignInHandlers.account(s, q.trim("emp_id"));
        JsonObject book;
        try {
            book = JsonParser.parseString(q.str("OrderbookJson")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.obj("status", "400", "MESSAGE", "", "error", "No order sent");
        }
        if (sales == null || SignInHandlers.account(s, Json.s(book, "contact_id")) == null) {
            return Json.obj("status", "400", "MESSAGE", "", "error", "Unknown sales person or chemist");
        }
        Req order = new Req(q.method, q.path, q.root);
        order.fields.put("emp_id", List.of(Json.s(book, "contact_id")));
        order.fields.put("org_id", List.of(Json.s(sales, "ORG_ID")));
        order.fields.put("product", List.of(Json.s(book, "product").replaceAll("[\\[\\]]", "")));
        order.fields.put("delivery_date", List.of(Json.s(book, "Delivery_date")));
        order.fields.put("order_priority", List.of(Json.s(book, "order_priority")));
        JsonObject placed = (JsonObject) OrderHandlers.placeOrder(order, s, false);
        JsonObject o = OrderHandlers.order(s, Json.s(placed, "ORDER_ID"));
        if (o != null) o.addProperty("BOOKED_BY", Json.s(sales, "EMP_ID"));
        return placed;
    }

    /** setOrderDeliveryPerson: emp_id (a party of the order), order_id, deliverer_id (a delivery person of the seller). */
    private static Object assign(Req q, Store s) {
        JsonObject o = OrderHandlers.ownOrder(s, q.trim("order_id"), q.trim("emp_id"));
        if (o == null) return Json.obj("status", "400", "message", "Order not found");
        JsonObject d = SignInHandlers.account(s, q.trim("deliverer_id"));
        if (d == null || !Json.s(d, "ROLE").equals("DELIVERY_PERSON") || !Json.s(d, "ORG_ID").equals(Json.s(o, "SELLER_ORG_ID"))) {
            return Json.obj("status", "400", "message", "Not a delivery person of this stockist");
        }
        String id = Json.s(o, "ORDER_ID");
        o.addProperty("DELIVERY_PERSON_ID", Json.s(d, "EMP_ID"));
        for (JsonObject l : OrderHandlers.lines(s, id)) {
            if (OrderHandlers.q(l, "POSTPONED_QUANTITY") > 0) l.addProperty("POSTPONE_DELIVERY_PERSON_ID", Json.s(d, "EMP_ID"));
        }
        OrderHandlers.notifyPerson(s, Json.s(d, "EMP_ID"), id, "Order " + id + " assigned to you for delivery");
        return Json.obj("status", "200", "message", "Order " + id + " assigned to " + Json.s(d, "FST_NAME"));
    }

    /** getChemistByDrugNo: details {drug_no}; registered "yes" with the chemist's CONTACT_ID (his main account), or "no". */
    private static Object chemistByDrugNo(Req q, Store s) {
        String drugNo;
        try {
            drugNo = Json.s(JsonParser.parseString(q.str("details")).getAsJsonObject(), "drug_no").trim();
        } catch (RuntimeException e) {
            return Json.obj("status", "400", "message", "No drug licence number sent");
        }
        for (JsonObject o : s.where("organisations", "ORG_TYPE", "CHEMIST")) {
            JsonObject main = OrderHandlers.mainAccount(s, Json.s(o, "ORG_ID"));
            if (!drugNo.isEmpty() && Json.s(o, "DRUG_LICENSE_NO").equalsIgnoreCase(drugNo) && main != null) {
                return Json.obj("status", "200", "registered", "yes", "CONTACT_ID", Json.s(main, "EMP_ID"));
            }
        }
        return Json.obj("status", "200", "registered", "no");
    }

    /**
     * setSalesChemist: emp_id (the sales person) and details {name, shopname, mailid, mobileno, street,
     * Area, city, pin, state, drug_no}: the chemist is registered (ownerRegistration, his mobile as the
     * first password) and connected to the sales person's stockist; answers his CONTACT_ID.
     */
    private static Object newChemist(Req q, Store s) {
        JsonObject sales = SignInHandlers.account(s, q.trim("emp_id"));
        JsonObject d;
        try {
            d = JsonParser.parseString(q.str("details")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.obj("status", "400", "message", "No chemist sent");
        }
        if (sales == null || Json.s(sales, "ORG_ID").isEmpty()) return Json.obj("status", "400", "message", "Unknown sales person");
        Req reg = new Req(q.method, q.path, q.root);
        String[][] fields = {{"flag", "4"}, {"shopname", Json.s(d, "shopname")}, {"mobileno", Json.s(d, "mobileno")},
                {"email", Json.s(d, "mailid")}, {"password", Json.s(d, "mobileno")}, {"city", Json.s(d, "city")},
                {"state", Json.s(d, "state")}, {"pin_no", Json.s(d, "pin")}, {"landmark", Json.s(d, "street") + ", " + Json.s(d, "Area")},
                {"drug_license_no", Json.s(d, "drug_no")}};
        for (String[] f : fields) reg.fields.put(f[0], List.of(f[1]));
        JsonObject done = (JsonObject) SignInHandlers.ownerRegistration(reg, s);
        if (!Json.s(done, "status").equals("200")) return done;
        JsonObject chemist = SignInHandlers.account(s, Json.s(done, "employee_id"));
        chemist.addProperty("FST_NAME", Json.s(d, "name"));
        s.insert("connections", Json.obj("ID", s.nextId("connections", "ID"), "STK_ORG_ID", Json.s(sales, "ORG_ID"),
                "CHM_ORG_ID", Json.s(chemist, "ORG_ID"), "STATUS", "APPROVED", "CREATED", OrderHandlers.now()));
        return Json.obj("status", "200", "message", "Chemist registered", "CONTACT_ID", Json.s(chemist, "EMP_ID"));
    }
}
