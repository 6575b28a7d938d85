/*
 * Holds app-wide static HashMap fields, one for each kind of screen data. One screen can write a
 * map and a later screen can read the same instance without passing it through an Intent. Most
 * fields are exposed only by a getter that returns the live map, so callers put and read keys on
 * it directly. A few have setters, which swap in the caller's map instead. No method here copies
 * or clears a map, so entries stay for the life of the process until a caller removes them.
 */
package in.fenterio.chemist.utils;

import java.util.HashMap;

/**
 * Static maps that hand order, delivery and tracker data from one screen to the next. Each map
 * is keyed by a field name; the values are whatever the writer stored (lists, maps or strings).
 */
public class HashUtils {

    /**
     * Each field starts with an empty map, so a getter returns null only if a setter was given
     * null.
     */
    private static HashMap<String, Object> screenMainHash = new HashMap<String, Object>();
    private static HashMap<String, Object> screenChemist_ApproveSelectedtochemist = new HashMap<String, Object>();
    private static HashMap<String, Object> screenChemist_ApproveSelectedtohim = new HashMap<String, Object>();
    private static HashMap<String, Object> screenChemist_PostponeSelectedtochemist = new HashMap<String, Object>();
    private static HashMap<String, Object> screenChemistuserforstk = new HashMap<String, Object>();
    private static HashMap<String, Object> screenStockist_ApproveSelectedtochemist = new HashMap<String, Object>();
    private static HashMap<String, Object> screenStockist_Deliverypersdata = new HashMap<String, Object>();
    private static HashMap<String, Object> screenStockist_Deliverypersproducts = new HashMap<String, Object>();
    private static HashMap<String, Object> screenStockistgetOrderData = new HashMap<String, Object>();
    private static HashMap<String, Object> screenStockistgetPostponeData = new HashMap<String, Object>();
    private static HashMap<String, Object> screenStockistgetdeliveryOrderData = new HashMap<String, Object>();
    private static HashMap<String, Object> screenStockistgetpendingOrderData = new HashMap<String, Object>();
    private static HashMap<String, Object> screenStockistgetpostponeOrderData = new HashMap<String, Object>();
    private static HashMap<String, Object> screencancelordernotif = new HashMap<String, Object>();
    private static HashMap<String, Object> selectedMRP = new HashMap<String, Object>();
    private static HashMap<String, Object> selectedMRPfortransfer = new HashMap<String, Object>();
    private static HashMap<String, Object> trackerdata = new HashMap<String, Object>();
    private static HashMap<String, Object> screenApproveHash = new HashMap<String, Object>();
    private static HashMap<String, Object> screenApproveHashSelected = new HashMap<String, Object>();
    private static HashMap<String, Object> screenChemist_PostponeSelected = new HashMap<String, Object>();
    private static HashMap<String, Object> screenStockist_postponrHashSelected = new HashMap<String, Object>();
    private static HashMap<String, Object> screenApproveHashSelectedPostpone = new HashMap<String, Object>();
    private static HashMap<String, Object> stockistData = new HashMap<String, Object>();

    /**
     * Returns the live map, so whatever one caller puts into it is seen by every later reader.
     */
    public static HashMap<String, Object> getScreenMainHash() {
        return screenMainHash;
    }

    /**
     * Replaces the map instead of merging into it. Entries put into the old map are lost to later
     * getScreenMainHash callers, and anyone still holding the old map no longer sees new writes.
     */
    public static void setScreenMainHash(HashMap<String, Object> map) {
        screenMainHash = map;
    }

    /**
     * This and the other getters without a setter always return the map created here, so callers
     * fill and read it in place.
     */
    public static HashMap<String, Object> getScreenChemist_ApproveSelectedtochemist() {
        return screenChemist_ApproveSelectedtochemist;
    }

    public static HashMap<String, Object> getScreenChemist_ApproveSelectedtohim() {
        return screenChemist_ApproveSelectedtohim;
    }

    public static HashMap<String, Object> getScreenChemist_PostponeSelectedtochemist() {
        return screenChemist_PostponeSelectedtochemist;
    }

    public static HashMap<String, Object> getScreenChemist_PostponeSelected() {
        return screenChemist_PostponeSelected;
    }

    public static HashMap<String, Object> getScreenStockist_postponrHashSelected() {
        return screenStockist_postponrHashSelected;
    }

    public static HashMap<String, Object> getScreenChemistuserforstk() {
        return screenChemistuserforstk;
    }

    public static HashMap<String, Object> getScreenStockist_ApproveSelectedtochemist() {
        return screenStockist_ApproveSelectedtochemist;
    }

    public static HashMap<String, Object> getScreenStockist_Deliverypersdata() {
        return screenStockist_Deliverypersdata;
    }

    public static HashMap<String, Object> getScreenStockist_Deliverypersproducts() {
        return screenStockist_Deliverypersproducts;
    }

    public static HashMap<String, Object> getScreenStockistgetOrderData() {
        return screenStockistgetOrderData;
    }

    public static HashMap<String, Object> getScreenStockistgetPostponeData() {
        return screenStockistgetPostponeData;
    }

    public static HashMap<String, Object> getScreenStockistgetdeliveryOrderData() {
        return screenStockistgetdeliveryOrderData;
    }

    public static HashMap<String, Object> getScreenStockistgetpendingOrderData() {
        return screenStockistgetpendingOrderData;
    }

    public static HashMap<String, Object> getScreenStockistgetpostponeOrderData() {
        return screenStockistgetpostponeOrderData;
    }

    public static HashMap<String, Object> getScreencancelordernotif() {
        return screencancelordernotif;
    }

    /**
     * Kept apart from selectedMRPfortransfer, so writes to one never appear in the other.
     */
    public static HashMap<String, Object> getselectedMRP() {
        return selectedMRP;
    }

    public static HashMap<String, Object> getselectedMRPfortransfer() {
        return selectedMRPfortransfer;
    }

    public static HashMap<String, Object> gettrackerdata() {
        return trackerdata;
    }

    /**
     * The map passed in is stored by reference, so any later changes the caller makes to it are
     * also held here.
     */
    public static void setScreenApproveHash(HashMap<String, Object> map) {
        screenApproveHash = map;
    }

    public static void setScreenApproveHashSelected(HashMap<String, Object> map) {
        screenApproveHashSelected = map;
    }

    public static HashMap<String, Object> getScreenApproveHashSelectedPostpone() {
        return screenApproveHashSelectedPostpone;
    }

    /**
     * Uses the same replace-by-reference rule as setScreenMainHash; after this call,
     * getScreenApproveHashSelectedPostpone returns the caller's own map.
     */
    public static void setScreenApproveHashSelectedPostpone(HashMap<String, Object> map) {
        screenApproveHashSelectedPostpone = map;
    }

    /**
     * Stores the given map as stockistData, replacing the previous one.
     */
    public static void setgetStockistData(HashMap<String, Object> map) {
        stockistData = map;
    }
}
