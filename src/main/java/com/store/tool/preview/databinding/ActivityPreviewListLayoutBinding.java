/*
 * Declares the abstract binding for the preview list screen and its static ways to get one. The
 * constructor stores the four views that the generated subclass pulls out of its bindings array.
 * The bind methods wrap a root that was already inflated, and the inflate methods create the
 * layout first. Each path goes through ViewDataBinding's bind or inflateInternal. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated variants
 * that take one.
 */
package com.store.tool.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.store.tool.preview.R;

/**
 * Data binding for activity_preview_list_layout. The fields are views found by id, and
 * ActivityPreviewListLayoutBindingImpl supplies them from its bindings array. Every bind and
 * inflate variant below targets that same layout id.
 */
public abstract class ActivityPreviewListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPreviewBack;

  @NonNull
  public final ImageView imgPreviewScan;

  @NonNull
  public final ImageView imgPreviewTimeSelect;

  @NonNull
  public final RecyclerView recyclerPreviewLists;

  protected ActivityPreviewListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgPreviewBack, ImageView imgPreviewScan,
      ImageView imgPreviewTimeSelect, RecyclerView recyclerPreviewLists) {
    // _localFieldCount is how many observable fields this binding tracks; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are final and set once here. The subclass passes bindings[3], [2], [1] and [4] in
    // this parameter order, so reordering the parameters here must be matched in its constructor
    // call.
    this.imgPreviewBack = imgPreviewBack;
    this.imgPreviewScan = imgPreviewScan;
    this.imgPreviewTimeSelect = imgPreviewTimeSelect;
    this.recyclerPreviewLists = recyclerPreviewLists;
  }

  /**
   * The view needs the tag "layout/activity_preview_list_layout_0" when this reaches the preview
   * mapper. A view with no tag makes it throw RuntimeException, and any other tag makes it throw
   * IllegalArgumentException.
   */
  public static ActivityPreviewListLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPreviewListLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The binder is chosen by layout id, so view must be the root inflated from
    // activity_preview_list_layout.
    return (ActivityPreviewListLayoutBinding)bind(component, view, R.layout.activity_preview_list_layout);
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewListLayoutBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to container. With false, container is
    // used only to resolve the root's layout params.
    return (ActivityPreviewListLayoutBinding)ViewDataBinding.<ActivityPreviewListLayoutBinding>inflateInternal(inflater, R.layout.activity_preview_list_layout, container, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPreviewListLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes from the XML have nothing to resolve against,
    // and the caller must attach the root itself.
    return (ActivityPreviewListLayoutBinding)ViewDataBinding.<ActivityPreviewListLayoutBinding>inflateInternal(inflater, R.layout.activity_preview_list_layout, null, false, component);
  }

  @NonNull
  public static ActivityPreviewListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // Same as inflateInto with the default component.
    return inflateInto(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPreviewListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
