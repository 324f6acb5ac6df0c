/*
 * Builds the fragment_payment binding from a root view. mapBindings walks the tree once and
 * collects the root and the nine views with ids into an array, using the slots set in the static
 * block. The private constructor then casts each slot into the base class fields. The layout has
 * no variables and no observed fields, so rebinding only works a dirty flag: invalidateAll sets it
 * and asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * still set.
 */
package com.heytap.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.R;

public class FragmentPaymentBindingImpl extends FragmentPaymentBinding  {

    /**
     * No layout is included with its own binding, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root (android.widget.LinearLayout).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pay_button_text, 1);
        sViewsWithIds.put(R.id.price_sub_text, 2);
        sViewsWithIds.put(R.id.price_layout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.to_pay_button, 5);
        sViewsWithIds.put(R.id.price, 6);
        sViewsWithIds.put(R.id.price_end, 7);
        sViewsWithIds.put(R.id.price_mart, 8);
        sViewsWithIds.put(R.id.time, 9);
    }

    public FragmentPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 10 is one root slot plus the nine ids, so slots run 0 to 9. If a view with a
        // registered id is not found in the tree, its slot stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the slot numbers in sViewsWithIds. A view of another type at one of these
     * ids, or a root that is not a LinearLayout, makes construction throw ClassCastException.
     */
    private FragmentPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.heytap.store.payment.widget.ToPayButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the root's layout tag before setRootTag stores the binding on it.
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding in the root's tag, so DataBindingUtil.getBinding on that view
        // returns it.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting value with the single flag bit 0x1 this layout uses.
     * requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id and value are ignored, and the call returns true regardless.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable field is registered (the local field count is 0). Returning false means no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to set on the views, so running the bindings only clears the flag. After
     * that, hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
