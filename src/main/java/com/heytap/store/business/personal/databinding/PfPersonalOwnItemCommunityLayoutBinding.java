/*
 * Gives typed access to a cover image, a divider view and a RecyclerView of the
 * pf_personal_own_item_community_layout layout. It declares no bindable variables, so callers
 * configure these views directly, for example by attaching an adapter to contentList. Instances
 * come from inflate, which resolves to ViewDataBinding.inflateInternal with this layout id, or
 * from bind, which goes through ViewDataBinding.bind. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.personal.R;

public abstract class PfPersonalOwnItemCommunityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView contentList;

  /**
   * The concrete subclass passes the views positionally from its bindings array, so the parameter
   * order must match the indexes it uses.
   */
  protected PfPersonalOwnItemCommunityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView coverImage, View divider, RecyclerView contentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.divider = divider;
    this.contentList = contentList;
  }

  @NonNull
  public static PfPersonalOwnItemCommunityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfPersonalOwnItemCommunityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnItemCommunityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<PfPersonalOwnItemCommunityLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_own_item_community_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnItemCommunityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root has no parent, so the caller must add it to a view group.
    return ViewDataBinding.<PfPersonalOwnItemCommunityLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_own_item_community_layout, null, false, component);
  }

  public static PfPersonalOwnItemCommunityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalOwnItemCommunityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout, because ViewDataBinding.bind picks
    // the binding class from the layout id.
    return (PfPersonalOwnItemCommunityLayoutBinding)bind(component, view, R.layout.pf_personal_own_item_community_layout);
  }
}
