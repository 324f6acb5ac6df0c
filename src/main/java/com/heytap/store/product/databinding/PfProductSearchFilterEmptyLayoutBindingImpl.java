/*
 * Concrete binding for the empty-result layout. It maps three view ids to array slots and fills
 * the base class with the views. Its one-bit dirty cycle never writes to a view, because the
 * layout has no variables or expressions.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public class PfProductSearchFilterEmptyLayoutBindingImpl extends PfProductSearchFilterEmptyLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the ConstraintLayout root; the image, text and button take slots 1, 2 and 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_filter_empty_image, 1);
        sViewsWithIds.put(R.id.search_filter_empty_tv, 2);
        sViewsWithIds.put(R.id.search_filter_empty_btn, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public PfProductSearchFilterEmptyLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 4 slots: the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfProductSearchFilterEmptyLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, button first, so slot 3 comes before
        // slots 1 and 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's inflation tag before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit, which executeBindings clears.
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
        // The layout declares no variables, so no value is stored whatever the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the rebind; there are no views to update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
