/*
 * Typed data binding for the pf_content_comment_likes_view layout, exposing a likes label and a
 * count label as TextViews plus one bindable click listener variable. Instances come from the
 * static inflate overloads or from bind on an existing view, all resolving through ViewDataBinding
 * with this layout's resource id. The listener is written through the abstract setOnclick and read
 * back through getOnclick.
 */
package com.heytap.store.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.content.R;

public abstract class PfContentCommentLikesViewBinding extends ViewDataBinding {
  /**
   * Protected so that the concrete binding can store the listener that getOnclick returns.
   */
  @Bindable
  protected View.OnClickListener onClickListener;

  @NonNull
  public final TextView likesText;

  @NonNull
  public final TextView countText;

  protected PfContentCommentLikesViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView likesText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likesText = likesText;
    this.countText = countText;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated view is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static PfContentCommentLikesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static PfContentCommentLikesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfContentCommentLikesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfContentCommentLikesViewBinding>inflateInternal(inflater, R.layout.pf_content_comment_likes_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfContentCommentLikesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfContentCommentLikesViewBinding>inflateInternal(inflater, R.layout.pf_content_comment_likes_view, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from pf_content_comment_likes_view, using the default
   * component.
   */
  public static PfContentCommentLikesViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfContentCommentLikesViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfContentCommentLikesViewBinding)bind(component, view, R.layout.pf_content_comment_likes_view);
  }

  /**
   * The concrete binding implements this; because getOnclick reads onClickListener, an
   * implementation must write that field for the getter to return the new listener.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  /**
   * Returns null until a listener has been stored in onClickListener.
   */
  @Nullable
  public View.OnClickListener getOnclick() {
    return onClickListener;
  }
}
