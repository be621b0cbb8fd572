/*
 * Robolectric tests of JalteRiaRepository's stored settings. Values saved through it must read
 * back, sit encrypted in the AsyncSysConfigStore row, and reload into the memory cache through
 * init after the SessionManager singleton is dropped. Another test logs in through loginWithCert1
 * and requires the AndroidKeyStore to hold no aliases afterwards, and a third leaves only an RSA
 * key pair under KEYSTORE_DEMO before saving. Each test starts from the HostSetup calls in
 * freshInstall, and saves are polled with awaitStored because they complete on another thread.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Database.Model.RememberMeVO;
import com.jalteRia.scooter.Database.Model.SysConfigVO;
import com.jalteRia.scooter.Database.RoomInstance;
import com.jalteRia.scooter.Login.Model.LoginVO;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crypto.KeyStoreCipher;
import host.HostSetup;

@RunWith(RobolectricTestRunner.class)
public class JalteRiaRepositoryTest {

    @Before
    public void freshInstall() throws Exception {
        HostSetup.installStandIns();
        HostSetup.apiStandIn();
        HostSetup.newProcess();
    }

    /** Writes are queued on their own thread: wait until the stored entry shows up. */
    private static <T> T awaitStored(java.util.function.Supplier<T> read) throws InterruptedException {
        // Polls up to 400 times at 50 ms, about 20 seconds in all; a read that stays null returns
        // null, and the caller's next getter call then throws NullPointerException.
        for (int i = 0; i < 400; i++) {
            T value = read.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void savedValuesComeBackFromTheEncryptedStoreAndReachTheCacheOnInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JalteRiaRepository repository = new JalteRiaRepository(app);

        repository.saveRememberMe(new RememberMeVO("rider@example.com"));
        // The assertions below tie arguments to getters: the 4th (18) is the night start time, the
        // 5th (1) the night luminance, the 6th the night color, the 8th (60) getOverSpeet and the
        // 10th (5) getIdle.
        repository.saveBleConfig(new ConfigVO(8, 3, 0xFF0000FF, 18, 1, 0xFF00FF00, 1, 60, 0, 5, 0, 1));

        RememberMeVO stored = awaitStored(repository::getRememberMe);
        assertEquals("rider@example.com", stored.getEmail());
        ConfigVO config = awaitStored(repository::getBleConfig);
        assertEquals(18, config.getNightStartTime());
        assertEquals(0xFF00FF00, config.getNightColor());
        assertEquals(60, config.getOverSpeet());
        assertEquals(5, config.getIdle());

        // The row holds the cipher text, not the JSON.
        SysConfigVO row = new AsyncSysConfigStore(app).getConfig("REMEMBERME");
        // indexOf gives -1 only when the e-mail address is absent from the stored text.
        assertEquals(-1, row.getContent().indexOf("rider@example.com"));

        // A new launch starts with an empty memory cache that init fills from the store.
        SessionManager.instance = null;
        JalteRiaRepository relaunched = new JalteRiaRepository(app);
        assertNull(relaunched.getCachedRememberMe());
        relaunched.init();
        assertEquals("rider@example.com", relaunched.getCachedRememberMe().getEmail());
        assertEquals(1, relaunched.getCachedBleConfig().getNightLum());
    }

    @Test
    public void aLoginThroughThePinnedClientLeavesNoCertificateInTheDeviceKeyStore() throws Exception {
        JalteRiaRepository repository = new JalteRiaRepository(RuntimeEnvironment.getApplication());
        LoginVO login = repository.loginWithCert1("jd.rider@example.com", "ride1234");
        assertEquals("200", login.getStatusCode());
        KeyStore deviceKeys = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before its aliases can be read; null means no stream or
        // password.
        deviceKeys.load(null);
        assertEquals(List.of(), Collections.list(deviceKeys.aliases()));
    }

    @Test
    public void aFirstRunWhoseKeySetupStoppedAfterTheKeyPairStillStoresValues() throws Exception {
        // What a first run left when its setup failed after the key pair, before the AES key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        // An encrypt/decrypt RSA key with PKCS#1 padding under the KEYSTORE_DEMO alias; no AES key
        // is created afterwards.
        generator.initialize(new KeyGenParameterSpec.Builder("KEYSTORE_DEMO", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build());
        generator.generateKeyPair();

        JalteRiaRepository repository = new JalteRiaRepository(RuntimeEnvironment.getApplication());
        repository.saveRememberMe(new RememberMeVO("rider@example.com"));
        RememberMeVO stored = awaitStored(repository::getRememberMe);
        assertTrue(stored != null && "rider@example.com".equals(stored.getEmail()));
    }
}
