/*
 * Typed view holder for the search-empty header layout: an image, an empty-result text, a
 * recommendation text between two divider views, and the ConstraintLayout root. Its static inflate
 * and bind overloads all delegate to the data binding library with this layout resource and return
 * the generated subclass. Overloads without a component use DataBindingUtil's default. All fields
 * are final and set once in the constructor, so callers read them directly after inflation.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductSearchEmptyHeaderLayoutBinding extends ViewDataBinding {
  /**
   * The dividers are plain Views, so callers can change their visibility or size without a cast.
   */
  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView recommendText;

  /**
   * Filled from the root slot of the bound-view array, so it is the same view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Parameters follow alphabetical field order rather than layout order; the subclass picks each
   * view from its index in the bound-view array.
   */
  protected PfProductSearchEmptyHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerLeft, View dividerRight, TextView emptyText,
      ImageView image, TextView recommendText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.emptyText = emptyText;
    this.image = image;
    this.recommendText = recommendText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static PfProductSearchEmptyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductSearchEmptyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step; when attachToRoot is true the header is added to root, but
    // the binding still covers only the header's own views.
    return ViewDataBinding.<PfProductSearchEmptyHeaderLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_empty_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductSearchEmptyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductSearchEmptyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation returns a detached header root without container-derived layout params.
    return ViewDataBinding.<PfProductSearchEmptyHeaderLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_empty_header_layout, null, false, component);
  }

  public static PfProductSearchEmptyHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductSearchEmptyHeaderLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this header layout, whose tag tells the library which binding
    // class to create.
    return (PfProductSearchEmptyHeaderLayoutBinding)bind(component, view, R.layout.pf_product_search_empty_header_layout);
  }
}
