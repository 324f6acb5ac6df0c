/*
 * Concrete sort panel binding. mapBindings fills an eight-slot array with the root and seven
 * id-registered views, and the private constructor passes them to the parent in its parameter
 * order. The layout has no bindable variables, so executeBindings only clears the flags set by the
 * initial value or by invalidateAll.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public class PfProductSearchSortPanelLayoutBindingImpl extends PfProductSearchSortPanelLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root ConstraintLayout is held here, since the parent has no field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * All bits start set, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The slot numbers in this map decide where each view lands in the bindings array that the
        // private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_sort_panel_comprehensive_tv, 1);
        sViewsWithIds.put(R.id.search_sort_panel_newest_tv, 2);
        sViewsWithIds.put(R.id.search_sort_panel_price_layout, 3);
        sViewsWithIds.put(R.id.search_sort_panel_price_tv, 4);
        sViewsWithIds.put(R.id.search_sort_panel_price_ascending_icon, 5);
        sViewsWithIds.put(R.id.search_sort_panel_price_descending_icon, 6);
        sViewsWithIds.put(R.id.search_sort_panel_filter_tv, 7);
    }

    public PfProductSearchSortPanelLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Eight slots: the root at 0 plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
        mDirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized(this) {
        // Only one bit is used here, because no variable needs its own bit.
        mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private PfProductSearchSortPanelLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed out of order: slot 7 (the filter label id) is the second argument
        // and slot 3 is the price layout. The super call therefore fixes which field receives each
        // view.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag associates the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules the first binding pass.
        invalidateAll();
    }
}
