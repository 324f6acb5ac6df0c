/*
 * Typed data binding for the fragment_evaluation_main layout, whose single exposed view is a
 * RecyclerView. Instances come from the static inflate overloads, which create the view tree, or
 * from bind on an existing view. Both paths resolve through ViewDataBinding with this layout's
 * resource id, and the concrete subclass supplies the RecyclerView.
 */
package com.heytap.store.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.content.R;

public abstract class FragmentEvaluationMainBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the RecyclerView that the subclass resolved; it stays the same object for the life of
   * the binding.
   */
  protected FragmentEvaluationMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the caller attaches the view later.
   */
  @NonNull
  public static FragmentEvaluationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root view is not attached anywhere until the caller
   * adds it.
   */
  @NonNull
  public static FragmentEvaluationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that takes an explicit component; the other inflate overloads pass the default
   * component into it or into its sibling.
   */
  @Deprecated
  @NonNull
  public static FragmentEvaluationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEvaluationMainBinding>inflateInternal(inflater, R.layout.fragment_evaluation_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEvaluationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEvaluationMainBinding>inflateInternal(inflater, R.layout.fragment_evaluation_main, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_evaluation_main, using the default
   * component.
   */
  public static FragmentEvaluationMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEvaluationMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEvaluationMainBinding)bind(component, view, R.layout.fragment_evaluation_main);
  }
}
