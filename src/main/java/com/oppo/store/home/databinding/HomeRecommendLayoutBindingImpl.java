/*
 * Concrete binding for home_recommend_layout, which has no variables or observable fields. The
 * constructor resolves the root, title and list views through mapBindings, stores this binding on
 * the root and marks it dirty. invalidateAll sets mDirtyFlags and requests a rebind, and
 * executeBindings only clears the flag because there is nothing to bind.
 */
package com.oppo.store.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oppo.store.home.R;

public class HomeRecommendLayoutBindingImpl extends HomeRecommendLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        // Maps each view id to its slot in the bindings array, title to 1 and list to 2, with slot
        // 0 for the root; mapBindings is asked for 3 slots to match.
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(R.id.tv_recommend_title, 1);
        VIEW_IDS.put(R.id.rv_recommend_list_view, 2);
    }


    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts at -1 so hasPendingBindings is true before the first invalidateAll; 0 means nothing
     * is pending.
     */
    private long mDirtyFlags = -1L;

    public HomeRecommendLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private HomeRecommendLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the VIEW_IDS slot order, so the list must be bindings[2] and the title
        // bindings[1].
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as set, even though nothing is stored.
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

}
