/*
 * Builds the default tool-tip bubble: text content inside a scroll view plus a dismiss icon, from
 * the layout given by getLayoutResId. Text and colors set before setupViews are kept in fields and
 * applied once setupViews finds the views; after that the setters write to the views directly.
 * getStyleAttrs must run before setupViews, since setupViews resolves its style from styleAttrs.
 * Style 0 chooses the default look with a visible dismiss icon, and any other value chooses the
 * detail floating look.
 */
package com.garberex.appcompat.tooltips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.coordinatorlayout.widget.ViewGroupUtils;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.textutil.COUIChangeTextUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.support.tips.R;

public class COUIDefaultBubbleStyleImpl implements COUIIBubbleStyle {

    private Context context;
    private CharSequence text;
    private ColorStateList textColor;
    private int style;
    private TextView contentView;
    private ScrollView scrollView;
    private ImageView dismissView;
    private IToolTipsAction toolTipsAction;
    /**
     * Filled by getStyleAttrs with a style attribute and a style resource, then read by
     * setupViews; the same array is reused and returned on each call.
     */
    private int[] styleAttrs = new int[2];

    @Override
    public int getLayoutResId() {
        return R.layout.coui_tool_tips_layout;
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // Before setupViews the view is null, so the color waits in a field and is applied there
        // after the style's color, which it then overrides.
        if (null != contentView) {
            contentView.setTextColor(colors);
        } else {
            this.textColor = colors;
        }
    }

