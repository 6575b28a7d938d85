// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// Handlers for profile edits and other pages (rate.php, userdata.php,
// sendlocation.php).
package in.fenterio.chemist.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ProfileHandlers {
    private ProfileHandlers() {}

    static void register(Routes r) {
        r.page("edit_profile.php", ProfileHandlers::editProfile);
        r.page("covered_pin_area.php", ProfileHandlers::coveredPins);
        r.endPoint("getUserEditProfile", ProfileHandlers::saveCompanies);
        r.endPoint("getManufacturebyid", ProfileHandlers::companiesOfUser);
        r.endPoint("setlatlongdata", ProfileHandlers::saveLocation);
        r.page("rate.php", ProfileHandlers::rate);
        r.page("userdata.php", ProfileHandlers::devices);
        r.page("sendlocation.php", ProfileHandlers::deviceLocations);
    }

    /**
     * edit_profile.php: one field of the profile. Replies the column it was stored in (a mobile
     * number is stored as MOBILE_PHONE) and the stored value.
     */
    private static Object editProfile(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("user_id"));
        String field = q.trim("field_name").toUpperCase();
        String value = field.equals("PASSWORD") ? q.str("field_value") : q.trim("field_value");
        if (a == null) return Json.obj("status", "failed", "message", "Unknown user");
        if (field.isEmpty() || value.isEmpty()) return Json.obj("status", "failed", "message", "Please enter a value");
        JsonObject org = SignInHandlers.org(s, Json.s(a, "ORG_ID"));
        String column;
        switch (field) {
            case "FST_NAME": a.addProperty("FST_NAME", value); column = "FST_NAME"; break;
            case "PASSWORD": a.addProperty("PASSWORD", value); column = "PASSWORD"; break;
            case "EMAIL":
            case "EMAIL_ID":
                JsonObject other = SignInHandlers.accountByLogin(s, value);
                if (other != null && other != a) return Json.obj("status", "failed", "message", "This email is already registered");
                a.addProperty("EMAIL_ID", value);
                column = "EMAIL";
                break;
            case "MOBILE":
            case "MOBILE_PHONE":
                if (!value.matches("\\d{10}")) return Json.obj("status", "failed", "message", "Please enter a valid mobile number");
                JsonObject holder = SignInHandlers.accountByLogin(s, value);
                if (holder != null && holder != a) return Json.obj("status", "failed", "message", "This mobile number is already registered");
                a.addProperty("MOBILE", value);
                column = "MOBILE_PHONE";
                break;
            case "SHOP_NAME": case "UPI_ID": case "LANDMARK": case "CITY": case "STATE": case "POSTAL_CODE":
                org.addProperty(field, value);
                column = field;
                break;
            default:
                return Json.obj("status", "failed", "message", "Unknown field " + field);
        }
        return Json.obj("status", "success", "message", "Updated", "field_name", column, "field_value", value);
    }

    /** covered_pin_area.php: adds (added_pin, csv) or removes (deleted_pin) PIN codes a stockist covers. */
    private static Object coveredPins(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("user_id"));
        if (a == null) return Json.obj("STATUS", "0", "MESSAGE", "Unknown user", "PIN_AREA", "");
        JsonObject org = SignInHandlers.org(s, Json.s(a, "ORG_ID"));
        Set<String> pins = new LinkedHashSet<>();
        for (String p : Json.s(org, "pin_area").split(",")) if (!p.trim().isEmpty()) pins.add(p.trim());
        String message;
        if (q.has("deleted_pin")) {
            String pin = q.trim("deleted_pin");
            if (!pins.remove(pin)) return Json.obj("STATUS", "0", "MESSAGE", "PIN code not covered", "PIN_AREA", String.join(",", pins));
            message = "PIN code removed";
        } else {
            List<String> added = new ArrayList<>();
            for (String p : q.str("added_pin").split(",")) {
                p = p.trim();
                if (p.isEmpty()) continue;
                if (!p.matches("\\d{6}")) return Json.obj("STATUS", "0", "MESSAGE", "Invalid PIN code " + p, "PIN_AREA", String.join(",", pins));
                added.add(p);
            }
            if (added.isEmpty()) return Json.obj("STATUS", "0", "MESSAGE", "Please enter a PIN code", "PIN_AREA", String.join(",", pins));
            pins.addAll(added);
            message = "PIN code added";
        }
        org.addProperty("pin_area", String.join(",", pins));
        return Json.obj("STATUS", "1", "MESSAGE", message, "PIN_AREA", Json.s(org, "pin_area"));
    }

    /** getUserEditProfile: saves the stockist's company list (MANU_ID csv; "" keeps it) and returns the profile. */
    private static Object saveCompanies(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("EMP_ID"));
        if (a == null) return Json.obj("status", "400", "error", "Unknown user");
        String orgId = Json.s(a, "ORG_ID");
        Set<String> ids = CatalogueHandlers.csv(q.str("MANU_ID"));
        ids.removeIf(m -> s.find("manufacturers", "MANUFCTR_ID", m) == null);
        if (!ids.isEmpty()) {
            s.delete("org_manufacturers", r -> Json.s(r, "ORG_ID").equals(orgId));
            for (String m : ids) s.insert("org_manufacturers", Json.obj("ORG_ID", orgId, "MANUFCTR_ID", m));
        }
        Set<String> linked = CatalogueHandlers.orgManufacturers(s, orgId);
        JsonArray list = new JsonArray();
        for (JsonObject m : s.table("manufacturers")) {
            if (!linked.contains(Json.s(m, "MANUFCTR_ID"))) continue;
            list.add(Json.obj("STOCKIEST_ID", Json.s(a, "EMP_ID"), "MANUFACTR_ID", Json.s(m, "MANUFCTR_ID"),
                    "MANUFCTR_ID", Json.s(m, "MANUFCTR_ID"), "COMPANY_NAME", Json.s(m, "COMPANY_NAME"), "selected", true));
        }
        JsonObject org = SignInHandlers.org(s, orgId);
        return Json.obj("status", "200", "error", "", "PROFILE", Json.obj("SHOP_NAME", Json.s(org, "SHOP_NAME"),
                "OWNER_NAME", Json.s(a, "FST_NAME"), "EMAIL", Json.s(a, "EMAIL_ID"), "MOBILE", Json.s(a, "MOBILE"),
                "PASSWORD", Json.s(a, "PASSWORD"), "PIN_AREAS", Json.s(org, "pin_area"), "MANUFACTURE", list));
    }

    /** getManufacturebyid: every company, STATUS "1" for those the user's organisation deals in. */
    private static Object companiesOfUser(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("EMP_ID"));
        if (a == null) return Json.obj("status", "400", "error", "Unknown user");
        Set<String> linked = CatalogueHandlers.orgManufacturers(s, Json.s(a, "ORG_ID"));
        JsonArray list = new JsonArray();
        for (JsonObject m : s.table("manufacturers")) {
            JsonObject c = Json.pick(m, "MANUFCTR_ID", "COMPANY_NAME");
            c.addProperty("STATUS", linked.contains(Json.s(m, "MANUFCTR_ID")) ? "1" : "0");
            list.add(c);
        }
        return Json.obj("status", "200", "error", "", "user_info", list);
    }

    /** setlatlongdata: the shop's location and address. */
    private static Object saveLocation(Req q, Store s) {
        JsonObject a = SignInHandlers.account(s, q.trim("emp_id"));
        if (a == null) return Json.obj("STATUS", "401", "MESSAGE", "Unknown user");
        String lat = q.trim("latitude");
        String lon = q.trim("longitude");
        try {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lon);
            if (la == 0 && lo == 0) return Json.obj("STATUS", "401", "MESSAGE", "Location not found, please try again");
        } catch (NumberFormatException e) {
            return Json.obj("STATUS", "401", "MESSAGE", "Location not found, please try again");
        }
        JsonObject org = SignInHandlers.org(s, Json.s(a, "ORG_ID"));
        org.addProperty("LATITUDE", lat);
        org.addProperty("LONGITUDE", lon);
        if (!q.trim("address").isEmpty()) org.addProperty("LANDMARK", q.trim("address"));
        a.addProperty("LATLONGFLAG", "1");
        return Json.obj("STATUS", "200", "MESSAGE", "Location saved successfully");
    }

    /** rate.php: a user's rating (0-5) of a stockist for an order. */
    private static Object rate(Req q, Store s) {
        if (SignInHandlers.account(s, q.trim("user_id")) == null) return Json.obj("status", "failed", "message", "Unknown user");
        double rate;
        try {
            rate = Double.parseDouble(q.trim("rate"));
        } catch (NumberFormatException e) {
            return Json.obj("status", "failed", "message", "Invalid rating");
        }
        if (rate < 0 || rate > 5) return Json.obj("status", "failed", "message", "Invalid rating");
        s.delete("ratings", r -> Json.s(r, "USER_ID").equals(q.trim("user_id")) && Json.s(r, "ORDER_ID").equals(q.trim("ord_id")));
        s.insert("ratings", Json.obj("ID", s.nextId("ratings", "ID"), "USER_ID", q.trim("user_id"), "STK_ID", q.trim("stk_id"),
                "ORDER_ID", q.trim("ord_id"), "RATE", q.trim("rate")));
        return Json.obj("status", "success", "message", "Thank you for rating");
    }

    /** userdata.php: devices of signed-in accounts. */
    private static Object devices(Req q, Store s) {
        JsonArray list = new JsonArray();
        for (JsonObject a : s.table("accounts")) {
            if (!Json.s(a, "IMEI").isEmpty()) list.add(Json.obj("imei", Json.s(a, "IMEI"), "name", Json.s(a, "FST_NAME")));
        }
        return Json.obj("Android", list);
    }

    /** sendlocation.php: devices of signed-in accounts with their shop's location. */
    private static Object deviceLocations(Req q, Store s) {
        JsonArray list = new JsonArray();
        for (JsonObject a : s.table("accounts")) {
            if (Json.s(a, "IMEI").isEmpty()) continue;
            JsonObject org = SignInHandlers.org(s, Json.s(a, "ORG_ID"));
            list.add(Json.obj("imei", Json.s(a, "IMEI"), "name", Json.s(a, "FST_NAME"),
                    "lon", Json.s(org, "LONGITUDE"), "let", Json.s(org, "LATITUDE")));
        }
        return Json.obj("Track", list);
    }
}
