/*
 * Holds one order row as Gson builds it from JSON, with each private field filled from the
 * upper-case key in its @SerializedName annotation and read or changed through plain getters and
 * setters. Every field is a String, so dates, ids, statuses and the product flag arrive as text,
 * and any parsing or comparison is left to the caller. No field carries @Expose, so a Gson
 * instance set to drop fields without that annotation would leave all of them null.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.SerializedName;

public class PatientOrderList {


    /**
     * Gson matches this key exactly, including case. Renaming the Java field is harmless, but
     * changing this string stops the value from being read.
     */
    @SerializedName("PATIENT_NAME")
    private String PatientName;

    @SerializedName("TABLE_NAME")
    private String TableName;

    @SerializedName("PAYMENT_STATUS")
    private String payment_status;

    public String getIsProduct() {
        return IsProduct;
    }

    public void setIsProduct(String isProduct) {
        IsProduct = isProduct;
    }

    /**
     * A JSON true or false here is stored as the text "true" or "false", because Gson's string
     * handling turns booleans and numbers into their printed form.
     */
    @SerializedName("IS_PRODUCT")
    private String IsProduct;



    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    @SerializedName("ORDER_ID")
    private String OrderId;

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    @SerializedName("ORG_ID")
    private String OrgId;

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    @SerializedName("ORDER_DATE")
    private String OrderDate;

    public String getDeliveryPersonId() {
        return DeliveryPersonId;
    }

    public void setDeliveryPersonId(String deliveryPersonId) {
        DeliveryPersonId = deliveryPersonId;
    }

    @SerializedName("DELIVERY_PERSON_ID")
    private String DeliveryPersonId;



    public String getPayment_status() {
        return payment_status;
    }



    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    @SerializedName("INVOICE_ID")
    private String InvoiceId;

    public String getInvoiceId() {
        return InvoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        InvoiceId = invoiceId;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    @SerializedName("PATIENT_ID")
    private String PatientId;

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    @SerializedName("ORDER_STATUS")
    private String OrderStatus;

    public String getPatientName() {
        return PatientName;
    }

    public void setPatientName(String patientName) {
        PatientName = patientName;
    }

    @SerializedName("ORD_METHOD")
    private String ordmethod;

    /**
     * A key absent from the JSON leaves its field null, so getTimeslot and every other getter here
     * can return null.
     */
    @SerializedName("TIME_SLOT")
    private String timeslot;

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

}
