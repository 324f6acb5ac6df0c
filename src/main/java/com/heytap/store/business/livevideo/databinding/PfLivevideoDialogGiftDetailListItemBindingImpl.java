/*
 * Fills the gift detail list item binding from a layout whose root is a FrameLayout. The six id'd
 * children are collected into a seven-slot array and cast by slot: one ImageView, four TextViews
 * and an inner ConstraintLayout, passed up in the parent's order. One dirty flag records whether a
 * bind pass is pending. It starts all-ones, becomes 1 through invalidateAll at the end of
 * construction and 0 in executeBindings, and no variable sets it.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.business.livevideo.R;

public class PfLivevideoDialogGiftDetailListItemBindingImpl extends PfLivevideoDialogGiftDetailListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers follow the parent's parameter order; root_layout takes slot 6 even though
     * the real root takes slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_pic, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.sub_title_text, 3);
        sViewsWithIds.put(R.id.sub_symbol_text, 4);
        sViewsWithIds.put(R.id.sub_price_text, 5);
        sViewsWithIds.put(R.id.root_layout, 6);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public PfLivevideoDialogGiftDetailListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: one root and six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PfLivevideoDialogGiftDetailListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four TextView casts at slots 2 to 5 have the same type, so the order in the id map
        // alone decides which text field gets which view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[6]
            );
        // Slot 0 is the outer FrameLayout, a different view from the ConstraintLayout at slot 6.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1, so a pass is pending after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings has run.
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
     * Returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets the flag to zero under the lock; no views are updated from expressions.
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
