/*
 * Declares the data-binding holder for circle_suggest_list_fragment: typed fields for the filter
 * chips, suggestion and filter lists, loading and error views, and reset/confirm buttons. The
 * static inflate and bind methods hand off to ViewDataBinding, which builds the concrete subclass
 * for this layout id and fills the fields. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads that take one explicitly.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.feature.circle.R;

/**
 * Abstract because ViewDataBinding's machinery creates a concrete subclass that maps the layout's
 * views onto these fields.
 */
public abstract class CircleSuggestListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView errorView;

  @NonNull
  public final FrameLayout filterLayout;

  @NonNull
  public final Group groupButton;

  @NonNull
  public final TextView loadingHint;

  @NonNull
  public final EffectiveAnimationView loadingView;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView rvSuggestList;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final CheckedTextView tvSort;

  @NonNull
  public final CheckedTextView tvState;

  @NonNull
  public final CheckedTextView tvType;

  @NonNull
  public final ConstraintLayout viewContainer;

  @NonNull
  public final View viewDivider;

  /**
   * The subclass supplies the views already resolved from the inflated layout; _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected CircleSuggestListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorText, ImageView errorView, FrameLayout filterLayout, Group groupButton,
      TextView loadingHint, EffectiveAnimationView loadingView, RecyclerView rvFilter,
      RecyclerView rvSuggestList, TextView tvConfirm, TextView tvReset, CheckedTextView tvSort,
      CheckedTextView tvState, CheckedTextView tvType, ConstraintLayout viewContainer,
      View viewDivider) {
    // The base constructor must run before the fields are set, as Java requires, and it records
    // the root and binding component.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.errorView = errorView;
    this.filterLayout = filterLayout;
    this.groupButton = groupButton;
    this.loadingHint = loadingHint;
    this.loadingView = loadingView;
    this.rvFilter = rvFilter;
    this.rvSuggestList = rvSuggestList;
    this.tvConfirm = tvConfirm;
    this.tvReset = tvReset;
    this.tvSort = tvSort;
    this.tvState = tvState;
    this.tvType = tvType;
    this.viewContainer = viewContainer;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static CircleSuggestListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component so callers need not pass one; with a null root,
    // attachToRoot has nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CircleSuggestListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already-inflated view; the view must come from this layout, or the lookup by layout
   * id will not yield this type.
   */
  public static CircleSuggestListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CircleSuggestListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding registered for it, typed
    // through the explicit type argument.
    return ViewDataBinding.<CircleSuggestListFragmentBinding>inflateInternal(inflater, R.layout.circle_suggest_list_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CircleSuggestListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<CircleSuggestListFragmentBinding>inflateInternal(inflater, R.layout.circle_suggest_list_fragment, null, false, component);
  }

  @Deprecated
  public static CircleSuggestListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding by layout id; the cast assumes the registered binding
    // for circle_suggest_list_fragment is this class.
    return (CircleSuggestListFragmentBinding)ViewDataBinding.bind(component, view, R.layout.circle_suggest_list_fragment);
  }
}
