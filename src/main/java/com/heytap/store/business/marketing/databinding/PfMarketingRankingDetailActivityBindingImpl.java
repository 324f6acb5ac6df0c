/*
 * Binds the ranking detail activity layout, which declares no variables, to its views. A static
 * id-to-slot table lets mapBindings collect the root and four views into an array, and slots 1 to
 * 4 go to the parent binding's constructor. A single dirty flag is set on construction and by
 * invalidateAll, then cleared by executeBindings, which binds nothing else.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.marketing.R;

/**
 * {@link PfMarketingRankingDetailActivityBindingImpl} is an override of {@link PfMarketingRankingDetailActivityBinding}.
 * The layout has no variables: slot 0 is the root, the bound views are found by id.
 */
public class PfMarketingRankingDetailActivityBindingImpl extends PfMarketingRankingDetailActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings fills, and slot 0 is taken by the root, so
        // the ids start at 1; for example, R.id.content_frame is read back as bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.constraint_layout, 2);
        sViewsWithIds.put(R.id.overlay_view, 3);
        sViewsWithIds.put(R.id.content_frame, 4);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1; any nonzero
     * value makes hasPendingBindings report true.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PfMarketingRankingDetailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is the root plus the four ids in sViewsWithIds, so it must grow with that
        // table or the slots cast below would be out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PfMarketingRankingDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (View) bindings[3]
            , (FrameLayout) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
