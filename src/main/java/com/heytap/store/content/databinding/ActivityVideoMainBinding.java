/*
 * Gives typed access to the ImageView and RecyclerView of the activity_video_main layout, and
 * offers static ways to get it: inflate that layout, or bind a root view that is already inflated.
 * The shorter inflate overloads and bind(View) add DataBindingUtil's default component and forward
 * to the overloads that take a component, which pass the layout id to ViewDataBinding.
 */
package com.heytap.store.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.content.R;

public abstract class ActivityVideoMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Subclasses pass in the views found in the inflated layout. They are kept in final fields so
   * callers reach them without findViewById.
   */
  protected ActivityVideoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new views are added to root. With false, root (if given) only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityVideoMainBinding>inflateInternal(inflater, R.layout.activity_video_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static ActivityVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout parameters written on the layout's root element are not applied.
    return ViewDataBinding.<ActivityVideoMainBinding>inflateInternal(inflater, R.layout.activity_video_main, null, false, component);
  }

  public static ActivityVideoMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("deprecation")
  public static ActivityVideoMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_video_main layout.
    return (ActivityVideoMainBinding) bind(component, view, R.layout.activity_video_main);
  }
}
