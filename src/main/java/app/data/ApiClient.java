package app.data;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import hc.g0_2;

import ob.c0_2;

import app.network.ApiService;
import app.network.PinnedSslFactory;

import ic.a_2;

public class ApiClient {

    public static final String BASE_URL = String.format("https://%s:%s/", "", "443");
    private static final String BASE_API_URL = String.format("https://%s:%s/%s/", "", "443", "api/v1");

    private static g0_2 retrofit;
    private static g0_2 secureRetrofit;

    public static ApiService createSecureService(Application application, String keystore) {
        try {
            AssetManager assetManager = application.getApplicationContext().getAssets();
            c0_2 client = new PinnedSslFactory().buildPinnedClient(assetManager, keystore);
            secureRetrofit = new g0_2.b_2()
                    .b(BASE_API_URL)
                    .a(a_2.f())
                    .f(client)
                    .d();
        } catch (Exception e) {
            Log.i("RetrofitInstance", e.toString());
        }
        return secureRetrofit.b(ApiService.class);
    }

    public static ApiService createService() {
        try {
            c0_2 client = new PinnedSslFactory().buildTrustAllClient();
            retrofit = new g0_2.b_2()
                    .b(BASE_API_URL)
                    .a(a_2.f())
                    .f(client)
                    .d();

        } catch (Exception e) {
            Log.i("RetrofitInstance", e.toString());
        }
        return retrofit.b(ApiService.class);
    }

}
