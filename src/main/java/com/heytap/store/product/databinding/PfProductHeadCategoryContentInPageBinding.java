/*
 * Gives typed access to a FrameLayout container, a name TextView and a description
 * AppCompatTextView in the pf_product_head_category_content_in_page layout. It also holds one
 * bindable BlockCardViewModel, which the subclass reads to fill those views. Callers inflate the
 * layout or bind an existing view, then call setViewModel. The views update on the next binding
 * pass, when the subclass copies the model's title, description text and two visibility values
 * into them.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.category.viewmodels.BlockCardViewModel;

public abstract class PfProductHeadCategoryContentInPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatTextView descText;

  @Bindable
  protected BlockCardViewModel mViewModel;

  protected PfProductHeadCategoryContentInPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout containerLayout, TextView nameText, AppCompatTextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.nameText = nameText;
    this.descText = descText;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind, so the views
   * change on the next pass rather than during this call.
   */
  public abstract void setViewModel(@Nullable BlockCardViewModel viewModel);

  @Nullable
  public BlockCardViewModel getViewModel() {
    // Returns the last model passed to setViewModel, or null if none has been set.
    return mViewModel;
  }

  @NonNull
  public static PfProductHeadCategoryContentInPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so the caller need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductHeadCategoryContentInPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When root is given, it provides layout params, and attachToRoot decides whether the view is
    // added to it.
    return ViewDataBinding.<PfProductHeadCategoryContentInPageBinding>inflateInternal(inflater, R.layout.pf_product_head_category_content_in_page, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductHeadCategoryContentInPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductHeadCategoryContentInPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must add the view to a parent.
    return ViewDataBinding.<PfProductHeadCategoryContentInPageBinding>inflateInternal(inflater, R.layout.pf_product_head_category_content_in_page, null, false, component);
  }

  public static PfProductHeadCategoryContentInPageBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductHeadCategoryContentInPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by this layout id and casts the result, so view is expected to come
    // from that layout.
    return (PfProductHeadCategoryContentInPageBinding)bind(component, view, R.layout.pf_product_head_category_content_in_page);
  }
}
