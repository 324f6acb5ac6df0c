/*
 * Provides AES encryption and decryption of byte arrays and strings, plus hex and big-endian
 * conversions. The string methods turn text into bytes with the platform default charset, call the
 * byte methods, and carry ciphertext as lowercase hex made by bytesToHex and read back by
 * hexToBytes. Every encrypt and decrypt path except processAesCtr ends in symmetricCrypt, which
 * builds a key and a Cipher on each call and returns null instead of throwing. The CFB pair keeps
 * the 16-byte IV inside the payload: encryptCfbBytes prepends a random IV and decryptCfbBytes
 * splits it off again, so the two must be used together.
 */
package com.heytap.browser.tools.util;

import com.heytap.browser.tools.log.LogEx;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    private static final String TAG = "CipherUtil";

    private static final String ALGORITHM_AES = "AES";
    /**
     * CTR with no padding gives output exactly as long as the input; only processAesCtr uses it.
     */
    private static final String TRANSFORM_AES_CTR = "AES/CTR/NoPadding";

    /**
     * With PKCS5Padding the ciphertext is padded up to the 16-byte block, so 5 plaintext bytes
     * become 16 ciphertext bytes even in CFB mode.
     */
    public static final String TRANSFORM_AES_CFB = "AES/CFB/PKCS5Padding";

    public static final String DEFAULT_KEY = "REPLACE_WITH_DEFAULT_KEY";

    /**
     * Indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Writes two lowercase hex characters per byte, high nibble first, so the output is twice the
     * input length; null gives null and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int count = bytes.length;
        char[] out = new char[count << 1];
        int i = 0;
        for (int j = 0; i < count; ++i) {
            // Masking before the unsigned shift keeps negative bytes in range: byte -1 (0xFF)
            // gives 0xF0 >>> 4 = 15, so 'f'.
            out[(j++)] = HEX_DIGITS[((bytes[i] & 0xF0) >>> 4)];
            out[(j++)] = HEX_DIGITS[(bytes[i] & 0xF)];
        }
        return new String(out);
    }

    /**
     * @param data      待解密的数据（十六进制字符串）
     * @param key       密钥
     * @param transform 解密的算法
     * @return 解密的数据
     */
    public static String decryptString(String data, String key, String transform, byte[] ivBytes) {
        String result = null;
        if ((data != null) && (key != null)) {
            // The key string's default-charset bytes are used raw as the AES key, so their length
            // must be 16, 24 or 32 for the cipher to accept it; an empty hex string decodes to
            // null and makes the result null.
            byte[] str = decryptBytes(hexToBytes(data), key.getBytes(), transform, ivBytes);
            if (str != null) {
                result = new String(str);
            }
        }
        return result;
    }

    /**
     * @param data      待解密的数据(byte[])
     * @param key       密钥
     * @param transform 解密的算法
     * @param ivBytes   加密算法生成的参数
     * @return 解密的数据 (byte[])
     */
    public static byte[] decryptBytes(byte[] data, byte[] key, String transform, byte[] ivBytes) {
        // The algorithm is fixed to AES and transform picks mode and padding; a null or empty
        // ivBytes initialises the cipher without an IV.
        return symmetricCrypt(data, key, ALGORITHM_AES, transform, ivBytes, false);
    }

    /**
     * @param data 待解密的字符串（十六进制）data的16位之前为加密的初始向量，其后为加密数据
     * @param key  密钥
     * @return 解密的字符串
     */
    public static String decryptCfbString(String data, String key) {
        String result = null;
        if ((data != null) && (key != null)) {
            // Expects the hex produced by encryptCfbString, that is the IV followed by the
            // ciphertext.
            byte[] str = decryptCfbBytes(hexToBytes(data), key.getBytes());
            if (str != null) {
                result = new String(str);
            }
        }
        return result;
    }

    /**
     * @param data 待解密的数据，data的16位之前为加密的初始向量，其后为加密数据
     * @param key  密钥
     * @return 解密的数据
     */
    public static byte[] decryptCfbBytes(byte[] data, byte[] key) {
        // Needs at least one byte after the 16-byte IV. The key test uses integer division, so it
        // passes lengths 16 through 39 (15/8 = 1 fails, 39/8 = 4 passes); sizes in that range that
        // AES rejects still fail in the cipher and come back as null.
        if ((data != null) && (data.length > 16) && (key != null) && (key.length / 8 >= 2) && (key.length / 8 <= 4)) {
            // Bytes 0-15 are the IV and the rest is ciphertext, the layout written by
            // encryptCfbBytes.
            byte[] ivBytes = Arrays.copyOfRange(data, 0, 16);
            return decryptBytes(Arrays.copyOfRange(data, 16, data.length), key, TRANSFORM_AES_CFB, ivBytes);
        }
        return null;
    }

    /**
     * @param data      待加密的字符串
     * @param key       密钥
     * @param transform 加密算法
     * @param ivBytes   加密算法生成的参数
     * @return 加密后的数据
     */
    public static String encryptString(String data, String key, String transform, byte[] ivBytes) {
        String result = null;
        if ((data != null) && (key != null)) {
            // Plaintext and key both use the default charset; the ciphertext is returned as hex so
            // it can be stored as text.
            byte[] str = encryptBytes(data.getBytes(), key.getBytes(), transform, ivBytes);
            if (str != null) {
                result = bytesToHex(str);
            }
        }
        return result;
    }

    /**
     * @param data      待加密的数据
     * @param key       密钥
     * @param transform 加密算法
     * @param ivBytes   加密算法生成的参数
     * @return 加密后的数据
     */
    public static byte[] encryptBytes(byte[] data, byte[] key, String transform, byte[] ivBytes) {
        return symmetricCrypt(data, key, ALGORITHM_AES, transform, ivBytes, true);
    }
    
    /**
     * @param data 待加密的字符串
     * @param key  密钥
     * @return 加密后的数据 加密的初始向量随机生成并存储于数据的头16字节
     */
    public static String encryptCfbString(String data, String key) {
        String result = null;
        if ((data != null) && (key != null)) {
            byte[] str = encryptCfbBytes(data.getBytes(), key.getBytes());
            if (str != null) {
                // The hex covers the IV prefix too: a 5-character ASCII plaintext gives 16 + 16
                // bytes, which is 64 hex characters.
                result = bytesToHex(str);
            }
        }
        return result;
    }

    /**
     * @param data 待加密的数据
     * @param key  密钥
     * @return 加密后的数据 加密的初始向量随机生成并存储于数据的头16字节
     */
    public static byte[] encryptCfbBytes(byte[] data, byte[] key) {
        // A fresh random IV on each call means the same plaintext and key give different
        // ciphertext every time.
        byte[] ivBytes = new byte[16];
        new SecureRandom().nextBytes(ivBytes);
        byte[] encrypted = encryptBytes(data, key, TRANSFORM_AES_CFB, ivBytes);
        // Null or empty data returns null from symmetricCrypt without logging; key and cipher
        // errors are logged there first.
        if ((encrypted == null) || (encrypted.length == 0)) {
            return null;
        }
        // Layout is the 16-byte IV followed by the ciphertext.
        byte[] result = new byte[16 + encrypted.length];
        System.arraycopy(ivBytes, 0, result, 0, 16);
        System.arraycopy(encrypted, 0, result, 16, encrypted.length);
        return result;
    }

    /**
     * flag goes straight to Cipher.init, so pass Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE; key
     * and IV are not checked first, so an IV that is not 16 bytes or a bad key size throws inside
     * the try and yields null after reporting.
     */
    public static byte[] processAesCtr(byte[] data, byte[] key, byte[] ivBytes, int flag) {
        try {
            IvParameterSpec algorithmSpec = new IvParameterSpec(ivBytes);
            SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM_AES);
            Cipher cipher = Cipher.getInstance(TRANSFORM_AES_CTR);
            cipher.init(flag, keySpec, algorithmSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogEx.reportThrowable(TAG, e, "encryptBytes error");
        }
        return null;
    }

    /**
     * Decodes pairs of hex digits, high nibble first; null or empty input gives null. With an odd
     * length the last character is ignored: "abc" becomes the single byte 0xab, and a lone "a"
     * gives null.
     */
    public static byte[] hexToBytes(String data) {
        byte[] bytes = null;
        if ((data != null) && (!(data.equals("")))) {
            char[] chars = data.toCharArray();

            int len = chars.length;

            if ((len & 0x1) != 0) {
                if (--len <= 0) {
                    return null;
                }
            }
            bytes = new byte[len >> 1];
            int index = 0;
            for (int i = 0; i < len; ) {
                int h = hexDigitValue(chars[(i++)], i - 1);

                int l = hexDigitValue(chars[(i++)], i - 1);

                // Joins the two nibbles, e.g. '3' and 'f' give 3 << 4 | 15 = 0x3f.
                int ch = h << 4 | l;

                bytes[(index++)] = (byte) (ch & 0xFF);
            }
        }
        return bytes;
    }

    /**
     * Character.digit with radix 16 accepts 0-9, a-f and A-F.
     */
    private static int hexDigitValue(char ch, int index) {
        int val = Character.digit(ch, 16);

        return val;
    }

    /**
     * Formats an int as exactly two lowercase hex characters: 5 gives "05" and 255 gives "ff".
     * Values above 255, and negative ones, which Integer.toHexString renders as eight characters,
     * throw IllegalArgumentException.
     */
    public static String byteToHex(int value) {
        String hex = Integer.toHexString(value);
        if (hex.length() > 2) {
            throw new IllegalArgumentException("just 00 - ff");
        } else if (hex.length() == 1) {
            hex = '0' + hex;
        }
        return hex;
    }

    /**
     * DataOutputStream.writeInt emits four bytes, most significant first, so 258 gives {0, 0, 1,
     * 2}.
     */
    public static byte[] intToBytes(int value) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            DataOutputStream dataOutputStream = new DataOutputStream(
                    byteArrayOutputStream);

            dataOutputStream.writeInt(value);

            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
        }
        return "1010".getBytes();
    }

    /**
     * Returns the value of a two-character hex string, e.g. "ff" gives 255, or -1 when the length
     * is not 2 or parsing fails; -1 never clashes with a real result in 0-255. hh must not be
     * null, since its length is read before the try.
     */
    public static int parseHexByte(String hh) {
        if (hh.length() != 2) {
            return -1;
        }
        try {
            int result = Integer.parseInt(hh, 16);
            if ((result < 0) || (result > 255)) {
                return -1;
            }
            return result;
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * writeLong emits eight bytes, most significant first, so 1L gives seven zero bytes followed
     * by 1.
     */
    public static byte[] longToBytes(long value) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            DataOutputStream dataOutputStream = new DataOutputStream(
                    byteArrayOutputStream);

            dataOutputStream.writeLong(value);

            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
        }
        return "01010101".getBytes();
    }

    /**
     * Null or empty data or key return null before any cipher work. For AES the key bytes are
     * wrapped directly in SecretKeySpec; any other algorithm name goes through DESKeySpec and a
     * SecretKeyFactory. Any Throwable, including a padding error when decrypting with the wrong
     * key, is logged and turns into null.
     */
    private static byte[] symmetricCrypt(byte[] data, byte[] key, String algorithm, String transform, byte[] ivBytes, boolean encrypt) {
        byte[] result = null;
        if ((data != null) && (data.length != 0) && (key != null) && (key.length != 0)) {
            try {
                SecretKey secretKey;
                if (!ALGORITHM_AES.equals(algorithm)) {
                    DESKeySpec dks = new DESKeySpec(key);

                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);

                    secretKey = keyFactory.generateSecret(dks);
                } else {
                    secretKey = new SecretKeySpec(key, algorithm);
                }
                Cipher cipher = Cipher.getInstance(transform);

                if ((ivBytes != null) && (ivBytes.length != 0)) {
                    IvParameterSpec iv = new IvParameterSpec(ivBytes);
                    cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey, iv);
                } else {
                    cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey);
                }
                result = cipher.doFinal(data);
            } catch (Throwable ex) {
                LogEx.logThrowable(TAG, ex, "SymmetricTemplate ERROR");
            }
        }
        return result;
    }

}
