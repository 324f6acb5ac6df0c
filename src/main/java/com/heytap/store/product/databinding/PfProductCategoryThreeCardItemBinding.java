/*
 * Defines the view handles and bindable state for the three-card category item. The views are a
 * container, an image and a title, and the state is a BlockCardViewModel plus a click listener.
 * The setters are abstract, so the concrete binding can mark the matching dirty bit and request a
 * rebind whenever one of them changes. The getters return the last value stored. Static inflate
 * and bind methods create or wrap the R.layout.pf_product_category_three_card_item hierarchy, and
 * the overloads without a component pass DataBindingUtil.getDefaultComponent().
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

import com.heytap.store.product.R;
import com.heytap.store.product.category.viewmodels.BlockCardViewModel;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public abstract class PfProductCategoryThreeCardItemBinding extends ViewDataBinding {
    @NonNull
    public final ExposureConstraintLayout container;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    /**
     * Null until setViewModel is called. While it is null, the concrete binding writes a null
     * background, a null URL and visibility 0 to the views.
     */
    @Bindable
    protected BlockCardViewModel mViewModel;
    /**
     * Applied only to the container view; a null value clears the container's click listener on
     * the next pass.
     */
    @Bindable
    protected View.OnClickListener mClickListener;
    protected PfProductCategoryThreeCardItemBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , ExposureConstraintLayout container
        , ImageView image
        , TextView title
    ) {
        // The subclass passes the views already resolved from the inflated hierarchy; the
        // container is the root itself.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.image = image;
        this.title = title;
    }
    //getters and abstract setters
    public abstract void setViewModel(@Nullable BlockCardViewModel viewModel);
    @Nullable
    public BlockCardViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
    @NonNull
    @Deprecated
    public static PfProductCategoryThreeCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached from any parent; the caller attaches the returned root.
        return (PfProductCategoryThreeCardItemBinding)inflateInternal(inflater, R.layout.pf_product_category_three_card_item, null, false, component);
    }

    @NonNull
    @Deprecated
    public static PfProductCategoryThreeCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PfProductCategoryThreeCardItemBinding)inflateInternal(inflater, R.layout.pf_product_category_three_card_item, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductCategoryThreeCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default component and forwards to the deprecated overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCategoryThreeCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductCategoryThreeCardItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view's hierarchy to be this layout.
        return (PfProductCategoryThreeCardItemBinding)bind(component, view, R.layout.pf_product_category_three_card_item);
    }
    public static PfProductCategoryThreeCardItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
