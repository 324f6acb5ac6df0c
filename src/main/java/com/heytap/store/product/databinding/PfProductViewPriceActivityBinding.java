/*
 * Declares the binding for the pf_product_view_price_activity layout. It holds final references to
 * the window bar, activity bar, group text and countdown views, plus the bindable
 * PriceActivityLayout variable that drives them. The static bind and inflate methods pass the
 * layout resource to ViewDataBinding and cast the returned binding to this type. The concrete
 * subclass supplies the setter and decides how the variable updates the views.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.RoundImageView;
import com.heytap.store.product.productdetail.widget.price.PriceActivityLayout;

public abstract class PfProductViewPriceActivityBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout activityBarLayout;

    @NonNull
    public final View activityView;

    @NonNull
    public final FrameLayout noGroupTextLayout;

    @NonNull
    public final FrameLayout flWindow;

    @NonNull
    public final RoundImageView iconActivity;

    @NonNull
    public final RoundImageView iconTag;

    @NonNull
    public final RoundImageView ivActivity;

    @NonNull
    public final RoundImageView ivTag;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvGroupText;

    @NonNull
    public final FrameLayout windowBarLayout;

    @NonNull
    public final View windowTagView;

    /**
     * Bindable variable read by the subclass when it rebinds; it is null, and
     * getPriceActivityLayout returns null, until a setter call stores a value.
     */
    @Bindable
    protected PriceActivityLayout priceActivityLayout;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
     * subclass may register.
     */
    protected PfProductViewPriceActivityBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout activityBarLayout, View activityView, FrameLayout noGroupTextLayout, FrameLayout flWindow, RoundImageView iconActivity, RoundImageView iconTag, RoundImageView ivActivity, RoundImageView ivTag, TextView tvCountdown, TextView tvGroupText, FrameLayout windowBarLayout, View windowTagView) {
        super(bindingComponent, root, localFieldCount);
        this.activityBarLayout = activityBarLayout;
        this.activityView = activityView;
        this.noGroupTextLayout = noGroupTextLayout;
        this.flWindow = flWindow;
        this.iconActivity = iconActivity;
        this.iconTag = iconTag;
        this.ivActivity = ivActivity;
        this.ivTag = ivTag;
        this.tvCountdown = tvCountdown;
        this.tvGroupText = tvGroupText;
        this.windowBarLayout = windowBarLayout;
        this.windowTagView = windowTagView;
    }

    /**
     * Binds an already inflated root view using the process-wide default DataBindingComponent.
     */
    public static PfProductViewPriceActivityBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductViewPriceActivityBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (PfProductViewPriceActivityBinding) ViewDataBinding.bind(component, view, R.layout.pf_product_view_price_activity);
    }

    @Nullable
    public PriceActivityLayout getPriceActivityLayout() {
        return this.priceActivityLayout;
    }

    @NonNull
    public static PfProductViewPriceActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductViewPriceActivityBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (PfProductViewPriceActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_view_price_activity, viewGroup, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductViewPriceActivityBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (PfProductViewPriceActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_view_price_activity, null, false, component);
    }

    @NonNull
    public static PfProductViewPriceActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflateWithParent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implemented by the concrete binding, which stores the value, marks it dirty and schedules a
     * rebind.
     */
    public abstract void setPriceActivityLayout(@Nullable PriceActivityLayout priceActivityLayout);
}
