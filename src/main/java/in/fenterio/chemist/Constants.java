package in.fenterio.chemist;

/**
 * App-wide constants. The server's address is one setting, the system property "server.url"
 * (default http://127.0.0.1:8080/), read only here; every base URL of the app derives from it.
 */
public class Constants {

    /**
     * The server's address, ending with "/".
     */
    public static final String SERVER_URL = withSlash(System.getProperty("server.url", "http://127.0.0.1:8080/"));

    // Retrofit bases: index.php (end_point) and wallet.php (function_name)
    public static final String stockisturl = SERVER_URL;
    public static final String walletlogin_url = SERVER_URL;
    // <name>.php pages posted with HttpURLConnection
    public static final String urlAll = SERVER_URL;
    // userdata.php, sendlocation.php
    public static final String urlString = SERVER_URL;
    // fileupload.php
    public static final String uploadurl = SERVER_URL;
    // BA API (index.php) and BA registration
    public static final String baurl = SERVER_URL + "api/v1/";
    public static final String baregisterurl = SERVER_URL + "register/api/v1/";
    // push-message server files
    public static final String pushurl = SERVER_URL + "gcm_server_files/";
    // version check run by the splash screen
    public static final String STR_URL = SERVER_URL + "version_check.php";

    // shared preference keys
    public static final String IS_BROADCAST_RECIEVER_REGISTER = "is_broadcast_reciever_register";
    public static final String IS_REGISTERED = "is_registered";

    // tbl_gst_user columns (spliced unquoted into SQL: plain identifiers)
    public static final String OWNER_NAME = "owner_name";
    public static final String SHOP_NAME = "shop_name";
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String EMAIL_ID = "email_id";

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
