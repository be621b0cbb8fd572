/*
 * Declares the app's backend operations as Retrofit Call objects that callers execute or enqueue.
 * Most methods take the logged-in LoginVO, from which the adapter derives the authorization
 * string; login and getServiceStations take none. Methods returning ResponseBody leave the reply
 * unparsed.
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

import retrofit2.Call;
import okhttp3.ResponseBody;

public interface ScooterApi {
    Call<LoginVO> login(String username, String password);
    /**
     * The coordinate order differs between methods: getRetailStores takes longitude first,
     * getServiceStations latitude first. range is in coordinate units, since the adapter adds and
     * subtracts it directly.
     */
    Call<List<RetailStoreLocVO>> getRetailStores(LoginVO loginVO, Double longitude, Double latitude, Double range);
    Call<PwdVO> changePassword(LoginVO loginVO, String newPassword);
    Call<List<AdsVO>> getAds(LoginVO loginVO);

    Call<ResponseBody> updateMileage(LoginVO loginVO, String licensePlate,float newMileage);
    Call<ProfileVO> getProfile(LoginVO loginVO);

    // 加油站 Google Maps API
    Call<ServiceStationLocVO> getServiceStations(Double latitude, Double longitude);

    Call<ResponseBody> deleteDeviceToken(LoginVO loginVO, String deviceToken);
    Call<ResponseBody> logout(LoginVO loginVO);
    Call<ResponseBody> setDeviceToken(LoginVO loginVO, String deviceToken);
    Call<List<MaintenanceHistoryVO>> getMaintenanceHistory(LoginVO loginVO, String licensePlate);

}
