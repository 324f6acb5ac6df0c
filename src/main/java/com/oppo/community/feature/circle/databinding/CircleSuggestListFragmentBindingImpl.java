/*
 * Concrete binding for circle_suggest_list_fragment: it maps the inflated tree into a 16-slot
 * array by view id and passes the slots to the parent constructor as typed fields. The layout has
 * no variables or observed fields, so the dirty-flag cycle is kept only nominally. invalidateAll
 * sets one flag and requests a rebind, and executeBindings just clears it.
 */
package com.oppo.community.feature.circle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.feature.circle.R;

public class CircleSuggestListFragmentBindingImpl extends CircleSuggestListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_type, 1);
        sViewsWithIds.put(R.id.tv_state, 2);
        sViewsWithIds.put(R.id.tv_sort, 3);
        sViewsWithIds.put(R.id.rv_suggest_list, 4);
        sViewsWithIds.put(R.id.view_container, 5);
        sViewsWithIds.put(R.id.loading_view, 6);
        sViewsWithIds.put(R.id.loading_hint, 7);
        sViewsWithIds.put(R.id.error_view, 8);
        sViewsWithIds.put(R.id.error_text, 9);
        sViewsWithIds.put(R.id.fl_filter, 10);
        sViewsWithIds.put(R.id.rv_filter, 11);
        sViewsWithIds.put(R.id.group_button, 12);
        sViewsWithIds.put(R.id.tv_reset, 13);
        sViewsWithIds.put(R.id.view_divider, 14);
        sViewsWithIds.put(R.id.tv_confirm, 15);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CircleSuggestListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root at index 0 plus the 15 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private CircleSuggestListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are read by slot, not in declaration order. For example errorText is
        // bindings[9] from error_text, and filterLayout is bindings[10], which comes from
        // fl_filter rather than an id named after the field.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (ImageView) bindings[8]
            , (FrameLayout) bindings[10]
            , (Group) bindings[12]
            , (TextView) bindings[7]
            , (EffectiveAnimationView) bindings[6]
            , (RecyclerView) bindings[11]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[13]
            , (CheckedTextView) bindings[3]
            , (CheckedTextView) bindings[2]
            , (CheckedTextView) bindings[1]
            , (ConstraintLayout) bindings[5]
            , (View) bindings[14]
            );
        // Slot 0 holds the layout's root view.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag now that its views are mapped, so the tag is free for other uses.
        this.mboundView0.setTag(null);
        // Tags the root with this binding, which lets a later bind on the same view find it.
        setRootTag(root);
        // Sets the single dirty flag and schedules a rebind; the all-ones initial value of
        // mDirtyFlags is replaced here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses, since it has no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so nothing is stored for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the parent, so no change callbacks need handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
