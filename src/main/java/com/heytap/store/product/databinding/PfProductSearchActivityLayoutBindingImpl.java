/*
 * Concrete binding for the search screen layout, which declares no variables. It only maps the
 * tagged views into slots and keeps a dirty flag, which executeBindings clears without touching
 * any view. Construction runs mapBindings and then the private constructor. That constructor marks
 * all flags dirty and calls invalidateAll to schedule a first binding pass that changes nothing.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.heytap.store.product.R;
import com.heytap.store.product.search.view.SearchBarLayout;
import com.heytap.store.product.search.view.SearchDrawerContentLayout;

public class PfProductSearchActivityLayoutBindingImpl extends PfProductSearchActivityLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to binding slots 1 to 4. Slot 0 is the root, which mapBindings fills by
     * itself, so five slots are requested in total.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.content_container, 1);
        sparseIntArray.put(R.id.fragment_container, 2);
        sparseIntArray.put(R.id.search_layout, 3);
        sparseIntArray.put(R.id.drawer_content_layout, 4);
    }

    public PfProductSearchActivityLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The Object array returned by mapBindings is indexed by those slot numbers and handed to
        // the private constructor.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, includes, viewsWithIds));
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
            // Any nonzero value keeps hasPendingBindings true until executeBindings resets it to
            // zero.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever reported.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id even though nothing is stored, so setting any variable is
        // accepted and has no effect.
        return true;
    }

    private PfProductSearchActivityLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 0 is the root DrawerLayout, and slots 1 to 4 follow viewsWithIds; for example,
        // bindings[3] is the view with id search_layout.
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[1], (SearchDrawerContentLayout) bindings[4], (DrawerLayout) bindings[0], (FrameLayout) bindings[2], (SearchBarLayout) bindings[3]);
        this.mDirtyFlags = -1L;
        // Removes the plain tag that mapBindings used to find the root, after which setRootTag
        // ties the root to this binding.
        this.drawerLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
