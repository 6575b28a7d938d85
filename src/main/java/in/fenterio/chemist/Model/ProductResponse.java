/*
 * Holds one product row built field by field through setters; it has no JSON annotations. Only
 * productId has a getter, so the other values written here cannot be read back through this
 * class's own methods. Every value is a String except flagselected, a boolean that defaults to
 * false.
 */
package in.fenterio.chemist.Model;

/**
 * One product row of the stock-update list.
 */
public class ProductResponse {
    /**
     * The only field that can be read back through a getter.
     */
    private String productId;
    private String prodName;
    private String prodComposition;
    private String prodDesc;
    /**
     * pts, ptr and mrp are three separate price strings; nothing here relates or parses them.
     */
    private String pts;
    private String ptr;
    private String mrp;
    private String pack;
    private String manufacture_id;
    private String companyName;
    private String tax_id;
    private String tax_name;
    private String tax_value;
    private String zip_id;
    /**
     * Held as one String; this class does not split it.
     */
    private String images;
    /**
     * stock_availability and product_status are free text; this class enforces no set of allowed
     * values.
     */
    private String stock_availability;
    private String product_status;
    /**
     * Defaults to false, and this class has no getter for it.
     */
    private boolean flagselected;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProdComposition(String prodComposition) {
        this.prodComposition = prodComposition;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public void setPtr(String ptr) {
        this.ptr = ptr;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setManufacture_id(String manufacture_id) {
        this.manufacture_id = manufacture_id;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
    }

    public void setTax_name(String tax_name) {
        this.tax_name = tax_name;
    }

    public void setTax_value(String tax_value) {
        this.tax_value = tax_value;
    }

    public void setZip_id(String zip_id) {
        this.zip_id = zip_id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setStock_availability(String stock_availability) {
        this.stock_availability = stock_availability;
    }

    public void setProduct_status(String product_status) {
        this.product_status = product_status;
    }

    /**
     * Sets only the selection flag; no other field changes.
     */
    public void setFlagselected(boolean flagselected) {
        this.flagselected = flagselected;
    }
}
