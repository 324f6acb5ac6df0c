/*
 * Concrete header binding that finds four views, the root plus three id-mapped children, and
 * passes them to the parent as typed handles. It observes nothing and binds no values, so
 * mDirtyFlags only marks a pending rebind: invalidateAll sets it and executeBindings clears it.
 * When the header sits inside another layout, the containing binding calls its invalidateAll,
 * hasPendingBindings and pending executions.
 */
package com.heytap.store.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;

public class PfHomeProductHeaderLayoutBindingImpl extends PfHomeProductHeaderLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // id_title_bg goes to slot 1, id_left_title to slot 2 and tv_more_title2 to slot 3. With
        // the root in slot 0, that makes the four slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_title_bg, 1);
        sViewsWithIds.put(R.id.id_left_title, 2);
        sViewsWithIds.put(R.id.tv_more_title2, 3);
    }

    private long mDirtyFlags = -1L;

    public PfHomeProductHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfHomeProductHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 becomes headerLayout. Slot 2 is passed before slot 1 to match the
        // parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.heytap.store.homemodule.widget.HomeProductHeaderLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Drops the binding tag from the root after mapping. setRootTag then records this binding
        // on it.
        this.headerLayout.setTag(null);
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }
}
