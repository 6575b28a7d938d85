/*
 * Turns one JSON response from the server into the in-memory, stored and broadcast state that the
 * app's screens wait for. Each top-level key of the response names a request, and its value is
 * that request's answer. Creating an instance starts the task at once. onPreExecute parses the
 * text into jsonResponse and records its keys, doInBackground passes the text through, and
 * onPostExecute walks the keys and sends each answer to its handler. A handler fills static lists,
 * HashUtils screen maps, SQLite tables via DBAdapter or the "zomed_pref" preferences, then usually
 * broadcasts an Intent with one extra to the screen that is waiting.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import com.google.android.gms.maps.model.LatLng;
import in.fenterio.chemist.utils.MarkerData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import in.fenterio.chemist.utils.HashUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Shared static holders for the chemist, stockist, sales, delivery and order
 * data used by the background parsing task.
 */
public class Jsonparser extends AsyncTask<String, String, String> {
    /**
     * Public static lists like these live for the whole process and are shared by every Jsonparser
     * and every screen. A handler below that clears a list before filling it leaves it holding
     * only the latest answer. Lists that are only appended to keep growing across responses.
     */
    public static ArrayList<String> chem_ownName = new ArrayList<String>();
    public static ArrayList<String> chem_ownstatus = new ArrayList<String>();
    public static ArrayList<String> chem_ownimei = new ArrayList<String>();
    public static ArrayList<String> chem_ownid = new ArrayList<String>();
    public static ArrayList<String> chem_ownaddress = new ArrayList<String>();
    public static ArrayList<String> chem_ownmobile = new ArrayList<String>();
    public static ArrayList<String> chem_ownaltmobile = new ArrayList<String>();
    public static ArrayList<String> chem_Dl_Num = new ArrayList<String>();

    public static ArrayList<String> chem_Gstn_num = new ArrayList<String>();

    public static String CONTACT_ID;
    public static ArrayList<String> Approved_chemist_Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Approved_Chemist_Ordered_sku_id = new ArrayList<String>();
    public static List<String> Approved_chemist_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> Approved_chemist_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static String SESSION_H_IDforsales;
    public static String Status_product = "";
    public static ArrayList<String> Postpone_chemist_Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Postpone_Chemist_Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> Postpone_chemist_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> Postpone_chemist_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> Stockiest_approve_Delievery_date = new ArrayList<String>();
    public static ArrayList<String> Approved_pending_Ordered_org_ID = new ArrayList<String>();

    public static ArrayList<String> Approved_pending_Ordered_chemist_name = new ArrayList<String>();

    public static ArrayList<String> staff_prd_skuId = new ArrayList<String>();

    public static ArrayList<String> staff_prd_status = new ArrayList<String>();

    public static ArrayList<String> Approved_chemist_Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> Approved_chemist_Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> pending_ordered_chemist_name_chm = new ArrayList<String>();
    public static ArrayList<String> pending_order_org_ID_chm = new ArrayList<String>();
    public static ArrayList<String> Chemist_Approve_delivery_person_id = new ArrayList<String>();
    public static ArrayList<String> Chemist_Approve_delivery_person_name = new ArrayList<String>();
    public static ArrayList<String> salesName = new ArrayList<String>();
    public static ArrayList<String> salesstatus = new ArrayList<String>();
    public static ArrayList<String> salesimei = new ArrayList<String>();
    public static ArrayList<String> salesid = new ArrayList<String>();
    public static ArrayList<String> salesaddress = new ArrayList<String>();
    public static ArrayList<String> salesmobile = new ArrayList<String>();
    public static ArrayList<String> Chemist_approve_Delievery_date = new ArrayList<String>();
    public static ArrayList<String> pending_ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> stock_status_skuid = new ArrayList<String>();
    public static ArrayList<String> stock_status_BATCH_NUM = new ArrayList<String>();
    public static ArrayList<String> stock_status_MSP = new ArrayList<String>();
    public static ArrayList<String> stock_status_MANUFCTRING_DATE = new ArrayList<String>();
    public static ArrayList<String> stock_status_EXPIRY_DATE = new ArrayList<String>();
    public static ArrayList<String> stock_status_SELLING_PRICE = new ArrayList<String>();
    public static ArrayList<String> stock_status_BUY_PRICE = new ArrayList<String>();
    public static ArrayList<String> stock_status_UNITS_AVAILABLE = new ArrayList<String>();
    public static ArrayList<String> stock_status_MANUFCTR_ID = new ArrayList<String>();
    public static ArrayList<String> stock_status_COMPANY_NAME = new ArrayList<String>();
    public static ArrayList<String> stock_status_BU_NAME = new ArrayList<String>();
    public static ArrayList<String> stock_status_PROD_NAME = new ArrayList<String>();

    public static ArrayList<String> pending_order_org_ID = new ArrayList<String>();
    public static ArrayList<String> Ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> Order_sku_id = new ArrayList<String>();
    public static ArrayList<String> Ordered_organ_ID = new ArrayList<String>();
    public static ArrayList<String> delivery_person_ID = new ArrayList<String>();
    public static ArrayList<String> delivery_person_name = new ArrayList<String>();
    public static ArrayList<String> selectedAvailQty = new ArrayList<String>();
    public static ArrayList<String> selectedOrderQty = new ArrayList<String>();
    public static ArrayList<String> calendar_date = new ArrayList<String>();
    public static ArrayList<String> DeliveryName = new ArrayList<String>();
    public static ArrayList<String> Deliverystatus = new ArrayList<String>();
    public static ArrayList<String> Deliveryimei = new ArrayList<String>();
    public static ArrayList<String> Deliveryid = new ArrayList<String>();
    public static ArrayList<String> Deliveryaddress = new ArrayList<String>();
    public static ArrayList<String> Deliverymobile = new ArrayList<String>();
    public static ArrayList<String> product_name = new ArrayList<String>();
    public static ArrayList<String> companyName = new ArrayList<String>();
    public static ArrayList<String> companyId = new ArrayList<String>();
    public static ArrayList<String> skuId = new ArrayList<String>();
    public static ArrayList<String> ordered_product_tax_id = new ArrayList<String>();
    public static ArrayList<String> ordered_product_tax_value = new ArrayList<String>();
    public static ArrayList<String> credit_order_id = new ArrayList<String>();
    public static ArrayList<String> credit_days = new ArrayList<String>();
    public static ArrayList<String> credit_extended_days = new ArrayList<String>();
    public static ArrayList<String> Postpone_ordered_product_tax_id = new ArrayList<String>();
    public static ArrayList<String> Postpone_ordered_product_tax_value = new ArrayList<String>();

    public static ArrayList<String> getstaff_companyName = new ArrayList<String>();
    public static ArrayList<String> getstaff_product_name = new ArrayList<String>();
    public static ArrayList<String> getstaff_companyId = new ArrayList<String>();
    public static ArrayList<String> getstaff_skuId = new ArrayList<String>();
    public static ArrayList<String> getstaffCheckproductName = new ArrayList<String>();
    public static ArrayList<String> getstaffCheckproductId = new ArrayList<String>();
    public static ArrayList<String> getstaffCheckmanufactureName = new ArrayList<String>();
    public static ArrayList<String> getstaffCheckmanufactureId = new ArrayList<String>();
    public static ArrayList<String> getstaff_manufacturerName = new ArrayList<String>();
    public static ArrayList<String> getstaff_manufacturerID = new ArrayList<String>();
    public static ArrayList<String> getstaff_Stockist_row_id = new ArrayList<String>();
    public static ArrayList<String> get_stafforderdata_constatus = new ArrayList<String>();
    public static ArrayList<String> UnitsAvailable = new ArrayList<String>();
    public static ArrayList<String> Stk_prd_Employee_id = new ArrayList<String>();
    public static ArrayList<String> Stk_prd_name = new ArrayList<String>();
    public static ArrayList<String> stockiest_Name = new ArrayList<String>();
    public static ArrayList<String> stockiest_Email = new ArrayList<String>();
    public static ArrayList<String> stockiest_employee_id = new ArrayList<String>();
    public static ArrayList<String> stockiest_MobileNO = new ArrayList<String>();
    public static ArrayList<String> stockiest_alt_MobileNO = new ArrayList<String>();
    public static ArrayList<String> stockiest_constatus = new ArrayList<String>();
    public static ArrayList<String> stockiest_imei = new ArrayList<String>();
    public static ArrayList<String> stockiest_address = new ArrayList<String>();
    public static ArrayList<String> chemstaff_Name = new ArrayList<String>();
    public static ArrayList<String> chemstaff_employee_id = new ArrayList<String>();
    public static ArrayList<String> chemstaff_constatus = new ArrayList<String>();
    public static ArrayList<String> chemstaff_imei = new ArrayList<String>();
    public static ArrayList<String> chemstaff_address = new ArrayList<String>();
    public static ArrayList<String> stockiest_i = new ArrayList<String>();
    public static ArrayList<String> stockiest_n = new ArrayList<String>();
    public static ArrayList<String> Ordered_id = new ArrayList<String>();
    public static ArrayList<String> Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> Stockist_row_id = new ArrayList<String>();
    public static ArrayList<String> chemstaff_Mobile = new ArrayList<String>();
    public static ArrayList<String> stockiest_org_id = new ArrayList<String>();
    public static ArrayList<String> transfer_Stockist_row_id = new ArrayList<String>();
    public static ArrayList<String> transfer_UnitsAvailable = new ArrayList<String>();
    public static ArrayList<String> transfer_stockistdata_constatus = new ArrayList<String>();
    public static ArrayList<String> transfer_product_name = new ArrayList<String>();
    public static ArrayList<String> transfer_companyName = new ArrayList<String>();
    public static ArrayList<String> transfer_companyId = new ArrayList<String>();
    public static ArrayList<String> transfer_skuId = new ArrayList<String>();
    public static ArrayList<String> transfer_stockiest_id = new ArrayList<String>();
    public static ArrayList<String> transfer_stockiest_name = new ArrayList<String>();
    public static ArrayList<String> transfer_stockiestselectedQuantity = new ArrayList<String>();
    public static ArrayList<String> transfer_FLAGTODETECT = new ArrayList<String>();
    public static ArrayList<String> get_stockistdata_constatus = new ArrayList<String>();
    public static ArrayList<String> Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> Unit_availabele = new ArrayList<String>();
    public static ArrayList<String> ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> ordered_product_total_price = new ArrayList<String>();
    public static ArrayList<String> ArraySCHEME_ID = new ArrayList<String>();
    public static ArrayList<String> ArraySCHEME = new ArrayList<String>();
    public static ArrayList<String> ArraySCHEME_DESCRIPTION = new ArrayList<String>();
    public static ArrayList<String> ArrayAPPROVED_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> ArrayUNIT_PRICE = new ArrayList<String>();
    public static ArrayList<String> Arraytotalperunitprice = new ArrayList<String>();
    public static ArrayList<String> postpone_product_SKUiD_WITH_QUANT = new ArrayList<String>();
    public static ArrayList<String> postpone_Ordered_id = new ArrayList<String>();
    public static ArrayList<String> postpone_Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> postpone_Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> postpone_Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> postpone_Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> postpone_Unit_availabele = new ArrayList<String>();
    public static ArrayList<String> postpone_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> postpone_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> postpone_ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> postpone_ordered_product_total_price = new ArrayList<String>();
    public static ArrayList<String> Approved_postpone_Ordered_id = new ArrayList<String>();
    public static ArrayList<String> Approved_postpone_Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> Approved_Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> Approved_Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> Approved_postpone_Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Approved_postpone_Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> Approved_postpone_Unit_availabele = new ArrayList<String>();
    public static List<String> Approved_postpone_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> Approved_postpone_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> Approved_postpone_ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> Approved_postpone_ordered_product_total_price = new ArrayList<String>();
    public static ArrayList<String> Approved_postpone_delivery_person_id = new ArrayList<String>();
    public static ArrayList<String> Approved_postpone_delivery_person_name = new ArrayList<String>();
    public static ArrayList<String> Approved_Ordered_OrgIdforstk = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Ordered_id = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Ordered_ordl = new ArrayList<String>();
    /**
     * markerdata and locationslalong have no initializer, so they stay null until some code
     * assigns them.
     */
    public static MarkerData markerdata;
    public static ArrayList<LatLng> locationslalong;
    public static String str_to_name, str_to_shop_name, str_to_address, str_to_mobile, str_to_email,
            str_from_name, str_from_shop_name, str_from_address, str_from_mobile, str_from_email;

