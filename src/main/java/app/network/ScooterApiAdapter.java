/*
 * Implements ScooterApi on top of ApiService by reshaping each call's arguments into what
 * ApiService takes. For authenticated calls it joins the LoginVO's token type and access token
 * into one string. getRetailStores turns a centre point and range into a bounding box,
 * updateMileage wraps the mileage in a JSON body, and getServiceStations builds a full
 * nearby-search URL. Nothing is executed here; the caller runs each returned Call.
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

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ScooterApiAdapter implements ScooterApi{
    /**
     * The sole collaborator: each method ends in one call on it.
     */
    private ApiService service;

    public ScooterApiAdapter(ApiService service){
        this.service = service;
    }

    @Override
    public Call<LoginVO> login(String username, String password) {
        return service.login(username, password);
    }

    @Override
    public Call<List<RetailStoreLocVO>> getRetailStores(LoginVO loginVO, Double longitude, Double latitude, Double range) {
        // A token type "Bearer" with access token "abc" gives "Bearer abc"; a null part prints as
        // "null", and a null loginVO throws NullPointerException.
        String requestToken = loginVO.getToken_type() + " " + loginVO.getAccess_token();
        // Adds and subtracts range on both axes. Longitude 121.5, latitude 25.0 and range 0.1 give
        // about 121.4, 121.6, 24.9, 25.1, in that order. Unboxing makes a null coordinate or range
        // throw NullPointerException.
        return service.getRetailStores(requestToken, longitude - range, longitude + range, latitude - range, latitude + range);
    }

    @Override
    public Call<PwdVO> changePassword(LoginVO loginVO, String newPassword) {
        String requestToken = loginVO.getToken_type() + " " + loginVO.getAccess_token();
        return service.changePassword(requestToken, newPassword);
    }

    @Override
    public Call<List<AdsVO>> getAds(LoginVO loginVO) {
        String requestToken = loginVO.getToken_type() + " " + loginVO.getAccess_token();
        return service.getAds(requestToken);
    }

    @Override
    public Call<ResponseBody> updateMileage(LoginVO loginVO, String licensePlate, float newMileage) {
        RequestBody requestBody;
        try {
            JSONObject requestData = new JSONObject();
            // The body is a one-key JSON object, so 1234.5 is sent as {"milage":1234.5}. put
            // throws JSONException for NaN or infinity, which is rethrown unchecked.
            requestData.put("milage", newMileage);
            String jsonString = requestData.toString();
            MediaType JSON = MediaType.get("application/json; charset=utf-8");
            requestBody = RequestBody.create(JSON, jsonString);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String requestToken = loginVO.getToken_type() + " " + loginVO.getAccess_token();
        return service.updateMileage(requestToken, licensePlate, requestBody);
    }

    @Override
    public Call<ProfileVO> getProfile(LoginVO loginVO) {
        String requestToken = loginVO.getToken_type() + " " + loginVO.getAccess_token();
        return service.getProfile(requestToken);
    }

    @Override
    public Call<ServiceStationLocVO> getServiceStations(Double latitude, Double longitude) {
        // The host comes from the setting scooter.places.host. The radius is in metres. Coordinates go through %s, so 25.0 and 121.5 print as
        // "25.0,121.5" and a null prints as "null". This call sends no login token.
        int radius = 1000;
        String url = String.format(
                "https://%s/maps/api/place/nearbysearch/json?location=%s,%s&radius=%s&keyword=加油站&language=zh-TW&key=YOUR_API_KEY"
                ,System.getProperty("scooter.places.host", "maps.googleapis.com"),latitude,longitude,radius);
        return service.getServiceStations(url);
    }

    @Override
    public Call<ResponseBody> deleteDeviceToken(LoginVO loginVO, String deviceToken) {
        String requestToken = loginVO.getToken_type() + " " + loginVO.getAccess_token();
        // The literal "DELETE" goes to ApiService as the third argument.
        return service.deleteDeviceToken(requestToken, deviceToken, "DELETE");
    }

    @Override
    public Call<ResponseBody> logout(LoginVO loginVO) {
        String requestToken = loginVO.getToken_type() + " " + loginVO.getAccess_token();
        return service.logout(requestToken);
    }

    @Override
    public Call<ResponseBody> setDeviceToken(LoginVO loginVO, String deviceToken) {
        String requestToken = loginVO.getToken_type() + " " + loginVO.getAccess_token();
        return service.setDeviceToken(requestToken, deviceToken);
    }

    @Override
    public Call<List<MaintenanceHistoryVO>> getMaintenanceHistory(LoginVO loginVO, String licensePlate) {
        String requestToken = loginVO.getToken_type() + " " + loginVO.getAccess_token();
        return service.getMaintenanceHistory(requestToken, licensePlate);
    }

}
