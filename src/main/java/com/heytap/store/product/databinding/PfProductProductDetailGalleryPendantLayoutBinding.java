/*
 * Declares the binding for the gallery pendant layout, exposing two LinearLayout containers and
 * two TextViews as public final fields and holding a ProductDetailGalleryDelegate and a View as
 * bindable variables. A concrete subclass receives the views through the protected constructor and
 * implements both setters, while the getters return the stored fields. The static inflate and bind
 * helpers all resolve to R.layout.pf_product_product_detail_gallery_pendant_layout, and the
 * overloads without a component fill in DataBindingUtil's default.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.delegate.ProductDetailGalleryDelegate;

public abstract class PfProductProductDetailGalleryPendantLayoutBinding extends ViewDataBinding {

    /**
     * The delegate supplies every LiveData value, the click listener and the drawable size that
     * the subclass binds. When it is null, all of those fall back to their defaults.
     */
    @Bindable
    protected ProductDetailGalleryDelegate mDelegate;
    @Bindable
    protected View mView;

    protected PfProductProductDetailGalleryPendantLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout containerLeft
        , android.widget.TextView imageUrlTitle
        , android.widget.TextView imageUrlWords
        , android.widget.LinearLayout containerRight
        ) {
        // _localFieldCount sizes the parent's table of observed fields. The subclass passes 7, one
        // for each LiveData it watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLeft = containerLeft;
        this.imageUrlTitle = imageUrlTitle;
        this.imageUrlWords = imageUrlWords;
        this.containerRight = containerRight;
    }

    public abstract void setDelegate(@Nullable ProductDetailGalleryDelegate delegate);

    public abstract void setView(@Nullable View view);

    @Nullable
    public ProductDetailGalleryDelegate getDelegate() {
        return mDelegate;
    }
    @Nullable
    public View getView() {
        return mView;
    }
    @NonNull
    public final android.widget.LinearLayout containerLeft;
    @NonNull
    public final android.widget.TextView imageUrlTitle;
    @NonNull
    public final android.widget.TextView imageUrlWords;
    @NonNull
    public final android.widget.LinearLayout containerRight;

    @NonNull
    public static PfProductProductDetailGalleryPendantLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. inflateInternal returns the
        // binding in either case.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailGalleryPendantLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PfProductProductDetailGalleryPendantLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_gallery_pendant_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PfProductProductDetailGalleryPendantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailGalleryPendantLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (PfProductProductDetailGalleryPendantLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_gallery_pendant_layout, null, false, bindingComponent);
    }
    /**
     * Binds to a view of this layout that is already inflated, instead of inflating a new one.
     */
    public static PfProductProductDetailGalleryPendantLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailGalleryPendantLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of this layout, because the result is cast to this binding
        // type.
        return (PfProductProductDetailGalleryPendantLayoutBinding)bind(bindingComponent, view, R.layout.pf_product_product_detail_gallery_pendant_layout);
    }
}
