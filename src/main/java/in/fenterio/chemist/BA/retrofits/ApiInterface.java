/*
 * Declares HTTP calls as a Retrofit interface: each method is a form-encoded POST to index.php
 * whose annotated parameters become form fields and whose reply body is converted into the named
 * model class. A proxy made from this interface (see ApiUtils) turns a method call into a Call
 * that does nothing until the caller executes or enqueues it, and each Call runs once. Every
 * method carries an end_point field, and since all share one path, that value tells the requests
 * apart. Parameters are positional, mostly Strings, in differing orders, so a swapped argument
 * still compiles but fills the wrong field.
 */
package in.fenterio.chemist.BA.retrofits;

import in.fenterio.chemist.BA.models.AddToCartResponse;
import in.fenterio.chemist.BA.models.ChemistNames;
import in.fenterio.chemist.BA.models.CustomerRegistrationResposne;
import in.fenterio.chemist.BA.models.Distributorassign;
import in.fenterio.chemist.BA.models.DoctorNames;
import in.fenterio.chemist.BA.models.GetOrderCart;
import in.fenterio.chemist.BA.models.LoginResponse;
import in.fenterio.chemist.BA.models.OrderDetailsResponse;
import in.fenterio.chemist.BA.models.OrderHistoryResponse;
import in.fenterio.chemist.BA.models.OrderPlace;
import in.fenterio.chemist.BA.models.OrderSummaryResponse;
import in.fenterio.chemist.BA.models.PaymentDeposit;
import in.fenterio.chemist.BA.models.PaymentDetails;
import in.fenterio.chemist.BA.models.Product_Details;
import in.fenterio.chemist.BA.models.RegisterResponse;
import in.fenterio.chemist.BA.models.StockistNames;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {


    /**
     * The path ends in '?' here and in most methods below, while login, register and
     * customerRegister use plain index.php; this call is keyed by DISTRIBUTER_ID rather than
     * BA_ID.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<Product_Details> products(@Field("DISTRIBUTER_ID") String DISTRIBUTER_ID,
                                   @Field("end_point") String end_point
    );


    /**
     * Sends credentials plus device identifiers in the body; Retrofit leaves a field out of the
     * form when its argument is null, so a null REG_ID is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<LoginResponse> login(@Field("EMAIL_ID") String EMAIL_ID,
                              @Field("PASSWORD") String PASSWORD,
                              @Field("IMEI_NO") String IMEI_NO,
                              @Field("REG_ID") String REG_ID,
                              @Field("end_point") String end_point
    );

    @FormUrlEncoded
    @POST("index.php?")
    Call<StockistNames> stockistNames(@Field("BA_ID") String BA_ID,
                                      @Field("end_point") String end_point
    );

    /**
     * end_point comes first here, unlike stockistNames; PRODUCT_DETAILS is a single prepared
     * string, so the caller encodes the cart contents into it before the call.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<AddToCartResponse> addtocart(@Field("end_point") String end_point,
                                      @Field("BA_ID") String BA_ID,
                                      @Field("PRODUCT_DETAILS") String PRODUCTDETAILS

    );


    /**
     * Same BA_ID-then-end_point shape as stockistNames, docnames and getordercart; only the
     * response model differs.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<ChemistNames> chemnames(@Field("BA_ID") String BA_ID,
                                 @Field("end_point") String end_point
    );


    @FormUrlEncoded
    @POST("index.php?")
    Call<DoctorNames> docnames(@Field("BA_ID") String BA_ID,
                               @Field("end_point") String end_point
    );


    @FormUrlEncoded
    @POST("index.php?")
    Call<GetOrderCart> getordercart(@Field("BA_ID") String BA_ID,
                                    @Field("end_point") String end_point
    );


    /**
     * Eight fields follow end_point; EXP_DATE and ORDER_IMAGE are plain strings, so any date
     * formatting or image encoding happens before this call.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<OrderPlace> orderplace(@Field("end_point") String end_point,
                                @Field("CHM_ID") String CHM_ID,
                                @Field("STK_ORG_ID") String STK_ORG_ID,
                                @Field("BA_ID") String BA_ID,
                                @Field("ROW_ID") String ROW_ID,
                                @Field("EXP_DATE") String EXP_DATE,
                                @Field("ORDER_IMAGE") String ORDER_IMAGE,
                                @Field("OFFER_ID") String OFFER_ID,
                                @Field("ORDER_BY") String ORDER_BY
    );


    /**
     * LATITUDE and LONGITUDE are Double objects written into the form through their string form,
     * and a null one is left out. RE_PASSWORD is sent alongside PASSWORD, and nothing here
     * compares them.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<RegisterResponse> register(@Field("FULL_NAME") String FULL_NAME,
                                    @Field("EMAIL_ID") String EMAIL_ID,
                                    @Field("PASSWORD") String PASSWORD,
                                    @Field("RE_PASSWORD") String RE_PASSWORD,
                                    @Field("MOBILE_NO") String MOBILE_NO,
                                    @Field("ADDRESS") String ADDRESS,
                                    @Field("ADHAR_NUMBER") String ADHAR_NUMBER,
                                    @Field("CITY") String CITY,
                                    @Field("STATE") String STATE,
                                    @Field("PINCODE") String PINCODE,
                                    @Field("PAN_NUMBER") String PAN_NUMBER,
                                    @Field("IMEI_NO") String IMEI_NO,
                                    @Field("REG_NO") String REG_NO,
                                    @Field("LATITUDE") Double LATITUDE,
                                    @Field("LONGITUDE") Double LONGITUDE,
                                    @Field("end_point") String end_point
    );



    /**
     * pendingorder, approvedorder and declinedorder share one signature and response type, so
     * apart from ORDER_ID the end_point value passed is what separates the three order lists.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<OrderHistoryResponse> pendingorder(@Field("end_point") String end_point,
                                  @Field("BA_ID") String BA_ID,
                                  @Field("ORDER_ID") String ORDER_ID

    );


    /**
     * The first parameter is named flag in Java but sent as FLAG; LATITUDE and LONGITUDE are
     * Strings here, unlike register, so the caller formats the coordinates.
     */
    @FormUrlEncoded
    @POST("index.php")
    Call<CustomerRegistrationResposne> customerRegister(@Field("FLAG") String flag,
                                    @Field("EMAIL") String EMAIL,
                                    @Field("GST_IN") String GST_IN,
                                    @Field("P_SHOP_NAME") String P_SHOP_NAME,
                                    @Field("USER_NAME") String USER_NAME,
                                    @Field("MOBILE_NO") String MOBILE_NO,
                                    @Field("LANDLINE_NO") String LANDLINE_NO,
                                    @Field("PIN_AREA_COVERED") String PIN_AREA_COVERED,
                                    @Field("PAN_NO") String PAN_NO,
                                    @Field("LOCATION") String LOCATION,
                                    @Field("LATITUDE") String LATITUDE,
                                    @Field("LONGITUDE") String LONGITUDE,
                                    @Field("ADDRESS") String ADDRESS,
                                    @Field("LANDMARK") String LANDMARK,
                                    @Field("PASSWORD") String PASSWORD,
                                    @Field("FOOD_LICENSE_NO") String FOOD_LICENSE_NO,
                                    @Field("DRUG_LICENSE_NO") String DRUG_LICENSE_NO,
                                    @Field("FOOD_LIC_NUMBER") String FOOD_LIC_NUMBER,
                                    @Field("DRUG_LIC_NUMBER2") String DRUG_LIC_NUMBER2,
                                    @Field("V_CODE") String V_CODE,
                                    @Field("BA_ID") String BA_ID,
                                    @Field("end_point") String end_point
    );


    @FormUrlEncoded
    @POST("index.php?")
    Call<OrderHistoryResponse> approvedorder(@Field("end_point") String end_point,
                                         @Field("BA_ID") String BA_ID,
                                         @Field("ORDER_ID") String ORDER_ID

    );


    @FormUrlEncoded
    @POST("index.php?")
    Call<OrderHistoryResponse> declinedorder(@Field("end_point") String end_point,
                                             @Field("BA_ID") String BA_ID,
                                             @Field("ORDER_ID") String ORDER_ID

    );

    /**
     * Field keys are lowercase here (ba_id, org_id, dealer_type) while the other calls use
     * uppercase; keys are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<OrderSummaryResponse> orderSummary(@Field("end_point") String end_point,
                                            @Field("ba_id") String ba_id,
                                            @Field("org_id") String org_id,
                                            @Field("dealer_type") String dealer_type,
                                            @Field("dealer_name") String dealer_name,
                                            @Field("prod_details") String prod_details

    );


    /**
     * Carries fields for every payment type at once; arguments left null are dropped from the
     * form, so a cash payment can pass null for the card, cheque and UPI fields.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<PaymentDeposit> setpayment(@Field("end_point") String end_point,
                                    @Field("BA_ID") String BA_ID,
                                    @Field("PAYMENT_TYPE") String PAYMENT_TYPE,
                                    @Field("CASH_AMOUNT") String CASH_AMOUNT,
                                    @Field("DEBIT_CARD_NUMBER") String DEBIT_CARD_NUMBER,
                                    @Field("CREDIT_CARD_NUMBER") String CREDIT_CARD_NUMBER,
                                    @Field("CHEQUE_NUMBER") String CHEQUE_NUMBER,
                                    @Field("CHEQUE_DATE") String CHEQUE_DATE,
                                    @Field("UPI_ID") String UPI_ID,
                                    @Field("BANK_NAME") String BANK_NAME,
                                    @Field("EMAIL") String EMAIL,
                                    @Field("MOBILE_NUMBER") String MOBILE_NUMBER,
                                    @Field("TRANSACTION_ID") String TRANSACTION_ID,
                                    @Field("TRANSACTION_STATUS") String TRANSACTION_STATUS,
                                    @Field("DEPOSIT_AMOUNT") String DEPOSIT_AMOUNT,
                                    @Field("ORDER_AOMUNT_LIMIT") String ORDER_AOMUNT_LIMIT,
                                    @Field("CREDIT_AMOUNT") String CREDIT_AMOUNT,
                                    @Field("ORDER_ID") String ORDER_ID

                                   );


    /**
     * Same three-field shape as the order-list calls, but the reply is parsed into
     * OrderDetailsResponse.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<OrderDetailsResponse> orderdetails(@Field("end_point") String end_point,
                                    @Field("BA_ID") String BA_ID,
                                    @Field("ORDER_ID") String ORDER_ID

    );

    /**
     * This call and assigndistributor take only end_point and BA_ID, with end_point first.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<PaymentDetails> getpaymentdetails(@Field("end_point") String end_point,
                                                    @Field("BA_ID") String BA_ID
    );

    @FormUrlEncoded
    @POST("index.php?")
    Call<Distributorassign> assigndistributor(@Field("end_point") String end_point,
                                           @Field("BA_ID") String BA_ID
    );

}
