/*
 * Abstract data binding for the image-text article layout. It holds the five child views that the
 * layout gives ids to, and offers static factories that either inflate that layout or bind an
 * already inflated view. Each overload without a component passes DataBindingUtil's default
 * component to the overload that takes one. Those overloads call ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with this layout's id. PfContentImageTextFragmentLayoutBindingImpl finds
 * the views and passes them in through the protected constructor.
 */
package com.heytap.store.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.content.R;

/**
 * Binding base for pf_content_image_text_fragment_layout: the article web view, the title bar line, the related product bar and the likes/comment view.
 */
public abstract class PfContentImageTextFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.heytap.store.content.widget.CommentLikesView commentLikesView;

  @NonNull
  public final com.heytap.store.content.widget.ContentWebView contentWebView;

  @NonNull
  public final com.heytap.store.content.widget.RecProductItemView recProductItemView;

  @NonNull
  public final android.widget.LinearLayout shadowLayout;

  @NonNull
  public final android.view.View titleBarBottomLine;

  /**
   * Each view comes in already cast from the implementation's view lookup and is stored once in a
   * final field, so the fields keep the same views for the life of the binding.
   */
  protected PfContentImageTextFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.heytap.store.content.widget.CommentLikesView commentLikesView, com.heytap.store.content.widget.ContentWebView contentWebView, com.heytap.store.content.widget.RecProductItemView recProductItemView, android.widget.LinearLayout shadowLayout, android.view.View titleBarBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentLikesView = commentLikesView;
    this.contentWebView = contentWebView;
    this.recProductItemView = recProductItemView;
    this.shadowLayout = shadowLayout;
    this.titleBarBottomLine = titleBarBottomLine;
  }

  @NonNull
  public static PfContentImageTextFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfContentImageTextFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfContentImageTextFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfContentImageTextFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_content_image_text_fragment_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfContentImageTextFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view's layout parameters from the XML are not applied and it is not
    // attached anywhere.
    return ViewDataBinding.<PfContentImageTextFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_content_image_text_fragment_layout, null, false, component);
  }

  public static PfContentImageTextFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfContentImageTextFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding class to create for the given
    // view.
    return (PfContentImageTextFragmentLayoutBinding)bind(component, view, R.layout.pf_content_image_text_fragment_layout);
  }
}
