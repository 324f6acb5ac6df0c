/*
 * Declares the data-binding base for the recommendation switch layout: eight view fields, set once
 * in the constructor, and static factories that inflate or bind that layout. Every factory without
 * a component argument passes DataBindingUtil's default component to its deprecated twin. The
 * twins call ViewDataBinding's inflateInternal or bind with
 * R.layout.pf_personal_sdk_recommend_switch, so the result is the binding registered for that
 * layout id. The subclass below fills the fields from the views it maps by id.
 */
package com.heytap.store.business.personal.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.heytap.store.business.personal.sdk.ui.widget.PreferenceTagManagerView;

import com.heytap.store.business.personal.sdk.R;

/**
 * Data-binding base for pf_personal_sdk_recommend_switch. Its views are the page texts, the content list, the switch row and the tag manager.
 */
public abstract class PfPersonalSdkRecommendSwitchBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout recommendContentLayout;

    @NonNull
    public final TextView recommendMainTitle;

    @NonNull
    public final LinearLayout recommendContent;

    @NonNull
    public final LinearLayout recommendSwitchItem;

    @NonNull
    public final TextView recommendSwitchItemTitle;

    @NonNull
    public final TextView recommendSwitchItemSummary;

    @NonNull
    public final COUISwitch recommendSwitchItemSwitch;

    @NonNull
    public final PreferenceTagManagerView tagManagerView;

    /**
     * Views reach this constructor already found in the inflated tree, so every field is final
     * and, as annotated, never null. _localFieldCount is the number of observable fields the
     * subclass watches.
     */
    protected PfPersonalSdkRecommendSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout recommendContentLayout, TextView recommendMainTitle, LinearLayout recommendContent, LinearLayout recommendSwitchItem, TextView recommendSwitchItemTitle, TextView recommendSwitchItemSummary, COUISwitch recommendSwitchItemSwitch, PreferenceTagManagerView tagManagerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recommendContentLayout = recommendContentLayout;
        this.recommendMainTitle = recommendMainTitle;
        this.recommendContent = recommendContent;
        this.recommendSwitchItem = recommendSwitchItem;
        this.recommendSwitchItemTitle = recommendSwitchItemTitle;
        this.recommendSwitchItemSummary = recommendSwitchItemSummary;
        this.recommendSwitchItemSwitch = recommendSwitchItemSwitch;
        this.tagManagerView = tagManagerView;
    }

    /**
     * When attachToRoot is true the inflated view is added to root. The binding for that view is
     * returned in either case.
     */
    @NonNull
    public static PfPersonalSdkRecommendSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching. The root's layout_ attributes then have no
     * parent to be resolved against.
     */
    @NonNull
    public static PfPersonalSdkRecommendSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * For a view already inflated from this layout, for example inside a list item, rather than
     * inflating a new one.
     */
    public static PfPersonalSdkRecommendSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every non-deprecated inflate overload ends here, passing the default component. The layout
     * id is fixed, so the binding class always matches this layout.
     */
    @Deprecated
    @NonNull
    public static PfPersonalSdkRecommendSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PfPersonalSdkRecommendSwitchBinding>inflateInternal(inflater, R.layout.pf_personal_sdk_recommend_switch, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfPersonalSdkRecommendSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as above with a null parent and attachToRoot false.
        return ViewDataBinding.<PfPersonalSdkRecommendSwitchBinding>inflateInternal(inflater, R.layout.pf_personal_sdk_recommend_switch, null, false, component);
    }

    @Deprecated
    public static PfPersonalSdkRecommendSwitchBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id on the given view and narrows it to this type.
        return (PfPersonalSdkRecommendSwitchBinding) bind(component, view, R.layout.pf_personal_sdk_recommend_switch);
    }
}
