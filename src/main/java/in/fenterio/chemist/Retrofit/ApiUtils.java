/*
 * Sends the three wallet requests and hands out ApiInterface instances for other servers. Each
 * wallet method builds an ApiInterface on the wallet base URL and enqueues the call, so it returns
 * at once. It later reports the outcome through the caller's ILoginCallback: a 2xx reply goes to
 * onSuccessLogin and anything else goes to onFailure. The static methods only return interfaces
 * for the caller to use.
 */
package in.fenterio.chemist.Retrofit;

import android.util.Log;

import in.fenterio.chemist.Constants;
import in.fenterio.chemist.Model.Wallet_Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiUtils {
    private static ApiUtils objWebAPI;

    private static final String TAG = "ApiUtils";

    public interface ILoginCallback {
        void onSuccessLogin(Wallet_Response walletDetailBean);

        void onFailure(String error);
    }

    /**
     * Builds the shared instance on first use and returns that same object afterward. The instance
     * holds no state, so the wallet methods behave the same on any instance.
     */
    public static ApiUtils getInstance() {
        if (objWebAPI == null) {
            objWebAPI = new ApiUtils();
        }
        return objWebAPI;
    }

    /**
     * Looks up the wallet for a zip id and mobile number. Retrofit runs the request in the
     * background, and on Android it delivers the callback on the main thread.
     */
    public void getWalletdata(String zip_id, String mobile_num, final ILoginCallback callback) {
        ApiInterface swApiService = RetrofitClient.getClient(Constants.walletlogin_url).create(ApiInterface.class);
        Call<Wallet_Response> walletResponseCall = swApiService.getWalletdetail(zip_id, mobile_num);
        walletResponseCall.enqueue(new Callback<Wallet_Response>() {
            @Override
            public void onResponse(Call<Wallet_Response> call, Response<Wallet_Response> response) {
                // isSuccessful covers HTTP 2xx only. A 2xx reply with an empty body passes a null
                // Wallet_Response to onSuccessLogin, so implementers should check for null.
                if (response.isSuccessful()) {
                    callback.onSuccessLogin(response.body());
                } else {
                    // Error status codes arrive here with the fixed text "Failure", and the
                    // server's error body is dropped.
                    callback.onFailure("Failure");
                }
            }

            @Override
            public void onFailure(Call<Wallet_Response> call, Throwable t) {
                // Network or parsing errors land here. The message passed on may be null, since
                // some Throwables carry none.
                Log.e(TAG, t.toString());
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Sends the redeem values for the wallet and reuses the same success and failure routing as
     * getWalletdata.
     */
    public void getredeemvalue(String zip_id, String wallet_blnc, String redeem_value, String Redeemed_id, String Redeemed_optionid, String redeemed_name, final ILoginCallback callback) {
        ApiInterface swApiService = RetrofitClient.getClient(Constants.walletlogin_url).create(ApiInterface.class);
        Call<Wallet_Response> walletResponseCall = swApiService.getredeemvalue(zip_id, wallet_blnc, redeem_value, Redeemed_id, Redeemed_optionid, redeemed_name);
        walletResponseCall.enqueue(new Callback<Wallet_Response>() {
            @Override
            public void onResponse(Call<Wallet_Response> call, Response<Wallet_Response> response) {
                if (response.isSuccessful()) {
                    callback.onSuccessLogin(response.body());
                } else {
                    callback.onFailure("Failure");
                }
            }

            @Override
            public void onFailure(Call<Wallet_Response> call, Throwable t) {
                Log.e(TAG, t.toString());
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Same as getredeemvalue with one extra product id, sent through getredeemproductstk.
     */
    public void getproductredeemstock(String zip_id, String wallet_blnc, String redeem_value, String Redeemed_id, String Redeemed_optionid, String redeemed_name, String productID, final ILoginCallback callback) {
        ApiInterface swApiService = RetrofitClient.getClient(Constants.walletlogin_url).create(ApiInterface.class);
        Call<Wallet_Response> walletResponseCall = swApiService.getredeemproductstk(zip_id, wallet_blnc, redeem_value, Redeemed_id, Redeemed_optionid, redeemed_name, productID);
        walletResponseCall.enqueue(new Callback<Wallet_Response>() {
            @Override
            public void onResponse(Call<Wallet_Response> call, Response<Wallet_Response> response) {
                if (response.isSuccessful()) {
                    callback.onSuccessLogin(response.body());
                } else {
                    callback.onFailure("Failure");
                }
            }

            @Override
            public void onFailure(Call<Wallet_Response> call, Throwable t) {
                Log.e(TAG, t.toString());
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * This method and getSpinnerData return interfaces on the same stockist base URL. registerUser
     * uses the general base URL.
     */
    public static ApiInterface getstockistorderinterface() {
        return RetrofitClient.getClient(Constants.stockisturl).create(ApiInterface.class);
    }

    public static ApiInterface getSpinnerData() {
        return RetrofitClient.getClient(Constants.stockisturl).create(ApiInterface.class);
    }

    public static ApiInterface registerUser() {
        return RetrofitClient.getClient(Constants.urlString).create(ApiInterface.class);
    }
}
