/*
 * Builds a tool-tip bubble with an icon, a title, scrollable content text and a text dismiss
 * button. Values from the Builder or from setters called before setupViews wait in fields, and
 * setupViews finds the views and applies them; after that each setter writes to its view directly.
 * getStyleAttrs fills styleAttrs with one fixed style and must be called before setupViews reads
 * it. The style number passed to init is not used.
 */
package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.garberex.appcompat.textviewcompatutil.COUITextViewCompatUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.support.tips.R;

/**
 * The Icon style impl for IBubbleStyle.
 */
public class COUIIconBubbleStyleImpl implements COUIIBubbleStyle {

    /**
     * Icon sources. setupViews uses only one of them: a non-zero resource id first, then a
     * drawable, then a bitmap.
     */
    private int iconResId;
    private Drawable iconDrawable;
    private Bitmap iconBitmap;
    private CharSequence title;
    private CharSequence text;
    private CharSequence dismissText;
    private ColorStateList textColor;

    private Context context;

    private ImageView iconView;
    private TextView titleView;
    private ScrollView scrollView;
    private TextView contentView;
    private TextView dismissView;

    /**
     * Filled by getStyleAttrs and read by setupViews; the same array is reused on each call.
     */
    private int[] styleAttrs = new int[2];

    private IToolTipsAction toolTipsAction;

    @Override
    public int getLayoutResId() {
        return R.layout.coui_tool_tips_icon_style_layout;
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // A color set before setupViews is kept and applied there after the style's color, so it
        // overrides it.
        if (null != contentView) {
            contentView.setTextColor(colors);
        } else {
            this.textColor = colors;
        }
    }

    @Override
    public void hideDismissIcon() {
        // Delegates to BubbleStyleDefaults, as getDismissIcon does; in this style the dismiss
        // control is a text view, not an image.
        BubbleStyleDefaults.hideDismissIcon(this);
    }

    @Override
    public void setContentMaxWidth(ViewGroup containerView, int maxWidth) {
        // Each of the three views gets the bubble width minus the container padding and its own
        // start and end margins: width 300, padding 16 and 16, margins 0 and 0 give 268. The casts
        // need the content and title to sit in a RelativeLayout and the dismiss text in a
        // LinearLayout. All three views exist only after setupViews.
        RelativeLayout.LayoutParams contentTvLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        contentView.setMaxWidth(maxWidth - containerView.getPaddingLeft() - containerView.getPaddingRight()
                - contentTvLayoutParams.getMarginStart() - contentTvLayoutParams.getMarginEnd());
        RelativeLayout.LayoutParams titleTvLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleView.setMaxWidth(maxWidth - containerView.getPaddingLeft() - containerView.getPaddingRight()
                - titleTvLayoutParams.getMarginStart() - titleTvLayoutParams.getMarginEnd());
        LinearLayout.LayoutParams dismissLayoutParams = (LinearLayout.LayoutParams) dismissView.getLayoutParams();
        dismissView.setMaxWidth(maxWidth - containerView.getPaddingLeft() - containerView.getPaddingRight()
                - dismissLayoutParams.getMarginStart() - dismissLayoutParams.getMarginEnd());
    }

    @Override
    public int computeMaxWidth(int maxWidth, ViewGroup containerView) {
        // Caps the width at the container's measured width: 250 measured and 300 max give 250.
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
        // The style argument is not stored; this bubble always takes its look from getStyleAttrs.
        this.toolTipsAction = toolTipsAction;
        this.context = context;
    }

    @Override
    public ImageView getDismissIcon() {
        return BubbleStyleDefaults.getDismissIcon(this);
    }

