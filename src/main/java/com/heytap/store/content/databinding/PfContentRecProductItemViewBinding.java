/*
 * Abstract data binding for the related product bar. It exposes the title TextView and the icon
 * ImageView and holds the onclick listener variable. setOnclick is left to the implementation,
 * which stores the listener and schedules a rebind; getOnclick reads the stored value back. The
 * static inflate and bind overloads reach ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout's id, and fill in DataBindingUtil's default component where none is given.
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
 * Binding base for pf_content_rec_product_item_view: the related product bar (icon and title); a tap calls onclick.
 */
public abstract class PfContentRecProductItemViewBinding extends ViewDataBinding {
  /**
   * The click listener that the layout's clickable views call; the binding sets it on them.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  @NonNull
  public final android.widget.TextView recProductTitle;

  @NonNull
  public final android.widget.ImageView tvRecProductIcon;

  /**
   * The two views come in from the implementation's lookup. mOnclick stays null until setOnclick
   * is first called.
   */
  protected PfContentRecProductItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView recProductTitle, android.widget.ImageView tvRecProductIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recProductTitle = recProductTitle;
    this.tvRecProductIcon = tvRecProductIcon;
  }

  /**
   * An implementation must mark the binding dirty as well as store the value; otherwise the new
   * listener would not reach the views until some other rebind.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    // Returns the last value given to setOnclick, which may be null; it is not read back from any
    // view.
    return mOnclick;
  }

  @NonNull
  public static PfContentRecProductItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfContentRecProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfContentRecProductItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfContentRecProductItemViewBinding>inflateInternal(inflater, R.layout.pf_content_rec_product_item_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfContentRecProductItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, attachToRoot is false, and the root's layout parameters from the XML are
    // not applied.
    return ViewDataBinding.<PfContentRecProductItemViewBinding>inflateInternal(inflater, R.layout.pf_content_rec_product_item_view, null, false, component);
  }

  public static PfContentRecProductItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfContentRecProductItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfContentRecProductItemViewBinding)bind(component, view, R.layout.pf_content_rec_product_item_view);
  }
}
