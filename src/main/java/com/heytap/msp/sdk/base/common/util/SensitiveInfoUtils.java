package com.heytap.msp.sdk.base.common.util;

/**
 * Masks values before they are logged: the middle of the text is replaced by asterisks, keeping a
 * quarter of it (at most 8 characters) at each end; a URL keeps its scheme and host.
 */
public class SensitiveInfoUtils {

    private SensitiveInfoUtils() {
    }

    public static String desensitize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        int hostEnd = -1;
        int schemeEnd = text.indexOf("://");
        if (schemeEnd > 0) {
            int slash = text.indexOf('/', schemeEnd + 3);
            hostEnd = slash < 0 ? text.length() : slash;
        }
        if (hostEnd > 0) {
            return text.substring(0, hostEnd) + mask(text.substring(hostEnd));
        }
        return mask(text);
    }

    private static String mask(String text) {
        int length = text.length();
        if (length <= 2) {
            return text;
        }
        int keep = Math.min(8, length / 4);
        StringBuilder builder = new StringBuilder(length);
        builder.append(text, 0, keep);
        for (int i = keep; i < length - keep; i++) {
            builder.append('*');
        }
        builder.append(text, length - keep, length);
        return builder.toString();
    }
}
