/*
 * A clickable span that draws its link without an underline, in a color taken from app resources.
 * On a tap it clears the text selection and passes its URL to a link listener. If no listener was
 * given, onClick creates a DefaultUrlSapnClickListener on the first handled tap and keeps it.
 * Every tap, handled or not, ends in AutoTrackHelper.trackViewOnClick.
 */
package com.oppo.community.feature.post.widget;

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

import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.R;

/**
 * 自定义的 URLSapn 替换TextView显示TextView中的超链接
 */
@Keep
public class MyURLSpan extends ClickableSpan {

    private static final String TAG = "MyURLSpan";
    private String mUrl;
    /**
     * Null until a listener is passed in or onClick installs the default one.
     */
    private OnLinkClickListener mOnLinkClickListener;

    private boolean mClickable = true;
    private int linkColor;

    public MyURLSpan(Context context, String url) {
        this(url, null);
    }

    public MyURLSpan(String url, OnLinkClickListener onLinkClickListener) {
        mUrl = url;
        mOnLinkClickListener = onLinkClickListener;
        // The color is read through the application context, so construction needs
        // ApplicationKt.application to be set but needs no caller Context.
        linkColor = ContextCompat.getColor(ApplicationKt.application.getApplicationContext(), R.color.community_post_community_link_color);
    }

    public int getLinkColor() {
        return linkColor;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        // A disabled span still reports the tap to tracking before it returns.
        if (!mClickable) {
            AutoTrackHelper.trackViewOnClick(widget);
            return;
        }

        TextView textView = ((TextView) widget);
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Selection.removeSelection((Spannable) text);
        }
        // The link is handled only for a non-empty URL inside an Activity context; a view shown
        // from a non-Activity context is only tracked.
        if (!TextUtils.isEmpty(mUrl) && (widget.getContext() instanceof Activity)) {
            if (mOnLinkClickListener == null) {
                mOnLinkClickListener = new DefaultUrlSapnClickListener();
            }
            mOnLinkClickListener.handleLink(widget.getContext(), mUrl);
        }
        AutoTrackHelper.trackViewOnClick(widget);
    }

    public void setClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setLinkColor(int color) {
        // Zero is ignored, so setLinkColor(0) keeps the previous color.
        if (color != 0) {
            linkColor = color;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        linkColor = getLinkColor();
        ds.setColor(linkColor);
    }
}
