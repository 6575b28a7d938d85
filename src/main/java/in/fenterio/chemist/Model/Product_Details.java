/*
 * Holds one product row copied into String fields through setters, with a getter for each. Nothing
 * is parsed or validated, so numbers such as mrp and qty come back exactly as stored, and any
 * field left unset stays null. Manufacturer and scheme details are each spread over separate id,
 * name, code or description fields.
 */
package in.fenterio.chemist.Model;

/**
 * One product of gst_tbl_product_master, as DBAdapter.getproductdetails reads it.
 */
public class Product_Details {
    private String name;
    private String composition;
    private String category;
    private String pack;
    /**
     * manufacture_id and manufacture_name are set independently; nothing here keeps them
     * consistent.
     */
    private String manufacture_id;
    private String manufacture_name;
    private String mrp;
    /**
     * schemes sits beside scheme_id, scheme_code and scheme_desc as a separate value, and this
     * class does not derive any of them from the others.
     */
    private String schemes;
    private String scheme_id;
    private String scheme_code;
    private String scheme_desc;
    /**
     * A date-like value kept as text, so comparing it with today needs parsing in the caller.
     */
    private String valid_till;
    /**
     * Quantity as a String, so a caller summing quantities must parse each one: "3" and "2" give
     * 5, not the "32" that string concatenation would produce.
     */
    private String qty;
    /**
     * Null when never set, so image loading must check it before use.
     */
    private String image_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComposition() {
        return composition;
    }

    public void setComposition(String composition) {
        this.composition = composition;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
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

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getSchemes() {
        return schemes;
    }

    public void setSchemes(String schemes) {
        this.schemes = schemes;
    }

    public String getScheme_id() {
        return scheme_id;
    }

    public void setScheme_id(String scheme_id) {
        this.scheme_id = scheme_id;
    }

    public String getScheme_code() {
        return scheme_code;
    }

    public void setScheme_code(String scheme_code) {
        this.scheme_code = scheme_code;
    }

    public String getScheme_desc() {
        return scheme_desc;
    }

    public void setScheme_desc(String scheme_desc) {
        this.scheme_desc = scheme_desc;
    }

    public String getValid_till() {
        return valid_till;
    }

    public void setValid_till(String valid_till) {
        this.valid_till = valid_till;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
