/*
 * Holds in-memory session state for the whole process: login and profile, the chosen scooter
 * index, the latest meter readings, power-test data, a lock failure counter, the device address,
 * the remember-me record and the token. A single shared instance is created lazily by getInstance,
 * and callers put and read values through its setters and getters. No persistence happens here, so
 * every value lasts only as long as the process. getModel derives the scooter model from the
 * stored profile, so it needs setProfile to have been called first.
 */
package app.data;

import com.jalteRia.scooter.Bluetooth.Model.MeterAJInfoVO;
import com.jalteRia.scooter.Bluetooth.Model.MeterInfoVO;
import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Config.Model.PowerTestConfigSVO;
import com.jalteRia.scooter.Config.Model.PowerTestHistorySVO;
import com.jalteRia.scooter.Config.Model.PowerTestLoggerVO;
import com.jalteRia.scooter.Config.Model.PowerTestStatusVO;
import com.jalteRia.scooter.Database.Model.RememberMeVO;
import com.jalteRia.scooter.Login.Model.LoginVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;

public class SessionManager {

    /**
     * Public, so code can read or replace the shared instance directly; it stays null until
     * getInstance first runs.
     */
    public static SessionManager instance;
    /**
     * Kept separately from the profile's default scooter index, which getModel uses instead.
     */
    private Integer scooterIndex;
    private ConfigVO config;

    private LoginVO login;

    private MeterAJInfoVO meterAJInfo;

    private MeterInfoVO meterInfo;
    private ProfileVO profile;

    private PowerTestConfigSVO.PowerTestConfigVO powerTestConfig;
    private PowerTestHistorySVO.PowerTestHistoryVO powerTestHistory;
    private PowerTestLoggerVO powerTestLogger;
    private PowerTestStatusVO powerTestStatus;

    /**
     * Starts at 0 rather than null, so getLockFailureCount returns a number before any setter
     * call.
     */
    private Integer lockFailureCount = 0;
    private String deviceAddress;

    private RememberMeVO rememberMe;
    private String token;
    private String lastData;
    private Integer limit;

    /**
     * The first call creates the instance and later calls return that same object, so every caller
     * shares one set of fields.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public Integer getScooterIndex() {
        return scooterIndex;
    }

    public ConfigVO getConfig() {
        return config;
    }

    public LoginVO getLogin() {
        return login;
    }

    public MeterAJInfoVO getMeterAJInfo() {
        return meterAJInfo;
    }

    public MeterInfoVO getMeterInfo() {
        return meterInfo;
    }

    public ProfileVO getProfile() {
        return profile;
    }

    public PowerTestConfigSVO.PowerTestConfigVO getPowerTestConfig() {
        return powerTestConfig;
    }

    public PowerTestLoggerVO getPowerTestLogger() {
        return powerTestLogger;
    }

    public PowerTestStatusVO getPowerTestStatus() {
        return powerTestStatus;
    }

    public Integer getLockFailureCount() {
        return lockFailureCount;
    }

    public RememberMeVO getRememberMe() {
        return rememberMe;
    }

    public void setScooterIndex(Integer scooterIndex) {
        this.scooterIndex = scooterIndex;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setConfig(ConfigVO config) {
        this.config = config;
    }

    public void setLogin(LoginVO login) {
        this.login = login;
    }

    public void setMeterAJInfo(MeterAJInfoVO meterAJInfo) {
        this.meterAJInfo = meterAJInfo;
    }

    public void setMeterInfo(MeterInfoVO meterInfo) {
        this.meterInfo = meterInfo;
    }

    public void setProfile(ProfileVO profile) {
        this.profile = profile;
    }

    public void setPowerTestConfig(PowerTestConfigSVO.PowerTestConfigVO powerTestConfig) {
        this.powerTestConfig = powerTestConfig;
    }

    public void setPowerTestHistory(PowerTestHistorySVO.PowerTestHistoryVO powerTestHistory) {
        this.powerTestHistory = powerTestHistory;
    }

    public void setPowerTestLogger(PowerTestLoggerVO powerTestLogger) {
        this.powerTestLogger = powerTestLogger;
    }

    public void setPowerTestStatus(PowerTestStatusVO powerTestStatus) {
        this.powerTestStatus = powerTestStatus;
    }

    public void setLockFailureCount(Integer lockFailureCount) {
        this.lockFailureCount = lockFailureCount;
    }

    public void setRememberMe(RememberMeVO rememberMe) {
        this.rememberMe = rememberMe;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The model of the profile's default scooter; its prefix (JXD, JD or AJ) picks the meter
     * protocol.
     */
    public String getModel() {
        // Needs a stored profile whose scooter list holds its default index; otherwise this
        // throws. For example, with a default index of 1 and two scooters, it returns the second
        // scooter's motor model.
        return profile.getScooter().get(profile.getDefaultScooterIdx()).getMotor_model();
    }

    /** The last whole frame an AJ meter sent. */
    public void setLastData(String lastData) {
        this.lastData = lastData;
    }
}
