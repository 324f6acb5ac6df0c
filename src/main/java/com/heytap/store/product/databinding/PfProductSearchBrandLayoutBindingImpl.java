/*
 * Concrete binding for the brand section layout. Because it has no variables, its only jobs are
 * mapping the two custom views out of the root views and keeping a dirty flag, which
 * executeBindings simply clears. The constructor marks all flags dirty and calls invalidateAll,
 * which requests one binding pass that changes no view.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.search.view.SearchBrandInfoLayout;
import com.heytap.store.product.search.view.SearchBrandVideoLayout;

public class PfProductSearchBrandLayoutBindingImpl extends PfProductSearchBrandLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    private long mDirtyFlags;

    public PfProductSearchBrandLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] views) {
        // Asks for two slots, one per custom view; viewsWithIds is null, so only tagged views are
        // collected.
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 2, includes, viewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next executeBindings pass.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing, because the layout declares no variable.
        return true;
    }

    private PfProductSearchBrandLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] views, Object[] bindings) {
        // bindings[0] is the video layout and bindings[1] the info layout, so the slot order is
        // the reverse of the constructor's parameter order.
        super(dataBindingComponent, views[0], 0, (SearchBrandInfoLayout) bindings[1], (SearchBrandVideoLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // Removes the tags that mapBindings used, now that both views are held in fields.
        this.brandInfoLayout.setTag(null);
        this.brandVideoLayout.setTag(null);
        setRootTag(views);
        invalidateAll();
    }
}
