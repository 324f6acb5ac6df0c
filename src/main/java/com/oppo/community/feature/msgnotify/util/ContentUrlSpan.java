/*
 * Turns HTML message content into styled text. Each link's URLSpan is replaced by a MyURLSpan, and
 * an icon is inserted before links whose URL contains neither "/member-" nor "/list-".
 * buildCollapsedText also measures the text with a StaticLayout. When the text exceeds the allowed
 * number of lines, it cuts the text and appends a coloured more-tag, and findEmojiStart moves the
 * cut back so an emojiPattern match is not split. Both public methods track insertOffset because
 * inserting an icon character shifts every later offset, while link positions are still read from
 * the unmodified parsed text.
 */
package com.oppo.community.feature.msgnotify.util;

import com.oppo.community.core.service.widget.CenteredImageSpan;
import com.oppo.community.core.service.widget.HtmlUrlUtil;
import com.oppo.community.core.service.util.DisplayUtil;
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
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.feature.msgnotify.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentUrlSpan {

    private static final String vParam = "&v=";
    private static final String sdkVersionParam = "&sdkVersion=";

    private static final String emojiPattern = "(?:[\ud83c\udf00-\ud83d\uddff]|[\ud83e\udd00-\ud83e\uddff]|[\ud83d\ude00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]|[\u2600-\u26ff]\ufe0f?|[\u2700-\u27bf]\ufe0f?|\u24c2\ufe0f?|[\ud83c\udde6-\ud83c\uddff]{1,2}|[\ud83c\udd70\ud83c\udd71\ud83c\udd7e\ud83c\udd7f\ud83c\udd8e\ud83c\udd91-\ud83c\udd9a]\ufe0f?|[#*0-9]\ufe0f?\u20e3|[\u2194-\u2199\u21a9-\u21aa]\ufe0f?|[\u2b05-\u2b07\u2b1b\u2b1c\u2b50\u2b55]\ufe0f?|[\u2934\u2935]\ufe0f?|[\u3030\u303d]\ufe0f?|[\u3297\u3299]\ufe0f?|[\ud83c\ude01\ud83c\ude02\ud83c\ude1a\ud83c\ude2f\ud83c\ude32-\ud83c\ude3a\ud83c\ude50\ud83c\ude51]\ufe0f?|[\u203c\u2049]\ufe0f?|[\u25aa\u25ab\u25b6\u25c0\u25fb-\u25fe]\ufe0f?|[\u00a9\u00ae]\ufe0f?|[\u2122\u2139]\ufe0f?|\ud83c\udc04\ufe0f?|\ud83c\udccf\ufe0f?|[\u231a\u231b\u2328\u23cf\u23e9-\u23f3\u23f8-\u23fa]\ufe0f?)";

    /**
     * Returns "" for empty content. moreTagLength must lie between 0 and moreTag's length, because
     * the last moreTagLength characters of moreTag are coloured. moreTagWidth is subtracted from
     * character offsets, so here it counts characters.
     */
    public static CharSequence buildCollapsedText(Context context, String content,
                                                  TextPaint textPaint, int contentLineWidth,
                                                  int showMinLineNum,
                                                  String moreTag, int moreTagLength, int moreTagWidth, int moreTagColor) {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            CharSequence tempApplySpan = Html.fromHtml(HtmlUrlUtil.formatHtmlUrls(content));
            Spannable spannable = (Spannable) tempApplySpan;
            int contentLen = tempApplySpan.length();
            StaticLayout staticLayout = new StaticLayout(tempApplySpan,
                    textPaint, contentLineWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0,
                    false);
            // showMinLineNum is a count of lines. Line index showMinLineNum is the first hidden
            // line, and its start offset becomes the cut point.
            boolean isOverLines = staticLayout.getLineCount() > showMinLineNum;
            int subTextParamLines = 0;
            if (isOverLines) {
                // 超出最大行数时，截断位置为最大行的起始下标
                subTextParamLines = staticLayout.getLineStart(showMinLineNum);
            }
            // Offsets come from spannable, which is never modified. stringBuilder is a copy, and
            // insertOffset translates these offsets into it.
            URLSpan[] urlSpans = spannable.getSpans(0, contentLen, URLSpan.class);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tempApplySpan);

            int insertOffset = 0; // 记录插入字符后的偏移量
            // With no overflow, subTextParamLines stays 0, so none of the three cut branches can
            // match and every link goes to the final else.
            if (urlSpans != null && urlSpans.length > 0) {
                for (int i = 0; i < urlSpans.length; i++) {
                    stringBuilder.removeSpan(urlSpans[i]);
                    String url = urlSpans[i].getURL();
                    int start = spannable.getSpanStart(urlSpans[i]);
                    int end = spannable.getSpanEnd(urlSpans[i]);
                    //从中间
                    if (subTextParamLines > start && subTextParamLines < end) {
                        SpannableString moreSpannableString = new SpannableString(moreTag);
                        moreSpannableString.setSpan(new ForegroundColorSpan(moreTagColor), moreSpannableString.length() - moreTagLength, moreSpannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int minCutParam = subTextParamLines - moreTagWidth;
                        int findParam;
                        if (subTextParamLines - start <= moreTagWidth) {
                            findParam = minCutParam <= 0 ? subTextParamLines : minCutParam;
                        } else {
                            findParam = start;
                        }
                        stringBuilder.replace(findParam + insertOffset,
                                contentLen,
                                moreSpannableString);
                        return stringBuilder;
                    } else if (end < subTextParamLines &&
                            subTextParamLines - end < moreTagWidth) {
                        SpannableString moreSpannableString = new SpannableString(moreTag);
                        moreSpannableString.setSpan(new ForegroundColorSpan(moreTagColor), moreSpannableString.length() - moreTagLength, moreSpannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.replace(start + insertOffset,
                                contentLen,
                                moreSpannableString);
                        return stringBuilder;
                    } else if (subTextParamLines > 0 && start > subTextParamLines) {
                        SpannableString moreSpannableString = new SpannableString(moreTag);
                        moreSpannableString.setSpan(new ForegroundColorSpan(moreTagColor), moreSpannableString.length() - moreTagLength, moreSpannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int minCutParam = subTextParamLines - moreTagWidth;
                        stringBuilder.replace((minCutParam > 0 ? minCutParam : subTextParamLines) + insertOffset,
                                contentLen,
                                moreSpannableString);
                        return stringBuilder;
                    } else {
                        MyURLSpan span = new MyURLSpan(null, url);

                        // 对于网页链接，在前面添加链接图标
                        if (!url.contains("/member-") && !url.contains("/list-")) {
                            // 获取 Drawable
                            Drawable linkIcon = context.getResources().getDrawable(R.drawable.ic_community_html_link);
                            int iconSize = DisplayUtil.dp2px(context, 18.0F);
                            linkIcon.setBounds(0, 0, iconSize, iconSize);

                            // 创建 CenteredImageSpan
                            CenteredImageSpan linkIconSpan = new CenteredImageSpan(linkIcon, DynamicDrawableSpan.ALIGN_BASELINE);
                            // 在 URL 文本前插入图标
                            stringBuilder.insert(start + insertOffset, " ");
                            // contentLen and insertOffset both grow so that the final replace and
                            // later links account for the added space. For example, after one
                            // icon, a link at 30 to 40 maps to 31 to 41.
                            contentLen++;
                            stringBuilder.setSpan(linkIconSpan, start + insertOffset, start + insertOffset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.setSpan(span, start + insertOffset + 1, end + insertOffset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            insertOffset++; // 更新偏移量
                        } else {
                            // 对于其他链接，正常添加链接（不显示图标）
                            stringBuilder.setSpan(span, start + insertOffset, end + insertOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }

            if (isOverLines) {
                SpannableString moreSpannableString = new SpannableString(moreTag);
                moreSpannableString.setSpan(new ForegroundColorSpan(moreTagColor), moreSpannableString.length() - moreTagLength, moreSpannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Example with the cut line starting at 40, moreTagWidth 6 and one icon inserted:
                // 34 becomes 35, and the emojiPattern search covers [0, 41).
                int minCutParam = subTextParamLines - moreTagWidth;
                if (minCutParam <= 0) {
                    minCutParam = subTextParamLines;
                }
                minCutParam += insertOffset;
                // If a match covers the cut position, cutting there would split it, so the cut
                // moves back to the match's start.
                int emojiStartIndex = findEmojiStart(stringBuilder, minCutParam, subTextParamLines + insertOffset);
                if (emojiStartIndex != -1) {
                    minCutParam = emojiStartIndex;
                }
                // Everything from the cut to the end is replaced by moreTag, so the result always
                // ends with the tag when the text overflows.
                stringBuilder.replace(minCutParam,
                        contentLen,
                        moreSpannableString);
            }
            return stringBuilder;
        }
    }

    /**
     * 在 [0, packUpLasIndex) 的文本中按 emojiPattern 查找包含 subStartIndex 的表情，
     * 找到时返回该表情的起始索引，否则返回 -1
     */
    private static int findEmojiStart(SpannableStringBuilder spannableStringBuilder, int subStartIndex, int packUpLasIndex) {
        Pattern p = Pattern.compile(emojiPattern);
        Matcher m = p.matcher(spannableStringBuilder.subSequence(0, packUpLasIndex));
        int index = -1;
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (start <= subStartIndex && subStartIndex <= (end -= 1)) {
                index = start;
                break;
            }
        }
        return index;
    }

    /**
     * Applies the same link rewriting as buildCollapsedText but never cuts. When the content has
     * no links, the parsed text is returned unchanged, without a SpannableStringBuilder copy. The
     * icon resource is resolved through the application context, so no Context argument is needed.
     */
    public static CharSequence fromHtmlWithLinkIcons(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        Context context = ApplicationKt.application.getApplicationContext();
        CharSequence tempApplySpan = Html.fromHtml(HtmlUrlUtil.formatHtmlUrls(content));
        Spannable spannable = (Spannable) tempApplySpan;
        URLSpan[] urlSpans = spannable.getSpans(0, tempApplySpan.length(), URLSpan.class);
        if (urlSpans == null || urlSpans.length < 1) {
            return tempApplySpan;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tempApplySpan);

        // 处理带链接的span
        int insertOffset = 0; // 记录插入字符后的偏移量
        for (int i = 0; i < urlSpans.length; i++) {
            stringBuilder.removeSpan(urlSpans[i]);
            String url = urlSpans[i].getURL();
            MyURLSpan span = new MyURLSpan(null, url);
            int start = spannable.getSpanStart(urlSpans[i]);
            int end = spannable.getSpanEnd(urlSpans[i]);

            // 对于网页链接，在前面添加链接图标
            if (!url.contains("/member-")
                    && !url.contains("/list-")
            ) {
                // 获取 Drawable
                Drawable linkIcon = context.getResources().getDrawable(R.drawable.ic_community_html_link);
                int iconSize = DisplayUtil.dp2px(context, 18.0F);
                linkIcon.setBounds(0, 0, iconSize, iconSize);

                // 创建 CenteredImageSpan
                CenteredImageSpan linkIconSpan = new CenteredImageSpan(linkIcon, DynamicDrawableSpan.ALIGN_BASELINE);
                // 在 URL 文本前插入图标
                stringBuilder.insert(start + insertOffset, " ");
                stringBuilder.setSpan(linkIconSpan, start + insertOffset, start + insertOffset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(span, start + insertOffset + 1, end + insertOffset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                insertOffset++; // 更新偏移量
            } else {
                // 对于其他链接，正常添加链接（不显示图标）
                stringBuilder.setSpan(span, start + insertOffset, end + insertOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return stringBuilder;
    }
}
