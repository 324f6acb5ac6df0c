/*
 * Exposes typed handles to the views of pf_core_loading_view_layout, plus the LoadingPageVModel
 * variable the layout binds as data. Callers inflate or bind, then call setData. The
 * implementation stores the model in mData, marks it dirty and schedules a rebind that copies the
 * model's observable fields into the views. getData reads the field directly, so it returns null
 * until setData has been called. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the variant that takes one.
 */
package com.heytap.store.base.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.vm.LoadingPageVModel;

public abstract class PfCoreLoadingViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout baseLoadingLayout;

  @NonNull
  public final LottieAnimationView colorLoadingView;

  @NonNull
  public final ImageView colorSkeletonLoadingView;

  @NonNull
  public final LinearLayout lltLoading;

  @NonNull
  public final TextView tvLoading;

  @Bindable
  protected LoadingPageVModel mData;

  /**
   * The implementation passes 4 as the local field count, one registration slot per observable
   * field of the model.
   */
  protected PfCoreLoadingViewLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout baseLoadingLayout, LottieAnimationView colorLoadingView,
      ImageView colorSkeletonLoadingView, LinearLayout lltLoading, TextView tvLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseLoadingLayout = baseLoadingLayout;
    this.colorLoadingView = colorLoadingView;
    this.colorSkeletonLoadingView = colorSkeletonLoadingView;
    this.lltLoading = lltLoading;
    this.tvLoading = tvLoading;
  }

  /**
   * An implementation must also mark the binding dirty and request a rebind; otherwise the views
   * keep showing the previous model's values.
   */
  public abstract void setData(@Nullable LoadingPageVModel Data);

  @Nullable
  public LoadingPageVModel getData() {
    // Reading the model triggers no rebind.
    return mData;
  }

  @NonNull
  public static PfCoreLoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCoreLoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is left unattached for the caller to add.
    return ViewDataBinding.<PfCoreLoadingViewLayoutBinding>inflateInternal(inflater, R.layout.pf_core_loading_view_layout, null, false, component);
  }

  @NonNull
  public static PfCoreLoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCoreLoadingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root only lends layout params unless attachToRoot is true.
    return ViewDataBinding.<PfCoreLoadingViewLayoutBinding>inflateInternal(inflater, R.layout.pf_core_loading_view_layout, root, attachToRoot, component);
  }

  public static PfCoreLoadingViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCoreLoadingViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pf_core_loading_view_layout.
    return (PfCoreLoadingViewLayoutBinding)bind(component, view, R.layout.pf_core_loading_view_layout);
  }
}
