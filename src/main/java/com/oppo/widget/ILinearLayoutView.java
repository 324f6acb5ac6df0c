/*
 * A LinearLayout that inflates share_item_view into itself and offers setters for the icon
 * background, the label text, its color, its top margin and the click listener. Both constructors
 * call initView, so the icon and label are found before any setter can run.
 */
package com.oppo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ILinearLayoutView extends LinearLayout {
    private ImageView iconView;
    private TextView labelView;

    public ILinearLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public ILinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With this view as root, the inflated layout is attached here and the returned view is
        // this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.share_item_view, this);
        iconView = (ImageView) view.findViewById(R.id.dialog_btn);
        labelView = (TextView) view.findViewById(R.id.dialog_txt);
    }

    /**
     * Sets the icon's background from a resource id, not its image source.
     */
    public void setImageBtnBg(int resId) {
        iconView.setBackgroundResource(resId);
    }

    public void setOnClick(OnClickListener onClick) {
        setOnClickListener(onClick);
    }

    public void setTextColor(int drawable) {
        labelView.setTextColor(drawable);
    }

    public void setTextMarginImg(int margin) {

        // Replaces the label's layout params entirely: wrap content with only this top margin, so
        // any other margins or weight set earlier are lost.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = margin;

        labelView.setLayoutParams(layoutParams);
    }

    public void setTextView(String text) {
        labelView.setText(text);
    }
}
