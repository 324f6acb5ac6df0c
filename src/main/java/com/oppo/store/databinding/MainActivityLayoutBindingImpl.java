/*
 * Connects the main screen's inflated view tree to the fields declared by
 * MainActivityLayoutBinding. The public constructor has the data binding library map the tree into
 * a four-slot array. The private constructor casts each slot into the view it belongs to, with
 * slot 0 as the root ConstraintLayout and slots 1 to 3 as the views listed in sViewsWithIds. The
 * remaining methods only track whether a rebind is pending, and executeBindings clears the flag
 * without setting any view values.
 */
package com.oppo.store.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.R;

public class MainActivityLayoutBindingImpl extends MainActivityLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; the slot numbers must match the
        // indexes cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_left_tab, 1);
        sViewsWithIds.put(R.id.realtabcontent, 2);
        sViewsWithIds.put(R.id.main_bottom_tab, 3);
    }

    public MainActivityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainActivityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.oppo.store.widget.OppoStoreBottomNavigationView) bindings[3]
                , (com.oppo.store.widget.OppoStoreLeftNavigationView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (FrameLayout) bindings[2]
        );
        // Clears the root's tag after mapping, then attaches this binding to the root and marks
        // everything dirty so that a first rebind is requested.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
