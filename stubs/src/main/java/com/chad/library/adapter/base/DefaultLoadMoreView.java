// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served): the default load-more row (2.9's SimpleLoadMoreView), built in code since the stand-in has no layouts.
package com.chad.library.adapter.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/** A row holding a spinner (loading), a retry text (failed) and an end text (no more data). */
final class DefaultLoadMoreView extends LoadMoreView {
    private static final int ID_LOADING = View.generateViewId();
    private static final int ID_FAIL = View.generateViewId();
    private static final int ID_END = View.generateViewId();

    View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar loading = new ProgressBar(parent.getContext());
        loading.setId(ID_LOADING);
        root.addView(loading, new FrameLayout.LayoutParams(height / 2, height / 2, Gravity.CENTER));
        root.addView(text(parent, ID_FAIL, "加载失败，请点我重试"));
        root.addView(text(parent, ID_END, "没有更多数据"));
        return root;
    }

    private static TextView text(ViewGroup parent, int id, String value) {
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        view.setText(value);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    @Override
    public int getLayoutId() {
        // Returns 0, since this row has no layout resource and is built by createView; the
        // library's SimpleLoadMoreView returns a real layout resource, which is inflated.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return ID_LOADING;
    }

    @Override
    protected int getLoadFailViewId() {
        return ID_FAIL;
    }

    @Override
    protected int getLoadEndViewId() {
        return ID_END;
    }
}
