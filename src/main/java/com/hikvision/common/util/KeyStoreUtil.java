package com.hikvision.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * Encrypts strings with an RSA key pair held in the Android Keystore under KEY_ALIAS. It is a
 * single instance, and every keystore access locks on KeyStoreUtil.class.
 */
public class KeyStoreUtil {
    private Context mContext;
    // the KeyStore object
    private KeyStore mKeyStore;
    // the alias that identifies the key in the KeyStore
    private static final String KEY_ALIAS = "KeyAlias";
    // a constant to define the Android Key Store, use for obtaining a reference to the Key Store
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    // The X500 Principal, used when creating the Asymmetric Key Pair
    private static final String SX500_PRINCIPAL_NAME = "CN=MyKey, O=Android Authority";

    // create the RSA key pair if it does not exist yet
    private void createNewKeys() {
        try {
            // checks if a alias already exists. If not, creates a new Asymmetric Key Pair
            if (!mKeyStore.containsAlias(KEY_ALIAS)) {
                // to store the start and end validity date for the key
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // add 1000 years to the generation date to determine a valid end date
                end.add(Calendar.YEAR, 1000);
                // Below API 23 the pair is generated through KeyPairGeneratorSpec. From API 23
                // KeyGenParameterSpec is used, restricted to decryption with PKCS1 padding.
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(mContext).setAlias(KEY_ALIAS) // give the Key an alias
                            .setSubject(new X500Principal(SX500_PRINCIPAL_NAME)) // use the constant created above
                            .setSerialNumber(BigInteger.ONE) // create a new serial for the key
                            .setStartDate(start.getTime()) // add the start date range obtained earlier
                            .setEndDate(end.getTime()) // add the end date range obtained earlier
                            .build();

                    // generate a Asymmetric Key Pair, to be used for encryption and decryption
                    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", ANDROID_KEYSTORE);
                    // initialize the Key Pair Generator with all the specs specifies above
                    gen.initialize(spec);
                    // finally, generate the Asymmetric Key Pair
                    gen.generateKeyPair();
                }else{
                    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", ANDROID_KEYSTORE);
                    gen.initialize(
                            new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_DECRYPT)
                                    .setDigests(KeyProperties.DIGEST_SHA256,
                                            KeyProperties.DIGEST_SHA512)
                                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                                    .setUserAuthenticationRequired(false)
                                    .build());
                    gen.generateKeyPair();
                }

            }
        }catch (Exception e) {
            // A failure is only logged, so later encrypt or decrypt calls find no key and return
            // "".
            e.printStackTrace();
        }
    }

    /**
     * The keystore is loaded once, and the key is created on first use. The latest caller's
     * context is stored each time.
     */
    private void initKeyStore(Context context){
        synchronized (KeyStoreUtil.class) {
            try {
                // obtain the keystore object
                if(mKeyStore==null){
                    mKeyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
                    // load the keystore into memory
                    mKeyStore.load(null);
                }
                mContext = context;
                createNewKeys();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After the entry is deleted, the next encrypt or decrypt generates a new pair. Text encrypted
     * earlier can no longer be decrypted.
     */
    public void clearKeystore() {
        try {
            mKeyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            mKeyStore.load(null);
            mKeyStore.deleteEntry(KEY_ALIAS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String encryptString(String initialText, Context context) {
        if (TextUtils.isEmpty(initialText)) {
            return "";
        }
        String encrypted = "";
        // Any failure is logged and "" is returned. An empty result therefore means either empty
        // input or an error.
        synchronized (KeyStoreUtil.class) {
            initKeyStore(context);
            try {
                PublicKey publicKey = mKeyStore.getCertificate(KEY_ALIAS).getPublicKey();
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);

                // plaintext is encrypted in blocks of at most this many bytes
                final int maxSize = 244;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // getBytes uses the platform charset, but decryptString decodes as UTF-8, so both
                // must match for text to round-trip.
                byte[] source = initialText.getBytes();
                int length = source.length;
                int offset = 0;
                int i = 0;
                // Each chunk of up to 244 bytes becomes one RSA block of its own. For example, 500
                // bytes become blocks of 244, 244 and 12 bytes, giving 3 ciphertext blocks.
                while (length - offset>0){
                    if(length - offset>maxSize){
                        byte[] cache = cipher.doFinal(source, offset, maxSize);
                        outputStream.write(cache, 0, cache.length);
                    }else{
                        byte[] cache = cipher.doFinal(source, offset, length - offset);
                        outputStream.write(cache, 0, cache.length);
                    }
                    i++;
                    offset = i*maxSize;
                }
                byte[] encryptedBytes = outputStream.toByteArray();
                outputStream.close();
                // URL_SAFE Base64 is used here, and decryptString must decode with the same flag.
                encrypted = Base64.encodeToString(encryptedBytes,
                        Base64.URL_SAFE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encrypted;
    }

    public String decryptString(String cipherText, Context context) {
        if(TextUtils.isEmpty(cipherText)){
            return "";
        }
        String decrypted = "";
        synchronized (KeyStoreUtil.class) {
            initKeyStore(context);
            try {
                // A private key from the Android Keystore has no password, so null is passed.
                PrivateKey privateKey = (PrivateKey) mKeyStore.getKey(KEY_ALIAS, null);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, privateKey);

                // ciphertext is decrypted in blocks of this many bytes
                final int maxSize = 256;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] bytes = Base64.decode(cipherText, Base64.URL_SAFE);
                int length = bytes.length;
                byte[] source = bytes;
                int offset = 0;
                int i = 0;
                while (length - offset>0){
                    if(length - offset>maxSize){
                        byte[] cache = cipher.doFinal(source, offset, maxSize);
                        outputStream.write(cache, 0, cache.length);
                    }else{
                        byte[] cache = cipher.doFinal(source, offset, length - offset);
                        outputStream.write(cache, 0, cache.length);
                    }
                    i++;
                    offset = i*maxSize;
                }
                byte[] decryptedBytes = outputStream.toByteArray();
                outputStream.close();
                decrypted = new String(decryptedBytes, 0, decryptedBytes.length, StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decrypted;
    }

    private KeyStoreUtil(){}

    public static KeyStoreUtil getInstance(){
        return Holder.sKeyStoreUtil;
    }

    /**
     * The holder class creates the single instance lazily and thread-safely on first use of
     * getInstance.
     */
    private static class Holder{
        @SuppressLint("StaticFieldLeak")
        private static KeyStoreUtil sKeyStoreUtil = new KeyStoreUtil();
    }
}
