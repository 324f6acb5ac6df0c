/*
 * Works out device-level values: the country code takes the device region when it is in a
 * two-entry list, then falls back to a board value and finally to "IN". The other methods return
 * the build display string, a hex label for an object's identity and a random UUID. All members
 * are static, and the private constructor keeps the class from being instantiated.
 */
package com.heytap.browser.jsapi.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.browser.tools.util.BoardUtil;
import com.heytap.browser.tools.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class SystemUtils {

    /**
     * Filled once in the static block and checked against the upper-cased region, so entries must
     * stay upper-case.
     */
    private static final List<String> supportedCountryCodes = new ArrayList<>();

    static {
        supportedCountryCodes.add("IN");
        supportedCountryCodes.add("ID");
    }

    private SystemUtils() {
    }

    private static String getBoardCountry() {
        return BoardUtil.getBoard();
    }

    /**
     * 获取国家码
     */
    public static String getCountryCode(Context context) {
        // 首先获取国家码
        String countryCode = DeviceUtil.getRegion(context);
        // An empty region, or one missing from the list, is replaced. The list check upper-cases
        // the code, but a listed code is returned in its original case.
        if (TextUtils.isEmpty(countryCode)
                || !supportedCountryCodes.contains(countryCode.toUpperCase())) {

            // 不在支持列表中时改用板载国家码
            countryCode = getBoardCountry();
            // Reached only when the board value is also empty: for example, region "US" with an
            // empty board gives "IN".
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = "IN";
            }
        }
        // 默认为印度编码
        return countryCode;
    }

    public static String getDisplayVersion() {
        // 获取系统版号
        final String value = Build.DISPLAY;
        // 默认为0
        return StringUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * 取得对象的标识字符串，格式为 0x%08x
     */
    public static String identityString(Object instance) {
        if (instance == null) {
            return "null";
        }
        // identityHashCode ignores any overridden hashCode, so the label follows the instance
        // rather than its equals state; %08x pads to eight hex digits, so 255 becomes 0x000000ff.
        int hashCode = System.identityHashCode(instance);
        return String.format(Locale.US, "0x%08x", hashCode);
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
}
