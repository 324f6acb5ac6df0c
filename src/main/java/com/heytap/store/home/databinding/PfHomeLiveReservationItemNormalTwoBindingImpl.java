/*
 * Concrete binding for the normal-two reservation item. Construction maps the inflated tree into a
 * 9-slot array, with slot 0 the tagged root and slots 1 to 8 found by R.id. It then casts each
 * slot into the parent's constructor and clears the root's tag. No variables exist, so binding
 * work reduces to setting and clearing a dirty flag.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.home.R;

public class PfHomeLiveReservationItemNormalTwoBindingImpl extends PfHomeLiveReservationItemNormalTwoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id is assigned a slot; for example, R.id.live_stream_streaming_anim goes to slot 3,
        // which becomes liveStreamStreamingAnim.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_icon, 1);
        sViewsWithIds.put(R.id.live_stream_wave_anim, 2);
        sViewsWithIds.put(R.id.live_stream_streaming_anim, 3);
        sViewsWithIds.put(R.id.live_number_txt, 4);
        sViewsWithIds.put(R.id.live_title_1, 5);
        sViewsWithIds.put(R.id.live_title_2, 6);
        sViewsWithIds.put(R.id.live_reservation_bt, 7);
        sViewsWithIds.put(R.id.live_reservation_ed_txt, 8);
    }
    /**
     * Initially all bits are set, and the constructor's invalidateAll lowers it to 0x1L; 0 means
     * no rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public PfHomeLiveReservationItemNormalTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots for indices 0 through 8; this must stay above every index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludedLayouts, sViewsWithIds));
    }
    private PfHomeLiveReservationItemNormalTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parent's parameter order, not slot order; for example, slot 4
        // (R.id.live_number_txt) becomes liveNumberText and slot 2 becomes liveStreamWaveAnim.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (LottieAnimationView) bindings[3]
            , (LottieAnimationView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // The root was the only view located by tag, so its tag alone is reset.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Flags the binding dirty and asks for the first executeBindings.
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
            // Returns true until executeBindings has reset the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, any id yields true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Just resets the flag; nothing is bound into the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
