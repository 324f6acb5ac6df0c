/*
 * Collects device and telephony details as strings or ints for reporting. Most lookups return
 * DEFAULT_VALUE "0" and log when a value is blank, is the literal "null", or its lookup throws.
 * Build fields, the TelephonyManager and ActivityManager system services, and a reflective read of
 * a system property supply the raw values. getPlatForm and getPlatForm1 share the platform flag
 * stored through SimManagerPreferenceUtil. The stored value is read first; when it is neither the
 * Qualcomm nor the MTK constant, the flag is derived from getHardware and written back, so later
 * calls skip detection. getImsiList relies on DoubleSimCardHelper for per-slot subscriber IDs.
 */
package com.platform.usercenter.sim;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.basic.provider.UCSystemInfoXor8Provider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

public class SysInfoHelper {

    public static final String SYSTEM_NAME = "Android";
    public static final String DEFAULT_VALUE = "0";
    public static final String DEFAULT_MAC = "0";
    public static final String ZH_CN = "zh-cn";
    public static final String ZH_TW = "zh-tw";
    public static final String EN_US = "en-us";

    /**
     * Anchored at both ends, so find() acts as a whole-string match: two leading characters, each
     * M or T, then at most ten letters or digits. "MT6765" matches (M, T, then four digits), while
     * "QCOM" fails on its first letter.
     */
    private static final Pattern MTK_PATTERN = Pattern.compile("^[MT]{2}[a-zA-Z0-9]{0,10}$");

