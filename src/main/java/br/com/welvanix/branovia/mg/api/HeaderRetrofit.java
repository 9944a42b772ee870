/*
 * Builds Gson-backed Retrofit clients, each over a new OkHttp client with fixed timeouts. The
 * variants differ in timeout length (two minutes for the standard and logging variants, five for
 * the media one) and in whether a body-logging interceptor is attached. The two-argument overload
 * only joins its strings and delegates. Each call starts from a fresh OkHttpClient.Builder, so
 * returned instances share no timeouts, interceptors or connection pools.
 */
package br.com.welvanix.branovia.mg.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HeaderRetrofit {

    public Retrofit headerRetrofit(String baseUrl, String apiBase) {
        // The strings are joined with no separator added, and the result must end with a slash,
        // because Retrofit rejects any other base URL with IllegalArgumentException.
        String api = baseUrl + apiBase;
        return headerRetrofit(api);
    }

    public Retrofit headerRetrofit(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = getOkHttpClient();
        builder.connectTimeout(2, TimeUnit.MINUTES);
        builder.writeTimeout(2, TimeUnit.MINUTES);
        builder.readTimeout(2, TimeUnit.MINUTES);
        // callTimeout caps the whole call end to end, while the other three bound each phase
        // separately.
        builder.callTimeout(2, TimeUnit.MINUTES);

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build()).build();

    }


    public Retrofit headerRetrofitLog_(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = getOkHttpClient();
        builder.connectTimeout(2, TimeUnit.MINUTES);
        builder.writeTimeout(2, TimeUnit.MINUTES);
        builder.readTimeout(2, TimeUnit.MINUTES);
        builder.callTimeout(2, TimeUnit.MINUTES);
        // Level BODY logs request and response lines, headers and full bodies for every call.
        builder.addInterceptor(logging);

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
    }

    public Retrofit headerRetrofitMedia(String baseUrl, boolean b) {
        OkHttpClient.Builder builder = getOkHttpClient();
        builder.connectTimeout(5, TimeUnit.MINUTES);
        builder.writeTimeout(5, TimeUnit.MINUTES);
        builder.callTimeout(5, TimeUnit.MINUTES);
        builder.readTimeout(5, TimeUnit.MINUTES);

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

    }

    // Uses the platform's default certificate and hostname verification.
    private OkHttpClient.Builder getOkHttpClient() {
        return new OkHttpClient.Builder();
    }
}
