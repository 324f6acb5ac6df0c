/*
 * Offers typed, non-null references to the views of pf_home_live_reservation_item_normal_two_more,
 * along with static factories to inflate that layout or bind to a view already built from it. Its
 * fields match those of the normal-two binding, but every factory uses its own layout id, so the
 * two bindings are not interchangeable. Factories route into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, and the no-component overloads use DataBindingUtil.getDefaultComponent().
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
 * Carries view references only and no binding variables, so callers apply content through the
 * fields.
 */
public abstract class PfHomeLiveReservationItemNormalTwoMoreBinding extends ViewDataBinding {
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
     * One of two Lottie views; liveStreamWaveAnim is the other, each under its own id.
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
     * Saves each view passed in by a subclass into its final field and forwards _localFieldCount
     * to ViewDataBinding as the observable-field count.
     */
    protected PfHomeLiveReservationItemNormalTwoMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ImageView liveIcon, TextView liveNumberText, TextView liveReservationButton, TextView liveReservationEdText, LottieAnimationView liveStreamStreamingAnim, LottieAnimationView liveStreamWaveAnim, TextView liveTitle1, TextView liveTitle2) {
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
     * Forwards parent and attachToRoot to the inflater; passing true adds the root to the parent
     * at once.
     */
    @NonNull
    public static PfHomeLiveReservationItemNormalTwoMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflateView(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent or attaching, leaving it to the caller to place the root.
     */
    @NonNull
    public static PfHomeLiveReservationItemNormalTwoMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the supplied, possibly null component with a null parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static PfHomeLiveReservationItemNormalTwoMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemNormalTwoMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_live_reservation_item_normal_two_more, null, false, bindingComponent);
    }

    /**
     * The one overload accepting both parent and component; it narrows the result of
     * inflateInternal to this type.
     */
    @Deprecated
    @NonNull
    public static PfHomeLiveReservationItemNormalTwoMoreBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemNormalTwoMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_live_reservation_item_normal_two_more, parent, attachToRoot, bindingComponent);
    }

    /**
     * Binds an existing root of this layout with the default component instead of inflating.
     */
    public static PfHomeLiveReservationItemNormalTwoMoreBinding bind(@NonNull View v) {
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes R.layout.pf_home_live_reservation_item_normal_two_more so the library picks the
     * binding class for this layout before the cast.
     */
    @Deprecated
    public static PfHomeLiveReservationItemNormalTwoMoreBinding bind(@NonNull View v, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemNormalTwoMoreBinding)bind(bindingComponent, v, R.layout.pf_home_live_reservation_item_normal_two_more);
    }

}
