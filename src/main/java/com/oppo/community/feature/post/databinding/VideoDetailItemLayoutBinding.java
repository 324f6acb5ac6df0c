/*
 * Binds the views of the video detail item layout to typed fields so callers can reach them
 * without their own findViewById calls. Callers get an instance either from inflate, which
 * inflates the layout and then delegates to bind, or by calling bind directly on a root view they
 * already have. bind looks up every required child by resource id in a fixed order and stops at
 * the first one that is absent. It then throws an exception naming that id instead of returning a
 * partly filled binding. Two of the children are wrapped in their own binding classes, so this
 * binding also holds those nested bindings.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.community.core.service.widget.ListMoreTextView;
import com.oppo.community.core.service.widget.video.LoadingView;
import com.oppo.community.core.service.widget.video.VideoPlayerExceptionView;
import com.oppo.community.core.service.widget.video.VideoTouchView;
import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.goodcard.GoodsCardView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Immutable holder for one inflated item: every field is final and set once by the private
 * constructor, so an instance can only be obtained through inflate or bind. The whole set of views
 * must be found before an instance exists.
 */
public final class VideoDetailItemLayoutBinding implements ViewBinding {
  /**
   * Root of the item, private and exposed through getRoot; bind casts the view it was given to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout authorInfo;

  @NonNull
  public final ImageView botPlay;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View bottomBarMask;

  @NonNull
  public final FrameLayout bottomProgressLayout;

  @NonNull
  public final SeekBar bottomSeekProgress;

  @NonNull
  public final ConstraintLayout clVideoUserInfo;

  @NonNull
  public final ConstraintLayout descLayout;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final VideoPlayerExceptionView exceptionLayout;

  @NonNull
  public final Button followCircleBtn;

  @NonNull
  public final LinearLayout followCircleBtnLl;

  /**
   * Holds a nested binding rather than a raw view: bind finds the child with this id and passes it
   * to VideoDetailItemAdvertBannerBinding.bind, so callers reach that child's own views through
   * this object.
   */
  @NonNull
  public final VideoDetailItemAdvertBannerBinding ilAdvertBanner;

  /**
   * Nested binding built the same way as ilAdvertBanner, from the child view found under the
   * reserve id.
   */
  @NonNull
  public final VideoDetailItemAdvertReserveBinding ilAdvertReserve;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBlurCover;

  @NonNull
  public final ConstraintLayout ivGoodsBag;

  @NonNull
  public final LinearLayout layoutVideoControl;

  @NonNull
  public final LottieAnimationView lottieImg;

  @NonNull
  public final GoodsCardView productCard;

  @NonNull
  public final ConstraintLayout productCardLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final LoadingView progressLoading;

  @NonNull
  public final ImageView startVideo;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView tvAi;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final ListMoreTextView tvDesc;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFold;

  @NonNull
  public final TextView tvGoodsBag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvVideoAdvertContent;

  @NonNull
  public final TextView txvCollect;

  @NonNull
  public final TextView txvComment;

  @NonNull
  public final TextView txvHintInput;

  @NonNull
  public final TextView txvPraise;

  @NonNull
  public final View videoBottomLayout;

  @NonNull
  public final ConstraintLayout videoProgress;

  @NonNull
  public final VideoTouchView videoTouchView;

  @NonNull
  public final TXCloudVideoView videoView;

