/*
 * Declares the data-binding holder for the fragment_at_friend layout: twelve final view fields and
 * the static entry points that create or look up a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the fragment_at_friend layout id. Both bind overloads end
 * in ViewDataBinding's bind for that same layout. The no-component overloads pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so the instance returned is
 * whatever concrete binding the data-binding library maps to this layout. That concrete binding
 * fills the fields through this constructor and does the rebinding work.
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

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.heytap.store.base.core.view.LoadingView2;
import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.feature.chat.R;

public abstract class FragmentAtFriendBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView atFriendRv;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final EffectiveAnimationView ivErrorIcon;

  @NonNull
  public final LoadingView2 loadingView;

  @NonNull
  public final View maskView;

  @NonNull
  public final RecyclerView rlSearchResult;

  @NonNull
  public final COUISearchViewAnimate searchAnimate;

  @NonNull
  public final LinearLayout selectFriendAppbar;

  @NonNull
  public final FrameLayout selectFriendContainer;

  @NonNull
  public final TextView toolbar;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvJumpBtn;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields to track; the view
   * arguments arrive already cast from the subclass's mapped bindings array.
   */
  protected FragmentAtFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView atFriendRv, LinearLayout emptyView, EffectiveAnimationView ivErrorIcon,
      LoadingView2 loadingView, View maskView, RecyclerView rlSearchResult,
      COUISearchViewAnimate searchAnimate, LinearLayout selectFriendAppbar,
      FrameLayout selectFriendContainer, TextView toolbar, TextView tvEmptyText,
      TextView tvJumpBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atFriendRv = atFriendRv;
    this.emptyView = emptyView;
    this.ivErrorIcon = ivErrorIcon;
    this.loadingView = loadingView;
    this.maskView = maskView;
    this.rlSearchResult = rlSearchResult;
    this.searchAnimate = searchAnimate;
    this.selectFriendAppbar = selectFriendAppbar;
    this.selectFriendContainer = selectFriendContainer;
    this.toolbar = toolbar;
    this.tvEmptyText = tvEmptyText;
    this.tvJumpBtn = tvJumpBtn;
  }

  @NonNull
  public static FragmentAtFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAtFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAtFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a ViewDataBinding; the cast relies on fragment_at_friend being
    // mapped to a subclass of this type.
    return (FragmentAtFriendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_at_friend, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAtFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return (FragmentAtFriendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_at_friend, null, false, component);
  }

  public static FragmentAtFriendBinding bind(@NonNull View view) {
    // Looks up or creates the binding for an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAtFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to ViewDataBinding's static bind with the fragment_at_friend layout id, and casts
    // the result to this type.
    return (FragmentAtFriendBinding)bind(component, view, R.layout.fragment_at_friend);
  }
}
