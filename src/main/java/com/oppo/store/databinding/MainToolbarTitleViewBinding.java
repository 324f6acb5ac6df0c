package com.oppo.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.R;

/**
 * Abstract binding for main_toolbar_title_view. It exposes no view fields, so callers reach views
 * only through getRoot().
 */
public abstract class MainToolbarTitleViewBinding extends ViewDataBinding {
  /**
   * _localFieldCount is passed through unchanged. The Impl passes 0 because no observable fields
   * are tracked.
   */
  protected MainToolbarTitleViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Binds an existing view. It must come from main_toolbar_title_view, the layout id used by
   * bindView.
   */
  public static MainToolbarTitleViewBinding fromView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the given view using the given binding component. Prefer {@link #fromView(View)}
   * to bind using the default component.
   * @param view View to bind
   * @param component Binding component to bind the view with
   * @return A binding with the given view bound to it
   */
  @Deprecated
  public static MainToolbarTitleViewBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // The layout id fixes which layout this binding accepts.
    return (MainToolbarTitleViewBinding)bind(component, view, R.layout.main_toolbar_title_view);
  }

  /**
   * Inflates the layout into the given container using the given binding component.
   */
  @Deprecated
  @NonNull
  public static MainToolbarTitleViewBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean addToContainer, @Nullable Object component) {
    // When addToContainer is true, the root is attached to the container during inflation.
    return ViewDataBinding.<MainToolbarTitleViewBinding>inflateInternal(inflater, R.layout.main_toolbar_title_view, container, addToContainer, component);
  }

  /**
   * Inflates the layout without a parent using the given binding component.
   */
  @Deprecated
  @NonNull
  public static MainToolbarTitleViewBinding inflateDefault(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the returned root is not attached.
    return ViewDataBinding.<MainToolbarTitleViewBinding>inflateInternal(inflater, R.layout.main_toolbar_title_view, null, false, component);
  }

  @NonNull
  public static MainToolbarTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean addToContainer) {
    // Routes through the deprecated helper with the default component.
    return inflateWith(inflater, container, addToContainer, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainToolbarTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }
}
