/*
 * Builds a key by MD5-hashing a fixed prefix, the device IMEI and the cached OUID, then
 * uppercasing the 32-character hex digest. If no OUID is cached, it adds nothing to the input.
 */
package com.jalrovik.utils;

import com.nearme.common.util.AppUtil;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.MD5Util;

/**
 * 获取秘钥工具类
 */
public class SecretUtils {

    public static String buildSecretKey() {
        String plainText = "YOUR_SECRET_SALT" + DeviceUtil.getIMEI(AppUtil.getAppContext()) + OpenIdUtils.getCachedOuid();
        String secretKey = MD5Util.md5Hex(plainText).toUpperCase();
        return secretKey;
    }

    public static String getShortSecretKey() {
        String secretKey = buildSecretKey();
        // Keeps characters 8 to 23 of the 32-character digest, which gives a 16-character key.
        return secretKey.substring(8, 24);
    }
}
