/*
 * Connects a layout with an image, a LinearLayout and three TextViews, all found by id and with no
 * variables, to its binding base class. mapBindings fills a six-slot array, and the private
 * constructor passes slots 1 to 5 in order. The dirty flag, declared at the end of the class, is
 * the only state: invalidateAll sets it to 0x1 and requests a rebind, hasPendingBindings reports
 * it, and executeBindings clears it.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for pf_marketing_ms_count_time_item: no variables, no includes; the root (index 0) and the views found by id.
 */
public class PfMarketingMsCountTimeItemBindingImpl extends PfMarketingMsCountTimeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow the puts, with image_view at 1, linearLayout at 2 and the three texts at 3
        // to 5; slot 0 is the root, so the size passed below is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.image_view, 1);
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.linearLayout, 2);
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.first_text, 3);
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.second_text, 4);
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.third_text, 5);
    }

    public PfMarketingMsCountTimeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PfMarketingMsCountTimeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        // mDirtyFlags is declared at the end of the class, but field initialisers run before this
        // body, so it holds all ones until this call narrows it to 0x1.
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
            // Returns true from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass only resets the flag; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
