/*
 * Binds pf_home_bottom_ad_layout and carries one bindable variable, a FloatingAdData, alongside
 * ten view references. The protected constructor receives the views from the concrete subclass.
 * setAdData is abstract so the subclass can store the value, mark it dirty and schedule a rebind;
 * getAdData only reads the protected field. The static inflate and bind methods pass
 * R.layout.pf_home_bottom_ad_layout to ViewDataBinding and cast the result. Where no component is
 * given they use DataBindingUtil.getDefaultComponent.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;
import com.heytap.store.homemodule.data.FloatingAdData;
import com.heytap.store.homemodule.view.LeftImageView;
import com.heytap.store.homemodule.widget.HomeBottomAdLayout;
import com.heytap.store.homemodule.widget.HomeBottomImgAnimView;

public abstract class PfHomeBottomAdLayoutBinding extends ViewDataBinding {
    /**
     * Written only by the subclass's setAdData, either directly or through setVariable with
     * BR.adData. Null is allowed and makes the next rebind blank the two text views.
     */
    @Bindable
    protected FloatingAdData adData;
    /**
     * Bubble text view from slot 1. Its text and visibility come from adData.
     */
    @NonNull
    public final TextView adBubbleText;
    /**
     * Button label view from slot 2, also driven by adData.
     */
    @NonNull
    public final TextView adButtonText;
    @NonNull
    public final LeftImageView adIcon;
    @NonNull
    public final AppCompatImageView animImage;
    @NonNull
    public final FrameLayout bottomAdBg;
    @NonNull
    public final ImageView bottomAdBgImg;
    @NonNull
    public final HomeBottomImgAnimView bottomImgAnim;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView innerCloseButton;
    /**
     * Root view, taken from slot 0.
     */
    @NonNull
    public final HomeBottomAdLayout rootLayout;

    /**
     * The subclass passes slots 3, 4, 2, 7, 5, 6, 1, 0, 8 and 9 in this parameter order. Any
     * reordering here has to be mirrored in that call.
     */
    protected PfHomeBottomAdLayoutBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout bottomAdBg, ImageView bottomAdBgImg, TextView adButtonText, ImageView closeButton, LeftImageView adIcon, ImageView innerCloseButton, TextView adBubbleText, HomeBottomAdLayout rootLayout, AppCompatImageView animImage, HomeBottomImgAnimView bottomImgAnim) {
        super(bindingComponent, view, localFieldCount);
        this.bottomAdBg = bottomAdBg;
        this.bottomAdBgImg = bottomAdBgImg;
        this.adButtonText = adButtonText;
        this.closeButton = closeButton;
        this.adIcon = adIcon;
        this.innerCloseButton = innerCloseButton;
        this.adBubbleText = adBubbleText;
        this.rootLayout = rootLayout;
        this.animImage = animImage;
        this.bottomImgAnim = bottomImgAnim;
    }

    public static PfHomeBottomAdLayoutBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfHomeBottomAdLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (PfHomeBottomAdLayoutBinding) ViewDataBinding.bind(component, view, R.layout.pf_home_bottom_ad_layout);
    }

    @Deprecated
    @NonNull
    public static PfHomeBottomAdLayoutBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (PfHomeBottomAdLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_home_bottom_ad_layout, viewGroup, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static PfHomeBottomAdLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (PfHomeBottomAdLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_home_bottom_ad_layout, null, false, component);
    }

    @NonNull
    public static PfHomeBottomAdLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateAttached(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations must mark the value dirty and request a rebind. Assigning the field alone
     * would leave the views showing old data.
     */
    public abstract void setAdData(@Nullable FloatingAdData floatingAdData);

    @Nullable
    public FloatingAdData getAdData() {
        // Returns the last value set, which may be null. Nothing is read back from the views.
        return this.adData;
    }

    @NonNull
    public static PfHomeBottomAdLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
