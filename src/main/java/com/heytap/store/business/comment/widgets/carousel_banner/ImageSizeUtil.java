/*
 * Reads an image's pixel size from the "_w_" and "_h_" query parameters of its URL and scales it
 * to the device screen width, optionally minus a padding. Each getter returns 0 for a null URL, a
 * missing parameter, or a value that is not a plain decimal number.
 */
package com.heytap.store.business.comment.widgets.carousel_banner;

import android.net.Uri;
import android.text.TextUtils;

import com.heytap.store.platform.tools.DeviceUtils;

import java.util.regex.Pattern;

public class ImageSizeUtil {
    static final String heightKey = "_h_";
    static final String widthKey = "_w_";

    private static boolean isNumeric(String str) {
        // Accepts digits with an optional fractional part, such as "750" or "750.5"; signs,
        // exponents and empty strings fail.
        return !Pattern.compile("^[0-9]+(\\.[0-9]+)?$").matcher(str).matches() ? false : true;
    }

    private static int parseSizeParam(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        if (isNumeric(value)) {
            return (int) Double.parseDouble(value);
        }
        // A value like "750?x=1" is cut at the first "?" and parses as 750. Fractions are
        // truncated, so "750.9" gives 750.
        if (value.contains("?")) {
            String substring = value.substring(0, value.indexOf("?"));
            if (isNumeric(substring)) {
                return (int) Double.parseDouble(substring);
            }
        }
        return 0;
    }

    public static int getHeight(String url) {
        if (url == null) {
            return 0;
        }
        Uri parse = Uri.parse(url);
        return parseSizeParam(parse.getQueryParameter(heightKey));
    }

    public static int getWidth(String url) {
        if (url == null) {
            return 0;
        }
        Uri parse = Uri.parse(url);
        return parseSizeParam(parse.getQueryParameter(widthKey));
    }

    public static int getScaledHeight(String url) {
        return (int) (getHeight(url) * computeScale(getWidth(url), 0));
    }

    public static int getScaledHeightFor(String url, int padding) {
        return (int) (getHeight(url) * computeScale(getWidth(url), padding));
    }

    public static int getScaledHeightToWidth(String url, int width) {
        return (int) (getHeight(url) * computeScale(width, 0));
    }

    public static int getScaledWidth(String url) {
        int width = getWidth(url);
        return (int) (width * computeScale(width, 0));
    }

    public static int getScaledWidthFor(String url, int padding) {
        int width = getWidth(url);
        return (int) (width * computeScale(width, padding));
    }

    public static int[] getSize(String url) {
        return new int[]{getWidth(url), getHeight(url)};
    }

    // Ratio of the available screen width (minus padding) to the image width
    private static float computeScale(int width, int padding) {
        if (width == 0) {
            return 0.0f;
        }
        // Example: screen width 1080, padding 0 and image width 540 give 2.0, so a height of 300
        // scales to 600. A zero result, when padding equals the screen width, falls back to 1. A
        // zero width returns 0 before dividing, which makes every scaled value 0.
        float scale = ((float) (DeviceUtils.INSTANCE.getScreenWidth() - padding)) / ((float) width);
        return scale == 0.0f ? 1.0f : scale;
    }
}
