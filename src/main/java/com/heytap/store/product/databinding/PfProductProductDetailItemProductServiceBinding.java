/*
 * Declares the views and the single bindable ProductServiceViewHolder of the product service item,
 * for an implementing subclass to fill in, together with static inflate and bind factories. The
 * overloads without a component argument pass DataBindingUtil's default component to the overloads
 * that call inflateInternal or bind with this layout's resource id. The holder setter is abstract
 * so the subclass can mark itself dirty and rebind when the holder changes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder;
import com.heytap.store.product.productdetail.widget.FlexBoxLayoutMaxLines;

public abstract class PfProductProductDetailItemProductServiceBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FlexBoxLayoutMaxLines flexboxLayout;
    /**
     * The subclass binds this field to the view with the id ivSelectsArrow.
     */
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final LinearLayout labelLayout;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView contentText;
    /**
     * Set under BR.viewHolder. When binding, the subclass reads the holder's serviceBean and wraps
     * its onSelectClick.
     */
    @Bindable
    protected ProductServiceViewHolder viewHolder;

    /**
     * The views come in the order the subclass casts them from its bindings array, and it passes 0
     * observable local fields.
     */
    protected PfProductProductDetailItemProductServiceBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout rootLayout, FlexBoxLayoutMaxLines flexboxLayout,
            ImageView arrowImage, LinearLayout labelLayout, TextView tvLabel, TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.flexboxLayout = flexboxLayout;
        this.arrowImage = arrowImage;
        this.labelLayout = labelLayout;
        this.tvLabel = tvLabel;
        this.contentText = contentText;
    }

    public abstract void setViewHolder(@Nullable ProductServiceViewHolder viewHolder);

    @Nullable
    public ProductServiceViewHolder getViewHolder() {
        return viewHolder;
    }

    @NonNull
    public static PfProductProductDetailItemProductServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the registered default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductProductDetailItemProductServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemProductServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root, and root may be null.
        return ViewDataBinding.<PfProductProductDetailItemProductServiceBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_service, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemProductServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the inflated root gets no layout params from a container.
        return ViewDataBinding.<PfProductProductDetailItemProductServiceBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_service, null, false, component);
    }

    public static PfProductProductDetailItemProductServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailItemProductServiceBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (PfProductProductDetailItemProductServiceBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_service);
    }
}
