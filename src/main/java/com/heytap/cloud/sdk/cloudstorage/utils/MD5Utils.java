/*
 * Produces lowercase hex MD5 digests of strings, byte arrays and file contents. md5 encodes a
 * string as UTF-8 and hands it to md5Digest. md5File streams a file into a MessageDigest. Both end
 * in toHex, which renders each digest byte as two hex characters. Failures print a stack trace and
 * return a fallback value instead of throwing.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    private static final int BUFFER_SIZE = 1024;

    public static String md5(String data) {
        return md5WithCharset(data, "UTF-8");
    }

    private static String md5WithCharset(String data, String charsetName) {
        // Null input yields null, not the digest of an empty string.
        if (data == null) {
            return null;
        }
        String charset = charsetName == null ? "UTF-8" : charsetName;
        try {
            return md5Digest(data.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * If the MD5 algorithm is unavailable, this falls back to the decimal String.hashCode of the
     * bytes decoded with the platform charset, so the result is then not a 32-character hex
     * string.
     */
    public static String md5Digest(byte[] data) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(data);
            return toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return String.valueOf(new String(data).hashCode());
        }
    }

    /**
     * Each byte becomes exactly two characters, so a 16-byte MD5 digest gives 32.
     */
    private static String toHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer("");
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i];
            // Java bytes are signed; adding 256 maps e.g. -1 to 255, which renders as "ff".
            if (v < 0) {
                v += 256;
            }
            // Pads values below 16, e.g. 10 becomes "0a", so every byte keeps its two-character
            // width.
            if (v < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(v));
        }
        return md5str.toString();
    }

    /**
     * Reads the file in 1024-byte chunks. Returns "" when the digest could not be created or the
     * file could not be read completely.
     */
    public static String md5File(File file) {
        FileInputStream in = null;
        MessageDigest mDigest = null;
        try {
            in = new FileInputStream(file);
            mDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // Stops when read returns -1 at end of file; only the bytes actually read are fed to
            // the digest.
            while ((read = in.read(buffer, 0, BUFFER_SIZE)) > 0) {
                mDigest.update(buffer, 0, read);
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            // a read error yields "" rather than the digest of a partial read
            e.printStackTrace();
            mDigest = null;
        } finally {
            // The stream is closed whether or not reading succeeded. A failure to close is only
            // printed and does not discard a digest that was completed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mDigest != null) {
            return toHex(mDigest.digest());
        }
        return "";
    }
}
