/*
 * Abstract data-binding holder for the invite friends layout, exposing a ScrollView, an ImageView,
 * a LinearLayout, a divider View and ten TextViews named first through tenth, plus a bindable
 * click listener. The inflate and bind overloads pass the layout id to ViewDataBinding, which
 * creates the concrete subclass. The short forms supply DataBindingUtil's default component. That
 * subclass must implement setOnclick, while getOnclick only returns the stored field.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.R;

public abstract class PfPersonalInviteFriendsActivityLayoutBinding extends ViewDataBinding {

    /**
     * Plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;

    /**
     * The text fields are declared alphabetically here, but the constructor receives them as first
     * through tenth in order.
     */
    @NonNull
    public final TextView eighthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView fourthText;

    /**
     * The single ImageView of the layout, set once in the constructor.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView ninthText;

    @NonNull
    public final TextView secondText;

    /**
     * ScrollView is the first view the constructor receives; the fields are final and cannot be
     * replaced after construction.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView tenthText;

    @NonNull
    public final TextView thirdText;

    @Bindable
    protected View.OnClickListener mOnclick;

    /**
     * The parameter order is scrollView, imageView, linearLayout, divider, then the texts first to
     * tenth; subclasses must pass views in exactly this order, because swapping two TextViews
     * would compile but bind the wrong views.
     */
    protected PfPersonalInviteFriendsActivityLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ScrollView scrollView, ImageView imageView,
            LinearLayout linearLayout, View divider, TextView firstText, TextView secondText,
            TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText,
            TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText) {
        // _localFieldCount is forwarded so ViewDataBinding knows how many observable fields the
        // subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.divider = divider;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        // Every field is assigned once here; none can be reassigned later.
        this.tenthText = tenthText;
    }

    /**
     * Left abstract so the concrete binding decides whether and when the listener reaches a view.
     */
    public abstract void setOnclick(@Nullable View.OnClickListener onclick);

    @Nullable
    public View.OnClickListener getOnclick() {
        return mOnclick;
    }

    @NonNull
    public static PfPersonalInviteFriendsActivityLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and defers to the component-taking inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfPersonalInviteFriendsActivityLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PfPersonalInviteFriendsActivityLayoutBinding bind(@NonNull View view) {
        // Wraps an already inflated view, supplying the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfPersonalInviteFriendsActivityLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The layout id tells inflateInternal which binding to create; attachToRoot decides
        // whether the view is added to root.
        return ViewDataBinding.<PfPersonalInviteFriendsActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_invite_friends_activity_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfPersonalInviteFriendsActivityLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means no layout params from a parent are applied to the inflated root.
        return ViewDataBinding.<PfPersonalInviteFriendsActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_invite_friends_activity_layout, null, false, component);
    }

    @Deprecated
    public static PfPersonalInviteFriendsActivityLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The ViewDataBinding result for this layout id is narrowed to this type.
        return (PfPersonalInviteFriendsActivityLayoutBinding)bind(component, view, R.layout.pf_personal_invite_friends_activity_layout);
    }
}
