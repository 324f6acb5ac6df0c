/*
 * Turns MultiItemTypeAdapter into a single-layout adapter. The constructor registers one delegate
 * that accepts every item, reports layoutId as its layout, and forwards binding to convert.
 */
package com.zenvivex.lfp_base_recycleview_library;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenvivex.lfp_base_recycleview_library.base.ItemViewDelegate;
import com.zenvivex.lfp_base_recycleview_library.base.LfpViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int layoutId;
    protected LayoutInflater inflater;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void bindView(LfpViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });

    }

    /**
     * Subclasses fill the item view from t here. It runs for every bound position, because the
     * constructor's delegate matches all items.
     */
    protected abstract void convert(LfpViewHolder holder, T t, int position);

}
