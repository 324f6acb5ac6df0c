/*
 * Supplies the load-more footer layout and its loading, failure and end view ids to the adapter
 * library's LoadMoreView, and recolors the footer when it is bound. setBackgroundStyle and
 * setTextColor only store values; convert applies them each time the footer is bound.
 */
package com.heytap.store.homemodule.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.heytap.store.base.widget.R;

/**
 * 加载更多
 */
public class HomeFooterLoadMoreView extends LoadMoreView {

    @ColorInt
    private int backgroundColor;
    @ColorInt
    private int textColor;

    private boolean useBackgroundColor = false;

    @Override
    public int getLayoutId() {
        return R.layout.footer_load_or_no_more_item;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.tv_load_tips;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_fail_tips;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_end_tips;
    }

    /**
     * Not an override: a text view inside the loading view, looked up only to recolor it.
     */
    private int getLoadingTextId() {
        return R.id.tv_loading_text;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The base class runs first so its own state handling of the footer views happens before
        // the colors are applied.
        super.convert(holder);
        // A zero color counts as unset, so the background is left as it is.
        if (useBackgroundColor && backgroundColor != 0) {
            // 修改背景色
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), backgroundColor));
        }
        // Zero also means unset for text, so no text views are touched.
        if (textColor == 0) {
            return;
        }
        View loadingTextView = holder.itemView.findViewById(getLoadingTextId());
        View failTextView = holder.itemView.findViewById(getLoadFailViewId());
        View endTextView = holder.itemView.findViewById(getLoadEndViewId());

        // 修改文字颜色
        if (loadingTextView instanceof TextView) {
            ((TextView) loadingTextView).setTextColor(textColor);
        }
        if (failTextView instanceof TextView) {
            ((TextView) failTextView).setTextColor(textColor);
        }
        if (endTextView instanceof TextView) {
            ((TextView) endTextView).setTextColor(textColor);
        }
    }

    /**
     * @param useBackground 是否使用背景色
     * @param colorRes      背景色
     */
    public void setBackgroundStyle(boolean useBackground, @ColorInt int colorRes) {
        // Values apply on the next convert call, not immediately.
        useBackgroundColor = useBackground;
        backgroundColor = colorRes;
    }

    public void setTextColor(@ColorInt int color) {
        textColor = color;
    }
}
