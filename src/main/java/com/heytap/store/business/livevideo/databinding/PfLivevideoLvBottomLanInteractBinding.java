/*
 * Declares the typed view fields of the landscape bottom interaction layout and the static entry
 * points that either inflate that layout or attach to a view already inflated from it. Every
 * inflate overload ends in inflateInternal with the same layout resource. Every bind overload
 * passes the view and that layout to ViewDataBinding.bind and casts the result to this type. The
 * one-argument forms only add the default binding component. The fields are final, set once in the
 * constructor and never reassigned.
 */
package com.heytap.store.business.livevideo.databinding;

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

import com.heytap.store.business.livevideo.R;

public abstract class PfLivevideoLvBottomLanInteractBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backToLiveIcon;

  @NonNull
  public final TextView backToLiveText;

  @NonNull
  public final ConstraintLayout backToLiveLayout;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final View liveBackground;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView definitionIcon;

  @NonNull
  public final TextView definitionText;

  @NonNull
  public final TextView likeCountText;

  /**
   * Root of the layout; PfLivevideoLvBottomLanInteractBindingImpl passes slot 0 of its bindings
   * array here.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Parameter order differs from field order: rootLayout comes third, right after the two
   * back-to-live views. Callers must pass arguments in this list's order, not in field order. Two
   * same-typed arguments swapped, such as the two ConstraintLayouts, would still compile but bind
   * the wrong views.
   */
  protected PfLivevideoLvBottomLanInteractBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backToLiveIcon, TextView backToLiveText,
      ConstraintLayout rootLayout, ConstraintLayout backToLiveLayout, TextView commentText,
      ImageView likeIcon, View liveBackground, ImageView shareIcon, ImageView definitionIcon,
      TextView definitionText, TextView likeCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToLiveIcon = backToLiveIcon;
    this.backToLiveText = backToLiveText;
    this.backToLiveLayout = backToLiveLayout;
    this.commentText = commentText;
    this.likeIcon = likeIcon;
    this.liveBackground = liveBackground;
    this.shareIcon = shareIcon;
    this.definitionIcon = definitionIcon;
    this.definitionText = definitionText;
    this.likeCountText = likeCountText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static PfLivevideoLvBottomLanInteractBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so both forms inflate the same layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoLvBottomLanInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root is detached and gets no
    // layout params from a parent.
    return ViewDataBinding.<PfLivevideoLvBottomLanInteractBinding>inflateInternal(inflater, R.layout.pf_livevideo_lv_bottom_lan_interact, null, false, component);
  }

  @NonNull
  public static PfLivevideoLvBottomLanInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root is added to the given parent. With false, the parent only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfLivevideoLvBottomLanInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoLvBottomLanInteractBinding>inflateInternal(inflater, R.layout.pf_livevideo_lv_bottom_lan_interact, root, attachToRoot, component);
  }

  public static PfLivevideoLvBottomLanInteractBinding bind(@NonNull View view) {
    // Uses the default component; the two-argument form casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoLvBottomLanInteractBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout resource passed here must be the one the view was inflated from, or the cast to
    // this type cannot hold.
    return (PfLivevideoLvBottomLanInteractBinding)bind(component, view, R.layout.pf_livevideo_lv_bottom_lan_interact);
  }
}
