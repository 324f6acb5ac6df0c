/*
 * Gives typed access to the views of the activity_at_friend layout: two RecyclerViews, a search
 * view, a toolbar, loading and animation views, text views, layouts and a divider. The short
 * inflate overloads and bind(View) fill in DataBindingUtil's default component. They forward to
 * the overloads that pass R.layout.activity_at_friend to ViewDataBinding.
 */
package com.oppo.community.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.searchview.NearSearchViewAnimate;
import com.heytap.store.base.core.view.LoadingView2;
import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.feature.chat.R;

public abstract class ActivityAtFriendBinding extends ViewDataBinding {
  @NonNull
  public final EffectiveAnimationView animationView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LoadingView2 loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView searchResultRecyclerView;

  @NonNull
  public final NearSearchViewAnimate searchView;

  @NonNull
  public final NearToolbar toolbar;

  /**
   * Parameters come in a different order from the field declarations, so each one is assigned by
   * name. A caller must pass each view in its own slot. The two RecyclerViews, the two
   * LinearLayouts and the two TextViews can be swapped with no compile error.
   */
  protected ActivityAtFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, LinearLayout contentLayout, EffectiveAnimationView animationView,
      LoadingView2 loadingView, View divider, RecyclerView searchResultRecyclerView,
      NearSearchViewAnimate searchView, LinearLayout bottomLayout, FrameLayout container,
      NearToolbar toolbar, TextView hintText, TextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.bottomLayout = bottomLayout;
    this.container = container;
    this.cancelText = cancelText;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.hintText = hintText;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAtFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. The inflated root then gets none of the layout parameters written on its
    // element.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAtFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityAtFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAtFriendBinding>inflateInternal(inflater, R.layout.activity_at_friend, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityAtFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The single-argument inflate takes this path
    // after adding the default component.
    return ViewDataBinding.<ActivityAtFriendBinding>inflateInternal(inflater, R.layout.activity_at_friend, null, false, component);
  }

  public static ActivityAtFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityAtFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_at_friend layout for this cast to succeed.
    return (ActivityAtFriendBinding) bind(component, view, R.layout.activity_at_friend);
  }
}
