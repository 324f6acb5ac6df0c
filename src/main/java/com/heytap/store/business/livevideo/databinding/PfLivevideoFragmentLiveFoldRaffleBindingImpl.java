/*
 * Builds the folded raffle binding by finding thirty views by id, then runs a binding cycle with
 * no variables or observed fields. The static table gives each id a slot from 1 to 30, and
 * mapBindings fills a 31-slot array with the root at slot 0. The private constructor casts each
 * slot into the superclass field at the matching parameter position. mDirtyFlags links
 * invalidateAll, hasPendingBindings and executeBindings: non-zero means a rebind is scheduled,
 * zero means it has run.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public class PfLivevideoFragmentLiveFoldRaffleBindingImpl extends PfLivevideoFragmentLiveFoldRaffleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indices the constructor reads. For example, fragment_close
        // gets 30 below, and bindings[30] is passed as the ImageView for fragmentClose.
        sViewsWithIds.put(R.id.close_bg, 1);
        sViewsWithIds.put(R.id.cl_container, 2);
        sViewsWithIds.put(R.id.raffle_container, 3);
        sViewsWithIds.put(R.id.raffle_container_bg, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_link, 6);
        sViewsWithIds.put(R.id.tv_count_time, 7);
        sViewsWithIds.put(R.id.rc_goods, 8);
        sViewsWithIds.put(R.id.condition_root_container, 9);
        sViewsWithIds.put(R.id.condition_label, 10);
        sViewsWithIds.put(R.id.condition_container, 11);
        sViewsWithIds.put(R.id.anchor, 12);
        sViewsWithIds.put(R.id.barrier, 13);
        sViewsWithIds.put(R.id.award_img, 14);
        sViewsWithIds.put(R.id.award_text, 15);
        sViewsWithIds.put(R.id.to_see_winner_list, 16);
        sViewsWithIds.put(R.id.award_end_time, 17);
        sViewsWithIds.put(R.id.btn_bottom, 18);
        sViewsWithIds.put(R.id.iv_btn_background, 19);
        sViewsWithIds.put(R.id.btn_title_center, 20);
        sViewsWithIds.put(R.id.btn_title_main, 21);
        sViewsWithIds.put(R.id.btn_tv_join_count, 22);
        sViewsWithIds.put(R.id.btn_loading_view, 23);
        sViewsWithIds.put(R.id.raffle_rule, 24);
        sViewsWithIds.put(R.id.raffle_winner_container, 25);
        sViewsWithIds.put(R.id.raffle_winner_container_bg, 26);
        sViewsWithIds.put(R.id.tv_winner_title, 27);
        sViewsWithIds.put(R.id.rc_owner_list, 28);
        sViewsWithIds.put(R.id.fl_page_status, 29);
        sViewsWithIds.put(R.id.fragment_close, 30);
    }

    public PfLivevideoFragmentLiveFoldRaffleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: the root at 0 plus the thirty mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private PfLivevideoFragmentLiveFoldRaffleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the superclass parameter order, not slot order: anchor comes from slot
        // 12, and rootLayout, the sixteenth argument, from slot 0. A view whose type differs from
        // its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (com.heytap.store.homemodule.view.CustomCornerLayout) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.heytap.store.business.livevideo.widget.RaffleRuleView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[27]
            );
        // Clears the tag mapBindings read from the root; setRootTag then stores this binding on
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the field's initial all-ones value with 1; any non-zero value counts
                // as pending.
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
            // Returns true for any variableId without storing it, as the layout declares nothing
            // to bind.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 observable fields, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no views to update, clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
