/*
 * Gives the app one place to read and write scooter data, through a persistent key-value config
 * store, a shared in-memory session cache and a remote API. Stored records are looked up by key,
 * decrypted with KeyStoreCipher and parsed by Gson. They are written as Gson JSON through saveItem
 * or savePowerTestItem, which choose the key from the value's exact class. The save... methods
 * update the memory cache first and the store second, and init copies stored records into the
 * cache. Each network method runs one blocking Retrofit call on its own single-thread executor and
 * waits for it, turning failures into null or false rather than exceptions.
 */
package app.data;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalteRia.scooter.Bluetooth.Model.MeterAJInfoVO;
import com.jalteRia.scooter.Bluetooth.Model.MeterInfoVO;
import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Config.Model.PowerTestConfigSVO;
import com.jalteRia.scooter.Config.Model.PowerTestHistorySVO;
import com.jalteRia.scooter.Config.Model.PowerTestLoggerVO;
import com.jalteRia.scooter.Config.Model.PowerTestStatusVO;
import com.jalteRia.scooter.Config.Model.PwdVO;
import com.jalteRia.scooter.Database.Model.NotificationUrlVO;
import com.jalteRia.scooter.Database.Model.RememberMeVO;
import com.jalteRia.scooter.Database.Model.SysConfigVO;
import com.jalteRia.scooter.Login.Model.LoginVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Model.AdsVO;
import com.jalteRia.scooter.Maintenance.Model.MaintenanceHistoryVO;
import com.jalteRia.scooter.Map.Model.RetailStoreLocVO;
import com.jalteRia.scooter.Map.Model.ServiceStationLocVO;

import app.crypto.KeyStoreCipher;

import app.network.ScooterApi;
import app.network.ScooterApiAdapter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * One shared repository, handed out by getInstance, so callers see the same clients, store and
 * cache. The constructor is public, so a separate instance can still be built directly.
 */
public class JalteRiaRepository {

    /**
     * Tag on every log line written by this class, including the error lines of the network
     * methods.
     */
    public final String TAG = "JalteRiaRepository";

    /**
     * Persistent store of SysConfigVO rows addressed by a key string, such as LOGIN, or
     * dev1_POWERTESTCONFIG for a device address dev1.
     */
    private AsyncSysConfigStore configStore;

    /**
     * Client built by ApiClient.createService without a certificate file. Of the methods here,
     * only fetchServiceStations uses it.
     */
    private ScooterApi api;
    /**
     * Client built from a certificate file and used by all other network calls. loginWithCert1,
     * loginWithCert2, fetchProfileCert1 and fetchProfileCert2 replace it, so whichever of them ran
     * last decides the client that later calls such as requestLogout or fetchAds use.
     */
    private ScooterApi certApi;

    /**
     * Lenient parsing accepts some malformed JSON, such as unquoted names, when stored records are
     * read back. The same instance serialises records for saving.
     */
    private Gson gson = new GsonBuilder().setLenient().create();
    /**
     * Application context passed to KeyStoreCipher.getInstance by every stored-record getter.
     */
    private Context context;

    /**
     * Kept so the login and profile methods can rebuild the certificate client with a different
     * certificate file after construction.
     */
    private Application application;

    /**
     * Process-wide SessionManager instance. It holds the values that the cache... methods set and
     * the getCached... methods return, and save... methods write it before touching the store.
     */
    private SessionManager memoryCache;

    /**
     * Builds both clients and the store but reads nothing. The cache only reflects stored records
     * after init has run, unless something else has already filled the SessionManager.
     */
    public JalteRiaRepository(Application application){
        this.application = application;
        this.context = application.getApplicationContext();
        // Starts on the first certificate file. loginWithCert2 or fetchProfileCert2 switch certApi
        // to the second one later.
        this.certApi = new ScooterApiAdapter(ApiClient.createSecureService(this.application,"202411.der"));
        this.api = new ScooterApiAdapter(ApiClient.createService());
        this.configStore = new AsyncSysConfigStore(application);
        // Takes the existing session singleton, so an instance built directly shares cached values
        // with the one from getInstance.
        this.memoryCache = SessionManager.getInstance();
    }

