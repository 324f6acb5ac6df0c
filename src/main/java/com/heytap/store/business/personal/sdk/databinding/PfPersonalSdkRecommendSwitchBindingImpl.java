/*
 * Maps the eight id-bearing views of the layout into an array, hands them to the base constructor,
 * and marks the root as belonging to this binding. The layout has no variables or observable
 * fields. The one dirty flag only tracks whether the first, empty, binding pass has run:
 * invalidateAll sets it and executeBindings clears it. Both steps lock on the binding, so a rebind
 * request from any thread and the pass on the UI thread see one value.
 */
package com.heytap.store.business.personal.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.heytap.store.business.personal.sdk.ui.widget.PreferenceTagManagerView;

import com.heytap.store.business.personal.sdk.R;

/**
 * Binds the views of pf_personal_sdk_recommend_switch by id; the layout declares no variable, so nothing is bound on
 * executeBindings.
 */
public class PfPersonalSdkRecommendSwitchBindingImpl extends PfPersonalSdkRecommendSwitchBinding {

    /**
     * Null because the layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // 1 to 8 and mapBindings is asked for 9 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recommend_content_layout, 1);
        sViewsWithIds.put(R.id.recommend_main_title, 2);
        sViewsWithIds.put(R.id.recommend_content, 3);
        sViewsWithIds.put(R.id.recommend_switch_item, 4);
        sViewsWithIds.put(R.id.recommend_switch_item_title, 5);
        sViewsWithIds.put(R.id.recommend_switch_item_summary, 6);
        sViewsWithIds.put(R.id.recommend_switch_item_switch, 7);
        sViewsWithIds.put(R.id.tag_manager_view, 8);
    }

    /**
     * -1 marks everything dirty until the constructor's invalidateAll narrows it to the single 0x1
     * bit.
     */
    private long mDirtyFlags = -1L;

    public PfPersonalSdkRecommendSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PfPersonalSdkRecommendSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing in the layout is observed. Each array slot is cast to the
        // type of the matching base field, in the order the ids were put.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (COUISwitch) bindings[7]
            , (PreferenceTagManagerView) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so a later lookup on the same view returns it rather
        // than mapping again.
        setRootTag(root);
        // Schedules the first binding pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this layout has.
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to run the pending bindings later instead of binding inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is known to this layout, so every one is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate; clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
