/*
 * Binds the news card item layout: a CommunityExposureConstraintLayout root with a cover image, a
 * player icon, a divider, title and time texts, and a praise area made of a container, a Lottie
 * icon and a count. bind looks up the eight children one by one in a fixed order and stops at the
 * first that is missing, throwing with its resource name. Only when all are found does it build
 * the binding. The inflate overloads only create the tree and defer to bind.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.core.widget.R;

public final class NewsCardItemBinding implements ViewBinding {
  @NonNull
  private final CommunityExposureConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  /**
   * Typed as plain View, so any view class with id divider_line satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final CommunityExposureConstraintLayout layoutView;

  @NonNull
  public final ImageView playerImage;

  @NonNull
  public final ConstraintLayout praiseContainer;

  @NonNull
  public final LottieAnimationView praiseIcon;

  @NonNull
  public final TextView praiseNum;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order matches the field order, so the call in bind passes the root, as layoutView,
   * third: between dividerLine and playerImage.
   */
  private NewsCardItemBinding(@NonNull CommunityExposureConstraintLayout rootView,
      @NonNull ImageView coverImage, @NonNull View dividerLine,
      @NonNull CommunityExposureConstraintLayout layoutView, @NonNull ImageView playerImage,
      @NonNull ConstraintLayout praiseContainer, @NonNull LottieAnimationView praiseIcon,
      @NonNull TextView praiseNum, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.dividerLine = dividerLine;
    this.layoutView = layoutView;
    this.playerImage = playerImage;
    this.praiseContainer = praiseContainer;
    this.praiseIcon = praiseIcon;
    this.praiseNum = praiseNum;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CommunityExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step reassigns id before its lookup. For example, with cover_iv and divider_line
    // present but player_iv absent, the break leaves id equal to R.id.player_iv, and the exception
    // names that view.
    missingId: {
      id = R.id.cover_iv;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // The root cast happens only after the first two lookups succeed, so a wrong-typed root that
      // lacks cover_iv reports the missing id instead of a ClassCastException.
      CommunityExposureConstraintLayout view = (CommunityExposureConstraintLayout) rootView;

      id = R.id.player_iv;
      ImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.praise_container;
      // The praise container, icon and count are each required separately. Every lookup searches
      // from the root, so finding the container says nothing about where its icon and count sit.
      ConstraintLayout praiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (praiseContainer == null) {
        break missingId;
      }

      id = R.id.praise_icon;
      LottieAnimationView praiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (praiseIcon == null) {
        break missingId;
      }

      id = R.id.praise_num;
      TextView praiseNum = ViewBindings.findChildViewById(rootView, id);
      if (praiseNum == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NewsCardItemBinding((CommunityExposureConstraintLayout) rootView, coverImage,
          dividerLine, view, playerImage, praiseContainer, praiseIcon, praiseNum, timeText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
