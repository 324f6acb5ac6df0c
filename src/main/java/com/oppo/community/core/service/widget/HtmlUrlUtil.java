package com.oppo.community.core.service.widget;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Post and message HTML can hold bare http(s) links; these are wrapped in anchors so that
 * Html.fromHtml gives them URLSpans like the links already written as anchors.
 */
public final class HtmlUrlUtil {

    /**
     * A bare link: one not preceded by a quote or '=' and not inside an anchor (matched whole as
     * group 1), so links inside an attribute or already used as an anchor's text are left alone.
     * It ends at white space, a quote or a tag.
     */
    private static final Pattern BARE_URL =
            Pattern.compile("((?i:<a\\b[^>]*>[\\s\\S]*?</a\\s*>))|(?<![\"'=])(https?://[^\\s\"'<>]+)");

    private HtmlUrlUtil() {
    }

    /**
     * Returns the HTML with every bare link wrapped as {@code <a href="link">link</a>}; null gives
     * an empty string.
     */
    public static String formatHtmlUrls(String html) {
        if (html == null) {
            return "";
        }
        Matcher m = BARE_URL.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String url = m.group(2);
            String rep = url == null ? m.group() : "<a href=\"" + url + "\">" + url + "</a>";
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
