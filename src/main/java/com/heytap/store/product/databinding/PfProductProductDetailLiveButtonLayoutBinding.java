/*
 * Declares the binding for the pf_product_product_detail_live_button_layout: eight final view
 * fields, two of them Lottie animation views, filled by the subclass constructor. The class
 * declares no bindable variable, so it has no data getter or setter, only direct access to the
 * views. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component to the overloads that take one. Those overloads give the layout id to ViewDataBinding,
 * which creates the concrete subclass and maps each view into its field.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.InterceptConstraintLayout;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public abstract class PfProductProductDetailLiveButtonLayoutBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final InterceptConstraintLayout interceptLayout;

  @NonNull
  public final ExposureConstraintLayout liveContainer;

  @NonNull
  public final LottieAnimationView liveIcon;

  @NonNull
  public final LottieAnimationView liveThemeIcon;

  @NonNull
  public final ImageFilterView liveThemePic;

  @NonNull
  public final LinearLayout liveThemeDefaultContainer;

  @NonNull
  public final TextView liveThemeDefaultTitle;

  @NonNull
  public final TextView liveThemeTitle;

  /**
   * Arguments arrive in this fixed order from the subclass, which casts each one from its
   * mapBindings array. The fields are final, so each keeps its view for the life of the binding.
   */
  protected PfProductProductDetailLiveButtonLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, InterceptConstraintLayout interceptLayout,
      ExposureConstraintLayout liveContainer, LottieAnimationView liveIcon,
      LottieAnimationView liveThemeIcon, ImageFilterView liveThemePic,
      LinearLayout liveThemeDefaultContainer, TextView liveThemeDefaultTitle,
      TextView liveThemeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.interceptLayout = interceptLayout;
    this.liveContainer = liveContainer;
    this.liveIcon = liveIcon;
    this.liveThemeIcon = liveThemeIcon;
    this.liveThemePic = liveThemePic;
    this.liveThemeDefaultContainer = liveThemeDefaultContainer;
    this.liveThemeDefaultTitle = liveThemeDefaultTitle;
    this.liveThemeTitle = liveThemeTitle;
  }

  @NonNull
  public static PfProductProductDetailLiveButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's current default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailLiveButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the overload below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PfProductProductDetailLiveButtonLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailLiveButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id tells inflateInternal which binding to build, so the generic return type only
    // holds for this layout.
    return ViewDataBinding.<PfProductProductDetailLiveButtonLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_live_button_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailLiveButtonLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // to a container.
    return ViewDataBinding.<PfProductProductDetailLiveButtonLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_live_button_layout, null, false, component);
  }

  @Deprecated
  public static PfProductProductDetailLiveButtonLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only if the view came from this layout.
    return (PfProductProductDetailLiveButtonLayoutBinding)bind(component, view, R.layout.pf_product_product_detail_live_button_layout);
  }
}
