/*
 * Concrete data binding for the left icon item layout, which maps its views into an array and
 * passes them to the abstract parent. The layout declares no variables and no observed fields, so
 * executeBindings only clears the dirty flag. invalidateAll, hasPendingBindings and
 * executeBindings all read or write mDirtyFlags under the instance lock.
 */
package com.heytap.store.business.component.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.widget.PagingLoadImageView;
import com.heytap.store.business.component.widget.paging.LanternBubbleView;

public class PfHeytapBusinessWidgetLayoutItemLeftIconBindingImpl extends PfHeytapBusinessWidgetLayoutItemLeftIconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so five slots
        // are needed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.store_navigation_item_image, 1);
        sViewsWithIds.put(R.id.store_navigation_item_bubble, 2);
        sViewsWithIds.put(R.id.store_navigation_item_title, 3);
        sViewsWithIds.put(R.id.store_navigation_item_title_dec, 4);
    }

    public PfHeytapBusinessWidgetLayoutItemLeftIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the five-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfHeytapBusinessWidgetLayoutItemLeftIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, so bindings[2] becomes bubble and
        // bindings[1] becomes image.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (LanternBubbleView) bindings[2]
            , (PagingLoadImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Clears the tag on the root container before setRootTag stores this binding on the root
        // view.
        this.container.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules a rebind, replacing the all-ones value the field
        // initializer gave it.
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
            // Any nonzero bit, including the 1 set by invalidateAll, means a rebind is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as set without anything being stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count is 0), so field changes never cause a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, since there are no expressions to evaluate or
        // views to update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
