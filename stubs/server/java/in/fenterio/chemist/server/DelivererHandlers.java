// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// The delivery person's delivery of an invoice (SelectedorderActivity's batch
// numbers, Invoice.Json). Batches are kept per product in the table batches (PRODUCT_ID, BATCH_NUM,
// seed-batches.json); a delivered invoice line keeps DELIVERED_QUANTITY and BATCH_NUM on the
// order_lines of OrderHandlers, and the order is marked delivered there.
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class DelivererHandlers {
    private DelivererHandlers() {}

    static void register(Routes r) {
        r.endPoint("getBatchNumber", DelivererHandlers::batches);
        r.endPoint("setDelivererInvoice", DelivererHandlers::deliver);
    }

    /** getBatchNumber: the stored batch numbers of a product (sku_id). */
    private static Object batches(Req q, Store s) {
        JsonArray list = new JsonArray();
        for (JsonObject b : s.where("batches", "PRODUCT_ID", q.trim("sku_id"))) list.add(Json.s(b, "BATCH_NUM"));
        if (list.size() == 0) return Json.obj("status", "400", "message", "No batch number for this product", "batch_number", list);
        return Json.obj("status", "200", "message", "", "batch_number", list);
    }

    /**
     * setDelivererInvoice: the delivery person (emp_id) delivers his order (order_id); values holds the
     * edits "flag,batch,sku,qty" joined by "$": flag 1 takes qty units of the line off, flag 2 adds qty
     * units of another batch. Each line's delivered quantity must stay within its approved quantity.
     */
    private static Object deliver(Req q, Store s) {
        JsonObject o = OrderHandlers.order(s, q.trim("order_id"));
        if (o == null || !Json.s(o, "DELIVERY_PERSON_ID").equals(q.trim("emp_id"))) return fail("Order not found");
        if (Json.s(o, "DELIVERY_STATUS").equals("DELIVERED")) return fail("Order " + Json.s(o, "ORDER_ID") + " is already delivered");
        Map<String, JsonObject> bySku = new LinkedHashMap<>();
        Map<String, Integer> delivered = new LinkedHashMap<>();
        Map<String, Set<String>> batches = new LinkedHashMap<>();
        for (JsonObject l : OrderHandlers.lines(s, Json.s(o, "ORDER_ID"))) {
            if (OrderHandlers.q(l, "APPROVED_QUANTITY") == 0) continue;
            bySku.put(Json.s(l, "SKU_ID"), l);
            delivered.put(Json.s(l, "SKU_ID"), OrderHandlers.q(l, "APPROVED_QUANTITY"));
            batches.put(Json.s(l, "SKU_ID"), new LinkedHashSet<>());
        }
        if (q.trim("edit").equals("Yes")) {
            for (String v : q.trim("values").split("\\$")) {
                String[] f = v.split(",", -1);
                int n = f.length == 4 ? OrderHandlers.qty(f[3]) : -1;
                if (n < 0 || !bySku.containsKey(f[2].trim())) return fail("Invalid line " + v);
                delivered.put(f[2].trim(), delivered.get(f[2].trim()) + (f[0].trim().equals("1") ? -n : n));
                if (!f[1].trim().isEmpty() && !f[1].trim().equals("null")) batches.get(f[2].trim()).add(f[1].trim());
            }
        }
        for (Map.Entry<String, Integer> d : delivered.entrySet()) {
            JsonObject l = bySku.get(d.getKey());
            if (d.getValue() < 0 || d.getValue() > OrderHandlers.q(l, "APPROVED_QUANTITY")) {
                return fail("Quantity of " + Json.s(l, "PRODUCT_NAME") + " is greater than order quantity");
            }
        }
        JsonArray lines = new JsonArray();
        for (Map.Entry<String, JsonObject> e : bySku.entrySet()) {
            JsonObject l = e.getValue();
            int n = delivered.get(e.getKey());
            l.addProperty("DELIVERED_QUANTITY", String.valueOf(n));
            l.addProperty("BATCH_NUM", String.join(",", batches.get(e.getKey())));
            double[] a = OrderHandlers.amounts(l, n);
            lines.add(Json.obj("ORDL", Json.s(l, "ORDL"), "SKU_ID", e.getKey(), "DELIVERED_QUANTITY", String.valueOf(n),
                    "BATCH_NUM", Json.s(l, "BATCH_NUM"), "PRICE", OrderHandlers.money(a[0]), "TAX_VALUE", OrderHandlers.money(a[2]),
                    "TOTAL_PRICE", OrderHandlers.money(a[3])));
        }
        double[] t = OrderHandlers.approvedTotals(s, Json.s(o, "ORDER_ID"));
        o.addProperty("TOTAL_AMOUNT", OrderHandlers.money(t[4]));
        OrderHandlers.markDelivered(s, o, "seller");
        return Json.obj("status", "200", "message", "Order delivered", "order_id", Json.s(o, "ORDER_ID"),
                "TOTAL_PRICE", OrderHandlers.money(t[2]), "product_data", lines);
    }

    private static JsonObject fail(String message) {
        return Json.obj("status", "400", "message", message);
    }
}
