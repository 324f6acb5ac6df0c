/*
 * Checks that generateLinkCharSequence turns post HTML into text with clickable spans. Each anchor
 * keeps its own text under its own span. The plain text around the anchors gets spans that run the
 * given action. In 看Bob#话题的帖子, 看 is at 0, Bob spans 1 to 4, #话题 spans 4 to 7 and 的帖子 starts at 7.
 */
package com.oppo.community.core.service;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.view.View;
import android.text.style.ClickableSpan;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkContentTest {

    @Test
    public void postTextAroundLinksRunsTheActionAndLinksKeepTheirText() {
        int[] taps = new int[1];
        // The action returns null because it is a Kotlin function that returns Unit.
        Spanned text = (Spanned) ExtensionsKt.generateLinkCharSequence(RuntimeEnvironment.getApplication(),
                1, 2, "看<a href=\"/member/12\">Bob</a><a href=\"/list/7\">#话题</a>的帖子", () -> { taps[0]++; return null; });
        assertEquals("看Bob#话题的帖子", text.toString());
        ClickableSpan[] head = text.getSpans(0, 1, ClickableSpan.class);
        ClickableSpan[] tail = text.getSpans(text.length() - 1, text.length(), ClickableSpan.class);
        ClickableSpan[] bob = text.getSpans(2, 3, ClickableSpan.class);
        // Exactly one span covers Bob, so the link's span is not overlaid by a plain-text span.
        assertEquals(1, bob.length);
        assertEquals(1, text.getSpanStart(bob[0]));
        assertEquals(4, text.getSpanEnd(bob[0]));
        // The trailing plain text has its own span starting right after the #话题 link.
        assertEquals(7, text.getSpanStart(tail[0]));
        View view = new View(RuntimeEnvironment.getApplication());
        // Tapping the leading text and the trailing text runs the action once each, two runs in
        // all.
        head[0].onClick(view);
        tail[0].onClick(view);
        assertEquals(2, taps[0]);
    }
}
