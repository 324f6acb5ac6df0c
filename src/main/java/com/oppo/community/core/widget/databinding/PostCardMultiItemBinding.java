/*
 * Binds the views of the post_card_multi_item layout to typed final fields so callers reach them
 * without repeated lookups. Both inflate overloads inflate that layout and pass its root to bind.
 * bind resolves each required child by id in a fixed sequence and builds the instance through the
 * private constructor. bind can also be called directly on a root inflated elsewhere. The root
 * must be a CommunityExposureConstraintLayout, and exposureLayout refers to that same root object.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.core.service.widget.LabelTextView;
import com.oppo.community.core.widget.R;

public final class PostCardMultiItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the root, so a layout whose root is another
   * class throws ClassCastException instead of binding.
   */
  @NonNull
  private final CommunityExposureConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLeftName;

  @NonNull
  public final LinearLayout clLikePrise;

  /**
   * The same object as rootView, offered as a public field. It is taken from the root rather than
   * searched for, so bind never reports it missing.
   */
  @NonNull
  public final CommunityExposureConstraintLayout exposureLayout;

  @NonNull
  public final AppCompatImageView imgCommunityContent;

  @NonNull
  public final AppCompatImageView imgCommunityUser;

  @NonNull
  public final AppCompatImageView imgCommunityVideo;

  /**
   * Declared only as View, so callers need a cast to use anything more specific.
   */
  @NonNull
  public final View liveTagContainer;

  @NonNull
  public final ConstraintLayout llInformationBottom;

  @NonNull
  public final LottieAnimationView lottieLikeNum;

  @NonNull
  public final AppCompatTextView tvCommunityLikeNum;

  @NonNull
  public final LabelTextView tvCommunityTitle;

  @NonNull
  public final AppCompatTextView tvCommunityUserName;

  @NonNull
  public final AppCompatTextView tvVoteNum;

  /**
   * Private so that every instance comes from bind, which passes only views it actually found. It
   * stores them and does no other work.
   */
  private PostCardMultiItemBinding(@NonNull CommunityExposureConstraintLayout rootView,
      @NonNull ConstraintLayout clLeftName, @NonNull LinearLayout clLikePrise,
      @NonNull CommunityExposureConstraintLayout exposureLayout,
      @NonNull AppCompatImageView imgCommunityContent,
      @NonNull AppCompatImageView imgCommunityUser, @NonNull AppCompatImageView imgCommunityVideo,
      @NonNull View liveTagContainer, @NonNull ConstraintLayout llInformationBottom,
      @NonNull LottieAnimationView lottieLikeNum, @NonNull AppCompatTextView tvCommunityLikeNum,
      @NonNull LabelTextView tvCommunityTitle, @NonNull AppCompatTextView tvCommunityUserName,
      @NonNull AppCompatTextView tvVoteNum) {
    this.rootView = rootView;
    this.clLeftName = clLeftName;
    this.clLikePrise = clLikePrise;
    this.exposureLayout = exposureLayout;
    this.imgCommunityContent = imgCommunityContent;
    this.imgCommunityUser = imgCommunityUser;
    this.imgCommunityVideo = imgCommunityVideo;
    this.liveTagContainer = liveTagContainer;
    this.llInformationBottom = llInformationBottom;
    this.lottieLikeNum = lottieLikeNum;
    this.tvCommunityLikeNum = tvCommunityLikeNum;
    this.tvCommunityTitle = tvCommunityTitle;
    this.tvCommunityUserName = tvCommunityUserName;
    this.tvVoteNum = tvVoteNum;
  }

  @Override
  @NonNull
  public CommunityExposureConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params until a caller adds it to a
   * container.
   */
  @NonNull
  public static PostCardMultiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the root still gets layout params built from parent, then
   * adds it with addView only when attachToParent is true. parent must be non-null in that case,
   * since addView is called on it.
   */
  @NonNull
  public static PostCardMultiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_card_multi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required child exists; otherwise it throws
   * NullPointerException naming a missing id. Each lookup result is assigned to a typed local, so
   * a child of the wrong class fails with ClassCastException.
   */
  @NonNull
  public static PostCardMultiItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // id always holds the id searched last, so after a break it is the one not found. Lookups stop
    // at the first miss: if tv_community_title and tv_vote_num are both absent, only
    // tv_community_title is reported.
    missingId: {
      id = R.id.cl_left_name;
      ConstraintLayout clLeftName = ViewBindings.findChildViewById(rootView, id);
      if (clLeftName == null) {
        break missingId;
      }

      id = R.id.cl_likeprise;
      LinearLayout clLikePrise = ViewBindings.findChildViewById(rootView, id);
      if (clLikePrise == null) {
        break missingId;
      }

      // No lookup here; the root itself serves as the exposure layout.
      CommunityExposureConstraintLayout exposureLayout = (CommunityExposureConstraintLayout) rootView;

      id = R.id.img_community_content;
      AppCompatImageView imgCommunityContent = ViewBindings.findChildViewById(rootView, id);
      if (imgCommunityContent == null) {
        break missingId;
      }

      id = R.id.img_community_user;
      AppCompatImageView imgCommunityUser = ViewBindings.findChildViewById(rootView, id);
      if (imgCommunityUser == null) {
        break missingId;
      }

      id = R.id.img_community_video;
      AppCompatImageView imgCommunityVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgCommunityVideo == null) {
        break missingId;
      }

      id = R.id.live_tag_container;
      View liveTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveTagContainer == null) {
        break missingId;
      }

      id = R.id.ll_information_bottom;
      ConstraintLayout llInformationBottom = ViewBindings.findChildViewById(rootView, id);
      if (llInformationBottom == null) {
        break missingId;
      }

      id = R.id.lottie_like_num;
      LottieAnimationView lottieLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (lottieLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_community_like_num;
      AppCompatTextView tvCommunityLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_community_title;
      LabelTextView tvCommunityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityTitle == null) {
        break missingId;
      }

      id = R.id.tv_community_userName;
      AppCompatTextView tvCommunityUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityUserName == null) {
        break missingId;
      }

      id = R.id.tv_vote_num;
      AppCompatTextView tvVoteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteNum == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root is cast again for the private
      // field, giving the same object as exposureLayout.
      return new PostCardMultiItemBinding((CommunityExposureConstraintLayout) rootView, clLeftName,
          clLikePrise, exposureLayout, imgCommunityContent, imgCommunityUser, imgCommunityVideo,
          liveTagContainer, llInformationBottom, lottieLikeNum, tvCommunityLikeNum,
          tvCommunityTitle, tvCommunityUserName, tvVoteNum);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // points to the missing layout child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
