/*
 * Holds typed references to the views of the user page header layout, so callers reach each child
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which looks up
 * thirty-six child views by ID and builds an instance only if every one is present. Otherwise it
 * throws, naming the first missing ID. The root must be a ConstraintLayout because bind casts it
 * to that type. All fields are final and set once, so a binding stays tied to the tree it was
 * built from.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.tablayout.UserCenterTabLayout;
import com.oppo.community.feature.usercenter.R;

/**
 * Implements ViewBinding so code that handles bindings in general can call getRoot without knowing
 * this concrete header type.
 */
public final class LayoutUserPageHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is ConstraintLayout because bind casts
   * the root to it, so a layout with any other top view fails with ClassCastException, and only
   * after all child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blurView;

  @NonNull
  public final ConstraintLayout containerFlagSign;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final RelativeLayout fansLayout;

  /**
   * Typed as plain View, so only View methods such as setVisibility are reachable without a cast;
   * praiseTips, visitorTips and viewPlace are held the same way.
   */
  @NonNull
  public final View fansTips;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final RelativeLayout followLayout;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLetterButton;

  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final TextView otherFansCount;

  @NonNull
  public final RelativeLayout otherFansLayout;

  @NonNull
  public final TextView otherFollowCount;

  @NonNull
  public final RelativeLayout otherFollowLayout;

  @NonNull
  public final LinearLayout otherOperateLayout;

  @NonNull
  public final TextView otherPraiseCount;

  @NonNull
  public final RelativeLayout otherPraiseLayout;

  @NonNull
  public final TextView otherTvFans;

  @NonNull
  public final TextView otherTvFollow;

  @NonNull
  public final TextView otherTvPraise;

  @NonNull
  public final TextView praiseCount;

  @NonNull
  public final RelativeLayout praiseLayout;

  @NonNull
  public final View praiseTips;

  /**
   * A custom widget class, so the view found at tab_layout must be a UserCenterTabLayout or a
   * subclass of it, or bind fails with ClassCastException instead of a missing-view error.
   */
  @NonNull
  public final UserCenterTabLayout tabLayout;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvFollow;

  /**
   * Declared as Button despite the tv prefix; code that uses it as a TextView still works because
   * Button extends TextView.
   */
  @NonNull
  public final Button tvFollowButton;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final View viewPlace;

  @NonNull
  public final TextView visitorCount;

  @NonNull
  public final RelativeLayout visitorLayout;

  @NonNull
  public final TextView visitorText;

  @NonNull
  public final View visitorTips;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after checking
   * every looked-up view against null; that is what keeps the NonNull annotations true.
   */
  private LayoutUserPageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blurView, @NonNull ConstraintLayout containerFlagSign,
      @NonNull TextView fansCount, @NonNull RelativeLayout fansLayout, @NonNull View fansTips,
      @NonNull TextView followCount, @NonNull RelativeLayout followLayout,
      @NonNull ImageView ivHead, @NonNull ImageView ivLetterButton,
      @NonNull LinearLayout operateLayout, @NonNull TextView otherFansCount,
      @NonNull RelativeLayout otherFansLayout, @NonNull TextView otherFollowCount,
      @NonNull RelativeLayout otherFollowLayout, @NonNull LinearLayout otherOperateLayout,
      @NonNull TextView otherPraiseCount, @NonNull RelativeLayout otherPraiseLayout,
      @NonNull TextView otherTvFans, @NonNull TextView otherTvFollow, @NonNull TextView otherTvPraise,
      @NonNull TextView praiseCount, @NonNull RelativeLayout praiseLayout, @NonNull View praiseTips,
      @NonNull UserCenterTabLayout tabLayout, @NonNull TextView tvFans, @NonNull TextView tvFlag,
      @NonNull TextView tvFollow, @NonNull Button tvFollowButton, @NonNull TextView tvName,
      @NonNull TextView tvPraise, @NonNull TextView tvSign, @NonNull View viewPlace,
      @NonNull TextView visitorCount, @NonNull RelativeLayout visitorLayout,
      @NonNull TextView visitorText, @NonNull View visitorTips) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.containerFlagSign = containerFlagSign;
    this.fansCount = fansCount;
    this.fansLayout = fansLayout;
    this.fansTips = fansTips;
    this.followCount = followCount;
    this.followLayout = followLayout;
    this.ivHead = ivHead;
    this.ivLetterButton = ivLetterButton;
    this.operateLayout = operateLayout;
    this.otherFansCount = otherFansCount;
    this.otherFansLayout = otherFansLayout;
    this.otherFollowCount = otherFollowCount;
    this.otherFollowLayout = otherFollowLayout;
    this.otherOperateLayout = otherOperateLayout;
    this.otherPraiseCount = otherPraiseCount;
    this.otherPraiseLayout = otherPraiseLayout;
    this.otherTvFans = otherTvFans;
    this.otherTvFollow = otherTvFollow;
    this.otherTvPraise = otherTvPraise;
    this.praiseCount = praiseCount;
    this.praiseLayout = praiseLayout;
    this.praiseTips = praiseTips;
    this.tabLayout = tabLayout;
    this.tvFans = tvFans;
    this.tvFlag = tvFlag;
    this.tvFollow = tvFollow;
    this.tvFollowButton = tvFollowButton;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvSign = tvSign;
    this.viewPlace = viewPlace;
    this.visitorCount = visitorCount;
    this.visitorLayout = visitorLayout;
    this.visitorText = visitorText;
    this.visitorTips = visitorTips;
  }

  /**
   * Returns the same root that was passed to bind, narrowed to ConstraintLayout by the covariant
   * return type, so callers can use it as a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and nothing is
   * attached; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static LayoutUserPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches by hand afterward, so the parent only
   * supplies layout params during inflation. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static LayoutUserPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_page_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a lookup fails, the exception is thrown after the root
    // is already inside the parent.
    return bind(root);
  }

  /**
   * Performs no inflation, so rootView must already contain all thirty-six IDs. This makes it
   * usable on a tree built elsewhere as well as on one from inflate.
   */
  @NonNull
  public static LayoutUserPageHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The labeled block replaces a chain of early returns. Each failed lookup breaks out to the
    // shared error path below, and only falling through every check reaches the constructor call.
    missingId: {
      // id is assigned before each lookup so that, on a break, it still holds the ID that failed.
      // Lookups run in alphabetical order of ID name, so if both blur_view and tv_name are
      // missing, the message names blur_view.
      id = R.id.blur_view;
      // The lookup searches the views below rootView. Its result is cast to the local's declared
      // type, so a view that has the right ID but a different class throws ClassCastException here
      // rather than being reported as missing.
      ImageView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.container_flag_sign;
      ConstraintLayout containerFlagSign = ViewBindings.findChildViewById(rootView, id);
      if (containerFlagSign == null) {
        break missingId;
      }

      id = R.id.fans_count;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.fans_layout;
      RelativeLayout fansLayout = ViewBindings.findChildViewById(rootView, id);
      if (fansLayout == null) {
        break missingId;
      }

      id = R.id.fans_tips;
      View fansTips = ViewBindings.findChildViewById(rootView, id);
      if (fansTips == null) {
        break missingId;
      }

      id = R.id.follow_count;
      TextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      RelativeLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_letter_button;
      ImageView ivLetterButton = ViewBindings.findChildViewById(rootView, id);
      if (ivLetterButton == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      LinearLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.other_fans_count;
      TextView otherFansCount = ViewBindings.findChildViewById(rootView, id);
      if (otherFansCount == null) {
        break missingId;
      }

      id = R.id.other_fans_layout;
      RelativeLayout otherFansLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherFansLayout == null) {
        break missingId;
      }

      id = R.id.other_follow_count;
      TextView otherFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (otherFollowCount == null) {
        break missingId;
      }

      id = R.id.other_follow_layout;
      RelativeLayout otherFollowLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherFollowLayout == null) {
        break missingId;
      }

      id = R.id.other_operate_layout;
      LinearLayout otherOperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherOperateLayout == null) {
        break missingId;
      }

      id = R.id.other_praise_count;
      TextView otherPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (otherPraiseCount == null) {
        break missingId;
      }

      id = R.id.other_praise_layout;
      RelativeLayout otherPraiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherPraiseLayout == null) {
        break missingId;
      }

      id = R.id.other_tv_fans;
      TextView otherTvFans = ViewBindings.findChildViewById(rootView, id);
      if (otherTvFans == null) {
        break missingId;
      }

      id = R.id.other_tv_follow;
      TextView otherTvFollow = ViewBindings.findChildViewById(rootView, id);
      if (otherTvFollow == null) {
        break missingId;
      }

      id = R.id.other_tv_praise;
      TextView otherTvPraise = ViewBindings.findChildViewById(rootView, id);
      if (otherTvPraise == null) {
        break missingId;
      }

      id = R.id.praise_count;
      TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = R.id.praise_layout;
      RelativeLayout praiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (praiseLayout == null) {
        break missingId;
      }

      id = R.id.praise_tips;
      View praiseTips = ViewBindings.findChildViewById(rootView, id);
      if (praiseTips == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      UserCenterTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow_button;
      Button tvFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.view_place;
      View viewPlace = ViewBindings.findChildViewById(rootView, id);
      if (viewPlace == null) {
        break missingId;
      }

      id = R.id.visitor_count;
      TextView visitorCount = ViewBindings.findChildViewById(rootView, id);
      if (visitorCount == null) {
        break missingId;
      }

      id = R.id.visitor_layout;
      RelativeLayout visitorLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitorLayout == null) {
        break missingId;
      }

      id = R.id.visitor_text;
      TextView visitorText = ViewBindings.findChildViewById(rootView, id);
      if (visitorText == null) {
        break missingId;
      }

      id = R.id.visitor_tips;
      View visitorTips = ViewBindings.findChildViewById(rootView, id);
      if (visitorTips == null) {
        break missingId;
      }

      // Every local is non-null at this point. The cast of rootView is the last check that can
      // fail before the binding exists.
      return new LayoutUserPageHeaderBinding((ConstraintLayout) rootView, blurView,
          containerFlagSign, fansCount, fansLayout, fansTips, followCount, followLayout, ivHead,
          ivLetterButton, operateLayout, otherFansCount, otherFansLayout, otherFollowCount,
          otherFollowLayout, otherOperateLayout, otherPraiseCount, otherPraiseLayout, otherTvFans,
          otherTvFollow, otherTvPraise, praiseCount, praiseLayout, praiseTips, tabLayout, tvFans,
          tvFlag, tvFollow, tvFollowButton, tvName, tvPraise, tvSign, viewPlace, visitorCount,
          visitorLayout, visitorText, visitorTips);
    }
    // getResourceName turns the integer ID into its package:type/entry name, which makes the
    // message readable. It throws Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
