/*
 * Checks RSAUtil.encryptToString against the private half of the key pair it encrypts to. The
 * output must be Base64 of RSA with PKCS#1 padding over the input's UTF-8 bytes, so decrypting it
 * gives the input back, non-ASCII characters included.
 */
package com.miremex.library;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    /** The backend stand-in's private key (PKCS#8, Base64), the pair of the key the app holds. */
    private static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgXYWpFGITUyDX+iy+ucsaCWVx/TlVbfGknbj4mbl3Glk/yurKaVTEJ9PAMIq81iXQ2adcxa9zyy+nHDGMuhHSxvyDvc56A464PgVpkuUR03dn0QQH9hl66tilkRSnjDSzrE4TD0XMqoXYGhxOqrqgfzl1ZiUt9zqJ1DwrF/Nm/41VAt0QLGBzBDNNOSoPCfifmHt6tbCNAG9UHiqb92pZ+HwOKvpQ0u2Vv8OFHXrsAkgs2xq2c0hNHUHpYyUTeBjX5tBticR3GeBuHs1b5WCkr9JI4F/29V09GQz2klLnML+Xc4DHpgJ0ZhXcvoZHppDoYF4/6dzrxVJNE2B2kgDl64iXv+gQYewBgpI1Nv6PAQLRLCT5N78gufSYfOeDGeyNTtVlGhOaCbrth6qCBZn4iiYsYoyVsO6uSiuvxNUFOu77HVE8svDvRXr6Al1r4x0jOFNDPM80gqGuDo1SRdBJpZbx0Pq0StW1PjKgDRK+ivfHDbvRKquVVSttrqIjVOeuKhDFWC0Vaw1qsAh53u4OErD5PvDoZP4whlrQG/drhxGLkSsjCJ37AUCmLPm8on0zM6GLr+BmXDCr9xR2fkE4bGnvhxx12p4QyJi9+thNuHh04wXo2jMnG89TbRJaZHuRFh25x5Y3FLCilJKkr8j+o+C4IzvFmPIeUE9XGN5T9GsR5/hf9HJiF+P/cJxOC9xhOEkCECkenjVaHmh/Bm00c+5End3MT871xiwJfjtbti123BEHuk5eH0t66oOMkNZmEt+d26sPrTviRozVoXuRALERa0ryrwz4a0";

    @Test
    public void outputDecryptsWithTheBackendsPrivateKeyToTheInput() throws Exception {
        // The input is short enough to fit in one RSA block, and the single doFinal below decrypts
        // exactly one block.
        String password = "secret密码" + 1765700000L;
        String encrypted = RSAUtil.encryptToString(password);

        // KeyFactory rebuilds the private key from its PKCS#8 bytes after Base64 decoding. A
        // malformed key throws here and fails the test before any decryption.
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        // The transformation fixes the padding the output must use. If the encrypting side used
        // another padding, doFinal would throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // The basic decoder rejects line breaks, so this also checks the output is on one line.
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(encrypted));
        // Decoding the result as UTF-8 and comparing it with the password shows that the encrypted
        // bytes were the password's UTF-8 form.
        assertEquals(password, new String(plain, StandardCharsets.UTF_8));
    }
}
