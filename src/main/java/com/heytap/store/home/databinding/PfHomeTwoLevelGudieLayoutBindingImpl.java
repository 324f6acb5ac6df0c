/*
 * Concrete binding for the guide layout. mapBindings fills two slots, and the constructor passes
 * the guide text to the parent, clears the root's tag and requests the first rebind. The layout
 * declares no variables and observes no fields. executeBindings therefore only clears the dirty
 * flag, and hasPendingBindings reports whether that flag is nonzero.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;

public class PfHomeTwoLevelGudieLayoutBindingImpl extends PfHomeTwoLevelGudieLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Nonzero means a rebind is pending: -1 during construction, 1 after invalidateAll, 0 once
     * executeBindings has run.
     */
    private long dirtyFlags;
    @NonNull
    private final ViewGroup rootLayout;

    static {
        // Slot 0 is the root and slot 1 the guide text.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.guide_text, 1);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 local fields, so there is never a change to handle.
        return false;
    }

    public PfHomeTwoLevelGudieLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 2 is the slot count: the root plus the guide text.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, includes, viewIdMap));
    }

    private PfHomeTwoLevelGudieLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        ViewGroup root = (ViewGroup) bindings[0];
        this.rootLayout = root;
        // Removes the tag mapBindings used to locate the root.
        root.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings is true until it
        // runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Any id is accepted and ignored, because the layout has no variable to hold it.
        return true;
    }
}
