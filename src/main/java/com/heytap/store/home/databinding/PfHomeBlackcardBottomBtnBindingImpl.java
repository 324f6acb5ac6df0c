/*
 * Concrete binding for pf_home_blackcard_bottom_btn. It maps five ids to slots 1 to 5, takes the
 * root from slot 0 and passes all six views to the base class. It binds no data. invalidateAll
 * sets the dirty flag, executeBindings clears it, and hasPendingBindings reports only that flag.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;

public class PfHomeBlackcardBottomBtnBindingImpl extends PfHomeBlackcardBottomBtnBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;

    static {
        // Slot numbers decide which array entry each view comes from in the private constructor.
        // Slot 0 is reserved for the root, so mapBindings is called with 6.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.ll_black_card_btn_root, 1);
        sparseIntArray.put(R.id.tv_blackcard_price, 2);
        sparseIntArray.put(R.id.tv_blackcard_under_price_tag, 3);
        sparseIntArray.put(R.id.tv_blackcard_under_price, 4);
        sparseIntArray.put(R.id.tv_blackcard_opend, 5);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public PfHomeBlackcardBottomBtnBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, includes, viewIdMap));
    }

    private PfHomeBlackcardBottomBtnBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The casts follow the slot numbers above: tv_blackcard_opend is slot 5,
        // tv_blackcard_under_price is slot 4 and tv_blackcard_under_price_tag is slot 3.
        super(dataBindingComponent, view, 0, (ConstraintLayout) bindings[0], (LinearLayout) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        // Starts at -1 so every bit reads as dirty until invalidateAll overwrites it with 1.
        this.dirtyFlags = -1L;
        // Clears the root's tag, which mapBindings matched on, before setRootTag attaches this
        // binding to the view.
        this.root.setTag(null);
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
        // Returns true for any id without storing anything, because there are no variables.
        return true;
    }
}
