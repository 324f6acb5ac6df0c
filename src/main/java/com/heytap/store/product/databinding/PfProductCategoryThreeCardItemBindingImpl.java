/*
 * Pushes a BlockCardViewModel and a click listener into the three-card item views. Each setter
 * stores its value, ORs in its dirty bit (0x1 for the listener, 0x2 for the view model) and
 * requests a rebind. invalidateAll sets 0x4, which means refresh everything. executeBindings
 * snapshots the bits, then reads the picture URL, card-type visibility and round drawable from the
 * view model when 0x2 or 0x4 is set and applies them to the container, image and title. It
 * reapplies the listener when 0x1 or 0x4 is set.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductCategoryThreeCardItemBindingImpl extends PfProductCategoryThreeCardItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public PfProductCategoryThreeCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    private PfProductCategoryThreeCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.heytap.store.product_support.widget.ExposureConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.container.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the refresh-all bit, which both masks in executeBindings include, so the
                // first pass sets the background, visibility, image and listener.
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
            // There is no equality check, so setting the same view model again still marks it
            // dirty and updates all of its views.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Marks only the listener bit, so the next pass leaves the background, image and title
            // as they are.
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
        // Copies and clears the flags under the lock, so a setter running meanwhile adds its bit
        // for a later pass instead of having it wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.heytap.store.product.category.viewmodels.BlockCardViewModel viewModel = mViewModel;

        java.lang.String viewModelPicUrl = null;
        int viewModelGetCardTypeVisibility = 0;
        android.graphics.drawable.Drawable viewModelRoundTypeDrawable = null;

        // Example: after only setViewModel, the flags are 0x2. 0x2 & 0x6 is nonzero, so the views
        // update, while 0x2 & 0x5 is zero, so the listener is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null view model the defaults stay in place: visibility 0 (View.VISIBLE)
                // for image and title, a null background, and a null URL passed to loadImage.
                if (viewModel != null) {
                    // read viewModel.picUrl
                    viewModelPicUrl = viewModel.getPicUrl();
                    // read viewModel.cardTypeVisibility
                    viewModelGetCardTypeVisibility = viewModel.getCardTypeVisibility();
                    // read viewModel.roundTypeDrawable
                    viewModelRoundTypeDrawable = viewModel.getRoundTypeDrawable();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, viewModelRoundTypeDrawable);
            // Image and title share one visibility value, so they are shown or hidden together.
            this.image.setVisibility(viewModelGetCardTypeVisibility);
            com.heytap.store.product.category.adapter.CategoryBindingAdapterKt.loadImage(this.image, viewModelPicUrl);
            this.title.setVisibility(viewModelGetCardTypeVisibility);
        }
        // Example: after only setClickListener, the flags are 0x1, which matches 0x5 but not 0x6,
        // so only the listener is reapplied.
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
