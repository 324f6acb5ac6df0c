/*
 * Concrete binding for the payment fragment layout. In one pass it finds the root and the ten id'd
 * views, then hands the views to the base class in slot order. With no variables and no observed
 * fields, its only state is one dirty bit. invalidateAll sets it to 0x1, hasPendingBindings reads
 * it and executeBindings clears it, each under the instance lock.
 */
package com.heytap.store.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.R;
import com.heytap.store.payment.widget.ToPayButton;

/**
 * Binds the views of fast_fragment_payment by id. The layout declares no variable, so nothing is
 * bound on executeBindings.
 */
public class FastFragmentPaymentBindingImpl extends FastFragmentPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root (LinearLayout).
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 follow these numbers, and the private constructor reads the bindings array
        // back by the same numbers.
        sViewsWithIds.put(R.id.text_view_first, 1);
        sViewsWithIds.put(R.id.text_view_second, 2);
        sViewsWithIds.put(R.id.text_view_third, 3);
        sViewsWithIds.put(R.id.constraint_container, 4);
        sViewsWithIds.put(R.id.text_view_fourth, 5);
        sViewsWithIds.put(R.id.text_view_fifth, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.relative_container, 8);
        sViewsWithIds.put(R.id.text_view_sixth, 9);
        sViewsWithIds.put(R.id.to_pay_button, 10);
    }

    /**
     * -1L has every bit set, so a new instance reports pending bindings until the constructor's
     * invalidateAll narrows the flags to 0x1 and a binding pass clears them.
     */
    private long mDirtyFlags = -1L;

    public FastFragmentPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the LinearLayout root in slot 0, plus the ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FastFragmentPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable field is watched, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (RecyclerView) bindings[7]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[9]
            , (ToPayButton) bindings[10]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // The root's own tag is cleared first, and then setRootTag records this binding on it.
        setRootTag(root);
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
            // Reads under the same lock that the writers use, so a flag set on another thread is
            // seen here.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so any variable passed in is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is touched.
            mDirtyFlags = 0;
        }
    }
}
