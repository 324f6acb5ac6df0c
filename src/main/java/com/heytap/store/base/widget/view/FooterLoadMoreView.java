package com.heytap.store.base.widget.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.heytap.store.base.widget.R;

/**
 * Footer of the store's lists: "loading", "load failed, tap to retry" and "no more" tips.
 */
public class FooterLoadMoreView extends LoadMoreView {

    /** 0 means the layout's own colours are kept. */
    @ColorInt
    private int textColor;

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

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        if (textColor == 0 || holder == null) {
            return;
        }
        setColor(holder.itemView.findViewById(R.id.tv_loading_text));
        setColor(holder.itemView.findViewById(getLoadFailViewId()));
        setColor(holder.itemView.findViewById(getLoadEndViewId()));
    }

    private void setColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        }
    }

    /** Colour of the tips; takes effect on the next bind. */
    public void setTextColor(@ColorInt int color) {
        textColor = color;
    }
}
