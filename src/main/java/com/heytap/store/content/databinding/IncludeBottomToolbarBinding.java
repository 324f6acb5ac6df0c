/*
 * Abstract binding for the include_bottom_toolbar layout that exposes its comment and like icons
 * and their text labels as final fields. The static inflate overloads funnel into
 * ViewDataBinding.inflateInternal with that layout id, using DataBindingUtil.getDefaultComponent()
 * when no component is given. bind() wraps a view that was already inflated. A concrete subclass
 * fills the four fields through the protected constructor, in the order commentIcon, likeIcon,
 * commentText, likeText.
 */
package com.heytap.store.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.content.R;

public abstract class IncludeBottomToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView likeText;

  /**
   * The view parameters must arrive in this order, which differs from the order of the views'
   * slots in the bindings array.
   */
  protected IncludeBottomToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView commentIcon, ImageView likeIcon, TextView commentText, TextView likeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentIcon = commentIcon;
    this.likeIcon = likeIcon;
    this.commentText = commentText;
    this.likeText = likeText;
  }

  @NonNull
  public static IncludeBottomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeBottomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeBottomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; root may be null, as in the
    // overload that passes null and false.
    return ViewDataBinding.<IncludeBottomToolbarBinding>inflateInternal(inflater, R.layout.include_bottom_toolbar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeBottomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeBottomToolbarBinding>inflateInternal(inflater, R.layout.include_bottom_toolbar, null, false, component);
  }

  public static IncludeBottomToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeBottomToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from include_bottom_toolbar, since
    // ViewDataBinding.bind chooses the binding class by layout id.
    return (IncludeBottomToolbarBinding)bind(component, view, R.layout.include_bottom_toolbar);
  }
}
