/*
 * Declares the binding for the comment edit fragment layout: the nickname and avatar area, the
 * content input with its camera icon and word count text, three ratings and an image selector,
 * plus a bindable ObservableCommentToSubmit. Each rating has a bar, a text and a label; only the
 * first also has a hint view. The concrete binding supplies the views through the constructor and
 * implements setViewModel. inflate and bind are the entry points for
 * R.layout.pf_comment_edit_fragment_layout. The shorter overloads pass DataBindingUtil's default
 * component.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;
import com.heytap.store.business.comment.data.entity.ObservableCommentToSubmit;
import com.heytap.store.business.comment.widgets.StaticEditText;
import com.heytap.store.business.comment.widgets.image_selector.ImageViewSelectorView;
import com.heytap.store.business.comment.widgets.rating.AndRatingBar;

public abstract class PfCommentEditFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout nicknameLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final StaticEditText contentInput;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final LinearLayout ratingLayout;

  /**
   * The three rating bars are the module's AndRatingBar widget, not the platform RatingBar.
   */
  @NonNull
  public final AndRatingBar firstRatingBar;

  @NonNull
  public final TextView firstRatingText;

  @NonNull
  public final TextView firstRatingLabel;

  @NonNull
  public final TextView firstRatingHint;

  @NonNull
  public final AndRatingBar secondRatingBar;

  @NonNull
  public final TextView secondRatingText;

  @NonNull
  public final TextView secondRatingLabel;

  @NonNull
  public final AndRatingBar thirdRatingBar;

  @NonNull
  public final TextView thirdRatingText;

  @NonNull
  public final TextView thirdRatingLabel;

  @NonNull
  public final TextView wordCountText;

  @NonNull
  public final ImageViewSelectorView imageSelector;

  @Bindable
  protected ObservableCommentToSubmit viewModel;

  /**
   * The arguments are positional, and eleven of them are TextView or AndRatingBar. A swapped pair
   * still compiles and binds the wrong view, so the concrete binding's call must match this order
   * exactly.
   */
  protected PfCommentEditFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout nicknameLayout, ImageView avatarImage,
      ConstraintLayout contentLayout, StaticEditText contentInput, ImageView cameraIcon,
      LinearLayout ratingLayout, AndRatingBar firstRatingBar, TextView firstRatingText,
      TextView firstRatingLabel, TextView firstRatingHint, AndRatingBar secondRatingBar,
      TextView secondRatingText, TextView secondRatingLabel, AndRatingBar thirdRatingBar,
      TextView thirdRatingText, TextView thirdRatingLabel, TextView wordCountText,
      ImageViewSelectorView imageSelector) {
    // _localFieldCount is passed up unchanged and tells the base class how many observable fields
    // the concrete binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.nicknameLayout = nicknameLayout;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.contentInput = contentInput;
    this.cameraIcon = cameraIcon;
    this.ratingLayout = ratingLayout;
    this.firstRatingBar = firstRatingBar;
    this.firstRatingText = firstRatingText;
    this.firstRatingLabel = firstRatingLabel;
    this.firstRatingHint = firstRatingHint;
    this.secondRatingBar = secondRatingBar;
    this.secondRatingText = secondRatingText;
    this.secondRatingLabel = secondRatingLabel;
    this.thirdRatingBar = thirdRatingBar;
    this.thirdRatingText = thirdRatingText;
    this.thirdRatingLabel = thirdRatingLabel;
    this.wordCountText = wordCountText;
    this.imageSelector = imageSelector;
  }

  /**
   * The concrete binding decides how a new value is stored and rebound.
   */
  public abstract void setViewModel(@Nullable ObservableCommentToSubmit viewModel);

  @Nullable
  public ObservableCommentToSubmit getViewModel() {
    // Returns the last value stored, or null before any has been set.
    return viewModel;
  }

  @NonNull
  public static PfCommentEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfCommentEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the parent is null and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfCommentEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed by the type argument.
    return ViewDataBinding.<PfCommentEditFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_edit_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfCommentEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfCommentEditFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_edit_fragment_layout, null, false, component);
  }

  public static PfCommentEditFragmentLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentEditFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, so the result is cast.
    return (PfCommentEditFragmentLayoutBinding)bind(component, view, R.layout.pf_comment_edit_fragment_layout);
  }
}
