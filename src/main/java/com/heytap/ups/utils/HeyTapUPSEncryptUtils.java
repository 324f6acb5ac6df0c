/*
 * Encrypts and decrypts strings with AES in CTR mode without padding, using a key passed as Base64
 * text. encrypt returns "ciphertext%IV1%iv" with both parts in Base64, and decrypt splits on that
 * separator and reverses the steps. Both return "" for empty input, and both log and swallow
 * exceptions.
 */
package com.heytap.ups.utils;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HeyTapUPSEncryptUtils {

    private static final String ALGORITHM = "AES";
    private static final String CHARSET = "UTF-8";
    private static final String IV_SEPARATOR = "%IV1%";
    private static final String TRANSFORMATION = "AES/CTR/NoPadding";

    public static String encrypt(String value, String key) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return "";
        }
        String data = "";
        SecretKeySpec secretKeySpec = new SecretKeySpec(Base64.decode(key), ALGORITHM);
        String encodedIV = "";
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is supplied, so the cipher creates one; it is read back here and appended to
            // the output so that decrypt can rebuild it.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            encodedIV = Base64.encode(cipher.getIV());
            // Uses the platform default charset, matching the new String(data) in decrypt so that
            // a round trip gives the same text.
            byte[] bytes = cipher.doFinal(value.getBytes());
            data = Base64.encode(bytes);
        } catch (Exception e) {
            HeyTapUPSDebugLogUtils.debug(e.toString());
        } finally {
            HeyTapUPSDebugLogUtils.debug("encrypt data :" + data);
            // Returning from finally discards any exception. If Cipher.getInstance fails, both
            // parts stay "" and the result is just "%IV1%".
            return "" + data + IV_SEPARATOR + encodedIV;
        }
    }

    public static String decrypt(String value, String key) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return "";
        }
        byte[] data = null;
        try {
            // split takes a regex, but the separator has no metacharacters, so it matches
            // literally. Input without the separator makes res[1] throw, and that is caught.
            String[] res = value.split(IV_SEPARATOR);
            byte[] secretData = Base64.decode(res[0]);
            byte[] iv = Base64.decode(res[1]);

            SecretKeySpec secretKeySpec = new SecretKeySpec(Base64.decode(key), ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            data = cipher.doFinal(secretData);
        } catch (Exception e) {
            HeyTapUPSDebugLogUtils.debug(e.toString());
        } finally {
            // The return in finally turns every failure, including a bad key or a malformed value,
            // into "".
            if (data == null) {
                HeyTapUPSDebugLogUtils.debug("decrypt data is null");
                return "";
            } else {
                HeyTapUPSDebugLogUtils.debug("decrypt data :" + data);
                return new String(data);
            }
        }
    }
}
