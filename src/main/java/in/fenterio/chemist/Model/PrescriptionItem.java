/*
 * Holds one prescription line with no @SerializedName keys; each field is null until its setter
 * runs. Quantity, mrp and tax are Strings, so a line total such as qty "2" at mrp "50.00" needs
 * both parsed to give 100.00.
 */
package in.fenterio.chemist.Model;

/**
 * One product line of a prescription order.
 */
public class PrescriptionItem {
    private String productId;
    private String productName;
    private String mrp;
    private String tax;
    /**
     * Quantity as text; a blank or non-numeric value makes any parse by the caller fail.
     */
    private String qty;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
