/*
 * Pushes a BlockCardViewModel and a click listener into the two-card item views, using the same
 * flag scheme as the three-card binding. Bit 0x1 is the listener, 0x2 the view model and 0x4 a
 * full refresh. The setters mark their bit and request a rebind. executeBindings snapshots and
 * clears the bits, then updates the background, image and title from the view model and the
 * container's listener as the bits require. The price view is resolved by id and held, but this
 * binding never writes to it.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductCategoryTwoCardItemBindingImpl extends PfProductCategoryTwoCardItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.product_price, 3);
    }

    public PfProductCategoryTwoCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: container at 0, image at 1, title at 2, price at 3. The base constructor takes
        // price before title, so the slot order differs from the parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }
    private PfProductCategoryTwoCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.heytap.store.product_support.widget.ExposureConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (com.heytap.store.base.widget.view.PriceTextView) bindings[3]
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
                // The full-refresh bit; both masks in executeBindings contain it, so the first
                // pass writes every bound property.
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
        // Returns false and changes nothing for any other variable id; a value of the wrong type
        // for a known id fails the cast.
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
            // There is no equality check, so assigning the same model again still updates all of
            // its views.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Marks only the listener bit, so the next pass leaves the view-model-driven views
            // alone.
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
        // The snapshot and the reset happen together under the lock, so a setter that runs during
        // the pass leaves its bit for the next pass.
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

        // Example: setViewModel leaves the flags at 0x2. 0x2 & 0x6 = 0x2, so the views refresh,
        // and 0x2 & 0x5 = 0, so the listener is not touched.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null view model leaves the defaults: a null URL for loadImage, visibility 0
                // (View.VISIBLE) for image and title, and a null background.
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
            // Image and title take the same visibility, so they appear or hide together; the price
            // view is not included.
            this.image.setVisibility(viewModelGetCardTypeVisibility);
            com.heytap.store.product.category.adapter.CategoryBindingAdapterKt.loadImage(this.image, viewModelPicUrl);
            this.title.setVisibility(viewModelGetCardTypeVisibility);
        }
        // Example: flags of 0x1 after setClickListener match only 0x5, so just the listener is
        // reapplied; flags of 0x3 would run both blocks.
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
