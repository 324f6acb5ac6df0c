/*
 * Declares typed handles for the product section header layout: a left title, a title background
 * image, the header container and a more-title text. The inflate overloads go through the library
 * with R.layout.pf_home_product_header_layout. The bind overloads wrap an existing view of that
 * layout. Both fill in the default component when none is passed. Other section bindings hold this
 * one as an included child.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout;

public abstract class PfHomeProductHeaderLayoutBinding extends ViewDataBinding {
  /**
   * In the concrete binding this comes from slot 2, found by id_left_title.
   */
  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final ImageView titleBg;

  /**
   * Root container of the header, typed as the module's HomeProductHeaderLayout view.
   */
  @NonNull
  public final HomeProductHeaderLayout headerLayout;

  @NonNull
  public final AppCompatTextView moreTitle;

  protected PfHomeProductHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView leftTitle, ImageView titleBg,
      HomeProductHeaderLayout headerLayout, AppCompatTextView moreTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftTitle = leftTitle;
    this.titleBg = titleBg;
    this.headerLayout = headerLayout;
    this.moreTitle = moreTitle;
  }

  @NonNull
  public static PfHomeProductHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component, then takes the deprecated overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfHomeProductHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeProductHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfHomeProductHeaderLayoutBinding>inflateInternal(inflater, R.layout.pf_home_product_header_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfHomeProductHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view gets no layout params from a
    // container.
    return ViewDataBinding.<PfHomeProductHeaderLayoutBinding>inflateInternal(inflater, R.layout.pf_home_product_header_layout, null, false, component);
  }

  public static PfHomeProductHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeProductHeaderLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from the header layout.
    return (PfHomeProductHeaderLayoutBinding)bind(component, view, R.layout.pf_home_product_header_layout);
  }
}
