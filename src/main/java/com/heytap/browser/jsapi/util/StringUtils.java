package com.heytap.browser.jsapi.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串辅助
 *
 */
public class StringUtils {

    public interface IStringBreakCallback {
        /**
         * Called back for each chunk.
         *
         * @param chunkIndex index of current chunk,started from 0
         * @param chunk chunk content
         */
        void onChunk(int chunkIndex, String chunk);
    }

    private static final int maxStackDepth = 200;

    /** 匹配需要转义的控制字符 */
    private static Pattern escapePattern;

    public static double parseDoubleOrDefault(String str,double defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int parseIntOrDefault(String str, int defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int parseIntRadixOrDefault(String str, int radix, int defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        try {
            return Integer.parseInt(str, radix);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String[] splitLines(String content) {
        if (content == null || content.length() == 0) {
            return null;
        }
        final String[] lines = content.split("\\r?\\n");
        if (lines.length == 0) {
            return null;
        }
        return lines;
    }

    public static long parseLongRadixOrDefault(String str, int radix, long defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        try {
            return Long.parseLong(str, radix);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long parseLongOrDefault(String str, long defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private static void appendThrowable(StringBuilder sb, String linePrefix,
            Throwable ex, int maxCauseDepth, int currentCauseDepth) {
        if (ex == null) {
            return;
        }
        if (currentCauseDepth > maxCauseDepth) {
            return;
        }
        if (isNotEmpty(linePrefix)) {
            sb.append(linePrefix);
        }
        sb.append(ex.getMessage());
        sb.append("\n");
        final StackTraceElement[] stackTraces = ex.getStackTrace();
        if (stackTraces != null && stackTraces.length > 0) {
            int top = stackTraces.length;
            int bottom = top - (stackTraces.length > maxStackDepth
                    ? maxStackDepth : stackTraces.length);
            for (int i = bottom; i < top; i++) {
                sb.append("\tat ");
                sb.append(stackTraces[i]);
                sb.append("\n");
            }
        }
        appendThrowable(sb, "Caused by: ", ex.getCause(), maxCauseDepth,
                currentCauseDepth + 1);
    }

    /**
     * 从输入流中读得所有的字节信息
     * @param is 输入流
     * @return 所有字节
     */
    public static byte[] readBytes(InputStream is) {
        final byte[] buf = new byte[1024];
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int readSize; // 已读取的大小
        try {
            while ((readSize = is.read(buf)) != -1) {
                baos.write(buf, 0, readSize);
            }
        } catch (IOException e) {
            return "".getBytes();
        }
        return baos.toByteArray();
    }

    /**
     * Same as {@link String#regionMatches(boolean, int, String, int, int)}, for any CharSequence.
     *
     */
    public static boolean regionMatches2(CharSequence srcSequence, boolean ignoreCase,
            int srcOffset, CharSequence destSequence, int destOffset,
            int count) {

        if (srcSequence instanceof String && destSequence instanceof String) {
            return ((String) srcSequence).regionMatches(ignoreCase, srcOffset,
                    (String) destSequence, destOffset, count);
        } else {
            final int remainingSrc = srcSequence.length() - srcOffset;
            final int remainingDest = destSequence.length() - destOffset;
            
            if (srcOffset >= 0 && destOffset >= 0 && count >= 0 && remainingSrc >= count
                    && remainingDest >= count) {
                int srcIndex = srcOffset;
                int destIndex = destOffset;
                int tempCount = count;
                while (tempCount-- > 0) {
                    final char charA = srcSequence.charAt(srcIndex++);
                    final char charB = destSequence.charAt(destIndex++);
                    if (charA == charB) {
                        continue;
                    }
                    if (!ignoreCase) {
                        return false;
                    }

                    if ((Character.toUpperCase(charA) == Character.toUpperCase(charB))
                            || (Character.toLowerCase(charA) == Character.toLowerCase(charB))) {
                        continue;
                    }
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 压缩空白行
     */
    public static String compressBlankLines(String content) {
        if (isNotEmpty(content)) {
            if (content.contains("\n")) {
                content = content.replaceAll("(\r?\n(\\s*\r?\n)+)", "\n");
            } else {
                content = content.replaceAll("(\r(\\s*\r)+)", "\r");
            }
        }
        return content;
    }

    /**
     * 移除字符串中所有空格、换行符、制表符
     * @param text 文本
     * @return 移除后字符串
     */
    public static String removeWhitespace(String text){
        if(isNotEmpty(text)) {
            text = text.replaceAll("\\s*", "");
        }
        return text;
    }

    /**
     * Replaces \n, \r, \b and \t characters with their escaped string forms.
     */
    public static String escapeControlChars(String text) {
        if (text == null) {
            return text;
        }
        synchronized (StringUtils.class) {
            if (escapePattern == null) {
                escapePattern = Pattern.compile("(\n|\r|\b|\t)");
            }
        }
        final Matcher m = escapePattern.matcher(text);

        StringBuilder sb = null;
        int last = 0;

        while(m.find()) {
            int st = m.start(1);
            int nd = m.end(1);
            char c = m.group(1).charAt(0);

            if (sb == null) {
                sb = new StringBuilder();
            }

            sb.append(text, last, st);

            switch (c) {
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\u0009':
                    sb.append("\\t");
                    break;
                default:
                    throw new IllegalStateException();
            }

            last = nd;
        }
        
        if (sb == null) {
            return text;
        }

        sb.append(text, last, text.length());
        return sb.toString();
    }

    /**
     * 支持对字符串进行分段，参见 {@link IStringBreakCallback}
     */
    public static void splitIntoChunks(String text, boolean escape, int chunkSize,
            IStringBreakCallback callback) {
        if (text == null) {
            return;
        }

        int index = 0;
        int from = 0;
        int len = text.length();
        while (from < len) {
            int to = Math.min(from + chunkSize, len);
            String chunk = text.substring(from, to);

            if (escape) {
                chunk = escapeControlChars(chunk);
            }
            callback.onChunk(index, chunk);
            
            index++;
            from = to;
        }
    }

    public static String toHexColor(int color) {
        return String.format(Locale.US, "#%08x", color);
    }

    public static String toStringOrNull(CharSequence charSequence) {
        return charSequence != null ? charSequence.toString() : null;
    }

    /**
     * Removes leading and trailing whitespace characters.
     */
    public static String trimWhitespace(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }

        text = text.trim();

        int first = 0;
        int last = text.length() - 1;

        while( (first <= last) && isWhitespace(text.charAt(first))  ) ++first;
        while( (last >= first) && isWhitespace(text.charAt(last))   ) --last;

        if (first > last) {
            return "";
        }

        if (first == 0 && last == text.length() - 1) {
            return text;
        }

        return text.substring(first, last + 1);
    }

    public static String concat(String ...parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static int countOccurrences(String source, String target) {
        if (isEmpty(source) || isEmpty(target)) {
            return 0;
        }
        int count = 0;
        int from = 0;
        while(true) {
            int index = source.indexOf(target, from);
            if (index == -1) {
                break;
            }
            ++count;
            from = index + target.length();
        }
        return count;
    }

    public static String nullIfEmpty(String value) {
        return isEmpty(value) ? null : value;
    }

    public static boolean equalsContent(CharSequence s1, CharSequence s2) {
        if (s1 == s2) {
            return true;
        }
        if ((s1 == null) || (s2 == null)) {
            return false;
        }

        int n = s1.length();
        if (n != s2.length()) {
            return false;
        }

        if (s1 instanceof String && s2 instanceof String) {
            // allow to use String intrinsic methods
            return s1.equals(s2);
        } else {
            for (int i = 0; i < n; i++) {
                if (s1.charAt(i) != s2.charAt(i)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean equalsIgnoreCase2(CharSequence s1, CharSequence s2) {
        if (s1 == s2) {
            return true;
        }
        if ((s1 == null) || (s2 == null)) {
            return false;
        }

        int n = s1.length();
        if (n != s2.length()) {
            return false;
        }

        if (s1 instanceof String && s2 instanceof String) {
            // allow to use String intrinsic methods
            return ((String) s1).equalsIgnoreCase((String) s2);
        } else {
            for (int i = 0; i < n; i++) {
                char c1 = s1.charAt(i);
                char c2 = s2.charAt(i);
                if (c1 == c2) {
                    continue;
                }

                // ASCII A-Z
                if (c1 >= 'A' && c1 <= 'Z' && (c1 + ('a' - 'A')) == c2) {
                    continue;
                }
                // ASCII a-z
                if (c1 >= 'a' && c1 <= 'z' && (c1 - ('a' - 'A')) == c2) {
                    continue;
                }
                return false;
            }
            return true;
        }
    }

    public static String removePrivateUseChars(String s) {
        if (isEmpty(s)) {
            return s;
        }

        StringBuilder builder = null;
        int length = s.length();
        char c;
        for (int i = 0; i < length; ++i) {
            c = s.charAt(i);
            if (isPrivateUse(c) || isExcludedChar(c)) {
                continue;
            }

            if (builder == null) {
                builder = new StringBuilder(length);
            }
            builder.append(c);
        }

        if (builder == null) {
            return "";
        }

        if (builder.length() == length) {
            return s;
        }

        return builder.toString();
    }

    private static boolean isExcludedChar(char c) {
        return false;
    }

    private static boolean isPrivateUse(char c) {
        return c >= 0xE000 && c <= 0xF8FF;
    }

    public static String defaultIfEmpty(String value, String valueIfEmpty) {
        return TextUtils.isEmpty(value) ? valueIfEmpty : value;
    }

    public static String readAsset(Context context, String fileName) {
        if (isEmpty(fileName)) {
            return null;
        }
        AssetManager manager = context.getAssets();
        InputStream in = null;
        String text = null;
        try {
            in = manager.open(fileName);
            text = new String(StringUtils.readBytes(in));
        } catch (Exception e) {
            // donothing
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }

    private static byte[] getBytes2(String content, Charset charset) {
        if (content == null) {
            return null;
        }

        return content.getBytes(charset);
    }

    /**
     * 取得错误堆栈信息，注意本状态可能发生堆栈溢出错误，出错后将直接生成调用栈的基本文本信息
     */
    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        boolean stackOverflow = isStackOverflow(throwable);
        String value = null;
        if (stackOverflow) {
            StringBuilder builder = new StringBuilder();
            appendThrowable(builder, null, throwable, 5 /* causedBy */, 0);
            value = builder.toString();
        } else {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                throwable.printStackTrace(pw);
                value = sw.toString();
            } catch (Throwable ignored) {
            }
            pw.close();
        }
        return value;
    }

    public static String readString(InputStream inputStream) {
        byte[] buffer = readBytes(inputStream);
        if (buffer != null) {
            return new String(buffer);
        }
        return "";
    }

    /** 直接读得某个文件的内容 */
    public static String readFile(String file) {
        if (isEmpty(file)) {
            return "";
        }
        File srcFile = new File(file);
        FileInputStream in = null;
        String text = "";
        try {
            in = new FileInputStream(srcFile);
            byte[] bytes = StringUtils.readBytes(in);
            text = new String(bytes);
        } catch (Exception e) {
            // donothing
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return text;
    }

    /** 检查是否为CJK文字 */
    public static final boolean isCjkChar(char c) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(c);
        return (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                || (unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
    }

    /**
     * @see #indexOfFrom(CharSequence, CharSequence, int)
     */
    public static int indexOf(CharSequence source, CharSequence target) {
        return indexOfFrom(source, target, /* fromIndex */ 0);
    }

    /**
     * Finds and returns the index of target string in a source string starting from a given index,
     * or -1 if not found. This method performs case-insensitive lookup, similar to
     * String#indexOf().
     * 
     * @param source the source string where the target is to be found
     * @param target the target string
     * @param fromIndex the index to start from
     * @return index of target string if found; otherwise -1.
     */
    public static int indexOfFrom(CharSequence source, CharSequence target, int fromIndex) {
        if (source == null || target == null) {
            return -1;
        }

        if (fromIndex < 0) {
            fromIndex = 0;
        }

        final int max = source.length() - target.length() + 1;
        if (fromIndex > max) {
            return -1;
        }
        if (target.length() == 0) {
            return fromIndex;
        }

        for (int i = fromIndex; i < max; i++) {
            if (regionMatches2(source, /* ignoreCase */ true, i, target, 0, target.length())) {
                return i;
            }
        }

        // not found
        return -1;
    }

    /**
     * Check if source string is blank.
     * 
     * @param source the source string to be checked
     * @return true if source string is null or contains only whitespace characters; false otherwise
     */
    public static boolean isBlank(CharSequence source) {
        final int length = (source == null ? 0 : source.length());
        if (length == 0) {
            return true;
        }

        for (int i = 0; i < length; i++) {
            char c = source.charAt(i);
            if (!isWhitespace(c)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isLetterOrDigit(char c) {
        return Character.isLetterOrDigit(c);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return cs != null && cs.length() > 0;
    }

    private static boolean isStackOverflow(Throwable e) {
        if (e == null) {
            return false;
        }
        if (e instanceof StackOverflowError) {
            return true;
        }
        return isStackOverflow(e.getCause());
    }

    /**
     * Returns whether the {@code char} is a whitespace character. Compared to Java whitespace
     * definition, this method also treats the following characters as whitespace:
     * <ul>
     * <li>\ue412</li>
     * </ul>
     * 
     * @see Character#isWhitespace(char)
     */
    public static boolean isWhitespace(char c) {
        if (c == '\ue412') {
            return true;
        }
        return Character.isWhitespace(c);
    }

    public static String joinList(List<String> list, String delimilter) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (!isNotEmpty(delimilter)) {
            delimilter = ",";
        }

        int len = list == null ? 0 : list.size();
        if (len > 0) {
            boolean first = false;
            for (String value : list) {
                if (first) {
                    stringBuilder.append(delimilter);
                } else {
                    first = true;
                }

                stringBuilder.append(value);
            }
        }
        return stringBuilder.toString();
    }

    public static String joinArray(String[] array, String delimilter) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (delimilter == null) {
            delimilter = ",";
        }

        int len = array == null ? 0 : array.length;
        if (len > 0) {
            boolean first = false;
            for (String value : array) {
                if (first) {
                    stringBuilder.append(delimilter);
                } else {
                    first = true;
                }

                stringBuilder.append(value);
            }
        }
        return stringBuilder.toString();
    }

    public static String appendQueryParam(String url, String param) {
        if (url.contains("?")) {
            if (url.endsWith("&")) {
                return url + param;
            }
            return url + "&" + param;
        }

        return url + "?" + param;
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String nullToDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

}
