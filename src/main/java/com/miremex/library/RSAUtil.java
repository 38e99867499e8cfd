/*
 * Builds the RSA key from its Base64 X.509 form on every call. It then encrypts the UTF-8 bytes
 * with PKCS#1 v1.5 padding and Base64-encodes the result through Base64Utils.
 */
package com.miremex.library;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts secrets sent to the backend (passwords with a time stamp) with the backend's RSA
 * public key; only the backend, holding the private key, can read them.
 */
public class RSAUtil {

    /**
     * Base64 of an X.509 SubjectPublicKeyInfo structure, the form X509EncodedKeySpec expects.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBJTiPrHPp83JkAQnPwpCZKBX75Ze8sKvGI6f3anAnVxmVPQCygb/dbDkvWqb7Je8XbPqRhg14rT2I7X1prOd2eddALkbZWgC+/WptURyto2teoG8qRk6nCELMA9hieg0rnxxUscRZZcbJIm+BrBntpnhNE32lfwnv/PThI+zUTwIDAQAB";

    /** RSA/ECB/PKCS1Padding over the UTF-8 bytes, returned as Base64 on one line. */
    public static String encryptToString(String data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding limits the input to the key size in bytes minus 11. Longer data makes
            // doFinal throw IllegalBlockSizeException, which is a GeneralSecurityException.
            return Base64Utils.encode(cipher.doFinal(data.getBytes(Charset.forName("UTF-8"))));
        } catch (GeneralSecurityException e) {
            // Failures are rethrown unchecked, so callers never get a null or empty result to
            // test.
            throw new IllegalStateException(e);
        }
    }
}