    private static JalteRiaRepository instance;
    /**
     * Lazily creates the instance on the first call. The application given then is kept, and the
     * argument of every later call is ignored.
     */
    public static JalteRiaRepository getInstance(Application application) {
        if (instance == null) {
            instance = new JalteRiaRepository(application);
        }
        return instance;
    }

    /**
     * Loads the stored entries into the memory cache, so the cached getters see the last session.
     * With no stored remember-me entry the cache holds one without an e-mail.
     */
    public void init() {
        // Whatever each stored getter returns, null included, replaces the cached value. Only the
        // remember-me entry gets a substitute when nothing is returned.
        cacheLogin(getLogin());
        cacheProfile(getProfile());
        RememberMeVO rememberMe = getRememberMe();
        cacheRememberMe(rememberMe != null ? rememberMe : new RememberMeVO(null));
        cacheBleConfig(getBleConfig());
        cacheMeterInfo(getMeterInfo());
        cacheMeterAJInfo(getMeterAJInfo());
    }

    /**
     * Reads the scooter-index slot, which is the one cacheScooterIndex writes.
     */
    public Integer getScooterIndex() {
        return memoryCache.getScooterIndex();
    }

    /**
     * Returns only the in-memory copy, without touching the store. getRememberMe reads the store
     * instead.
     */
    public RememberMeVO getCachedRememberMe() {
        return memoryCache.getRememberMe();
    }

    /**
     * Loads the REMEMBERME row, decrypts its content and parses the JSON into a RememberMeVO. The
     * null branch is reached only when the store itself returns no row, because loadSysConfig
     * answers a thrown exception with a blank row.
     */
    public RememberMeVO getRememberMe() {
        SysConfigVO vo = loadSysConfig("REMEMBERME");
        if(vo != null) {
            // Decryption must come before parsing, since the row's content is read back through
            // KeyStoreCipher rather than handed to Gson directly.
            String decryptedContent = KeyStoreCipher.getInstance(context).decrypt(vo.getContent());
            return gson.fromJson(decryptedContent, RememberMeVO.class);
        }
        return null;
    }

