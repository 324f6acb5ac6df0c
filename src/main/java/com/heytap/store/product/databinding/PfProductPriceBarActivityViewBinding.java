/*
 * A typed holder for pf_product_price_bar_activity_view, covering the countdown text views, the
 * tips, the end text, a LinearLayout and a background ImageView. Four more fields alias existing
 * views under other names. Two bindable variables, a PriceBarActivityView and a View, have
 * concrete getters but abstract setters, so the subclass controls how each value is stored and
 * rebound. Every factory resolves to inflateInternal or bind with the same layout id, and the
 * short forms supply the default DataBindingComponent.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.PriceBarActivityView;

public abstract class PfProductPriceBarActivityViewBinding extends ViewDataBinding {

    /**
     * A subclass passes nine views; the four alias fields are derived from these rather than
     * passed separately.
     */
    protected PfProductPriceBarActivityViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView activityEndText, TextView leftCountDownTips, TextView topCountDownTips, TextView countDownDay, TextView countDownHour, TextView countDownMinute, LinearLayout countDownLayout, TextView countDownSecond, ImageView activityBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityEndText = activityEndText;
        this.leftCountDownTips = leftCountDownTips;
        this.topCountDownTips = topCountDownTips;
        this.countDownDay = countDownDay;
        this.countDownHour = countDownHour;
        this.countDownMinute = countDownMinute;
        this.countDownLayout = countDownLayout;
        this.countDownSecond = countDownSecond;
        this.activityBackground = activityBackground;
        // Each alias holds the same instance as its source field: pfProductPriceBarCountDownHour
        // is countDownHour, so a change made through either name affects one view.
        this.pfProductPriceBarCountDownHour = countDownHour;
        this.pfProductPriceBarCountDownMinute = countDownMinute;
        this.pfProductPriceBarCountDownSec = countDownSecond;
        // iconImage is the background ImageView, not a separate icon view.
        this.iconImage = activityBackground;
    }
    /**
     * This stays null until the subclass setter stores a value, and getPriceBarView returns it as
     * is.
     */
    @Bindable
    protected PriceBarActivityView mPriceBarView;
    /**
     * This likewise starts as null and is read back by getActivityView.
     */
    @Bindable
    protected View mActivityView;
    @NonNull
    public final TextView activityEndText;
    @NonNull
    public final TextView leftCountDownTips;
    @NonNull
    public final TextView topCountDownTips;
    @NonNull
    public final TextView countDownDay;
    @NonNull
    public final TextView countDownHour;
    @NonNull
    public final TextView countDownMinute;
    @NonNull
    public final LinearLayout countDownLayout;
    @NonNull
    public final TextView countDownSecond;
    @NonNull
    public final ImageView activityBackground;
    /**
     * The same views under the names that PriceBarActivityView uses.
     */
    @NonNull
    public final TextView pfProductPriceBarCountDownHour;
    @NonNull
    public final TextView pfProductPriceBarCountDownMinute;
    @NonNull
    public final TextView pfProductPriceBarCountDownSec;
    /**
     * This is the same object as activityBackground.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public static PfProductPriceBarActivityViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This is a convenience form that passes the default component through.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductPriceBarActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates detached, so the root's declared layout parameters are dropped.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PfProductPriceBarActivityViewBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root.
        return inflateInternal(inflater, R.layout.pf_product_price_bar_activity_view, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PfProductPriceBarActivityViewBinding inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and a false flag give a view tree that has no parent.
        return inflateInternal(inflater, R.layout.pf_product_price_bar_activity_view, null, false, component);
    }
    public static PfProductPriceBarActivityViewBinding bind(@NonNull View view) {
        // This binds an existing tree with the default component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductPriceBarActivityViewBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes that the layout id maps to this binding type.
        return (PfProductPriceBarActivityViewBinding)bind(bindingComponent, view, R.layout.pf_product_price_bar_activity_view);
    }


    /**
     * This is abstract, so the concrete binding decides how the value reaches mPriceBarView and
     * whether a rebind follows.
     */
    public abstract void setPriceBarView(@Nullable PriceBarActivityView priceBarView);
    @Nullable
    public PriceBarActivityView getPriceBarView() {
        // This returns whatever was last stored, which is null before any set.
        return mPriceBarView;
    }
    /**
     * This is abstract, and the concrete binding stores the value into mActivityView.
     */
    public abstract void setActivityView(@Nullable View activityView);
    @Nullable
    public View getActivityView() {
        // This returns null until the activity view is set.
        return mActivityView;
    }

}
