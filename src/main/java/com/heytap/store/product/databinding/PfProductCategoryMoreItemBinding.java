/*
 * Gives code a typed handle on the category "more" row layout: its single container view plus two
 * bindable slots, a BlockCardViewModel and a click listener. Instances come from the static
 * inflate and bind factories, which pass the layout id to the data binding library and cast what
 * it returns. The setters are abstract, so the concrete subclass must store each value and
 * schedule the rebind that pushes it onto the container; the getters only return the last stored
 * value.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.category.viewmodels.BlockCardViewModel;

/**
 * Binding of the "more" row (type 103) under a category module. The layout holds only its root container, which takes the card's background and click
 * listener; the card is driven by a BlockCardViewModel like the other category cards.
 */
public abstract class PfProductCategoryMoreItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @Bindable
    protected BlockCardViewModel mViewModel;
    @Bindable
    protected View.OnClickListener mClickListener;
    protected PfProductCategoryMoreItemBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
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
    /**
     * The deprecated overloads take an explicit binding component, while the ones further down
     * pass DataBindingUtil.getDefaultComponent(). With a null parent, LayoutInflater does not turn
     * the layout root's layout_ attributes into LayoutParams.
     */
    @NonNull
    @Deprecated
    public static PfProductCategoryMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PfProductCategoryMoreItemBinding)inflateInternal(inflater, R.layout.pf_product_category_more_item, null, false, component);
    }

    /**
     * Inside a RecyclerView, pass the parent with attachToRoot false, so the row keeps its layout_
     * sizes and the adapter still decides when it is attached.
     */
    @NonNull
    @Deprecated
    public static PfProductCategoryMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PfProductCategoryMoreItemBinding)inflateInternal(inflater, R.layout.pf_product_category_more_item, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductCategoryMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCategoryMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductCategoryMoreItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductCategoryMoreItemBinding)bind(component, view, R.layout.pf_product_category_more_item);
    }
    /**
     * Returns the binding already stored on the view if it has one; otherwise binds the view as
     * the root of pf_product_category_more_item.
     */
    public static PfProductCategoryMoreItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
