/*
 * Concrete trending item binding, and the only binding here that writes data into views.
 * mapBindings fills three slots (root, title at 1, tag at 2) from the views' binding tags, since
 * no id map is given. setTrendingData sets bit 0x1 and schedules a rebind, and invalidateAll sets
 * bit 0x2. executeBindings copies and clears the flags under the lock, reads the title and label
 * values once, and applies them to both TextViews when either bit is set.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.heytap.store.product.BR;
import com.heytap.store.product.search.data.TrendingData;

public class PfProductSearchTrendingItemLayoutBindingImpl extends PfProductSearchTrendingItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // With no id map, the array holds only views that carry a binding tag in the layout.
        sViewsWithIds = null;
    }

    public PfProductSearchTrendingItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. A setTrendingData call that arrives
        // during the pass then sets a fresh bit and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TrendingData trendingData = mTrendingData;
        String trendingDataTitle = null;
        // These defaults apply when trendingData is null: null texts, color 0 converted to a
        // drawable, and visibility 0, which is View.VISIBLE.
        int trendingDataLabelBgColor = 0;
        String trendingDataLabelText = null;
        int trendingDataLabelVisibility = 0;

        // The mask 0x3 covers the data bit 0x1 and the full-rebind bit 0x2. For example, after
        // setTrendingData the flags are 0x1, and 0x1 & 0x3 = 1, so all four values are read again.
        if ((dirtyFlags & 0x3L) != 0) {
                if (trendingData != null) {
                    // read trendingData.title
                    trendingDataTitle = trendingData.getTitle();
                    // read trendingData.labelBgColor
                    trendingDataLabelBgColor = trendingData.getLabelBgColor();
                    // read trendingData.labelText
                    trendingDataLabelText = trendingData.getLabelText();
                    // read trendingData.labelVisibility
                    trendingDataLabelVisibility = trendingData.getLabelVisibility();
                }
        }
        // The same mask gates the view writes, so with null data the views receive the defaults
        // above.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.searchTrendingTagTv, Converters.convertColorToDrawable(trendingDataLabelBgColor));
            TextViewBindingAdapter.setText(this.searchTrendingTagTv, trendingDataLabelText);
            // The value goes straight to setVisibility, so it must be one of View's visibility
            // constants.
            this.searchTrendingTagTv.setVisibility(trendingDataLabelVisibility);
            TextViewBindingAdapter.setText(this.searchTrendingTitleTv, trendingDataTitle);
        }
    }

    @Override
    public void setTrendingData(@Nullable TrendingData TrendingData) {
        // The field is written before the flag is set, so the pass triggered by requestRebind sees
        // the new object.
        this.mTrendingData = TrendingData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the trendingData property, then schedules executeBindings.
        notifyPropertyChanged(BR.trendingData);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
        // Replaces the flags rather than OR-ing them. Bit 0x2 alone still passes the 0x3 mask, so
        // the views are fully refreshed.
        mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // BR.trendingData goes through setTrendingData, so the dirty bit is set and a rebind
            // is requested as well.
            if (BR.trendingData == variableId) {
                setTrendingData((TrendingData) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private PfProductSearchTrendingItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These views' tags held the markers that mapBindings used to find them. They are cleared
        // once the views are in place.
        this.searchTrendingTagTv.setTag(null);
        this.searchTrendingTitleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
