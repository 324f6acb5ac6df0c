/*
 * Abstract binding for the pf_livevideo_layout_live_error layout that exposes its two TextViews,
 * liveErrorTips and liveRefresh, as final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(), and bind() wraps an already inflated view the same
 * way. A concrete subclass supplies the views through the protected constructor.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.R;

public abstract class PfLivevideoLayoutLiveErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView liveErrorTips;

  @NonNull
  public final TextView liveRefresh;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the concrete subclass
   * passes 0.
   */
  protected PfLivevideoLayoutLiveErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView liveErrorTips, TextView liveRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveErrorTips = liveErrorTips;
    this.liveRefresh = liveRefresh;
  }

  @NonNull
  public static PfLivevideoLayoutLiveErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoLayoutLiveErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoLayoutLiveErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; root may be null, as in the
    // overload that passes null and false.
    return ViewDataBinding.<PfLivevideoLayoutLiveErrorBinding>inflateInternal(inflater, R.layout.pf_livevideo_layout_live_error, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfLivevideoLayoutLiveErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoLayoutLiveErrorBinding>inflateInternal(inflater, R.layout.pf_livevideo_layout_live_error, null, false, component);
  }

  public static PfLivevideoLayoutLiveErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoLayoutLiveErrorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from pf_livevideo_layout_live_error, since
    // ViewDataBinding.bind chooses the binding class by layout id.
    return (PfLivevideoLayoutLiveErrorBinding)bind(component, view, R.layout.pf_livevideo_layout_live_error);
  }
}
