// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// The chemist's ordering end_points that the older screens call: the item-wise discount of a
// chemist's products for patients (product_discounts: ORG_ID, PRODUCT_ID, DISCOUNT), the chemist's
// postponed orders, the stockists that can take over postponed lines or supply chosen products, and
// the staff's product requests to the owner's order book (staff_requests: ID, ORG_ID, STAFF_EMP_ID,
// PRODUCT_ID, QTY, CREATED; open until the owner orders that product).
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ChemistOrderingHandlers {
    private ChemistOrderingHandlers() {}

    static void register(Routes r) {
        r.endPoint("setProductwisedisDis", ChemistOrderingHandlers::setProductDiscounts);
        r.endPoint("getChemPostponedOrder", ChemistOrderingHandlers::postponedOrders);
        r.endPoint("getTransferStockist", ChemistOrderingHandlers::transferStockists);
        r.endPoint("getStockistByProduct", ChemistOrderingHandlers::transferStockists);
        r.endPoint("setStaffProductRequest", ChemistOrderingHandlers::staffRequest);
        r.endPoint("getStaffOrderBook", ChemistOrderingHandlers::staffOrderBook);
    }

    /** setProductwisedisDis (emp_id = org, row_id "PRODUCT_ID|DISCOUNT,..."): sets each product's discount. */
    private static Object setProductDiscounts(Req q, Store s) {
        String org = CatalogueHandlers.orgOfOrg(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "message", "Unknown user");
        int n = 0;
        for (String row : q.str("row_id").split(",")) {
            String[] f = row.split("\\|");
            double d = f.length < 2 ? -1 : OrderHandlers.num(f[1].trim());
            if (f.length < 2 || s.find("products", "PRODUCT_ID", f[0].trim()) == null || d < 0 || d > 100) {
                return Json.obj("status", "400", "message", "Invalid product or discount: " + row.trim());
            }
            String pid = f[0].trim();
            s.delete("product_discounts", r -> Json.s(r, "ORG_ID").equals(org) && Json.s(r, "PRODUCT_ID").equals(pid));
            s.insert("product_discounts", Json.obj("ORG_ID", org, "PRODUCT_ID", pid, "DISCOUNT", f[1].trim()));
            n++;
        }
        return Json.obj("status", "200", "message", "Discount of " + n + " product(s) updated");
    }

    /** getChemPostponedOrder (emp_id): the buyer's orders with postponed lines, grouped by stockist. */
    private static Object postponedOrders(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "error", "Unknown user");
        JsonArray groups = new JsonArray();
        for (JsonObject o : s.where("orders", "BUYER_ORG_ID", org)) {
            if (OrderHandlers.lines(s, Json.s(o, "ORDER_ID")).stream().noneMatch(l -> OrderHandlers.num(Json.s(l, "POSTPONED_QUANTITY")) > 0)) continue;
            String seller = Json.s(o, "SELLER_ORG_ID");
            JsonObject g = null;
            for (int i = 0; i < groups.size(); i++) {
                if (Json.s(groups.get(i).getAsJsonObject(), "ORG_ID").equals(seller)) g = groups.get(i).getAsJsonObject();
            }
            if (g == null) {
                g = Json.obj("ORG_ID", seller, "SHOP_NAME", OrderHandlers.shopName(s, seller), "orders", new JsonArray());
                groups.add(g);
            }
            g.getAsJsonArray("orders").add(Json.obj("ORDER_ID", Json.s(o, "ORDER_ID"), "ORDER_DATE", Json.s(o, "ORDER_DATE")));
        }
        return Json.obj("status", "200", "error", "", "postponed_orders", groups);
    }

    /**
     * getTransferStockist (emp_id, stk_emp_id = the order whose lines move, product "[sku|qty, ...]"): the
     * buyer's other connected stockists that deal in those products, each with the lines priced for it.
     * getStockistByProduct (no stk_emp_id): all the buyer's connected stockists that deal in them.
     */
    private static Object transferStockists(Req q, Store s) {
        JsonObject o = q.trim("stk_emp_id").isEmpty() ? Json.obj("BUYER_ORG_ID", CatalogueHandlers.orgOfUser(s, q.trim("emp_id")))
                : OrderHandlers.ownOrder(s, q.trim("stk_emp_id"), q.trim("emp_id"));
        if (o == null || Json.s(o, "BUYER_ORG_ID").isEmpty()) return Json.obj("status", "400", "error_message", "Order not found");
        String buyer = Json.s(o, "BUYER_ORG_ID");
        String items = q.str("product").replaceAll("[\\[\\] ]", "");
        JsonArray list = new JsonArray();
        for (JsonObject c : SignInHandlers.connectedStockists(s, buyer)) {
            String stk = Json.s(c, "STK_ORG_ID");
            if (stk.equals(Json.s(o, "SELLER_ORG_ID"))) continue;
            JsonObject priced = (JsonObject) OrderHandlers.summary(s, buyer, stk, items);
            if (!Json.s(priced, "status").equals("200")) continue;
            JsonArray lines = priced.getAsJsonArray("PRODUCT_DETAILS");
            list.add(Json.obj("EMPLOYEE_ID", stk, "ORG_ID", stk, "FST_NAME", OrderHandlers.shopName(s, stk), "CON_STATUS", "APPROVED",
                    "PROD_AVA_COUNT", lines.size() + "/" + items.split(",").length, "stockistlist", lines));
        }
        if (list.size() == 0) return Json.obj("status", "400", "error_message", "Available stockists do not have these products");
        return Json.obj("status", "200", "error_message", "", "searchstkbyproduct", list);
    }

    /** setStaffProductRequest (emp_id = a chemist's staff, product "[id|qty, ...]"): requests for the owner. */
    private static Object staffRequest(Req q, Store s) {
        JsonObject staff = SignInHandlers.account(s, q.trim("emp_id"));
        if (staff == null || !Json.s(staff, "H_ID").equals("5")) return Json.obj("status", "400", "message", "Unknown staff member");
        String items = q.str("product").replaceAll("[\\[\\] ]", "");
        for (String item : items.split(",")) {
            String[] f = item.split("\\|");
            if (f.length < 2 || s.find("products", "PRODUCT_ID", f[0]) == null || OrderHandlers.qty(f[1]) <= 0) {
                return Json.obj("status", "400", "message", "Invalid product or quantity: " + item);
            }
        }
        for (String item : items.split(",")) {
            String[] f = item.split("\\|");
            s.insert("staff_requests", Json.obj("ID", s.nextId("staff_requests", "ID"), "ORG_ID", Json.s(staff, "ORG_ID"),
                    "EMP_ID", Json.s(staff, "EMP_ID"), "PRODUCT_ID", f[0], "QTY", f[1], "STATUS", "PENDING_IN_STAFF_BOOK", "CREATED", OrderHandlers.now()));
        }
        return Json.obj("status", "200", "message", "Your request has been sent to the owner");
    }

    /** getStaffOrderBook (emp_id = the owner): the staff's requests of products not ordered since. */
    private static Object staffOrderBook(Req q, Store s) {
        String org = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "message", "Unknown user");
        JsonArray book = new JsonArray();
        for (JsonObject r : s.where("staff_requests", "ORG_ID", org)) {
            boolean ordered = s.where("orders", "BUYER_ORG_ID", org).stream().anyMatch(o -> Json.s(o, "ORDER_DATE").compareTo(Json.s(r, "CREATED")) >= 0
                    && OrderHandlers.lines(s, Json.s(o, "ORDER_ID")).stream().anyMatch(l -> Json.s(l, "SKU_ID").equals(Json.s(r, "PRODUCT_ID"))));
            if (ordered) continue;
            JsonObject p = CatalogueHandlers.masterRecord(s, s.find("products", "PRODUCT_ID", Json.s(r, "PRODUCT_ID")));
            book.add(Json.obj("PRODUCT_ID", Json.s(p, "PRODUCT_ID"), "PROD_NAME", Json.s(p, "PROD_NAME"), "MANUFCTR_ID", Json.s(p, "MANUFCTR_ID"),
                    "COMPANY_NAME", Json.s(p, "COMPANY_NAME"), "QTY", Json.s(r, "QTY")));
        }
        return Json.obj("status", "200", "message", "", "staff_book", book);
    }
}
