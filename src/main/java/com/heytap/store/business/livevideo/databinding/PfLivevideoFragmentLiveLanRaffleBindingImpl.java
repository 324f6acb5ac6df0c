/*
 * Wires the views of the lan raffle fragment layout into typed fields and runs the data-binding
 * lifecycle for a layout with no bound expressions. The static table gives each view id a slot.
 * The public constructor has mapBindings fill a 27-slot array from the inflated tree, and the
 * private constructor casts those slots and hands them to the superclass. One flag word holds the
 * pending state: invalidateAll sets it and schedules a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public class PfLivevideoFragmentLiveLanRaffleBindingImpl extends PfLivevideoFragmentLiveLanRaffleBinding {

    /**
     * Null tells mapBindings that this layout has no included layouts to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id to its index in the bindings array, and index 0 is kept for
        // the root. The ids therefore take slots 1 to 26, and the array needs 27 slots. Example:
        // R.id.tv_title maps to 5, so the constructor reads the title view from bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_bg, 1);
        sViewsWithIds.put(R.id.cl_container, 2);
        sViewsWithIds.put(R.id.raffle_container_bg, 3);
        sViewsWithIds.put(R.id.raffle_container, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_link, 6);
        sViewsWithIds.put(R.id.tv_count_time, 7);
        sViewsWithIds.put(R.id.rc_goods, 8);
        sViewsWithIds.put(R.id.award_img, 9);
        sViewsWithIds.put(R.id.award_text, 10);
        sViewsWithIds.put(R.id.to_see_winner_list, 11);
        sViewsWithIds.put(R.id.award_end_time, 12);
        sViewsWithIds.put(R.id.btn_bottom, 13);
        sViewsWithIds.put(R.id.iv_btn_background, 14);
        sViewsWithIds.put(R.id.btn_title_center, 15);
        sViewsWithIds.put(R.id.btn_title_main, 16);
        sViewsWithIds.put(R.id.btn_tv_join_count, 17);
        sViewsWithIds.put(R.id.btn_loading_view, 18);
        sViewsWithIds.put(R.id.raffle_rule, 19);
        sViewsWithIds.put(R.id.condition_root_container, 20);
        sViewsWithIds.put(R.id.condition_container, 21);
        sViewsWithIds.put(R.id.raffle_winner_container, 22);
        sViewsWithIds.put(R.id.raffle_winner_container_bg, 23);
        sViewsWithIds.put(R.id.tv_winner_title, 24);
        sViewsWithIds.put(R.id.rc_owner_list, 25);
        sViewsWithIds.put(R.id.fl_page_status, 26);
    }

    /**
     * Starts with all bits set, so a fresh binding counts as pending even before the constructor's
     * invalidateAll narrows the flags to 1.
     */
    private long mDirtyFlags = -1L;

    public PfLivevideoFragmentLiveLanRaffleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 must stay one more than the highest index in sViewsWithIds (26); otherwise
        // mapBindings has no slot for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private PfLivevideoFragmentLiveLanRaffleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not index order, and 0 is the count of
        // observed local fields. Each cast must match the view type in the layout, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.heytap.store.homemodule.view.CustomCornerLayout) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.heytap.store.business.livevideo.widget.RaffleRuleView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the tag that the layout placed on its root; setRootTag then stores this binding
        // on the root view so it can be found again from that view.
        this.constraintRaffle.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings pass now that every
        // field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag word is only read and written inside this lock, here, in hasPendingBindings and
        // in executeBindings.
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
        // Returns true for any id and stores nothing, since this binding keeps no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero local fields, so there are no observed objects whose
        // changes could call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass: there are no expressions, so the views keep
        // whatever the layout and the calling code set on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
