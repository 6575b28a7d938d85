/*
 * Holds a product's id, name, manufacturer and scheme details as strings for passing around the
 * app. It has only getters and setters and is Serializable for Java object streams.
 */
package in.fenterio.chemist.Model;

import java.io.Serializable;

/**
 * There are no equals or hashCode overrides, so two instances with the same product ID are
 * different objects to List.contains, List.remove or a HashSet. Lookups by ID must compare
 * getCHECKED_DPRODUCT_ID values instead.
 */
public class itemcheckedunchecked implements Serializable {

    /**
     * All six fields start null and are set only through their setters, which accept any string.
     */
    private String CHECKED_DPRODUCT_ID;
    private String CHECKED_PRODUCT_NAME;
    private String CHECKED_MNF_NAME;
    private String CHECKED_SCHEME_QTY;
    private String CHECKED_SCHEME_VALUE;
    private String CHECKED_MNF_ID;

    public String getCHECKED_DPRODUCT_ID() {
        return CHECKED_DPRODUCT_ID;
    }

    public void setCHECKED_DPRODUCT_ID(String CHECKED_DPRODUCT_ID) {
        this.CHECKED_DPRODUCT_ID = CHECKED_DPRODUCT_ID;
    }

    public String getCHECKED_PRODUCT_NAME() {
        return CHECKED_PRODUCT_NAME;
    }

    public void setCHECKED_PRODUCT_NAME(String CHECKED_PRODUCT_NAME) {
        this.CHECKED_PRODUCT_NAME = CHECKED_PRODUCT_NAME;
    }

    public String getCHECKED_SCHEME_QTY() {
        return CHECKED_SCHEME_QTY;
    }

    public void setCHECKED_SCHEME_QTY(String CHECKED_SCHEME_QTY) {
        this.CHECKED_SCHEME_QTY = CHECKED_SCHEME_QTY;
    }

    public String getCHECKED_SCHEME_VALUE() {
        return CHECKED_SCHEME_VALUE;
    }

    public void setCHECKED_SCHEME_VALUE(String CHECKED_SCHEME_VALUE) {
        this.CHECKED_SCHEME_VALUE = CHECKED_SCHEME_VALUE;
    }

    public String getCHECKED_MNF_NAME() {
        return CHECKED_MNF_NAME;
    }

    public void setCHECKED_MNF_NAME(String CHECKED_MNF_NAME) {
        this.CHECKED_MNF_NAME = CHECKED_MNF_NAME;
    }

    public String getCHECKED_MNF_ID() {
        return CHECKED_MNF_ID;
    }

    public void setCHECKED_MNF_ID(String CHECKED_MNF_ID) {
        this.CHECKED_MNF_ID = CHECKED_MNF_ID;
    }
}
