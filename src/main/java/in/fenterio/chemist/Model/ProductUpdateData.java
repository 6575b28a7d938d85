/*
 * Holds one Gson-parsed reply about products: status, error and message strings, a total count as
 * text, a manufacture_list string, a list of company entries and a list of nested ProductInfo
 * rows. Each row bundles a product's identifiers, price figures (MSP, PTR, PTS, PTSP), scheme
 * terms, category, tax, status and quantity as strings, plus a local IS_CHECKED flag. No field
 * carries @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation would leave every
 * field null. A default Gson binds them by @SerializedName.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductUpdateData implements Serializable {

    /**
     * Typed by CompanyNames.UserInfo from the same model package, and null when manufacture_info
     * is missing from the reply.
     */
    @SerializedName("manufacture_info")
    private ArrayList<CompanyNames.UserInfo> companyList;


    /**
     * ERROR_MESSAGE, STATUS and ERROR are three separate keys, and nothing here derives one from
     * another, so the caller picks which to read.
     */
    @SerializedName("ERROR_MESSAGE")
    private String error_msg;
    /**
     * TOTAL_COUNT is text, for example "25", and needs Integer.parseInt before it can be compared
     * with productInfos.size(). Nothing here checks that the two agree.
     */
    @SerializedName("TOTAL_COUNT")
    private String totalCount;
    @SerializedName("STATUS")
    private String status;
    @SerializedName("ERROR")
    private String error;
    /**
     * manufacture_list is a single string, while manufacture_info is a parsed list, and the two
     * keys are bound independently.
     */
    @SerializedName("manufacture_list")
    private String manufacture_list;
    /**
     * Typed by the nested ProductInfo below, which shadows the top-level
     * in.fenterio.chemist.Model.ProductInfo inside this file. The two types are not
     * interchangeable, so code elsewhere must name this one as ProductUpdateData.ProductInfo.
     */
    @SerializedName("product_info")
    private ArrayList<ProductInfo> productInfos;

    public ArrayList<CompanyNames.UserInfo> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(ArrayList<CompanyNames.UserInfo> companyList) {
        this.companyList = companyList;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getManufacture_list() {
        return manufacture_list;
    }

    public void setManufacture_list(String manufacture_list) {
        this.manufacture_list = manufacture_list;
    }

    /**
     * Returns the field's own list reference, so a change a caller makes through it, such as
     * toggling IS_CHECKED on a row, is seen by every other holder of this object.
     */
    public ArrayList<ProductInfo> getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(ArrayList<ProductInfo> productInfos) {
        this.productInfos = productInfos;
    }

    /**
     * Non-static inner class: each row keeps a hidden reference to its enclosing
     * ProductUpdateData. Java-serializing a row therefore also serializes that outer object and
     * its lists.
     */
    public class ProductInfo implements Serializable {
        private boolean IS_CHECKED;
        @SerializedName("PRODUCT_ID")
        private String ProductId;
        @SerializedName("PROD_NAME")
        private String ProductName;
        /**
         * The field is named mrp but bound to the MSP key, so getMrp returns the MSP value.
         */
        @SerializedName("MSP")
        private String mrp;
        /**
         * PTR, PTS and PTSP are held as independent strings, and no relationship between them is
         * computed or checked here.
         */
        @SerializedName("PTR")
        private String ptr;
        @SerializedName("PTS")
        private String pts;
        /**
         * Scheme data is split over SCHEME, SCHEME_DISCOUNT, SCHEME_DESCRIPTION, SCHEME_VALUE,
         * SCHEME_EXPIRY, SCHEME_ID and SCHEME_QUANTITY. Each is null when the reply omits it, and
         * the expiry is plain text, not a parsed date.
         */
        @SerializedName("SCHEME_DISCOUNT")
        private String schemeDiscount;
        @SerializedName("PTSP")
        private String ptsp;
        @SerializedName("PROD_COMPOSITION")
        private String prod_composition;
        @SerializedName("MANUFCTR_ID")
        private String manu_id;
        @SerializedName("COMPANY_NAME")
        private String companyName;
        @SerializedName("SCHEME")
        private String scheme;
        @SerializedName("SCHEME_DESCRIPTION")
        private String schemeDesc;
        @SerializedName("SCHEME_VALUE")
        private String schemeValue;
        @SerializedName("PROD_DESC")
        private String prodDesc;

        @SerializedName("SCHEME_EXPIRY")
        private String schemeExpiry;
        @SerializedName("SCHEME_ID")
        private String schemeId;

        @SerializedName("IMAGES")
        private String images;
        @SerializedName("SCHEME_QUANTITY")
        private String schemeQuantity;
        @SerializedName("PROD_CATEGORY_ID")
        private  String  prodCategoryId;

        /**
         * This field is named getProdCategoryName, so its accessors are getGetProdCategoryName and
         * setGetProdCategoryName. It holds PROD_CATEGORY_NAME.
         */
        @SerializedName("PROD_CATEGORY_NAME")
        private  String getProdCategoryName;
        /**
         * CATEGORY is a key separate from PROD_CATEGORY_ID and PROD_CATEGORY_NAME, and it is
         * stored in categry.
         */
        @SerializedName("CATEGORY")
        private String categry;

        @SerializedName("ZIP_ID")
        private String zip_id;
        @SerializedName("TAX_ID")
        private String tax_id;
        @SerializedName("TAX_NAME")
        private String taxName;
        /**
         * TAX_VALUE is text like every figure here, so a value such as "12" must be parsed before
         * any arithmetic.
         */
        @SerializedName("TAX_VALUE")
        private String taxValue;
        @SerializedName("PRODUCT_STATUS")
        private String productStatus;

        /**
         * PRODUCT_QUANTITY is a string too. An empty or non-numeric value makes Integer.parseInt
         * throw NumberFormatException, so callers guard the parse.
         */
        @SerializedName("PRODUCT_QUANTITY")
        private String prodQuantity;
        @SerializedName("PROD_BUSINESS_TYPE")
        private String prodBusinessType;


        public boolean isIS_CHECKED() {
            return IS_CHECKED;
        }

        /**
         * The only row state meant to be set locally. A fresh parse sets it to false unless the
         * reply carries an IS_CHECKED key, so a selection made here does not survive re-parsing.
         */
        public void setIS_CHECKED(boolean IS_CHECKED) {
            this.IS_CHECKED = IS_CHECKED;
        }


        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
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

        public String getSchemeDiscount() {
            return schemeDiscount;
        }

        public void setSchemeDiscount(String schemeDiscount) {
            this.schemeDiscount = schemeDiscount;
        }

        public String getPtsp() {
            return ptsp;
        }

        public void setPtsp(String ptsp) {
            this.ptsp = ptsp;
        }

        public String getManu_id() {
            return manu_id;
        }

        public void setManu_id(String manu_id) {
            this.manu_id = manu_id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getProd_composition() {
            return prod_composition;
        }

        public void setProd_composition(String prod_composition) {
            this.prod_composition = prod_composition;
        }

        public String getProdDesc() {
            return prodDesc;
        }

        public void setProdDesc(String prodDesc) {
            this.prodDesc = prodDesc;
        }

        public String getScheme() {
            return scheme;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public String getSchemeDesc() {
            return schemeDesc;
        }

        public void setSchemeDesc(String schemeDesc) {
            this.schemeDesc = schemeDesc;
        }

        public String getSchemeExpiry() {
            return schemeExpiry;
        }

        public void setSchemeExpiry(String schemeExpiry) {
            this.schemeExpiry = schemeExpiry;
        }

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getSchemeQuantity() {
            return schemeQuantity;
        }

        public void setSchemeQuantity(String schemeQuantity) {
            this.schemeQuantity = schemeQuantity;
        }

        public String getSchemeValue() {
            return schemeValue;
        }

        public void setSchemeValue(String schemeValue) {
            this.schemeValue = schemeValue;
        }

        public String getCategry() {
            return categry;
        }

        public void setCategry(String categry) {
            this.categry = categry;
        }

        public String getZip_id() {
            return zip_id;
        }

        public void setZip_id(String zip_id) {
            this.zip_id = zip_id;
        }

        public String getTax_id() {
            return tax_id;
        }

        public void setTax_id(String tax_id) {
            this.tax_id = tax_id;
        }

        public String getTaxName() {
            return taxName;
        }

        public void setTaxName(String taxName) {
            this.taxName = taxName;
        }

        public String getTaxValue() {
            return taxValue;
        }

        public void setTaxValue(String taxValue) {
            this.taxValue = taxValue;
        }

        public String getProductStatus() {
            return productStatus;
        }

        public void setProductStatus(String productStatus) {
            this.productStatus = productStatus;
        }

        public String getProdQuantity() {
            return prodQuantity;
        }

        public void setProdQuantity(String prodQuantity) {
            this.prodQuantity = prodQuantity;
        }

        public String getProdBusinessType() {
            return prodBusinessType;
        }

        public void setProdBusinessType(String prodBusinessType) {
            this.prodBusinessType = prodBusinessType;
        }

        public String getProdCategoryId() {
            return prodCategoryId;
        }

        public void setProdCategoryId(String prodCategoryId) {
            this.prodCategoryId = prodCategoryId;
        }

        public String getGetProdCategoryName() {
            return getProdCategoryName;
        }

        public void setGetProdCategoryName(String getProdCategoryName) {
            this.getProdCategoryName = getProdCategoryName;
        }
    }
}
