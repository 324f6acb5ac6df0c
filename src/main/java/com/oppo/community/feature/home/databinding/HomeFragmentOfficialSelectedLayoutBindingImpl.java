/*
 * Completes the binding for home_fragment_official_selected_layout: it locates the seven views,
 * hands them to the parent constructor and keeps a dirty-flag word that the data binding cycle
 * sets and clears. Views with ids are found through sViewsWithIds, while slots 0 and 1 are filled
 * from view tags by mapBindings. Since no variables or observables are bound, executeBindings only
 * clears the flag.
 */
package com.oppo.community.feature.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oppo.community.feature.home.R;

public class HomeFragmentOfficialSelectedLayoutBindingImpl extends HomeFragmentOfficialSelectedLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; example: R.id.fab_menu_circle goes
        // to slot 6, which the private constructor casts to PostFloatingActionButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_container, 2);
        sViewsWithIds.put(R.id.parent_rv, 3);
        sViewsWithIds.put(R.id.refresh_view, 4);
        sViewsWithIds.put(R.id.float_button_container, 5);
        sViewsWithIds.put(R.id.fab_menu_circle, 6);
    }

    public HomeFragmentOfficialSelectedLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indexes 0 to 6; the two not listed in sViewsWithIds are filled from
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeFragmentOfficialSelectedLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.oppo.community.core.service.widget.PostFloatingActionButton) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (com.heytap.store.base.widget.recyclerview.ParentRecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            , (com.oppo.community.core.widget.widget.home.CommunityRefreshView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        // The tagged views found by mapBindings have their tags cleared once mapped, and
        // setRootTag then marks root as belonging to this binding.
        this.contentFrame.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 makes hasPendingBindings return true until requestRebind leads to
                // executeBindings.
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
            // Stores nothing and reports true for every variable id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
