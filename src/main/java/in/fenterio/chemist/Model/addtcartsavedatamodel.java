/*
 * Carries one cart entry's details as plain strings between parts of the app. It has no JSON
 * annotations, no constructor beyond the default and no logic: just a private field with a getter
 * and setter for each value. Every field starts null and changes only through its setter, which
 * stores the argument as given, including null, with no checks. Implementing Serializable lets an
 * instance with all thirteen fields be written to and read from Java object streams.
 */
package in.fenterio.chemist.Model;

import java.io.Serializable;

public class addtcartsavedatamodel implements Serializable {

    /**
     * The product id and name, like the manufacturer id and name below, are set separately.
     * Changing one never updates the other, so keep them in step when editing.
     */
    private String addtocart_product_id;
    private String addtocart_product_name;
    private String addtocart_manufacture_id;
    private String addtocart_selected_manufacture_name;
    /**
     * Quantity and every price field are text, so totals need parsing first. For example, "2" and
     * "10.50" must each be converted to numbers before they can be multiplied.
     */
    private String addtocart_selected_qty;
    private String addtocart_selected_prd_price;
    private String addtocart_selected_prd_ptr;
    /**
     * The scheme value and scheme quantity are stored independently, and nothing here relates one
     * to the other.
     */
    private String addtocart_selected_prd_scheme_value;
    private String addtocart_selected_prd_scheme_qty;
    /**
     * Held as given; nothing in this class generates or validates it.
     */
    private String addtocart_session_id;
    private String addtocart_selected_prd_pts;
    private String addtocart_selected_prd_ptsp;
    /**
     * Free-form string. Which values it takes is decided by the code that calls setAddtocart_flag.
     */
    private String addtocart_flag;

    public String getAddtocart_product_id() {
        return addtocart_product_id;
    }

    public void setAddtocart_product_id(String addtocart_product_id) {
        this.addtocart_product_id = addtocart_product_id;
    }

    public String getAddtocart_product_name() {
        return addtocart_product_name;
    }

    public void setAddtocart_product_name(String addtocart_product_name) {
        this.addtocart_product_name = addtocart_product_name;
    }

    public String getAddtocart_manufacture_id() {
        return addtocart_manufacture_id;
    }

    public void setAddtocart_manufacture_id(String addtocart_manufacture_id) {
        this.addtocart_manufacture_id = addtocart_manufacture_id;
    }

    public String getAddtocart_selected_manufacture_name() {
        return addtocart_selected_manufacture_name;
    }

    public void setAddtocart_selected_manufacture_name(String addtocart_selected_manufacture_name) {
        this.addtocart_selected_manufacture_name = addtocart_selected_manufacture_name;
    }

    public String getAddtocart_selected_qty() {
        return addtocart_selected_qty;
    }

    /**
     * Setters overwrite without validation, so an empty or non-numeric quantity is accepted here
     * and only fails where it is later parsed.
     */
    public void setAddtocart_selected_qty(String addtocart_selected_qty) {
        this.addtocart_selected_qty = addtocart_selected_qty;
    }

    public String getAddtocart_selected_prd_price() {
        return addtocart_selected_prd_price;
    }

    public void setAddtocart_selected_prd_price(String addtocart_selected_prd_price) {
        this.addtocart_selected_prd_price = addtocart_selected_prd_price;
    }

    public String getAddtocart_selected_prd_ptr() {
        return addtocart_selected_prd_ptr;
    }

    public void setAddtocart_selected_prd_ptr(String addtocart_selected_prd_ptr) {
        this.addtocart_selected_prd_ptr = addtocart_selected_prd_ptr;
    }

    public String getAddtocart_selected_prd_scheme_value() {
        return addtocart_selected_prd_scheme_value;
    }

    public void setAddtocart_selected_prd_scheme_value(String addtocart_selected_prd_scheme_value) {
        this.addtocart_selected_prd_scheme_value = addtocart_selected_prd_scheme_value;
    }

    public String getAddtocart_selected_prd_scheme_qty() {
        return addtocart_selected_prd_scheme_qty;
    }

    public void setAddtocart_selected_prd_scheme_qty(String addtocart_selected_prd_scheme_qty) {
        this.addtocart_selected_prd_scheme_qty = addtocart_selected_prd_scheme_qty;
    }

    public String getAddtocart_session_id() {
        return addtocart_session_id;
    }

    public void setAddtocart_session_id(String addtocart_session_id) {
        this.addtocart_session_id = addtocart_session_id;
    }

    public String getAddtocart_selected_prd_pts() {
        return addtocart_selected_prd_pts;
    }

    public void setAddtocart_selected_prd_pts(String addtocart_selected_prd_pts) {
        this.addtocart_selected_prd_pts = addtocart_selected_prd_pts;
    }

    public String getAddtocart_selected_prd_ptsp() {
        return addtocart_selected_prd_ptsp;
    }

    public void setAddtocart_selected_prd_ptsp(String addtocart_selected_prd_ptsp) {
        this.addtocart_selected_prd_ptsp = addtocart_selected_prd_ptsp;
    }

    public String getAddtocart_flag() {
        return addtocart_flag;
    }

    public void setAddtocart_flag(String addtocart_flag) {
        this.addtocart_flag = addtocart_flag;
    }
}
