/*
 * Declares the binding for the live-status view, which exposes a single text view, statusText. The
 * inflate overloads route to ViewDataBinding.inflateInternal with this layout's resource id, and
 * bind wraps an already inflated view of that layout; each uses the default binding component when
 * none is passed.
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

public abstract class PfLivevideoLayoutLiveStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView statusText;

  /**
   * Stores statusText once; _localFieldCount goes straight to ViewDataBinding.
   */
  protected PfLivevideoLayoutLiveStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusText = statusText;
  }

  @NonNull
  public static PfLivevideoLayoutLiveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoLayoutLiveStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoLayoutLiveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and attachToRoot false, so the returned view is detached.
    return ViewDataBinding.<PfLivevideoLayoutLiveStatusBinding>inflateInternal(inflater, R.layout.pf_livevideo_layout_live_status, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfLivevideoLayoutLiveStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PfLivevideoLayoutLiveStatusBinding>inflateInternal(inflater, R.layout.pf_livevideo_layout_live_status, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing view, which must come from pf_livevideo_layout_live_status for the cast to
   * hold.
   */
  public static PfLivevideoLayoutLiveStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoLayoutLiveStatusBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (PfLivevideoLayoutLiveStatusBinding)bind(bindingComponent, view, R.layout.pf_livevideo_layout_live_status);
  }
}
