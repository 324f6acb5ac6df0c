/*
 * Number-to-text helpers for display: URL encoding, abbreviation of large counts into larger
 * units, byte sizes scaled by 1024, and a step rounding function. formatCount and formatBytes pick
 * a unit band, divide the value into it, format the result with the pattern and unit suffix from
 * their string constants, and strip trailing zeros with trimTrailingZeros.
 */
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

    public static String encodeUrl(String value) {
        return encodeUrl(value, null);
    }

    /**
     * Null or empty value gives ""; an empty charset falls back to UTF-8. URLEncoder uses form
     * encoding, so a space becomes '+'. An unsupported charset returns the value unencoded.
     */
    public static String encodeUrl(String value, String charset) {

        if (StringUtils.isEmpty(value)) {
            return "";
        }
        if (StringUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String formatCount(long count) {
        return formatCount(count, false);
    }

    /**
     * Counts below 10000 are returned as plain digits. Each band's threshold is 0.9 of its
     * divisor, so a count moves to the larger unit once it reaches 90% of it. For example, 950000
     * exceeds 900000 and is divided by 10^6, giving 0.95, while 50000 falls in the last band as
     * 50000 / 10^4 = 5.0.
     */
    public static String formatCount(long count, boolean z) {

        String unit;
        if (count < TEN_THOUSAND) {
            return String.valueOf(count);
        }
        float f = (float) count;
        if (f > 9.0E11f) {
            f /= 1.0E12f;
            unit = "";
        } else if (f > 9.0E10f) {
            f /= 1.0E11f;
            unit = "";
        } else if (f > 9.0E9f) {
            f /= 1.0E10f;
            unit = "";
        } else if (f > 9.0E7f) {
            f /= 1.0E8f;
            unit = "";
        } else if (f > 9000000.0f) {
            f /= 1.0E7f;
            unit = "";
        } else if (f > 900000.0f) {
            f /= 1000000.0f;
            unit = "";
        } else if (f > 9000.0f) {
            unit = "";
            f /= 10000.0f;
        } else {
            return String.valueOf(count);
        }
        // The flag z picks one of two number patterns. The formatted number is trimmed of trailing
        // zeros before it is joined with the unit.
        return String.format("", trimTrailingZeros(String.format(z ? "" : "", Float.valueOf(f))), unit);
    }

    /**
     * Bands: size <= 0 gives "0"; below 1024 the raw value; below 1048576 the value divided by
     * 1024; anything larger divided by 1024 twice, so 2^31 bytes gives "2048.0". The "#.0" pattern
     * always shows one decimal and drops a leading zero: 1536 gives "1.5" and 500 gives "500.0".
     * DecimalFormat follows the default locale's decimal separator.
     */
    public static CharSequence formatSize(long size) {

        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        return size <= 0 ? String.valueOf(0) + "" : size < 1024 ? decimalFormat.format((double) size) + "" : size < 1048576 ? decimalFormat.format(((double) size) / 1024.0d) + "" : decimalFormat.format((((double) size) / 1024.0d) / 1024.0d) + "";
    }

    public static String formatBytes(long bytes) {
        return formatBytes(bytes, false);
    }

    /**
     * Divides by 1024 each time the value exceeds 900, at most five times, so a value moves up a
     * unit at 900 rather than 1024. For example, 1000 bytes becomes about 0.977 of the next unit.
     * The number pattern depends on the magnitude (below 1, 10 or 100) and on compact. Locale.US
     * keeps '.' as the separator, which trimTrailingZeros depends on.
     */
    private static String formatBytes(long bytes, boolean compact) {

        String unit;
        float f = (float) bytes;
        if (f > 900.0f) {
            unit = "";
            f /= 1024.0f;
        } else {
            unit = "";
        }
        if (f > 900.0f) {
            unit = "";
            f /= 1024.0f;
        }
        if (f > 900.0f) {
            unit = "";
            f /= 1024.0f;
        }
        if (f > 900.0f) {
            unit = "";
            f /= 1024.0f;
        }
        if (f > 900.0f) {
            unit = "";
            f /= 1024.0f;
        }
        return String.format("", trimTrailingZeros(f < 1.0f ? String.format(Locale.US, "", Float.valueOf(f)) : f < 10.0f ? compact ? String.format(Locale.US, "", Float.valueOf(f)) : String.format(Locale.US, "", Float.valueOf(f)) : f < 100.0f ? compact ? String.format(Locale.US, "", Float.valueOf(f)) : String.format(Locale.US, "", Float.valueOf(f)) : String.format(Locale.US, "", Float.valueOf(f))), unit);
    }

    /**
     * Takes |step mod 5|, and a remainder below 0.5 becomes 4. The remainder is then rounded to a
     * whole number only if its fractional part is over 0.5. Examples: 7.7 gives 2.7 and then 3;
     * 12.3 gives 2.3, which is kept; 10.2 gives 0.2 and then 4; -7.7 gives 3, because the abs
     * removes the sign kept by %. Results lie between 0.5 and 5.
     */
    public static float roundToStep(float step) {

        float abs = Math.abs(step % 5f);
        if (abs < 0.5f) {
            abs = 4f;
        }
        float f = abs % 1f;
        return f > 0.5d ? (float) Math.round(abs) : abs;
    }

    public static String formatBytesCompact(long bytes) {
        return formatBytes(bytes, true);
    }

    /**
     * Acts only when the string contains a '.' and ends in '0': "2.50" becomes "2.5" and "3.00"
     * becomes "3". A string with no dot, such as "100", keeps its zeros. The cut is made at the
     * first '.'.
     */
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
