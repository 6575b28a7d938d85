/*
 * Hands out one Retrofit per base URL, creating it on the first request for that URL and reusing
 * it afterwards; a nested converter factory lets org.json JSONObject values be used as
 * string-typed request parameters.
 */
package in.fenterio.chemist.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base URL, built like NetworkClient's: Gson replies, one-minute timeouts.
 */
public class RetrofitClient {

    /**
     * Cache keyed by the exact base URL string, so URLs that differ only by a trailing slash get
     * separate instances.
     */
    private static final HashMap<String, Retrofit> retrofits = new HashMap<>();

    /**
     * Synchronized so two threads asking for the same new URL at once cannot both build and store
     * a client.
     */
    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {

            OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(1, TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .build();

            // Retrofit asks converter factories in the order they were added, so the JSONObject
            // converter is tried before Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(new JSONObjectConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Sends an org.json JSONObject @Field as its JSON text (toString()).
     */
    static class JSONObjectConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == JSONObject.class) {
                return new Converter<JSONObject, String>() {
                    @Override
                    public String convert(JSONObject value) {
                        return value.toString();
                    }
                };
            }
            // Returning null tells Retrofit this factory does not handle the type, so Retrofit
            // moves on to the next factory.
            return null;
        }
    }
}
