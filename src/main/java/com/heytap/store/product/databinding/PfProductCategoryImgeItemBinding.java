/*
 * Gives typed access to the image card from pf_product_category_imge_item, which has a root
 * ConstraintLayout and two image views, and holds the same bindable click listener and
 * BlockCardViewModel as the other category cards. The setters are abstract and the getters return
 * the stored fields. The static factories inflate or bind the layout; each overload without a
 * component argument passes DataBindingUtil's default component to the deprecated overload that
 * takes one.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.category.viewmodels.BlockCardViewModel;

public abstract class PfProductCategoryImgeItemBinding extends ViewDataBinding {

    /**
     * The implementation looks this up by R.id.img into slot 1.
     */
    @NonNull
    public final ImageView image;

    /**
     * The implementation looks this up by R.id.img_big into slot 2.
     */
    @NonNull
    public final ImageView bigImage;

    /**
     * The implementation fills this from slot 0, the layout's root.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Stored by the subclass's setter and returned by getClickListener.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    @Bindable
    protected BlockCardViewModel viewModel;

    protected PfProductCategoryImgeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, ImageView bigImage, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.bigImage = bigImage;
        this.rootLayout = rootLayout;
    }

    public static PfProductCategoryImgeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public abstract void setViewModel(@Nullable BlockCardViewModel viewModel);

    @Nullable
    public BlockCardViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static PfProductCategoryImgeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCategoryImgeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductCategoryImgeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning; with false the tree is not
        // added to root.
        return ViewDataBinding.<PfProductCategoryImgeItemBinding>inflateInternal(inflater, com.heytap.store.product.R.layout.pf_product_category_imge_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductCategoryImgeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<PfProductCategoryImgeItemBinding>inflateInternal(inflater, com.heytap.store.product.R.layout.pf_product_category_imge_item, null, false, component);
    }

    @Deprecated
    public static PfProductCategoryImgeItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of pf_product_category_imge_item, since the library binds it
        // against that layout id.
        return (PfProductCategoryImgeItemBinding) ViewDataBinding.bind(component, view, com.heytap.store.product.R.layout.pf_product_category_imge_item);
    }
}