    @Override
    public void hideDismissIcon() {
        if (dismissView != null) {
            dismissView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentMaxWidth(ViewGroup containerView, int maxWidth) {
        // Subtracts the container padding and the scroll view margins: maxWidth 300, padding 12
        // and 12, margins 8 and 8 give a text width of 260. scrollView and contentView are null
        // until setupViews runs.
        FrameLayout.LayoutParams scrollViewLayoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        contentView.setMaxWidth(maxWidth - containerView.getPaddingLeft() - containerView.getPaddingRight()
                - scrollViewLayoutParams.leftMargin - scrollViewLayoutParams.rightMargin);
    }

    @Override
    public int computeMaxWidth(int maxWidth, ViewGroup containerView) {
        // Caps the width at the container's measured width: measured 250 and max 300 give 250. A
        // container not yet measured reports 0.
        maxWidth = Math.min(containerView.getMeasuredWidth(), maxWidth);
        return maxWidth;
    }

    @Override
    public void setText(CharSequence text) {
        if (contentView != null) {
            contentView.setText(text);
        } else {
            this.text = text;
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public TextView getContentView() {
        return contentView;
    }

    @Override
    public int getMaxWidth() {
        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.tool_tips_max_width);
        return maxWidth;
    }

    @Override
    public void init(final IToolTipsAction toolTipsAction, Context context, int style) {
        this.toolTipsAction = toolTipsAction;
        this.context = context;
        this.style = style;
    }

    @Override
    public ImageView getDismissIcon() {
        return dismissView;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupViews(final ViewGroup containerView) {
        // Reads styleAttrs, so getStyleAttrs must have filled it first.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.COUIToolTips, styleAttrs[0], styleAttrs[1]);
        int gravity = ta.getInt(R.styleable.COUIToolTips_couiToolTipsContainerLayoutGravity, Gravity.NO_GRAVITY);
        int marginStart = ta.getDimensionPixelSize(R.styleable.COUIToolTips_couiToolTipsContainerLayoutMarginStart, 0);
        int marginTop = ta.getDimensionPixelSize(R.styleable.COUIToolTips_couiToolTipsContainerLayoutMarginTop, 0);
        int marginEnd = ta.getDimensionPixelSize(R.styleable.COUIToolTips_couiToolTipsContainerLayoutMarginEnd, 0);
        int marginBottom = ta.getDimensionPixelSize(R.styleable.COUIToolTips_couiToolTipsContainerLayoutMarginBottom, 0);
        ColorStateList contentColors = ta.getColorStateList(R.styleable.COUIToolTips_couiToolTipsContentTextColor);
        ta.recycle();
        contentView = (TextView) containerView.findViewById(R.id.contentTv);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        scrollView = containerView.findViewById(R.id.scrollView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        params.gravity = gravity;
        params.setMargins(marginStart, marginTop, marginEnd, marginBottom);
        // setMargins only sets left and right; the relative start and end margins are set as well
        // so that they follow the layout direction.
        params.setMarginStart(marginStart);
        params.setMarginEnd(marginEnd);
        scrollView.setLayoutParams(params);
        float fontScale = context.getResources().getConfiguration().fontScale;
        // style 0 is the default tool tips style, anything else the detail floating style
        int contentTextSize = (int) COUIChangeTextUtil.getSuitableFontSize(context.getResources().getDimensionPixelSize(
                style == 0 ? R.dimen.tool_tips_content_text_size : R.dimen.detail_floating_content_text_size),
                fontScale, 4);
        // The computed size is passed in px units, so no further sp scaling is applied to it.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        if (null != contentColors) {
            contentView.setTextColor(contentColors);
        }
        if (null != textColor) {
            contentView.setTextColor(textColor);
        }
        // Null or empty text is skipped, which keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }
        dismissView = (ImageView) containerView.findViewById(R.id.dismissIv);
        // Only style 0 shows the icon and wires it to the dismiss action from init; the click is
        // also reported to the auto-track helper.
        if (style == 0) {
            dismissView.setVisibility(View.VISIBLE);
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    toolTipsAction.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            dismissView.setVisibility(View.GONE);
        }
        final int insets = context.getResources().getDimensionPixelOffset(R.dimen.couiToolTipsCancelButtonInsects);
        // Posted so the rectangle is measured after layout, when the icon has its final place in
        // the container. Negative insets grow the rectangle on every side, so a 24 px icon with
        // insets of 8 gets a 40 px touch area, and touches there are forwarded to the icon.
        dismissView.post(new Runnable() {
            @Override
            public void run() {
                final Rect r = new Rect();
                ViewGroupUtils.getDescendantRect(containerView, dismissView, r);
                r.inset(-insets, -insets);
                containerView.setTouchDelegate(new TouchDelegate(r, dismissView));
            }
        });
    }

    @Override
    public void setContentTextColor(ColorStateList color) {
        // Unlike setTextColor, a null color is ignored here and never replaces the stored color.
        if (null != contentView && null != color) {
            contentView.setTextColor(color);
        } else if (null != color) {
            this.textColor = color;
        }

    }

    @Override
    public int[] getStyleAttrs() {
        // Dark mode picks the dark variant of the style resource; the attribute is the same for
        // light and dark.
        if (style == 0) {
            styleAttrs[0] = R.attr.couiToolTipsStyle;
            styleAttrs[1] = COUIContextUtil.isDarkMode(context) ? R.style.COUIToolTips_Dark : R.style.COUIToolTips;
        } else {
            styleAttrs[0] = R.attr.couiToolTipsDetailFloatingStyle;
            styleAttrs[1] = COUIContextUtil.isDarkMode(context) ? R.style.COUIToolTips_DetailFloating_Dark : R.style.COUIToolTips_DetailFloating;
        }
        return styleAttrs;
    }

    public void setTextColorRes(@ColorInt int color) {
        setTextColor(ColorStateList.valueOf(color));
    }

    @Override
    public void setContentView(View view) {
        // Before setupViews this does nothing and stores nothing for later; after it, the scroll
        // view's current children are replaced by the given view.
        if (null != scrollView) {
            scrollView.removeAllViews();
            scrollView.addView(view);
        }
    }


    /**
     * The builder for {@link COUIDefaultBubbleStyleImpl}
     */
    public static class Builder {

        private CharSequence text;

        public COUIDefaultBubbleStyleImpl build() {
            return new COUIDefaultBubbleStyleImpl(this);
        }

        /**
         * 设置ToolTips提示语
         *
         * @param text 提示语
         * @return builder
         */
        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

    }

    /**
     * Private, so instances only come from Builder, which carries just the text; context, action
     * and style arrive later through init.
     */
    private COUIDefaultBubbleStyleImpl(Builder builder) {
        text = builder.text;
    }
}
