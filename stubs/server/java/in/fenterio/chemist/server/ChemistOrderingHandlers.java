// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// The chemist's ordering end_points that the older screens call: the item-wise discount of a
// chemist's products for patients (product_discounts: ORG_ID, PRODUCT_ID, DISCOUNT).
package in.fenterio.chemist.server;

import com.google.gson.JsonObject;

final class ChemistOrderingHandlers {
    private ChemistOrderingHandlers() {}

    static void register(Routes r) {
        r.endPoint("setProductwisedisDis", ChemistOrderingHandlers::setProductDiscounts);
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
}
