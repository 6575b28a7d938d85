/*
 * Holds the Gson-mapped sign-in reply for a chemist. It bundles independent sections, each bound
 * to its own JSON key: popup images, product category, welcome flags, stock-book rows, redeem
 * types, offer book, scheme images, cart and scheme slabs. Array sections become lists,
 * single-object sections become one nested instance, and any section missing from the JSON stays
 * null. Several nested records pair a table_name with a string payload such as v_insert,
 * offer_string, str_images_url or product_category_info.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Sign_in_chemist {
    /**
     * Stays null when FIRST_POPUP_IMGES is absent; its initializer sets nothing beyond that
     * default.
     */
    @SerializedName("FIRST_POPUP_IMGES")
    private List<FIRSTPOPUPIMGE> fIRSTPOPUPIMGES = null;

    public List<FIRSTPOPUPIMGE> getfIRSTPOPUPIMGES() {
        return fIRSTPOPUPIMGES;
    }

    public void setfIRSTPOPUPIMGES(List<FIRSTPOPUPIMGE> fIRSTPOPUPIMGES) {
        this.fIRSTPOPUPIMGES = fIRSTPOPUPIMGES;
    }

    /**
     * A single object under product_category rather than a list; it is public and also has a
     * getter and setter, so both paths reach the same field.
     */
    @SerializedName("product_category")
    public ProductCategory productCategory;
    /**
     * Three public strings, a table name, a status and an info payload, each with a getter and
     * setter that just read or replace the field.
     */
    public class ProductCategory{
        @SerializedName("table_name")
        public
        String table_name;
        @SerializedName("STATUS")
        public
        String STATUS;

        @SerializedName("product_category_info")
        public
        String product_category_info;



        public String getTable_name() {
            return table_name;
        }

        public void setTable_name(String table_name) {
            this.table_name = table_name;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;

        }
        public String getProduct_category_info() {
            return product_category_info;
        }

        public void setProduct_category_info(String product_category_info) {
            this.product_category_info = product_category_info;

        }
    }

    /**
     * Declared as ArrayList, so the getter and setter use ArrayList rather than List in their
     * signatures.
     */
    @SerializedName("WELCOME_FLAG")
    private ArrayList<Sign_in_chemist.WelcomeFlag> welcomeFlags;

    public ProductCategory getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(ProductCategory productCategory) {
        this.productCategory = productCategory;
    }

    /**
     * A public list of stk_book rows from the stk_book key; the capitalised field name is tied to
     * the key only by the annotation.
     */
    @SerializedName("stk_book")
    public List<stk_book> StkBookProducts;

    @SerializedName("redeem_type_master")
    public List<ReedemTypeMaster> redeemType;

    public List<ReedemTypeMaster> getRedeemType() {
        return redeemType;
    }

    public void setRedeemType(List<ReedemTypeMaster> redeemType) {
        this.redeemType = redeemType;
    }

    public List<Sign_in_chemist.stk_book> getStkBookProducts() {
        return StkBookProducts;
    }

    public void setStkBookProducts(List<Sign_in_chemist.stk_book> stkBookProducts) {
        StkBookProducts = stkBookProducts;
    }

    /**
     * One stock-book row carrying an h_id, a customer type, a table name and a v_insert payload
     * string. Only CUSTOMER_TYPE has a setter.
     */
    public class stk_book implements Serializable{
        @SerializedName("h_id")
        public String h_id;

        @SerializedName("CUSTOMER_TYPE")
        public String CUSTOMER_TYPE;

        @SerializedName("table_name")
        public String table_name;
        @SerializedName("v_insert")
        public String v_insert;

        public String getCUSTOMER_TYPE() {
            return CUSTOMER_TYPE;
        }

        public void setCUSTOMER_TYPE(String CUSTOMER_TYPE) {
            this.CUSTOMER_TYPE = CUSTOMER_TYPE;
        }

        public String getTable_name() {
            return table_name;
        }

        public String getH_id() {
            return h_id;
        }

        public String getV_insert() {
            return v_insert;
        }
    }


    public ArrayList<Sign_in_chemist.WelcomeFlag> getWelcomeFlags() {
        return welcomeFlags;
    }

    public void setWelcomeFlags(ArrayList<Sign_in_chemist.WelcomeFlag> welcomeFlags) {
        this.welcomeFlags = welcomeFlags;
    }

    /**
     * One welcome entry; the WELCOME_FLAG_VALUES key fills welcomeFlag and OFFER_URL fills
     * OfferUrl.
     */
    public class WelcomeFlag{
        @SerializedName("WELCOME_FLAG_VALUES")
        private String welcomeFlag;
        @SerializedName("OFFER_URL")
        private String OfferUrl;

        public String getWelcomeFlag() {
            return welcomeFlag;
        }

        public void setWelcomeFlag(String welcomeFlag) {
            this.welcomeFlag = welcomeFlag;
        }

        public String getOfferUrl() {
            return OfferUrl;
        }

        public void setOfferUrl(String offerUrl) {
            OfferUrl = offerUrl;
        }
    }

    /**
     * Maps an upper-case H_ID key, unlike stk_book, which reads a lower-case h_id.
     */
    public class ChemBookProducts{
        @SerializedName("H_ID")
        public String H_ID;

        @SerializedName("table_name")
        public String table_name;

        @SerializedName("STATUS")
        public String STATUS;

        public String getTable_name() {
            return table_name;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public String getH_ID() {
            return H_ID;
        }

    }

    /**
     * A single OfferBook object from offer_book, holding a table name and an offer string.
     */
    @SerializedName("offer_book")
    public OfferBook offerBook;


    public class OfferBook implements Serializable{

        @SerializedName("table_name")
        public String table_name;

        @SerializedName("offer_string")
        public String offer_string;

        public String getTable_name() {
            return table_name;
        }

        public String getOffer_string() {
            return offer_string;
        }

    }


    @SerializedName("scheme_images")
    public SchemeImages schemeimages;

    /**
     * Its getschemeimages accessor returns str_images_url, not an object or a list.
     */
    public class SchemeImages{
        @SerializedName("str_images_url")
        public String str_images_url;

        public String getTable_name() {
            return table_name;
        }

        @SerializedName("table_name")
        public String table_name;

        public String getschemeimages() {
            return str_images_url;
        }


    }

    /**
     * The field shares its name with its type, getProductfromcart, and is filled from the cart
     * key.
     */
    @SerializedName("cart")
    public getProductfromcart getProductfromcart;

    /**
     * The v_insert key fills insertdata, which is read back through getInsertdata.
     */
    public class getProductfromcart{
        @SerializedName("v_insert")
        private String insertdata;

        @SerializedName("table_name")
        private String table_name;

        public String getTable_name() {
            return table_name;
        }

        public String getInsertdata() {
            return insertdata;
        }
    }

    /**
     * Package-private and null until a scheme_slab array is parsed; it is read back through
     * getLst_chemistinfo.
     */
    @SerializedName("scheme_slab")
    ArrayList<scheme_slab> lst_rdmid = null;

    /**
     * One slab with a FLAG, a redeem id and a points value, all strings, so points must be parsed
     * before any arithmetic.
     */
    public class scheme_slab{
        @SerializedName("FLAG")
        public String schemeflag;

        @SerializedName("RDM_ID")
        public String RDM_ID;

        @SerializedName("POINTS")
        public String POINTS;

        public String getRDM_ID() {
            return RDM_ID;
        }

        public String getpoints() {
            return POINTS;
        }

        public String getschemeflag() {
            return schemeflag;
        }
    }


    /**
     * Returns the scheme_slab list as a List, or null when that key was absent.
     */
    public List<Sign_in_chemist.scheme_slab> getLst_chemistinfo() {
        return lst_rdmid;
    }

    public class Scheme_images {
        @SerializedName("str_images_url")
        @Expose
        private String strImagesUrl;
        @SerializedName("table_name")
        @Expose
        private String tableName;
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public String getSTATUS() {
            return sTATUS;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }


        public void setStrImagesUrl(String strImagesUrl) {
            this.strImagesUrl = strImagesUrl;
        }


        public String getStrImagesUrl() {
            return strImagesUrl;
        }



    }


}
