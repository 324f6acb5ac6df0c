/*
 * Concrete binding for the will-start layout: mapBindings fills a four-slot array with the root at
 * slot 0 and the three id-bearing TextViews at slots 1 to 3, and those slots feed the parent
 * constructor. No variables are declared, so the dirty flag is the only state and a rebind just
 * clears it.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public class PfLivevideoLayoutLiveWillStartBindingImpl extends PfLivevideoLayoutLiveWillStartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The slots follow this table, live_title 1, live_count_down 2, live_remind 3; the super
        // call below reads them back in the parent's parameter order, which is 2, 3, 1, 0.
        sViewsWithIds.put(R.id.live_title, 1);
        sViewsWithIds.put(R.id.live_count_down, 2);
        sViewsWithIds.put(R.id.live_remind, 3);
    }

    public PfLivevideoLayoutLiveWillStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfLivevideoLayoutLiveWillStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // rootLayout is slot 0, the root itself, so its plain tag is cleared here before
        // setRootTag attaches this binding.
        this.rootLayout.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
