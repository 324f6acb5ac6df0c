/*
 * Concrete binding for the normal-one reservation item. It maps the inflated tree once into an
 * 11-slot array, passes the slots to the parent constructor as typed views, then records itself on
 * the root. Only the root at slot 0 is found by tag; slots 1 to 10 come from R.id entries in
 * sViewsWithIds. A single dirty flag records whether the first rebind has run, since no variables
 * exist to bind.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.home.R;

public class PfHomeLiveReservationItemNormalOneBindingImpl extends PfHomeLiveReservationItemNormalOneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 10; for example, R.id.live_reservation_ll goes to slot 8, which
        // becomes liveReservationLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_icon, 1);
        sViewsWithIds.put(R.id.live_stream_wave_anim, 2);
        sViewsWithIds.put(R.id.live_number_txt, 3);
        sViewsWithIds.put(R.id.live_bt, 4);
        sViewsWithIds.put(R.id.live_bt_txt, 5);
        sViewsWithIds.put(R.id.live_title_1, 6);
        sViewsWithIds.put(R.id.live_title_2, 7);
        sViewsWithIds.put(R.id.live_reservation_ll, 8);
        sViewsWithIds.put(R.id.live_reservation_bt, 9);
        sViewsWithIds.put(R.id.live_reservation_ed_txt, 10);
    }
    /**
     * Every bit is set at first, and the constructor's invalidateAll then narrows it to 0x1L; 0
     * means no rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public PfHomeLiveReservationItemNormalOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indices 0 through 10 and must exceed the largest index registered in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludedLayouts, sViewsWithIds));
    }
    private PfHomeLiveReservationItemNormalOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot in the parent's parameter order; for example, slot 4 (R.id.live_bt)
        // becomes liveButtonLayout and slot 5 (R.id.live_bt_txt) becomes liveButtonText.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[8]
            , (LottieAnimationView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        // Only the root was located by tag in this layout, so only its tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests the first executeBindings.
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
            // Returns true until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so any id is reported as set and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, because no variable values need to reach the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