    /**
     * These static maps start as null, unlike the lists above. A reader must not use one before a
     * handler has assigned it; transferStockists is one handler that assigns several of the
     * transfer maps.
     */
    public static HashMap<String, List<String>> Deliveryperson_ldProductSkuId;
    public static HashMap<String, List<String>> Deliveryperson_ldOrderQty;
    public static HashMap<String, List<String>> Deliveryperson_ldAvlQty;
    public static HashMap<String, List<String>> Deliveryperson_ldDate;
    public static HashMap<String, List<String>> Deliveryperson_ldProductName;
    public static HashMap<String, List<String>> Deliveryperson_ldordl;
    public static HashMap<String, List<String>> Deliveryperson_Order_date;
    public static HashMap<String, List<String>> Deliveryperson_price;

    public static HashMap<String, List<String>> Deliveryperson_Order_Id;
    public static HashMap<String, List<String>> ldProductSkuId;
    public static HashMap<String, List<String>> ldOrderQty;
    public static HashMap<String, List<String>> ldAvlQty;
    public static HashMap<String, List<String>> ldAssignPerson;
    public static HashMap<String, List<String>> Order_ldProductName;
    public static String stk_emp_id;
    /**
     * Set by salesChemistRegistered to the CONTACT_ID of the chemist the sales person registered,
     * and also saved as "cntIdtosedtoderver".
     */
    public static String cntId;
    public static HashMap<String, List<String>> Stockist_pending_ldProductspsid;
    public static String status;
    public static String firstmessage;
    public static String firststatus;
    public static HashMap<String, List<String>> ldDeliveryDate;
    public static String msg;
    /**
     * Set from the answer's message by the staffselectedproductactivity.productselId case, before
     * the error broadcast goes out, so receivers can read it here.
     */
    public static String error;
    public static String delppersaddress, delpersmobile, delppersmobilealt;
    public static HashMap<String, List<String>> Stockist_pending_ldProductSkuId;
    public static HashMap<String, List<String>> Stockist_pending_ldProductName;
    public static HashMap<String, List<String>> Stockist_pending_ldOrderQty;
    public static HashMap<String, List<String>> Stockist_pending_ldAvlQty;
    public static HashMap<String, List<String>> Stockist__ldSKU_ID_WITH_QUANT;
    public static HashMap<String, List<String>> Stockist_postponr_ldProductSkuId;
    public static HashMap<String, List<String>> Stockist_postponr_ldProductName;
    public static HashMap<String, List<String>> Stockist_postponr_ldOrderQty;
    public static HashMap<String, List<String>> Stockist_postponr_ldAvlQty;
    public static HashMap<String, List<String>> CHECKldProductName;
    public static HashMap<String, List<String>> postpone_ldProductSkuId;
    public static HashMap<String, List<String>> postpone_ldProductName;
    public static HashMap<String, List<String>> postpone_ldOrderQty;
    public static HashMap<String, List<String>> postpone_ldAvlQty;
    public static HashMap<String, List<String>> postpone_ldskuIdwithquant;
    public static HashMap<String, List<String>> Stockist_Approve_ldDeliverypersID;
    public static HashMap<String, List<String>> Stockist_Approve_ldDeliverypersName;
    public static HashMap<String, List<String>> Approve_ldProductName;
    public static HashMap<String, List<String>> Approve_ldProductSkuId;
    public static HashMap<String, List<String>> Approve_ldAvlQty;
    public static HashMap<String, List<String>> Approve_ldOrderQty;
    public static HashMap<String, List<String>> Stockist_Approve_ldProductName;
    public static HashMap<String, List<String>> Stockist_Approve_ldProductSkuId;
    public static HashMap<String, List<String>> Chemisttostk_Approve_ldDeliveryDate;
    public static HashMap<String, List<String>> Stockist_Approve_ldAvlQty;
    public static HashMap<String, List<String>> Stockist_Approve_ldOrderQty;
    public static HashMap<String, List<String>> Stockist_Approve_ldDeliveryDate;
    public static HashMap<String, List<String>> Chemisttostk_Approve_ldDeliverypersID;
    public static HashMap<String, List<String>> Chemisttostk_Approve_ldDeliverypersName;
    public static HashMap<String, List<String>> Deliveryperson_invoice_num;
    public static HashMap<String, List<String>> Deliveryperson_totalprice;
    public static HashMap<String, List<String>> allProductName;
    public static HashMap<String, List<String>> allProductID;
    public static HashMap<String, List<String>> StockistSelectedproduct;
    /**
     * Keyed by the stockist's ORG_ID from the transfer answer; each value lists that stockist's
     * lines in answer order.
     */
    public static HashMap<String, List<String>> transfer_StockistSelectedproduct;
    public static HashMap<String, List<String>> StockistSelectedproductMrp;
    public static HashMap<String, List<String>> transfer_StockistSelectedproductMrp;
    public static HashMap<String, List<String>> StockistSelectedproductName;
    public static HashMap<String, List<String>> transfer_StockistSelectedproductName;
    /**
     * Holds the FLAG value of each transfer line per stockist ORG_ID, index-aligned with
     * transfer_StockistSelectedproduct for the same key.
     */
    public static HashMap<String, List<String>> StockistOrderavailabilityFlag;
    public static HashMap<String, List<String>> StockistOrderavailabilityFlagtransfer;
    public static HashMap<String, List<String>> StockistSelectedgrouproeid;
    public static HashMap<String, List<String>> transfer_groupRowID;
    public static String Error;
    public static String CEMSTATUS;
    public static String SESSION_H_ID;
    /**
     * Overwritten by signin with the "flagtodetect" preference; "3" there sends the answer down
     * the delivery-person path.
     */
    public static String SESSION_H_IDtoremovesales = "";
    /**
     * The static flag is not touched by signin, whose local variable of the same name shadows it.
     */
    public static String flag;
    public static String delpersOrgName;

    public static ArrayList<String> Stockistch_postponed_Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_Unit_availabele = new ArrayList<String>();
    public static List<String> Stockistch_postponed_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> Stockistch_postponed_ordered_product_total_price = new ArrayList<String>();
    public static ArrayList<String> postponed_SKU_ID_WITH_QUANT = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_orderedchemistname = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_id = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Tax_value = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_org_ID = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Ordered_DATE = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Batch_number = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Sps_Id = new ArrayList<String>();
    public static ArrayList<String> Discountlist = new ArrayList<String>();
    public static ArrayList<String> unit_item_price = new ArrayList<String>();

    public static ArrayList<String> Deliveryperson_Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_Unit_availabele = new ArrayList<String>();
    public static List<String> Deliveryperson_ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_ORDER_PRODUCT_QUANTITY = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_ordered_product_total_price = new ArrayList<String>();



    public static ArrayList<String> Deliveryperson_Dliverydate = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_billingto_inf = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_billingfrom_inf = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_fromAddress = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_toAddress = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_shop_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_mobile = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_from_email = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_shop_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_name = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_mobile = new ArrayList<String>();
    public static ArrayList<String> Deliveryperson_to_email = new ArrayList<String>();
    public static ArrayList<String> Stockist_Approved_Ordered_id = new ArrayList<String>();
    public static ArrayList<String> Stockist_Approved_Ordered_org_ID = new ArrayList<String>();

