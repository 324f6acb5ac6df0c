/*
 * Small stateless string helpers: an emptiness test, joining with a separator, UTF-8 decoding of a
 * response body into a JSONObject, quoting strings into a comma list, filtering to printable
 * ASCII, and UTF-8 encoding.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public final class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * A null array yields null. Null elements add nothing but still get their separator, e.g.
     * {"a", null, "b"} with "," gives "a,,b".
     */
    public static String join(String[] array, String separator) {
        if (array == null) {
            return null;
        }
        int arraySize = array.length;
        int sepStrLen = (separator == null || separator.equals("")) ? 0 : separator.length();
        // This is only a capacity guess: the first element's length (16 if it is null) plus the
        // separator length, times the count. For example, {"ab","cd"} with "-" reserves (1+2)*2 =
        // 6; the builder grows if the guess is short.
        int bufSize = arraySize == 0 ? 0 : ((sepStrLen + (array[0] == null ? 16 : array[0].length())) * arraySize);
        StringBuilder buf = new StringBuilder(bufSize);
        for (int i = 0; i < arraySize; i++) {
            if (i > 0) {
                buf.append(separator);
            }
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }

    public static JSONObject parseJson(byte[] responseBody) throws Exception {
        String responseString = new String(responseBody, "utf-8");
        // An empty body yields an empty JSONObject instead of the parse error that an empty string
        // would raise.
        return isEmpty(responseString) ? new JSONObject() : new JSONObject(responseString);
    }

    /**
     * Wraps each element in double quotes and joins them with commas but adds no brackets, e.g.
     * {"a","b"} gives "a","b".
     */
    public static String toJsonArray(String[] stringArray) {
        int itemLength = stringArray.length == 0 ? 0 : stringArray[0].length();
        int size = stringArray.length * (itemLength + 3);
        StringBuilder sb = new StringBuilder(size);
        int len = stringArray.length;
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('\"');
            sb.append(stringArray[i]);
            sb.append('\"');
        }
        return sb.toString();
    }

    public static String stripControlChars(String s) {
        StringBuilder sb = new StringBuilder();
        int length = s.length();
        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            // Keeps only characters 32 to 126 (space through tilde). Tabs, newlines, DEL and every
            // non-ASCII character are removed, e.g. "a\tb" becomes "ab".
            if (c > 31 && c < '\u007f') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * UTF-8 is always supported, so the AssertionError is not expected to occur.
     */
    public static byte[] getUtf8Bytes(String str) {
        try {
            return str.getBytes(OCConstants.CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
