/*
 * Declares the typed view handles for the category tab item layout and the static ways to obtain
 * them. inflate creates the hierarchy from R.layout.pf_product_category_tab_item, and bind wraps a
 * view of that layout that already exists. The five view fields are set once in the constructor by
 * a concrete subclass and are never reassigned. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which do the actual work.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.product.R;

public abstract class PfProductCategoryTabItemBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animTitle;
    @NonNull
    public final ImageView imgTitle;
    @NonNull
    public final LinearLayout itemBgView;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView titleIndicator;
    /**
     * localFieldCount goes straight to ViewDataBinding; the subclass in this document passes 0.
     */
    protected PfProductCategoryTabItemBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , LottieAnimationView animTitle
        , ImageView imgTitle
        , LinearLayout itemBgView
        , TextView textTitle
        , TextView titleIndicator
    ) {
        super(bindingComponent, root, localFieldCount);
        this.animTitle = animTitle;
        this.imgTitle = imgTitle;
        this.itemBgView = itemBgView;
        this.textTitle = textTitle;
        this.titleIndicator = titleIndicator;
    }
    
    @NonNull
    @Deprecated
    public static PfProductCategoryTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root to a container itself.
        return (PfProductCategoryTabItemBinding)inflateInternal(inflater, R.layout.pf_product_category_tab_item, null, false, component);
    }

    @NonNull
    @Deprecated
    public static PfProductCategoryTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the new hierarchy is added to root as part of inflation.
        return (PfProductCategoryTabItemBinding)inflateInternal(inflater, R.layout.pf_product_category_tab_item, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductCategoryTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with the default component, so this form and the deprecated one differ only in
        // where the component comes from.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCategoryTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductCategoryTabItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this class, so the view's hierarchy is expected to be this layout.
        return (PfProductCategoryTabItemBinding)bind(component, view, R.layout.pf_product_category_tab_item);
    }
    public static PfProductCategoryTabItemBinding bind(@NonNull View view) {
        // Same as the deprecated overload, but with the default component filled in.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
