package app.network;

import com.jalteRia.scooter.Config.Model.PwdVO;
import com.jalteRia.scooter.Login.Model.LoginVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Model.AdsVO;
import com.jalteRia.scooter.Maintenance.Model.MaintenanceHistoryVO;
import com.jalteRia.scooter.Map.Model.RetailStoreLocVO;
import com.jalteRia.scooter.Map.Model.ServiceStationLocVO;

import java.util.List;

import hc.d_2;
import ob.h0_2;

/**
 * Every call except login and getServiceStations takes a LoginVO whose token authorizes the
 * request.
 */
public interface ScooterApi {
    d_2<LoginVO> login(String username, String password);
    /**
     * Longitude comes before latitude here, unlike getServiceStations. range is added to and
     * subtracted from both coordinates.
     */
    d_2<List<RetailStoreLocVO>> getRetailStores(LoginVO loginVO, Double longitude, Double latitude, Double range);
    d_2<PwdVO> changePassword(LoginVO loginVO, String newPassword);
    d_2<List<AdsVO>> getAds(LoginVO loginVO);

    d_2<h0_2> updateMileage(LoginVO loginVO, String licensePlate,float newMileage);
    d_2<ProfileVO> getProfile(LoginVO loginVO);

    // 加油站 Google Maps API
    d_2<ServiceStationLocVO> getServiceStations(Double latitude, Double longitude);

    d_2<h0_2> deleteRecord(LoginVO loginVO, String licensePlate);
    d_2<h0_2> logout(LoginVO loginVO);
    d_2<h0_2> submitRequest(LoginVO loginVO, String requestBody);
    d_2<List<MaintenanceHistoryVO>> getMaintenanceHistory(LoginVO loginVO, String licensePlate);

}
