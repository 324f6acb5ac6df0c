/*
 * Gives typed, non-null access to the views of pf_home_live_reservation_item_normal_one, along
 * with static factories that inflate that layout or bind to a view already inflated from it. Each
 * factory resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id,
 * and the subclass supplies the view references through the protected constructor. Calls without a
 * component use DataBindingUtil.getDefaultComponent(). Compared with the big large-screen item,
 * this layout has a reservation container but no streaming animation, time view or frame
 * container.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.home.R;

/**
 * Holds views only and declares no binding variables, so all content is applied by callers through
 * these fields.
 */
public abstract class PfHomeLiveReservationItemNormalOneBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout liveButtonLayout;
    @NonNull
    public final TextView liveButtonText;
    @NonNull
    public final ImageView liveIcon;
    @NonNull
    public final TextView liveNumberText;
    @NonNull
    public final TextView liveReservationButton;
    @NonNull
    public final TextView liveReservationEdText;
    /**
     * A LinearLayout wrapping the reservation controls, held separately so the whole group can be
     * shown or hidden at once.
     */
    @NonNull
    public final LinearLayout liveReservationLayout;
    /**
     * The only Lottie view in this layout.
     */
    @NonNull
    public final LottieAnimationView liveStreamWaveAnim;
    @NonNull
    public final TextView liveTitle1;
    @NonNull
    public final TextView liveTitle2;

    /**
     * Assigns each view handed in by the subclass to its final field once. _localFieldCount goes
     * unchanged to ViewDataBinding as the count of observable fields to track.
     */
    protected PfHomeLiveReservationItemNormalOneBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, LinearLayout liveButtonLayout, TextView liveButtonText, ImageView liveIcon, TextView liveNumberText, TextView liveReservationButton, TextView liveReservationEdText, LinearLayout liveReservationLayout, LottieAnimationView liveStreamWaveAnim, TextView liveTitle1, TextView liveTitle2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.liveButtonLayout = liveButtonLayout;
        this.liveButtonText = liveButtonText;
        this.liveIcon = liveIcon;
        this.liveNumberText = liveNumberText;
        this.liveReservationButton = liveReservationButton;
        this.liveReservationEdText = liveReservationEdText;
        this.liveReservationLayout = liveReservationLayout;
        this.liveStreamWaveAnim = liveStreamWaveAnim;
        this.liveTitle1 = liveTitle1;
        this.liveTitle2 = liveTitle2;
    }

    /**
     * Sends the optional parent and attachToRoot on to the inflater, so the caller chooses whether
     * the root is added to the parent right away.
     */
    @NonNull
    public static PfHomeLiveReservationItemNormalOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflateView(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching; the caller must place the returned root
     * into a container.
     */
    @NonNull
    public static PfHomeLiveReservationItemNormalOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the given component, which may be null, with a fixed null parent and attachToRoot
     * false.
     */
    @Deprecated
    @NonNull
    public static PfHomeLiveReservationItemNormalOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemNormalOneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_live_reservation_item_normal_one, null, false, bindingComponent);
    }

    /**
     * Narrows the ViewDataBinding from inflateInternal to this type; every inflate overload for
     * this layout ends here or in the overload above.
     */
    @Deprecated
    @NonNull
    public static PfHomeLiveReservationItemNormalOneBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemNormalOneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_live_reservation_item_normal_one, parent, attachToRoot, bindingComponent);
    }

    /**
     * Binds to an existing root of this layout rather than inflating a new one, using the default
     * component.
     */
    public static PfHomeLiveReservationItemNormalOneBinding bind(@NonNull View v) {
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Supplies this layout id so the library can select the matching binding class before the
     * cast.
     */
    @Deprecated
    public static PfHomeLiveReservationItemNormalOneBinding bind(@NonNull View v, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemNormalOneBinding)bind(bindingComponent, v, R.layout.pf_home_live_reservation_item_normal_one);
    }

}
