/*
 * Creates the pay_category_item2 binding from an inflated row. mapBindings fills a twelve-slot
 * array from the ids registered in the static block, and the private constructor casts slots 1 to
 * 11 into the fields of the base class. The layout has no variables and observes nothing, so the
 * only state is the dirty flag. Construction and invalidateAll set it and request a rebind, and
 * executeBindings clears it.
 */
package com.heytap.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.R;

public class PayCategoryItem2BindingImpl extends PayCategoryItem2Binding  {

    /**
     * No included layouts carry their own binding, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root (android.widget.LinearLayout).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cell_layout, 1);
        sViewsWithIds.put(R.id.enable_text, 2);
        sViewsWithIds.put(R.id.horizontal_line, 3);
        sViewsWithIds.put(R.id.info_mark, 4);
        sViewsWithIds.put(R.id.inner_list, 5);
        sViewsWithIds.put(R.id.limit, 6);
        sViewsWithIds.put(R.id.mark, 7);
        sViewsWithIds.put(R.id.name, 8);
        sViewsWithIds.put(R.id.official_mark, 9);
        sViewsWithIds.put(R.id.pay_icon, 10);
        sViewsWithIds.put(R.id.select, 11);
    }

    public PayCategoryItem2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 12 covers slot 0 for the root and slots 1 to 11 for cell_layout through
        // select. Adding an id to the layout needs a new slot number, a larger length and a
        // matching cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type in the layout. For example, slot 11 must be a CheckBox
     * and slot 0 a LinearLayout, or construction throws ClassCastException.
     */
    private PayCategoryItem2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            );
        // Clears the root's layout tag before setRootTag stores the binding on it.
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Leaves the binding dirty until the first executeBindings runs.
        invalidateAll();
    }

    /**
     * 0x1 is the single flag bit. requestRebind then schedules executeBindings rather than running
     * it inside this call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction, or from any invalidateAll, until executeBindings clears the
     * flag.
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
     * Returns true for every id even though nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Never asks for a rebind, because no observable is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing under the lock keeps hasPendingBindings consistent with an invalidateAll running on
     * another thread.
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
