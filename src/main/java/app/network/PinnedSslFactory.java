/*
 * Builds OkHttp clients whose TLS trust comes from one of two sources. buildPinnedClient reads
 * X.509 certificates from an app asset into an in-memory key store and trusts only those, while
 * buildDefaultTrustClient wraps the platform's default X509TrustManager in DefaultTrustManager and
 * adds a hostname verifier that delegates to HttpsURLConnection's default. Both paths feed a TLS
 * SSLContext and hand its socket factory, with the same trust manager, to the OkHttp builder. The
 * default path passes state through the trustManager field, which createDefaultTrustSocketFactory
 * writes and buildDefaultTrustClient then reads.
 */
package app.network;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class PinnedSslFactory {
    /**
     * Set only as a side effect of createDefaultTrustSocketFactory, so buildDefaultTrustClient must
     * call that before reading this field.
     */
    private DefaultTrustManager trustManager;
    private final String trustName = "PinnedTrust";
    /**
     * The running platform's default key store type, used for the in-memory store of pinned
     * certificates.
     */
    private final String keyStoreType = KeyStore.getDefaultType();

    public PinnedSslFactory() {}

    /**
     * Creates a fresh DefaultTrustManager, stores it in the trustManager field and returns a TLS
     * socket factory backed by it. If any step throws, the trace is printed and null is returned,
     * and the field keeps whatever was assigned before the failure.
     */
    private SSLSocketFactory createDefaultTrustSocketFactory() {
        SSLSocketFactory trustAllFactory = null;
        try {
            trustManager = new DefaultTrustManager();

            // 創建SSL上下文
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Only trustManager is given as a trust manager, so server chains are judged by the
            // platform trust store through DefaultTrustManager.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            // 設置SSL套接字工廠
            trustAllFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // 處理異常
            e.printStackTrace();
        }
        return trustAllFactory;
    }

    /**
     * Parses every X.509 certificate in the stream and returns the single X509TrustManager whose
     * trust anchors are exactly those certificates. An empty stream gives
     * IllegalArgumentException, and a factory yielding anything but one X509TrustManager gives
     * IllegalStateException. The caller owns the stream and must close it.
     */
    private X509TrustManager loadPinnedTrustManager(final InputStream is) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException
    {
        X509TrustManager trustManager = null;

        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> certificates = cf.generateCertificates(is);
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        // Create a new key store and put our trusted certificates in there.
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // An in-memory store of the default type: loading with null starts it empty.
        keyStore.load(null);
        int index=0;
        for (Certificate certificate : certificates) {
            // Aliases are the running index, so three certificates are stored as "0", "1" and "2".
            // Unique aliases keep setCertificateEntry from overwriting an earlier entry.
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }

        // Use it to build an X509 trust manager.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, null);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising from this store rather than null makes the pinned certificates the trust
        // anchors instead of the system set.
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        trustManager = (X509TrustManager) trustManagers[0];

        return trustManager;
    }
    /**
     * Opens certPath from the app assets, builds the pinned trust manager from it and returns a
     * client that accepts only chains anchored in those certificates. Security exceptions are
     * wrapped in RuntimeException. IOException from opening or closing the asset passes through,
     * as does IllegalArgumentException for an asset with no certificates. The finally block closes
     * the stream on every path once it is open.
     */
    public OkHttpClient buildPinnedClient(final AssetManager assets, final String certPath) throws IOException, KeyStoreException, NoSuchAlgorithmException {
        SSLSocketFactory pinnedFactory = null;
        X509TrustManager pinnedTrustManager = null;
        InputStream pinnedInput = null;

        try
        {
            pinnedInput = assets.open(certPath);
            pinnedTrustManager = loadPinnedTrustManager(pinnedInput);
            SSLContext ctx = SSLContext.getInstance("TLS");
            // The same trust manager object goes into this context and, below, into the builder,
            // so the builder is told the manager the socket factory really uses.
            ctx.init(null, new TrustManager[]{pinnedTrustManager}, null);
            pinnedFactory = ctx.getSocketFactory();
        }
        catch (GeneralSecurityException e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            if (pinnedInput!=null) pinnedInput.close();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                    .sslSocketFactory(pinnedFactory, pinnedTrustManager);

        return builder.build();
    }
    /**
     * Looks up HttpsURLConnection's default verifier on each call, so it follows whatever default
     * is set at that moment.
     */
    private class DefaultHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // 使用平台預設的主機名驗證
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * A null KeyStore selects the platform's default trust store, and the first X509TrustManager
     * found is returned. A security failure becomes IllegalStateException with the cause attached,
     * as does a factory that has no X509TrustManager.
     */
    private static X509TrustManager loadPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager available");
    }

    /**
     * Each call puts a new DefaultTrustManager in the shared field and builds a client around it.
     * Clients built earlier keep their own managers.
     */
    public OkHttpClient buildDefaultTrustClient() throws KeyStoreException, NoSuchAlgorithmException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Java evaluates arguments left to right, so createDefaultTrustSocketFactory runs and
        // assigns trustManager before the field is read as the second argument. Swapping the two
        // would pass the previous value, or null on the first call.
        builder.sslSocketFactory(createDefaultTrustSocketFactory(),trustManager).hostnameVerifier(new DefaultHostnameVerifier());

        return builder.build();
    }

    /**
     * Inner (non-static) class, so an instance needs an enclosing PinnedSslFactory. Every check
     * goes straight to the platform trust manager, so its results match the system default.
     */
    public class DefaultTrustManager implements X509TrustManager {
        private final X509TrustManager platformTrustManager;

        /**
         * Each construction looks up the platform trust manager anew. A failure there makes the
         * constructor throw IllegalStateException.
         */
        public DefaultTrustManager() {
            platformTrustManager = loadPlatformTrustManager();
        }
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 使用平台預設的客戶端證書驗證
            platformTrustManager.checkClientTrusted(chain, authType);
        }
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 使用平台預設的服務器證書驗證
            platformTrustManager.checkServerTrusted(chain, authType);
        }
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager.getAcceptedIssuers();
        }
    }
}
