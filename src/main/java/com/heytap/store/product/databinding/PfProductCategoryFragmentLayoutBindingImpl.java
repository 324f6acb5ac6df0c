/*
 * Concrete binding for the category fragment layout. It maps four views into slots and keeps a
 * one-bit dirty mask. The layout has no variables or expressions, so a binding pass only clears
 * the mask. invalidateAll sets the bit and schedules a pass through requestRebind, and
 * hasPendingBindings reports true until executeBindings runs.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.product.R;

public class PfProductCategoryFragmentLayoutBindingImpl extends PfProductCategoryFragmentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are found by id and slot 0 is the root, so mapBindings is asked for four
        // slots.
        sViewsWithIds.put(R.id.category_tab_list, 1);
        sViewsWithIds.put(R.id.category_content, 2);
        sViewsWithIds.put(R.id.category_content_pager, 3);
    }

    public PfProductCategoryFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PfProductCategoryFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes tabLayout; slot 2 becomes contentLayout and slot 3 becomes
        // contentPager.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2], (ViewPager2) bindings[3], (ConstraintLayout) bindings[0], (RecyclerView) bindings[1]
        );
        // Clears the root's binding tag once it has been resolved.
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0 is the only flag this class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // No view is written; clearing the mask is what makes hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
