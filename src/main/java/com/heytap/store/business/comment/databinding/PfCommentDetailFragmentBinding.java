/*
 * Declares the binding for the comment detail fragment layout: fixed references to its three
 * lists, the check box, the sort bar views and the tag background, plus a bindable click listener.
 * The concrete binding fills these fields through the constructor and decides how the listener
 * reaches the views. The static inflate and bind methods are the entry points for
 * R.layout.pf_comment_detail_fragment. The overloads without a component use DataBindingUtil's
 * default component.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.heytap.store.business.comment.R;

public abstract class PfCommentDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView commentContentList;

  @NonNull
  public final RecyclerView commentTagList;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final View sortBackground;

  @NonNull
  public final TextView sortTimeText;

  @NonNull
  public final TextView sortHotText;

  @NonNull
  public final View sortingLine;

  @NonNull
  public final RecyclerView specialTagList;

  @NonNull
  public final ConstraintLayout tagBackground;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Every view field is final and set only here. The arguments are positional and several share a
   * type, so the caller's order decides which view lands in which field.
   */
  protected PfCommentDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView commentContentList, RecyclerView commentTagList, MaterialCheckBox checkBox,
      View sortBackground, TextView sortTimeText, TextView sortHotText, View sortingLine,
      RecyclerView specialTagList, ConstraintLayout tagBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentContentList = commentContentList;
    this.commentTagList = commentTagList;
    this.checkBox = checkBox;
    this.sortBackground = sortBackground;
    this.sortTimeText = sortTimeText;
    this.sortHotText = sortHotText;
    this.sortingLine = sortingLine;
    this.specialTagList = specialTagList;
    this.tagBackground = tagBackground;
  }

  /**
   * The concrete binding stores the listener, sets a dirty bit and schedules a rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns the last listener stored, or null before any has been set.
    return clickListener;
  }

  @NonNull
  public static PfCommentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The shorter overloads delegate to the deprecated ones with the default component, so every
    // inflate path ends in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfCommentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached: the parent is null and attachToRoot is
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfCommentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed by the type argument.
    return ViewDataBinding.<PfCommentDetailFragmentBinding>inflateInternal(inflater, R.layout.pf_comment_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfCommentDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfCommentDetailFragmentBinding>inflateInternal(inflater, R.layout.pf_comment_detail_fragment, null, false, component);
  }

  public static PfCommentDetailFragmentBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, so the result is cast here.
    return (PfCommentDetailFragmentBinding)bind(component, view, R.layout.pf_comment_detail_fragment);
  }
}
