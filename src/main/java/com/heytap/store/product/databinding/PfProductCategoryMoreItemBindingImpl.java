/*
 * Turns the "more" row's two variables into view state: the drawable from the view model's
 * getRoundTypeDrawable becomes the container's background, and the click listener is set on the
 * container. Each setter records its variable as one bit in dirtyFlags and schedules a rebind.
 * executeBindings later takes and clears those bits under the lock and touches only the view
 * properties whose bits are set. invalidateAll, called once from the constructor, sets a bit that
 * covers both properties, so the first pass applies everything.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductCategoryMoreItemBindingImpl extends PfProductCategoryMoreItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public PfProductCategoryMoreItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapped array has one slot, and slot 0 is the root itself, which is the only view
        // this layout binds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, sViewsWithIds));
    }
    private PfProductCategoryMoreItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the layout tag that mapBindings read to place this view, leaving the tag free;
        // setRootTag then stores this binding on the root so bind(view) can find it again.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR: bit 0x4 alone forces both the
                // background (mask 0x6) and the listener (mask 0x5), so earlier bits need not be
                // kept. It also replaces the all-ones initial value, because field initializers
                // run before the constructor body.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare; a value of the wrong type for a
        // known id throws ClassCastException at the cast.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.heytap.store.product.category.viewmodels.BlockCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.heytap.store.product.category.viewmodels.BlockCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter called during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.heytap.store.product.category.viewmodels.BlockCardViewModel viewModel = mViewModel;

        android.graphics.drawable.Drawable viewModelRoundTypeDrawable = null;

        // Example: after setClickListener alone, dirtyFlags is 0x1. 0x1 & 0x6 is 0, so the
        // background is left alone, while 0x1 & 0x5 is 1, so the listener is set again. A null
        // view model yields a null drawable, which clears the background.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.roundTypeDrawable
                    viewModelRoundTypeDrawable = viewModel.getRoundTypeDrawable();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, viewModelRoundTypeDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
