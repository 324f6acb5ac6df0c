/*
 * Declares the binding for the pf_product_recommend_banner_card_layout layout, exposing the root
 * ExposureConstraintLayout and an OStoreBanner. It declares no binding variables, so callers get
 * the views from inflate or bind and configure the banner directly. The static factories forward
 * the layout id to ViewDataBinding with either the default or a given component.
 */
package com.heytap.store.product_support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.view.OStoreBanner;
import com.heytap.store.product_support.R;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public abstract class PfProductRecommendBannerCardLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ExposureConstraintLayout exposureLayout;
    @NonNull
    public final OStoreBanner banner;

    /**
     * Receives the root and the banner that the subclass resolved from the mapped view array. The
     * field count is 0, since nothing is observed.
     */
    protected PfProductRecommendBannerCardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ExposureConstraintLayout exposureLayout, OStoreBanner banner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exposureLayout = exposureLayout;
        this.banner = banner;
    }

    @NonNull
    public static PfProductRecommendBannerCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The parent is used for layout params and, if attachToRoot is
        // true, the view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductRecommendBannerCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is valid because the binding returned corresponds to this layout id.
        return (PfProductRecommendBannerCardLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_recommend_banner_card_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductRecommendBannerCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductRecommendBannerCardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PfProductRecommendBannerCardLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_recommend_banner_card_layout, null, false, component);
    }

    /**
     * Creates a binding over a view already inflated from this layout.
     */
    public static PfProductRecommendBannerCardLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductRecommendBannerCardLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductRecommendBannerCardLayoutBinding) ViewDataBinding.bind(component, view, R.layout.pf_product_recommend_banner_card_layout);
    }
}