    /**
     * Upper-cases the value so getPlatForm1 can compare it against "QCOM" and MTK_PATTERN whatever
     * case the device reports; for example "mt6765" becomes "MT6765".
     */
    public static String getHardware() {
        String hardware = DEFAULT_VALUE;

        try {
            if (!isEmpty(Build.HARDWARE)) {
                hardware = Build.HARDWARE.toUpperCase();
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        return hardware;
    }

    /**
     * Maps the state code as follows: 2 reads slot 0, 3 reads slot 1, 1 joins slot 0 and slot 1
     * with ";", 5 asks the default TelephonyManager, 4 returns the fixed marker "TWO_SIM_NOT_OK",
     * and any other code returns "".
     */
    public static String getImsiList(Context context) {
        // state codes returned by the double sim card check
        int state = DoubleSimCardHelper.initIsDoubleTelephone(context);
        String imsi = "";
        if (state == 2) {
            imsi = DoubleSimCardHelper.getSubscriberId(context, 0);
        } else if (state == 3) {
            imsi = DoubleSimCardHelper.getSubscriberId(context, 1);
        } else if (state == 1) {
            // String concatenation turns a null slot value into the text "null", giving for
            // example "A;null".
            imsi = DoubleSimCardHelper.getSubscriberId(context, 0) + ";" + DoubleSimCardHelper.getSubscriberId(context, 1);
        } else if (state == 5) {
            imsi = getSubscriberId(context);
        } else if (state == 4) {
            imsi = "TWO_SIM_NOT_OK";
        }
        return imsi;
    }

    /**
     * 判断字符串是否为空
     *
     * @param str 源字符串
     * @return [true;false]
     */
    private static boolean isEmpty(String str) {
        // The literal text "null" counts as empty too, so a Build field holding it falls back to
        // DEFAULT_VALUE.
        return (null == str || "null".equals(str) || "".equals(str));
    }

    public static String getManufacture() {
        String manufacturer = DEFAULT_VALUE;

        try {
            // Both branches below need a non-blank MANUFACTURER. When BRAND, lower-cased, equals
            // UCCommonXor8Provider.getBrandGreen(), BRAND is reported instead. Otherwise
            // MANUFACTURER is used unless it reads "unknown" in any case, which leaves "0". A null
            // BRAND throws here and is caught, which also gives "0".
            if (!isEmpty(Build.MANUFACTURER)) {
                String brand = Build.BRAND;
                if (brand.toLowerCase().equals(UCCommonXor8Provider.getBrandGreen())) {
                    manufacturer = Build.BRAND;
                } else if (!Build.MANUFACTURER.toLowerCase().equals("unknown")) {
                    manufacturer = Build.MANUFACTURER;
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        return manufacturer;
    }

    public static String getModel() {
        String model = DEFAULT_VALUE;

        try {
            if (!isEmpty(Build.MODEL)) {
                model = Build.MODEL;
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

        return model;
    }

    /**
     * URL-encodes the network operator name as UTF-8, so "My Carrier" becomes "My+Carrier". A
     * blank name or any exception yields "0", and only the exception message is logged.
     */
    public static String getOperators(Context context) {
        String value = DEFAULT_VALUE;

        try {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (!isEmpty(mgr.getNetworkOperatorName())) {
                value = URLEncoder.encode(mgr.getNetworkOperatorName(), "UTF-8");
            }
        } catch (Exception e) {
            UCLogUtil.e("", "msg = " + e.getMessage());
        }

        return value;
    }

    /**
     * Calls the hidden static SystemProperties.get(key, default) by reflection, with the key from
     * UCSystemInfoXor8Provider and the default "unknown". An unset property therefore gives
     * "unknown", and "0" remains only when a reflection step fails. Exceptions other than the five
     * caught below propagate to the caller.
     */
    public static String getOsVersion() {

        String osVersion = DEFAULT_VALUE;

        try {

            Class<?> clazz = Class.forName("android.os.SystemProperties");

            Method method = clazz.getMethod("get", new Class<?>[]{String.class, String.class});

            osVersion = (String) method.invoke(clazz, new Object[]{
                    UCSystemInfoXor8Provider.romVersionPropertySystemName(), "unknown"});

        } catch (ClassNotFoundException e) {
            UCLogUtil.e(e);

        } catch (IllegalAccessException e) {
            UCLogUtil.e(e);

        } catch (IllegalArgumentException e) {
            UCLogUtil.e(e);

        } catch (InvocationTargetException e) {
            UCLogUtil.e(e);

        } catch (NoSuchMethodException e) {
            UCLogUtil.e(e);

        }

        return osVersion;

    }

    /**
     * Returns the stored platform when it is already the Qualcomm or MTK constant; otherwise
     * getPlatForm1 detects it and stores it. When the hardware matches neither, nothing is stored
     * and 0 is returned, so detection runs again on every call.
     */
    public static int getPlatForm(Context context) {
        int platform = 0;
        try {
            platform = SimManagerPreferenceUtil.getMobileFlatForm(context);
            if ((platform != SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM)
                    && (platform != SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK)) {
                platform = getPlatForm1(context);
            }

            return platform;
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return platform;

    }

    /**
     * Checks for an exact "QCOM" first, then MTK_PATTERN. Each hit stores its constant through
     * SimManagerPreferenceUtil before returning it.
     */
    private static int getPlatForm1(Context context) {
        int platform = 0;
        try {
            String hardware = getHardware();

            if (hardware.equals("QCOM")) {
                SimManagerPreferenceUtil.setMobileFlatForm(context,
                        SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM);
                platform = SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM;
            } else if (MTK_PATTERN.matcher(hardware).find()) {
                SimManagerPreferenceUtil.setMobileFlatForm(context,
                        SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK);
                platform = SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK;
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return platform;
    }

    /**
     * Scans the running app processes for the first entry with a matching pid. Returns null when
     * the list is null or no entry matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am
                .getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Build.getSerial() is used only when Version.hasO() holds. Any exception, such as a
     * SecurityException when the caller lacks phone-state permission, falls back to Build.SERIAL.
     */
    public static String getSerialNumber() {
        try {
            if (Version.hasO()) {
                return Build.getSerial();
            } else {
                return Build.SERIAL;
            }
        } catch (Exception e) {
            return Build.SERIAL;
        }
    }

    /**
     * Returns the TelephonyManager value as given, which may be null; "" is returned only when the
     * lookup throws.
     */
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String subscriberId = tm.getSubscriberId();
            return subscriberId;
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return "";
    }

    /**
     * Null becomes "0". Otherwise newlines are removed, and if any remaining character lies
     * outside printable ASCII, the whole string is URL-encoded once. Examples: "ab\n" returns
     * "ab"; "a\tb" returns "a%09b" because tab is 9; "é" returns "%C3%A9".
     */
    public static String getValueEncoded(String value) {
        if (value == null) {
            return DEFAULT_VALUE;
        } else {
            value = value.replace("\n", "");
            int length = value.length();

            for (int i = 0; i < length; ++i) {
                char c = value.charAt(i);
                // Characters from space (32) through '~' (126) pass unchanged. A carriage return
                // (13) is not stripped above, so it triggers encoding.
                if ((c <= 31 || c >= 127)) {
                    try {
                        return URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        UCLogUtil.e(e);
                    }
                }
            }

            return value;
        }
    }

}
