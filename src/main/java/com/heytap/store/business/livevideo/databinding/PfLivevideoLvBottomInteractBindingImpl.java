/*
 * Maps the views of the bottom interaction layout onto the superclass's typed fields and runs a
 * binding cycle with no variables to apply. The public constructor has mapBindings walk the root
 * view into a 13-slot array, with slot 0 as the root and slots 1 to 12 filled from the id table.
 * The private constructor then casts each slot into its superclass parameter. The dirty flag is
 * the only state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public class PfLivevideoLvBottomInteractBindingImpl extends PfLivevideoLvBottomInteractBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to an array slot for mapBindings. Each slot number must stay below the
     * size 13 passed in the public constructor and must match the index the private constructor
     * casts.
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
        sViewsWithIds.put(R.id.iv_lv_shop_bag, 11);
        sViewsWithIds.put(R.id.tv_lv_shop_bag_count, 12);
    }

    public PfLivevideoLvBottomInteractBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PfLivevideoLvBottomInteractBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, in line with onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the plain tag that marked the root for mapBindings. setRootTag then stores this
        // binding on the root so a later bind call can find it.
        this.firstLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs once after
        // construction.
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
            // Clearing the flag under the lock is the whole bind step. After it,
            // hasPendingBindings returns false until invalidateAll runs again.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