    /**
     * Blocks the caller until the retail-store query finishes. It returns the list from a reply
     * with status 200, otherwise null.
     */
    public List<RetailStoreLocVO> fetchRetailStores(LoginVO login, Double lat, Double lng, Double distance) {
        // A new executor for each request runs the blocking call on another thread, while
        // future.get below still keeps the caller waiting for it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<List<RetailStoreLocVO>>> future = executor.submit(new Callable<Response<List<RetailStoreLocVO>>>() {
            @Override
            public Response<List<RetailStoreLocVO>> call() throws IOException {
                // The API method takes longitude before latitude, so lng and lat are passed in
                // that order, not in the order this method receives them.
                return certApi.getRetailStores(login, lng, lat, distance).execute();
            }
        });
        Response<List<RetailStoreLocVO>> result = null;
        try {
            // get() waits for the call to end. An IOException thrown inside call() arrives here
            // wrapped in ExecutionException and is only logged, leaving result null.
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "getRetailStoreLocFromApi Exception = " + e.toString());
        }finally {
            // Shutting down in finally lets the executor's thread end whether the call succeeded
            // or threw.
            executor.shutdown();
        }
        // Returns null both when the call threw and when the status code is not 200, so callers cannot
        // tell the two cases apart.
        if(result != null && result.raw().code()==200){
            return result.body();
        }else{
            return null;
        }
    }

    /**
     * Uses the plain client rather than certApi. It returns the results list unwrapped from a
     * reply with status 200, and null when the call threw or the status differs.
     */
    public List<ServiceStationLocVO.ResultVO> fetchServiceStations(Double lat, Double lng){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<ServiceStationLocVO>> future = executor.submit(new Callable<Response<ServiceStationLocVO>>() {
            @Override
            public Response<ServiceStationLocVO> call() throws IOException {
                return api.getServiceStations(lat, lng).execute();
            }
        });
        Response<ServiceStationLocVO> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "getServiceStationsLocFromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        if(result != null && result.raw().code()==200){
            // Only the results list inside the ServiceStationLocVO wrapper is handed back. The
            // wrapper itself is dropped.
            return result.body().getResults();
        }else{
            return null;
        }
    }

    /**
     * Returns the store's row for the key. When getConfig throws, the exception is logged at info
     * level and a blank SysConfigVO comes back instead, so getters that test for null go on to
     * decrypt that blank row.
     */
    public SysConfigVO loadSysConfig(String fieldName) {
        SysConfigVO sysConfigVO = new SysConfigVO();
        try {
            return configStore.getConfig(fieldName);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return sysConfigVO;
    }

    // Updates the stored entry when a different value is already present, otherwise inserts it.
    public int saveItem(Object value) {
        // Dispatch compares exact runtime classes, so a subclass of a listed type falls through to
        // -100, and a null value throws NullPointerException at getClass. Worked case: a LoginVO
        // with getLogin returning null gets key LOGIN, crudType insert, insertSysConfig, and
        // result 0.
        SysConfigVO source = new SysConfigVO();
        String crudType = "";
        if(RememberMeVO.class.equals(value.getClass())) {
            RememberMeVO newRememberMeVO = RememberMeVO.class.cast(value);
            // The comparison value comes from the store through getRememberMe, not from the memory
            // cache.
            RememberMeVO rememberMeVOFromCache = getRememberMe();
            // The new value is serialised to JSON under the fixed key REMEMBERME. Each branch
            // below follows this shape with its own key and its own stored getter.
            source = new SysConfigVO("REMEMBERME", gson.toJson(newRememberMeVO));
            if(rememberMeVOFromCache == null || rememberMeVOFromCache.equals(newRememberMeVO)) {
                crudType = "insert";
            } else {
                crudType = "update";
            }
        } else if(LoginVO.class.equals(value.getClass())) {
            LoginVO newLoginVO = LoginVO.class.cast(value);
            LoginVO loginVOFromCache = getLogin();
            source = new SysConfigVO("LOGIN", gson.toJson(newLoginVO));
            if(loginVOFromCache == null || loginVOFromCache.equals(newLoginVO)) {
                crudType = "insert";
            } else {
                crudType = "update";
            }
        } else if(ProfileVO.class.equals(value.getClass())) {
            ProfileVO newProfileVO = ProfileVO.class.cast(value);
            ProfileVO profileVOFromCache = getProfile();
            source = new SysConfigVO("PROFILE", gson.toJson(newProfileVO));
            if(profileVOFromCache == null || profileVOFromCache.equals(newProfileVO)) {
                crudType = "insert";
            } else {
                crudType = "update";
            }
        } else if(ConfigVO.class.equals(value.getClass())) {
            ConfigVO newConfigVO = ConfigVO.class.cast(value);
            ConfigVO configVOFromCache = getBleConfig();
            source = new SysConfigVO("BLECONFIG", gson.toJson(newConfigVO));
            if(configVOFromCache == null || configVOFromCache.equals(newConfigVO)) {
                crudType = "insert";
            } else {
                crudType = "update";
            }
        } else if(MeterInfoVO.class.equals(value.getClass())) {
            MeterInfoVO newMeterInfoVO = MeterInfoVO.class.cast(value);
            MeterInfoVO meterInfoVOFromCache = getMeterInfo();
            source = new SysConfigVO("BLEMETERINFO", gson.toJson(newMeterInfoVO));
            if(meterInfoVOFromCache == null || meterInfoVOFromCache.equals(newMeterInfoVO)) {
                crudType = "insert";
            } else {
                crudType = "update";
            }
        } else if(MeterAJInfoVO.class.equals(value.getClass())) {
            MeterAJInfoVO newMeterAJInfoVO = MeterAJInfoVO.class.cast(value);
            MeterAJInfoVO meterAJInfoVOFromCache = getMeterAJInfo();
            source = new SysConfigVO("BLEMETERAJINFO", gson.toJson(newMeterAJInfoVO));
            if(meterAJInfoVOFromCache == null || meterAJInfoVOFromCache.equals(newMeterAJInfoVO)) {
                crudType = "insert";
            } else {
                crudType = "update";
            }
        } else if(NotificationUrlVO.class.equals(value.getClass())) {
            NotificationUrlVO newNotificationUrlVO = NotificationUrlVO.class.cast(value);
            NotificationUrlVO notificationUrlVOFromCache = getNotificationUrl();
            source = new SysConfigVO("NOTIFICATIONURL", gson.toJson(newNotificationUrlVO));
            if(notificationUrlVOFromCache == null || notificationUrlVOFromCache.equals(newNotificationUrlVO)) {
                crudType = "insert";
            } else {
                crudType = "update";
            }
        } else {
            // -100 marks an unsupported class, and nothing is written to the store.
            return -100;
        }
        long uid;
        // Both write paths give 0. The store call reports no outcome here, so 0 does not confirm
        // that the row was written.
        if("insert".equals(crudType)) {
            insertSysConfig(source);
            uid = 0;
        } else if("update".equals(crudType)) {
            updateSysConfig(source);
            uid = 0;
        } else {
            uid = -200;
        }
        return (int) uid;
    }

    /**
     * Applies the same insert or update choice as saveItem, but the keys are per device. For
     * example, deviceAddress dev1 with a PowerTestConfigSVO gives key dev1_POWERTESTCONFIG. Any
     * class other than the two handled here returns -100.
     */
    public int savePowerTestItem(String deviceAddress, Object value) {
        SysConfigVO source = new SysConfigVO();
        String crudType = "";
        if(PowerTestHistorySVO.class.equals(value.getClass())) {
            PowerTestHistorySVO newPerformanceTestHistorySVO = PowerTestHistorySVO.class.cast(value);
            PowerTestHistorySVO powerTestHistorySVOFromCache = getPowerTestHistory(deviceAddress);
            source = new SysConfigVO(deviceAddress + "_POWERTESTHISTORY", gson.toJson(newPerformanceTestHistorySVO));
            if(powerTestHistorySVOFromCache == null || powerTestHistorySVOFromCache.equals(newPerformanceTestHistorySVO)) {
                crudType = "insert";
            } else {
                crudType = "update";
            }
        } else if(PowerTestConfigSVO.class.equals(value.getClass())) {
            PowerTestConfigSVO newPerformanceTestConfigSVO = PowerTestConfigSVO.class.cast(value);
            PowerTestConfigSVO powerTestConfigSVOFromCache = getPowerTestConfig(deviceAddress);
            source = new SysConfigVO(deviceAddress + "_POWERTESTCONFIG", gson.toJson(newPerformanceTestConfigSVO));
            if(powerTestConfigSVOFromCache == null || powerTestConfigSVOFromCache.equals(newPerformanceTestConfigSVO)) {
                crudType = "insert";
            } else {
                crudType = "update";
            }
        } else {
            return -100;
        }
        long uid;
        if("insert".equals(crudType)) {
            insertSysConfig(source);
            uid = 0;
        } else if("update".equals(crudType)) {
            updateSysConfig(source);
            uid = 0;
        } else {
            uid = -200;
        }
        return (int) uid;
    }

    /**
     * Hands the row straight to the store. saveItem and savePowerTestItem call this when they
     * choose insert.
     */
    public void insertSysConfig(SysConfigVO sysConfigVO) {
        configStore.insertConfig(sysConfigVO);
    }

    /**
     * Sends the password change over certApi and returns the result string from the reply body.
     * Any reply with a body counts, whatever its status; a thrown call or an empty body gives
     * null.
     */
    public String requestPassword(LoginVO loginVO, String newPwd) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<PwdVO>> future = executor.submit(new Callable<Response<PwdVO>>() {
            @Override
            public Response<PwdVO> call() throws IOException {
                return certApi.changePassword(loginVO, newPwd).execute();
            }
        });
        Response<PwdVO> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "postGetPwdFromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        if(result != null && result.body() != null){
            return result.body().getResult();
        }else{
            return null;
        }
    }

    /**
     * Rebuilds certApi with the first certificate file before logging in. The new client stays in
     * the shared field, so every later certificate call uses it until another rebuild.
     */
    public LoginVO loginWithCert1(String name, String newPwd) {
        this.certApi = new ScooterApiAdapter(ApiClient.createSecureService(this.application,"202411.der"));

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<LoginVO>> future = executor.submit(new Callable<Response<LoginVO>>() {
            @Override
            public Response<LoginVO> call() throws IOException {
                return certApi.login(name, newPwd).execute();
            }
        });
        Response<LoginVO> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "postLoginWithCert1FromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        LoginVO vo = null;
        // Any result with a body is accepted, whatever the status code holds. That value is copied onto
        // the LoginVO as text, e.g. 200 becomes "200", so callers can inspect it.
        if(result != null && result.body() != null){
            vo = result.body();
            vo.setStatusCode(result.raw().code()+"");
        }
        return vo;
    }

    /**
     * Same flow as loginWithCert1, but certApi is rebuilt with the second certificate file and
     * keeps it afterwards.
     */
    public LoginVO loginWithCert2(String name, String newPwd) {
        this.certApi = new ScooterApiAdapter(ApiClient.createSecureService(this.application,"202511.der"));

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<LoginVO>> future = executor.submit(new Callable<Response<LoginVO>>() {
            @Override
            public Response<LoginVO> call() throws IOException {
                return certApi.login(name, newPwd).execute();
            }
        });
        Response<LoginVO> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "postLoginWithCert2FromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        LoginVO vo = null;
        // As in loginWithCert1, a body is returned even when the status code is not 200. The status is
        // copied into the LoginVO as a string.
        if(result != null && result.body() != null){
            vo = result.body();
            vo.setStatusCode(result.raw().code()+"");
        }
        return vo;
    }

    /**
     * Asks the server to end the session for loginVO over certApi. Neither the memory cache nor
     * the store is cleared here.
     */
    public boolean requestLogout(LoginVO loginVO) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<ResponseBody>> future = executor.submit(new Callable<Response<ResponseBody>>() {
            @Override
            public Response<ResponseBody> call() throws IOException {
                return certApi.logout(loginVO).execute();
            }
        });
        Response<ResponseBody> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "postLogoutFromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        // True only when the status code equals 200. Both exceptions and other values give false.
        if(result != null && result.raw().code()==200){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Sends the total mileage for one licence plate over certApi. It returns true only for a reply
     * with status 200.
     */
    public boolean updateTotalMileage(LoginVO loginVO, String licensePlate, float totalMilage) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<ResponseBody>> future = executor.submit(new Callable<Response<ResponseBody>>() {
            @Override
            public Response<ResponseBody> call() throws IOException {
                return certApi.updateMileage(loginVO, licensePlate, totalMilage).execute();
            }
        });
        Response<ResponseBody> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "putUpdateTotalMilageFromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        if(result != null && result.raw().code()==200){
            return true;
        }else{
            return false;
        }
    }

    /**
     * The argument's type always matches a savePowerTestItem branch, so the row is saved. Its
     * return code is dropped.
     */
    public void savePowerTestConfig(String deviceAddress, PowerTestConfigSVO powerTestConfigSVO) {
        savePowerTestItem(deviceAddress, powerTestConfigSVO);
    }

    /**
     * Same as savePowerTestConfig, stored under deviceAddress + _POWERTESTHISTORY.
     */
    public void savePowerTestHistory(String deviceAddress, PowerTestHistorySVO powerTestHistorySVO) {
        savePowerTestItem(deviceAddress, powerTestHistorySVO);
    }

    /**
     * Cache first, then store: getCachedBleConfig returns the new value even before the BLECONFIG
     * row is written.
     */
    public void saveBleConfig(ConfigVO configVO) {
        cacheBleConfig(configVO);
        saveItem(configVO);
    }

    /**
     * Same cache-then-store order as saveBleConfig, under key LOGIN.
     */
    public void saveLogin(LoginVO loginVO) {
        cacheLogin(loginVO);
        saveItem(loginVO);
    }

    /**
     * Same order, under key BLEMETERAJINFO.
     */
    public void saveMeterAJInfo(MeterAJInfoVO meterAJInfoVO) {
        cacheMeterAJInfo(meterAJInfoVO);
        saveItem(meterAJInfoVO);
    }

    /**
     * Same order, under key BLEMETERINFO.
     */
    public void saveMeterInfo(MeterInfoVO meterInfoVO) {
        cacheMeterInfo(meterInfoVO);
        saveItem(meterInfoVO);
    }

    /**
     * Same order, under key PROFILE.
     */
    public void saveProfile(ProfileVO profileVO) {
        cacheProfile(profileVO);
        saveItem(profileVO);
    }

    /**
     * Same order, under key REMEMBERME.
     */
    public void saveRememberMe(RememberMeVO rememberMeVO) {
        cacheRememberMe(rememberMeVO);
        saveItem(rememberMeVO);
    }

    /**
     * Memory only. No method here writes the device address to the store.
     */
    public void cacheDeviceAddress(String deviceAddress) {
        memoryCache.setDeviceAddress(deviceAddress);
    }

    public void cacheBleConfig(ConfigVO configVO) {
        memoryCache.setConfig(configVO);
    }

    public void cacheScooterIndex(Integer scooterIndex) {
        memoryCache.setScooterIndex(scooterIndex);
    }

    /**
     * Sends the token together with the login over certApi. It returns true only for a reply with
     * status 200, and false when the call threw.
     */
    public boolean setDeviceToken(LoginVO loginVO, String token) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<ResponseBody>> future = executor.submit(new Callable<Response<ResponseBody>>() {
            @Override
            public Response<ResponseBody> call() throws IOException {
                return certApi.setDeviceToken(loginVO, token).execute();
            }
        });
        Response<ResponseBody> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "setDeviceTokenFromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        if(result != null && result.raw().code()==200){
            return true;
        }else{
            return false;
        }
    }

    public void cacheLogin(LoginVO loginVO) {
        memoryCache.setLogin(loginVO);
    }

    public void cacheMeterAJInfo(MeterAJInfoVO meterAJInfoVO) {
        memoryCache.setMeterAJInfo(meterAJInfoVO);
    }

    public void cacheMeterInfo(MeterInfoVO meterInfoVO) {
        memoryCache.setMeterInfo(meterInfoVO);
    }

    /**
     * Counterpart of setDeviceToken with the same status rule: true only for status 200.
     */
    public boolean deleteDeviceToken(LoginVO loginVO, String token) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<ResponseBody>> future = executor.submit(new Callable<Response<ResponseBody>>() {
            @Override
            public Response<ResponseBody> call() throws IOException {
                return certApi.deleteDeviceToken(loginVO, token).execute();
            }
        });
        Response<ResponseBody> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "deleteDeviceTokenFromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        if(result != null && result.raw().code()==200){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Power-test config, history, logger and status live in the memory cache through these setters
     * as inner VO types. The stored per-device rows are the wrapper SVO types written by
     * savePowerTestItem.
     */
    public void cachePowerTestConfig(PowerTestConfigSVO.PowerTestConfigVO powerTestConfigVO) {
        memoryCache.setPowerTestConfig(powerTestConfigVO);
    }

    /**
     * Asks the store to clear its rows. The memory cache keeps its values until they are
     * overwritten.
     */
    public void clearConfigStore() {
        configStore.clearConfigs();
    }

    public void cachePowerTestHistory(PowerTestHistorySVO.PowerTestHistoryVO powerTestHistoryVO) {
        memoryCache.setPowerTestHistory(powerTestHistoryVO);
    }

    /**
     * Fetches ads for the account over certApi. It returns null when the call threw or the body is
     * empty.
     */
    public List<AdsVO> fetchAds(LoginVO loginVO) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<List<AdsVO>>> future = executor.submit(new Callable<Response<List<AdsVO>>>() {
            @Override
            public Response<List<AdsVO>> call() throws IOException {
                return certApi.getAds(loginVO).execute();
            }
        });
        Response<List<AdsVO>> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "getAdsFromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        // Any non-null body is returned, regardless of the status code.
        if(result != null && result.body() != null){
            return result.body();
        }else{
            return null;
        }
    }

    public void cachePowerTestLogger(PowerTestLoggerVO powerTestLoggerVO) {
        memoryCache.setPowerTestLogger(powerTestLoggerVO);
    }

    public ConfigVO getCachedBleConfig() {
        return memoryCache.getConfig();
    }

    public void cachePowerTestStatus(PowerTestStatusVO powerTestStatusVO) {
        memoryCache.setPowerTestStatus(powerTestStatusVO);
    }

    /**
     * Reads key BLECONFIG and decrypts and parses it as getRememberMe does.
     */
    public ConfigVO getBleConfig() {
        SysConfigVO vo = loadSysConfig("BLECONFIG");
        if(vo != null) {
            String decryptedContent = KeyStoreCipher.getInstance(context).decrypt(vo.getContent());
            return gson.fromJson(decryptedContent, ConfigVO.class);
        }
        return null;
    }

    public void cacheProfile(ProfileVO profileVO) {
        memoryCache.setProfile(profileVO);
    }

    /**
     * Returns the cached lock-failure count, which lives only in memory and starts from whatever
     * the session holds.
     */
    public Integer getCachedCount() {
        return memoryCache.getLockFailureCount();
    }

    public void cacheCount(Integer count) {
        memoryCache.setLockFailureCount(count);
    }

    public LoginVO getCachedLogin() {
        return memoryCache.getLogin();
    }

    public void cacheRememberMe(RememberMeVO rememberMeVO) {
        memoryCache.setRememberMe(rememberMeVO);
    }

    /**
     * Reads key LOGIN the same way as getRememberMe; init and saveItem both call it.
     */
    public LoginVO getLogin() {
        SysConfigVO vo = loadSysConfig("LOGIN");
        if(vo != null) {
            String decryptedContent = KeyStoreCipher.getInstance(context).decrypt(vo.getContent());
            return gson.fromJson(decryptedContent, LoginVO.class);
        }
        return null;
    }

    /**
     * Stores the token in memory only; nothing here persists it.
     */
    public void cacheToken(String token) {
        memoryCache.setToken(token);
    }

    /**
     * Maintenance history for one plate over certApi. It returns the list from a reply with status
     * 200, otherwise null.
     */
    public List<MaintenanceHistoryVO> fetchMaintenanceRecords(LoginVO loginVO, String licensePlate) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<List<MaintenanceHistoryVO>>> future = executor.submit(new Callable<Response<List<MaintenanceHistoryVO>>>() {
            @Override
            public Response<List<MaintenanceHistoryVO>> call() throws IOException {
                return certApi.getMaintenanceHistory(loginVO, licensePlate).execute();
            }
        });
        Response<List<MaintenanceHistoryVO>> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "getMaintenanceRecordsFromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        if(result != null && result.raw().code()==200){
            return result.body();
        }else{
            return null;
        }
    }

    /**
     * Hands the row to the store. saveItem and savePowerTestItem call this when a different value
     * is already stored.
     */
    public void updateSysConfig(SysConfigVO sysConfigVO) {
        configStore.updateConfig(sysConfigVO);
    }

    public MeterAJInfoVO getCachedMeterAJInfo() {
        return memoryCache.getMeterAJInfo();
    }

    /**
     * Reads key BLEMETERAJINFO with the same decrypt-then-parse steps.
     */
    public MeterAJInfoVO getMeterAJInfo() {
        SysConfigVO vo = loadSysConfig("BLEMETERAJINFO");
        if(vo != null) {
            String decryptedContent = KeyStoreCipher.getInstance(context).decrypt(vo.getContent());
            return gson.fromJson(decryptedContent, MeterAJInfoVO.class);
        }
        return null;
    }

    public MeterInfoVO getCachedMeterInfo() {
        return memoryCache.getMeterInfo();
    }

    /**
     * Reads key BLEMETERINFO with the same decrypt-then-parse steps.
     */
    public MeterInfoVO getMeterInfo() {
        SysConfigVO vo = loadSysConfig("BLEMETERINFO");
        if(vo != null) {
            String decryptedContent = KeyStoreCipher.getInstance(context).decrypt(vo.getContent());
            return gson.fromJson(decryptedContent, MeterInfoVO.class);
        }
        return null;
    }

    /**
     * Reads key NOTIFICATIONURL. Only saveItem calls it, to compare before writing, since init
     * does not cache this record.
     */
    public NotificationUrlVO getNotificationUrl() {
        SysConfigVO vo = loadSysConfig("NOTIFICATIONURL");
        if(vo != null) {
            String decryptedContent = KeyStoreCipher.getInstance(context).decrypt(vo.getContent());
            return gson.fromJson(decryptedContent, NotificationUrlVO.class);
        }
        return null;
    }

    public PowerTestConfigSVO.PowerTestConfigVO getCachedPowerTestConfig() {
        return memoryCache.getPowerTestConfig();
    }

    /**
     * Builds the key as deviceAddress + _POWERTESTCONFIG, matching savePowerTestItem, so each
     * device keeps its own row.
     */
    public PowerTestConfigSVO getPowerTestConfig(String deviceAddress) {
        SysConfigVO vo = loadSysConfig(deviceAddress + "_POWERTESTCONFIG");
        if(vo != null) {
            String decryptedContent = KeyStoreCipher.getInstance(context).decrypt(vo.getContent());
            return gson.fromJson(decryptedContent, PowerTestConfigSVO.class);
        }
        return null;
    }

    /**
     * Builds the key as deviceAddress + _POWERTESTHISTORY, the same per-device pattern as
     * getPowerTestConfig.
     */
    public PowerTestHistorySVO getPowerTestHistory(String deviceAddress) {
        SysConfigVO vo = loadSysConfig(deviceAddress + "_POWERTESTHISTORY");
        if(vo != null) {
            String decryptedContent = KeyStoreCipher.getInstance(context).decrypt(vo.getContent());
            return gson.fromJson(decryptedContent, PowerTestHistorySVO.class);
        }
        return null;
    }

    public PowerTestLoggerVO getCachedPowerTestLogger() {
        return memoryCache.getPowerTestLogger();
    }

    public PowerTestStatusVO getCachedPowerTestStatus() {
        return memoryCache.getPowerTestStatus();
    }

    public ProfileVO getCachedProfile() {
        return memoryCache.getProfile();
    }

    public ProfileVO getProfile() {
        SysConfigVO vo = loadSysConfig("PROFILE");
        if(vo != null) {
            String decryptedContent = KeyStoreCipher.getInstance(context).decrypt(vo.getContent());
            return gson.fromJson(decryptedContent, ProfileVO.class);
        }
        return null;
    }

    /**
     * Rebuilds certApi with the first certificate file, then fetches the profile. Each scooter in
     * the reply is marked with -1 and the default index is set to 0; for example, three scooters
     * all come back at -1 with index 0.
     */
    public ProfileVO fetchProfileCert1(LoginVO loginVO) {
        this.certApi = new ScooterApiAdapter(ApiClient.createSecureService(application,"202411.der"));

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<ProfileVO>> future = executor.submit(new Callable<Response<ProfileVO>>() {
            @Override
            public Response<ProfileVO> call() throws IOException {
                return certApi.getProfile(loginVO).execute();
            }
        });
        Response<ProfileVO> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "getProfileWithCert1FromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        if(result != null && result.body() != null){
            ProfileVO vo = result.body();
            // Overwrites whatever pair value the server sent for each scooter, whatever the
            // reply's status code.
            for(int i = 0; i<vo.getScooter().size(); i++) {
                vo.getScooter().get(i).setIsBlePair(-1);
            }
            vo.setDefaultScooterIdx(0);
            return vo;
        }else{
            return null;
        }
    }

    /**
     * Same as fetchProfileCert1 with the second certificate file, which certApi keeps for later
     * calls.
     */
    public ProfileVO fetchProfileCert2(LoginVO loginVO) {
        this.certApi = new ScooterApiAdapter(ApiClient.createSecureService(application,"202511.der"));

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Response<ProfileVO>> future = executor.submit(new Callable<Response<ProfileVO>>() {
            @Override
            public Response<ProfileVO> call() throws IOException {
                return certApi.getProfile(loginVO).execute();
            }
        });
        Response<ProfileVO> result = null;
        try {
            result = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(TAG, "getProfileWithCert2FromApi Exception = " + e.toString());
        }finally {
            executor.shutdown();
        }
        if(result != null && result.body() != null){
            ProfileVO vo = result.body();
            for(int i = 0; i<vo.getScooter().size(); i++) {
                vo.getScooter().get(i).setIsBlePair(-1);
            }
            vo.setDefaultScooterIdx(0);
            return vo;
        }else{
            return null;
        }
    }

}
