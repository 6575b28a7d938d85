/*
 * Holds a list of delivery orders as Gson reads it: STATUS, ERROR and ERROR_MESSAGE strings at the
 * top, plus an "order_info" array. Each entry carries an order id, a creation value, a table name
 * and a sales invoice number. No field has @Expose, so a Gson instance set to require that
 * annotation leaves them all null.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeliveryOrderListResponse {

    @SerializedName("ERROR_MESSAGE")
    private String errorMsg;
    @SerializedName("STATUS")
    private String status;
    @SerializedName("ERROR")
    private String error;
    /**
     * Null when "order_info" is missing, so check it before looping.
     */
    @SerializedName("order_info")
    private ArrayList<DeliveryOrderListData> data;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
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

    public ArrayList<DeliveryOrderListData> getData() {
        return data;
    }

    public void setData(ArrayList<DeliveryOrderListData> data) {
        this.data = data;
    }

    public class DeliveryOrderListData
    {
        @SerializedName("ORDER_ID")
        private String OrderId;
        /**
         * Kept as the raw string from the reply; nothing here parses it as a date.
         */
        @SerializedName("CREATED")
        private String CreateDate;

        @SerializedName("TABLE_NAME")
        private String TableName;

        /**
         * Has a getter but no setter, so only deserialization fills it.
         */
        @SerializedName("SALES_INVOICE_NO")
        private String InvoiceNo;

        public String getInvoiceNo() {
            return InvoiceNo;
        }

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

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }
    }
}
