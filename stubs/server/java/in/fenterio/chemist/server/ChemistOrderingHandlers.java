// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// The chemist's ordering end_points that the older screens call: the item-wise discount of a
// chemist's products for patients (product_discounts: ORG_ID, PRODUCT_ID, DISCOUNT), the chemist's
// postponed orders and the stockists that can take over postponed lines.
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ChemistOrderingHandlers {
    private ChemistOrderingHandlers() {}

    static void register(Routes r) {
        r.endPoint("setProductwisedisDis", ChemistOrderingHandlers::setProductDiscounts);
        r.endPoint("getChemPostponedOrder", ChemistOrderingHandlers::postponedOrders);
        r.endPoint("getTransferStockist", ChemistOrderingHandlers::transferStockists);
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
     */
    private static Object transferStockists(Req q, Store s) {
        JsonObject o = OrderHandlers.ownOrder(s, q.trim("stk_emp_id"), q.trim("emp_id"));
        if (o == null) return Json.obj("status", "400", "error_message", "Order not found");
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
}
