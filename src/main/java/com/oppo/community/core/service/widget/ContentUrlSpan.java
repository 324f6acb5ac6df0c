/*
 * Turns HTML into a spannable in which every link becomes a MyURLSpan, with a link icon drawn
 * before each link whose URL lacks the member and list prefixes. The icon sits on a one-space
 * placeholder carrying a CenteredImageSpan, so later offsets shift by one per icon, tracked in
 * deltalLength. ellipsizeWithLinks also measures the text with a StaticLayout; when it needs more
 * than linesAllowed lines, it replaces the tail with the ellipsis text, backing the cut off by
 * linkStringPadding and never leaving a link or an emoji half cut. htmlToLinkedTextWithIconSize
 * does the link pass only.
 */
package com.oppo.community.core.service.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.heytap.store.base.core.util.DisplayUtil;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentUrlSpan {
    private static final String SDK_VERSION_PARAM = "&sdkVersion=";
    private static final String VERSION_PARAM = "&v=";

    // 匹配常见的emoji字符
    private final static String emojiPattern = "(?:[\uD83C\uDF00-\uD83D\uDDFF]|[\uD83E\uDD00-\uD83E\uDDFF]|" +
            "[\uD83D\uDE00-\uD83D\uDE4F]|[\uD83D\uDE80-\uD83D\uDEFF]|" +
            "[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|" +
            "\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +
            "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" +
            "[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" +
            "[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|" +
            "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +
            "[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|" +
            "[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|" +
            "\uD83C\uDC04\uFE0F?|\uD83C\uDCCF\uFE0F?|" +
            "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?)";

    /**
     * 返回一个spannable ， 处理了超链接形式的url，如果url小于等于给定的行数或者限制的长度，不使用省略号
     * 如果内容很长，那么截取到指定行数的尾部，并拼接上省略号
     *
     * @param context             上下文
     * @param html                html形式的内容
     * @param textPaint           对应的textPaint
     * @param lineWidth           宽度
     * @param linesAllowed        允许的最大行数
     * @param lineBreakingStr     省略号文字
     * @param lineBreakingLength  省略号文字末尾着色部分的长度
     * @param linkStringPadding   截取位置向前回退的长度
     * @param lineBreakingColor   省略号文字末尾着色部分的颜色
     * @return CharSequence spannable
     */
    public static CharSequence ellipsizeWithLinks(Context context, String html, TextPaint textPaint, int lineWidth,
                                                  int linesAllowed, String lineBreakingStr, int lineBreakingLength,
                                                  int linkStringPadding, int lineBreakingColor) {

        // Null or empty HTML yields an empty string before any layout work.
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        html = HtmlUrlUtil.formatHtmlUrls(html);
        CharSequence cs = Html.fromHtml(html);

        int totalLength = cs.length();
        // Wraps at lineWidth with no extra line spacing and no font padding, only to find where
        // lines start.
        StaticLayout textLayout = new StaticLayout(cs, textPaint, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

        boolean truncated = textLayout.getLineCount() > linesAllowed;
        int cutoffPoint = 0;
        if (truncated) {
            // cutoffPoint is the offset of the first char on line index linesAllowed, the first
            // char that would not be shown; with linesAllowed 3 it is the start of the fourth
            // line. It stays 0 when nothing is cut.
            cutoffPoint = textLayout.getLineStart(linesAllowed);
        }

        //得到所有的urlSpan
        Spanned cs2 = (Spannable) cs;
        URLSpan[] spans = cs2.getSpans(0, totalLength, URLSpan.class);

        SpannableStringBuilder ss = new SpannableStringBuilder(cs);

        //替换成自定义urlSpan
        if (spans != null && spans.length > 0) {
            // Count of spaces inserted so far. It is added to every offset read from cs2, which
            // still holds pre-insertion positions, to map that offset into ss.
            int deltalLength = 0;
            for (int i = 0; i < spans.length; i++) {
                //移除旧的span
                ss.removeSpan(spans[i]);
                //得到信息
                String url = spans[i].getURL();
                int spanStart = cs2.getSpanStart(spans[i]);
                int spanEnd = cs2.getSpanEnd(spans[i]);

                //如果处在截取的位置上，加上省略号
                if (cutoffPoint > spanStart && cutoffPoint < spanEnd) {
                    SpannableString newStr = new SpannableString(lineBreakingStr);
                    // Only the last lineBreakingLength chars of the ellipsis text get the color,
                    // so that length must not exceed the text length.
                    newStr.setSpan(new ForegroundColorSpan(lineBreakingColor), newStr.length() - lineBreakingLength, newStr.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int ellipsizePoint = cutoffPoint - linkStringPadding;
                    int startPoint = spanStart;
                    if (cutoffPoint - spanStart <= linkStringPadding) {
                        startPoint = ellipsizePoint > 0 ? ellipsizePoint : cutoffPoint;
                    }
                    // totalLength is kept equal to ss.length() by the increment at each insertion,
                    // so this replaces through the end.
                    ss.replace(startPoint + deltalLength, totalLength, newStr);
                    return ss;
                }
                //如果此处在截取线前一段，中间有一段区域，直接以省略号结尾
                if (spanEnd < cutoffPoint && (cutoffPoint - spanEnd) < linkStringPadding) {
                    SpannableString newStr = new SpannableString(lineBreakingStr);
                    newStr.setSpan(new ForegroundColorSpan(lineBreakingColor), newStr.length() - lineBreakingLength, newStr.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.replace(spanStart + deltalLength, totalLength, newStr);
                    return ss;
                }
                //如果此处在截取线后面，直接以省略号结尾
                if (cutoffPoint > 0 && spanStart > cutoffPoint) {
                    SpannableString newStr = new SpannableString(lineBreakingStr);
                    newStr.setSpan(new ForegroundColorSpan(lineBreakingColor), newStr.length() - lineBreakingLength, newStr.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int ellipsizePoint = cutoffPoint - linkStringPadding;
                    int startPoint = ellipsizePoint > 0 ? ellipsizePoint : cutoffPoint;
                    ss.replace(startPoint + deltalLength, totalLength, newStr);
                    return ss;
                }
                MyURLSpan us = new MyURLSpan(null, url);
                // Links containing the member or list prefix keep their text but get no icon.
                if (url.contains(DefaultUrlSapnClickListener.MEMBER_PREFIX) || url.contains(DefaultUrlSapnClickListener.LIST_PREFIX)) {
                    ss.setSpan(us, spanStart + deltalLength, spanEnd + deltalLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_community_html_link);
                    // The icon is a fixed 18dp square, converted to pixels.
                    int size = DisplayUtil.dip2px(context, 18);
                    drawable.setBounds(0, 0, size, size);
                    ImageSpan span = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    ss.insert(spanStart + deltalLength, " ");
                    // Keeps totalLength at the builder's length for the replace calls above.
                    totalLength += 1;
                    ss.setSpan(span, spanStart + deltalLength, spanStart + deltalLength + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(us, spanStart + deltalLength + 1, spanEnd + deltalLength + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    deltalLength += 1;
                }
            }
        }

        // Reached only when no link forced an earlier return.
        if (truncated) {
            SpannableString newStr = new SpannableString(lineBreakingStr);
            newStr.setSpan(new ForegroundColorSpan(lineBreakingColor), newStr.length() - lineBreakingLength, newStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int ellipsizePoint = cutoffPoint - linkStringPadding;
            // shift equals the number of icon spaces inserted. Example: cutoffPoint 120, padding
            // 10 and two icons give a start of 110 + 2 = 112.
            int shift = ss.length() - cs.length();
            int startPoint = (ellipsizePoint > 0 ? ellipsizePoint : cutoffPoint) + shift;

            //这里是处理表情的，不让表情分割
            int emoPos = findEmojiStart(ss, startPoint, cutoffPoint + shift);
            startPoint = emoPos == -1 ? startPoint : emoPos;

            ss.replace(startPoint, totalLength, newStr);
        }

        return ss;
    }

    /**
     * Compiles the pattern on each call and scans only text before cutoffPoint. Returns the start
     * of the first match whose range, end taken inclusive, covers startPoint, or -1 if none does.
     * Example: an emoji at 50..51 (match end 52) with startPoint 51 gives 50.
     */
    private static int findEmojiStart(SpannableStringBuilder ss, int startPoint, int cutoffPoint) {
        Matcher matcher = Pattern.compile(emojiPattern).matcher(ss.subSequence(0, cutoffPoint));
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            end = end - 1;

            if (start <= startPoint && startPoint <= end) {
                return start;
            }
        }

        return -1;
    }

    /**
     * 返回一个spannable，处理了超链接形式的url，链接图标使用默认尺寸
     */
    public static CharSequence htmlToLinkedText(String htmlString) {
        // Uses the application context, so it can run without a view.
        int iconSize = DisplayUtil.dip2px(ApplicationKt.application.getApplicationContext(), 18);
        return htmlToLinkedTextWithIconSize(htmlString, iconSize);
    }

    /**
     * iconSize is in pixels. This is the same link pass as ellipsizeWithLinks without measuring or
     * cutting; text with no links is returned as parsed, without a builder copy.
     */
    public static CharSequence htmlToLinkedTextWithIconSize(String htmlString, int iconSize) {
        if (TextUtils.isEmpty(htmlString)) {
            return "";
        }

        Context context = ApplicationKt.application.getApplicationContext();
        String htmlFilterString = HtmlUrlUtil.formatHtmlUrls(htmlString);
        CharSequence cs = Html.fromHtml(htmlFilterString);
        Spanned cs2 = (Spannable) cs;

        URLSpan[] spans = cs2.getSpans(0, cs.length(), URLSpan.class);

        if (spans == null || spans.length < 1) {
            return cs;
        }

        SpannableStringBuilder ss = new SpannableStringBuilder(cs);

        //替换成自定义urlSpan
        int deltalLength = 0;
        for (int i = 0; i < spans.length; i++) {
            //移除旧的span
            ss.removeSpan(spans[i]);
            //得到信息
            String url = spans[i].getURL();
            MyURLSpan us = new MyURLSpan(null, url);
            int spanStart = cs2.getSpanStart(spans[i]);
            int spanEnd = cs2.getSpanEnd(spans[i]);

            if (url.contains(DefaultUrlSapnClickListener.MEMBER_PREFIX) || url.contains(DefaultUrlSapnClickListener.LIST_PREFIX)) {
                ss.setSpan(us, spanStart + deltalLength, spanEnd + deltalLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_community_html_link);
                drawable.setBounds(0, 0, iconSize, iconSize);
                ImageSpan span = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                //先添加空白占位，用于放置链接图标
                ss.insert(spanStart + deltalLength, " ");
                ss.setSpan(span, spanStart + deltalLength, spanStart + deltalLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(us, spanStart + deltalLength + 1, spanEnd + deltalLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                deltalLength += 1;
            }
        }
        return ss;
    }
}
