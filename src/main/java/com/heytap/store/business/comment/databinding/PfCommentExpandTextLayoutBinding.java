/*
 * Declares the typed view holder for pf_comment_expand_text_layout, exposing its ExpandTextView
 * and TextView. The static inflate and bind overloads end in ViewDataBinding's inflateInternal or
 * bind with that layout id. When the caller gives no component, they supply the default
 * DataBindingComponent. The concrete subclass provides the located views to the constructor.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;
import com.heytap.store.business.comment.widgets.ExpandTextView;

public abstract class PfCommentExpandTextLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ExpandTextView expandText;

  @NonNull
  public final TextView contentText;

  /**
   * Both views are final and assigned once here, from the views the subclass located.
   */
  protected PfCommentExpandTextLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExpandTextView expandText, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandText = expandText;
    this.contentText = contentText;
  }

  @NonNull
  public static PfCommentExpandTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfCommentExpandTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentExpandTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfCommentExpandTextLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_expand_text_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentExpandTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<PfCommentExpandTextLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_expand_text_layout, null, false, component);
  }

  public static PfCommentExpandTextLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentExpandTextLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding to create. The cast holds only for a view inflated
    // from this layout.
    return (PfCommentExpandTextLayoutBinding)bind(component, view, R.layout.pf_comment_expand_text_layout);
  }
}
