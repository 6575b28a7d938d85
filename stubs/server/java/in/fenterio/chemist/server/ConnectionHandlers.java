// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for connections and requests, and the stand-in for the place
// autocomplete that Fragments.SuggestedChemistFragment asks (predictions from stored place names).
//
// Links: connections (chemist <-> stockist: ID, STK_ORG_ID, CHM_ORG_ID, STATUS APPROVED/PENDING, CREATED),
// supply_links (stockist -> a higher stockist level: ID, STK_ORG_ID, SP_ORG_ID, STATUS); sales persons,
// delivery persons and chemist staff are accounts of their owner's organisation (ROLE SALES_PERSON,
// DELIVERY_PERSON, CHEMIST_STAFF; STATUS PENDING until the owner accepts them through owna_response.php).
// Requests: table requests (ID, FROM_EMP_ID, TO_EMP_ID, LINK_TABLE, LINK_ID, STATUS PENDING/ACCEPTED/REJECTED,
// NOTI_ID, MESSAGE, CREATED); each shows as a notification of the other side (TYPE FRIEND_REQUEST).
// Prime upgrades: prime_requests (ID, CHM_ORG_ID, EMP_ID, STATUS, CREATED). Invites: sms_invites.
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class ConnectionHandlers {
    private ConnectionHandlers() {}

    static void register(Routes r) {
        r.endPoint("stockiestLogin", ConnectionHandlers::connectionsOf);
        r.endPoint("getChemistByCity", ConnectionHandlers::chemistsIn);
        r.endPoint("getStkListFromDist", ConnectionHandlers::stockistsOfDistributor);
        r.page("sendpush.php", ConnectionHandlers::sendPush);
        r.page("owna_response.php", ConnectionHandlers::ownerResponse);
        r.endPoint("setPrimeRequest", ConnectionHandlers::primeRequest);
        r.endPoint("sendSms", ConnectionHandlers::sendSms);
        // .../maps/api/place/autocomplete/json under the server root
        r.page("json", ConnectionHandlers::placeAutocomplete);
    }

    // ---- organisation levels ----

    /** 0 chemist, 1 stockist, 2 super stockist, 3 super-super stockist, -1 other. */
    static int level(Store s, String orgId) {
        switch (Json.s(SignInHandlers.org(s, orgId), "ORG_TYPE")) {
            case "CHEMIST": return 0;
            case "STOCKIST": return 1;
            case "SUPER_STOCKIST": return 2;
            case "SUPER_SUPER_STOCKIST": return 3;
            default: return -1;
        }
    }

    /** The stored link between two organisations ({table, row}), or null. */
    static Object[] link(Store s, String orgA, String orgB) {
        int la = level(s, orgA), lb = level(s, orgB);
        if (la < 0 || lb < 0 || la == lb) return null;
        String low = la < lb ? orgA : orgB, high = la < lb ? orgB : orgA;
        if (Math.min(la, lb) == 0) {
            for (JsonObject c : s.table("connections")) {
                if (Json.s(c, "CHM_ORG_ID").equals(low) && Json.s(c, "STK_ORG_ID").equals(high)) return new Object[] {"connections", c};
            }
        } else {
            for (JsonObject c : s.table("supply_links")) {
                if (Json.s(c, "STK_ORG_ID").equals(low) && Json.s(c, "SP_ORG_ID").equals(high)) return new Object[] {"supply_links", c};
            }
        }
        return null;
    }

    /** Creates a PENDING link between two organisations of different levels; null when they cannot be linked. */
    private static Object[] newLink(Store s, String orgA, String orgB) {
        int la = level(s, orgA), lb = level(s, orgB);
        if (la < 0 || lb < 0 || la == lb) return null;
        String low = la < lb ? orgA : orgB, high = la < lb ? orgB : orgA;
        if (Math.min(la, lb) == 0) {
            return new Object[] {"connections", s.insert("connections", Json.obj("ID", s.nextId("connections", "ID"),
                    "STK_ORG_ID", high, "CHM_ORG_ID", low, "STATUS", "PENDING", "CREATED", OrderHandlers.now()))};
        }
        return new Object[] {"supply_links", s.insert("supply_links", Json.obj("ID", s.nextId("supply_links", "ID"),
                "STK_ORG_ID", low, "SP_ORG_ID", high, "STATUS", "PENDING", "CREATED", OrderHandlers.now()))};
    }

    // ---- stockiestLogin: the user's connected, requested and suggested partners and people ----

    private static JsonObject orgEntry(Store s, String orgId, String conStatus, String linkId, String viewerHid) {
        JsonObject o = SignInHandlers.org(s, orgId);
        JsonObject a = OrderHandlers.mainAccount(s, orgId);
        JsonObject e = entry(a == null ? new JsonObject() : a, conStatus, linkId, viewerHid);
        e.addProperty("ORG_ID", orgId);
        e.addProperty("FST_NAME", Json.s(o, "SHOP_NAME"));
        e.addProperty("NAME", a == null ? "" : Json.s(a, "FST_NAME"));
        e.addProperty("MOBILE_ALT", Json.s(o, "LANDLINE_NO").isEmpty() ? "null" : Json.s(o, "LANDLINE_NO"));
        e.addProperty("GSTN_NUMBER", Json.s(o, "P_GSTIN"));
        e.addProperty("DRUG_LICENE_NO", Json.s(o, "DRUG_LICENSE_NO"));
        e.addProperty("CITY", Json.s(o, "CITY"));
        e.addProperty("STATE", Json.s(o, "STATE"));
        e.addProperty("ADDRESS", OrderHandlers.address(s, orgId));
        e.addProperty("CUSTOMER_TYPE", Json.s(o, "CUSTOMER_TYPE"));
        return e;
    }

    /** A person (staff, sales or delivery) of the viewer's organisation. */
    private static JsonObject entry(JsonObject a, String conStatus, String linkId, String viewerHid) {
        return Json.obj("EMPLOYEE_ID", Json.s(a, "EMP_ID"), "ORG_ID", Json.s(a, "ORG_ID"), "FST_NAME", Json.s(a, "FST_NAME"),
                "NAME", Json.s(a, "FST_NAME"), "EMAIL", Json.s(a, "EMAIL_ID"), "MOBILE", Json.s(a, "MOBILE"), "MOBILE_ALT", "null",
                "GSTN_NUMBER", "", "DRUG_LICENE_NO", "", "CITY", Json.s(a, "CITY"), "STATE", Json.s(a, "STATE"), "ADDRESS", "",
                "IMEI", Json.s(a, "IMEI"), "STATUS", Json.s(a, "STATUS"), "CON_STATUS", conStatus, "ID", linkId,
                "SESSION_H_ID", viewerHid, "H_ID", Json.s(a, "H_ID"), "CUSTOMER_TYPE", "");
    }

    /** Whether the organisation is near the other: same city, or its PIN code in the other's covered PINs. */
    private static boolean near(JsonObject org, JsonObject other) {
        if (!Json.s(org, "CITY").isEmpty() && Json.s(org, "CITY").equalsIgnoreCase(Json.s(other, "CITY"))) return true;
        return CatalogueHandlers.csv(Json.s(other, "pin_area")).contains(Json.s(org, "POSTAL_CODE"))
                || CatalogueHandlers.csv(Json.s(org, "pin_area")).contains(Json.s(other, "POSTAL_CODE"));
    }

    private static Object connectionsOf(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("emp_id"));
        if (a == null) return Json.obj("status", "400", "error", "Unknown user");
        String org = Json.s(a, "ORG_ID");
        String hid = Json.s(a, "H_ID");
        int lv = level(s, org);
        JsonObject me = SignInHandlers.org(s, org);
        JsonArray list = new JsonArray();
        Set<String> linked = new LinkedHashSet<>();
        // partners by stored link: a chemist's stockists, a stockist's chemists and the levels next to it
        for (JsonObject c : s.table("connections")) {
            String other = lv == 0 ? (Json.s(c, "CHM_ORG_ID").equals(org) ? Json.s(c, "STK_ORG_ID") : null)
                    : (Json.s(c, "STK_ORG_ID").equals(org) ? Json.s(c, "CHM_ORG_ID") : null);
            if (other == null || !linked.add(other)) continue;
            list.add(orgEntry(s, other, Json.s(c, "STATUS").equals("APPROVED") ? "CONNECTED" : "PENDING", Json.s(c, "ID"), hid));
        }
        for (JsonObject c : s.table("supply_links")) {
            String other = Json.s(c, "STK_ORG_ID").equals(org) ? Json.s(c, "SP_ORG_ID")
                    : Json.s(c, "SP_ORG_ID").equals(org) ? Json.s(c, "STK_ORG_ID") : null;
            if (other == null || !linked.add(other)) continue;
            list.add(orgEntry(s, other, Json.s(c, "STATUS").equals("APPROVED") ? "CONNECTED" : "PENDING", Json.s(c, "ID"), hid));
        }
        // suggestions: chemists near a stockist, stockists near a chemist, not linked yet
        if (lv == 0 || lv == 1) {
            for (JsonObject o : s.table("organisations")) {
                String id = Json.s(o, "ORG_ID");
                if (linked.contains(id) || id.equals(org) || level(s, id) != (lv == 0 ? 1 : 0) || !near(o, me)) continue;
                JsonObject main = OrderHandlers.mainAccount(s, id);
                if (main == null || !Json.s(main, "STATUS").equals("ACTIVE")) continue;
                list.add(orgEntry(s, id, "SUGGESTED", "", hid));
            }
        }
        // the organisation's own people: staff, sales and delivery persons
        for (JsonObject p : s.where("accounts", "ORG_ID", org)) {
            String role = Json.s(p, "ROLE");
            if (p == a || !(role.equals("CHEMIST_STAFF") || role.equals("SALES_PERSON") || role.equals("DELIVERY_PERSON"))) continue;
            if (Json.s(p, "STATUS").equals("REJECTED")) continue;
            list.add(entry(p, Json.s(p, "STATUS").equals("ACTIVE") ? "CONNECTED" : "PENDING", Json.s(p, "EMP_ID"), hid));
        }
        return Json.obj("status", "200", "error", "", "chemistinfo", list);
    }

    /** getChemistByCity (SuggestedChemistFragment's search): the chemists of a city, as the user's partners or suggestions. */
    private static Object chemistsIn(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("emp_id"));
        if (a == null) return Json.obj("status", "400", "error", "Unknown user");
        String org = Json.s(a, "ORG_ID");
        String city = q.trim("city");
        JsonArray list = new JsonArray();
        for (JsonObject o : s.table("organisations")) {
            String id = Json.s(o, "ORG_ID");
            if (id.equals(org) || level(s, id) != 0 || !Json.s(o, "CITY").equalsIgnoreCase(city)) continue;
            JsonObject main = OrderHandlers.mainAccount(s, id);
            if (main == null || !Json.s(main, "STATUS").equals("ACTIVE")) continue;
            Object[] l = link(s, org, id);
            JsonObject c = l == null ? null : (JsonObject) l[1];
            list.add(orgEntry(s, id, c == null ? "SUGGESTED" : Json.s(c, "STATUS").equals("APPROVED") ? "CONNECTED" : "PENDING",
                    c == null ? "" : Json.s(c, "ID"), Json.s(a, "H_ID")));
        }
        if (list.size() == 0) return Json.obj("status", "400", "error", "No chemist found in " + city, "chemistinfo", list);
        return Json.obj("status", "200", "error", "", "chemistinfo", list);
    }

    /** Stockists that buy from a super stockist (SP_ORG_ID, an org id or its user id). */
    private static Object stockistsOfDistributor(Req q, Store s) {
        String sp = CatalogueHandlers.orgOfOrg(s, q.trim("SP_ORG_ID"));
        if (sp == null) return Json.obj("status", "400", "error", "Unknown distributor");
        JsonArray data = new JsonArray();
        for (JsonObject c : s.where("supply_links", "SP_ORG_ID", sp)) {
            if (!Json.s(c, "STATUS").equals("APPROVED")) continue;
            String stk = Json.s(c, "STK_ORG_ID");
            JsonObject o = SignInHandlers.org(s, stk);
            JsonObject a = OrderHandlers.mainAccount(s, stk);
            if (a == null) a = new JsonObject();
            data.add(Json.obj("STOCKIEST_ID", Json.s(a, "EMP_ID"), "STOCKIEST_ORG_ID", stk, "FST_NAME", Json.s(o, "SHOP_NAME"),
                    "NAME", Json.s(a, "FST_NAME"), "EMAIL", Json.s(a, "EMAIL_ID"), "MOBILE", Json.s(a, "MOBILE"),
                    "GST_NUMBER", Json.s(o, "P_GSTIN"), "DRUG_LICENE_NO", Json.s(o, "DRUG_LICENSE_NO"), "CITY", Json.s(o, "CITY"),
                    "STATE", Json.s(o, "STATE"), "ADDRESS", OrderHandlers.address(s, stk), "IMEI", Json.s(a, "IMEI"),
                    "DISTRIBUTOR_ORG_ID", sp));
        }
        if (data.size() == 0) return Json.obj("status", "400", "error", "No stockist connected yet", "data", data);
        return Json.obj("status", "200", "error", "", "data", data);
    }

    // ---- sendpush.php: send a request, answer it, delete a notification, or a plain message ----

    private static JsonObject push(String status, String msg, String check, String flag) {
        return Json.obj("status", status, "msg", msg, "checkstatus", check, "flag", flag);
    }

    private static JsonObject accountByDevice(Store s, String imei) {
        if (imei.isEmpty()) return null;
        for (JsonObject a : s.table("accounts")) {
            if (Json.s(a, "IMEI").equals(imei) || Json.s(a, "DEVICE_ID").equals(imei)) return a;
        }
        return null;
    }

    private static Object sendPush(Req q, Store s) {
        List<String> accepts = q.all("accept");
        String accept = accepts.isEmpty() ? "" : accepts.get(accepts.size() - 1).trim();
        if (accept.equals("delete")) {
            String id = q.trim("noti_id");
            int n = s.delete("notifications", r -> Json.s(r, "ID").equals(id));
            return n == 0 ? push("failed", "Notification not found", "", "2") : push("success", "Notification deleted", "delete", "2");
        }
        if (accept.equals("yes") || accept.equals("no")) return answer(q, s, accept.equals("yes"));
        if (q.trim("flag").equals("1") || accept.equals("1")) return request(q, s);
        // a plain message to the user of a device
        JsonObject to = accountByDevice(s, q.trim("sendtoimei"));
        if (to == null) return push("failed", "Unknown user", "", "");
        JsonObject from = accountByDevice(s, q.trim("fromtoimei"));
        NotificationHandlers.add(s, Json.s(to, "EMP_ID"), "MESSAGE", "", q.str("message"), from == null ? "" : Json.s(from, "EMP_ID"));
        return push("success", "Message sent", "", "");
    }

    /** employee_id_from asks employee_id_to (or the user of device sendtoimei) to connect. */
    private static Object request(Req q, Store s) {
        JsonObject from = SignInHandlers.account(s, q.trim("employee_id_from"));
        if (from == null) from = accountByDevice(s, q.trim("fromtoimei"));
        JsonObject to = SignInHandlers.account(s, q.trim("employee_id_to"));
        if (to == null) to = accountByDevice(s, q.trim("sendtoimei"));
        if (from == null || to == null) return push("failed", "Unknown user", "", "1");
        String fromOrg = Json.s(from, "ORG_ID"), toOrg = Json.s(to, "ORG_ID");
        Object[] l = link(s, fromOrg, toOrg);
        if (l != null && Json.s((JsonObject) l[1], "STATUS").equals("APPROVED")) return push("already connected", "Already connected", "", "1");
        String fromId = Json.s(from, "EMP_ID"), toId = Json.s(to, "EMP_ID");
        if (l != null) {
            for (JsonObject r : s.where("requests", "LINK_ID", Json.s((JsonObject) l[1], "ID"))) {
                if (Json.s(r, "LINK_TABLE").equals(l[0]) && Json.s(r, "STATUS").equals("PENDING")) {
                    return push("already sent", "Request already sent", "", "1");
                }
            }
        } else {
            l = newLink(s, fromOrg, toOrg);
            if (l == null) return push("failed", "These users cannot be connected", "", "1");
        }
        String message = q.str("message").isEmpty() ? "Friend Request Sent By " + OrderHandlers.shopName(s, fromOrg) : q.str("message");
        String requestId = s.nextId("requests", "ID");
        String noti = NotificationHandlers.add(s, toId, "FRIEND_REQUEST", "", message, fromId);
        s.find("notifications", "ID", noti).addProperty("REQUEST_ID", requestId);
        s.insert("requests", Json.obj("ID", requestId, "FROM_EMP_ID", fromId, "TO_EMP_ID", toId, "LINK_TABLE", l[0],
                "LINK_ID", Json.s((JsonObject) l[1], "ID"), "STATUS", "PENDING", "NOTI_ID", noti, "MESSAGE", message,
                "CREATED", OrderHandlers.now()));
        return push("success", "Request sent", "", "1");
    }

    /**
     * The receiver answers: the request is found by noti_id, else by employee_id_to (the sender) and
     * employee_id_from (the receiver), else by the sender's device (sendtoimei). Accepting approves the
     * stored link, rejecting removes the pending one; the sender gets a notification.
     */
    private static Object answer(Req q, Store s, boolean yes) {
        JsonObject req = null;
        String noti = q.trim("noti_id");
        if (!noti.isEmpty()) req = pendingRequest(s, r -> Json.s(r, "NOTI_ID").equals(noti));
        String sender = q.trim("employee_id_to"), receiver = q.trim("employee_id_from");
        if (req == null && !sender.isEmpty()) {
            req = pendingRequest(s, r -> Json.s(r, "FROM_EMP_ID").equals(sender)
                    && (receiver.isEmpty() || Json.s(r, "TO_EMP_ID").equals(receiver)));
        }
        if (req == null) {
            JsonObject dev = accountByDevice(s, q.trim("sendtoimei"));
            if (dev != null) req = pendingRequest(s, r -> Json.s(r, "FROM_EMP_ID").equals(Json.s(dev, "EMP_ID")));
        }
        if (req == null) {
            boolean unknown = (!sender.isEmpty() && SignInHandlers.account(s, sender) == null)
                    || (sender.isEmpty() && !q.trim("sendtoimei").isEmpty() && accountByDevice(s, q.trim("sendtoimei")) == null);
            return push("failed", unknown ? "Unknown user" : "No pending request", "", "2");
        }
        String table = Json.s(req, "LINK_TABLE");
        String linkId = Json.s(req, "LINK_ID");
        if (yes) {
            JsonObject l = s.find(table, "ID", linkId);
            if (l != null) l.addProperty("STATUS", "APPROVED");
        } else {
            s.delete(table, r -> Json.s(r, "ID").equals(linkId) && Json.s(r, "STATUS").equals("PENDING"));
        }
        req.addProperty("STATUS", yes ? "ACCEPTED" : "REJECTED");
        String reqNoti = Json.s(req, "NOTI_ID");
        s.delete("notifications", r -> Json.s(r, "ID").equals(reqNoti));
        String to = Json.s(req, "TO_EMP_ID");
        JsonObject toAcc = SignInHandlers.account(s, to);
        String name = toAcc == null ? "" : OrderHandlers.shopName(s, Json.s(toAcc, "ORG_ID"));
        String message = q.str("message").isEmpty()
                ? "Friend request " + (yes ? "accepted" : "rejected") + " by :" + name : q.str("message");
        NotificationHandlers.add(s, Json.s(req, "FROM_EMP_ID"), yes ? "FRIEND_ACCEPTED" : "FRIEND_REJECTED", "", message, to);
        return push("success", message, yes ? "accept" : "reject", "2");
    }

    private static JsonObject pendingRequest(Store s, java.util.function.Predicate<JsonObject> test) {
        JsonObject found = null;
        for (JsonObject r : s.table("requests")) {
            if (Json.s(r, "STATUS").equals("PENDING") && test.test(r)) found = r;
        }
        return found;
    }

    /**
     * owna_response.php: the owner's answer to a staff, sales or delivery person who registered under
     * the owner. The caller sends the decision under "owna" and the owner's mobile under "sd_mobile_no";
     * the person is found by o_mobile_no (else device imei).
     */
    private static Object ownerResponse(Req q, Store s) {
        String decision = q.trim("owna").toLowerCase(Locale.ROOT);
        if (!decision.equals("yes") && !decision.equals("no")) return push("failed", "No decision sent", "", q.trim("flag"));
        JsonObject person = SignInHandlers.accountByLogin(s, q.trim("o_mobile_no"));
        if (person == null) person = accountByDevice(s, q.trim("imei"));
        if (person == null) return push("failed", "Unknown user", "", q.trim("flag"));
        JsonObject owner = SignInHandlers.accountByLogin(s, q.trim("sd_mobile_no"));
        String org = owner != null ? Json.s(owner, "ORG_ID") : Json.s(person, "ORG_ID");
        if (owner == null) owner = OrderHandlers.mainAccount(s, org);
        if (!Json.s(person, "STATUS").equals("PENDING") || !Json.s(person, "ORG_ID").equals(org)) {
            return push("failed", "No pending request from this person", "", q.trim("flag"));
        }
        boolean yes = decision.equals("yes");
        person.addProperty("STATUS", yes ? "ACTIVE" : "REJECTED");
        String noti = q.trim("noti_id");
        if (!noti.isEmpty()) s.delete("notifications", r -> Json.s(r, "ID").equals(noti));
        String message = (yes ? "Registered For This Application Under Owner " : "Your request was declined by ") + OrderHandlers.shopName(s, org);
        NotificationHandlers.add(s, Json.s(person, "EMP_ID"), yes ? "JOIN_ACCEPTED" : "JOIN_REJECTED", "", message,
                owner == null ? "" : Json.s(owner, "EMP_ID"));
        return push("success", message, yes ? "accept" : "reject", q.trim("flag"));
    }

    // ---- prime upgrade ----

    /**
     * status APPROVED (or REJECTED): a connected stockist (emp_id) answers the upgrade request of chemist
     * org chm_id; any other status: the chemist (chm_id or emp_id) asks its connected stockists.
     */
    private static Object primeRequest(Req q, Store s) {
        String status = q.trim("status").toUpperCase(Locale.ROOT);
        if (status.equals("APPROVED") || status.equals("REJECTED")) {
            JsonObject stk = SignInHandlers.account(s, q.trim("emp_id"));
            String chem = CatalogueHandlers.orgOfOrg(s, q.trim("chm_id"));
            if (stk == null || chem == null || level(s, chem) != 0) return Json.obj("status", "400", "MESSAGE", "Unknown user");
            Object[] l = link(s, Json.s(stk, "ORG_ID"), chem);
            if (l == null || !Json.s((JsonObject) l[1], "STATUS").equals("APPROVED")) {
                return Json.obj("status", "400", "MESSAGE", "This chemist is not connected to you");
            }
            boolean yes = status.equals("APPROVED");
            if (yes) SignInHandlers.org(s, chem).addProperty("CUSTOMER_TYPE", "PRIME");
            for (JsonObject r : s.where("prime_requests", "CHM_ORG_ID", chem)) {
                if (Json.s(r, "STATUS").equals("PENDING")) r.addProperty("STATUS", status);
            }
            JsonObject main = OrderHandlers.mainAccount(s, chem);
            String message = "Prime membership " + (yes ? "approved" : "declined") + " by " + OrderHandlers.shopName(s, Json.s(stk, "ORG_ID"));
            if (main != null) NotificationHandlers.add(s, Json.s(main, "EMP_ID"), "PRIME_" + status, "", message, Json.s(stk, "EMP_ID"));
            return Json.obj("status", "200", "MESSAGE", message);
        }
        String chem = CatalogueHandlers.orgOfUser(s, q.trim("chm_id"));
        if (chem == null || level(s, chem) != 0) chem = CatalogueHandlers.orgOfUser(s, q.trim("emp_id"));
        if (chem == null || level(s, chem) != 0) return Json.obj("status", "400", "MESSAGE", "Unknown user");
        if ("PRIME".equals(Json.s(SignInHandlers.org(s, chem), "CUSTOMER_TYPE"))) {
            return Json.obj("status", "400", "MESSAGE", "You are already a prime member");
        }
        List<JsonObject> stockists = SignInHandlers.connectedStockists(s, chem);
        if (stockists.isEmpty()) return Json.obj("status", "400", "MESSAGE", "Connect to a stockist first");
        String c = chem;
        if (s.select("prime_requests", r -> Json.s(r, "CHM_ORG_ID").equals(c) && Json.s(r, "STATUS").equals("PENDING")).isEmpty()) {
            JsonObject main = OrderHandlers.mainAccount(s, chem);
            s.insert("prime_requests", Json.obj("ID", s.nextId("prime_requests", "ID"), "CHM_ORG_ID", chem,
                    "EMP_ID", main == null ? "" : Json.s(main, "EMP_ID"), "STATUS", "PENDING", "CREATED", OrderHandlers.now()));
            for (JsonObject st : stockists) {
                JsonObject sa = OrderHandlers.mainAccount(s, Json.s(st, "STK_ORG_ID"));
                if (sa != null) {
                    NotificationHandlers.add(s, Json.s(sa, "EMP_ID"), "PRIME_REQUEST", "",
                            OrderHandlers.shopName(s, chem) + " wants to upgrade to prime", main == null ? "" : Json.s(main, "EMP_ID"));
                }
            }
        }
        return Json.obj("status", "200", "MESSAGE", "Prime request sent to your stockists");
    }

    // ---- invite SMS ----

    private static Object sendSms(Req q, Store s) {
        String org = CatalogueHandlers.orgOfOrg(s, q.trim("emp_id"));
        if (org == null) return Json.obj("status", "400", "message", "Unknown user");
        int n = 0;
        for (String m : q.str("mobile_no").split(",")) {
            String digits = m.replaceAll("[^0-9]", "");
            if (digits.length() > 10) digits = digits.substring(digits.length() - 10);
            if (digits.length() != 10) continue;
            s.insert("sms_invites", Json.obj("ID", s.nextId("sms_invites", "ID"), "ORG_ID", org, "MOBILE", digits,
                    "TYPE", q.trim("type"), "NAME", q.trim("name"), "SHOP_NAME", q.trim("shopname"),
                    "MESSAGE", q.trim("name") + " of " + q.trim("shopname") + " invites you to join as " + q.trim("type"),
                    "CREATED", OrderHandlers.now()));
            n++;
        }
        if (n == 0) return Json.obj("status", "400", "message", "No valid mobile number");
        return Json.obj("status", "200", "message", n + " invite(s) sent");
    }

    // ---- place autocomplete (GET .../place/autocomplete/json?input=...&key=...) ----

    /** Predictions from stored place names: landmarks, cities and PIN codes of the organisations. */
    private static Object placeAutocomplete(Req q, Store s) {
        // This stub never reads the key parameter, so it answers with or without a key, unlike the
        // Google Places Autocomplete service, which answers REQUEST_DENIED when the key is missing
        // or invalid.
        String input = q.trim("input").toLowerCase(Locale.ROOT);
        Set<String> places = new LinkedHashSet<>();
        // Predictions come only from the city, state and landmark text of stored organisations,
        // with ", India" appended, rather than from Google's place data.
        for (JsonObject o : s.table("organisations")) {
            String city = Json.s(o, "CITY"), state = Json.s(o, "STATE");
            if (city.isEmpty()) continue;
            String tail = city + (state.isEmpty() ? "" : ", " + state) + ", India";
            places.add(tail);
            if (!Json.s(o, "LANDMARK").isEmpty()) places.add(Json.s(o, "LANDMARK") + ", " + tail);
        }
        JsonArray predictions = new JsonArray();
        for (String p : places) {
            // An empty input yields ZERO_RESULTS here, whereas the Google service answers
            // INVALID_REQUEST when the input parameter is missing; a non-empty input matches any
            // stored place containing it as a case-insensitive substring, with no ranking.
            if (!input.isEmpty() && p.toLowerCase(Locale.ROOT).contains(input)) predictions.add(Json.obj("description", p));
        }
        // Each prediction carries only a description, without the place_id, matched_substrings,
        // terms and other fields that the Google service returns for each prediction.
        return Json.obj("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }
}
