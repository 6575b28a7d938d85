// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for payments and outstanding amounts, computed from the orders of
// OrderHandlers: an invoiced order (approved lines, SALES_INVOICE_NO set) owes its TOTAL_AMOUNT less
// its PAID_AMOUNT; PAID when nothing is left, PARTIAL_PAID when something was paid, else PENDING.
// Recorded payments: table payments (OrderHandlers, PatientHandlers, offline payments and money added here). Reminders: payment_reminders
// (ID, FROM_EMP_ID, SELLER_ORG_ID, BUYER_ORG_ID, ORDER_IDS, AMOUNT, STATUS, CREATED) plus a notification
// to the buyer.
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps seven endpoint names onto Routes in register; each handler reads or writes rows of the
 * Store, using invoiced, balance and payStatus to decide which orders count and what they still
 * owe. An offline payment from an account in the buyer's organisation goes to report, which files
 * a payment_reports row and a seller notification without changing PAID_AMOUNT; from anyone else
 * it raises PAID_AMOUNT, resets PAYMENT_STATUS and adds a payments row. The detail, outstanding
 * and reminder handlers add up balances per order or per counterparty, and a reminder also
 * notifies the buyer's main account when one exists.
 */
final class PaymentHandlers {
    private PaymentHandlers() {}

    static void register(Routes r) {
        r.endPoint("getPaymentDetail", PaymentHandlers::paymentDetail);
        r.endPoint("getOutstandingPayment", PaymentHandlers::outstanding);
        r.endPoint("outstandingNotification", PaymentHandlers::reminder);
        r.endPoint("getPaymentOrderDetail", PaymentHandlers::orderDetail);
        r.endPoint("addMoney", PaymentHandlers::addMoney);
        r.endPoint("setOfflinePayment", PaymentHandlers::offlinePayment);
        r.endPoint("getPaymentRecipients", PaymentHandlers::recipients);
    }

