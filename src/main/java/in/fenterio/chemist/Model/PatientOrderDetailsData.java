/*
 * Holds one row of patient order details as parsed by Gson from JSON. Each key, from order and
 * patient identity through product, quantities, prices, tax, discount and delivery data, maps to a
 * String field with a getter and setter. Nothing is computed or checked. Numeric values such as
 * UNIT_PRICE or TAX_PERC must be parsed by callers, and any key missing from the JSON leaves its
 * field null.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.SerializedName;

public class PatientOrderDetailsData {

    /**
     * These accessors sit above their field. Declaration order does not affect Gson binding.
     */
    public String getIsProduct() {
        return isProduct;
    }

    public void setIsProduct(String isProduct) {
        this.isProduct = isProduct;
    }

    /**
     * The flag is kept as a raw string, and no accepted values are defined here. Callers compare
     * it against whatever the server sends.
     */
    @SerializedName("IS_PRODUCT")
    private String isProduct;

    /**
     * The Java field names start with capitals, but Gson binds by the annotation key. The names
     * can change without breaking parsing, while the key strings cannot.
     */
    @SerializedName("TABLE_NAME")
    private String TableName;

    @SerializedName("ORDER_ID")
    private String OrderId;

    @SerializedName("ORG_ID")
    private String OrgId;

    @SerializedName("PATIENT_NAME")
    private String PatientName;

    /**
     * The key is matched character for character as written. The annotation must stay identical to
     * the server's key for the address to arrive.
     */
    @SerializedName("PATIENT_AADRESS")
    private String PatientAdd;

    @SerializedName("LANDMARK")
    private String landmark;

    @SerializedName("ROW_ID")
    private String RowId;

    @SerializedName("SKU_ID")
    private String SkuId;

    @SerializedName("PRODUCT_ID")
    private String Productid;

    @SerializedName("PRODUCT_NAME")
    private String ProductName;

    @SerializedName("PRESCRIPTION_IMAGE")
    private String PrescriptionImage;

    @SerializedName("DELIVERY_PERSON_ID")
    private String DeliveryPersonId;

    @SerializedName("INVOICE_ID")
    private String InvoiceId;

    /**
     * ORDER_QUANTITY and APPROVED_QUANTITY are separate keys. Nothing here relates one to the
     * other or caps the approved amount.
     */
    @SerializedName("ORDER_QUANTITY")
    private String OrderQuantity;

    @SerializedName("APPROVED_QUANTITY")
    private String ApprovedQuantity;

    /**
     * UNIT_PRICE, PRICE, TAX_VALUE and TOTAL_PRICE are each taken as sent. No total is recomputed
     * here from unit price, quantity, tax or discount.
     */
    @SerializedName("UNIT_PRICE")
    private String UnitPrice;

    @SerializedName("PRICE")
    private String Price;

    @SerializedName("TAX_NAME")
    private String TaxName;

    @SerializedName("TAX_PERC")
    private String TaxPerc;

    @SerializedName("TAX_VALUE")
    private String TaxValue;

    @SerializedName("TOTAL_PRICE")
    private String TotalPrice;

    @SerializedName("ORD_METHOD")
    private String ordmethod;

    @SerializedName("TIME_SLOT")
    private String timeslot;

    /**
     * DISCOUNT_PER and DISCOUNT_AMOUNT arrive independently; neither is derived from the other or
     * from the price.
     */
    @SerializedName("DISCOUNT_PER")
    private String discount_per;

    @SerializedName("DISCOUNT_AMOUNT")
    private String discount_amount;

    @SerializedName("ORDL")
    private String ordl;

    @SerializedName("MOBILE")
    private String mobile;

    /**
     * The delivery charge is its own string and is not added into TOTAL_PRICE anywhere in this
     * class.
     */
    @SerializedName("DELIVERY_CHARGE")
    private String delivery_charges;

    @SerializedName("REMARK")
    private String remark;

    public String getTableName() {
        return TableName;
    }

    /**
     * The parameter differs in case from the field, so the plain assignment reaches the field
     * without needing this.
     */
    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    public String getPatientAdd() {
        return PatientAdd;
    }

    public void setPatientAdd(String patientAdd) {
        PatientAdd = patientAdd;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getRowId() {
        return RowId;
    }

    public void setRowId(String rowId) {
        RowId = rowId;
    }

    public String getSkuId() {
        return SkuId;
    }

    public void setSkuId(String skuId) {
        SkuId = skuId;
    }

    public String getProductid() {
        return Productid;
    }

    public void setProductid(String productid) {
        Productid = productid;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPrescriptionImage() {
        return PrescriptionImage;
    }

    public void setPrescriptionImage(String prescriptionImage) {
        PrescriptionImage = prescriptionImage;
    }

    public String getDeliveryPersonId() {
        return DeliveryPersonId;
    }

    public void setDeliveryPersonId(String deliveryPersonId) {
        DeliveryPersonId = deliveryPersonId;
    }

    public String getInvoiceId() {
        return InvoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        InvoiceId = invoiceId;
    }

    public String getOrderQuantity() {
        return OrderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        OrderQuantity = orderQuantity;
    }

    public String getApprovedQuantity() {
        return ApprovedQuantity;
    }

    public void setApprovedQuantity(String approvedQuantity) {
        ApprovedQuantity = approvedQuantity;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getTaxName() {
        return TaxName;
    }

    public void setTaxName(String taxName) {
        TaxName = taxName;
    }

    public String getTaxPerc() {
        return TaxPerc;
    }

    public void setTaxPerc(String taxPerc) {
        TaxPerc = taxPerc;
    }

    public String getTaxValue() {
        return TaxValue;
    }

    public void setTaxValue(String taxValue) {
        TaxValue = taxValue;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getOrdmethod() {
        return ordmethod;
    }

    public void setOrdmethod(String ordmethod) {
        this.ordmethod = ordmethod;
    }

    public String getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public String getDiscount_per() {
        return discount_per;
    }

    public void setDiscount_per(String discount_per) {
        this.discount_per = discount_per;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getOrdl() {
        return ordl;
    }

    public void setOrdl(String ordl) {
        this.ordl = ordl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDelivery_charges() {
        return delivery_charges;
    }

    public void setDelivery_charges(String delivery_charges) {
        this.delivery_charges = delivery_charges;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
