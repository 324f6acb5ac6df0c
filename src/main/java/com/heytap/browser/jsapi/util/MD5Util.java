/*
 * Produces hex-encoded message digests of files and strings with one shared MessageDigest created
 * in the static initializer. The shared digest keeps state between update and digest, so every
 * method that touches it (md5OfFile and md5Digest) is static synchronized on the class. The
 * digest() call also resets the digest, ready for the next caller. Each digest byte becomes two
 * characters looked up in HEX_DIGITS.
 */
package com.heytap.browser.jsapi.util;

import android.text.TextUtils;

import com.heytap.browser.jsapi.ApiLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    private static final char[] HEX_DIGITS = {};
    private static final String TAG = "MD5Util";
    private static MessageDigest mMd5 = null;

    private MD5Util() {
    }

    static {
        // If getInstance throws NoSuchAlgorithmException, the exception is logged and mMd5 stays
        // null.
        mMd5 = null;
        try {
            mMd5 = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            ApiLog.d("MD5Util", e, "");
        }
    }

    /**
     * Masking with 240 before the shift keeps a negative byte from sign-extending, so both indexes
     * stay in 0..15. For example, byte 0xAB gives index 10 for its high half and 11 for its low
     * half.
     */
    private static void appendHexByte(byte b, StringBuffer stringBuffer) {
        char[] cArr = HEX_DIGITS;
        stringBuffer.append(cArr[(b & 240) >> 4]);
        stringBuffer.append(cArr[b & 15]);
    }

    private static String toHex(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }

    /**
     * Output is 2 * length characters, so the buffer is sized for exactly that.
     */
    private static String toHex(byte[] bytes, int offset, int length) {
        StringBuffer stringBuffer = new StringBuffer(length * 2);
        int end = offset + length;
        while (offset < end) {
            appendHexByte(bytes[offset], stringBuffer);
            offset++;
        }
        return stringBuffer.toString();
    }

    /**
     * Feeds the file into the shared digest 1024 bytes at a time and stops when read returns 0 or
     * -1. On an IOException the digest is reset before rethrowing, so partial file data does not
     * leak into the next caller's result.
     */
    public static synchronized String md5OfFile(File file) throws IOException {

        FileInputStream fileInputStream = null;
        try {
            try {
                fileInputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read > 0) {
                        mMd5.update(buffer, 0, read);
                    } else {
                        fileInputStream.close();
                        return toHex(mMd5.digest());
                    }
                }
            } catch (IOException e) {
                ApiLog.d("MD5Util", e, "");
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                mMd5.reset();
                throw e;
            }
        } catch (Throwable th) {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            throw th;
        }
    }

    /**
     * Null or empty input returns "" without hashing. String.getBytes uses the default charset, so
     * the result for non-ASCII text depends on that charset.
     */
    public static String md5OfString(String str) {
        return TextUtils.isEmpty(str) ? "" : md5Digest(str.getBytes());
    }

    private static synchronized String md5Digest(byte[] bytes) {
        mMd5.update(bytes);
        return toHex(mMd5.digest());
    }
}
