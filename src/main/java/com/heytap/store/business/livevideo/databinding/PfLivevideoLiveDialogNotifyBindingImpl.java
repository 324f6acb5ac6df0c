/*
 * Concrete binding for the dialog-notify layout: one mapBindings pass over the root LinearLayout
 * yields a three-slot array, with the root in slot 0 and the id-bearing views in slots 1 and 2,
 * which are passed up to the parent. With no variables, the only state is a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public class PfLivevideoLiveDialogNotifyBindingImpl extends PfLivevideoLiveDialogNotifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // notify_open lands in slot 1 and dialog_close in slot 2, so the super call reads slot 2
        // for the ImageView and slot 1 for the TextView.
        sViewsWithIds.put(R.id.notify_open, 1);
        sViewsWithIds.put(R.id.dialog_close, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PfLivevideoLiveDialogNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfLivevideoLiveDialogNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which will only reset the flag.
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
            // Any non-zero flag, including the all-ones start value, counts as pending.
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
