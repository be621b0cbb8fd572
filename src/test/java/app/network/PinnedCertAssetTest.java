package app.network;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pinned certificates PinnedSslFactory opens are packaged as assets. */
@RunWith(RobolectricTestRunner.class)
public class PinnedCertAssetTest {
    @Test
    public void pinnedCertificatesAreAssets() throws Exception {
        for (String name : new String[]{"202411.der", "202511.der"}) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
                X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
                assertEquals("CN=localhost", cert.getSubjectX500Principal().getName());
            }
        }
    }
}
