/*
 * Binds the seckill list fragment layout, which has no variables. mapBindings fills four slots:
 * the root in slot 0, and the refresh layout, RecyclerView and back button in slots 1 to 3. Only
 * slots 1 to 3 go to the parent constructor, and the root is used just to clear its tag. A dirty
 * flag set at construction is cleared by executeBindings.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for pf_marketing_seckilllist_fragment: no variables, no includes; the root (index 0) and the views found by id.
 */
public class PfMarketingSeckilllistFragmentBindingImpl extends PfMarketingSeckilllistFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.refresh_layout, 1);
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.list, 2);
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.back, 3);
    }

    public PfMarketingSeckilllistFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfMarketingSeckilllistFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's argument order is list, back, refresh, which is slots 2, 3 and 1.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // The root is cast only to View because the parent keeps no field for it, and its tag has
        // been cleared above; setRootTag now stores this binding on it.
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
            // Any nonzero flag means an invalidateAll, the first or a later one, has not yet been
            // followed by executeBindings.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
