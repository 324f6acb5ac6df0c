/*
 * Concrete binding for the big large-screen reservation item. At construction it walks the
 * inflated tree once, collects the views into a 13-slot array and hands them to the abstract
 * parent's constructor. Slots 2 to 12 are found by R.id through sViewsWithIds, while slots 0 and 1
 * are the tagged root and frame container, whose tags are cleared afterwards. With no variables
 * and no observable fields, the invalidateAll, hasPendingBindings and executeBindings cycle only
 * records whether a rebind has been requested and whether it has run.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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

public class PfHomeLiveReservationItemBigLargeScreenBindingImpl extends PfHomeLiveReservationItemBigLargeScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; for example, R.id.live_bt_txt goes
        // to slot 12, which becomes liveButtonText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_time, 2);
        sViewsWithIds.put(R.id.live_icon, 3);
        sViewsWithIds.put(R.id.live_stream_wave_anim, 4);
        sViewsWithIds.put(R.id.live_title_1, 5);
        sViewsWithIds.put(R.id.live_title_2, 6);
        sViewsWithIds.put(R.id.live_number_txt, 7);
        sViewsWithIds.put(R.id.live_reservation_bt, 8);
        sViewsWithIds.put(R.id.live_reservation_ed_txt, 9);
        sViewsWithIds.put(R.id.live_bt, 10);
        sViewsWithIds.put(R.id.live_stream_streaming_anim, 11);
        sViewsWithIds.put(R.id.live_bt_txt, 12);
    }
    /**
     * Starts at -1L with every bit set, and the constructor's invalidateAll narrows it to 0x1L; 0
     * means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public PfHomeLiveReservationItemBigLargeScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, one slot per index 0 through 12, and it must be larger than every
        // index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludedLayouts, sViewsWithIds));
    }
    private PfHomeLiveReservationItemBigLargeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields and casts each slot to its field type in the parent's
        // parameter order; for example, slot 10 (R.id.live_bt) becomes liveButtonLayout and slot 2
        // (R.id.live_time) becomes liveTimeView.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[12]
            , (ImageView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (LottieAnimationView) bindings[11]
            , (LottieAnimationView) bindings[4]
            , (View) bindings[2]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to locate slots 0 and 1, leaving those views' tags
        // free for other use.
        this.rootLayout.setTag(null);
        this.frameContainer.setTag(null);
        // Records this binding on the root so the library can look it up from the root view later.
        setRootTag(root);
        // Marks the binding dirty and asks the library to schedule the first executeBindings.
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
            // Returns true from construction until executeBindings has cleared the flag, and again
            // after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every variableId is accepted, nothing is stored and true
        // is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observable fields, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flag, because there are no variables whose values would need to
        // reach the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
