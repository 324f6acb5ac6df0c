/*
 * Concrete binding for the ranking card. It resolves the layout's views into numbered slots,
 * tracks changed variables in a bit mask, and copies view-model values and the listener onto the
 * views when executeBindings runs. The setters and invalidateAll set bits and call requestRebind
 * to schedule a pass. executeBindings then snapshots and clears the mask and updates only the view
 * groups whose bits are set. The mask is read and written under the instance lock.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.category.viewmodels.BlockCardViewModel;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public class PfProductCategoryBangDanItemBindingImpl extends PfProductCategoryBangDanItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // bit 0: clickListener, bit 1: viewModel, bit 2: full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the price view is looked up by id, into slot 4; slots 0 to 3 are filled by
        // mapBindings from the layout's binding tags.
        sViewsWithIds.put(R.id.product_price, 4);
    }

    public PfProductCategoryBangDanItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the four tagged views plus the price view in slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PfProductCategoryBangDanItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the argument order: price comes from slot 4 but is passed
        // before title (slot 2) and badge (slot 3).
        super(bindingComponent, root, 0, (ExposureConstraintLayout) bindings[0], (ImageView) bindings[1], (PriceTextView) bindings[4], (TextView) bindings[2], (ImageView) bindings[3]);
        // Clears the binding tags that were used to locate these views now that they are held in
        // fields.
        this.exposureLayout.setTag(null);
        this.image.setTag(null);
        this.titleText.setTag(null);
        this.badgeImage.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views reflect the initial null variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 4 is the full-rebind bit, which already satisfies both
            // masks tested in executeBindings.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is pending, including -1 from the field initializer before
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false, so the caller can tell this layout has no such variable; a
        // value of the wrong type for a known id throws ClassCastException.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((BlockCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified before the rebind is scheduled.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable BlockCardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the mask in one locked step means a setter that runs during this
        // pass sets new bits and schedules another pass, so its change is not dropped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String viewModelPicUrl = null;
        int viewModelCardTypeVisibility = 0;
        com.heytap.store.product.category.viewmodels.BlockCardViewModel viewModel = this.viewModel;
        android.graphics.drawable.Drawable viewModelTopLabelDrawable = null;
        int viewModelTopLabelVisibility = 0;
        android.graphics.drawable.Drawable viewModelRoundTypeDrawable = null;

        // 0x6 is the viewModel bit (2) or the full bit (4). For example, after only
        // setClickListener the mask is 1, and 1 & 6 = 0, so the model is not read again.
        if ((dirtyFlags & 0x6L) != 0) {

                // If the model is null, the locals keep their defaults: a null URL and null
                // drawables, and visibility 0, which is View.VISIBLE.
                if (viewModel != null) {
                    // read viewModel.picUrl
                    viewModelPicUrl = viewModel.getPicUrl();
                    // read viewModel.cardTypeVisibility
                    viewModelCardTypeVisibility = viewModel.getCardTypeVisibility();
                    // read viewModel.topLabelDrawable
                    viewModelTopLabelDrawable = viewModel.getTopLabelDrawable();
                    // read viewModel.topLabelVisibility
                    viewModelTopLabelVisibility = viewModel.getTopLabelVisibility();
                    // read viewModel.roundTypeDrawable
                    viewModelRoundTypeDrawable = viewModel.getRoundTypeDrawable();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.exposureLayout, viewModelRoundTypeDrawable);
            this.image.setVisibility(viewModelCardTypeVisibility);
            com.heytap.store.product.category.adapter.CategoryBindingAdapterKt.loadImage(this.image, viewModelPicUrl);
            this.titleText.setVisibility(viewModelCardTypeVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.badgeImage, viewModelTopLabelDrawable);
            this.badgeImage.setVisibility(viewModelTopLabelVisibility);
        }
        // 0x5 is the click bit (1) or the full bit (4); after only setViewModel the mask is 2, and
        // 2 & 5 = 0, so the listener is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {

            this.exposureLayout.setOnClickListener(clickListener);
        }
    }

}
