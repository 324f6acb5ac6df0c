/*
 * Looks up twelve views into slots by id, passes them to the parent constructor and links the
 * no-list stub's proxy back to this binding. On each rebind, the pass is forwarded into the stub's
 * own binding once that stub is inflated. With no variables or observed fields, the only dirty
 * state is the single refresh bit.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.heytap.store.product.R;

public class PfProductProductDetailEmptyListFragmentBindingImpl extends PfProductProductDetailEmptyListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, and slots 1 to 11 follow these ids; slot 11 holds the raw ViewStub
        // before it is wrapped.
        sViewsWithIds.put(R.id.pf_product_empty_app_bar_bg, 1);
        sViewsWithIds.put(R.id.pf_product_empty_back, 2);
        sViewsWithIds.put(R.id.pf_product_empty_list_layout, 3);
        sViewsWithIds.put(R.id.pf_product_empty_tips_header, 4);
        sViewsWithIds.put(R.id.pf_product_empty_stateview, 5);
        sViewsWithIds.put(R.id.no_product_base_line_top, 6);
        sViewsWithIds.put(R.id.pf_product_empty_product_left_line, 7);
        sViewsWithIds.put(R.id.pf_product_empty_recommend_for_you_title, 8);
        sViewsWithIds.put(R.id.pf_product_empty_product_right_line, 9);
        sViewsWithIds.put(R.id.pf_product_empty_recommend_list, 10);
        sViewsWithIds.put(R.id.pf_product_empty_no_list_layout, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PfProductProductDetailEmptyListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailEmptyListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so no observer slots are reserved.
        super(bindingComponent, root, 0
            , (com.google.android.material.internal.BaselineLayout) bindings[6]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , new ViewStubProxy((ViewStub) bindings[11])
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.heytap.store.product_support.widget.RecommendSingleFlowView) bindings[10]
            , (com.heytap.store.base.widget.state.view.OStoreStateView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // The root is kept in this class's own field because the parent declares no root field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Linking the proxy lets the layout inflated from the stub be bound with this binding's
        // component, and executeBindings then drives that binding.
        noListStub.setContainingBinding(this);

        setRootTag(root);
        // Starts with the refresh bit set, so the first pass runs, including the stub step.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // True is returned for any id, and no value is stored.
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
        // the stub only has a binding once it has been inflated
        if (noListStub.getBinding() != null) {
            // Running the child's pass here keeps the inflated stub layout updated whenever this
            // binding executes.
            executeBindingsOn(noListStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