    @Override
    public void setupViews(final ViewGroup containerView) {
        // Uses styleAttrs, so getStyleAttrs must run first; only the content text color is read
        // from the style.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.COUIToolTips, styleAttrs[0], styleAttrs[1]);
        ColorStateList contentColors = ta.getColorStateList(R.styleable.COUIToolTips_couiToolTipsContentTextColor);
        ta.recycle();
        iconView = containerView.findViewById(R.id.iv_icon);
        titleView = containerView.findViewById(R.id.tv_title);
        scrollView = containerView.findViewById(R.id.scrollView);
        contentView = containerView.findViewById(R.id.contentTv);
        dismissView = containerView.findViewById(R.id.tv_dismiss);

        // The checks run in order, so when several icon sources are stored, the resource id wins
        // over the drawable and the drawable over the bitmap. With none stored, the layout's own
        // icon stays.
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        } else if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        } else if (iconBitmap != null) {
            iconView.setImageBitmap(iconBitmap);
        }

        // Null or empty title, text and dismiss text are skipped, keeping the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        if (null != contentColors) {
            contentView.setTextColor(contentColors);
        }
        // Applied after the style color, so a color set in code takes precedence.
        if (null != textColor) {
            contentView.setTextColor(textColor);
        }
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }
        if (!TextUtils.isEmpty(dismissText)) {
            dismissView.setText(dismissText);
        }
        // A click calls the action given to init to dismiss the tooltip and is also reported to
        // the auto-track helper.
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toolTipsAction.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        COUITextViewCompatUtil.applyCompatStyle(dismissView);
    }

    @Override
    public void setContentTextColor(ColorStateList color) {
        // A null color is ignored here, whereas setTextColor would store it.
        if (null != contentView && null != color) {
            contentView.setTextColor(color);
        } else if (null != color) {
            this.textColor = color;
        }

    }

    @Override
    public int[] getStyleAttrs() {
        // One fixed attribute and style; no separate dark variant is chosen here.
        styleAttrs[0] = R.attr.couiToolTipsIconStyle;
        styleAttrs[1] = R.style.COUIToolTips_Icon;

        return styleAttrs;
    }

    public void setIconResId(int iconResId) {
        // Before setupViews the id is stored, and a stored non-zero id later wins over any stored
        // drawable or bitmap.
        if (iconView != null) {
            iconView.setImageResource(iconResId);
        } else {
            this.iconResId = iconResId;
        }
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        // After setupViews the bitmap replaces the shown icon at once. Before it, the stored
        // bitmap is used only if no resource id or drawable was stored.
        if (iconView != null) {
            iconView.setImageBitmap(iconBitmap);
        } else {
            this.iconBitmap = iconBitmap;
        }
    }

    public void setIconDrawable(Drawable iconDrawable) {
        // Before setupViews the stored drawable is used only if no non-zero resource id was
        // stored.
        if (iconView != null) {
            iconView.setImageDrawable(iconDrawable);
        } else {
            this.iconDrawable = iconDrawable;
        }
    }

    public void setTextColorRes(@ColorInt int color) {
        // Wraps one color into a state list that shows it in every state.
        setTextColor(ColorStateList.valueOf(color));
    }

    public void setDismissText(CharSequence text) {
        // Stored for setupViews when the view doesn't exist yet. There, null or empty text leaves
        // the layout's own label.
        if (dismissView != null) {
            dismissView.setText(text);
        } else {
            this.dismissText = text;
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        } else {
            this.title = title;
        }
    }

    @Override
    public void setContentView(View view) {
        // Before setupViews this does nothing and stores nothing for later; after it, the scroll
        // view's children are replaced by the given view.
        if (null != scrollView) {
            scrollView.removeAllViews();
            scrollView.addView(view);
        }
    }

    /**
     * The builder for {@link COUIIconBubbleStyleImpl}
     */
    public static class Builder {

        private int iconResId;
        private Drawable iconDrawable;
        private Bitmap iconBitmap;
        private CharSequence title;
        private CharSequence text;
        private CharSequence dismissText;

        public COUIIconBubbleStyleImpl build() {
            return new COUIIconBubbleStyleImpl(this);
        }

        /**
         * 设置图标
         *
         * @param iconResId 图标resourceId
         * @return builder
         */
        public Builder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        /**
         * 设置图标位图
         *
         * @param iconBitmap 图标位图
         * @return builder
         */
        public Builder setIconBitmap(Bitmap iconBitmap) {
            this.iconBitmap = iconBitmap;
            return this;
        }

        /**
         * 设置图标drawable
         *
         * @param iconDrawable 图标drawable
         * @return builder
         */
        public Builder setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
            return this;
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

        /**
         * 设置关闭按钮文本
         *
         * @param dismissText 文本
         * @return builder
         */
        public Builder setDismissText(CharSequence dismissText) {
            this.dismissText = dismissText;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题文本
         * @return builder
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

    }

    /**
     * Private, so instances only come from Builder; the context and the dismiss action arrive
     * later through init.
     */
    private COUIIconBubbleStyleImpl(Builder builder) {
        iconResId = builder.iconResId;
        iconDrawable = builder.iconDrawable;
        iconBitmap = builder.iconBitmap;
        title = builder.title;
        text = builder.text;
        dismissText = builder.dismissText;
    }

}
