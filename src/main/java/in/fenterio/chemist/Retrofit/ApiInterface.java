/*
 * Declares the Retrofit contract the app uses to reach its backend. Each method describes one
 * form-encoded POST to a path relative to the Retrofit base URL: most go to "index.php" and a few
 * to "wallet.php". Many methods share a path, so the value the caller passes for "end_point"
 * (index.php) or "function_name" (wallet.php) is what tells those requests apart, and it must be
 * chosen to match the intended call. Nothing is stored here: each method only builds an unexecuted
 * Call, and the converter registered on the Retrofit instance decodes the response body into the
 * declared model type. Several method names are overloaded, and Java picks the variant by how many
 * arguments the caller passes.
 */
package in.fenterio.chemist.Retrofit;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Model.AddMoneyResponse;
import in.fenterio.chemist.Model.AddNewProductsResponse;
import in.fenterio.chemist.Model.Alternateproduct;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.Model.BannerPopUpData;
import in.fenterio.chemist.Model.CompanyNames;
import in.fenterio.chemist.Model.DeclineResponse;
import in.fenterio.chemist.Model.DeliveredResponse;
import in.fenterio.chemist.Model.DeliveryOrderDetailsResponse;
import in.fenterio.chemist.Model.DeliveryOrderListResponse;
import in.fenterio.chemist.Model.DeliveryResponse;
import in.fenterio.chemist.Model.DestinationOffer;
import in.fenterio.chemist.Model.Editrprofilemodel;
import in.fenterio.chemist.Model.Gstinverifiedresponse;
import in.fenterio.chemist.Model.OrderDetails;
import in.fenterio.chemist.Model.OrderSummaryDetails;
import in.fenterio.chemist.Model.PatientCashPaymentResponse;
import in.fenterio.chemist.Model.PatientDiscountResponse;
import in.fenterio.chemist.Model.PatientListResponse;
import in.fenterio.chemist.Model.PatientOrderDetailsResponse;
import in.fenterio.chemist.Model.PatientProductResponse;
import in.fenterio.chemist.Model.PatientWalletResponse;
import in.fenterio.chemist.Model.PaymentChemistListResponse;
import in.fenterio.chemist.Model.PaymentHistoryResponse;
import in.fenterio.chemist.Model.PaymentMainResponse;
import in.fenterio.chemist.Model.PaymentOrderDetail;
import in.fenterio.chemist.Model.PendingPaymentResponse;
import in.fenterio.chemist.Model.ProductListResponse;
import in.fenterio.chemist.Model.ProductUpdateData;
import in.fenterio.chemist.Model.Productstockdetail;
import in.fenterio.chemist.Model.RecentCashResponse;
import in.fenterio.chemist.Model.ReedemDetailsResponse;
import in.fenterio.chemist.Model.RegisterResponse;
import in.fenterio.chemist.Model.ReminderResponse;
import in.fenterio.chemist.Model.Response;
import in.fenterio.chemist.Model.SchemeDetails;
import in.fenterio.chemist.Model.SeachProductResponse;
import in.fenterio.chemist.Model.SearchStockist;
import in.fenterio.chemist.Model.SetRedeemRequestResponse;
import in.fenterio.chemist.Model.Sign_in_chemist;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.Model.SmsResponse;
import in.fenterio.chemist.Model.SpinnerData;
import in.fenterio.chemist.Model.StockistCartData;
import in.fenterio.chemist.Model.Stockist_response;
import in.fenterio.chemist.Model.StockistinfoResponse;
import in.fenterio.chemist.Model.Stockistprdlistresponse;
import in.fenterio.chemist.Model.SubmitOrder;
import in.fenterio.chemist.Model.SubmitOrderSC;
import in.fenterio.chemist.Model.Upi_Data;
import in.fenterio.chemist.Model.UserLogin;
import in.fenterio.chemist.Model.Wallet_Response;
import in.fenterio.chemist.Model.capturelatlong;
import in.fenterio.chemist.Model.checktermscondition;
import in.fenterio.chemist.Model.deletenotificationresponse;
import in.fenterio.chemist.Model.getprimeupdationresponse;
import in.fenterio.chemist.Model.getstockupdatedata;
import in.fenterio.chemist.Model.loanverificationresponse;
import in.fenterio.chemist.Model.productwisediscountprdlist;
import in.fenterio.chemist.Model.reedemchoiceproducts;
import in.fenterio.chemist.Model.setprdwisediscResponse;
import in.fenterio.chemist.Model.setreplacementresponse;
import in.fenterio.chemist.Model.termsconditionresponse;
import in.fenterio.chemist.Model.updatestkproduct;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Sends seven fields and decodes the reply as UserLogin. The Java parameter imeid goes out
     * under the key "imei". Email and password are ordinary form values in the request body, and
     * form encoding escapes special characters rather than letting them split fields. For example,
     * a password "a&b" is sent as "password=a%26b".
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<UserLogin> getUserLoginData(@Field("end_point") String end_point,
                                     @Field("email") String email,
                                     @Field("password") String password,
                                     @Field("flag") String flag,
                                     @Field("reg_id") String reg_id,
                                     @Field("imei") String imeid,
                                     @Field("vcode") String vcode);

    @FormUrlEncoded
    @POST("index.php")
    Call<RegisterResponse> registerUser(@Field("end_point") String end_point,
                                        @Field("upi_id") String upi_id,
                                        @Field("Chemist_type") String Chemist_type,
                                        @Field("shopname") String shopname,
                                        @Field("email") String email,
                                        @Field("mobileno") String mobileno,
                                        @Field("reg_id") String reg_id,
                                        @Field("imei") String imei,
                                        @Field("pin_no") String pin_no,
                                        @Field("drug_license_no") String drug_license_no,
                                        @Field("city") String city,
                                        @Field("state") String state,
                                        @Field("lat") String lat,
                                        @Field("long") String longg,
                                        @Field("flag") String flag,
                                        @Field("password") String password,
                                        @Field("pin_covered") String pin_covered,
                                        @Field("otpflag") String otpflag,
                                        @Field("landmark") String landmark,
                                        @Field("p_gstin") String p_gstin,
                                        @Field("vcode") String vcode,
                                        @Field("landlineno") String landlineno,
                                        @Field("pan_num") String pan_num,
                                        @Field("foodlicnum") String foodlicnum,
                                        @Field("druglicnum2") String druglicnum2,
                                        @Field("gstImageUrl") String gstImageUrl,
                                        @Field("panImageUrl") String panImageUrl,
                                        @Field("drugLicImageUrl") String drugLicImageUrl,
                                        @Field("manufacture_id") String manufacture_id,
                                        @Field("mr_id") String mr_id);

    /**
     * Sends the GSTIN value under the upper-case key "GSTIN", next to end_point, and decodes a
     * Gstinverifiedresponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Gstinverifiedresponse> gstInVerifydata(@Field("end_point") String end_point,
                                                @Field("GSTIN") String gstin);


    /**
     * Sends emp_id and product_id and decodes a StockistinfoResponse. product_id is a single
     * string field, so if a caller needs several ids it has to pack them into that one value
     * itself.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<StockistinfoResponse> getStockistList(@Field("end_point") String end_point,
                                               @Field("emp_id") String emp_id,
                                               @Field("product_id") String product_id);

    /**
     * Uses the key "prod_id" rather than the "product_id" used elsewhere in this file. It decodes
     * into the same ProductListResponse as getAllProductsData, so one parsing path can serve both
     * requests.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ProductListResponse> getselectedProductsData(@Field("end_point") String endPoint,
                                                      @Field("emp_id") String emp_id,
                                                      @Field("prod_id") String prod_id);

    /**
     * Every argument, including limit, is text, so a page size of 20 goes out as "limit=20". The
     * three filters manf_id, category_id and search are always declared. Passing null for one of
     * them drops that key from the body rather than sending an empty value, and the server may
     * treat those two cases differently.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ProductListResponse> getAllProductsData(@Field("end_point") String endPoint,
                                                 @Field("emp_id") String emp_id,
                                                 @Field("limit") String limit,
                                                 @Field("manf_id") String manf_id,
                                                 @Field("category_id") String category_id,
                                                 @Field("search") String search);

    /**
     * Shares the search, manf_id and category_id keys with getAllProductsData but has no limit,
     * and search comes before manf_id in the parameter list. It decodes into its own
     * SeachProductResponse model, not ProductListResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<SeachProductResponse> getseacrhProductsData(@Field("end_point") String endPoint,
                                                     @Field("emp_id") String emp_id,
                                                     @Field("search") String search,
                                                     @Field("manf_id") String manf_id,
                                                     @Field("category_id") String category_id);

    /**
     * Response is the model class in.fenterio.chemist.Model.Response, not retrofit2.Response.
     * Importing retrofit2.Response into this file would clash with it.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Response> sendProductDetails(@Field("end_point") String endPoint,
                                      @Field("emp_id") String emp_id,
                                      @Field("product_info") String product_info,
                                      @Field("manufacture_list") String manufacture_list);

    /**
     * product_detail is an org.json JSONObject, not a String. Retrofit turns non-String field
     * values into text through its string converter, which calls toString unless a converter on
     * the Retrofit instance supplies another conversion. The object therefore travels as JSON text
     * inside one form field, for example {"a":1} becomes product_detail=%7B%22a%22%3A1%7D.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Response> setProductAvailStockiest(@Field("end_point") String end_point,
                                            @Field("product_detail") JSONObject product_detail,
                                            @Field("emp_id") String emp_id,
                                            @Field("category_id") String category_id,
                                            @Field("manf_id") String manf_id,
                                            @Field("type") String type);

    /**
     * The eight-argument overload of submitOrder. It carries order data without payment fields and
     * decodes a SubmitOrder. Java selects it whenever exactly eight String arguments are passed.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<SubmitOrder> submitOrder(@Field("end_point") String endPoint,
                                  @Field("emp_id") String emp_id,
                                  @Field("product") String product,
                                  @Field("delivery_date") String delivery_date,
                                  @Field("order_priority") String order_priority,
                                  @Field("offer_id") String offer_id,
                                  @Field("org_id") String org_id,
                                  @Field("buss_type") String buss_type);

    /**
     * The nineteen-argument payment overload, decoding SubmitOrderSC. Here payment_status is the
     * second argument, ahead of emp_id, so turning an eight-argument call into this one by
     * appending payment values at the end would shift every value into the wrong key. The path
     * string is "index.php?" rather than "index.php".
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<SubmitOrderSC> submitOrder(@Field("end_point") String endPoint,
                                    @Field("payment_status") String payment_status,
                                    @Field("emp_id") String emp_id,
                                    @Field("product") String product,
                                    @Field("delivery_date") String delivery_date,
                                    @Field("order_priority") String order_priority,
                                    @Field("offer_id") String offer_id,
                                    @Field("org_id") String org_id,
                                    @Field("buss_type") String buss_type,

                                    @Field("payment_id") String payment_id,
                                    @Field("pay_mode") String pay_mode,
                                    @Field("upi_id") String upi_id,
                                    @Field("card_number") String card_number,
                                    @Field("bank_code") String bank_code,
                                    @Field("bank_ref_num") String bank_ref_num,
                                    @Field("total_amount") String total_amount,
                                    @Field("credit_amount") String credit_amount,
                                    @Field("transaction_id") String transaction_id,
                                    @Field("transaction_status") String transaction_status);


    /**
     * The six-argument overload of submitOrderStockist. It uses only upper-case keys, with the
     * parameter order_type sent as "ORDER_TYPE", and decodes a SubmitOrder. It shares no key
     * except end_point with the payment overload below.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<SubmitOrder> submitOrderStockist(@Field("end_point") String endPoint,
                                          @Field("STK_ORG_ID") String STK_ORG_ID,
                                          @Field("ROW_ID") String ROW_ID,
                                          @Field("OFFER_ID") String OFFER_ID,
                                          @Field("DISTRIBUTOR_ORG_ID") String DISTRIBUTOR_ORG_ID,
                                          @Field("ORDER_TYPE") String order_type);


    /**
     * The seventeen-argument payment overload, decoding SubmitOrderSC. Compared with the
     * nineteen-argument submitOrder it drops delivery_date and order_priority but keeps the same
     * payment keys in the same order. Because the two submitOrderStockist variants differ in
     * argument count (6 and 17), overload resolution never confuses them.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<SubmitOrderSC> submitOrderStockist(@Field("end_point") String endPoint,
                                            @Field("payment_status") String payment_status,
                                            @Field("emp_id") String emp_id,
                                            @Field("product") String product,
                                            @Field("offer_id") String offer_id,
                                            @Field("org_id") String org_id,
                                            @Field("buss_type") String buss_type,

                                            @Field("payment_id") String payment_id,
                                            @Field("pay_mode") String pay_mode,
                                            @Field("upi_id") String upi_id,
                                            @Field("card_number") String card_number,
                                            @Field("bank_code") String bank_code,
                                            @Field("bank_ref_num") String bank_ref_num,
                                            @Field("total_amount") String total_amount,
                                            @Field("credit_amount") String credit_amount,
                                            @Field("transaction_id") String transaction_id,
                                            @Field("transaction_status") String transaction_status);


    /**
     * Carries payment fields similar to payorder but adds order_id near the front and has no
     * upi_id; it decodes an AddMoneyResponse. Amounts are strings, so their formatting is up to
     * the caller and is sent as given after form encoding, for example "1,000.50" has its comma
     * escaped as %2C.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<AddMoneyResponse> addmoney(@Field("end_point") String endPoint,
                                    @Field("emp_id") String emp_id,
                                    @Field("payment_id") String payment_id,
                                    @Field("order_id") String order_id,
                                    @Field("pay_mode") String pay_mode,
                                    @Field("card_number") String card_number,
                                    @Field("cheque_date") String cheque_date,
                                    @Field("bank_code") String bank_code,
                                    @Field("bank_ref_num") String bank_ref_num,
                                    @Field("total_amount") String total_amount,
                                    @Field("credit_amount") String credit_amount,
                                    @Field("transaction_id") String transaction_id,
                                    @Field("transaction_status") String transaction_status);


    /**
     * Sends both emp_id and emp_id1 as two separate keys; the server receives them as independent
     * fields. It decodes a PaymentHistoryResponse, the same model getorders uses, so a change to
     * that model affects both calls.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PaymentHistoryResponse> paymenthistory(@Field("end_point") String endPoint,
                                                @Field("emp_id") String emp_id,
                                                @Field("status") String status,
                                                @Field("p_lov") String p_lov,
                                                @Field("h_id") String h_id,
                                                @Field("emp_id1") String emp_id1);


    /**
     * Uses the same keys as paymenthistory except status, and decodes a PaymentMainResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PaymentMainResponse> paymentmain(@Field("end_point") String endPoint,
                                          @Field("emp_id") String emp_id,
                                          @Field("p_lov") String p_lov,
                                          @Field("h_id") String h_id,
                                          @Field("emp_id1") String emp_id1);


    /**
     * Sends exactly the same four keys as getorders (emp_id, status, h_id, org_id) but decodes a
     * PaymentChemistListResponse. The end_point value is the only field that distinguishes the two
     * requests.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PaymentChemistListResponse> getlist(@Field("end_point") String endPoint,
                                             @Field("emp_id") String emp_id,
                                             @Field("status") String status,
                                             @Field("h_id") String h_id,
                                             @Field("org_id") String org_id);


    /**
     * Decodes into PaymentHistoryResponse, shared with paymenthistory, even though it sends org_id
     * instead of p_lov and emp_id1.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PaymentHistoryResponse> getorders(@Field("end_point") String endPoint,
                                           @Field("emp_id") String emp_id,
                                           @Field("status") String status,
                                           @Field("h_id") String h_id,
                                           @Field("org_id") String org_id);


    /**
     * Uses the key "lov", while paymenthistory and paymentmain use "p_lov"; keep that spelling
     * when editing. It decodes a PaymentOrderDetail.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PaymentOrderDetail> paymentorderdetail(@Field("end_point") String endPoint,
                                                @Field("order_id") String order_id,
                                                @Field("lov") String lov);


    /**
     * Sends a mobile number, type, name, shop name and emp_id and decodes an SmsResponse. Nothing
     * in this signature checks the number's format; whatever text is passed is sent.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<SmsResponse> sendsms(@Field("end_point") String endPoint,
                              @Field("mobile_no") String mobile_no,
                              @Field("type") String type,
                              @Field("name") String name,
                              @Field("shopname") String shopname,
                              @Field("emp_id") String emp_id);


    /**
     * Takes nineteen Strings like the payment overload of submitOrder, but order_id replaces
     * product and org_id, and cheque_date sits between card_number and bank_code. Unlike that
     * overload, emp_id comes before payment_status, so argument order cannot be copied from it. It
     * decodes a PendingPaymentResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PendingPaymentResponse> payorder(@Field("end_point") String endPoint,
                                          @Field("emp_id") String emp_id,
                                          @Field("payment_status") String payment_status,
                                          @Field("order_id") String order_id,
                                          @Field("delivery_date") String delivery_date,
                                          @Field("order_priority") String order_priority,
                                          @Field("offer_id") String offer_id,
                                          @Field("buss_type") String buss_type,

                                          @Field("payment_id") String payment_id,
                                          @Field("pay_mode") String pay_mode,
                                          @Field("upi_id") String upi_id,
                                          @Field("card_number") String card_number,
                                          @Field("cheque_date") String cheque_date,
                                          @Field("bank_code") String bank_code,
                                          @Field("bank_ref_num") String bank_ref_num,
                                          @Field("total_amount") String total_amount,
                                          @Field("credit_amount") String credit_amount,
                                          @Field("transaction_id") String transaction_id,
                                          @Field("transaction_status") String transaction_status);


    /**
     * Sends emp_id and product_id and decodes getstockupdatedata. updatestkprd sends the identical
     * key set.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<getstockupdatedata> updatestock(@Field("end_point") String endPoint,
                                         @Field("emp_id") String emp_id,
                                         @Field("product_id") String product_id);

    /**
     * Same fields as updatestock, told apart only by the end_point value and by decoding into
     * updatestkproduct.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<updatestkproduct> updatestkprd(@Field("end_point") String endPoint,
                                        @Field("emp_id") String emp_id,
                                        @Field("product_id") String product_id);


    @FormUrlEncoded
    @POST("index.php")
    Call<SchemeDetails> getAvailablSchemes(@Field("end_point") String endPoint);

    /**
     * selected_product_id and product_count are single string fields. getProductSummaryForStockist
     * reuses both keys, so a caller can build both requests from the same values.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<SearchStockist> getAvailableStockist(@Field("end_point") String endPoint,
                                              @Field("emp_id") String emp_id,
                                              @Field("selected_product_id") String selected_product_id,
                                              @Field("product_count") String product_count);


    /**
     * Sends a city_name alongside end_point and decodes SpinnerData.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<SpinnerData> getSpinnerData(@Field("end_point") String end_point,
                                     @Field("city_name") String city_name);

    /**
     * Filters by limit, search and manf_id, with no category_id. getProductMasterUpdateList
     * decodes the same ProductUpdateData but drops search, so the two are not interchangeable
     * without adjusting arguments.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ProductUpdateData> getProductUpdateList(@Field("end_point") String end_point,
                                                 @Field("emp_id") String emp_id,
                                                 @Field("limit") String limit,
                                                 @Field("search") String search,
                                                 @Field("manf_id") String manf_id);

    /**
     * Sends only end_point and emp_id and decodes Sign_in_chemist. Its signature matches get apart
     * from the name, so only the end_point value separates them.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Sign_in_chemist> getOrderList(@Field("end_point") String end_point,
                                       @Field("emp_id") String emp_id);

    /**
     * Adds deliverer_id next to emp_id and decodes a DeliveryOrderListResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DeliveryOrderListResponse> getDeliveryPersonOrderList(@Field("end_point") String end_point,
                                                               @Field("emp_id") String emp_id,
                                                               @Field("deliverer_id") String deliverer_id);

    /**
     * Adds order_id to the keys of getDeliveryPersonOrderList. Its DeliveryOrderDetailsResponse is
     * also what setDispatchedOrder returns, so one parsing path can handle both.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DeliveryOrderDetailsResponse> getDeliveryOrderDetails(@Field("end_point") String end_point,
                                                               @Field("emp_id") String emp_id,
                                                               @Field("deliverer_id") String deliverer_id,
                                                               @Field("order_id") String order_id);


    /**
     * Places order_id before emp_id and adds org_id. It decodes DeliveredResponse, shared with
     * getDeliveredInfo.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DeliveredResponse> getDeliveredOrderInfo(@Field("end_point") String end_point,
                                                  @Field("order_id") String order_id,
                                                  @Field("emp_id") String emp_id,
                                                  @Field("org_id") String org_id);

    /**
     * The counterpart of getDeliveredOrderInfo without order_id. It sends order_filter, order_type
     * and flag instead and decodes the same DeliveredResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DeliveredResponse> getDeliveredInfo(@Field("end_point") String end_point,
                                             @Field("order_filter") String order_filter,
                                             @Field("emp_id") String emp_id,
                                             @Field("order_type") String order_type,
                                             @Field("flag") String flag);

    /**
     * Sends only end_point and emp_id and decodes a DeliveryResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DeliveryResponse> getDeliveryPersonList(@Field("end_point") String end_point,
                                                 @Field("emp_id") String emp_id);

    /**
     * Sends a status string with the order_id and decodes a DeliveryOrderDetailsResponse rather
     * than a dedicated status model.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DeliveryOrderDetailsResponse> setDispatchedOrder(@Field("end_point") String end_point,
                                                          @Field("emp_id") String emp_id,
                                                          @Field("order_id") String order_id,
                                                          @Field("status") String status);

    /**
     * Sends no emp_id. prod_details, prod_removed and delivery are single strings, so any product
     * list must already be encoded by the caller. OrderDetails is also the result of
     * getStockistProductInfo, getChemOrder_Accept_Reject_info and getProductInfo.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<OrderDetails> getOrder_Accept_Reject_info(@Field("end_point") String end_point,
                                                   @Field("order_id") String order_id,
                                                   @Field("prod_details") String prod_details,
                                                   @Field("prod_removed") String prod_removed,
                                                   @Field("delivery") String delivery);

    /**
     * Sends org_id, order_id, emp_id and flag in that order and decodes a DeclineResponse.
     * getApprovedOrderInfo and getProductInfo use the same four keys in the same order.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DeclineResponse> getDeclineOrderInfo(@Field("end_point") String end_point,
                                              @Field("org_id") String org_id,
                                              @Field("order_id") String order_id,
                                              @Field("emp_id") String emp_id,
                                              @Field("flag") String flag);

    /**
     * The variant of getDeclineOrderInfo without org_id or order_id, decoding the same
     * DeclineResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DeclineResponse> getDeclineInfo(@Field("end_point") String end_point,
                                         @Field("emp_id") String emp_id,
                                         @Field("flag") String flag);

    /**
     * Same keys and order as getDeclineOrderInfo, but decodes an ApprovedResponse, so end_point
     * and the return type are what set the two apart.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ApprovedResponse> getApprovedOrderInfo(@Field("end_point") String end_point,
                                                @Field("org_id") String org_id,
                                                @Field("order_id") String order_id,
                                                @Field("emp_id") String emp_id,
                                                @Field("flag") String flag);

    /**
     * Sends emp_id and flag and decodes ApprovedResponse. getChemApprovedOrder has the identical
     * key set.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ApprovedResponse> getApprovedInfo(@Field("end_point") String end_point,
                                           @Field("emp_id") String emp_id,
                                           @Field("flag") String flag);

    /**
     * Identical in fields and result type to getOrderList; only the end_point the caller passes
     * differs.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Sign_in_chemist> get(@Field("end_point") String end_point,
                              @Field("emp_id") String emp_id);

    /**
     * Sends only emp_id besides end_point and decodes Stockistprdlistresponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Stockistprdlistresponse> getstockistProductList(@Field("end_point") String end_point,
                                                         @Field("emp_id") String emp_id);

    /**
     * Same signature and result type as getstockistProductList; apart from end_point it sends only
     * emp_id.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Stockistprdlistresponse> setStockistSchemes(@Field("end_point") String end_point,
                                                     @Field("emp_id") String emp_id);

    /**
     * Sends emp_id and a type string and decodes a PatientListResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PatientListResponse> getPatientOrderList(@Field("end_point") String end_point,
                                                  @Field("emp_id") String emp_id,
                                                  @Field("type") String type);

    /**
     * Adds order_id to the getPatientOrderList keys. PatientOrderDetailsResponse is also the
     * result of setApproveCancel.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PatientOrderDetailsResponse> getPatientOrderDetails(@Field("end_point") String end_point,
                                                             @Field("emp_id") String emp_id,
                                                             @Field("type") String type,
                                                             @Field("order_id") String order_id);

    /**
     * Posts to wallet.php, so it has no end_point; function_name carries the operation instead.
     * The parameter allpt is sent as "available_product_stock_detail". It sends "redeem_point",
     * while getredeemvalue sends "redeem_value". All three wallet calls that decode
     * Wallet_Response start with username.
     */
    @FormUrlEncoded
    @POST("wallet.php")
    Call<Wallet_Response> getredeemproductstk(@Field("username") String username,
                                              @Field("function_name") String function_name,
                                              @Field("redeem_point") String redeem_point,
                                              @Field("rdm_id") String rdm_id,
                                              @Field("option_id") String option_id,
                                              @Field("redeem_product_detail") String redeem_product_detail,
                                              @Field("available_product_stock_detail") String allpt);

    /**
     * Sends eight fields, including row_id, new_product_row, remark, order_bill and
     * delivery_charge, all as text. It decodes the same PatientProductResponse as
     * getPatientProduct.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PatientProductResponse> setPatientProduct(@Field("end_point") String end_point,
                                                   @Field("emp_id") String emp_id,
                                                   @Field("order_id") String order_id,
                                                   @Field("row_id") String row_id,
                                                   @Field("new_product_row") String new_product_row,
                                                   @Field("remark") String remark,
                                                   @Field("order_bill") String order_bill,
                                                   @Field("delivery_charge") String delivery_charge);

    /**
     * Sends only a search string with emp_id, decoding a PatientProductResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PatientProductResponse> getPatientProduct(@Field("end_point") String end_point,
                                                   @Field("emp_id") String emp_id,
                                                   @Field("search") String search);

    /**
     * product_ids is one string field; any list of ids must be packed into it by the caller. It
     * decodes setreplacementresponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<setreplacementresponse> setPatientPrdReplace(@Field("end_point") String end_point,
                                                      @Field("emp_id") String emp_id,
                                                      @Field("order_id") String order_id,
                                                      @Field("row_id") String row_id,
                                                      @Field("product_ids") String product_ids);

    /**
     * Sends only emp_id and decodes PatientDiscountResponse, the same model setPatientDiscount
     * returns.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PatientDiscountResponse> getPatientDiscount(@Field("end_point") String end_point,
                                                     @Field("emp_id") String emp_id);

    /**
     * Adds discount and expiry as strings. This signature fixes no number or date format, so the
     * caller decides how they are written.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PatientDiscountResponse> setPatientDiscount(@Field("end_point") String end_point,
                                                     @Field("emp_id") String emp_id,
                                                     @Field("discount") String discount,
                                                     @Field("expiry") String expiry);

    /**
     * Sends the amount as text together with emp_id and order_id and decodes a
     * PatientCashPaymentResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PatientCashPaymentResponse> setPatientCashPayment(@Field("end_point") String end_point,
                                                           @Field("emp_id") String emp_id,
                                                           @Field("order_id") String order_id,
                                                           @Field("amount") String amount);

    /**
     * Shares delivery, prod_details and prod_removed with getOrder_Accept_Reject_info. Here
     * delivery comes before prod_details, and emp_id, type and delivery_charge are added, so
     * arguments cannot be reused in the same order.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PatientOrderDetailsResponse> setApproveCancel(@Field("end_point") String end_point,
                                                       @Field("emp_id") String emp_id,
                                                       @Field("order_id") String order_id,
                                                       @Field("delivery") String delivery,
                                                       @Field("prod_details") String prod_details,
                                                       @Field("prod_removed") String prod_removed,
                                                       @Field("type") String type,
                                                       @Field("delivery_charge") String delivery_charge);


    /**
     * Sends only a product_id and decodes Alternateproduct.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Alternateproduct> getalternatebrand(@Field("end_point") String end_point,
                                             @Field("product_id") String product_id);

    /**
     * Sends an org_id and decodes Upi_Data.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Upi_Data> setupikey(@Field("end_point") String end_point,
                             @Field("org_id") String org_id);


    /**
     * Sends only end_point and decodes CompanyNames. getCompanyNameDatabyid decodes the same type.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<CompanyNames> getCompanyNameData(@Field("end_point") String end_point);

    /**
     * Adds the upper-case key "EMP_ID" to the request made by getCompanyNameData.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<CompanyNames> getCompanyNameDatabyid(@Field("end_point") String end_point,
                                              @Field("EMP_ID") String EMP_ID);


    /**
     * Sixteen fields. Prices, tax, unit and pack all travel as text exactly as given, so number
     * formatting is the caller's job. manufacture_list is also a key of sendProductDetails.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<AddNewProductsResponse> addNewProducts(@Field("end_point") String end_point,
                                                @Field("emp_id") String emp_id,
                                                @Field("product_name") String product_name,
                                                @Field("medicine_form") String medicine_form,
                                                @Field("product_sku") String product_sku,
                                                @Field("category") String category,
                                                @Field("manf_id") String manf_id,
                                                @Field("mrp") String mrp,
                                                @Field("ptr") String ptr,
                                                @Field("pts") String pts,
                                                @Field("unit") String unit,
                                                @Field("pack") String pack,
                                                @Field("composition") String composition,
                                                @Field("pack_description") String pack_description,
                                                @Field("tax") String tax,
                                                @Field("manufacture_list") String manufacture_list);

    /**
     * Identifies the user with the key "che_id" rather than emp_id, and sends product_info as a
     * single string. It decodes a SubmitOrder.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<SubmitOrder> addprodtocart(@Field("end_point") String end_point,
                                    @Field("che_id") String che_id,
                                    @Field("product_info") String product_info);


    /**
     * Fourteen fields that send total_amount and paid_amount separately, along with payee, UPI,
     * invoice and cheque_date values. It decodes a SubmitOrder.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<SubmitOrder> paymentResult(@Field("end_point") String end_point,
                                    @Field("emp_id") String emp_id,
                                    @Field("org_id") String org_id,
                                    @Field("order_id") String order_id,
                                    @Field("payee_id") String payee_id,
                                    @Field("payee_name") String payee_name,
                                    @Field("upi_type") String upi_type,
                                    @Field("total_amount") String total_amount,
                                    @Field("paid_amount") String paid_amount,
                                    @Field("remarks") String remarks,
                                    @Field("ordl") String ordl,
                                    @Field("payment_status") String payment_status,
                                    @Field("salesinvoiceno") String salesinvoiceno,
                                    @Field("cheque_date") String cheque_date);


    /**
     * Sends only emp_id and decodes Sign_in_stockist, the same model getSuperStockistData returns.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Sign_in_stockist> getChemList(@Field("end_point") String end_point,
                                       @Field("emp_id") String emp_id);


    /**
     * A wallet.php call with no username: only grh_id and function_name are sent. It decodes a
     * ReedemDetailsResponse.
     */
    @FormUrlEncoded
    @POST("wallet.php")
    Call<ReedemDetailsResponse> getRedeemHistory(@Field("grh_id") String grh_id,
                                                 @Field("function_name") String function_name);

    /**
     * Like getredeemproductstk, but sends redeem_value instead of redeem_point and has no
     * available_product_stock_detail field.
     */
    @FormUrlEncoded
    @POST("wallet.php")
    Call<Wallet_Response> getredeemvalue(@Field("username") String username,
                                         @Field("function_name") String function_name,
                                         @Field("redeem_value") String redeem_value,
                                         @Field("rdm_id") String rdm_id,
                                         @Field("option_id") String option_id,
                                         @Field("redeem_product_detail") String redeem_product_detail);

    /**
     * The parameter emp_id is sent under the key "username", matching the other wallet.php calls.
     * Here function_name is the first argument, unlike getredeemvalue where username comes first.
     */
    @FormUrlEncoded
    @POST("wallet.php")
    Call<SubmitOrder> submitredeemOrder(@Field("function_name") String function_name,
                                        @Field("username") String emp_id,
                                        @Field("rdm_id") String rdm_id,
                                        @Field("redeem_product_detail") String redeem_product_detail,
                                        @Field("redeem_point") String redeem_point,
                                        @Field("redeem_history_id") String redeem_history_id);


    /**
     * The shortest wallet.php call that sends username: just username and function_name.
     */
    @FormUrlEncoded
    @POST("wallet.php")
    Call<Wallet_Response> getWalletdetail(@Field("username") String username,
                                          @Field("function_name") String function_name);


    /**
     * Lower-case parameters go out under the upper-case keys "EMP_ID" and "MANU_ID". It decodes
     * Editrprofilemodel.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Editrprofilemodel> getUserEditprofiledata(@Field("end_point") String end_point,
                                                   @Field("EMP_ID") String emp_id,
                                                   @Field("MANU_ID") String manu_id);


    /**
     * A wallet.php call that sends only function_name and rdm_id and decodes reedemchoiceproducts.
     */
    @FormUrlEncoded
    @POST("wallet.php")
    Call<reedemchoiceproducts> getChoiceList(@Field("function_name") String function_name,
                                             @Field("rdm_id") String rdm_id);

    /**
     * Sends emp_id and flag and decodes Stockist_response, a model shared with getstockistinfo1,
     * getStockistPendingOrder and getChemPendingOrder.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Stockist_response> getstockistinfo(@Field("end_point") String end_point,
                                            @Field("emp_id") String emp_id,
                                            @Field("flag") String flag);

    /**
     * Sends the upper-case keys "STK_ID" and "CART", the latter from the parameter cart, and
     * decodes StockistCartData, the model getStockistCartData also returns.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<StockistCartData> addprodtocartStockist(@Field("end_point") String end_point,
                                                 @Field("STK_ID") String STK_ID,
                                                 @Field("CART") String cart);


    /**
     * limit is the only primitive parameter in this interface. Retrofit turns it into text, so 10
     * is sent as "limit=10", and because an int cannot be null this field is always present.
     */
    @FormUrlEncoded
    @POST("wallet.php")
    Call<Productstockdetail> getproductstock(@Field("function_name") String function_name,
                                             @Field("username") String username,
                                             @Field("search") String search,
                                             @Field("limit") int
                                                     limit);


    /**
     * Sends emp_id and p_lov and decodes a RecentCashResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<RecentCashResponse> recentcash(@Field("end_point") String endPoint,
                                        @Field("emp_id") String emp_id,
                                        @Field("p_lov") String p_lov);


    /**
     * Sends only emp_id and decodes PatientWalletResponse; getPatientWalletDetailschm returns the
     * same model.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PatientWalletResponse> getPatientWalletDetails(@Field("end_point") String endPoint,
                                                        @Field("emp_id") String emp_id);


    /**
     * Adds a status key to the getPatientWalletDetails request.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<PatientWalletResponse> getPatientWalletDetailschm(@Field("end_point") String endPoint,
                                                           @Field("emp_id") String emp_id,
                                                           @Field("status") String status);


    /**
     * Latitude and longitude are strings, so their precision is whatever the caller's text holds,
     * for example "12.971599" is sent unchanged. The address is form-encoded like every other
     * value.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<capturelatlong> getlatlong(@Field("end_point") String end_point,
                                    @Field("emp_id") String emp_id,
                                    @Field("latitude") String latitude,
                                    @Field("longitude") String longitude,
                                    @Field("latlongflag") String latlongflag,
                                    @Field("address") String address);

    /**
     * The two-argument overload of setRedeemRequest; it decodes SetRedeemRequestResponse. The
     * three-argument variant uses the keys CHEMIST_ID and STATUS and returns the model Response,
     * and Java tells them apart by argument count.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<SetRedeemRequestResponse> setRedeemRequest(@Field("end_point") String end_point,
                                                    @Field("emp_id") String emp_id);

    /**
     * Sends three upper-case keys, CREATED_BY, CHEMIST_ID and RDM_ID, and decodes
     * DestinationOffer.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DestinationOffer> setDestination_offer(@Field("end_point") String end_point,
                                                @Field("CREATED_BY") String CREATED_BY,
                                                @Field("CHEMIST_ID") String CHEMIST_ID,
                                                @Field("RDM_ID") String RDM_ID);

    /**
     * Sends RDM_ID and USER_ID and decodes the same DestinationOffer as setDestination_offer.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DestinationOffer> setDestinationupdate_offer(@Field("end_point") String end_point,
                                                      @Field("RDM_ID") String RDM_ID,
                                                      @Field("USER_ID") String USER_ID);


    /**
     * Sends only emp_id and decodes checktermscondition.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<checktermscondition> gettermsandcondition(@Field("end_point") String end_point,
                                                   @Field("emp_id") String emp_id);


    /**
     * Same fields as gettermsandcondition, but decodes termsconditionresponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<termsconditionresponse> settermsandcondition(@Field("end_point") String end_point,
                                                      @Field("emp_id") String emp_id);


    /**
     * Sends a row_id along with emp_id and decodes setprdwisediscResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<setprdwisediscResponse> setProductwisedisDis(@Field("end_point") String end_point,
                                                      @Field("emp_id") String emp_id,
                                                      @Field("row_id") String row_id);

    /**
     * Uses the same filter keys as getAllProductsData, but limit comes last instead of second, so
     * positional arguments cannot be copied across. It decodes productwisediscountprdlist.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<productwisediscountprdlist> getProductwisedisData(@Field("end_point") String end_point,
                                                           @Field("emp_id") String emp_id,
                                                           @Field("search") String search,
                                                           @Field("manf_id") String manf_id,
                                                           @Field("category_id") String category_id,
                                                           @Field("limit") String limit);


    /**
     * Fourteen personal fields, all text, so the format of values such as dob is decided by the
     * caller. It identifies the user with the upper-case key "USER_ID".
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<loanverificationresponse> loanverification(@Field("end_point") String end_point,
                                                    @Field("USER_ID") String USER_ID,
                                                    @Field("first_name") String first_name,
                                                    @Field("middle_name") String middle_name,
                                                    @Field("last_name") String last_name,
                                                    @Field("aadhar") String aadhar,
                                                    @Field("residence") String residence,
                                                    @Field("shop_residence") String shop_residence,
                                                    @Field("equ_qua") String equ_qua,
                                                    @Field("dob") String dob,
                                                    @Field("resi_add") String resi_add,
                                                    @Field("resi_add_pin") String resi_add_pin,
                                                    @Field("pan_no") String pan_no,
                                                    @Field("marital_status") String marital_status);

    /**
     * The only index.php method here without an end_point field. It sends a single "stockistinfo"
     * field holding a Gson JsonObject, which Retrofit converts to text through the string
     * converter (toString, and so JSON text, unless another converter is registered).
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Stockist_response> getstockistinfo1(@Field("stockistinfo") JsonObject stockistinfo);

    /**
     * Sends emp_id, chm_id and status and decodes getprimeupdationresponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<getprimeupdationresponse> upgradetoprime(@Field("end_point") String end_point,
                                                  @Field("emp_id") String emp_id,
                                                  @Field("chm_id") String chm_id,
                                                  @Field("status") String status);

    /**
     * Sends the notification id under the upper-case key "ID" and decodes
     * deletenotificationresponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<deletenotificationresponse> deletenotification(@Field("end_point") String end_point,
                                                        @Field("emp_id") String emp_id,
                                                        @Field("ID") String ID);

    /**
     * Uses the upper-case key "EMP_ID". getChemPendingOrder sends lower-case emp_id plus flag but
     * returns the same Stockist_response.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Stockist_response> getStockistPendingOrder(@Field("end_point") String end_point,
                                                    @Field("EMP_ID") String EMP_ID);


    /**
     * Sends the upper-case keys ORDER_ID and EMP_ID and decodes OrderDetails.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<OrderDetails> getStockistProductInfo(@Field("end_point") String end_point,
                                              @Field("ORDER_ID") String ORDER_ID,
                                              @Field("EMP_ID") String EMP_ID);


    /**
     * Eight upper-case keys that also decode UserLogin. REG_ID follows IMEI_NO here, while
     * getUserLoginData sends reg_id before imei, so argument order differs between the login
     * calls.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<UserLogin> getSuperStockistUserLoginData(@Field("end_point") String end_point,
                                                  @Field("LOV_TYPE") String LOV_TYPE,
                                                  @Field("EMAIL") String EMAIL,
                                                  @Field("PASSWORD") String PASSWORD,
                                                  @Field("IMEI_NO") String IMEI_NO,
                                                  @Field("REG_ID") String REG_ID,
                                                  @Field("H_ID") String H_ID,
                                                  @Field("V_CODE") String V_CODE);

    /**
     * Lower-case emp_id and flag, decoding Stockist_response.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Stockist_response> getChemPendingOrder(@Field("end_point") String end_point,
                                                @Field("emp_id") String emp_id,
                                                @Field("flag") String flag);

    /**
     * Sends only order_id and flag, with no emp_id, and decodes OrderDetails.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<OrderDetails> getChemOrder_Accept_Reject_info(@Field("end_point") String end_point,
                                                       @Field("order_id") String order_id,
                                                       @Field("flag") String flag);

    /**
     * Sends only SP_ORG_ID and decodes Sign_in_stockist.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Sign_in_stockist> getSuperStockistData(@Field("end_point") String end_point,
                                                @Field("SP_ORG_ID") String SP_ORG_ID);


    /**
     * Another login request decoding UserLogin. It sends the app version under "VERSION", where
     * getUserLoginData uses "vcode" and getSuperStockistUserLoginData uses "V_CODE".
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<UserLogin> getSuperSpLogin(@Field("end_point") String end_point,
                                    @Field("EMAIL") String EMAIL,
                                    @Field("PASSWORD") String PASSWORD,
                                    @Field("IMEI") String IMEI,
                                    @Field("REG_ID") String REG_ID,
                                    @Field("VERSION") String VERSION);

    /**
     * Uses upper-case ORDER_ID, EMP_ID and FLAG and has no org_id, unlike getApprovedOrderInfo,
     * which decodes the same ApprovedResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ApprovedResponse> getStockistApprovedOrderInfo(@Field("end_point") String end_point,
                                                        @Field("ORDER_ID") String ORDER_ID,
                                                        @Field("EMP_ID") String EMP_ID,
                                                        @Field("FLAG") String FLAG);


    /**
     * Sends only EMP_ID and decodes ApprovedResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ApprovedResponse> getStockistApprovedOrder(@Field("end_point") String end_point,
                                                    @Field("EMP_ID") String EMP_ID);


    /**
     * Unlike getStockistApprovedOrderInfo, this sends no FLAG, only ORDER_ID and EMP_ID.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DeclineResponse> getStockistDeclineOrderInfo(@Field("end_point") String end_point,
                                                      @Field("ORDER_ID") String ORDER_ID,
                                                      @Field("EMP_ID") String EMP_ID);

    /**
     * Sends only EMP_ID and decodes DeclineResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<DeclineResponse> getStockistDeclineInfo(@Field("end_point") String end_point,
                                                 @Field("EMP_ID") String EMP_ID);

    /**
     * Sends STK_ID and decodes the StockistCartData that addprodtocartStockist also returns.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<StockistCartData> getStockistCartData(@Field("end_point") String end_point,
                                               @Field("STK_ID") String STK_ID);


    /**
     * Sends USER_ID and GSI_ID and decodes BannerPopUpData.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<BannerPopUpData> getBannerPopupData(@Field("end_point") String end_point,
                                             @Field("USER_ID") String USER_ID,
                                             @Field("GSI_ID") String GSI_ID);

    /**
     * Like getProductUpdateList but without the search key; it decodes the same ProductUpdateData.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ProductUpdateData> getProductMasterUpdateList(@Field("end_point") String end_point,
                                                       @Field("emp_id") String emp_id,
                                                       @Field("limit") String limit,
                                                       @Field("manf_id") String manf_id);


    /**
     * Same keys as getApprovedInfo; end_point is what separates the two.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ApprovedResponse> getChemApprovedOrder(@Field("end_point") String end_point,
                                                @Field("emp_id") String emp_id,
                                                @Field("flag") String flag);

    /**
     * The three-argument overload of setRedeemRequest, selected when three Strings are passed,
     * sending CHEMIST_ID and STATUS.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<Response> setRedeemRequest(@Field("end_point") String end_point,
                                    @Field("CHEMIST_ID") String CHEMIST_ID,
                                    @Field("STATUS") String STATUS);


    /**
     * Sends product_id and product_count with two org ids, stk_org_id and chm_org_id, and decodes
     * OrderSummaryDetails.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<OrderSummaryDetails> getProductSummary(@Field("end_point") String endPoint,
                                                @Field("emp_id") String emp_id,
                                                @Field("product_id") String product_id,
                                                @Field("product_count") String product_count,
                                                @Field("stk_org_id") String stk_org_id,
                                                @Field("chm_org_id") String chm_org_id);


    /**
     * Sends emp_id, chm_id, order_id and status and decodes a ReminderResponse.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<ReminderResponse> setReminder(@Field("end_point") String endPoint,
                                       @Field("emp_id") String emp_id,
                                       @Field("chm_id") String chm_id,
                                       @Field("order_id") String order_id,
                                       @Field("status") String status);

    /**
     * Reuses the selected_product_id and product_count keys of getAvailableStockist with a single
     * org_id. It decodes the same OrderSummaryDetails as getProductSummary.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<OrderSummaryDetails> getProductSummaryForStockist(@Field("end_point") String endPoint,
                                                           @Field("emp_id") String emp_id,
                                                           @Field("selected_product_id") String selected_product_id,
                                                           @Field("product_count") String product_count,
                                                           @Field("org_id") String org_id);

    /**
     * Sends the same five keys in the same order as getDeclineOrderInfo but decodes OrderDetails,
     * so only end_point and the result type distinguish them.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<OrderDetails> getProductInfo(@Field("end_point") String endPoint,
                                      @Field("org_id") String org_id,
                                      @Field("order_id") String order_id,
                                      @Field("emp_id") String emp_id,
                                      @Field("flag") String flag);
}
