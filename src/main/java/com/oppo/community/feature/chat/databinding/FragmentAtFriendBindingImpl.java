/*
 * Provides the concrete binding for fragment_at_friend. sViewsWithIds maps each view id to a slot
 * in a thirteen-entry array that mapBindings fills from the inflated tree, with slot 0 holding the
 * root. The constructor casts those slots into the parent's fields. The binding declares no
 * variables and observes no fields, so a rebind only clears the dirty flag. mDirtyFlags is the
 * shared state between invalidateAll, hasPendingBindings and executeBindings, and each access is
 * guarded by the binding's own monitor.
 */
package com.oppo.community.feature.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.oppo.community.feature.chat.R;

public class FragmentAtFriendBindingImpl extends FragmentAtFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers here must match the bindings[] indices used in the private constructor; for
        // example, R.id.toolbar maps to 2, and bindings[2] is cast to TextView for the toolbar
        // field.
        sViewsWithIds.put(R.id.select_friend_appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.search_animate, 3);
        sViewsWithIds.put(R.id.select_friend_container, 4);
        sViewsWithIds.put(R.id.at_friend_rv, 5);
        sViewsWithIds.put(R.id.rl_search_result, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
        sViewsWithIds.put(R.id.empty_view, 8);
        sViewsWithIds.put(R.id.iv_error_icon, 9);
        sViewsWithIds.put(R.id.tv_empty_text, 10);
        sViewsWithIds.put(R.id.tv_jump_btn, 11);
        sViewsWithIds.put(R.id.mask_view, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAtFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: slot 0 for the root plus the twelve mapped ids, numbered 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentAtFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable objects are registered for change
        // tracking.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (com.oplus.anim.EffectiveAnimationView) bindings[9]
            , (com.heytap.store.base.core.view.LoadingView2) bindings[7]
            , (android.view.View) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.garberex.appcompat.searchview.COUISearchViewAnimate) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups for the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the single bit 1; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due; after executeBindings runs, this reads
            // 0 and returns false.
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
        // No observable fields are tracked, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag to 0 is the only work a rebind does here, because no views are
            // bound to variables or expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
