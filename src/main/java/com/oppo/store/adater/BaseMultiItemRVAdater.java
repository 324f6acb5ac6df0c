/*
 * Extends the base recycler adapter so that the view type of each item comes from an RVItemType
 * annotation on the item's class, and each view type maps to a layout id registered beforehand.
 * Subclasses register layouts with addItemType or addDefaultType; getDefItemViewType then picks
 * the type and onCreateDefViewHolder inflates the matching layout and hands it to getViewHolder.
 * At least one type must be registered before any view holder is created, because layoutIds is
 * only allocated by addItemType.
 */
package com.oppo.store.adater;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseMultiItemRVAdater<T, K extends BaseRViewHolder<T>> extends BaseRVAdapter<T, K> {

    /**
     * Type used for items whose class has no RVItemType annotation; addDefaultType registers its
     * layout.
     */
    private static final int DEFAULT_VIEW_TYPE = -0x00FF;
    public static final int NOT_FOUND_LAYOUT = -0x0194;

    private SparseIntArray layoutIds;

    public BaseMultiItemRVAdater(@Nullable List<T> data) {
        super(data);
    }

    /**
     * Later calls for the same type replace the earlier layout id.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type, layoutResId);
    }

    protected int getLayoutId(int viewType) {
        return layoutIds.get(viewType, NOT_FOUND_LAYOUT);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Reads the annotation from the runtime class of the item, so the item at position must be
        // non-null; an unannotated class yields DEFAULT_VIEW_TYPE.
        RVItemType itemType = mData.get(position).getClass().getAnnotation(RVItemType.class);
        return (itemType != null) ? itemType.value() : DEFAULT_VIEW_TYPE;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the view itself.
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false), viewType);
    }

    protected void addDefaultType(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }
}
