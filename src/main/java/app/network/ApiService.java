/*
 * Retrofit interface for the scooter app's server, covering login, profile, ads, password change,
 * retail-store and service-station lookups, mileage updates, maintenance history, logout and
 * device-token registration. Each method returns a Call that the caller must execute or enqueue.
 */
package app.network;

import com.jalteRia.scooter.Config.Model.PwdVO;
import com.jalteRia.scooter.Login.Model.LoginVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Model.AdsVO;
import com.jalteRia.scooter.Maintenance.Model.MaintenanceHistoryVO;
import com.jalteRia.scooter.Map.Model.RetailStoreLocVO;
import com.jalteRia.scooter.Map.Model.ServiceStationLocVO;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The maker's REST API under ApiClient's base URL ("api/v1/"). Every call but login and the places
 * search sends "Authorization: {token_type} {access_token}".
 */
public interface ApiService {

    /**
     * Full URLs built from BASE_URL, unlike the relative paths used by the annotated calls here.
     */
    String FORGET_PASSWORD_URL = app.data.ApiClient.BASE_URL + "password/forget";
    String REGISTER_URL = app.data.ApiClient.BASE_URL + "register";

    /**
     * Credentials go as form-encoded fields.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginVO> login(@Field("username") String username, @Field("password") String password);

    @GET("profile")
    Call<ProfileVO> getProfile(@Header("Authorization") String token);

    /**
     * Returns stores inside the box bounded by the given longitude and latitude ranges.
     */
    @GET("retail-stores")
    Call<List<RetailStoreLocVO>> getRetailStores(@Header("Authorization") String token,
            @Query("lng_min") double lngMin, @Query("lng_max") double lngMax,
            @Query("lat_min") double latMin, @Query("lat_max") double latMax);

    @FormUrlEncoded
    @POST("password")
    Call<PwdVO> changePassword(@Header("Authorization") String token, @Field("password") String newPassword);

    @GET("ads")
    Call<List<AdsVO>> getAds(@Header("Authorization") String token);

    /**
     * The plate fills the path, and the body is sent as given, so the caller sets its content
     * type.
     */
    @PUT("scooters/{plate}/milage")
    Call<ResponseBody> updateMileage(@Header("Authorization") String token, @Path("plate") String licensePlate, @Body RequestBody body);

    @GET
    Call<ServiceStationLocVO> getServiceStations(@Url String url);

    /**
     * Goes out as a POST to the same path as setDeviceToken, told apart only by the _method field
     * the caller supplies.
     */
    @FormUrlEncoded
    @POST("device-token")
    Call<ResponseBody> deleteDeviceToken(@Header("Authorization") String token, @Field("device_token") String deviceToken, @Field("_method") String method);

    @POST("logout")
    Call<ResponseBody> logout(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("device-token")
    Call<ResponseBody> setDeviceToken(@Header("Authorization") String token, @Field("device_token") String deviceToken);

    @GET("scooters/{plate}/maintenance")
    Call<List<MaintenanceHistoryVO>> getMaintenanceHistory(@Header("Authorization") String token, @Path("plate") String licensePlate);
}