    public static ArrayList<String> Stockist_Approved_Ordered_deliveryperson_name = new ArrayList<String>();
    public static ArrayList<String> Stockist_Approved_Ordered_deliveryperson_ID = new ArrayList<String>();
    public static ArrayList<String> Stockist_Approved_Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> Stockist_Approved_Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Stockist_Approved_Ordered_sku_id= new ArrayList<String>();
    public static ArrayList<String> Stockist_Approved_Unit_availabele= new ArrayList<String>();
    public static List<String> Stockist_Approved_ordered_product_name= new ArrayList<String>();
    public static ArrayList<String> Stockist_Approved_ORDER_PRODUCT_QUANTITY= new ArrayList<String>();
    public static ArrayList<String> Stockist_Approved_ordered_product_price= new ArrayList<String>();
    public static ArrayList<String> Stockist_Approved_ordered_product_total_price= new ArrayList<String>();


    public static ArrayList<String> Stockist_pending_Ordered_id = new ArrayList<>();
    public static ArrayList<String> Stockist_pending_Ordered_org_ID = new ArrayList<>();
    public static ArrayList<String> Stockist_pending_Ordered_chemist_name = new ArrayList<>();
    public static ArrayList<String> Stockist_pending_Ordered_ordl = new ArrayList<>();
    public static ArrayList<String> Stockist_pending_Ordered_sku_id= new ArrayList<String>();
    public static ArrayList<String> Stockist_pending_Unit_availabele= new ArrayList<String>();
    public static ArrayList<String> Stockist_pending_ordered_product_name= new ArrayList<String>();
    public static ArrayList<String> Stockist_pending_ORDER_PRODUCT_QUANTITY= new ArrayList<String>();
    public static ArrayList<String> Stockist_pending_ordered_product_price= new ArrayList<String>();
    public static ArrayList<String> Stockist_pending_ordered_product_total_price= new ArrayList<String>();

    public static ArrayList<String> CANCEL_ORDER_ID =new ArrayList<String>();
    public static ArrayList<String> CANCEL_ORDER_QUANTITY=new ArrayList<String>();
    public static ArrayList<String> CANCEL_APPROVED_QUANTITY=new ArrayList<String>();
    public static ArrayList<String> CANCEL_POSTPONED_QUANTITY =new ArrayList<String>();
    public static ArrayList<String> CANCEL_SKU_ID =new ArrayList<String>();
    public static ArrayList<String> CANCEL_PRODUCT_NAME=new ArrayList<String>();
    public static ArrayList<String> CANCEL_SPS_ID =new ArrayList<String>();
    public static ArrayList<String> CANCEL_SKU_QUANT_ID =new ArrayList<String>();
    public static ArrayList<String> Cancel_stk_emp_id =new ArrayList<String>();

    public static ArrayList<String> CheckproductName=new ArrayList<String>();
    public static ArrayList<String> CheckproductId=new ArrayList<String>();
    public static ArrayList<String> CheckmanufactureName=new ArrayList<String>();
    public static ArrayList<String> CheckmanufactureId=new ArrayList<String>();
    /**
     * Refilled from scratch by batchNumbers on every batchnumber answer.
     */
    public static ArrayList<String> AllBatchNumber=new ArrayList<String>();
    public static ArrayList<String> CheckDeliveryperName=new ArrayList<String>();
    public static ArrayList<String> CheckDeliveryperID=new ArrayList<String>();
    public static ArrayList<String> manufacturerName=new ArrayList<String>();
    public static ArrayList<String> manufacturerID=new ArrayList<String>();
    public static ArrayList<String> Searched_stockiest_Name=new ArrayList<String>();
    public static ArrayList<String> Searched_stockiest_employee_id=new ArrayList<String>();
    public static ArrayList<String> Searched_stockiest_imei=new ArrayList<String>();
    public static ArrayList<String> Searched_stockiest_address=new ArrayList<String>();
    public static ArrayList<String> Searched_stockiest_constatus=new ArrayList<String>();
    public static ArrayList<String> Searched_stockiest_Mobile=new ArrayList<String>();
    public static ArrayList<String> Searched_alt__stockiest_Mobile=new ArrayList<String>();

    public static ArrayList<String> delievered_emp_id=new ArrayList<String>();
    public static ArrayList<String> delievered_shop_name=new ArrayList<String>();
    public static ArrayList<String> delievered_person_name=new ArrayList<String>();
    public static ArrayList<String> delievered_date=new ArrayList<String>();
    public static ArrayList<String> delievered_chemist_name=new ArrayList<String>();
    public static ArrayList<String> delievered_order_id=new ArrayList<String>();
    public static ArrayList<String> delievered_error=new ArrayList<String>();
    public static ArrayList<String> delievered_org_id=new ArrayList<String>();


    public static ArrayList<String> delivered_product_Ordered_id=new ArrayList<String>();
    public static ArrayList<String> delivered_ordered_product_chemname =new ArrayList<String>();
    public static ArrayList<String> delivered_product_stk_Org_id=new ArrayList<String>();
    public static ArrayList<String> delivered_product_Chm_Org_id=new ArrayList<String>();
    public static ArrayList<String> delivered_product_DELIVERY_PERSON_NAME=new ArrayList<String>();
    public static ArrayList<String> delivered_product_Tax_id=new ArrayList<String>();
    public static ArrayList<String> delivered_product_tax_value=new ArrayList<String>();
    public static ArrayList<String> delivered_product_salesInvoiceNum=new ArrayList<String>();
    public static ArrayList<String> delivered_product_ordl=new ArrayList<String>();
    public static ArrayList<String> delivered_Ordered_ordl =new ArrayList<String>();
    public static ArrayList<String> delivered_Ordered_sku_id =new ArrayList<String>();
    public static ArrayList<String> delivered_Unit_availabele=new ArrayList<String>();
    public static ArrayList<String> delivered_ordered_product_name=new ArrayList<String>();
    public static ArrayList<String> delivered_ORDER_PRODUCT_QUANTITY =new ArrayList<String>();
    public static ArrayList<String> delivered_ordered_item_price=new ArrayList<String>();
    public static ArrayList<String> delivered_ordered_product_total_price=new ArrayList<String>();
    public static ArrayList<String> delivered_ordered_product_price=new ArrayList<String>();
    public static ArrayList<String> delivered_ordered_paidAmntfororder =new ArrayList<String>();
    public static ArrayList<String> delivered_paidAmntwaitingforcnfr=new ArrayList<String>();


    //sales boy payment
    public static ArrayList<String> delsalesboytopay_emp_id=new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_Name=new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_designation=new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_MobileNo=new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_H_id=new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_taable_name=new ArrayList<String>();

    /**
     * Filled together in one loop by searchedChemists, so the same index in each of these lists
     * describes the same chemist.
     */
    public static ArrayList<String> Searched_chemist_Name=new ArrayList<String>();
    public static ArrayList<String> Searched_chemist_employee_id=new ArrayList<String>();
    public static ArrayList<String> Searched_chemist_imei=new ArrayList<String>();
    public static ArrayList<String> Searched_chemist_address=new ArrayList<String>();
    public static ArrayList<String> Searched_chemist_constatus=new ArrayList<String>();
    public static ArrayList<String> Searched_chemist_Mobile=new ArrayList<String>();
    public static ArrayList<String> Searched_chemist_AltMobile=new ArrayList<String>();



    // outstanding report
    public static ArrayList<String> OutstandinRepCustomerName=new ArrayList<String>();
    public static ArrayList<String> OutstandinRepCustomerId=new ArrayList<String>();
    public static ArrayList<String> OutstandinRepTotalPrice=new ArrayList<String>();
    public static ArrayList<String> OutstandinRepTotalPaidPrice=new ArrayList<String>();
    public static ArrayList<String> salesperstrackerName=new ArrayList<String>();
    public static ArrayList<String> salesperstrackerH_id=new ArrayList<String>();
    public static ArrayList<String> salesperstrackerEmp_id=new ArrayList<String>();

    public static ArrayList<String> OutstandinRepTotalOutstanding=new ArrayList<String>();

    //mark location on the map
    public static ArrayList<MarkerData> markersArray = new ArrayList<MarkerData>();

    public static ArrayList<String> tranfercontactstatus=new ArrayList<String>();
    public static ArrayList<String> stockiestselectedQuantity=new ArrayList<String>();

    public static ArrayList<String> chemistSearchstockistimei=new ArrayList<String>();
    public static ArrayList<String> chemistSearchstockistcontactstatus=new ArrayList<String>();
    public static ArrayList<String> Stockist_data_Status=new ArrayList<String>();
    /**
     * Holds the top-level keys of the most recent response. It is static and cleared in each
     * onPreExecute, so a later Jsonparser replaces what an earlier one recorded.
     */
    public static ArrayList<String> responseSpliStr= new ArrayList<String>();

    /**
     * The fields from here on belong to one Jsonparser instance. Each response gets new ones,
     * unlike the static holders above.
     */
    SharedPreferences.Editor edit;
    SharedPreferences pref;

    Context ctx;

    String response="";

    int x,y;

    /**
     * Assigned in onPreExecute. It stays null when the text is not a JSON object, and
     * onPostExecute then does nothing.
     */
    JSONObject jsonResponse;

    String sku_id, PROD_NAME,UNITS_AVAILABLE,message,PAID_WAITING_FOR_CONFIRMATION,PAID_AMOUNT_FOR_ORDER, TOTAL_PRICE, INVOICE_PRICE, GROSS_AMOUNT, CREDIT_LIMIT, UNPAID_AMOUNT;
    /**
     * These instance maps start empty for every new Jsonparser, so nothing put in them outlives
     * the instance unless it is handed to a static holder.
     */
    HashMap<String, Object> hashordPostpone_Chemist_ID= new HashMap<String, Object>();
    HashMap<String, Object> Hash_order_postpone_ID= new HashMap<String, Object>();
    HashMap<String, Object> hashordPostpone_Chemist_Date= new HashMap<String, Object>();
    String fieldname="";
    String company_name,company_id;
    /*
    chemist
    */
    HashMap<String, Object> mapChemsit_Approve_selectedtohihself= new HashMap<String, Object>();
    HashMap<String, Object> mapChemsit_rejected_order= new HashMap<String, Object>();

