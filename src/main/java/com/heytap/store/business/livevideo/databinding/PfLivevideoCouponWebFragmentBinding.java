/*
 * Declares the typed holder for the coupon web fragment layout: one plain View and two
 * FrameLayouts, each assigned once in the constructor and exposed as a final field. Callers enter
 * through the static inflate and bind methods. The overloads without a component fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads. Those overloads
 * call into ViewDataBinding with this layout's resource id and return the result typed as this
 * class.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.business.livevideo.R;

/**
 * Binding for pf_livevideo_coupon_web_fragment; it declares no variables and holds the views of the layout that the code uses.
 */
public abstract class PfLivevideoCouponWebFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View bgClosed;

  @NonNull
  public final FrameLayout flInnerWeb;

  @NonNull
  public final FrameLayout flAdWeb;

  /**
   * A subclass supplies views that are already resolved; _localFieldCount is the number of
   * observable fields the base class tracks for this binding.
   */
  protected PfLivevideoCouponWebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgClosed,
      FrameLayout flInnerWeb,
      FrameLayout flAdWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgClosed = bgClosed;
    this.flInnerWeb = flInnerWeb;
    this.flAdWeb = flAdWeb;
  }

  /**
   * Follows LayoutInflater rules: root, when given, provides layout parameters, and the view is
   * added to it only if attachToRoot is true.
   */
  @NonNull
  public static PfLivevideoCouponWebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static PfLivevideoCouponWebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoCouponWebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoCouponWebFragmentBinding>inflateInternal(inflater, R.layout.pf_livevideo_coupon_web_fragment, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false, so the returned root
   * view is not added to any container.
   */
  @NonNull
  @Deprecated
  public static PfLivevideoCouponWebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoCouponWebFragmentBinding>inflateInternal(inflater, R.layout.pf_livevideo_coupon_web_fragment, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, rather than inflating a new one.
   */
  public static PfLivevideoCouponWebFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoCouponWebFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call is given this layout's id, and its result is cast back to this type.
    return (PfLivevideoCouponWebFragmentBinding)bind(component, view, R.layout.pf_livevideo_coupon_web_fragment);
  }
}
