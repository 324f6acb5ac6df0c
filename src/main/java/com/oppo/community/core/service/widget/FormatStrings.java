/*
 * Static helpers that reformat text for display: they wrap digit runs in HTML font tags, insert a
 * tab to break an over-wide bold title, strip punctuation before URL-encoding, collapse
 * whitespace, escape angle brackets, trim trailing sentence punctuation, test for all-digit
 * strings and read a tid from a URL. They share only the precompiled static patterns and keep no
 * other state, so the order of calls does not matter.
 */
package com.oppo.community.core.service.widget;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.store.base.core.util.DisplayUtil;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.R;
import com.oppo.community.feature.post.utils.DataParserUtil;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatStrings {
    /**
     * The $ anchor limits removal to the final run of full-width or ASCII full stops, question
     * marks and exclamation marks.
     */
    private static final String trailingPunctuationRegex = "[。？！.?!]*$";
    private static final Pattern whitespacePattern = Pattern.compile("\\s+", Pattern.COMMENTS);
    private static final Pattern digitsPattern = Pattern.compile("\\d+", Pattern.COMMENTS);
    private static final Pattern tidPattern = Pattern.compile("&tid=(\\d+)");
    private static final Pattern numericPattern = Pattern.compile("[0-9]*"); // 判断是否纯数字

    /**
     * Example: "a12b3" becomes "a<font color='#0b984c'>12</font>b<font color='#0b984c'>3</font>";
     * null or empty input gives an empty string.
     */
    public static String highlightNumbers(String text) {
        if (text != null) {
            if (text.length() > 0) {
                StringBuilder builder = new StringBuilder();
                Matcher matcher = digitsPattern.matcher(text);
                while (true) {
                    if (!matcher.find())
                        break;
                    String digits = matcher.group(0);
                    int start = matcher.start(0);
                    int end = matcher.end(0);
                    builder.append(text.substring(0, start));
                    builder.append("<font color='#0b984c'>" + digits + "</font>");
                    text = text.substring(end, text.length());
                    // A fresh matcher on the shortened remainder means each find starts at the
                    // beginning of what is left.
                    matcher = digitsPattern.matcher(text);
                }
                builder.append(text);
                text = builder.toString();
                return text;
            }
        }
        return "";
    }

    /**
     * 文本超出宽度时，在汉字处插入制表符折行
     */
    public static String wrapLongText(String text, int numbs) {
        StringBuilder newText;
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // The budget is 161dp in pixels; bold text at the dimension size that fits within it is
        // returned unchanged.
        float maxLen = DisplayUtil.dip2px(ApplicationKt.application.getApplicationContext(), 161f);
        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize((float) ApplicationKt.application.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.d_px_30));
        if ((paint.measureText(text) / maxLen) <= 1) {
            return text;
        }

        int index = 0;
        newText = new StringBuilder(text);

        float lineMax = 0;
        final int length = text.length();
        float length1;
        // At the first CJK ideograph (U+4E00 to U+9FBB) whose width pushes the running total past
        // the budget, a tab goes before the preceding character and the loop stops, so at most one
        // tab is added.
        for (int i = 0; i != length; i++) {
            char c = text.charAt(i);
            length1 = paint.measureText(String.valueOf(c));
            lineMax += length1;

            if (lineMax > maxLen && c >= 0x4e00 && c <= 0x9fbb) {
                index = i - 1;
                newText.insert(index, '\t');
                break;
            }
        }

        return newText.toString();
    }

    public static String encodeWithoutPunctuation(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        // Listed ASCII and full-width symbols are removed and the result trimmed before
        // URL-encoding, so inner spaces become +.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(userName);
        userName = matcher.replaceAll("").trim();
        return URLEncoder.encode(userName);
    }

    public static String collapseWhitespace(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // Leading and trailing whitespace runs also become one space rather than being trimmed.
        return whitespacePattern.matcher(input).replaceAll(" ");
    }

    public static String nullString(String value) {
        return null;
    }

    //&tid=12332323&
    public static long parseTidFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Matcher matcher = tidPattern.matcher(url);
            if (matcher.find()) {
                // Only the first match counts; no url or no match gives 0.
                return DataParserUtil.parseLong(matcher.group(1));
            }
        }
        return 0;
    }

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        // The pattern allows zero digits, so an empty string returns true.
        return !numericPattern.matcher(str).matches() ? false : true;
    }

    public static String escapeAngleBrackets(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        return input.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
    }

    public static String stripTrailingPunctuation(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return input.replaceAll(trailingPunctuationRegex, "");
    }
}
