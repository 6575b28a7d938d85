/*
 * Hands out ApiInterface proxies: geturl builds one against Constants.baurl and getregister one
 * against Constants.baregisterurl, each through API_Client.getClient. getInstance lazily creates
 * one shared ApiUtils on first call.
 */
package in.fenterio.chemist.BA.retrofits;

import in.fenterio.chemist.BA.models.RegisterResponse;
import in.fenterio.chemist.Constants;

public class ApiUtils {

    private static final String TAG = "ApiUtils";


    private static ApiUtils objWebAPI;
    /**
     * Copied once when the class initializes, so later changes to Constants.baurl do not reach
     * geturl.
     */
    private final static String url = Constants.baurl;


    public static ApiUtils getInstance() {
        if (objWebAPI == null)
            objWebAPI = new ApiUtils();
        return objWebAPI;
    }

    // Registration goes to a different server than the other calls
    public static ApiInterface getregister() {
        return API_Client.getClient(Constants.baregisterurl).create(ApiInterface.class);
    }

    public interface ILoginCallback {
        void onSuccessLogin(RegisterResponse getWebServiceLogin);

        void onFailure(String msg);
    }

    public static ApiInterface geturl() {
        return API_Client.getClient(url).create(ApiInterface.class);
    }
}
