/*
 * Builds Retrofit-backed ApiService proxies that send requests under the api/v1 path of a host and
 * port read from system properties. createSecureService builds its OkHttp client from a keystore
 * in the app's assets through PinnedSslFactory, while createService uses that factory's
 * default-trust client. Each call rebuilds the Retrofit instance and stores it in a static field.
 * If building fails, the exception is only logged and the method falls back to whatever that field
 * holds from an earlier call.
 */
package app.data;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import app.network.ApiService;
import app.network.PinnedSslFactory;

import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // The host and port come from the settings scooter.api.host and scooter.api.port.
    public static final String BASE_URL = String.format("https://%s:%s/", System.getProperty("scooter.api.host", ""), System.getProperty("scooter.api.port", "443"));
    private static final String BASE_API_URL = String.format("https://%s:%s/%s/", System.getProperty("scooter.api.host", ""), System.getProperty("scooter.api.port", "443"), "api/v1");

    /**
     * Both fields keep the Retrofit instance built by the last successful call of their method.
     */
    private static Retrofit retrofit;
    private static Retrofit secureRetrofit;

    public static ApiService createSecureService(Application application, String keystore) {
        try {
            AssetManager assetManager = application.getApplicationContext().getAssets();
            OkHttpClient client = new PinnedSslFactory().buildPinnedClient(assetManager, keystore);
            secureRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        } catch (Exception e) {
            Log.i("RetrofitInstance", e.toString());
        }
        // When the build above threw, this creates the service from the secureRetrofit left by an
        // earlier call.
        return secureRetrofit.create(ApiService.class);
    }

    public static ApiService createService() {
        try {
            OkHttpClient client = new PinnedSslFactory().buildDefaultTrustClient();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

        } catch (Exception e) {
            Log.i("RetrofitInstance", e.toString());
        }
        return retrofit.create(ApiService.class);
    }

}