  /**
   * Private so that the only way to build an instance is through bind. That keeps the rule that
   * each argument was found and checked for null first. The argument order must match the call in
   * bind exactly, because many parameters share a type and a swap would still compile.
   */
  private VideoDetailItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout authorInfo, @NonNull ImageView botPlay,
      @NonNull LinearLayout bottomBar, @NonNull View bottomBarMask,
      @NonNull FrameLayout bottomProgressLayout, @NonNull SeekBar bottomSeekProgress,
      @NonNull ConstraintLayout clVideoUserInfo, @NonNull ConstraintLayout descLayout,
      @NonNull View dividerLine, @NonNull VideoPlayerExceptionView exceptionLayout,
      @NonNull Button followCircleBtn, @NonNull LinearLayout followCircleBtnLl,
      @NonNull VideoDetailItemAdvertBannerBinding ilAdvertBanner,
      @NonNull VideoDetailItemAdvertReserveBinding ilAdvertReserve, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBlurCover, @NonNull ConstraintLayout ivGoodsBag,
      @NonNull LinearLayout layoutVideoControl, @NonNull LottieAnimationView lottieImg,
      @NonNull GoodsCardView productCard, @NonNull ConstraintLayout productCardLayout,
      @NonNull LinearLayout progressLayout, @NonNull LoadingView progressLoading,
      @NonNull ImageView startVideo, @NonNull ConstraintLayout toolBar, @NonNull TextView tvAi,
      @NonNull TextView tvCurrent, @NonNull ListMoreTextView tvDesc,
      @NonNull TextView tvDuration, @NonNull TextView tvFold, @NonNull TextView tvGoodsBag,
      @NonNull TextView tvName, @NonNull TextView tvProgress,
      @NonNull TextView tvVideoAdvertContent, @NonNull TextView txvCollect,
      @NonNull TextView txvComment, @NonNull TextView txvHintInput, @NonNull TextView txvPraise,
      @NonNull View videoBottomLayout, @NonNull ConstraintLayout videoProgress,
      @NonNull VideoTouchView videoTouchView, @NonNull TXCloudVideoView videoView) {
    // Plain field assignments; no view is looked up, copied or changed here.
    this.rootView = rootView;
    this.authorInfo = authorInfo;
    this.botPlay = botPlay;
    this.bottomBar = bottomBar;
    this.bottomBarMask = bottomBarMask;
    this.bottomProgressLayout = bottomProgressLayout;
    this.bottomSeekProgress = bottomSeekProgress;
    this.clVideoUserInfo = clVideoUserInfo;
    this.descLayout = descLayout;
    this.dividerLine = dividerLine;
    this.exceptionLayout = exceptionLayout;
    this.followCircleBtn = followCircleBtn;
    this.followCircleBtnLl = followCircleBtnLl;
    this.ilAdvertBanner = ilAdvertBanner;
    this.ilAdvertReserve = ilAdvertReserve;
    this.ivAvatar = ivAvatar;
    this.ivBlurCover = ivBlurCover;
    this.ivGoodsBag = ivGoodsBag;
    this.layoutVideoControl = layoutVideoControl;
    this.lottieImg = lottieImg;
    this.productCard = productCard;
    this.productCardLayout = productCardLayout;
    this.progressLayout = progressLayout;
    this.progressLoading = progressLoading;
    this.startVideo = startVideo;
    this.toolBar = toolBar;
    this.tvAi = tvAi;
    this.tvCurrent = tvCurrent;
    this.tvDesc = tvDesc;
    this.tvDuration = tvDuration;
    this.tvFold = tvFold;
    this.tvGoodsBag = tvGoodsBag;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.tvVideoAdvertContent = tvVideoAdvertContent;
    this.txvCollect = txvCollect;
    this.txvComment = txvComment;
    this.txvHintInput = txvHintInput;
    this.txvPraise = txvPraise;
    this.videoBottomLayout = videoBottomLayout;
    this.videoProgress = videoProgress;
    this.videoTouchView = videoTouchView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The returned root therefore has no layout
    // parameters supplied by a parent, and the caller is responsible for adding it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the item layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because the root is added to it before binding.
   */
  @NonNull
  public static VideoDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to the inflater but always with attach set to false. Passing parent still lets
    // the inflater create layout parameters that suit that parent, while attaching is left to the
    // next step. As a result the inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.video_detail_item_layout, parent, false);
    if (attachToParent) {
      // Attaching by hand here means root is always the inflated layout's root, which bind needs
      // in order to find the children and cast to ConstraintLayout.
      parent.addView(root);
    }
    // Any missing required child makes bind throw, so inflate either returns a complete binding or
    // fails. When attachToParent was true, the root has already been added to parent by the time
    // that happens.
    return bind(root);
  }

  @NonNull
  public static VideoDetailItemLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress. When a lookup fails and control leaves the
    // labeled block, it still names the view that was not found, which the exception message uses.
    int id;
    // A labeled block used as an early exit: every failed lookup breaks out of it, skipping the
    // return and falling through to the throw below. Only a run in which every lookup succeeds
    // reaches the constructor call at the end of the block.
    missingId: {
      id = R.id.author_info;
      // ViewBindings.findChildViewById searches beneath rootView for the id and returns null when
      // nothing matches. That null is what triggers the break.
      ConstraintLayout authorInfo = ViewBindings.findChildViewById(rootView, id);
      if (authorInfo == null) {
        break missingId;
      }

      id = R.id.bot_play;
      ImageView botPlay = ViewBindings.findChildViewById(rootView, id);
      if (botPlay == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_mask;
      View bottomBarMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarMask == null) {
        break missingId;
      }

      id = R.id.bottom_progress_layout;
      FrameLayout bottomProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressLayout == null) {
        break missingId;
      }

      id = R.id.bottom_seek_progress;
      SeekBar bottomSeekProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeekProgress == null) {
        break missingId;
      }

      id = R.id.cl_video_user_info;
      ConstraintLayout clVideoUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clVideoUserInfo == null) {
        break missingId;
      }

      id = R.id.desc_layout;
      ConstraintLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.exception_layout;
      VideoPlayerExceptionView exceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (exceptionLayout == null) {
        break missingId;
      }

      id = R.id.follow_circle_btn;
      Button followCircleBtn = ViewBindings.findChildViewById(rootView, id);
      if (followCircleBtn == null) {
        break missingId;
      }

      id = R.id.follow_circle_btn_ll;
      LinearLayout followCircleBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (followCircleBtnLl == null) {
        break missingId;
      }

      id = R.id.il_advert_banner;
      // Looked up as a plain View because the field stores a nested binding built from it, not the
      // view itself.
      View ilAdvertBanner = ViewBindings.findChildViewById(rootView, id);
      if (ilAdvertBanner == null) {
        break missingId;
      }
      // The nested bind receives the child view only after the null check above, so it is never
      // passed null from here.
      VideoDetailItemAdvertBannerBinding binding_ilAdvertBanner = VideoDetailItemAdvertBannerBinding.bind(ilAdvertBanner);

      id = R.id.il_advert_reserve;
      View ilAdvertReserve = ViewBindings.findChildViewById(rootView, id);
      if (ilAdvertReserve == null) {
        break missingId;
      }
      // Same wrapping as for the banner: the found view is turned into its own binding before
      // being passed to the constructor.
      VideoDetailItemAdvertReserveBinding binding_ilAdvertReserve = VideoDetailItemAdvertReserveBinding.bind(ilAdvertReserve);

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_blur_cover;
      ImageView ivBlurCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurCover == null) {
        break missingId;
      }

      id = R.id.iv_goods_bag;
      ConstraintLayout ivGoodsBag = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsBag == null) {
        break missingId;
      }

      id = R.id.layout_video_control;
      LinearLayout layoutVideoControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoControl == null) {
        break missingId;
      }

      id = R.id.lottie_img;
      LottieAnimationView lottieImg = ViewBindings.findChildViewById(rootView, id);
      if (lottieImg == null) {
        break missingId;
      }

      id = R.id.product_card;
      GoodsCardView productCard = ViewBindings.findChildViewById(rootView, id);
      if (productCard == null) {
        break missingId;
      }

      id = R.id.product_card_layout;
      ConstraintLayout productCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (productCardLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      LoadingView progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.start_video;
      ImageView startVideo = ViewBindings.findChildViewById(rootView, id);
      if (startVideo == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_ai;
      TextView tvAi = ViewBindings.findChildViewById(rootView, id);
      if (tvAi == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      ListMoreTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_fold;
      TextView tvFold = ViewBindings.findChildViewById(rootView, id);
      if (tvFold == null) {
        break missingId;
      }

      id = R.id.tv_goods_bag;
      TextView tvGoodsBag = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsBag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_video_advert_content;
      TextView tvVideoAdvertContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAdvertContent == null) {
        break missingId;
      }

      id = R.id.txv_collect;
      TextView txvCollect = ViewBindings.findChildViewById(rootView, id);
      if (txvCollect == null) {
        break missingId;
      }

      id = R.id.txv_comment;
      TextView txvComment = ViewBindings.findChildViewById(rootView, id);
      if (txvComment == null) {
        break missingId;
      }

      id = R.id.txv_hint_input;
      TextView txvHintInput = ViewBindings.findChildViewById(rootView, id);
      if (txvHintInput == null) {
        break missingId;
      }

      id = R.id.txv_praise;
      TextView txvPraise = ViewBindings.findChildViewById(rootView, id);
      if (txvPraise == null) {
        break missingId;
      }

      id = R.id.video_bottom_layout;
      View videoBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoBottomLayout == null) {
        break missingId;
      }

      id = R.id.video_progress;
      ConstraintLayout videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.videoTouchView;
      VideoTouchView videoTouchView = ViewBindings.findChildViewById(rootView, id);
      if (videoTouchView == null) {
        break missingId;
      }

      id = R.id.video_view;
      // Last lookup in the chain. If it succeeds, every local passed to the constructor below has
      // already passed its own null check.
      TXCloudVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires that the root really be a ConstraintLayout; another root type would fail
      // here with a ClassCastException, after all children were found. The two nested bindings are
      // passed in place of the raw views they wrap.
      return new VideoDetailItemLayoutBinding((ConstraintLayout) rootView, authorInfo, botPlay,
          bottomBar, bottomBarMask, bottomProgressLayout, bottomSeekProgress, clVideoUserInfo,
          descLayout, dividerLine, exceptionLayout, followCircleBtn, followCircleBtnLl,
          binding_ilAdvertBanner, binding_ilAdvertReserve, ivAvatar, ivBlurCover, ivGoodsBag,
          layoutVideoControl, lottieImg, productCard, productCardLayout, progressLayout,
          progressLoading, startVideo, toolBar, tvAi, tvCurrent, tvDesc, tvDuration, tvFold,
          tvGoodsBag, tvName, tvProgress, tvVideoAdvertContent, txvCollect, txvComment,
          txvHintInput, txvPraise, videoBottomLayout, videoProgress, videoTouchView, videoView);
    }
    // Reached only through a break, so id is the first id that failed. For example, if author_info
    // is present but bot_play is not, the second lookup breaks with id set to R.id.bot_play, and
    // getResourceName returns its full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required child with a NullPointerException whose message
    // carries the resource name. A bad layout is then reported at bind time rather than when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
