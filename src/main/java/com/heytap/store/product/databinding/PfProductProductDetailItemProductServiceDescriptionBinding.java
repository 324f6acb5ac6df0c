/*
 * Declares the views and the bindable holder of the product service description item. Static
 * factories inflate or bind this layout, using DataBindingUtil's default component when none is
 * given. The constructor stores each view passed in and points serviceIconIv and ivServiceUrl at
 * the same ImageView as arrowImage, so all three names refer to one view. The holder is kept in
 * mViewHolder, read through getViewHolder, and assigned by the implementing subclass's
 * setViewHolder.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceDescriptionViewHolder;
import com.heytap.store.product.productdetail.widget.FlexBoxLayoutMaxLines;

public abstract class PfProductProductDetailItemProductServiceDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FlexBoxLayoutMaxLines flexboxLayout;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout leftFrame;
    @NonNull
    public final FrameLayout middleFrame;
    @NonNull
    public final FrameLayout rightFrame;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView linkText;
    /**
     * This field has the m prefix, while its getter and abstract setter use the name viewHolder.
     */
    @Bindable
    protected ProductServiceDescriptionViewHolder mViewHolder;

    /**
     * The service icon (the image view in slot 1) under the names that the holder and the
     * generated subclass use.
     */
    @NonNull
    public final ImageView serviceIconIv;
    /**
     * A third name for the arrowImage object, assigned in the constructor. It is final, so it
     * cannot be pointed at another view later.
     */
    @NonNull
    public final ImageView ivServiceUrl;


    /**
     * Each view parameter fills the field of the same name. The two extra image fields are not
     * parameters and are derived from arrowImage.
     */
    protected PfProductProductDetailItemProductServiceDescriptionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout rootLayout, FlexBoxLayoutMaxLines flexboxLayout, ImageView arrowImage,
            LinearLayout contentLayout, FrameLayout leftFrame, FrameLayout middleFrame, FrameLayout rightFrame,
            TextView titleText, TextView descriptionText, TextView subtitleText, TextView linkText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.flexboxLayout = flexboxLayout;
        this.arrowImage = arrowImage;
        this.contentLayout = contentLayout;
        this.leftFrame = leftFrame;
        this.middleFrame = middleFrame;
        this.rightFrame = rightFrame;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.linkText = linkText;
        // Changing the image through serviceIconIv or ivServiceUrl also changes arrowImage,
        // because all three refer to one object.
        this.serviceIconIv = arrowImage;
        this.ivServiceUrl = arrowImage;
    }

    /**
     * Abstract; getViewHolder only returns whatever this setter stored in mViewHolder.
     */
    public abstract void setViewHolder(@Nullable ProductServiceDescriptionViewHolder viewHolder);

    @Nullable
    public ProductServiceDescriptionViewHolder getViewHolder() {
        return mViewHolder;
    }

    @NonNull
    public static PfProductProductDetailItemProductServiceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the registered default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductProductDetailItemProductServiceDescriptionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemProductServiceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root, and root may be null.
        return ViewDataBinding.<PfProductProductDetailItemProductServiceDescriptionBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_service_description, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemProductServiceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the inflated root gets no layout params from a container.
        return ViewDataBinding.<PfProductProductDetailItemProductServiceDescriptionBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_service_description, null, false, component);
    }

    public static PfProductProductDetailItemProductServiceDescriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailItemProductServiceDescriptionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (PfProductProductDetailItemProductServiceDescriptionBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_service_description);
    }
}
