/*
 * Declares the binding for the gallery video item layout, exposing an ImageView and a plain View
 * as public final fields that are set once in the protected constructor. It has no bindable
 * variables. The static inflate helpers inflate
 * R.layout.pf_product_product_detail_gallery_video_item with or without a parent, bind attaches to
 * an existing view of that layout, and the overloads without a component use DataBindingUtil's
 * default.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductProductDetailGalleryVideoItemBinding extends ViewDataBinding {

    protected PfProductProductDetailGalleryVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView adImage
        , android.view.View videoControlView
        ) {
        // _localFieldCount sizes the table of observed fields. The subclass passes 0 because
        // nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.adImage = adImage;
        this.videoControlView = videoControlView;
    }

    @NonNull
    public final android.widget.ImageView adImage;
    @NonNull
    public final android.view.View videoControlView;

    @NonNull
    public static PfProductProductDetailGalleryVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailGalleryVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the view is added to root. The returned binding is the same
        // either way.
        return (PfProductProductDetailGalleryVideoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_gallery_video_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PfProductProductDetailGalleryVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailGalleryVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (PfProductProductDetailGalleryVideoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_gallery_video_item, null, false, bindingComponent);
    }
    public static PfProductProductDetailGalleryVideoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailGalleryVideoItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of this layout, because the result is cast to this binding
        // type.
        return (PfProductProductDetailGalleryVideoItemBinding)bind(bindingComponent, view, R.layout.pf_product_product_detail_gallery_video_item);
    }
}
