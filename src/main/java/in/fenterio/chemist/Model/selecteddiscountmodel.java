/*
 * Pairs a product id with a chosen quantity, both plain Strings, with no parsing, checks or Gson
 * mapping.
 */
package in.fenterio.chemist.Model;

public class selecteddiscountmodel {
    private String selected_prd_id;

    public String getSelected_qty() {
        return selected_qty;
    }

    public void setSelected_qty(String selected_qty) {
        this.selected_qty = selected_qty;
    }

    private  String selected_qty;
    public String getSelected_prd_id() {
        return selected_prd_id;
    }

    public void setSelected_prd_id(String selected_prd_id) {
        this.selected_prd_id = selected_prd_id;
    }
}
