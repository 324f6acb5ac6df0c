/*
 * Hashes the content plus a salt with MD5 and returns the digest as lowercase hex. If MD5 is
 * unavailable, it reports the exception and returns an empty string.
 */
package com.heytap.store.business.livevideo.utils;

import android.text.TextUtils;

import com.heytap.store.apm.util.DataReportUtilKt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * MD5 加盐方式
     *
     */
    public static String md5WithSalt(String content,String salt){
        // Null or empty content returns "" without hashing; the salt is not checked.
        if (TextUtils.isEmpty(content)) return "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte digest[] = md5.digest((content + salt).getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from expanding to ffffff-prefixed text. A
                // byte like 0x0a gives "a", which is padded to "0a", so each byte yields exactly
                // two characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
            return "";
        }
    }
}
