/*
 * A clickable text span that colors its link without an underline and, when tapped, clears any
 * selection in the host TextView and passes its URL to a link listener. The listener is used only
 * when the span is clickable, the URL is non-empty and the view's context is an Activity. A
 * missing listener is replaced by a DefaultUrlSapnClickListener, which is then kept for later
 * clicks. Every path through onClick reports the click to SensorsDataAutoTrackHelper.
 */
package com.oppo.community.core.service.widget;

import android.app.Activity;
import android.content.Context;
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

    private static final String TAG = "MyURLSpan";
    private String mUrl;

    private boolean mClickable = true;
    private OnLinkClickListener mOnLinkClickListener;

    private int linkColor;

    public MyURLSpan(Context context, String url) {
        this(url, null);
    }

    public int getLinkColor() {
        return linkColor;
    }

    public MyURLSpan(String url, OnLinkClickListener onLinkClickListener) {
        this.mUrl = url;
        this.mOnLinkClickListener = onLinkClickListener;
        // The color starts from the information color resource, and setLinkColor can override it
        // later.
        this.linkColor = ContextCompat.getColor(ApplicationKt.application.getApplicationContext(), R.color.oui_color_information_normal);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (!mClickable) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The clicked view must be a TextView, or this cast throws.
        TextView mTextView = (TextView) view;
        CharSequence text = mTextView.getText();
        if (text instanceof Spannable) {
            //清除选中状态
            Selection.removeSelection((Spannable) text);
        }
        if (!TextUtils.isEmpty(mUrl)) {
            Context context = view.getContext();
            // A non-Activity context ends the click here without opening the link.
            if (!(context instanceof Activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (mOnLinkClickListener == null) {
                mOnLinkClickListener = new DefaultUrlSapnClickListener();

            }
            mOnLinkClickListener.onLinkClick(view.getContext(), mUrl);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false); //不要设置下划线
        linkColor = getLinkColor();
        ds.setColor(linkColor);
    }

    public void setLinkColor(int linkColor) {
        // Zero is ignored, so a color of 0 keeps the previous value.
        if (linkColor != 0) {
            this.linkColor = linkColor;
        }
    }
}
