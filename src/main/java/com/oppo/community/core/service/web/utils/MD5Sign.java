/*
 * Computes MD5 digests as hex strings from text, files, paths or streams, and compares them with
 * expected hex values. md5Upper and bytesToHex give uppercase digits; md5Stream and md5Lower give
 * lowercase, and the file, path and verify methods all go through md5Stream. hexToBytes turns a
 * hex string back into bytes.
 */
package com.oppo.community.core.service.web.utils;

import android.text.TextUtils;

import com.heytap.store.apm.util.DataReportUtilKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description:MD5工具类
 */
public class MD5Sign {

    /**
     * Index i holds the uppercase hex digit for value i, so a 4-bit nibble (0–15) maps straight to
     * its character.
     */
    private final static String HEX_CHARS = "0123456789ABCDEF";

    /**
     * 功能: MD5大写
     */
    public static String md5Upper(String input) {

        String result = "";
        try {
            // Any failure, such as a null input or a missing algorithm, is caught below, reported,
            // and leaves the result as the empty string it started as.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(input.getBytes("utf-8"));

            char[] hexChars = HEX_CHARS.toCharArray();
            StringBuilder sb = new StringBuilder(bs.length * 2);
            for (int index = 0; index < bs.length; index++) {
                // Masking with 0x0F undoes the sign extension of the shift. For byte 0xAB (-85),
                // -85 >> 4 is -6, and -6 & 0x0F is 10, giving 'A'; the low nibble, 11, gives 'B'.
                int bit = (bs[index] >> 4) & 0x0F;
                sb.append(hexChars[bit]);
                bit = bs[index] & 0x0F;
                sb.append(hexChars[bit]);
            }
            result = sb.toString();
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        return result;
    }

    private static void appendHexByte(StringBuffer hex, byte b) {
        hex.append(HEX_CHARS.charAt((b >> 4) & 0x0f));
        hex.append(HEX_CHARS.charAt(b & 0x0f));
    }

    /**
     * Returns null for a null or empty string; otherwise each pair of hex characters becomes one
     * byte.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] result = null;

        if (!TextUtils.isEmpty(hex)) {
            // Integer division drops a trailing odd character, so "abc" yields a single byte.
            int s = hex.length() / 2;
            result = new byte[s];
            for (int i = 0; i < s; i++) {
                // Parsing as a base-16 Integer and narrowing keeps the bit pattern: "ff" becomes
                // 255, then byte -1. A non-hex pair throws NumberFormatException.
                result[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
            }
        }
        return result;
    }

    public static String md5File(File file) throws NoSuchAlgorithmException,
            IOException {
        // The stream is opened here and closed in the finally block, so it is released even when
        // reading or hashing throws.
        InputStream is = new FileInputStream(file);
        try {
            return md5Stream(is);
        } finally {
            is.close();
        }
    }

    public static String md5Stream(InputStream is) throws NoSuchAlgorithmException,
            IOException {
        StringBuffer result = new StringBuffer();
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[1024];
        int length = 0;

        // Reads in 1 KB chunks until end of stream and feeds only the bytes actually read into the
        // digest. The caller keeps ownership of the stream, which this method does not close.
        while ((length = is.read(buffer)) != -1) {
            digest.update(buffer, 0, length);
        }

        byte[] digestBytes = digest.digest();
        for (int i = 0; i < digestBytes.length; i++) {
            int n = digestBytes[i] & 0xff; // Converting negative bytes
            // Adding 0x100 always yields three hex digits, and dropping the first keeps a
            // zero-padded lowercase pair: n = 0x0A gives "10a", then "0a".
            result.append(Integer.toString(n + 0x100, 16).substring(1));
        }
        return result.toString();
    }

    public static String md5FilePath(String filePath)
            throws NoSuchAlgorithmException, IOException {
        InputStream is = new FileInputStream(filePath);
        try {
            return md5Stream(is);
        } finally {
            is.close();
        }
    }

    /**
     * 功能: MD5小写
     */
    public static String md5Lower(String str) {
        MessageDigest digest = null;
        try {

            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        } finally {
        }
        StringBuffer sb = new StringBuffer("");
        // If MD5 is unavailable, digest stays null and the method returns an empty string instead
        // of throwing.
        if (null != digest) {
            try {
                digest.update(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                DataReportUtilKt.reportException(e);
                e.printStackTrace();
            } finally {

            }
            byte b[] = digest.digest();
            int i;
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Turns the signed byte into 0–255, then pads values below 16 with a leading zero
                // so every byte gives two characters, e.g. 5 becomes "05".
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
        }
        return sb.toString();
    }

    public static boolean verifyFileMd5(File file, String Md5String)
            throws NoSuchAlgorithmException, IOException {
        // String.equals is case-sensitive and md5Stream emits lowercase, so the expected value
        // must be lowercase hex; uppercase input never matches.
        return md5File(file).equals(Md5String);
    }

    public static boolean verifyStreamMd5(InputStream is, String Md5String)
            throws NoSuchAlgorithmException, IOException {
        return md5Stream(is).equals(Md5String);
    }

    public static boolean verifyFilePathMd5(String filePath, String Md5String)
            throws NoSuchAlgorithmException, IOException {
        return md5FilePath(filePath).equals(Md5String);
    }

    /**
     * Uppercase hex of any byte array, two characters per byte via appendHexByte; a null array
     * gives an empty string.
     */
    private static String bytesToHex(byte[] bytes) {
        String result = "";

        if (null != bytes) {
            StringBuffer hex = new StringBuffer(bytes.length * 2);
            for (int index = 0; index < bytes.length; index++) {
                MD5Sign.appendHexByte(hex, bytes[index]);
            }
            result = hex.toString();

        } else {
            result = "";
        }
        return result;
    }
}
