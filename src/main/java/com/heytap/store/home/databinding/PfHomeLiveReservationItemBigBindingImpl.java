/*
 * Concrete binding for the large live-reservation card. A static table maps eleven view ids to
 * slots 2 through 12, mapBindings walks the root into a thirteen-slot array, and the constructor
 * passes those slots to the parent's fields. With no variables, executeBindings does no view work.
 * The dirty flag only tracks the first bind, which the constructor requests.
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

public class PfHomeLiveReservationItemBigBindingImpl extends PfHomeLiveReservationItemBigBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed slot. Slots 0 and 1, the root and livingAnim, have no entry here
        // and are found by their binding tags instead.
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

    private long mDirtyFlags = -1L;

    public PfHomeLiveReservationItemBigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover the root, livingAnim and the eleven id-mapped views. The count must
        // exceed 12, the highest slot index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PfHomeLiveReservationItemBigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Only these two views were located by tag, so only their tags are cleared.
        this.liveCardView.setTag(null);
        this.livingAnim.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since there are no variable bits to keep apart.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }
}
