/*
 * Binds the loading and network-error layout, whose root is a FrameLayout. The public constructor
 * has mapBindings fill nine view slots, with sViewsWithIds placing the eight id-bearing views at
 * slots 1 to 8 and the root at slot 0. The private constructor then passes those views to the
 * parent in the parent's own order. The only state is mDirtyFlags: invalidateAll sets it and calls
 * requestRebind, and executeBindings only clears it, writing nothing to any view.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.R;

public class PfProductLoadingViewBindingImpl extends PfProductLoadingViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array; slot 0 is kept for the
        // root, so the eight ids use slots 1 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading_layout, 1);
        sViewsWithIds.put(R.id.color_loading_view, 2);
        sViewsWithIds.put(R.id.tv_loading, 3);
        sViewsWithIds.put(R.id.loaded_error_layout, 4);
        sViewsWithIds.put(R.id.iv_not_network, 5);
        sViewsWithIds.put(R.id.txv_loaded_error_tips, 6);
        sViewsWithIds.put(R.id.txv_loaded_error_tips2, 7);
        sViewsWithIds.put(R.id.button_setting_internet, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public PfProductLoadingViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count: the root at slot 0 plus the eight mapped views, so adding an id
        // above means raising this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PfProductLoadingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not the slot numbers; for example,
        // the Button from slot 8 is passed first, so a mismatch would put a view in the wrong
        // field or fail at a cast. The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (com.garberex.appcompat.progressbar.COUICompProgressIndicator) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // The root is the only view kept here, since the parent stores the other eight.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The layout tag on the root view is cleared once the views are bound.
        this.rootLayout.setTag(null);
        // This records this binding on the root view, so later bind calls on that view can find
        // it.
        setRootTag(root);
        // This marks the binding dirty so the first pending pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit in use; any nonzero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that its writers hold.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This accepts any variable id and reports success without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because the layout has no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
