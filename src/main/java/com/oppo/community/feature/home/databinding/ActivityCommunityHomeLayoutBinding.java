/*
 * Declares the binding type for activity_community_home_layout and exposes the layout's root
 * FrameLayout as the field root. Every bind overload ends in ViewDataBinding's bind with this
 * layout id, and every inflate overload ends in inflateInternal. The shorter overloads fill in the
 * default binding component, a null parent or attachToRoot false. The concrete object is an
 * ActivityCommunityHomeLayoutBindingImpl, which the module's mapper creates when the root's tag
 * matches.
 */
package com.oppo.community.feature.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oppo.community.feature.home.R;

public abstract class ActivityCommunityHomeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  protected ActivityCommunityHomeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public static ActivityCommunityHomeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommunityHomeLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The shared bind call returns the base binding type, so the cast depends on the mapper
    // resolving this layout id to this class; a root with a wrong tag makes the mapper throw
    // first.
    return (ActivityCommunityHomeLayoutBinding)bind(component, view, R.layout.activity_community_home_layout);
  }

  @NonNull
  public static ActivityCommunityHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCommunityHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCommunityHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflate(inflater, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCommunityHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCommunityHomeLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_community_home_layout, root, attachToRoot, component);
  }
}
