/*
 * A plain holder for one product's fields, filled through setters and read back through getters.
 * Every price and the quantity stay strings and are parsed only when getTotalprice is called.
 * isselected is a separate flag that a list can toggle for the row.
 */
package in.fenterio.chemist.BA.models;

import in.fenterio.chemist.BA.activity.MainActivity;

/**
 * One BA product row, read from the local product and cart tables.
 */
public class Products {
    private String id;
    private String product_name;
    private String product_desc;
    private String pack;
    private String category;
    private String mrp;
    private String ptr;
    private String pts;
    private String product_image;
    private String companyname;
    private String qty;
    /**
     * The row's selection state, false until setIsselected is called.
     */
    private boolean isselected;

    /**
     * Quantity times the unit price the cart shows for the current customer type: pts for a
     * stockist, ptr for anyone else.
     */
    public String getTotalprice() {
        // Reads the static MainActivity.CustomerType at call time, so the same row gives a
        // different total once that value changes. The match ignores case, so "stockist" also
        // picks pts.
        String price = MainActivity.CustomerType.equalsIgnoreCase("Stockist") ? pts : ptr;
        // Uses float arithmetic printed with String.valueOf: qty "3" with price "12.5" gives
        // "37.5", and qty "2" with price "10" gives "20.0". A null or non-numeric qty or price
        // throws instead of returning.
        return String.valueOf(Float.valueOf(qty) * Float.valueOf(price));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getPtr() {
        return ptr;
    }

    public void setPtr(String ptr) {
        this.ptr = ptr;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
