/*
 * Gson model of the product info reply: product rows, customer types and company details, each as
 * a list. A product row carries only an SQL statement string, and a customer type only its name.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of product_info. Each baprdlist entry carries, under v_insert, the SQL that fills the local
 * product table.
 */
public class Product_Details {
    /**
     * Each entry is one statement, so a reply with n entries gives n statements to run against the
     * local product table.
     */
    @SerializedName("baprdlist")
    @Expose
    private ArrayList<Baprdlist> baprdlist;
    /**
     * Customer types carry only a NAME.
     */
    @SerializedName("customer_types")
    @Expose
    private ArrayList<CustomerType> customerTypes;
    @SerializedName("company_details")
    @Expose
    private ArrayList<CompanyDetails> companyDetails;

    public ArrayList<Baprdlist> getBaprdlist() {
        return baprdlist;
    }

    public ArrayList<CustomerType> getCustomerTypes() {
        return customerTypes;
    }

    public ArrayList<CompanyDetails> getCompanyDetails() {
        return companyDetails;
    }

    /**
     * vInsert holds a whole statement, not column values, so nothing here splits it into fields.
     */
    public static class Baprdlist {
        @SerializedName("v_insert")
        @Expose
        private String vInsert;

        public String getVInsert() {
            return vInsert;
        }
    }

    public static class CustomerType {
        @SerializedName("NAME")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
