/*
 * Rewrites links in a SpannableStringBuilder in place: each URLSpan is swapped for a ClickableSpan
 * that hands the link URL to a callback, reports the click to analytics and draws the link in a
 * highlight color without underline. When COUIDarkModeUtil.b returns true for the app context,
 * every ForegroundColorSpan's color is also inverted.
 */
package com.heytap.store.product.productdetail.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SpannableStringBuilderUtil {


    /**
     *  对于html中的link进行监听设置
     */
    public static void setLinkClickListener(Spanned text, onClick onClickListener) {
        // Shortcut that uses a fixed highlight color for the links.
        applyLinkStyle(text, onClickListener, Color.parseColor("#F46976"));
    }


    /**
     * parse the links in HTML, set the listener and adjust its color
     */
    public static void applyLinkStyle(Spanned text , final onClick onClickListener ,int defaultHighLightColor) {
        // Only a SpannableStringBuilder can be changed in place; any other Spanned is left
        // untouched with no error.
        if (text instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) text;
            URLSpan[] urlSpans = ssb.getSpans(0, ssb.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                int start = ssb.getSpanStart(urlSpan);
                int end = ssb.getSpanEnd(urlSpan);
                final String url = urlSpan.getURL();
                // The replacement span covers the same range but uses SPAN_MARK_MARK instead of
                // the original span's flags.
                ssb.removeSpan(urlSpan);
                ClickableSpan linkClickableSpan = new ClickableSpan() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View widget) {
                        // A null callback is allowed, and the click is still tracked.
                        if (onClickListener != null) {
                            onClickListener.onLinkClick(widget, url);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        int highlightColor = defaultHighLightColor;
                        ds.setColor(highlightColor);
                        // Link color comes from here rather than from a ForegroundColorSpan, so
                        // the inversion below does not change it.
                        ds.setUnderlineText(false);
                    }
                };
                ssb.setSpan(linkClickableSpan, start, end, Spanned.SPAN_MARK_MARK);
            }
            // 若为深色模式则需额外处理
            if (COUIDarkModeUtil.b(ContextGetterUtils.INSTANCE.getContext())) {
                ForegroundColorSpan[] colorSpans = ssb.getSpans(0, ssb.length(), ForegroundColorSpan.class);
                for (ForegroundColorSpan colorSpan : colorSpans) {
                    int start = ssb.getSpanStart(colorSpan);
                    int end = ssb.getSpanEnd(colorSpan);
                    int foregoundColor = colorSpan.getForegroundColor();
                    // 反色
                    int inverseRed = 255 - Color.red(foregoundColor);
                    int inverseGrean = 255 - Color.green(foregoundColor);
                    int inverseBlue = 255 - Color.blue(foregoundColor);
                    int inverseColor = Color.argb(Color.alpha(foregoundColor), inverseRed, inverseGrean, inverseBlue);
                    ssb.removeSpan(colorSpan);
                    ssb.setSpan(new ForegroundColorSpan(inverseColor), start, end, Spanned.SPAN_MARK_MARK);
                }
            }
        }
    }

    /**
     * Callback receiving the clicked widget and the URL the link pointed to.
     */
    public interface onClick {
        void onLinkClick(View view, String url);
    }

}
