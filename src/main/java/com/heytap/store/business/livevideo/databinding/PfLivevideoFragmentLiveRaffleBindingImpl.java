/*
 * Resolves the views of the live raffle fragment layout into the fields declared by
 * PfLivevideoFragmentLiveRaffleBinding, for a layout with no bound expressions. The static id
 * table tells mapBindings where to put each view in a 31-slot array, with the root in slot 0. The
 * private constructor then casts each slot into the matching superclass parameter. A single flag
 * word tracks pending work: invalidateAll sets it and requests a rebind, hasPendingBindings tests
 * it, and executeBindings clears it.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public class PfLivevideoFragmentLiveRaffleBindingImpl extends PfLivevideoFragmentLiveRaffleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 through 30. The slot numbers differ from the lan raffle table;
        // raffle_container is 3 here and 4 there, so the two tables cannot be swapped.
        sViewsWithIds = new SparseIntArray();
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

    /**
     * All bits are set at start, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PfLivevideoFragmentLiveRaffleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the highest slot index, 30, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private PfLivevideoFragmentLiveRaffleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the superclass parameters. Example: R.id.fragment_close maps to 30, so
        // bindings[30] is cast to ImageView and passed as fragmentClose, the eighteenth view
        // argument.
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
        // rootLayout is bindings[0], the root itself. Its layout tag is cleared before setRootTag
        // stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind now that every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards the flag in hasPendingBindings and executeBindings.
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
        // Accepts any id without storing it, because this binding has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (count 0), so no change is ever routed here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; with no expressions, no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
