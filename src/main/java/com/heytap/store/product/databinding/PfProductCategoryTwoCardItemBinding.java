/*
 * Defines the view handles and bindable state for the two-card category item. The views are a
 * container, an image, a price and a title, and the state is a BlockCardViewModel plus a click
 * listener. The abstract setters leave dirty tracking and rebind requests to the concrete binding,
 * while the getters return whatever was stored last. Static inflate and bind methods create or
 * wrap the R.layout.pf_product_category_two_card_item hierarchy. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.product.R;
import com.heytap.store.product.category.viewmodels.BlockCardViewModel;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public abstract class PfProductCategoryTwoCardItemBinding extends ViewDataBinding {
    @NonNull
    public final ExposureConstraintLayout container;
    @NonNull
    public final ImageView image;
    /**
     * Exposed for callers to fill; the concrete binding in this document never writes to it during
     * a rebind.
     */
    @NonNull
    public final PriceTextView price;
    @NonNull
    public final TextView title;
    /**
     * Read by the concrete binding on each pass that includes the view-model bit or the
     * refresh-all bit. While it is null, the card gets default values.
     */
    @Bindable
    protected BlockCardViewModel mViewModel;
    /**
     * Attached to the container view, not to the image, title or price.
     */
    @Bindable
    protected View.OnClickListener mClickListener;
    protected PfProductCategoryTwoCardItemBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , ExposureConstraintLayout container
        , ImageView image
        , PriceTextView price
        , TextView title
    ) {
        // The argument order here is container, image, price, title; the subclass must cast its
        // slots to match.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.image = image;
        this.price = price;
        this.title = title;
    }
    //getters and abstract setters
    public abstract void setViewModel(@Nullable BlockCardViewModel viewModel);
    @Nullable
    public BlockCardViewModel getViewModel() {
        // Returns the stored field even before the next pass has applied it.
        return mViewModel;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
    @NonNull
    @Deprecated
    public static PfProductCategoryTwoCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false; the caller adds the root to its
        // container.
        return (PfProductCategoryTwoCardItemBinding)inflateInternal(inflater, R.layout.pf_product_category_two_card_item, null, false, component);
    }

    @NonNull
    @Deprecated
    public static PfProductCategoryTwoCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PfProductCategoryTwoCardItemBinding)inflateInternal(inflater, R.layout.pf_product_category_two_card_item, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductCategoryTwoCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component and forwards to the deprecated overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCategoryTwoCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductCategoryTwoCardItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's hierarchy is this layout.
        return (PfProductCategoryTwoCardItemBinding)bind(component, view, R.layout.pf_product_category_two_card_item);
    }
    public static PfProductCategoryTwoCardItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
