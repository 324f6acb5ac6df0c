/*
 * Declares the typed handle for the comment toolbar layout: four view references, two bindable
 * strings, and static factories that either inflate the layout or wrap a view already inflated.
 * Every factory ends in ViewDataBinding.inflateInternal or bind with the
 * pf_comment_common_tool_bar_layout resource, and the shorter overloads pass
 * DataBindingUtil.getDefaultComponent() as the component. The setters are abstract, so the
 * subclass decides how a new title or subtitle reaches the views, while the getters only return
 * the stored fields.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;

/**
 * Binding for pf_comment_common_tool_bar_layout, the toolbar the comment screens include: a back
 * button on the left, the page title (the subtitle variable) in the middle and the title view on
 * the right, which shows the title variable (the edit screen's submit action).
 */
public abstract class PfCommentCommonToolBarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout toolbarRoot;

  @NonNull
  public final RelativeLayout commonToolBar;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView titleView;

  /**
   * Written by the subclass's setTitle and read by its executeBindings, so getTitle returns the
   * new value at once, even before the scheduled rebind has copied it into the view.
   */
  @Bindable
  protected String mTitle;

  /**
   * Same role as mTitle for the subtitle string; it is null until setSubtitle runs.
   */
  @Bindable
  protected String mSubtitle;

  /**
   * The subclass passes the views it found in the inflated hierarchy; because the fields are
   * final, each one stays the same view for the life of this binding.
   */
  protected PfCommentCommonToolBarLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout toolbarRoot, RelativeLayout commonToolBar,
      ImageView backImageView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarRoot = toolbarRoot;
    this.commonToolBar = commonToolBar;
    this.backImageView = backImageView;
    this.titleView = titleView;
  }

  /**
   * Abstract so the subclass can store the value, mark it dirty and schedule a rebind in one call.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  /**
   * Same as the four-argument form with the default component; when attachToRoot is true the
   * inflated toolbar is added to root.
   */
  @NonNull
  public static PfCommentCommonToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the toolbar root is not attached and gets no layout params from a
   * parent.
   */
  @NonNull
  public static PfCommentCommonToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Each inflate overload ends here or in the parentless form below, and the layout resource is
   * fixed, so callers cannot swap in another layout.
   */
  @Deprecated
  @NonNull
  public static PfCommentCommonToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfCommentCommonToolBarLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_common_tool_bar_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentCommonToolBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfCommentCommonToolBarLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_common_tool_bar_layout, null, false, component);
  }

  /**
   * Wraps a toolbar view that was already inflated from this layout instead of inflating a new
   * one.
   */
  public static PfCommentCommonToolBarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentCommonToolBarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfCommentCommonToolBarLayoutBinding)bind(component, view, R.layout.pf_comment_common_tool_bar_layout);
  }
}
