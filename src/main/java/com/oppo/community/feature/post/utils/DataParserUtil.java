/*
 * Converts numeric strings to double, float, int or long and returns a fallback instead of
 * throwing on bad input; each single-argument method delegates with a fallback of 0.
 */
package com.oppo.community.feature.post.utils;

/**
 * 依靠不同的方式将不同的类型的数据转变成对应的数据类型
 */
public class DataParserUtil {

    private static final String TAG = "DataParserUtil";

    public static double parseDouble(String arg) {
        return parseDoubleOrDefault(arg, 0);
    }

    /**
     * 将字符串类型的数据转为Double类型的数据
     *
     * @param arg          数字的字符串数据
     * @param defaultValue 出错时的给出的默认值
     * @return 解析结果，出错时为默认值
     */
    public static double parseDoubleOrDefault(String arg, int defaultValue) {
        double result = 0;
        try {
            // A null arg makes Double.parseDouble throw, so null also yields defaultValue;
            // surrounding whitespace is trimmed, so " 1.5 " gives 1.5.
            result = Double.parseDouble(arg);
        } catch (Exception e) {
            e.printStackTrace();
            result = defaultValue;

        }
        return result;
    }

    public static float parseFloat(String arg) {
        return parseFloatOrDefault(arg, 0);
    }

    public static float parseFloatOrDefault(String arg, float defaultValue) {
        float result = 0;
        // Null returns early without printing a stack trace; other bad input such as "abc" still
        // prints one before falling back.
        if (arg == null) {
            return defaultValue;
        }
        try {
            result = Float.parseFloat(arg);
        } catch (Exception e) {
            e.printStackTrace();
            result = defaultValue;

        }
        return result;
    }

    public static int parseInt(String arg) {
        return parseIntOrDefault(arg, 0);
    }

    public static int parseIntOrDefault(String arg, int defaultValue) {
        int result = 0;
        try {
            // Unlike the double and float paths, failures here are silent and nothing is trimmed,
            // so "12.5" or " 12" give defaultValue.
            result = Integer.parseInt(arg);
        } catch (Exception e) {
            result = defaultValue;

        }
        return result;
    }

    public static long parseLong(String arg) {
        return parseLongOrDefault(arg, 0);
    }

    public static long parseLongOrDefault(String arg, int defaultValue) {
        // The fallback is an int widened to long, so a default outside the int range cannot be
        // passed here.
        long result = 0L;
        try {
            result = Long.parseLong(arg);
        } catch (Exception e) {
            result = defaultValue;

        }
        return result;
    }

}
