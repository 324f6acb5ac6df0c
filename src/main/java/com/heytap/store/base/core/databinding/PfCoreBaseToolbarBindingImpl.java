/*
 * Binds the toolbar layout, which declares no data variables, so binding only tracks a
 * pending-rebind flag under this binding's lock. Four view ids get slots 1 to 4 in a static table.
 * The private constructor casts the mapped views into the parent's fields and keeps the root
 * ConstraintLayout from slot 0.
 */
package com.heytap.store.base.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.R;
import com.heytap.store.base.core.view.CartCountView;
import com.heytap.store.base.core.view.MessageCountView;
import com.heytap.store.base.core.view.search.SearchLayout;

public class PfCoreBaseToolbarBindingImpl extends PfCoreBaseToolbarBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    
    static {
        sIncludes = null;
        // Slot 0 is the root and has no entry here; each new view id needs a slot, a matching cast
        // and a larger count in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_left_img, 1);
        sViewsWithIds.put(R.id.search_layout, 2);
        sViewsWithIds.put(R.id.iv_cart, 3);
        sViewsWithIds.put(R.id.iv_message, 4);
    }
    
    public PfCoreBaseToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // The count 5 is the four mapped ids plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    
    private PfCoreBaseToolbarBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Casts follow the parent's parameter order while reading assigned slots: cart from 3,
        // left image from 1, message from 4, search from 2.
        super(bindingComponent, root, 0
            , (CartCountView) bindings[3]
            , (ImageView) bindings[1]
            , (MessageCountView) bindings[4]
            , (SearchLayout) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag ties this binding to root, then invalidateAll
        // schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
