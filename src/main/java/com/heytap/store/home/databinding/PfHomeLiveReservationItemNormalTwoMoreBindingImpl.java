/*
 * Binds a live-reservation list item layout with nine view slots: the root plus eight children
 * found by id, each handed to the parent once as a typed view. No variables or observed fields are
 * wired, so mDirtyFlags only records that a rebind was requested, and executeBindings just clears
 * it. Construction maps the views, clears the root's binding tag, stores this binding on the root,
 * then requests the first rebind.
 */
package com.heytap.store.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;

public class PfHomeLiveReservationItemNormalTwoMoreBindingImpl extends PfHomeLiveReservationItemNormalTwoMoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so eight ids
        // plus the root fill the nine slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.live_icon, 1);
        sViewsWithIds.put(R.id.live_stream_wave_anim, 2);
        sViewsWithIds.put(R.id.live_stream_streaming_anim, 3);
        sViewsWithIds.put(R.id.live_number_txt, 4);
        sViewsWithIds.put(R.id.live_title_1, 5);
        sViewsWithIds.put(R.id.live_title_2, 6);
        sViewsWithIds.put(R.id.live_reservation_bt, 7);
        sViewsWithIds.put(R.id.live_reservation_ed_txt, 8);
    }

    private long mDirtyFlags = -1L;

    public PfHomeLiveReservationItemNormalTwoMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PfHomeLiveReservationItemNormalTwoMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 3
        // (live_stream_streaming_anim) is passed before slot 2 (live_stream_wave_anim), and slots
        // 7 and 8 come right after slot 4.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Drops the binding tag from the root once mapping has read it. setRootTag then records
        // this binding on the root so DataBindingUtil.getBinding can return it.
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
            // Reports every id as set without storing anything, since there is no variable field
            // to hold it.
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
}
