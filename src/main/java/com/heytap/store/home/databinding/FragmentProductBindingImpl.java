/*
 * Concrete binding for fragment_product that finds the views by id and fills the base-class
 * fields. It keeps a dirty flag that never drives a view update, because this binding holds no
 * variables. Construction runs mapBindings over the view tree, hands the found views to the
 * superclass and schedules one rebind. executeBindings only clears the flag again.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.toolbar.OStoreToolbarView;
import com.heytap.store.home.R;

public class FragmentProductBindingImpl extends FragmentProductBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Value 1 means a rebind is pending and zero means none is. It is read and written only under
     * this object's lock.
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Maps layout ids to binding slots: the toolbar to slot 1 and the container to slot 2.
        // Slot 0 is the root, so mapBindings is asked for 3 slots.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.ostore_toolbar, 1);
        sparseIntArray.put(R.id.fragment_id, 2);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FragmentProductBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includes, viewIdMap));
    }

    private FragmentProductBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[2], (OStoreToolbarView) bindings[1]);
        // Starts at -1 so every bit reads as dirty until invalidateAll replaces it with 1.
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        // Clears the root's view tag, which mapBindings used to locate it. setRootTag then stores
        // this binding on the view.
        linearLayout.setTag(null);
        setRootTag(view);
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
        // Accepts any variable id and stores nothing, since this binding holds no variables.
        return true;
    }
}
