/*
 * Maps the views of the landscape bottom interaction layout onto the fields of
 * PfLivevideoLvBottomLanInteractBinding. mapBindings fills an 11-slot array, with the root at slot
 * 0 and ten id-mapped views at slots 1 to 10. The private constructor then casts each slot into
 * position. It has two fewer slots than PfLivevideoLvBottomInteractBindingImpl because it lacks
 * the shop bag icon and count. The dirty flag is the only state: invalidateAll sets it, and
 * executeBindings clears it.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public class PfLivevideoLvBottomLanInteractBindingImpl extends PfLivevideoLvBottomLanInteractBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here run from 1 to 10 and must stay below the array size of 11. Slot 0 is
     * reserved for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_lr_comment, 1);
        sViewsWithIds.put(R.id.iv_lr_back_to_live, 2);
        sViewsWithIds.put(R.id.back_to_live_icon, 3);
        sViewsWithIds.put(R.id.back_to_live_text, 4);
        sViewsWithIds.put(R.id.lv_definition, 5);
        sViewsWithIds.put(R.id.tv_definition, 6);
        sViewsWithIds.put(R.id.iv_lr_share, 7);
        sViewsWithIds.put(R.id.iv_lr_live_bg, 8);
        sViewsWithIds.put(R.id.iv_lr_like, 9);
        sViewsWithIds.put(R.id.tv_lr_like_num, 10);
    }

    public PfLivevideoLvBottomLanInteractBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PfLivevideoLvBottomLanInteractBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not slot order. For example, slot 0
        // goes third as rootLayout and slot 2 goes fourth as backToLiveLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the root's plain tag that mapBindings used. setRootTag then stores this binding
        // on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * {@inheritDoc}
     * <p>
     * Executes bindings, when there are any.
     */
    @Override
    protected void executeBindings(){
        synchronized(this){
            // This binding has nothing to write to views, so clearing the flag under the lock
            // completes the cycle.
            mDirtyFlags = 0;
        }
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
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the all-ones initial value. It stays true after the constructor's
            // invalidateAll and becomes false only when executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 1 rather than OR-ing it in, because bit 0 is the only flag this binding
                // defines.
                mDirtyFlags = 1;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
