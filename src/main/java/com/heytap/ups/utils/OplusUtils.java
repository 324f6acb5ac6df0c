/*
 * initConstants assigns the OplusConstants system-property names and platform codes by
 * Base64-decoding literals and encoded fields. It must run before code reads them, such as the
 * platform comparisons in HeyTapUPSDeviceUtils. isOsVersion11_3 uses reflection to compare the
 * running OS version with a threshold field of a platform class.
 */
package com.heytap.ups.utils;

import com.heytap.ups.model.OplusConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OplusUtils {

    /**
     * Each call decodes the values again and overwrites the earlier ones.
     */
    public static void initConstants() {
        OplusConstants.romVersion = new String(Base64.decode("cm8uYnVpbGQudmVyc2lvbi5vcHBvcm9t"));
        OplusConstants.region = new String(Base64.decode("cGVyc2lzdC5zeXMub3Bwby5yZWdpb24="));
        OplusConstants.regionMark = new String(Base64.decode("cm8ub3Bwby5yZWdpb25tYXJr"));
        OplusConstants.PLATFORM_HUAWEI = new String(Base64.decode(OplusConstants.encodedName));
        OplusConstants.PLATFORM_OPPO = new String(Base64.decode(OplusConstants.encodedAltName));
        OplusConstants.PLATFORM_ONEPLUS = new String(Base64.decode(OplusConstants.encodedExtraName));
        OplusConstants.PLATFORM_REALME = new String(Base64.decode(OplusConstants.encodedOtherName));
    }

    /**
     * isOsVersion11_3
     *
     * @return true if the OS version is at least OplusOS_11_3
     */
    public static boolean isOsVersion11_3() {
        // A missing class, field or method, or a non-Integer value, throws, is caught and gives
        // false, so devices without that class always report false.
        try {
            final Class<?> clazz = Class.forName("com.oplus.os.OplusBuild");
            Field field = clazz.getField("OplusOS_11_3");
            Object obj = field.get(null);
            int intValue = ((Integer) obj).intValue();
            Method method = clazz.getMethod("getOplusOSVERSION");
            Object obj2 = method.invoke(null);
            final int ver = ((Integer) obj2).intValue();
            if (ver >= intValue) {
                HeyTapUPSDebugLogUtils.debug("isOsVersion11_3 true");
                return true;
            }
        } catch (Exception e) {
            HeyTapUPSDebugLogUtils.debug("Get OsVersion Exception : "+e.toString());
        }
        HeyTapUPSDebugLogUtils.debug("isOsVersion11_3 false");
        return false;
    }
}