    /**
     * setOfflinePayment (Outstanding_pay, field data): {sales_inv_no, ord_id, chem_org_id, payment_params
     * "mode,amount,…", payment_flag, to_id}: a cash, cheque, online or credit-note payment of an invoice.
     */
    private static Object offlinePayment(Req q, Store s) {
        JsonObject d;
        try {
            d = com.google.gson.JsonParser.parseString(q.str("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.obj("status", "400", "message", "Invalid payment data");
        }
        JsonObject o = s.find("orders", "SALES_INVOICE_NO", Json.s(d, "sales_inv_no"));
        if (o == null) o = OrderHandlers.order(s, Json.s(d, "ord_id"));
        if (o == null || !invoiced(o)) return Json.obj("status", "400", "message", "Invoice not found");
        String[] params = Json.s(d, "payment_params").split(",");
        double amount = params.length > 1 ? OrderHandlers.num(params[1]) : 0;
        if (amount <= 0) return Json.obj("status", "400", "message", "Please enter a valid amount");
        if (amount > balance(o) + 0.005) return Json.obj("status", "400", "message", "Amount is more than the outstanding " + OrderHandlers.money(balance(o)));
        JsonObject from = SignInHandlers.account(s, q.trim("emp_id"));
        if (from != null && Json.s(from, "ORG_ID").equals(Json.s(o, "BUYER_ORG_ID"))) return report(s, o, from, d, amount);
        o.addProperty("PAID_AMOUNT", OrderHandlers.money(OrderHandlers.num(Json.s(o, "PAID_AMOUNT")) + amount));
        o.addProperty("PAYMENT_STATUS", payStatus(o));
        s.insert("payments", Json.obj("PAYMENT_ID", s.nextId("payments", "PAYMENT_ID"), "ORDER_ID", Json.s(o, "ORDER_ID"),
                "EMP_ID", Json.s(d, "to_id"), "ORG_ID", Json.s(o, "BUYER_ORG_ID"), "SELLER_ORG_ID", Json.s(o, "SELLER_ORG_ID"),
                "PAY_MODE", params[0], "UPI_ID", "", "TRANSACTION_ID", "", "BANK_REF_NUM", String.join(",", java.util.Arrays.copyOfRange(params, 2, params.length)),
                "AMOUNT", OrderHandlers.money(amount), "STATUS", "success", "PAYMENT_DATE", OrderHandlers.now(), "KIND", "OFFLINE"));
        return Json.obj("status", "200", "message", "Payment of " + OrderHandlers.money(amount) + " recorded");
    }

    /**
     * The buyer's own report of a payment (a chemist paid the seller's delivery or sales person,
     * to_id): held in payment_reports (ID, ORDER_ID, FROM_ID, TO_ID, PAYMENT_PARAMS, AMOUNT, CREATED)
     * until the seller confirms or cancels it (setPaymentConfirmation), and notified to the seller.
     */
    private static Object report(Store s, JsonObject o, JsonObject from, JsonObject d, double amount) {
        JsonObject to = SignInHandlers.account(s, Json.s(d, "to_id"));
        if (to == null || !Json.s(to, "ORG_ID").equals(Json.s(o, "SELLER_ORG_ID"))) return Json.obj("status", "400", "message", "Select Recipient");
        String id = Json.s(o, "ORDER_ID"), money = OrderHandlers.money(amount);
        JsonObject seller = OrderHandlers.mainAccount(s, Json.s(o, "SELLER_ORG_ID"));
        s.insert("payment_reports", Json.obj("ID", s.nextId("payment_reports", "ID"), "ORDER_ID", id, "FROM_ID", Json.s(from, "EMP_ID"),
                "TO_ID", Json.s(to, "EMP_ID"), "PAYMENT_PARAMS", Json.s(d, "payment_params"), "AMOUNT", money, "CREATED", OrderHandlers.now()));
        s.insert("notifications", Json.obj("ID", s.nextId("notifications", "ID"), "USER_ID", seller == null ? "" : Json.s(seller, "EMP_ID"),
                "ORG_ID", Json.s(o, "SELLER_ORG_ID"), "TYPE", "PAYMENT_REPORTED", "ORDER_ID", id, "AMOUNT", money,
                "MESSAGE", "Rs. " + money + " paid to " + Json.s(to, "FST_NAME") + " for order " + id, "CREATED", OrderHandlers.now(),
                "FROM_ID", Json.s(from, "EMP_ID")));
        return Json.obj("status", "200", "message", "Payment of Rs. " + money + " sent for confirmation", "PAYMENT_STATUS", "AWAITING_CONFIRMATION");
    }

    /** getPaymentRecipients (Ordersummaryordetails) org_id: the organisation's active delivery and sales persons. */
    private static Object recipients(Req q, Store s) {
        JsonArray list = new JsonArray();
        for (JsonObject a : s.where("accounts", "ORG_ID", q.trim("org_id"))) {
            String role = Json.s(a, "ROLE");
            if (!Json.s(a, "STATUS").equals("ACTIVE") || !(role.equals("DELIVERY_PERSON") || role.equals("SALES_PERSON"))) continue;
            list.add(Json.obj("EMP_ID", Json.s(a, "EMP_ID"), "NAME", Json.s(a, "FST_NAME"),
                    "DESIGNATION", role.equals("SALES_PERSON") ? "Sales Person" : "Delivery Person", "MOBILE_NO", Json.s(a, "MOBILE")));
        }
        return Json.obj("status", "200", "message", "", "recipients", list);
    }

    /** addMoney (AddMoneyActivity): money the user adds to its wallet, with the payment's mode and reference. */
    private static Object addMoney(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("emp_id"));
        if (a == null) return Json.obj("status", "400", "error", "Unknown user");
        double amount = OrderHandlers.num(q.trim("total_amount"));
        if (amount <= 0) return Json.obj("status", "400", "error", "Please enter a valid amount");
        String id = s.nextId("payments", "PAYMENT_ID");
        s.insert("payments", Json.obj("PAYMENT_ID", id, "ORDER_ID", "", "EMP_ID", Json.s(a, "EMP_ID"), "ORG_ID", Json.s(a, "ORG_ID"),
                "SELLER_ORG_ID", "", "PAY_MODE", q.trim("pay_mode"), "UPI_ID", "", "TRANSACTION_ID", q.trim("transaction_id"),
                "BANK_REF_NUM", q.trim("bank_ref_num"), "BANK_CODE", q.trim("bank_code"), "CHEQUE_DATE", q.trim("cheque_date"),
                "AMOUNT", OrderHandlers.money(amount), "STATUS", "success", "PAYMENT_DATE", OrderHandlers.now(), "KIND", "ADD_MONEY"));
        return Json.obj("status", "200", "error", "", "WALLET", Json.obj("PAYMENT_ID", id, "STATUS", "success", "TABLE_NAME", "payments",
                "MESSASGE", "Rs. " + OrderHandlers.money(amount) + " added to your wallet"));
    }

    static boolean invoiced(JsonObject o) {
        return !Json.s(o, "SALES_INVOICE_NO").isEmpty() && OrderHandlers.num(Json.s(o, "TOTAL_AMOUNT")) > 0;
    }

    static double balance(JsonObject o) {
        return Math.max(0, OrderHandlers.num(Json.s(o, "TOTAL_AMOUNT")) - OrderHandlers.num(Json.s(o, "PAID_AMOUNT")));
    }

    static String payStatus(JsonObject o) {
        if (balance(o) < 0.005) return "PAID";
        return OrderHandlers.num(Json.s(o, "PAID_AMOUNT")) > 0 ? "PARTIAL_PAID" : "PENDING";
    }

    /** Invoiced orders of an organisation as buyer (h_id "1") or as seller (any other h_id). */
    private static List<JsonObject> orders(Store s, String org, boolean asBuyer) {
        return s.select("orders", o -> invoiced(o) && Json.s(o, asBuyer ? "BUYER_ORG_ID" : "SELLER_ORG_ID").equals(org));
    }

    private static String counterparty(JsonObject o, boolean asBuyer) {
        return Json.s(o, asBuyer ? "SELLER_ORG_ID" : "BUYER_ORG_ID");
    }

    private static String sessionId(Store s, String org) {
        JsonObject a = OrderHandlers.mainAccount(s, org);
        return a == null ? "" : Json.s(a, "EMP_ID");
    }

    /** getPaymentDetail: totals paid and still owed, and the recorded payments. */
    private static Object paymentDetail(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("emp_id"));
        if (a == null) return Json.obj("status", "400", "error", "Unknown user");
        String org = Json.s(a, "ORG_ID");
        boolean asBuyer = q.trim("h_id").equals("1");
        double paid = 0, pending = 0;
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject o : orders(s, org, asBuyer)) {
            paid += Math.min(OrderHandlers.num(Json.s(o, "PAID_AMOUNT")), OrderHandlers.num(Json.s(o, "TOTAL_AMOUNT")));
            pending += balance(o);
            byId.put(Json.s(o, "ORDER_ID"), o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : s.table("payments")) {
            JsonObject o = byId.get(Json.s(p, "ORDER_ID"));
            if (o == null) continue;
            list.add(Json.obj("STATUS", Json.s(p, "STATUS"), "ORDER_ID", Json.s(p, "ORDER_ID"), "TABLE_NAME", "payments",
                    "PAYMENT_ID", Json.s(p, "PAYMENT_ID"), "TOTAL_AMOUNT", Json.s(p, "AMOUNT"),
                    "BALANCE_AMOUNT", OrderHandlers.money(balance(o)), "TRANSACTION_ID", Json.s(p, "TRANSACTION_ID"),
                    "PAYMENT_DATE", Json.s(p, "PAYMENT_DATE")));
        }
        // no withdrawals are recorded by this server
        return Json.obj("status", "200", "error", "", "USER_BALANCE", Json.obj("TABLE_NAME", "orders",
                "CREDITED_AMOUNT", OrderHandlers.money(paid), "PENDING_AMOUNT", OrderHandlers.money(pending), "WITHDRAW_AMOUNT", "0.00"),
                "PAYMENT_DETAIL", list);
    }