    HashMap<String, Object> mapchemistgetapprovedselected= new HashMap<String, Object>();
    HashMap<String, Object> hashordApproved_ID= new HashMap<String, Object>();
    HashMap<String, Object> hashordApproved_DATE= new HashMap<String, Object>();
    HashMap<String, Object> hashordApproved_DELBOY_ID= new HashMap<String, Object>();
    HashMap<String, Object> hash_Approved_ord_Org_id= new HashMap<String, Object>();
    HashMap<String, Object> hash_Approved_ord_Org_id_chem= new HashMap<String, Object>();

    HashMap<String, Object> hashordpostpone_ID= new HashMap<String, Object>();
    HashMap<String, Object> hashordpostpone_DATE= new HashMap<String, Object>();
    HashMap<String, Object> hash_postpone_order_Org_id= new HashMap<String, Object>();

    HashMap<String, Object> mapChemsit_Postpone_selectedtohihself= new HashMap<String, Object>();

    HashMap<String, Object> hashord_ID= new HashMap<String, Object>();
    HashMap<String, Object> hashord_DATE= new HashMap<String, Object>();
    HashMap<String, Object> hashord_INVOICE= new HashMap<String, Object>();
    HashMap<String, Object> hashord_markas_delivered= new HashMap<String, Object>();
    HashMap<String, Object> hashorder_Org_id= new HashMap<String, Object>();

    HashMap<String, Object> hashord_Org_id= new HashMap<String, Object>();

    HashMap<String, Object> hash_approveforstk_ord_ID= new HashMap<String, Object>();
    HashMap<String, Object> hashord_approveforstk_DATE= new HashMap<String, Object>();


    /*
    stockist
    */
    HashMap<String, Object> mapStockistgetapprovedselected= new HashMap<String, Object>();

    HashMap<String, Object> mapStockistgetpostponeorderselected= new HashMap<String, Object>();

    HashMap<String, Object> mapchemistgetpostponeselected= new HashMap<String, Object>();

    String Check_session_id="";
    String SESSION_HERARCHY_ID="";
    String SALES_INVOICE_NO="";
    HashMap<String, Object> hash_delivered_prod_details= new HashMap<String, Object>();
    /**
     * Ends up holding the last key that onPreExecute iterated over.
     */
    String keymain="";
    HashMap<String, Object> mapStockistgetdeliveredselected= new HashMap<String, Object>();
    /*
    * OUTSTANDING REPORT
    */
    HashMap<String, ArrayList<String>> mapOutstandingpaidprice= new HashMap<String, ArrayList<String>>();
    HashMap<String, ArrayList<String>> mapOutstandingPrice= new HashMap<String, ArrayList<String>>();
    HashMap<String, ArrayList<String>> mapOutstandingInvoiceId= new HashMap<String, ArrayList<String>>();
    HashMap<String, ArrayList<String>> mapOutstandingOutstanding= new HashMap<String, ArrayList<String>>();
    HashMap<String, ArrayList<String>> mapExtendedDays= new HashMap<String, ArrayList<String>>();
    HashMap<String, String> mapCustomerName= new HashMap<String, String>();
    HashMap<String, Object> mapOutstandingWholedata= new HashMap<String, Object>();
    HashMap<String, ArrayList<String>> mapInvoiceDate= new HashMap<String, ArrayList<String>>();
    HashMap<String, String> mapTotalOutsstanding= new HashMap<String, String>();
    HashMap<String, Object> mapsalesperstracker= new HashMap<String, Object>();
    // Delivered order
    HashMap<String, Object> Delivered_Ordered_hashord_ID= new HashMap<String, Object>();
    HashMap<String, Object> Delivered_Ordered_hashord_DATE= new HashMap<String, Object>();
    HashMap<String, Object> Delivered_Ordered_Delboyname= new HashMap<String, Object>();

    HashMap<String, Object> ldProductName= new HashMap<String, Object>();

    HashMap<String, Object> mapStockist_postponr_selected= new HashMap<String, Object>();
    HashMap<String, Object> mapSelecteprdMRp= new HashMap<String, Object>();
    HashMap<String, Object> mapSelecteprdMRpfortransfer= new HashMap<String, Object>();

    HashMap<String, Object> mapdeliveryperson= new HashMap<String, Object>();
    HashMap<String, Object> mapdeliverypersonOgId= new HashMap<String, Object>();
    HashMap<String, Object> mapdeliverypersonproducts= new HashMap<String, Object>();
    HashMap<String, Object> MapgetStockistUserfrochem= new HashMap<String, Object>();
    HashMap<String, Object> MapgetChemistUserfrostk= new HashMap<String, Object>();
    HashMap<String, Object> mapStockist_Approve_selectedtochemist= new HashMap<String, Object>();
    HashMap<String, Object> mapStockist_Approve_selectedtohihself= new HashMap<String, Object>();
    HashMap<String, Object> mapStockistgetpendingselected= new HashMap<String, Object>();

    HashMap<String, Object> mapStockiststatus= new HashMap<String, Object>();
    // Get Stockist data
    HashMap<String, Object> mapGetStockistData= new HashMap<String, Object>();
    HashMap<String, Object> mapGetStaffOrderData= new HashMap<String, Object>();

    HashMap<String, Object> mapChemistgetpendingselected= new HashMap<String, Object>();
    HashMap<String, Object> mapStockisttochemistgetpendingselected= new HashMap<String, Object>();

    HashMap<String, Object> Mapgetcancelnotiforder= new HashMap<String, Object>();

    HashMap<String, Object> mapStockistgetpostponeselected= new HashMap<String, Object>();


    String order_split="";
    String SESSION_H_ID_stk_pending_order="",ORDER_ID="",H_id="";

    String STRresponse="";
    String validatearray="1";


    String dataprddetailstk="";

    // starts parsing the given response right away
    public Jsonparser(Context context,String responseSpliSt){
        // ctx is used later for broadcasts, toasts, preferences and DBAdapter.init, so it must be
        // set before execute runs.
        ctx=context;
        STRresponse=responseSpliSt;
      // An AsyncTask must be executed on the main thread and only once, so each response needs its
      // own new Jsonparser built on the main thread. onPreExecute runs right here, synchronously,
      // after the two fields above have been set.
      Jsonparser.this.execute(STRresponse);

    }

