package in.fenterio.chemist.BA.retrofits;

import in.fenterio.chemist.Retrofit.RetrofitClient;

import retrofit2.Retrofit;

/**
 * The BA module's Retrofit: the same build as the app's (RetrofitClient) on the BA base URL.
 */
public class API_Client {

    public static Retrofit getClient(String baseUrl) {
        return RetrofitClient.getClient(baseUrl);
    }
}
