/*
 * Builds one shared Retrofit client on the upload base URL, with one-minute connect and read
 * timeouts and Gson conversion. Both methods share the single static field. Whichever runs first
 * builds the client and later calls return it unchanged. The Activity parameter is never read.
 */
package in.fenterio.chemist.Retrofit;

import in.fenterio.chemist.Activity.PrescriptionImageProducts;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.Activity.Register;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkClient {

    private static Retrofit retrofit;

    private static final String BASE_URL = Constants.uploadurl;

    public static Retrofit getRetrofitClient(Register context){

        // The null check plus the shared field means the client is built once per process, not
        // once per caller.
        if (retrofit==null) {

            OkHttpClient okHttpClient=new OkHttpClient.Builder().readTimeout(1,TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .build();


            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }




    /**
     * Builds the exact same settings as getRetrofitClient, so calling either one first gives the
     * same client.
     */
    public static Retrofit getRetrofitClientestimation(PrescriptionImageProducts context){

        if (retrofit==null) {

            OkHttpClient okHttpClient=new OkHttpClient.Builder().readTimeout(1,TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .build();


            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
