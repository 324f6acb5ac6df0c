/*
 * Typed data binding for the activity_evaluation_main layout, exposing its content container and
 * toolbar as final non-null fields. Callers get an instance either by inflating the layout through
 * the static inflate overloads or by wrapping an already inflated view with bind. Every path goes
 * through ViewDataBinding with this layout's resource id, and the concrete subclass fills in the
 * fields from the view tree.
 */
package com.heytap.store.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.store.content.R;

public abstract class ActivityEvaluationMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final COUIToolbar toolbar;

  /**
   * Receives the two child views that the subclass found, which stay fixed for the life of the
   * binding.
   */
  protected ActivityEvaluationMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContent, COUIToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContent = fragmentContent;
    this.toolbar = toolbar;
  }

  /**
   * Uses the default binding component; when attachToRoot is true the new view is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityEvaluationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static ActivityEvaluationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit binding component; the non-deprecated overloads route here or
   * to the sibling with the default component.
   */
  @Deprecated
  @NonNull
  public static ActivityEvaluationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEvaluationMainBinding>inflateInternal(inflater, R.layout.activity_evaluation_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEvaluationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEvaluationMainBinding>inflateInternal(inflater, R.layout.activity_evaluation_main, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_evaluation_main, using the default
   * component, instead of inflating a new one.
   */
  public static ActivityEvaluationMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEvaluationMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEvaluationMainBinding)bind(component, view, R.layout.activity_evaluation_main);
  }
}
