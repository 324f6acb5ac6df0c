/*
 * Gives typed access to the refresh container, the RecyclerView inside it and the ClassicsFooter
 * of the fragment layout. The views come from the Impl subclass, which passes them to this
 * constructor in slot order. The inflate overloads without a component use DataBindingUtil's
 * default component and resolve to inflateInternal with this layout's resource. bind wraps a view
 * that is already inflated from the same layout.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.business.livevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Binding for pf_livevideo_allrom_fragment; it declares no variables and holds the views of the layout that the code uses.
 */
public abstract class PfLivevideoAllromFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ClassicsFooter footer;

  protected PfLivevideoAllromFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout,
      RecyclerView list,
      ClassicsFooter footer) {
    super(_bindingComponent, _root, _localFieldCount);
    // The constructor arguments arrive in the order of slots 1, 2 and 3 in the Impl, so changing
    // the parameter order would assign the wrong views.
    this.refreshLayout = refreshLayout;
    this.list = list;
    this.footer = footer;
  }

  @NonNull
  public static PfLivevideoAllromFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed on unchanged. With attachToRoot false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfLivevideoAllromFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoAllromFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so this overload can only produce this binding type.
    return ViewDataBinding.<PfLivevideoAllromFragmentBinding>inflateInternal(inflater, R.layout.pf_livevideo_allrom_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfLivevideoAllromFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated views get no parent layout parameters until the caller
    // adds them.
    return ViewDataBinding.<PfLivevideoAllromFragmentBinding>inflateInternal(inflater, R.layout.pf_livevideo_allrom_fragment, null, false, component);
  }

  public static PfLivevideoAllromFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoAllromFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout maps to this binding type.
    return (PfLivevideoAllromFragmentBinding)bind(component, view, R.layout.pf_livevideo_allrom_fragment);
  }
}
