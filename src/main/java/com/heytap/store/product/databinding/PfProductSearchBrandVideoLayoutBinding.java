/*
 * Holds the brand video card along with a bindable BrandData.BrandVideoData. The card has a cover
 * image, a secondary image and a ViewStubProxy for a video view that is inflated only on demand.
 * Callers get an instance from the inflate or bindView factories and then call setBrandVideo. The
 * concrete subclass stores the data and schedules a pass that loads the cover image. getBrandVideo
 * returns the value set last, or null.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.heytap.store.product.R;
import com.heytap.store.product.search.data.BrandData;

public abstract class PfProductSearchBrandVideoLayoutBinding extends ViewDataBinding {

    /**
     * Starts as null, and until setBrandVideo is called the cover image is bound with an empty
     * URL.
     */
    @Bindable
    protected BrandData.BrandVideoData mBrandVideo;

    @NonNull
    public final ImageView secondaryImageView;

    /**
     * Wraps the ViewStub so code can check whether the video view has been inflated and can reach
     * that view's binding once it has.
     */
    @NonNull
    public final ViewStubProxy videoStub;

    @NonNull
    public final ImageView videoImageView;

    /**
     * The subclass passes the proxy already wrapped around the stub it found in its slots.
     */
    protected PfProductSearchBrandVideoLayoutBinding(Object bindingComponent, View view, int localFieldCount, ImageView videoImageView, ImageView secondaryImageView, ViewStubProxy videoStub) {
        super(bindingComponent, view, localFieldCount);
        this.videoImageView = videoImageView;
        this.secondaryImageView = secondaryImageView;
        this.videoStub = videoStub;
    }

    public static PfProductSearchBrandVideoLayoutBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchBrandVideoLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // With no parent and attachToParent false, the card root is returned detached.
        return (PfProductSearchBrandVideoLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_search_brand_video_layout, null, false, bindingComponent);
    }

    @Deprecated
    public static PfProductSearchBrandVideoLayoutBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (PfProductSearchBrandVideoLayoutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.pf_product_search_brand_video_layout);
    }

    @Nullable
    public BrandData.BrandVideoData getBrandVideo() {
        return this.mBrandVideo;
    }

    @NonNull
    public static PfProductSearchBrandVideoLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Adds the default component; the root is attached to viewGroup only when attachToParent
        // is true.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductSearchBrandVideoLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchBrandVideoLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (PfProductSearchBrandVideoLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_search_brand_video_layout, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * Implementations record the value and request a rebind, so the cover image changes on the
     * next binding pass rather than during this call.
     */
    public abstract void setBrandVideo(@Nullable BrandData.BrandVideoData brandVideoData);
}
