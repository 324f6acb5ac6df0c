package com.heytap.browser.jsapi.util;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.heytap.browser.tools.util.AppUtils;
import com.heytap.browser.tools.util.DeviceUtil;
import com.heytap.browser.tools.util.PhoneUtils;

import java.io.UnsupportedEncodingException;

public final class RouteDataUtil {
    public static final String SOURCE_ID = "2007";
    private static final String SEPARATOR = "\u0001";

    private static String hashToBucket(String value) {
        String s = value != null ? value : "";
        int hash = s.hashCode();
        Long bucket = Math.abs((long) hash) % 100000L;
        return String.valueOf(bucket);
    }

    private static String getHashedPhoneId(Context context) {
        String nativePhoneId = PhoneUtils.getPhoneId(context);
        return hashToBucket(nativePhoneId);
    }

    public static String buildDeviceInfo(Context context) {
        String hashedPhoneId = getHashedPhoneId(context);
        String version = AppUtils.getVersionName(context);
        String model = Build.MODEL;
        String brand = DeviceUtil.getRomBrand(context);
        String region = DeviceUtil.getRegion(context);
        StringBuilder builder = new StringBuilder();
        builder.append("1").append("\u0001");
        builder.append(hashedPhoneId).append("\u0001");
        builder.append(version).append("\u0001");
        builder.append(model).append("\u0001");
        builder.append(brand).append("\u0001");
        builder.append(region);
        String deviceInfo = "";

        try {
            byte[] bytes = builder.toString().getBytes();
            byte[] encode = Base64.encode(bytes, Base64.NO_WRAP);
            deviceInfo = new String(encode, "utf-8");
            return deviceInfo;
        } catch (UnsupportedEncodingException e) {
            return deviceInfo;
        }
    }
}
