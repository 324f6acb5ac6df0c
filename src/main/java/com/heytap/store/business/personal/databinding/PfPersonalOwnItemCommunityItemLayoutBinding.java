/*
 * Gives typed access to an icon and a text view of the pf_personal_own_item_community_item_layout
 * layout. It declares no bindable variables, so callers fill the views directly. The factories
 * resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and use
 * the default component where none is given.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.R;

public abstract class PfPersonalOwnItemCommunityItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView myHomeIcon;

  @NonNull
  public final TextView myHomeText;

  /**
   * The subclass supplies myHomeIcon and myHomeText positionally from slots 1 and 2 of its
   * bindings array.
   */
  protected PfPersonalOwnItemCommunityItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView myHomeIcon, TextView myHomeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myHomeIcon = myHomeIcon;
    this.myHomeText = myHomeText;
  }

  @NonNull
  public static PfPersonalOwnItemCommunityItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfPersonalOwnItemCommunityItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnItemCommunityItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<PfPersonalOwnItemCommunityItemLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_own_item_community_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnItemCommunityItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<PfPersonalOwnItemCommunityItemLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_own_item_community_item_layout, null, false, component);
  }

  public static PfPersonalOwnItemCommunityItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalOwnItemCommunityItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout, because the binding class is
    // looked up by layout id.
    return (PfPersonalOwnItemCommunityItemLayoutBinding)bind(component, view, R.layout.pf_personal_own_item_community_item_layout);
  }
}
