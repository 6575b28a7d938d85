/*
 * Collects cart lines to send as one list; each line pairs a product id, a quantity and a scheme
 * id, all kept as strings.
 */
package in.fenterio.chemist.Model;

import java.util.ArrayList;
import java.util.List;

public class AddProductToCart {
    /**
     * Starts as an empty list, so callers can add lines without a null check. The public field and
     * setLstprod_info both replace it with whatever list they are given, null included.
     */
    public List<getProdInfo> lstprod_info = new ArrayList<>();


    public List<getProdInfo> getLstprod_info() {
        return lstprod_info;
    }

    public void setLstprod_info(List<getProdInfo> lstprod_info) {
        this.lstprod_info = lstprod_info;
    }

    public static class getProdInfo {
        String prod_id, prod_qty, Scheme_id;


        /**
         * Sets all three values at once; the class has no no-arg constructor.
         */
        public getProdInfo(String prodId, String qty, String schemeid) {
            prod_id = prodId;
            prod_qty = qty;
            Scheme_id = schemeid;
        }

        public String getProd_id() {
            return prod_id;
        }

        public void setProd_id(String prod_id) {
            this.prod_id = prod_id;
        }

        public String getProd_qty() {
            return prod_qty;
        }

        public void setProd_qty(String prod_qty) {
            this.prod_qty = prod_qty;
        }

        public String getScheme_id() {
            return Scheme_id;
        }

        public void setScheme_id(String scheme_id) {
            Scheme_id = scheme_id;
        }
    }
}
