/*
 * Contract between the tool tips and a bubble look. An implementation supplies its layout and
 * style attributes and receives an action and a context through init. It finds its views in
 * setupViews and then takes text, colors, widths and custom content.
 */
package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定义不同气泡样式接口类
 */
public interface COUIIBubbleStyle {

    void setTextColor(ColorStateList contentColors);

    void hideDismissIcon();

    void setContentMaxWidth(ViewGroup containerView, int maxWidth);

    int computeMaxWidth(int maxWidth, ViewGroup containerView);

    void setText(CharSequence text);

    void onDestroy();

    int getLayoutResId();

    TextView getContentView();

    int getMaxWidth();

    void init(final IToolTipsAction toolTipsAction, Context context, int style);

    ImageView getDismissIcon();

    void setupViews(final ViewGroup containerView);

    void setContentTextColor(ColorStateList textColor);

    int[] getStyleAttrs();

    void setContentView(View view);

}
