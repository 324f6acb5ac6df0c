/*
 * Encrypts a string with a key made from another string's bytes and returns the ciphertext as
 * uppercase hex. It uses either an IV-based transformation or the bare key algorithm, both named
 * by PlaceholderMarkerB. It also reports whether a version code stored for an authority is at
 * least 313.
 */
package com.fenrenia.oaps;

import android.content.Context;

import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    /**
     * Index table: a nibble value from 0 to 15 selects its digit, so the output is always
     * uppercase.
     */
    private static final String HEX_CHARS = "0123456789ABCDEF";

    /**
     * 加密并返回16进制的字符串
     *
     * @param withIv 是否使用带IV的加密方式
     * @param appKey oaps app key
     * @param value 要加密的字段
     * @return 加密后的字符串，失败时为null
     */
    public static String encryptHex(boolean withIv, String appKey, String value) {
        String result = null;
        // Any failure, such as a null key or value or a key the cipher rejects, is logged and
        // gives null instead of an exception.
        try {
            // Both strings become bytes in the platform default charset.
            byte[] bt = cipherDoFinal(withIv, appKey.getBytes(), value.getBytes());
            result = toHex(bt);
        } catch (Throwable t) {
            OapsLog.error(t);
        }
        return result;
    }

    private static String toHex(byte[] buf) {
        // A null array encodes to an empty string.
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            // The 0x0f mask after the shift removes sign extension. Byte 0xA5 is -91; -91 >> 4 is
            // -6, and -6 & 0x0f is 10, giving 'A'. Then -91 & 0x0f is 5, so the pair is "A5".
            result.append(HEX_CHARS.charAt((buf[i] >> 4) & 0x0f)).append(
                HEX_CHARS.charAt(buf[i] & 0x0f));
        }
        return result.toString();
    }

    /**
     * Whether the OAPS version code read for the given authority is at least 313.
     */
    protected static boolean isVersionSupported(Context context, String oapsAuth) {
        int versionCode = ByteUtils.getInt(context, "oaps_version_code", oapsAuth);
        return versionCode >= 313;
    }

    /**
     * 加密并返回字节数组
     */
    private static byte[] cipherDoFinal(boolean withIv, byte[] keyArray, byte[] bName)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String algorithmB = PlaceholderMarkerB.getKeyAlgorithm();
        String algorithmA = PlaceholderMarkerB.getTransformation();
        SecretKeySpec srckey = new SecretKeySpec(keyArray, algorithmB);

        Cipher cipher;
        if (withIv) {
            cipher = Cipher.getInstance(algorithmA);
            // The IV is the first 16 bytes of the key's encoded form, so the key must be at least
            // 16 bytes long or the IvParameterSpec constructor throws.
            cipher.init(Cipher.ENCRYPT_MODE, srckey, new IvParameterSpec(srckey.getEncoded(), 0,
                16));
        } else {
            // Without an IV, the key algorithm name is passed as the transformation, so the
            // provider's default mode and padding apply.
            cipher = Cipher.getInstance(algorithmB);
            cipher.init(Cipher.ENCRYPT_MODE, srckey);
        }

        return cipher.doFinal(bName);
    }
}
