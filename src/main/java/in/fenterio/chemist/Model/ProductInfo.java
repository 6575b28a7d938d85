/*
 * Plain in-memory product record built by one of three constructors, which differ only in whether
 * they also set the numeric id or the selection flag. An id left unset stays 0 and an unset flag
 * stays false. Besides the per-object fields, it exposes two static String-to-String maps that
 * every ProductInfo shares.
 */
package in.fenterio.chemist.Model;

import java.util.HashMap;

public class ProductInfo {
    String product_id;
    String product_Name;
    String manufacture_id;
    String manufacture_name;
    int id;
    public String str_prod_price;

    /**
     * Static, so one map serves all instances. A put made through any object's getStr_prod_price
     * is visible through every other, and the maps last as long as the class stays loaded.
     */
    public static HashMap<String, String> hashMap_amount = new HashMap<>();
    public static HashMap<String, String> hashMap_prdname = new HashMap<>();

    boolean isselected;

    public ProductInfo(
                       String product_id, String product_Name, String manufacture_id, String manufacture_name,
                       int id) {

        this.product_id = product_id;
        this.product_Name = product_Name;
        this.manufacture_id = manufacture_id;
        this.manufacture_name = manufacture_name;
        this.id = id;
    }

    public ProductInfo(String product_id, String product_Name, String manufacture_id, String manufacture_name) {

        this.product_id = product_id;
        this.product_Name = product_Name;

        this.manufacture_id = manufacture_id;
        this.manufacture_name = manufacture_name;


    }

    public ProductInfo(String product_id, String product_Name, String manufacture_id, String manufacture_name, boolean isselected) {

        this.product_id = product_id;
        this.product_Name = product_Name;
        this.manufacture_id = manufacture_id;
        this.manufacture_name = manufacture_name;
        this.isselected=isselected;

    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_Name() {
        return product_Name;
    }

    public void setProduct_Name(String product_Name) {
        this.product_Name = product_Name;
    }

    public String getManufacture_id() {
        return manufacture_id;
    }

    public void setManufacture_id(String manufacture_id) {
        this.manufacture_id = manufacture_id;
    }

    public String getManufacture_name() {
        return manufacture_name;
    }

    public void setManufacture_name(String manufacture_name) {
        this.manufacture_name = manufacture_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    /**
     * Returns the shared amount map rather than the str_prod_price field, so the result is the
     * same object whichever instance is asked.
     */
    public HashMap<String, String>  getStr_prod_price() {
        return hashMap_amount;
    }

    /**
     * Replaces the class-wide map for all instances. The raw HashMap parameter takes any key and
     * value types without a compile-time check, so a non-String entry shows up only as a
     * ClassCastException where it is later used as a String.
     */
    public void setStr_prod_price(HashMap  str_prod_price) {
        this.hashMap_amount = str_prod_price;
    }

    public HashMap<String, String>  getStr_prod_Name() {
        return hashMap_prdname;
    }

    /**
     * Same as setStr_prod_price, but swaps the shared name map for every instance.
     */
    public void setStr_prod_Name(HashMap   str_prod_name) {
        this.hashMap_prdname = str_prod_name;
    }


}
