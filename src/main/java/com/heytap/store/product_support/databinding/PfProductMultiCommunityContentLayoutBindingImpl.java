/*
 * Concrete binding for the community content layout. A static table gives each of eleven view ids
 * a slot in the array that mapBindings fills from the root, with slot 0 as the root. The private
 * constructor casts the slots and passes them to the superclass. There are no variables or
 * observables, so a binding pass only clears the dirty flag.
 */
package com.heytap.store.product_support.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product_support.R;

public class PfProductMultiCommunityContentLayoutBindingImpl extends PfProductMultiCommunityContentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must stay in step with the casts in the constructor below and with the
        // array size 12 passed to mapBindings.
        sViewsWithIds.put(R.id.live_tag_container, 1);
        sViewsWithIds.put(R.id.img_community_content, 2);
        sViewsWithIds.put(R.id.img_community_video, 3);
        sViewsWithIds.put(R.id.tv_community_title, 4);
        sViewsWithIds.put(R.id.ll_information_bottom, 5);
        sViewsWithIds.put(R.id.cl_left_name, 6);
        sViewsWithIds.put(R.id.img_community_user, 7);
        sViewsWithIds.put(R.id.tv_community_userName, 8);
        sViewsWithIds.put(R.id.cl_likeprise, 9);
        sViewsWithIds.put(R.id.lottie_like_num, 10);
        sViewsWithIds.put(R.id.tv_community_like_num, 11);
    }

    public PfProductMultiCommunityContentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 12 covers the root in slot 0 plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PfProductMultiCommunityContentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, slot 6
        // (cl_left_name) comes first as leftNameContainer, and slot 1 (live_tag_container) becomes
        // liveTagContainer.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.heytap.store.product_support.widget.ExposureConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Uses the rootLayout field the superclass already set from slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variables are tracked.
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
        // No observable fields are registered, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a binding pass does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
