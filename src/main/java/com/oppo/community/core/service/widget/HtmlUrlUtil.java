package com.oppo.community.core.service.widget;

import java.util.regex.Pattern;

/**
 * Post and message HTML can hold bare http(s) links; these are wrapped in anchors so that
 * Html.fromHtml gives them URLSpans like the links already written as anchors.
 */
public final class HtmlUrlUtil {

    /**
     * A bare link: one not preceded by a quote, '=' or '>', so links inside an attribute or already
     * used as an anchor's text are left alone. It ends at white space, a quote or a tag.
     */
    private static final Pattern BARE_URL =
            Pattern.compile("(?<![\"'=>])(https?://[^\\s\"'<>]+)");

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
        return BARE_URL.matcher(html).replaceAll("<a href=\"$1\">$1</a>");
    }
}
