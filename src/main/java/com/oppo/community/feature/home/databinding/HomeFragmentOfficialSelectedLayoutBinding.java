/*
 * Holds typed references to the seven views of the home_fragment_official_selected_layout layout
 * and offers static entry points that create or attach such a holder through the data binding
 * library. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and
 * each bind overload ends in ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. The abstract class only
 * stores the views its subclass hands to the constructor, and the fields are final, so they are
 * fixed once construction finishes.
 */
package com.oppo.community.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.recyclerview.ParentRecyclerView;
import com.oppo.community.core.service.widget.PostFloatingActionButton;
import com.oppo.community.core.widget.widget.home.CommunityRefreshView;
import com.oppo.community.feature.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class HomeFragmentOfficialSelectedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final PostFloatingActionButton fabMenuCircle;

  @NonNull
  public final FrameLayout floatButtonContainer;

  @NonNull
  public final ParentRecyclerView parentRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CommunityRefreshView refreshView;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Receives views the subclass has already located, passes the root and local field count on to
   * ViewDataBinding, then stores each view; since the fields are final, no view can be swapped
   * after construction.
   */
  protected HomeFragmentOfficialSelectedLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentFrame, PostFloatingActionButton fabMenuCircle,
      FrameLayout floatButtonContainer, ParentRecyclerView parentRecyclerView,
      SmartRefreshLayout refreshLayout, CommunityRefreshView refreshView,
      ConstraintLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.fabMenuCircle = fabMenuCircle;
    this.floatButtonContainer = floatButtonContainer;
    this.parentRecyclerView = parentRecyclerView;
    this.refreshLayout = refreshLayout;
    this.refreshView = refreshView;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public static HomeFragmentOfficialSelectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with whatever component DataBindingUtil holds as its
    // default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentOfficialSelectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go through unchanged to the layout inflation, and the result is the
    // binding for the inflated layout, not for root.
    return ViewDataBinding.<HomeFragmentOfficialSelectedLayoutBinding>inflateInternal(inflater, R.layout.home_fragment_official_selected_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentOfficialSelectedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentOfficialSelectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is inflated detached and its root gets no
    // layout parameters from a container.
    return ViewDataBinding.<HomeFragmentOfficialSelectedLayoutBinding>inflateInternal(inflater, R.layout.home_fragment_official_selected_layout, null, false, component);
  }

  public static HomeFragmentOfficialSelectedLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentOfficialSelectedLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind returns a general ViewDataBinding for this layout id, so the result is
    // cast to this type.
    return (HomeFragmentOfficialSelectedLayoutBinding)bind(component, view, R.layout.home_fragment_official_selected_layout);
  }
}
