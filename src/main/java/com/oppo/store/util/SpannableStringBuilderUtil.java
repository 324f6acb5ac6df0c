package com.oppo.store.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Turns the links of an agreement text (URLSpans from Html.fromHtml) into spans that hand the url
 * to a callback in the given color, so a tap does not open the link by itself.
 */
public class SpannableStringBuilderUtil {
    public interface onClick {
        void onUrlClick(View view, String url);
    }

    /**
     * Only a SpannableStringBuilder is changed, in place; any other Spanned is left as it is. With
     * a null listener the links take the color but taps do nothing.
     */
    public static void setLinkClickListenerWithColor(final Spanned spanned, final onClick listener, final int color) {
        if (!(spanned instanceof SpannableStringBuilder)) {
            return;
        }
        SpannableStringBuilder ssb = (SpannableStringBuilder) spanned;
        URLSpan[] spans = ssb.getSpans(0, ssb.length(), URLSpan.class);
        for (final URLSpan span : spans) {
            // The position is read before removeSpan, which forgets it.
            final int start = ssb.getSpanStart(span);
            final int end = ssb.getSpanEnd(span);
            final String url = span.getURL();
            ssb.removeSpan(span);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onUrlClick(widget, url);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
