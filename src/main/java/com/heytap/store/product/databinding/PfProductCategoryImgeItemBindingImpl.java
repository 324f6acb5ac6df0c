/*
 * Concrete binding for the image card. It resolves the root and two image views into slots and
 * stores the two bindable variables, which are read back through the getters. Its dirty mask is
 * set by invalidateAll and cleared by executeBindings, and hasPendingBindings reports whether it
 * is non-zero.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.category.viewmodels.BlockCardViewModel;

public class PfProductCategoryImgeItemBindingImpl extends PfProductCategoryImgeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both images are found by id; slot 0 is the root, so three slots are needed.
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.img_big, 2);
    }

    public PfProductCategoryImgeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PfProductCategoryImgeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes image, slot 2 becomes bigImage and slot 0 becomes rootLayout.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit, so hasPendingBindings returns true until the first pass
            // clears it.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than the two variables return false, so the caller can tell the layout does
        // not declare them.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((BlockCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // The value is only stored in the field, where getClickListener reads it.
        this.clickListener = ClickListener;
    }

    @Override
    public void setViewModel(@Nullable BlockCardViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask ends the pending state reported by hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
}
