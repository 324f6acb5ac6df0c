/*
 * Gives typed access to the live home layout plus a bindable LiveHomeViewModel variable. The
 * inflate and bind overloads pass R.layout.pf_livevideo_activity_live_home to the ViewDataBinding
 * helpers, which create the Impl. The Impl's setViewModel stores the model in mViewModel and
 * requests a rebind. getViewModel reads that field back, so it returns null until a model has been
 * set.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.livevideo.R;
import com.heytap.store.business.livevideo.viewmodel.LiveHomeViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public abstract class PfLivevideoActivityLiveHomeBinding extends ViewDataBinding {

  @Bindable
  protected LiveHomeViewModel mViewModel;

  @NonNull
  public final ImageView bgTopView;

  /**
   * The root ConstraintLayout, which the Impl takes from slot 0, is exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout liveHomeRoot;

  @NonNull
  public final ClassicsFooter liveHomeFooter;

  @NonNull
  public final RecyclerView liveHomeList;

  @NonNull
  public final ImageView liveHomeBackground;

  @NonNull
  public final ImageView liveHomeTopView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The parameters liveHomeTopView, nestedScrollView and liveHomeBackground come in a different
   * order from the fields. The Impl must pass slots in this parameter order, not by field
   * position.
   */
  protected PfLivevideoActivityLiveHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bgTopView, ConstraintLayout liveHomeRoot,
      ClassicsFooter liveHomeFooter, RecyclerView liveHomeList, ImageView liveHomeTopView,
      NestedScrollView nestedScrollView, ImageView liveHomeBackground,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgTopView = bgTopView;
    this.liveHomeRoot = liveHomeRoot;
    this.liveHomeFooter = liveHomeFooter;
    this.liveHomeList = liveHomeList;
    this.liveHomeBackground = liveHomeBackground;
    this.liveHomeTopView = liveHomeTopView;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static PfLivevideoActivityLiveHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoActivityLiveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoActivityLiveHomeBinding>inflateInternal(inflater, R.layout.pf_livevideo_activity_live_home, parent, attachToParent, component);
  }

  @NonNull
  public static PfLivevideoActivityLiveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoActivityLiveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller places the returned root.
    return ViewDataBinding.<PfLivevideoActivityLiveHomeBinding>inflateInternal(inflater, R.layout.pf_livevideo_activity_live_home, null, false, component);
  }

  public static PfLivevideoActivityLiveHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoActivityLiveHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be this layout's root for the layout-id lookup to yield this binding type.
    return (PfLivevideoActivityLiveHomeBinding)bind(component, view, R.layout.pf_livevideo_activity_live_home);
  }

  @Nullable
  public LiveHomeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The Impl's version also marks the binding dirty and requests a rebind, so setting the model
   * refreshes the views.
   */
  public abstract void setViewModel(@Nullable LiveHomeViewModel viewModel);
}