    /**
     * getOutstandingPayment: status PENDING / PAID / PARTIAL_PAID; h_id "1" = what the user owes its
     * suppliers, else what its buyers owe it. org_id "" lists the counterparties, else that one's orders.
     */
    private static Object outstanding(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("emp_id"));
        if (a == null) return Json.obj("STATUS", "400", "ERROR", "Unknown user");
        String org = Json.s(a, "ORG_ID");
        String status = q.trim("status").toUpperCase();
        boolean asBuyer = q.trim("h_id").equals("1");
        String other = q.trim("org_id").isEmpty() ? "" : CatalogueHandlers.orgOfOrg(s, q.trim("org_id"));
        if (other == null) return Json.obj("STATUS", "400", "ERROR", "Unknown organisation");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders(s, org, asBuyer)) {
            if (payStatus(o).equals(status) && (other.isEmpty() || counterparty(o, asBuyer).equals(other))) list.add(o);
        }
        if (other.isEmpty()) {
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (JsonObject o : list) {
                double[] t = sums.computeIfAbsent(counterparty(o, asBuyer), k -> new double[2]);
                t[0] += OrderHandlers.num(Json.s(o, "TOTAL_AMOUNT"));
                t[1] += balance(o);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, double[]> e : sums.entrySet()) {
                JsonObject co = SignInHandlers.org(s, e.getKey());
                out.add(Json.obj("NAME", Json.s(co, "SHOP_NAME"), "TABLE_NAME", "orders", "SESSION_ID", sessionId(s, e.getKey()),
                        "STATUS", status, "ORG_ID", e.getKey(), "UPI_ID", Json.s(co, "UPI_ID"),
                        "TOTAL_AMOUNT", OrderHandlers.money(e.getValue()[0]), "BALANCE_AMOUNT", OrderHandlers.money(e.getValue()[1])));
            }
            return Json.obj("STATUS", "200", "ERROR", "", "PAYMENT_DETAILS", out);
        }
        JsonObject co = SignInHandlers.org(s, other);
        JsonArray out = new JsonArray();
        double total = 0, bal = 0;
        for (JsonObject o : list) {
            JsonObject pay = null;
            for (JsonObject p : s.where("payments", "ORDER_ID", Json.s(o, "ORDER_ID"))) pay = p;
            total += OrderHandlers.num(Json.s(o, "TOTAL_AMOUNT"));
            bal += balance(o);
            out.add(Json.obj("NAME", Json.s(co, "SHOP_NAME"), "TABLE_NAME", "orders", "SESSION_ID", sessionId(s, other),
                    "STATUS", status, "CREDIT_BALANCE_AMOUNT", OrderHandlers.money(balance(o)),
                    "TRANSACTION_ID", pay == null ? Json.s(o, "TRANSACTION_ID") : Json.s(pay, "TRANSACTION_ID"),
                    "PAYMENT_ID", pay == null ? "" : Json.s(pay, "PAYMENT_ID"), "ORDER_ID", Json.s(o, "ORDER_ID"), "ORG_ID", other,
                    "DATE", Json.s(o, "ORDER_DATE"), "UPI_ID", Json.s(co, "UPI_ID"), "TOTAL_AMOUNT", Json.s(o, "TOTAL_AMOUNT"),
                    "SALES_INVOICE_NO", Json.s(o, "SALES_INVOICE_NO")));
        }
        return Json.obj("STATUS", "200", "ERROR", "", "PAYMENT_DETAILS", out, "PAYMENT_INFO", Json.obj("NAME", Json.s(co, "SHOP_NAME"),
                "TABLE_NAME", "orders", "SESSION_ID", sessionId(s, other), "STATUS", status, "ORG_ID", other, "UPI_ID", Json.s(co, "UPI_ID"),
                "FINAL_TOTAL_AMOUNT", OrderHandlers.money(total), "FINAL_BALANCE_AMOUNT", OrderHandlers.money(bal)));
    }

    /**
     * getPaymentOrderDetail (PaymentOrdersDetailActivity): the approved lines of one order and its bill;
     * lov LOV_104 = the buyer (chemist) looks, else the seller; ORG_ID / SESSION_ID name the other side.
     */
    private static Object orderDetail(Req q, Store s) {
        JsonObject o = OrderHandlers.order(s, q.trim("order_id"));
        if (o == null) return Json.obj("status", "400", "error", "Order not found");
        boolean buyer = q.trim("lov").equals("LOV_104");
        String other = counterparty(o, buyer);
        JsonObject co = SignInHandlers.org(s, other);
        JsonArray list = new JsonArray();
        for (JsonObject l : OrderHandlers.lines(s, Json.s(o, "ORDER_ID"))) {
            int n = OrderHandlers.q(l, "APPROVED_QUANTITY");
            if (n <= 0) continue;
            double[] m = OrderHandlers.amounts(l, n);
            list.add(Json.obj("ORDER_ID", Json.s(o, "ORDER_ID"), "SKU_ID", Json.s(l, "SKU_ID"), "PROD_NAME", Json.s(l, "PRODUCT_NAME"),
                    "QUANTITY", String.valueOf(n), "SESSION_ID", sessionId(s, other), "ORG_ID", other, "UPI_ID", Json.s(co, "UPI_ID"),
                    "UNIT_PRICE", Json.s(l, "RATE"), "PRICE", OrderHandlers.money(m[0]), "TOTAL_BALANCE", OrderHandlers.money(balance(o)),
                    "ADDRESS", OrderHandlers.address(s, other), "TAX_NAME", Json.s(l, "TAX_NAME"), "TAX_PERC", Json.s(l, "TAX_PERC"),
                    "TAX_VALUE", OrderHandlers.money(m[2]), "TOTAL_TAX_PRICE", OrderHandlers.money(m[3]), "TOTAL_PRICE", OrderHandlers.money(m[3])));
        }
        if (list.size() == 0) return Json.obj("status", "400", "error", "No approved lines in this order");
        return Json.obj("status", "200", "error", "", "total_final_price", Json.s(o, "TOTAL_AMOUNT"), "order_detail", list);
    }

    /** outstandingNotification: a seller reminds a buyer (chm_id) of its pending or partly paid orders. */
    private static Object reminder(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("emp_id"));
        if (a == null) return Json.obj("status", "400", "message", "Unknown user");
        String buyer = CatalogueHandlers.orgOfOrg(s, q.trim("chm_id"));
        if (buyer == null) return Json.obj("status", "400", "message", "Unknown customer");
        String seller = Json.s(a, "ORG_ID");
        String want = q.trim("status").equals("partialpaid_list") ? "PARTIAL_PAID" : "PENDING";
        String orderId = q.trim("order_id");
        List<String> ids = new ArrayList<>();
        double due = 0;
        for (JsonObject o : orders(s, seller, false)) {
            if (!Json.s(o, "BUYER_ORG_ID").equals(buyer) || !payStatus(o).equals(want)) continue;
            if (!orderId.isEmpty() && !Json.s(o, "ORDER_ID").equals(orderId)) continue;
            ids.add(Json.s(o, "ORDER_ID"));
            due += balance(o);
        }
        if (ids.isEmpty()) return Json.obj("status", "400", "message", "No outstanding amount for this customer");
        String message = "Payment reminder from " + OrderHandlers.shopName(s, seller) + ": Rs. " + OrderHandlers.money(due)
                + " due for order(s) " + String.join(", ", ids);
        s.insert("payment_reminders", Json.obj("ID", s.nextId("payment_reminders", "ID"), "FROM_EMP_ID", Json.s(a, "EMP_ID"),
                "SELLER_ORG_ID", seller, "BUYER_ORG_ID", buyer, "ORDER_IDS", String.join(",", ids), "AMOUNT", OrderHandlers.money(due),
                "STATUS", want, "CREATED", OrderHandlers.now()));
        JsonObject main = OrderHandlers.mainAccount(s, buyer);
        if (main != null) NotificationHandlers.add(s, Json.s(main, "EMP_ID"), "PAYMENT_REMINDER", ids.get(0), message, Json.s(a, "EMP_ID"));
        return Json.obj("status", "200", "message", "Reminder sent to " + OrderHandlers.shopName(s, buyer));
    }
}
