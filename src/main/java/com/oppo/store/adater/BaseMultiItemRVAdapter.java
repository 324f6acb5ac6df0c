package com.oppo.store.adater;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * {@link BaseRVAdapter} of several item types: each type has its layout ({@link #addItemType}) or
 * its own holders ({@link #onCreateDefViewHolder}), and {@link #getDefItemViewType} tells the type
 * of a position.
 */
public class BaseMultiItemRVAdapter<T, VH extends BaseRViewHolder<T>> extends BaseRVAdapter<T, VH> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemRVAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @NonNull
    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(getItemView(getLayoutId(viewType), parent), viewType);
    }

    /** The layout registered for this view type, or the adapter's own layout. */
    @LayoutRes
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType, mLayoutResId);
    }
}