    @Override
    protected void onPreExecute() {
        // This runs on the calling (main) thread, so the JSON is parsed there before any
        // background work starts.
        super.onPreExecute();

        // collect the top-level keys of the response
        responseSpliStr.clear();
        // If parsing fails, the exception is only printed: jsonResponse stays null and
        // responseSpliStr stays empty.
        try {
            jsonResponse = new JSONObject(STRresponse);
            Iterator<String> keysss = jsonResponse.keys();

            while (keysss.hasNext()) {
                keymain = keysss.next();
                responseSpliStr.add(keymain);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The background step hands the response text (the value passed to execute()) back unchanged.
     */
    @Override
    protected String doInBackground(String... params) {
        // params[0] is the STRresponse given to execute. onPostExecute ignores the value it
        // receives and reads the parsed jsonResponse instead.
        return params[0];
    }

    /**
     * Runs on the main thread with the parsed answer. Each top-level key names the request that the
     * answer belongs to (Sendrequest files it so): its parsing fills the static fields and HashUtils
     * maps that the waiting screen reads, then sends the broadcast that screen listens for.
     */
    @Override
    protected void onPostExecute(String s) {
        // An unparseable response produces no broadcast at all, so a screen waiting on it hears
        // nothing back.
        if (jsonResponse == null) {
            return;
        }
        // Keys are handled one after another in the iterator's order. A response that carries
        // several answers triggers each handler and its broadcast in turn.
        Iterator<String> keys = jsonResponse.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The try sits inside the loop, so a JSONException in one answer's handler is printed
            // and the loop goes on to the next key.
            try {
                Object answer = jsonResponse.get(key);
                // Any key not listed below falls to the default case and is ignored.
                switch (key) {
                    case "batchnumber":
                        batchNumbers((JSONObject) answer);
                        break;
                    case "orderdelivered":
                        orderDelivered((JSONObject) answer);
                        break;
                    case "salesorder":
                        salesOrderPlaced((JSONObject) answer);
                        break;
                    // When the answer passes failed, its "registered" flag picks the broadcast
                    // value. With "registered":"yes" the screen hears "already_register" and the
                    // chemist is recorded through salesChemistRegistered. Any other value,
                    // including a missing one, gives "NOT_register" and records nothing.
                    case "salespersbookactivity.drug_no":
                        if (!failed(answer)) {
                            boolean registered = ((JSONObject) answer).optString("registered").equals("yes");
                            broadcast(in.fenterio.chemist.Salesperson.salespersbookactivity.ACTION_SYNC_FINISHED_salesorder, "IS_PRODUCTAVAILABLE",
                                    registered ? "already_register" : "NOT_register");
                            // The broadcast goes out before the chemist is recorded.
                            // salesChemistRegistered checks failed again, but this answer has
                            // already passed, so no second toast appears.
                            if (registered) salesChemistRegistered((JSONObject) answer);
                        }
                        break;
                    case "salespersbookactivity.details":
                        // Unlike the case above, there is no failed check here;
                        // salesChemistRegistered does its own and closes the progress activity on
                        // failure.
                        salesChemistRegistered((JSONObject) answer);
                        break;
                    case "getChemPostponedOrder":
                        chemistPostponedOrders((JSONObject) answer);
                        break;
                    case "prdchemistpostponedetailJson":
                        chemistPostponedLines((JSONObject) answer);
                        break;
                    case "Chm_postpone_Prd_adapter.transfer":
                        transferStockists((JSONObject) answer);
                        break;
                    case "staffselectedproductactivity.productselId":
                        // Both screens receive "isgoterror" whatever the answer's status, and the
                        // text they show comes from the static error.
                        error = ((JSONObject) answer).optString("message");
                        broadcast(in.fenterio.chemist.chemist_staff.staffselectedproductactivity.ACTION_STAFFSELECTEDACTIVITY, "IS_PRODUCTAVAILABLE", "isgoterror");
                        broadcast(in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist.ACTION_SYNC_FINISHED_STAFF, "IS_PRODUCTAVAILABLE", "isgoterror");
                        break;
                    case "getstafforderActivity.book":
                        staffOrderBook((JSONObject) answer);
                        break;
                    case "staffselectedprdactivity.Json":
                        staffProductStockists((JSONObject) answer);
                        break;
                    // Despite this key, the handler fills the Searched_chemist_* lists.
                    case "Syncgetstockist":
                        searchedChemists((JSONObject) answer);
                        break;
                    case "payment_done":
                        paymentDone((JSONObject) answer);
                        break;
                    case "delsalesboytopay":
                        // On success only the payee lists are filled; no broadcast follows.
                        if (!failed(answer)) paymentRecipients((JSONObject) answer);
                        break;
                    case "stockistpostponelist":
                        if (!failed(answer)) {
                            // The lists and maps are filled before the broadcast, so a receiver
                            // that reacts to "got_POSTPONE" finds them ready. Swapping the two
                            // lines would break that.
                            parseStockistPostponeList((JSONObject) answer);
                            broadcast("in.globalspace.android.SyncFinishedorder", "IS_POSTPONE", "got_POSTPONE");
                        }
                        break;
                    case "prdpostponedetail":
                        if (!failed(answer)) {
                            // Parsing comes first for the same reason: "isgotproducts" must find
                            // the screen map already filled.
                            parsePostponeOrderData((JSONObject) answer);
                            broadcast("in.globalspace.android.SyncPOSTEXPstk", "ISordersubmitted", "isgotproducts");
                        }
                        break;
                    case "postponeapprove":
                        // These three confirmations carry no data and only broadcast a success
                        // value. Two of them share one action and are told apart only by their
                        // value.
                        if (!failed(answer)) {
                            broadcast("in.globalspace.android.Getpostponeproduct_Adapter", "ISordersubmitted", "succ_order_approved");
                        }
                        break;
                    case "pendingpostpone":
                        if (!failed(answer)) {
                            broadcast("in.globalspace.android.pendingordadapter", "ISordersubmitted", "succ_order_postpone");
                        }
                        break;
                    case "postponecancel":
                        if (!failed(answer)) {
                            broadcast("in.globalspace.android.Getpostponeproduct_Adapter", "ISordersubmitted", "ordercancelled");
                        }
                        break;
                    case "paymentnotification":
                        if (!failed(answer)) {
                            // The line lists are filled first. Then Gson maps the same "lines"
                            // array into model objects, and the adapter built from them is stored
                            // in OrderdetailsNotiActivity before that screen is told to display.
                            parseReportedPaymentOrder((JSONObject) answer);
                            OrderdetailsNotiActivity.adapter = new in.fenterio.chemist.Adapters.delivered_order_adapter(ctx, new com.google.gson.Gson().fromJson(
                                    ((JSONObject) answer).getJSONArray("lines").toString(), new com.google.gson.reflect.TypeToken<List<in.fenterio.chemist.Model.DeliveredResponse.getOrgDeliveredOrder>>() {}.getType()));
                            broadcast("in.payment.notification", "IS_NOTIFICATION", "yesitsdisplayed");
                        }
                        break;
                    case "paymentconfirmation":
                        if (!failed(answer)) {
                            // Built by hand rather than with broadcast, because this intent
                            // carries two extras: the display flag and the server's message.
                            Intent done = new Intent("in.globalspace.order_details_notif").addCategory(Intent.CATEGORY_DEFAULT);
                            ctx.sendBroadcast(done.putExtra("IS_GOT_NOTIFICATION", "yesitsdisplayed")
                                    .putExtra("IS_MESSAGE", ((JSONObject) answer).optString("message")));
                        }
                        break;
                    // Four sign-in screens share one handler. The key itself is passed on and
                    // becomes the action of the reply broadcast, so only the screen that asked is
                    // answered.
                    case Sign_in_Activity.ACTION_SYNC_FINISHED_SIGN:
                    case Sign_in_Activity_mob.ACTION_SYNC_FINISHED_SIGN:
                    case in.fenterio.chemist.Fragments.sign_in_mob.ACTION_SYNC_FINISHED_SIGN_FRAGMENT:
                    case DelsalestaffnotiActivity.ACTION_DEL_STAFF:
                        signin(key, (JSONObject) answer);
                        break;
                    case MainActivity.ACTION_SYNC_FINISHED:
                        registration((JSONObject) answer);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** The batch numbers of the product tapped on SelectedorderActivity, which then opens Addbatchnumberactivtiy. */
    void batchNumbers(JSONObject answer) throws JSONException {
        // Cleared first, so the list holds only this answer's numbers. A missing "batch_number"
        // array leaves it empty.
        AllBatchNumber.clear();
        org.json.JSONArray list = answer.optJSONArray("batch_number");
        for (int i = 0; list != null && i < list.length(); i++) {
            AllBatchNumber.add(list.getString(i));
        }
        // With no batch numbers, the waiting spinner is closed and the server's message is shown
        // as a toast. No broadcast is sent, so the screen gets no "gotbatchnumber".
        if (AllBatchNumber.isEmpty()) {
            in.fenterio.chemist.Deliveryperson.SelectedorderActivity.progress.dismiss();
            android.widget.Toast.makeText(ctx, answer.optString("message"), android.widget.Toast.LENGTH_LONG).show();
            return;
        }
        broadcast(in.fenterio.chemist.Deliveryperson.SelectedorderActivity.ACTION_SYNC_SELECTED_PRODUCTS, "IS_product_recieved", "gotbatchnumber");
    }

    /** The answer to Invoice.Json: the delivered invoice's amount, then Invoice closes the delivery. */
    void orderDelivered(JSONObject answer) {
        // The status is compared as text, so both "200" and the number 200 pass, because optString
        // turns a number into its text.
        if ("200".equals(answer.optString("status"))) {
            // This sets the text of a view directly. That is possible because onPostExecute runs
            // on the main thread.
            Invoice.Amntvalue.setText(answer.optString("TOTAL_PRICE"));
            broadcast(Invoice.ACTION_ORDER_DELIVERED, "isorderdelivered", "orderdelivered");
        } else {
            Invoice.progress.dismiss();
            android.widget.Toast.makeText(ctx, answer.optString("message"), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The connections of the sales person's stockist (stockiestLogin): its connected chemists are
     * cached as the stockist's sign-in caches them (lst_chemistdata, user_type Stockist) for
     * ChemistMyConnectionFragment, its delivery persons go into gst_tbl_delivery_person (type 3).
     */
    void salesConnections(JSONObject answer) throws JSONException {
        // A missing "chemistinfo" key yields an empty array. The delivery-person table is still
        // emptied, and "[]" is stored as the chemist list.
        org.json.JSONArray rows = answer.has("chemistinfo") ? answer.getJSONArray("chemistinfo") : new org.json.JSONArray();
        org.json.JSONArray chemists = new org.json.JSONArray();
        DBAdapter.init(ctx);
        // Deleting every row before the loop means the table afterwards holds only the delivery
        // persons from this answer.
        DBAdapter.open().delete("gst_tbl_delivery_person", null, null);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            // Rows are routed by H_ID. "4" counts only when CON_STATUS is "CONNECTED", while "3"
            // is stored whatever its status, and any other H_ID is dropped. For example, the rows
            // {H_ID 4, CONNECTED}, {H_ID 4, PENDING} and {H_ID 3, PENDING} keep one chemist and
            // store one delivery person.
            if (r.optString("H_ID").equals("4") && r.optString("CON_STATUS").equals("CONNECTED")) {
                chemists.put(r);
            } else if (r.optString("H_ID").equals("3")) {
                deliveryPerson(r.optString("EMPLOYEE_ID"), r.optString("FST_NAME"), r.optString("ADDRESS"),
                        r.optString("CON_STATUS"), r.optString("MOBILE"), r.optString("IMEI"));
            }
        }
        // commit writes synchronously, so the chemists are on disk before the caller's broadcast
        // goes out. user_type is overwritten with "Stockist" each time.
        ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().putString("lst_chemistdata", chemists.toString())
                .putString("user_type", "Stockist").commit();
    }

    /** The answer to an order the sales person booked (viewsleaspersonordbook.OrderbookJson): both waiting screens close on gotmessage; a refused order leaves the cart as it is, its spinner closed. */
    void salesOrderPlaced(JSONObject answer) {
        // On failure, failed has already shown the toast. Closing the spinner here is the only
        // other effect; neither screen receives "gotmessage".
        if (failed(answer)) {
            in.fenterio.chemist.Salesperson.viewsleaspersonordbook.progress.dismiss();
            return;
        }
        broadcast("in.globalspace.android.Syncsalesorderview", "IS_PRODUCTAVAILABLE", "gotmessage");
        // The same value is sent on two actions, so both the order view and the order book screens
        // close.
        broadcast("in.globalspace.android.Syncsalesorder", "IS_PRODUCTAVAILABLE", "gotmessage");
    }

    /**
     * The chemist the sales person registered or found registered (salespersbookactivity): his id is kept where the order
     * book reads the new chemist's contact (cntIdtosedtoderver), then the sales product book is asked
     * for, which myasynctask hands on (Syncsalesorder prod_recievedforsales) to open the order book.
     */
    void salesChemistRegistered(JSONObject answer) {
        if (failed(answer)) {
            // prgact is static and may be null, so it is checked before being finished.
            if (ProgressbarActivity.prgact != null) ProgressbarActivity.prgact.finish();
            return;
        }
        // The id is kept twice: in the static cntId and in preferences, where it survives the
        // process.
        cntId = answer.optString("CONTACT_ID");
        SharedPreferences pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        pref.edit().putString("cntIdtosedtoderver", cntId).commit();
        // This starts a second round trip, whose answer comes back through a new Jsonparser. The
        // user id falls back to an empty string when "user_id_signin" was never saved.
        new Sendrequest(ctx, "stk_book", "end_point", "getProductBook", "emp_id", pref.getString("user_id_signin", ""));
    }

    /** The chemist's postponed orders by stockist, for PostponeMyOrderForChemistFragment. */
    void chemistPostponedOrders(JSONObject answer) throws JSONException {
        // These are new local lists, so each answer fully replaces what the screen map held
        // before, and the static postpone fields are left untouched.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> orgIds = new ArrayList<>();
        HashMap<String, List<String>> orderIds = new HashMap<>();
        HashMap<String, List<String>> dates = new HashMap<>();
        HashMap<String, List<String>> orgOfName = new HashMap<>();
        // A missing "postponed_orders" array still stores empty lists and still broadcasts "got".
        org.json.JSONArray groups = answer.optJSONArray("postponed_orders");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            String name = g.getString("SHOP_NAME");
            names.add(name);
            orgIds.add(g.getString("ORG_ID"));
            // orderIds and orgOfName are keyed by SHOP_NAME, while names and orgIds are lists. If
            // two groups share a shop name, both entries stay in the lists, but the later group's
            // orders and ORG_ID replace the earlier ones in the maps.
            orgOfName.put(name, new ArrayList<>(java.util.Collections.singletonList(g.getString("ORG_ID"))));
            List<String> ids = new ArrayList<>();
            org.json.JSONArray orders = g.getJSONArray("orders");
            for (int j = 0; j < orders.length(); j++) {
                String id = orders.getJSONObject(j).getString("ORDER_ID");
                ids.add(id);
                // Dates are keyed by ORDER_ID, each as a one-element list. An order id that
                // repeats keeps only the date of its last occurrence.
                dates.put(id, new ArrayList<>(java.util.Collections.singletonList(orders.getJSONObject(j).getString("ORDER_DATE"))));
            }
            orderIds.put(name, ids);
        }
        HashMap<String, Object> screen = in.fenterio.chemist.utils.HashUtils.getScreenChemist_PostponeSelected();
        screen.put("Stockistch_postponed_Ordered_chemist_name", names);
        screen.put("Stockistch_postponed_Ordered_org_ID", orgIds);
        screen.put("hashordPostpone_Chemist_ID", orderIds);
        screen.put("hashordPostpone_Chemist_Date", dates);
        screen.put("Hash_order_postpone_ID", orgOfName);
        broadcast(in.fenterio.chemist.Fragments.MyOrdersForChemistFragment.ACTION_POSTPONED, "IS_POSTPONE", "got");
    }

    /** The postponed lines of the order the chemist opened, for Postpone_chemist_order_activity. */
    void chemistPostponedLines(JSONObject answer) throws JSONException {
        ArrayList<String> skuIds = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> quantities = new ArrayList<>();
        ArrayList<String> skuWithQuantity = new ArrayList<>();
        ArrayList<String> ordl = new ArrayList<>();
        org.json.JSONArray lines = answer.optJSONArray("stockistPendingOrderDetail");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            skuIds.add(l.getString("SKU_ID"));
            names.add(l.getString("PRODUCT_NAME"));
            quantities.add(l.getString("POSTPONED_QUANTITY"));
            // Each entry joins the SKU and the postponed quantity with a bar: SKU_ID "S12" with
            // POSTPONED_QUANTITY "4" gives "S12|4".
            skuWithQuantity.add(l.getString("SKU_ID") + "|" + l.getString("POSTPONED_QUANTITY"));
            ordl.add(l.getString("ORDL"));
        }
        HashMap<String, Object> screen = in.fenterio.chemist.utils.HashUtils.getScreenChemist_PostponeSelectedtochemist();
        screen.put("Postpone_Chemist_Ordered_sku_id", skuIds);
        screen.put("Postpone_chemist_ordered_product_name", names);
        screen.put("Postpone_chemist_ORDER_PRODUCT_QUANTITY", quantities);
        screen.put("postponed_SKU_ID_WITH_QUANT", skuWithQuantity);
        screen.put("Postpone_chemist_Ordered_ordl", ordl);
        // Without the array, the screen map is still overwritten with empty lists, but no
        // broadcast is sent.
        if (lines != null) {
            broadcast("in.globalspace.android.transfer", "IS_PRODUCTAVAILABLE", "isgotproducts");
        }
    }

    /** The stockists that can take over the lines being transferred, for transferorder and its cart. */
    void transferStockists(JSONObject answer) throws JSONException {
        // All transfer state is reset first. The lists are cleared, and the maps are new objects,
        // so readers holding the old maps keep stale data until they fetch the static fields
        // again.
        transfer_stockiest_name.clear();
        transfer_stockiest_id.clear();
        transfer_UnitsAvailable.clear();
        transfer_stockistdata_constatus.clear();
        transfer_stockiestselectedQuantity.clear();
        transfer_StockistSelectedproduct = new HashMap<>();
        transfer_StockistSelectedproductName = new HashMap<>();
        transfer_StockistSelectedproductMrp = new HashMap<>();
        transfer_groupRowID = new HashMap<>();
        StockistOrderavailabilityFlagtransfer = new HashMap<>();
        // The new MRP map is registered before it is filled. The holder stores this same object,
        // so it sees the entries added in the loop below.
        in.fenterio.chemist.utils.HashUtils.getselectedMRPfortransfer().put("transfer_StockistSelectedproductMrp", transfer_StockistSelectedproductMrp);
        android.database.sqlite.SQLiteDatabase db = DBAdapter.open();
        // The transfer table is emptied so that it holds only this answer's lines.
        db.execSQL("delete from transfer_gst_tbl_search_prd;");
        org.json.JSONArray stockists = answer.optJSONArray("searchstkbyproduct");
        for (int i = 0; stockists != null && i < stockists.length(); i++) {
            JSONObject stk = stockists.getJSONObject(i);
            String id = stk.getString("ORG_ID");
            transfer_stockiest_name.add(stk.getString("FST_NAME"));
            transfer_stockiest_id.add(id);
            transfer_UnitsAvailable.add(stk.getString("PROD_AVA_COUNT"));
            transfer_stockistdata_constatus.add(stk.getString("CON_STATUS"));
            List<String> skus = new ArrayList<>(), names = new ArrayList<>(), mrps = new ArrayList<>(), rows = new ArrayList<>(), flags = new ArrayList<>();
            org.json.JSONArray lines = stk.getJSONArray("stockistlist");
            for (int j = 0; j < lines.length(); j++) {
                JSONObject l = lines.getJSONObject(j);
                skus.add(l.getString("SKU_ID"));
                names.add(l.getString("PROD_NAME"));
                mrps.add(l.getString("MRP"));
                rows.add(l.getString("GROUP_ROW_ID"));
                flags.add(l.getString("FLAG"));
                // Unlike the per-stockist lists above, this list gets one entry per line for all
                // stockists together. Two stockists with 3 and 2 lines leave 5 entries here, not
                // 2.
                transfer_stockiestselectedQuantity.add(l.getString("ORD_PROD_COUNT"));
                // Each line is also written as a row of the transfer table. Rows already inserted
                // stay there if a later line is missing a key and throws.
                searchRow(db, "transfer_", stk, l);
            }
            transfer_StockistSelectedproduct.put(id, skus);
            transfer_StockistSelectedproductName.put(id, names);
            transfer_StockistSelectedproductMrp.put(id, mrps);
            transfer_groupRowID.put(id, rows);
            StockistOrderavailabilityFlagtransfer.put(id, flags);
        }
        // Only a missing "searchstkbyproduct" key gives "no_product". An empty array still reports
        // "is_gettransdata" with empty lists.
        broadcast("in.globalspace.android.transfer", "IS_PRODUCTAVAILABLE", stockists == null ? "no_product" : "is_gettransdata");
    }

    /** One stockist's priced line in gst_tbl_search_prd (prefix "") or transfer_gst_tbl_search_prd ("transfer_"). */
    static void searchRow(android.database.sqlite.SQLiteDatabase db, String prefix, JSONObject stk, JSONObject l) throws JSONException {
        // Each pair is a column name without the prefix and the value read from the answer.
        // Stockist-level values come from stk and line-level values from l. getString throws
        // JSONException if any key is missing, so no row is inserted for that line. searchprdmpsid
        // repeats the SKU_ID, and searchprdstatus is always "0".
        String[][] columns = {{"searchprdavailablecount", stk.getString("PROD_AVA_COUNT")}, {"searchprdstkname", stk.getString("FST_NAME")},
                {"searchempid", stk.getString("EMPLOYEE_ID")}, {"searchprdname", l.getString("PROD_NAME")},
                {"issearchprdstatus", l.getString("PRODUCT_STATUS")}, {"searchprdprice", l.getString("MSP_PER")},
                {"searchprdpriceskuid", l.getString("SKU_ID")}, {"searchprdgrouprowid", l.getString("GROUP_ROW_ID")},
                {"searchprdcompanyname", l.getString("COMPANY_NAME")}, {"searchprdcount", l.getString("ORD_PROD_COUNT")},
                {"searchprdcompanyid", l.getString("MANUFCTR_ID")}, {"searchprdmpsid", l.getString("SKU_ID")}, {"searchprdstatus", "0"},
                {"searchprdtaxvalue", l.getString("TAX_VALUE")}, {"searchprdmrp", l.getString("MRP")},
                {"searchprdbusinesstype", l.getString("PROD_BUSINESS_TYPE")}, {"searchprdschemevalue", l.getString("SCHEME_VALUE")},
                {"searchprdschemeqty", l.getString("SCHEME_QUANTITY")}, {"SCHEME_ID", l.getString("SCHEME_ID")},
                {"searchprdredeemvalue", l.getString("REDEEM_VALUE")}};
        android.content.ContentValues v = new android.content.ContentValues();
        // The prefix is applied to every column and to the table name. With "transfer_", the
        // column searchprdname becomes transfer_searchprdname in transfer_gst_tbl_search_prd.
        for (String[] c : columns) v.put(prefix + c[0], c[1]);
        db.insert(prefix + "gst_tbl_search_prd", null, v);
    }

    /** The staff's requests (the owner's order book) in gst_tbl_staff_product_master; getstafforderActivity reloads when they changed. */
    void staffOrderBook(JSONObject answer) throws JSONException {
        android.database.sqlite.SQLiteDatabase db = DBAdapter.open();
        // Both the stored book and the received book are flattened to one "id|qty," string each,
        // so the comparison below is a plain string match.
        StringBuilder was = new StringBuilder(), now = new StringBuilder();
        android.database.Cursor c = db.rawQuery("select staff_product_id, staff_suggested_qantity from gst_tbl_staff_product_master;", null);
        while (c.moveToNext()) was.append(c.getString(0)).append('|').append(c.getString(1)).append(',');
        c.close();
        org.json.JSONArray book = answer.optJSONArray("staff_book");
        for (int i = 0; book != null && i < book.length(); i++) {
            now.append(book.getJSONObject(i).getString("PRODUCT_ID")).append('|').append(book.getJSONObject(i).getString("QTY")).append(',');
        }
        // The table is rewritten only when the book changed. For example, stored (P1,2),(P2,5)
        // gives "P1|2,P2|5,", and an answer with those two lines in that order matches, so nothing
        // is written and no broadcast is sent. A missing "staff_book" also returns here.
        if (book == null || now.toString().equals(was.toString())) {
            return;
        }
        db.execSQL("delete from gst_tbl_staff_product_master;");
        for (int i = 0; i < book.length(); i++) {
            JSONObject r = book.getJSONObject(i);
            // Values go in as bound arguments, so product and company names are inserted as they
            // are, quotes included.
            db.execSQL("insert into gst_tbl_staff_product_master (staff_product_id, staff_product_name, staff_manufacture_id,"
                    + " staff_manufacture_name, staff_suggested_qantity) values (?,?,?,?,?);", new Object[]{r.getString("PRODUCT_ID"),
                    r.getString("PROD_NAME"), r.getString("MANUFCTR_ID"), r.getString("COMPANY_NAME"), r.getString("QTY")});
        }
        broadcast(in.fenterio.chemist.chemist_staff.getstafforderActivity.ACTION_SYNC_FINISHED_SearchStaff, "IS_PRODUCTAVAILABLE", "isrefreshed");
    }

    /** The connected stockists holding the products the owner chose from the staff's book, for stockistlistActivity. */
    void staffProductStockists(JSONObject answer) throws JSONException {
        android.database.sqlite.SQLiteDatabase db = DBAdapter.open();
        // The search table is emptied even when the answer has no stockists, so a stale search
        // never remains.
        db.execSQL("delete from gst_tbl_search_prd;");
        org.json.JSONArray stockists = answer.optJSONArray("searchstkbyproduct");
        Intent intent = new Intent(in.fenterio.chemist.chemist_staff.getstafforderActivity.ACTION_SYNC_FINISHED_SearchStaff);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The broadcast value is decided before the loop: only a missing array gives "no_product",
        // and an empty array still gives "is_getsearchstk".
        intent.putExtra("IS_PRODUCTAVAILABLE", stockists == null ? "no_product" : "is_getsearchstk");
        for (int i = 0; stockists != null && i < stockists.length(); i++) {
            org.json.JSONArray lines = stockists.getJSONObject(i).getJSONArray("stockistlist");
            for (int j = 0; j < lines.length(); j++) searchRow(db, "", stockists.getJSONObject(i), lines.getJSONObject(j));
        }
        if (stockists != null) {
            // The whole answer is mapped by Gson into SearchStockist, and its list is copied into
            // a new ArrayList before it is added to the intent as the "lst_srchstock" extra.
            intent.putExtra("lst_srchstock", new java.util.ArrayList<>(new com.google.gson.Gson().fromJson(answer.toString(),
                    in.fenterio.chemist.Model.SearchStockist.class).getLst_srchstockbyprod()));
        }
        ctx.sendBroadcast(intent);
    }

    /** The chemists of the city SuggestedChemistFragment searched (the Searched_chemist_* lists it shares), on Syncgetstockist. */
    void searchedChemists(JSONObject answer) {
        // All seven lists are cleared before refilling, so after this call they hold exactly this
        // answer's chemists.
        Searched_chemist_employee_id.clear();
        Searched_chemist_Name.clear();
        Searched_chemist_address.clear();
        Searched_chemist_imei.clear();
        Searched_chemist_constatus.clear();
        Searched_chemist_Mobile.clear();
        Searched_chemist_AltMobile.clear();
        org.json.JSONArray list = answer.optJSONArray("chemistinfo");
        for (int i = 0; list != null && i < list.length(); i++) {
            // optString returns "" for a missing field, so a chemist with no MOBILE_ALT still gets
            // an entry and the lists stay the same length.
            JSONObject c = list.optJSONObject(i);
            Searched_chemist_employee_id.add(c.optString("EMPLOYEE_ID"));
            Searched_chemist_Name.add(c.optString("FST_NAME"));
            Searched_chemist_address.add(c.optString("ADDRESS"));
            Searched_chemist_imei.add(c.optString("IMEI"));
            Searched_chemist_constatus.add(c.optString("CON_STATUS"));
            Searched_chemist_Mobile.add(c.optString("MOBILE"));
            Searched_chemist_AltMobile.add(c.optString("MOBILE_ALT"));
        }
        // An empty or missing "chemistinfo" gives "Not_recived_chemist"; one chemist or more gives
        // "recived_chemist".
        broadcast("in.globalspace.android.Syncgetstockist", "IS_textentered",
                Searched_chemist_Name.isEmpty() ? "Not_recived_chemist" : "recived_chemist");
    }

    /** Outstanding_pay's offline payment: done ("NO ERROR") or the server's refusal, on payment_done. */
    void paymentDone(JSONObject answer) {
        Intent intent = new Intent();
        intent.setAction(Outstanding_pay.ACTION_PAYMENT_DONE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // a chemist's report waits for the stockist's confirmation
        intent.putExtra("ispaymentDone", "AWAITING_CONFIRMATION".equals(answer.optString("PAYMENT_STATUS")) ? "yesitsdoneforchm" : "yesitsdone");
        // The "error" extra is "NO ERROR" for status "200" and otherwise the server's message, or
        // "" when there is none.
        intent.putExtra("error", "200".equals(answer.optString("status")) ? "NO ERROR" : answer.optString("message"));
        ctx.sendBroadcast(intent);
    }

    /** The stockist's delivery and sales persons (getPaymentRecipients), whom Outstanding_pay offers a chemist as payee. */
    static void paymentRecipients(JSONObject answer) throws JSONException {
        // Each pair maps a screen-map key to a field of each recipient row.
        String[][] keys = {{"delsalesboytopay_emp_id", "EMP_ID"}, {"delsalesboytopay_Name", "NAME"},
                {"delsalesboytopay_designation", "DESIGNATION"}, {"delsalesboytopay_MobileNo", "MOBILE_NO"}};
        // A missing "recipients" array throws JSONException before any list is stored.
        JSONArray rows = answer.getJSONArray("recipients");
        // The lists are built column by column: every recipient row adds one value to each of the
        // four lists. Two recipients give four lists of two entries each, index-aligned by row.
        for (String[] k : keys) {
            ArrayList<String> values = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) values.add(rows.getJSONObject(i).getString(k[1]));
            HashUtils.getScreenStockistgetdeliveryOrderData().put(k[0], values);
        }
    }

    /** True (after showing its error) when the answer is not a "200" one. */
    boolean failed(Object answer) {
        // A value that is not a JSONObject is treated as an empty object. It then has no "200"
        // status, so it counts as failed and shows "Please try again".
        JSONObject a = answer instanceof JSONObject ? (JSONObject) answer : new JSONObject();
        if (a.optString("status").equals("200")) return false;
        // The toast shows "error" if present, otherwise "message", otherwise the default text.
        android.widget.Toast.makeText(ctx, a.optString("error", a.optString("message", "Please try again")),
                android.widget.Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * The stockist's postponed orders (getStockistPostponeOrder) for PostponeMyOrderFragment: the
     * chemists, their orders and dates, and the delivery persons the postponed screens offer.
     */
    static void parseStockistPostponeList(JSONObject answer) throws JSONException {
        HashMap<String, List<String>> ids = new HashMap<>(), dates = new HashMap<>(), orgs = new HashMap<>();
        // The two static lists are cleared here, so they hold one entry per distinct shop from
        // this answer.
        postpone_Ordered_chemist_name.clear();
        postpone_Ordered_org_ID.clear();
        JSONArray orders = answer.getJSONArray("postponed_orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            String name = o.getString("SHOP_NAME");
            // Orders come as flat rows and are grouped by SHOP_NAME. The first row for a shop
            // decides its ORG_ID. For example, rows (A, org1, O1), (B, org2, O2), (A, org1, O3)
            // give names [A, B], ORG_IDs [org1, org2] and ids A→[O1, O3], B→[O2].
            if (!ids.containsKey(name)) {
                postpone_Ordered_chemist_name.add(name);
                postpone_Ordered_org_ID.add(o.getString("ORG_ID"));
                ids.put(name, new ArrayList<String>());
                orgs.put(name, new ArrayList<String>());
                orgs.get(name).add(o.getString("ORG_ID"));
            }
            ids.get(name).add(o.getString("ORDER_ID"));
            // The date list for an order id is created anew each time, so a repeated ORDER_ID
            // keeps only its last POSTPONE_DATE.
            dates.put(o.getString("ORDER_ID"), new ArrayList<String>());
            dates.get(o.getString("ORDER_ID")).add(o.getString("POSTPONE_DATE"));
        }
        HashMap<String, Object> map = HashUtils.getScreenStockistgetPostponeData();
        map.put("hashordpostpone_ID", ids);
        map.put("hashordpostpone_DATE", dates);
        map.put("hash_postpone_order_Org_id", orgs);
        // The static list object itself is put into the map, so later changes to
        // postpone_Ordered_org_ID are visible through the map too.
        map.put("postpone_Ordered_org_ID", postpone_Ordered_org_ID);
        // The table is emptied after the order maps are stored. A missing "delivery_persons" key
        // throws after that point, leaving the maps filled but the delivery persons unchanged.
        DBAdapter.open().delete("gst_tbl_delivery_person", null, null);
        JSONArray persons = answer.getJSONArray("delivery_persons");
        for (int i = 0; i < persons.length(); i++) {
            // These delivery persons are stored with an empty address and IMEI and marked
            // CONNECTED.
            deliveryPerson(persons.getJSONObject(i).getString("EMP_ID"), persons.getJSONObject(i).getString("NAME"), "",
                    "CONNECTED", persons.getJSONObject(i).getString("MOBILE"), "");
        }
    }

    /** A delivery person (delsales_type 3) as the connection pages read him from gst_tbl_delivery_person. */
    static void deliveryPerson(String id, String name, String address, String status, String mobile, String imei) {
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("deliverypers_id", id);
        cv.put("deliverypers_name", name);
        cv.put("deliverypers_address", address);
        cv.put("deliverypers_status", status);
        cv.put("delsales_mobile", mobile);
        cv.put("delsales_imei", imei);
        // Type 3 marks the row as a delivery person for the pages that read this table.
        cv.put("delsales_type", 3);
        // This uses DBAdapter without a context, so the adapter must already have been
        // initialised, as salesConnections does with DBAdapter.init.
        DBAdapter.open().insert("gst_tbl_delivery_person", null, cv);
    }

    /**
     * The lines of a postponed order (getPostponeOrdersDetailsView) for Postponeorderactivitystk and
     * the sales person's postponeactivityforsales.
     */
    public static void parsePostponeOrderData(JSONObject answer) throws JSONException {
        String[][] keys = {{"Ordered_sku_id", "SKU_ID"}, {"ordered_product_name", "PRODUCT_NAME"}, {"Ordered_ordl", "ORDL"},
                {"Unit_availabele", "UNITS_AVAILABLE"}, {"ORDER_PRODUCT_QUANTITY", "POSTPONED_QUANTITY"},
                {"ordered_product_price", "UNIT_PRICE"}, {"ordered_product_total_price", "TOTAL_PRICE"},
                {"Postpone_ordered_product_tax_id", "TAX_NAME"}, {"Postpone_ordered_product_tax_value", "TAX_PERC"}};
        HashMap<String, Object> map = HashUtils.getScreenStockistgetpostponeOrderData();
        JSONArray lines = answer.getJSONArray("stockistPendingOrderDetail");
        ArrayList<String> withQuantity = new ArrayList<>();
        // As in paymentRecipients, each pair becomes one list over all lines, so the same index in
        // every list describes the same order line.
        for (String[] k : keys) {
            ArrayList<String> values = new ArrayList<>();
            for (int i = 0; i < lines.length(); i++) values.add(lines.getJSONObject(i).getString(k[1]));
            map.put(k[0], values);
        }
        for (int i = 0; i < lines.length(); i++) {
            // Builds "SKU|quantity" entries in the same format as chemistPostponedLines, for
            // example "S7|10".
            withQuantity.add(lines.getJSONObject(i).getString("SKU_ID") + "|" + lines.getJSONObject(i).getString("POSTPONED_QUANTITY"));
        }
        map.put("postpone_product_SKUiD_WITH_QUANT", withQuantity);
        // The session id is taken from the first line. An empty "stockistPendingOrderDetail" array
        // throws here, after the map already holds the empty lists.
        map.put("SESSION_H_ID", lines.getJSONObject(0).getString("SESSION_H_ID"));
    }

    /** The order of a chemist's payment report (getPaymentNotificationOrder) for OrderdetailsNotiActivity. */
    static void parseReportedPaymentOrder(JSONObject answer) throws JSONException {
        String[][] keys = {{"delivered_sku_id", "SKU_ID"}, {"delivered_Ordl", "ORDL"}, {"delivered_product_name", "PRODUCT_NAME"},
                {"delivered_ORDER_PRODUCT_QUANTITY", "APPROVED_QUANTITY"}, {"delivered_item_price", "ITEM_PRICE"},
                {"delivered_product_price", "PRICE"}, {"delivered_Tax_id", "TAX_NAME"}, {"delivered_Tax_value", "TAX_VALUE"},
                {"delivered_product_total_price", "TOTAL_PRICE"}};
        HashMap<String, Object> map = HashUtils.getScreenStockistgetdeliveryOrderData();
        JSONArray lines = answer.getJSONArray("lines");
        // The order-level ids are added once per line so that they line up with the per-line
        // lists. A three-line order gives three copies of the same ORDER_ID.
        ArrayList<String> order = new ArrayList<>(), seller = new ArrayList<>(), buyer = new ArrayList<>();
        for (String[] k : keys) {
            ArrayList<String> values = new ArrayList<>();
            for (int i = 0; i < lines.length(); i++) values.add(lines.getJSONObject(i).getString(k[1]));
            map.put(k[0], values);
        }
        for (int i = 0; i < lines.length(); i++) {
            order.add(answer.getString("ORDER_ID"));
            seller.add(answer.getString("SELLER_ORG_ID"));
            buyer.add(answer.getString("BUYER_ORG_ID"));
        }
        map.put("delivered_ord_id", order);
        map.put("delivered_org_id", seller);
        map.put("delivered_chm_org_id", buyer);
        // These order-level values are stored once, under their own names.
        for (String k : new String[] {"SALES_INVOICE_NO", "ORDER_DATE", "GROSS_AMOUNT", "PAID_WAITING_FOR_CONFIRMATION"}) {
            map.put(k, answer.getString(k));
        }
        // PAID_AMOUNT is stored under the key PAID_AMOUNT_FOR_ORDER, which is the one name here
        // that differs from its JSON field.
        map.put("PAID_AMOUNT_FOR_ORDER", answer.getString("PAID_AMOUNT"));
    }


    /**
     * The sign-in data of a delivery or sales person (Sendrequest.signin), filed under the action of
     * the sign-in screen that waits: the session role is kept for the home's pages; a delivery person
     * goes on to his invoices, or is told none are assigned; a sales person's chemists are stored
     * where his connections page reads them (as the stockist's sign-in stores them).
     */
    void signin(String action, JSONObject answer) throws JSONException {
        // The extra's name depends on the screen: DelsalestaffnotiActivity waits for
        // IS_SALESDELREG, and the three sign-in screens wait for IS_PRODUCTAVAILABLE.
        String extra = action.equals(DelsalestaffnotiActivity.ACTION_DEL_STAFF) ? "IS_SALESDELREG" : "IS_PRODUCTAVAILABLE";
        SharedPreferences pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // The role comes from preferences, not from the answer, so it must be stored before the
        // sign-in request is answered. A missing value is "" and takes the sales path.
        String flag = pref.getString("flagtodetect", "");
        SESSION_H_IDtoremovesales = flag;
        if (flag.equals("3")) {
            // This path checks the upper-case "STATUS" key, unlike the "status" key read
            // elsewhere. "200" gives "Deliverypers_data", and anything else gives
            // "no_deliveryboydata".
            broadcast(action, extra, "200".equals(answer.optString("STATUS")) ? "Deliverypers_data" : "no_deliveryboydata");
            return;
        }
        // Every role other than "3" is handled as a sales person: his connections are stored
        // first, then the screen is told "got_chemistUserforsales".
        salesConnections(answer);
        broadcast(action, extra, "got_chemistUserforsales");
    }

    /**
     * The answer to a staff, sales or delivery person's registration (MainActivity,
     * Register_salesperson): its message goes to MainActivity's registration messages, its status is
     * the IS_SALESDELREG value both wait for; Register_salesperson knows a taken number as
     * "staffaleadyregister".
     */
    void registration(JSONObject answer) {
        String status = answer.optString("status");
        // The message goes out first on the registration-message action; an absent message is sent
        // as "".
        broadcast(Config.DISPLAY_REGISTRATION_MESSAGE_ACTION, Config.EXTRA_MESSAGE, answer.optString("message"));
        // The raw status is forwarded as the extra's value.
        broadcast(MainActivity.ACTION_SYNC_FINISHED, "IS_SALESDELREG", status);
        if (status.equals("alreadyReg")) {
            // A taken number produces two broadcasts on the same action: first "alreadyReg", then
            // "staffaleadyregister". A receiver may react to both.
            broadcast(MainActivity.ACTION_SYNC_FINISHED, "IS_SALESDELREG", "staffaleadyregister");
        }
    }

    /** Sends the broadcast a waiting screen listens for: its action, default category, one extra. */
    void broadcast(String action, String extraName, String value) {
        // This is an implicit broadcast. Only receivers whose filter has this action and the
        // default category get it.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(extraName, value);
        ctx.sendBroadcast(intent);
    }

}
