/*
 * Supplies the concrete binding for dialog_announce_button_reserve. It copies the layout's views
 * into the parent class fields and tracks pending work with one dirty flag. The constructor
 * collects the views through mapBindings, records itself on the root and schedules a first bind.
 * executeBindings then only clears the flag, so hasPendingBindings turns false after the first
 * pass.
 */
package com.oppo.store.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.main.R;

public class DialogAnnounceButtonReserveBindingImpl extends DialogAnnounceButtonReserveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This maps each id to a slot in the bindings array. Slot 0 is the root, tvButton takes 1
        // and ivReserve takes 2, which is why mapBindings is asked for 3 slots and why the
        // constructor reads the ImageView from bindings[2].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvButton, 1);
        sViewsWithIds.put(R.id.ivReserve, 2);
    }

    public DialogAnnounceButtonReserveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogAnnounceButtonReserveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.root.setTag(null);
        // setRootTag stores this binding on the root view, so it can later be found from that
        // view.
        setRootTag(root);
        // This marks the binding dirty and schedules a rebind, so a freshly built binding always
        // gets one executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets the flag to 1 under the lock, replacing the all-ones starting value.
                // hasPendingBindings then reports true until executeBindings sets it back to 0.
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
