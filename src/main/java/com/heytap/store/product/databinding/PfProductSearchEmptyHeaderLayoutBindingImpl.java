/*
 * Builds the header binding by finding six views in a single tree walk, placing each at a fixed
 * index from the static id table and passing them to the parent constructor in its parameter
 * order. The layout has no variables, so the binding cycle is only a dirty flag. Construction sets
 * the flag and schedules a rebind, and executeBindings clears it.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public class PfProductSearchEmptyHeaderLayoutBindingImpl extends PfProductSearchEmptyHeaderLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets just bit 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Index 0 belongs to the root ConstraintLayout and the five child ids take 1 to 5, which
        // is why mapBindings is given a size of 6.
        sViewsWithIds.put(R.id.search_empty_header_image, 1);
        sViewsWithIds.put(R.id.search_empty_header_empty_tv, 2);
        sViewsWithIds.put(R.id.search_empty_header_divider_left, 3);
        sViewsWithIds.put(R.id.search_empty_header_recommend_tv, 4);
        sViewsWithIds.put(R.id.search_empty_header_divider_right, 5);
    }

    public PfProductSearchEmptyHeaderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PfProductSearchEmptyHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices are reordered to match the parent's parameters: dividerLeft is slot 3, from
        // search_empty_header_divider_left, image is slot 1, and slot 0, the root, becomes
        // rootLayout.
        super(bindingComponent, root, 0, (View) bindings[3], (View) bindings[5], (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[4], (ConstraintLayout) bindings[0]);
        // The root has no id entry, so it is reached through rootLayout; its mapping tag is
        // cleared here and replaced by the binding tag from setRootTag.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
