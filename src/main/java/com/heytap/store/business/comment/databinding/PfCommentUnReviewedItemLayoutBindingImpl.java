/*
 * Concrete binding for the unreviewed-item layout, with no variables and no observed fields. It
 * resolves the four id-bearing child views once and hands them to the parent's fields. It keeps
 * only a dirty flag so that data binding's rebind cycle still runs to completion.
 */
package com.heytap.store.business.comment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;

public class PfCommentUnReviewedItemLayoutBindingImpl extends PfCommentUnReviewedItemLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which is why
        // mapBindings is asked for 5 slots.
        sViewsWithIds.put(R.id.ur_item_img, 1);
        sViewsWithIds.put(R.id.ur_item_title, 2);
        sViewsWithIds.put(R.id.ur_item_button, 3);
        sViewsWithIds.put(R.id.ur_item_gift, 4);
    }

    public PfCommentUnReviewedItemLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing anything, since this binding keeps no
        // variables.
        return true;
    }

    private PfCommentUnReviewedItemLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The slot order follows sViewsWithIds (1 image, 2 title, 3 button, 4 gift), so the
        // arguments are reordered to match the parent constructor's parameter list.
        super(dataBindingComponent, view, 0, (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root view.
        // invalidateAll marks the binding dirty and schedules one rebind, whose executeBindings
        // only resets the flag to 0.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
