package com.heytap.browser.jsapi.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Locale;

public class FormatUtils {
    private static final String COUNT_FORMAT_MILLION = "";
    private static final String COUNT_FORMAT_TEN_MILLION = "";
    private static final String COUNT_FORMAT_HUNDRED_MILLION = "";
    private static final String COUNT_FORMAT_TEN_BILLION = "";
    private static final String COUNT_FORMAT_HUNDRED_BILLION = "";
    private static final String COUNT_FORMAT_TRILLION = "";
    private static final float ROLL_THRESHOLD = 0.9f;
    private static final long TEN_THOUSAND = 10000;
    private static final long TEN_MILLION = TEN_THOUSAND * 1000;
    private static final long ONE_MILLION = TEN_THOUSAND * 100;
    private static final long ONE_HUNDRED_MILLION = TEN_MILLION * 10;
    private static final long TEN_BILLION = TEN_MILLION * 1000;
    private static final long ONE_HUNDRED_BILLION = TEN_BILLION * 10;
    private static final long ONE_TRILLION = TEN_BILLION * 100;
    private static final String COUNT_UNIT_TEN_THOUSAND = "";
    private static final String COUNT_UNIT_MILLION = "";
    private static final String COUNT_UNIT_TEN_MILLION = "";
    private static final String COUNT_UNIT_HUNDRED_MILLION = "";
    private static final String COUNT_UNIT_TEN_BILLION = "";
    private static final String COUNT_UNIT_HUNDRED_BILLION = "";
    private static final String COUNT_UNIT_TRILLION = "";

    public static String encodeUrl(String str) {
        return encodeUrl(str, null);
    }

    public static String encodeUrl(String str, String str2) {

        if (StringUtils.isEmpty(str)) {
            return "";
        }
        if (StringUtils.isEmpty(str2)) {
            str2 = "UTF-8";
        }
        try {
            return URLEncoder.encode(str, str2);
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public static String formatCount(long j) {
        return formatCount(j, false);
    }

    public static String formatCount(long j, boolean z) {

        String str;
        if (j < TEN_THOUSAND) {
            return String.valueOf(j);
        }
        float f = (float) j;
        if (f > 9.0E11f) {
            f /= 1.0E12f;
            str = "";
        } else if (f > 9.0E10f) {
            f /= 1.0E11f;
            str = "";
        } else if (f > 9.0E9f) {
            f /= 1.0E10f;
            str = "";
        } else if (f > 9.0E7f) {
            f /= 1.0E8f;
            str = "";
        } else if (f > 9000000.0f) {
            f /= 1.0E7f;
            str = "";
        } else if (f > 900000.0f) {
            f /= 1000000.0f;
            str = "";
        } else if (f > 9000.0f) {
            str = "";
            f /= 10000.0f;
        } else {
            return String.valueOf(j);
        }
        return String.format("", trimTrailingZeros(String.format(z ? "" : "", Float.valueOf(f))), str);
    }

    public static CharSequence formatSize(long j) {

        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        return j <= 0 ? String.valueOf(0) + "" : j < 1024 ? decimalFormat.format((double) j) + "" : j < 1048576 ? decimalFormat.format(((double) j) / 1024.0d) + "" : decimalFormat.format((((double) j) / 1024.0d) / 1024.0d) + "";
    }

    public static String formatBytes(long j) {
        return formatBytes(j, false);
    }

    private static String formatBytes(long j, boolean z) {

        String str;
        float f = (float) j;
        if (f > 900.0f) {
            str = "";
            f /= 1024.0f;
        } else {
            str = "";
        }
        if (f > 900.0f) {
            str = "";
            f /= 1024.0f;
        }
        if (f > 900.0f) {
            str = "";
            f /= 1024.0f;
        }
        if (f > 900.0f) {
            str = "";
            f /= 1024.0f;
        }
        if (f > 900.0f) {
            str = "";
            f /= 1024.0f;
        }
        return String.format("", trimTrailingZeros(f < 1.0f ? String.format(Locale.US, "", Float.valueOf(f)) : f < 10.0f ? z ? String.format(Locale.US, "", Float.valueOf(f)) : String.format(Locale.US, "", Float.valueOf(f)) : f < 100.0f ? z ? String.format(Locale.US, "", Float.valueOf(f)) : String.format(Locale.US, "", Float.valueOf(f)) : String.format(Locale.US, "", Float.valueOf(f))), str);
    }

    public static float roundToStep(float step) {

        float abs = Math.abs(step % 5f);
        if (abs < 0.5f) {
            abs = 4f;
        }
        float f = abs % 1f;
        return f > 0.5d ? (float) Math.round(abs) : abs;
    }

    public static String formatBytesCompact(long j) {
        return formatBytes(j, true);
    }

    public static String trimTrailingZeros(String str) {
        if (!TextUtils.isEmpty(str) && str.contains(".") && str.endsWith("0")) {
            String replaceAll = str.replaceAll("0+$", "");
            if (replaceAll.endsWith(".")) {
                return replaceAll.substring(0, replaceAll.indexOf("."));
            }
            return replaceAll;
        }
        return str;
    }
}
