/*
 * Gives typed access to the FrameLayout fragmentContent of the live-list activity layout. Each
 * inflate overload that takes no component passes DataBindingUtil's default component and ends in
 * inflateInternal with this layout's resource. bind attaches a binding to a view that is already
 * inflated. The Impl subclass pulls the view out of the mapped view array and passes it to this
 * constructor.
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
 * Binding for pf_livevideo_activity_live_list; it declares no variables and holds the views of the layout that the code uses.
 */
public abstract class PfLivevideoActivityLiveListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContent;

  protected PfLivevideoActivityLiveListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here and final; it receives slot 1 of the Impl's mapped views.
    this.fragmentContent = fragmentContent;
  }

  @NonNull
  public static PfLivevideoActivityLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed on unchanged. With attachToRoot false, root is used only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoActivityLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoActivityLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so this overload can only produce this binding type.
    return ViewDataBinding.<PfLivevideoActivityLiveListBinding>inflateInternal(inflater, R.layout.pf_livevideo_activity_live_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfLivevideoActivityLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and nothing is attached, so the caller must add the binding's root view
    // itself.
    return ViewDataBinding.<PfLivevideoActivityLiveListBinding>inflateInternal(inflater, R.layout.pf_livevideo_activity_live_list, null, false, component);
  }

  public static PfLivevideoActivityLiveListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoActivityLiveListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout maps to this binding type.
    return (PfLivevideoActivityLiveListBinding)bind(component, view, R.layout.pf_livevideo_activity_live_list);
  }
}
