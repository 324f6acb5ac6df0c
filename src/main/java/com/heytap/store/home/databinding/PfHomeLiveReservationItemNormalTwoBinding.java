/*
 * Provides typed, non-null view references for pf_home_live_reservation_item_normal_two, along
 * with static factories to inflate that layout or bind to an existing view of it. Each factory
 * calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and the
 * subclass delivers the views through the protected constructor. The overloads that omit a
 * component fall back to DataBindingUtil.getDefaultComponent(). This layout has two Lottie views
 * but no button layout, button text or reservation container.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.home.R;

/**
 * Declares no binding variables; callers write view content directly through the public fields.
 */
public abstract class PfHomeLiveReservationItemNormalTwoBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView liveIcon;
    @NonNull
    public final TextView liveNumberText;
    @NonNull
    public final TextView liveReservationButton;
    @NonNull
    public final TextView liveReservationEdText;
    /**
     * Paired with liveStreamWaveAnim as a second, separately addressable Lottie view in the same
     * layout.
     */
    @NonNull
    public final LottieAnimationView liveStreamStreamingAnim;
    @NonNull
    public final LottieAnimationView liveStreamWaveAnim;
    @NonNull
    public final TextView liveTitle1;
    @NonNull
    public final TextView liveTitle2;

    /**
     * Stores each subclass-supplied view once in a final field and passes _localFieldCount on to
     * ViewDataBinding as the number of observable fields.
     */
    protected PfHomeLiveReservationItemNormalTwoBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView liveIcon, TextView liveNumberText, TextView liveReservationButton, TextView liveReservationEdText, LottieAnimationView liveStreamStreamingAnim, LottieAnimationView liveStreamWaveAnim, TextView liveTitle1, TextView liveTitle2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.liveIcon = liveIcon;
        this.liveNumberText = liveNumberText;
        this.liveReservationButton = liveReservationButton;
        this.liveReservationEdText = liveReservationEdText;
        this.liveStreamStreamingAnim = liveStreamStreamingAnim;
        this.liveStreamWaveAnim = liveStreamWaveAnim;
        this.liveTitle1 = liveTitle1;
        this.liveTitle2 = liveTitle2;
    }

    /**
     * The parent and attachToRoot go straight to the inflater, so the caller decides whether the
     * root joins the parent immediately.
     */
    @NonNull
    public static PfHomeLiveReservationItemNormalTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflateView(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is used and nothing is attached; the returned root has to be added by the caller.
     */
    @NonNull
    public static PfHomeLiveReservationItemNormalTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit, possibly null component and always inflates with a null parent and
     * attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static PfHomeLiveReservationItemNormalTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemNormalTwoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_live_reservation_item_normal_two, null, false, bindingComponent);
    }

    /**
     * The inflate overloads for this layout end in this call or the one above it; the cast narrows
     * the library result to this type.
     */
    @Deprecated
    @NonNull
    public static PfHomeLiveReservationItemNormalTwoBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemNormalTwoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_live_reservation_item_normal_two, parent, attachToRoot, bindingComponent);
    }

    /**
     * Wraps an already inflated root of this layout using the default component, without inflating
     * anything.
     */
    public static PfHomeLiveReservationItemNormalTwoBinding bind(@NonNull View v) {
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id lets the library choose the binding class for this layout before the result is
     * cast.
     */
    @Deprecated
    public static PfHomeLiveReservationItemNormalTwoBinding bind(@NonNull View v, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemNormalTwoBinding)bind(bindingComponent, v, R.layout.pf_home_live_reservation_item_normal_two);
    }

}
