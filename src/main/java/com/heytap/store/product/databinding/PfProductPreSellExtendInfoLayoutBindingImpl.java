/*
 * Binds a layout with several top-level roots. mapBindings fills six slots: five views go to the
 * parent, and the divider at slot 2 is kept here because it has no public field. After the fields
 * are set, every tag is cleared and the binding is recorded on each root. The dirty-flag methods
 * then run a pass that changes no view.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PfProductPreSellExtendInfoLayoutBindingImpl extends PfProductPreSellExtendInfoLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final View dividerView;

    public PfProductPreSellExtendInfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 6 counts every tagged view: the five public ones plus the divider.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }
    private PfProductPreSellExtendInfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot and argument order differ: title 0, subtitle 1, icon 5, time 3 and status 4, with
        // slot 2 skipped because it holds the divider.
        super(bindingComponent, roots[0], 0
            , (android.widget.TextView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The divider lives only in this subclass, so the abstract type gives callers no access to
        // it.
        this.dividerView = (View) bindings[2];
        // Clearing all six tags follows mapping, because the tags are needed only to locate the
        // views.
        this.dividerView.setTag(null);
        this.preSellTitle.setTag(null);
        this.preSellSubtitle.setTag(null);
        this.preSellIcon.setTag(null);
        this.preSellTime.setTag(null);
        this.preSellStatus.setTag(null);
        // This records the binding on each root in the array.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit means that one full pass is pending.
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
        // Any id returns true, but no value is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the only work the pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
