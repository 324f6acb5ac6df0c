/*
 * A clickable text span that passes taps on link text to an OnLinkClickListener, creating a
 * DefaultUrlSapnClickListener on first use when none was given. It draws the link without
 * underline in its own color. The two-argument constructor sets the starting color from a theme
 * resource, and the other constructor delegates to it. Every click, whether handled or not, ends
 * with a SensorsData click-tracking call.
 */
package com.oppo.community.feature.msgnotify.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.heytap.store.base.core.R;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Keep
public class MyURLSpan extends ClickableSpan {
    /**
     * When null or empty, a click only clears the selection and tracks.
     */
    private String mUrl;
    private OnLinkClickListener mOnLinkClickListener;
    /**
     * When false, a click only records tracking and returns.
     */
    private boolean mClickable = true;
    private int linkColor;

    private static final String TAG = "MyURLSpan";

    /**
     * The context argument is not used. The listener starts null, so the default listener is built
     * at the first click.
     */
    public MyURLSpan(Context context, String url) {
        this(url, null);
    }

    public int getLinkColor() {
        return linkColor;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        if(!mClickable){
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            return;
        }
        // Assumes the widget is a TextView; any other view makes the cast throw.
        CharSequence text = ((TextView) widget).getText();
        if (text instanceof Spannable) {
            // 清除点击后的颜色
            Selection.removeSelection((Spannable) text);
        }
        if (!TextUtils.isEmpty(mUrl)) {
            // 只有传入的Context是activity才处理
            Context context = widget.getContext();
            // Non-Activity contexts are ignored, matching the Activity checks inside
            // DefaultUrlSapnClickListener.
            if (context instanceof Activity) {
                if (mOnLinkClickListener == null) {
                    // Created once and kept for later clicks on this span.
                    mOnLinkClickListener = new DefaultUrlSapnClickListener();
                }
                mOnLinkClickListener.onLinkClick(context, mUrl);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    public void setClickable(boolean clickable){
        mClickable = clickable;
    }

    public void setLinkColor(int color) {
        // Color.TRANSPARENT (0) is ignored, so the previous color stays.
        if(color != Color.TRANSPARENT)
            this.linkColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        // Applies the current link color with no underline, overriding the TextView's default link
        // style.
        ds.setColor(linkColor = getLinkColor());
    }

    public MyURLSpan(String url, OnLinkClickListener linkClickListener) {
        super();
        mUrl = url;
        mOnLinkClickListener = linkClickListener;
        // Resolved through ApplicationKt.application, which must be set before any span is built.
        linkColor = ContextCompat.getColor(ApplicationKt.application.getApplicationContext(), R.color.oui_color_information_normal);
    }
}
