/*
 * Exposes typed handles to the nine views of pf_core_loading_view2. These are a loading row with a
 * Lottie animation and text, a centered OStoreLoadingView, and an error block holding an image,
 * two tip texts and a button. Every inflate overload ends in inflateInternal with this layout id,
 * and bind wraps an existing view of that layout. The class declares no bindable variables and no
 * setters, so it holds view references and does not change what they show. Code holding the
 * binding switches between loading and error states by working on these fields directly.
 */
package com.heytap.store.base.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.view.OStoreLoadingView;

public abstract class PfCoreLoadingView2Binding extends ViewDataBinding {
  @NonNull
  public final Button buttonSettingInternet;

  @NonNull
  public final OStoreLoadingView centerLoadingLayout;

  @NonNull
  public final LottieAnimationView colorLoadingView;

  @NonNull
  public final ImageView ivNotNetwork;

  /**
   * Container of the error-state views; the implementation fills it from binding slot 5, and its
   * children come from slots 6 to 9.
   */
  @NonNull
  public final LinearLayout loadedErrorLayout;

  /**
   * Container of the loading row, taken from slot 1, with the animation in slot 2 and its text in
   * slot 3.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView txvLoadedErrorTips;

  @NonNull
  public final TextView txvLoadedErrorTips2;

  /**
   * Arguments come in alphabetical field order, not layout order. The implementation picks each
   * one from its bindings array by slot index, so a swapped index would put a view in the wrong
   * field or fail the cast.
   */
  protected PfCoreLoadingView2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSettingInternet, OStoreLoadingView centerLoadingLayout,
      LottieAnimationView colorLoadingView, ImageView ivNotNetwork, LinearLayout loadedErrorLayout,
      LinearLayout loadingLayout, TextView tvLoading, TextView txvLoadedErrorTips,
      TextView txvLoadedErrorTips2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSettingInternet = buttonSettingInternet;
    this.centerLoadingLayout = centerLoadingLayout;
    this.colorLoadingView = colorLoadingView;
    this.ivNotNetwork = ivNotNetwork;
    this.loadedErrorLayout = loadedErrorLayout;
    this.loadingLayout = loadingLayout;
    this.tvLoading = tvLoading;
    this.txvLoadedErrorTips = txvLoadedErrorTips;
    this.txvLoadedErrorTips2 = txvLoadedErrorTips2;
  }

  @NonNull
  public static PfCoreLoadingView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCoreLoadingView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places getRoot() in its own
    // hierarchy.
    return ViewDataBinding.<PfCoreLoadingView2Binding>inflateInternal(inflater, R.layout.pf_core_loading_view2, null, false, component);
  }

  @NonNull
  public static PfCoreLoadingView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCoreLoadingView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect because there is nothing to attach to.
    return ViewDataBinding.<PfCoreLoadingView2Binding>inflateInternal(inflater, R.layout.pf_core_loading_view2, root, attachToRoot, component);
  }

  public static PfCoreLoadingView2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCoreLoadingView2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from pf_core_loading_view2.
    return (PfCoreLoadingView2Binding)bind(component, view, R.layout.pf_core_loading_view2);
  }
}
