/*
 * Stands in for Android's "AndroidKeyStore" keystore, which Robolectric lacks (see the class comment).
 */
package host;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Stands in for Android's "AndroidKeyStore" (Robolectric has none): a JCA provider of that name
 * with a KeyStore and an RSA KeyPairGenerator that takes android's KeyGenParameterSpec. As on a
 * device, the store is one per process and every KeyStore instance sees the same entries; a
 * generated key pair is stored under the spec's alias, its public key behind a certificate entry.
 * Keys never leave the process (the real one keeps them in secure hardware).
 */
public final class AndroidKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private static final class Entry {
        final Key key;
        final Certificate[] chain;
        final Date created = new Date();

        Entry(Key key, Certificate[] chain) {
            this.key = key;
            this.chain = chain;
        }
    }

    /** Adds the provider once per process (later calls keep the one installed). */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Android keystore stand-in");
        putService(new Service(this, "KeyStore", NAME, StoreSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new StoreSpi();
            }
        });
        putService(new Service(this, "KeyPairGenerator", "RSA", RsaGeneratorSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new RsaGeneratorSpi();
            }
        });
    }

    public static final class StoreSpi extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.key;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null || e.key == null ? null : e.chain.clone();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null || e.chain.length == 0 ? null : e.chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry e = ENTRIES.get(alias);
            return e == null ? null : e.created;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // This stub stores any key and chain as given, with no check of the key's type or the
            // chain. Android's keystore checks them on import and rejects a private key that comes
            // without a certificate chain.
            ENTRIES.put(alias, new Entry(key, chain == null ? new Certificate[0] : chain.clone()));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Android's keystore refuses this import with a KeyStoreException, while this stub
            // throws UnsupportedOperationException.
            throw new UnsupportedOperationException("protected key import");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            ENTRIES.put(alias, new Entry(null, new Certificate[]{cert}));
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            Entry e = ENTRIES.get(alias);
            return e != null && e.key != null;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            Entry e = ENTRIES.get(alias);
            return e != null && e.key == null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> e : ENTRIES.entrySet()) {
                if (e.getValue().chain.length > 0 && e.getValue().chain[0].equals(cert)) {
                    return e.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the store is not exported");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("the store is loaded with null only");
            }
        }
    }

    /**
     * Generates an RSA pair into the store under KeyGenParameterSpec's alias. The spec is read
     * through its getters by name, so it may come from any class loader (Robolectric sandboxes).
     */
    public static final class RsaGeneratorSpi extends KeyPairGeneratorSpi {
        private String alias;
        private int keySize = 2048;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("initialize with a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            try {
                // Only the alias and key size are read. Android's keystore also applies the spec's
                // certificate subject, serial number and validity dates, but this stub ignores
                // them and always uses CN=alias, serial 1 and ten years from now.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                if (size > 0) {
                    keySize = size;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new InvalidAlgorithmParameterException("expected a KeyGenParameterSpec", e);
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            if (alias == null) {
                throw new IllegalStateException("not initialized");
            }
            try {
                // This gives a plain software RSA pair, so its private key returns its encoded
                // bytes. A private key from Android's keystore returns null from getEncoded.
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(keySize);
                KeyPair pair = rsa.generateKeyPair();
                // as the real store does, the public key comes behind a self-signed certificate
                X500Name subject = new X500Name("CN=" + alias);
                Date now = new Date();
                X509Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                        new JcaX509v3CertificateBuilder(subject, BigInteger.ONE, now, new Date(now.getTime() + 3650L * 86400000L),
                                subject, pair.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
                ENTRIES.put(alias, new Entry(pair.getPrivate(), new Certificate[]{certificate}));
                return pair;
            } catch (GeneralSecurityException | OperatorCreationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
