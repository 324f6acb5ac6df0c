/*
 * Turns post HTML into clickable text: links are parsed, their URLSpans are swapped for MyURLSpan,
 * and most links get a leading space that carries a link icon. truncateHtmlWithLinks also measures
 * the text with StaticLayout, and when it runs past maxLineCount lines it cuts the text and
 * appends endString. The cut is moved back by emojiAppend characters, to the start of a nearby
 * link, or to the start of an emoji found by findEmojiStart. parseHtmlWithLinks does the same link
 * rewriting with no length limit. Each icon inserts one character, so both methods use
 * imgAppendLength to map original offsets onto the growing builder.
 */
package com.oppo.community.feature.post.widget;

import com.oppo.community.core.service.widget.HtmlUrlUtil;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.utils.DisplayUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentUrlSpan {


    /**
     * url 参数
     **/
    private static final String URL_VERSION_PARAM = "&v=";
    private static final String SDK_VERSION_PARAM = "&sdkVersion=";

    /**
     * Pattern of emoji sequences; findEmojiStart uses it so that a cut does not land inside one.
     */
    private static final String EMOJI_REGEX = "(?:[\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|[\ud83c\udde6-\ud83c\uddff]{1,2}|[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)";


    /**
     * 构造带有链接的截取字符串
     *
     * @param context      context
     * @param tabContent   html内容
     * @param textPaint    文本画笔
     * @param maxTextWidth 文本的最大画面宽度
     * @param maxLineCount TextView的最大行数
     * @param endString    需要显示链接文字的字符串
     * @param endLen       末尾需要着色的文字长度
     * @param emojiAppend  截断位置向前回退的字符数
     * @param endTextColor 最后内容的文字颜色
     * @return 截取并带有链接的内容
     */
    public static CharSequence truncateHtmlWithLinks(Context context, String tabContent, TextPaint textPaint,
                                                     int maxTextWidth, int maxLineCount, String endString, int endLen,
                                                     int emojiAppend, int endTextColor) {
        if (TextUtils.isEmpty(tabContent)) {
            return "";
        }
        CharSequence htmlCharSequence = Html.fromHtml(HtmlUrlUtil.formatHtmlUrls(tabContent));
        // 获取原文的长度
        int htmlLength = htmlCharSequence.length();


        // 静态布局
        StaticLayout staticLayout =
                new StaticLayout(htmlCharSequence, textPaint, maxTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        // 判断是否超过最大行数
        boolean overWithLine = staticLayout.getLineCount() > maxLineCount;
        // 获取在该行上第一个字符位置
        int ellipsisStart = 0;
        // ellipsisStart is the first offset of line index maxLineCount, the first character that
        // does not fit. It stays 0 when the text fits, and every truncation branch below then
        // stays inactive.
        if (overWithLine) {
            ellipsisStart = staticLayout.getLineStart(maxLineCount);
        }
        Spannable spannableString = ((Spannable) htmlCharSequence);
        // 获取里面的Span
        URLSpan[] spans = spannableString.getSpans(0, htmlLength, URLSpan.class);
        // 可编辑的内容
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(htmlCharSequence);
        // Starts at 0 and grows by one for each inserted icon; htmlLength grows in step, so
        // replacements still run to the builder's end.
        int imgAppendLength = 0;
        if (null != spans && 0 < spans.length) {
            for (int i = 0; i < spans.length; i++) {
                // The original span is removed so the range does not keep both it and the
                // MyURLSpan added below.
                spannableStringBuilder.removeSpan(spans[i]);
                String url = spans[i].getURL();

                // Offsets come from the unedited parse. Inserted icon spaces are added back
                // through imgAppendLength wherever the builder is edited.
                int startHtml = spannableString.getSpanStart(spans[i]);
                int endHtml = spannableString.getSpanEnd(spans[i]);
                boolean overEllipsis = ellipsisStart > startHtml && ellipsisStart < endHtml;
                if (overEllipsis) {
                    // 截断位置落在链接内
                    SpannableString string = new SpannableString(endString);
                    // endLen must be between 0 and endString.length(), or setSpan throws; only the
                    // last endLen characters get endTextColor.
                    string.setSpan(new ForegroundColorSpan(endTextColor), string.length() - endLen, string.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int emojiEnd = ellipsisStart - emojiAppend;
                    // When the cut is within emojiAppend characters of the link start, back off
                    // emojiAppend from the cut, or keep the cut if that would reach 0 or below;
                    // otherwise cut at the link start. For example, with a link at 50..60 and
                    // emojiAppend 5, a cut at 53 gives end 48 and a cut at 57 gives end 50. Either
                    // way none of the link survives.
                    int end = ellipsisStart - startHtml <= emojiAppend
                            ? (emojiEnd <= 0 ? ellipsisStart : emojiEnd) : startHtml;
                    spannableStringBuilder.replace(end + imgAppendLength, htmlLength, string);//将剩余内容替换
                    // Returning here skips the remaining links and the final overWithLine block,
                    // so this cut gets no emoji check.
                    return spannableStringBuilder;
                } else if (endHtml < ellipsisStart && ellipsisStart - endHtml < emojiAppend) {
                    // 链接结束处距截断位置太近，从链接开始处截掉
                    SpannableString string = new SpannableString(endString);
                    string.setSpan(new ForegroundColorSpan(endTextColor), string.length() - endLen, string.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Example: with a link at 40..58, a cut at 60 and emojiAppend 5, 60-58 = 2 <
                    // 5, so the whole link and everything after it are replaced.
                    spannableStringBuilder.replace(startHtml + imgAppendLength, htmlLength, string);//将剩余内容替换
                    return spannableStringBuilder;
                } else if (ellipsisStart > 0 && startHtml > ellipsisStart){
                    // 链接在截断位置之后，从截断位置截取
                    SpannableString string = new SpannableString(endString);
                    string.setSpan(new ForegroundColorSpan(endTextColor), string.length() - endLen, string.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The link starts past the cut, so the cut is pulled back emojiAppend
                    // characters when the result stays positive; a cut at 100 with emojiAppend 4
                    // keeps text up to 96.
                    int end = ellipsisStart - emojiAppend > 0 ? ellipsisStart - emojiAppend : ellipsisStart;
                    spannableStringBuilder.replace(end + imgAppendLength, htmlLength, string);//将剩余内容替换
                    return spannableStringBuilder;
                }
                MyURLSpan myURLSpan = new MyURLSpan(null, url);
                // Links whose URL contains "/member-" or "/list-" get no icon; all others get an
                // 18dp square icon on a space inserted before the link text.
                if (!url.contains("/member-") && !url.contains("/list-")) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_community_html_link);
                    int spacing = DisplayUtil.dip2px(context, 18.0f);
                    drawable.setBounds(0, 0, spacing, spacing);
                    CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    // The inserted space shifts everything after it, so the link span starts one
                    // past the icon and htmlLength grows by one to keep marking the builder's end.
                    spannableStringBuilder.insert(startHtml + imgAppendLength, " ");
                    htmlLength += 1;
                    spannableStringBuilder.setSpan(imageSpan, startHtml + imgAppendLength,
                            startHtml + imgAppendLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(myURLSpan, startHtml + imgAppendLength + 1,
                            endHtml + imgAppendLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    imgAppendLength++;
                } else {
                    spannableStringBuilder.setSpan(myURLSpan, startHtml + imgAppendLength, endHtml + imgAppendLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
        }

        if (overWithLine){
            SpannableString string = new SpannableString(endString);
            string.setSpan(new ForegroundColorSpan(endTextColor), string.length() - endLen, string.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Final cut: ellipsisStart minus emojiAppend when that is positive, else
            // ellipsisStart, then shifted by the inserted icons. Example: cut 100, emojiAppend 4
            // and two icons give 98; if an emoji match in the text before 102 covers offset 98,
            // the cut moves to that match's start.
            int realEllipsisDiff = ellipsisStart > 0 ? ellipsisStart - emojiAppend : ellipsisStart;
            realEllipsisDiff = (realEllipsisDiff > 0 ? realEllipsisDiff : ellipsisStart) + imgAppendLength;
            // 避免把Emoji截成两半
            int emojiStart = findEmojiStart(spannableStringBuilder, realEllipsisDiff, ellipsisStart + imgAppendLength);
            spannableStringBuilder.replace(emojiStart == -1 ? realEllipsisDiff : emojiStart, htmlLength, string);//将剩余内容替换
        }

        return spannableStringBuilder;
    }

    /**
     * 解析html并为其中的链接设置点击效果和图标
     *
     * @param html html内容
     * @return 带有链接的内容
     */
    public static CharSequence parseHtmlWithLinks(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Resources come from the application context, so no caller context is needed; text
        // without links is returned as the parsed result, unchanged.
        Context applicationContext = ApplicationKt.app.getApplicationContext();
        CharSequence htmlCharSequence = Html.fromHtml(HtmlUrlUtil.formatHtmlUrls(html));
        Spannable spannableString = ((Spannable) htmlCharSequence);
        // 获取里面的Span
        URLSpan[] spans = spannableString.getSpans(0, htmlCharSequence.length(), URLSpan.class);
        if (null == spans || spans.length < 1) {
            return htmlCharSequence;
        }
        // 可编辑的内容
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(htmlCharSequence);
        int imgAppendLength = 0;
        for (int i = 0; i < spans.length; i++) {
            spannableStringBuilder.removeSpan(spans[i]);
            String url = spans[i].getURL();

            MyURLSpan myURLSpan = new MyURLSpan(null, url);
            int startHtml = spannableString.getSpanStart(spans[i]);
            int endHtml = spannableString.getSpanEnd(spans[i]);
            if (!url.contains("/member-") && !url.contains("/list-")) {
                Drawable drawable = applicationContext.getResources().getDrawable(R.drawable.ic_community_html_link);
                int spacing = DisplayUtil.dip2px(applicationContext, 18.0f);
                drawable.setBounds(0, 0, spacing, spacing);
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableStringBuilder.insert(startHtml + imgAppendLength, " ");
                spannableStringBuilder.setSpan(imageSpan, startHtml + imgAppendLength,
                        startHtml + imgAppendLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(myURLSpan, startHtml + imgAppendLength + 1,
                        endHtml + imgAppendLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                imgAppendLength++;
            } else {

                spannableStringBuilder.setSpan(myURLSpan, startHtml + imgAppendLength,
                        endHtml + imgAppendLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        return spannableStringBuilder;
    }

    /**
     * Compiles EMOJI_REGEX on every call and scans the builder's text in [0, end) from the
     * beginning. It returns the start of the first match whose characters include start, or -1 if
     * none do; a two-char emoji at 97..98 with start 98 gives 97.
     */
    private static int findEmojiStart(SpannableStringBuilder spannableStringBuilder, int start, int end) {
        Pattern pattern = Pattern.compile(EMOJI_REGEX);
        Matcher matcher = pattern.matcher(spannableStringBuilder.subSequence(0, end));
        while (matcher.find()) {
            int loopStart = matcher.start();
            int loopEnd = matcher.end();
            // --loopEnd turns the exclusive match end into the last matched index, so a match
            // ending just before start does not count.
            if ((loopStart <= start) && (start <= (--loopEnd))) {
                return loopStart;
            }
        }
        return -1;
    }
}
