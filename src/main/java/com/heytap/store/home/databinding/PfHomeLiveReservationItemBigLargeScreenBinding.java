/*
 * Exposes typed, non-null references to the views of the layout
 * pf_home_live_reservation_item_big_large_screen, plus static factories that either inflate that
 * layout or wrap a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and the concrete
 * subclass passes the resolved views in through the protected constructor. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). The deprecated overloads accept a
 * caller-supplied component instead.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Declares no binding variables, only view references, so text, images and animations are set by
 * callers directly on these public fields.
 */
public abstract class PfHomeLiveReservationItemBigLargeScreenBinding extends ViewDataBinding {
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
     * One of two Lottie views in this layout, each under its own id, so the streaming and wave
     * animations can be driven independently.
     */
    @NonNull
    public final LottieAnimationView liveStreamStreamingAnim;
    @NonNull
    public final LottieAnimationView liveStreamWaveAnim;
    /**
     * Typed as a plain View, so only View members such as visibility are reachable without a cast.
     */
    @NonNull
    public final View liveTimeView;
    /**
     * Found only in this layout among the item bindings in this package; the concrete binding gets
     * it from a tagged view rather than from an R.id entry.
     */
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final TextView liveTitle1;
    @NonNull
    public final TextView liveTitle2;

    /**
     * Stores each view handed in by the subclass once; the fields are final and never change
     * afterwards. _localFieldCount is the number of observable fields the binding tracks, and it
     * is forwarded unchanged to ViewDataBinding.
     */
    protected PfHomeLiveReservationItemBigLargeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, LinearLayout liveButtonLayout, TextView liveButtonText, ImageView liveIcon, TextView liveNumberText, TextView liveReservationButton, TextView liveReservationEdText, LottieAnimationView liveStreamStreamingAnim, LottieAnimationView liveStreamWaveAnim, View liveTimeView, FrameLayout frameContainer, TextView liveTitle1, TextView liveTitle2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.liveButtonLayout = liveButtonLayout;
        this.liveButtonText = liveButtonText;
        this.liveIcon = liveIcon;
        this.liveNumberText = liveNumberText;
        this.liveReservationButton = liveReservationButton;
        this.liveReservationEdText = liveReservationEdText;
        this.liveStreamStreamingAnim = liveStreamStreamingAnim;
        this.liveStreamWaveAnim = liveStreamWaveAnim;
        this.liveTimeView = liveTimeView;
        this.frameContainer = frameContainer;
        this.liveTitle1 = liveTitle1;
        this.liveTitle2 = liveTitle2;
    }

    /**
     * Forwards the optional parent and attachToRoot to the layout inflater. With a parent and
     * false, the root gets layout params from that parent but is not added to it. With true, it is
     * added immediately.
     */
    @NonNull
    public static PfHomeLiveReservationItemBigLargeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflateView(inflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * container.
     */
    @NonNull
    public static PfHomeLiveReservationItemBigLargeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the one-argument form, but uses the supplied component, which may be null, and
     * always passes a null parent with attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static PfHomeLiveReservationItemBigLargeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemBigLargeScreenBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_live_reservation_item_big_large_screen, null, false, bindingComponent);
    }

    /**
     * The only overload that lets both a parent and attachToRoot reach inflateInternal; the cast
     * narrows the library's ViewDataBinding result to this type.
     */
    @Deprecated
    @NonNull
    public static PfHomeLiveReservationItemBigLargeScreenBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemBigLargeScreenBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_live_reservation_item_big_large_screen, parent, attachToRoot, bindingComponent);
    }

    /**
     * Wraps an already inflated root of this layout instead of inflating a new one, using the
     * default component.
     */
    public static PfHomeLiveReservationItemBigLargeScreenBinding bind(@NonNull View v) {
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes this layout id so the library can choose the binding class for this layout before the
     * result is cast.
     */
    @Deprecated
    public static PfHomeLiveReservationItemBigLargeScreenBinding bind(@NonNull View v, @Nullable Object bindingComponent) {
        return (PfHomeLiveReservationItemBigLargeScreenBinding)bind(bindingComponent, v, R.layout.pf_home_live_reservation_item_big_large_screen);
    }

}
