/*
 * Binds the audience layout. The constructor maps the inflated tree into an 11-slot array using
 * the id table built once in the static block, hands each slot to the parent constructor and marks
 * the binding dirty. There are no variables or observed fields, so setVariable stores nothing,
 * onFieldChange never asks for a rebind, and executeBindings only clears the dirty flag.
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

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.business.livevideo.R;

public class PfLivevideoActivityAudienceBindingImpl extends PfLivevideoActivityAudienceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its index in the bindings array. Slot 0 is reserved for the root, so the
        // ten ids take slots 1 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_color_back_ground, 1);
        sViewsWithIds.put(R.id.live_img_back_ground, 2);
        sViewsWithIds.put(R.id.live_loading_back_ground, 3);
        sViewsWithIds.put(R.id.live_page_loading_anim, 4);
        sViewsWithIds.put(R.id.live_content_container, 5);
        sViewsWithIds.put(R.id.fl_ad_web, 6);
        sViewsWithIds.put(R.id.fl_raffle, 7);
        sViewsWithIds.put(R.id.fl_raffle_owner_list, 8);
        sViewsWithIds.put(R.id.fl_definition_choice, 9);
        sViewsWithIds.put(R.id.tv_toast, 10);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public PfLivevideoActivityAudienceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one root slot plus ten id slots. It must equal the highest slot in the table plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PfLivevideoActivityAudienceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observed fields exist. Each cast slot must line up with the parent's
        // parameter order, for example slot 6 (fl_ad_web) goes first as flAdWeb.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[9]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (View) bindings[1]
            , (FrameLayout) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LottieAnimationView) bindings[4]
            , (TextView) bindings[10]
            );
        // The root has no entry in the id table, so it arrives in slot 0. Clearing its tag and
        // then calling setRootTag leaves the root tagged with this binding, which is how a later
        // bind on the same view finds it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because 0x1 is the only dirty bit this class uses.
                // requestRebind then schedules executeBindings, which clears the bit.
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
            // Returns true for every variableId yet stores nothing, since this class has no
            // variable fields.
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
