/*
 * Binds a video layout: a ConstraintLayout root with back, search, share and more buttons, a
 * gesture-guide animation and its text, a loading label and a RecyclerView of videos. inflate
 * passes the layout root to bind, which looks up all 11 views in field order. bind builds the
 * binding only when every view is found; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.feature.post.R;

/**
 * getRoot returns the ConstraintLayout given to bind, and every child field is non-null once an
 * instance exists.
 */
public final class ActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backIcon;

  /**
   * A Lottie animation view, so the lookup's cast requires the layout to declare this id on a
   * LottieAnimationView or a subclass of it.
   */
  @NonNull
  public final LottieAnimationView gestureGuide;

  @NonNull
  public final TextView gestureGuideText;

  @NonNull
  public final ConstraintLayout guideLayout;

  @NonNull
  public final LinearLayout moreIcon;

  @NonNull
  public final LinearLayout searchIcon;

  @NonNull
  public final LinearLayout shareIcon;

  /**
   * A plain ConstraintLayout container rather than a toolbar widget, even though its id is
   * toolbar.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final ConstraintLayout videoContentLayout;

  @NonNull
  public final RecyclerView videoRecyclerView;

  /**
   * Private, so only bind calls it. Several parameters share the LinearLayout or ConstraintLayout
   * type, so swapped arguments would still compile.
   */
  private ActivityVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backIcon, @NonNull LottieAnimationView gestureGuide,
      @NonNull TextView gestureGuideText, @NonNull ConstraintLayout guideLayout,
      @NonNull LinearLayout moreIcon, @NonNull LinearLayout searchIcon,
      @NonNull LinearLayout shareIcon, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvLoading, @NonNull ConstraintLayout videoContentLayout,
      @NonNull RecyclerView videoRecyclerView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.gestureGuide = gestureGuide;
    this.gestureGuideText = gestureGuideText;
    this.guideLayout = guideLayout;
    this.moreIcon = moreIcon;
    this.searchIcon = searchIcon;
    this.shareIcon = shareIcon;
    this.toolbar = toolbar;
    this.tvLoading = tvLoading;
    this.videoContentLayout = videoContentLayout;
    this.videoRecyclerView = videoRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout root, which bind needs; attaching is done
    // below only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the descendants of rootView, not rootView itself; a view found with the wrong
   * class throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if share_icon is absent, the first six lookups succeed, the break leaves id at
    // R.id.share_icon, and the lookups after it never run.
    missingId: {
      id = R.id.back_icon;
      LinearLayout backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.gesture_guide;
      LottieAnimationView gestureGuide = ViewBindings.findChildViewById(rootView, id);
      if (gestureGuide == null) {
        break missingId;
      }

      id = R.id.gesture_guide_text;
      TextView gestureGuideText = ViewBindings.findChildViewById(rootView, id);
      if (gestureGuideText == null) {
        break missingId;
      }

      id = R.id.guide_layout;
      ConstraintLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.more_icon;
      LinearLayout moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.search_icon;
      LinearLayout searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.share_icon;
      LinearLayout shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.video_content_layout;
      ConstraintLayout videoContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoContentLayout == null) {
        break missingId;
      }

      id = R.id.video_recycler_view;
      RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      // Built only when all 11 lookups succeeded; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new ActivityVideoDetailBinding((ConstraintLayout) rootView, backIcon, gestureGuide,
          gestureGuideText, guideLayout, moreIcon, searchIcon, shareIcon, toolbar, tvLoading,
          videoContentLayout, videoRecyclerView);
    }
    // getResourceName gives the full package:id/name form for the message, and the binding is
    // never partly built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
