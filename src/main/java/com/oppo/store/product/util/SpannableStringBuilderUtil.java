/*
 * Replaces every URLSpan in a SpannableStringBuilder with a ClickableSpan over the same range, so
 * a tap hands the link's URL to the caller's onClick listener, and the link is drawn in a fixed
 * pink-red color with no underline.
 */
package com.oppo.store.product.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public class SpannableStringBuilderUtil {
    public interface onClick{
        void onUrlClick(View view,String url);
    }

    public static void applyClickableUrls(final Spanned spanned, final onClick listener) {
        // Only a SpannableStringBuilder is changed in place; any other Spanned passes through
        // untouched.
        if (spanned instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) spanned;
            int length = ssb.length();
            URLSpan[] spans = ssb.getSpans(0, length, URLSpan.class);

            for (final Object span : spans) {
                // Start, end and URL are read before removeSpan, because once the span is removed
                // its start and end are reported as -1.
                final int start = ssb.getSpanStart(span);
                final int end = ssb.getSpanEnd(span);
                final String url = ((URLSpan) span).getURL();

                // 删除原URLSpan
                ssb.removeSpan(span);

                // 添加一个可点击的ClickableSpan
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // With a null listener the span still looks like a link, but tapping it
                        // does nothing.
                        if (listener != null) {
                            listener.onUrlClick(widget,url);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The super call applies the default link styling first; the color and
                        // underline set after it override that styling.
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#F46976"));
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
