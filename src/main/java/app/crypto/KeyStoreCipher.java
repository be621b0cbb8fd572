/*
 * Encrypts app values with AES-GCM under a random 16-byte AES key, which KeyStorePrefs holds only
 * in RSA-wrapped form; the RSA pair lives in the Android Keystore under the alias KEYSTORE_DEMO.
 * The constructor creates the pair, the wrapped key and a fallback IV when they are missing. Every
 * later encrypt or decrypt first unwraps the AES key through buildAesKey and decryptWithRsa.
 * Encrypted values carry their own random 12-byte nonce, while decryption also accepts values made
 * with the stored IV. A separate AES-CBC pair of methods handles text tied to a scooter's serial
 * number.
 */
package app.crypto;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyStoreCipher {

    private KeyStore keyStore;
    private KeyStorePrefs settings;
    /**
     * This field is reassigned on every getInstance call, while the instance keeps the settings it
     * was first built with.
     */
    private static KeyStorePrefs sharedSettings;
    private static  KeyStoreCipher instance;
    public KeyStoreCipher(Context context, KeyStorePrefs sharedPreferences) {

        try {
            settings = sharedPreferences;
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // First run, or one whose setup failed before the wrapped AES key was stored: create the
            // RSA key pair and store a wrapped AES key and IV
            if(!keyStore.containsAlias("KEYSTORE_DEMO") || settings.getAesKey().isEmpty()) {
                // The IV is cleared here and rewritten by generateAndStoreKeys before the AES key.
                // The AES key is therefore the last value written, and an empty AES key marks an
                // unfinished setup.
                settings.setIv("");
                // Generating under an existing alias replaces the old pair. Together with the new
                // AES key stored below, this means any value encrypted earlier can no longer be
                // decrypted.
                ensureKeyPair(context);
                generateAndStoreKeys();
            }
        } catch (Exception e) {
            // Failures are only printed, so the object exists even when setup failed. The
            // one-argument encrypt and decrypt then return empty strings through their own catch
            // blocks.
            e.printStackTrace();
        }
    }

    public static synchronized KeyStoreCipher getInstance(Context context) {
        sharedSettings = KeyStorePrefs.getInstance(context);
        if(instance == null) {
            instance = new KeyStoreCipher(context, sharedSettings);
        }
        return instance;
    }

    /**
     * Encrypt a text to Base64.
     *
     * @param item The text to convert.
     * @return The result of the conversion, or an empty string if it fails.
     */
    public String encrypt(final String item) {
        try {
            // Each call draws a fresh nonce, so the same text encrypts to a different result every
            // time.
            return encryptAesGcm(item);
        } catch (Exception e) {
            Log.d("KEYSTORE", Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Encrypts a text under a scooter's serial number as its pass code is encrypted (decryptAesCbc
     * with the key and IV BluetoothHelper takes from the serial number's Base64 text: its first and
     * last 16 chars), the text zero-padded to whole 16-byte blocks.
     *
     * @return The result in Base64, or an empty string if it fails.
     */
    public String encrypt(final String deviceSn, final String item) {
        try {
            // Base64.DEFAULT ends the text with a newline, which trim removes. A serial under 10
            // bytes gives fewer than 16 Base64 chars, so substring throws and an empty string is
            // returned.
            String sn = Base64.encodeToString(deviceSn.getBytes("UTF-8"), Base64.DEFAULT).trim();
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sn.substring(0, 16).getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(sn.substring(sn.length() - 16).getBytes("UTF-8")));
            byte[] text = item.getBytes("UTF-8");
            // Zero padding rounds the text up to whole blocks, as AES/CBC/NoPadding requires: 5
            // bytes become 16, 16 stay 16, and 17 become 32.
            return Base64.encodeToString(cipher.doFinal(java.util.Arrays.copyOf(text, (text.length + 15) / 16 * 16)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.d("KEYSTORE", Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Decrypt a text from Base64.
     *
     * @param encryptedItem The encrypted text in Base64.
     * @return The result of the conversion, or an empty string if it fails.
     */
    public String decrypt(final String encryptedItem) {
        try {
            return decryptAesGcm(encryptedItem);
        } catch (Exception e) {
            Log.d("KEYSTORE", Log.getStackTraceString(e));
            return  "";
        }
    }

    private String decryptAesGcm(String ciphertext) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final byte[] encrypted = Base64.decode(ciphertext.getBytes(), Base64.DEFAULT);
        final SecretKeySpec aesKey = buildAesKey();
        // Twelve nonce bytes plus the 16-byte tag is the shortest output encryptAesGcm can give.
        // Anything shorter can only be a stored-IV value.
        if (encrypted.length >= 12 + 16) {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the nonce and the tag is 128 bits, matching encryptAesGcm.
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new GCMParameterSpec(128, encrypted, 0, 12));
            try {
                return new String(cipher.doFinal(encrypted, 12, encrypted.length - 12));
            } catch (AEADBadTagException e) {
                // Values written with the stored IV carry no IV prefix
            }
        }
        // This path is reached when the input is too short for a prefixed value or its tag check
        // failed.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(getIvBytes()));
        return new String(cipher.doFinal(encrypted));
    }

    private byte[] decryptWithRsa(String ciphertext) throws InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The private key stays in the keystore. The PKCS1 padding here must match the only
        // padding createRsaKeyPair allows.
        final PrivateKey privateKey = (PrivateKey) keyStore.getKey("KEYSTORE_DEMO", null);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(Base64.decode(ciphertext, Base64.DEFAULT));
    }

    private String encryptAesGcm(String plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, buildAesKey(), new GCMParameterSpec(128, iv));
        final byte[] sealed = cipher.doFinal(plaintext.getBytes());
        // The output is the nonce followed by the ciphertext with its tag. For example, a 5-byte
        // text gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 chars.
        final byte[] output = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, output, 0, iv.length);
        System.arraycopy(sealed, 0, output, iv.length, sealed.length);
        return Base64.encodeToString(output, Base64.DEFAULT);
    }

    private String encryptWithRsa(byte[] bytes) throws InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final PublicKey publicKey = keyStore.getCertificate("KEYSTORE_DEMO").getPublicKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(bytes), Base64.DEFAULT);
    }

    private void generateAndStoreKeys() throws InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final byte[] key = new byte[16];
        final SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(key);
        // These 12 bytes become the stored IV that decryptAesGcm falls back to.
        settings.setIv(Base64.encodeToString(secureRandom.generateSeed(12), Base64.DEFAULT));

        settings.setAesKey(encryptWithRsa(key));
    }

    private void ensureKeyPair(Context context) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        createRsaKeyPair();
    }

    private void createRsaKeyPair() throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        // The pair may only encrypt and decrypt with PKCS#1 padding, which is the padding both RSA
        // ciphers in this class use.
        keyPairGenerator.initialize(new KeyGenParameterSpec.Builder("KEYSTORE_DEMO", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build());
        keyPairGenerator.generateKeyPair();
    }

    private SecretKeySpec buildAesKey() throws InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The AES key is unwrapped anew on every call, so each AES operation also costs one RSA
        // private-key decryption.
        final byte[] key = decryptWithRsa(settings.getAesKey());
        return new SecretKeySpec(key, "AES/GCM/NoPadding");
    }

    private byte[] getIvBytes() {
        return Base64.decode(settings.getIv(), Base64.DEFAULT);
    }

    /**
     * Unlike the other public methods, this one lets exceptions reach the caller. Key and IV are
     * the UTF-8 bytes of the given strings. Zero bytes padded in by encrypt(deviceSn, item) come
     * back as trailing NUL characters.
     */
    public String decryptAesCbc(String encrypted, String key, String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytes = Base64.decode(encrypted.getBytes("UTF-8"), Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

        return new String(cipher.doFinal(bytes), "UTF-8");
    }
}
