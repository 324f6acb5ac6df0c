/*
 * Computes MD5 digests of files, streams and strings as lowercase hex, compares them with an
 * expected value, and encrypts or decrypts text with AES. The verify methods compare using
 * String.equals, so an expected hash must be lowercase hex to match. encryptAesHex and
 * decryptAesHex share one layout: a random 16-byte salt, then a random 16-byte IV, then the CBC
 * ciphertext, all hex-encoded. The salt feeds deriveAesKey; encryptBytes prepends the IV and
 * decryptBytes reads it back.
 */
package com.oppo.store.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class MD5Sign {
    public static String md5File(File file) throws NoSuchAlgorithmException, IOException {
        String md5File;
        // The file stream is closed in finally even when hashing throws.
        FileInputStream fis = new FileInputStream(file);
        try {
            md5File = md5Stream(fis);
        } finally {
            fis.close();
        }
        return md5File;
    }

    public static String md5Stream(InputStream stream) throws NoSuchAlgorithmException, IOException {
        StringBuffer sb = new StringBuffer();
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[1024];
        int len;
        // Reads in 1 KB chunks until EOF; the stream is not closed here, so the caller owns it.
        while ((len = stream.read(buffer)) != -1) {
            md.update(buffer, 0, len);
        }
        byte[] mdbytes = md.digest();
        for (int i = 0; i < mdbytes.length; i++) {
            // Adding 0x100 forces a three-digit hex string whose first digit is dropped, giving
            // exactly two lowercase digits per byte; e.g. byte 0x0A gives 0x10A -> "10a" -> "0a".
            String s = Integer.toString((mdbytes[i] & 0xFF) + 0X100, 16).substring(1);
            sb.append(s);
        }
        return sb.toString();
    }

    public static boolean verifyStreamMd5(InputStream stream, String md5) throws NoSuchAlgorithmException, IOException {
        String md5Stream = md5Stream(stream);
        // The comparison is case-sensitive, so an uppercase expected hash never matches this
        // lowercase output.
        if (md5Stream.equals(md5)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean verifyFileMd5(File file, String md5) throws NoSuchAlgorithmException, IOException {
        String md5File = md5File(file);
        if (md5File.equals(md5)) {
            return true;
        } else {
            return false;
        }
    }


    public static String md5FilePath(String filepath) throws NoSuchAlgorithmException, IOException {
        return md5File(new File(filepath));
    }

    public static boolean verifyFilePathMd5(String filepath, String md5) throws NoSuchAlgorithmException, IOException {
        String md5File = md5FilePath(filepath);
        if (md5File.equals(md5)) {
            return true;
        } else {
            return false;
        }
    }

    public static String md5Hex(String str) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        StringBuffer md5StrBuff = new StringBuffer("");
        // If no MD5 instance was obtained the result is "" rather than an exception.
        if (digest != null) {
            try {
                // A null str throws NullPointerException from getBytes.
                digest.update(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            byte[] byteArray = digest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // Single-digit bytes get a leading zero, so when the digest exists the output is
                // 32 lowercase hex characters, the same format as md5Stream.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        }
        return md5StrBuff.toString();
    }

    private static final String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * Byte sizes of the salt and IV prefixes stored in each encrypted value; changing either
     * breaks decryption of values already stored.
     */
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 16;
    private static final int KEY_ITERATIONS = 10000;
    private static final int KEY_LENGTH_BITS = 128;

    /**
     * Returns null for null or empty input. For an odd-length string, the integer division drops
     * the last character, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = i * 2;
            int end = hi + 2;
            // Example: "0aFF" -> {0x0A, (byte)0xFF}; Integer.valueOf gives 255 and byteValue wraps
            // it to -1. Either letter case is accepted.
            out[i] = Integer.valueOf(hex.substring(hi, end), 16).byteValue();
        }
        return out;
    }

    /**
     * Null yields ""; otherwise two uppercase digits per byte, taken from HEX_DIGITS.
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        final StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(buf, bytes[i]);
        }
        return buf.toString();
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        // The mask after the shift removes sign extension of negative bytes; e.g. (byte)0xF3 >> 4
        // is -1, & 0x0f gives 15 -> 'F', then 0xF3 & 0x0f = 3 -> '3'.
        buf.append(HEX_DIGITS.charAt((b >> 4) & 0x0f));
        buf.append(HEX_DIGITS.charAt(b & 0x0f));
    }


    /**
     * Null or empty content returns "", and any failure is printed and also returns "", so callers
     * cannot tell an error from empty input.
     */
    public static String encryptAesHex(String password, String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] salt = new byte[SALT_LENGTH];
            // A fresh random salt per call means the same password and content give different
            // output each time.
            new SecureRandom().nextBytes(salt);
            byte[] raw = deriveAesKey(password, salt); //根据密码生成一个密钥
            // getBytes() uses the platform default charset, and decryptAesHex decodes with new
            // String(bs), which must use the same charset.
            byte[] content_bytes = content.getBytes();
            byte[] bs = encryptBytes(raw, content_bytes);
            // Output is the 16-byte salt followed by encryptBytes' IV and ciphertext; e.g. 5 bytes
            // of content pad to one 16-byte block, so 16+16+16 = 48 bytes -> 96 hex chars.
            byte[] out = new byte[salt.length + bs.length];
            System.arraycopy(salt, 0, out, 0, salt.length);
            System.arraycopy(bs, 0, out, salt.length, bs.length);
            return bytesToHex(out);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decryptAesHex(String password, String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            return "";
        }
        try {
            byte[] content_bytes = hexToBytes(hexStr);
            // The input must hold more than salt plus IV (32 bytes) to contain any ciphertext;
            // anything shorter returns "".
            if (content_bytes == null || content_bytes.length <= SALT_LENGTH + IV_LENGTH) {
                return "";
            }
            byte[] salt = Arrays.copyOfRange(content_bytes, 0, SALT_LENGTH);
            byte[] raw = deriveAesKey(password, salt);//根据密码生成一个密钥
            // Everything after the salt is the IV followed by the ciphertext, the layout
            // decryptBytes expects.
            byte[] bs = decryptBytes(raw, Arrays.copyOfRange(content_bytes, SALT_LENGTH, content_bytes.length));
            return new String(bs);
        } catch (Exception e) {
            // Decryption failures, including padding errors, are printed and return "".
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] encryptBytes(byte[] key_bytes, byte[] content_bytes) throws Exception {
        byte[] result;
        SecretKeySpec skeySpec = new SecretKeySpec(key_bytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV is drawn per call and stored in front of the ciphertext, since
        // decryption needs it.
        new SecureRandom().nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content_bytes);
        result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }

    private static byte[] decryptBytes(byte[] key_bytes, byte[] content_bytes) throws Exception {
        byte[] result;
        SecretKeySpec skeySpec = new SecretKeySpec(key_bytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 bytes are the IV; only the bytes after them are decrypted.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(content_bytes, 0, IV_LENGTH));
        result = cipher.doFinal(content_bytes, IV_LENGTH, content_bytes.length - IV_LENGTH);
        return result;
    }

    // Derives a 128-bit AES key from the password and salt
    private static byte[] deriveAesKey(String password, byte[] salt) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // Salt and iteration count must match those used when encrypting, or a different key
        // results; 128 bits gives a 16-byte key. A null password throws here, and the callers'
        // catch turns that into "".
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, KEY_ITERATIONS, KEY_LENGTH_BITS);
        return factory.generateSecret(spec).getEncoded();
    }
}
