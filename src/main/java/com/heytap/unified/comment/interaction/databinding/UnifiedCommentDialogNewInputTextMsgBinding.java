/*
 * Binds the comment input dialog layout to typed fields. They cover the drag bar, the emoji and
 * GIF areas with their pagers, the picture preview, seven quick-emoji text views, the quick-talk
 * row, the topic selector with its red dot, a progress indicator, the send button and a
 * UnifiedTagMatchEditText. inflate builds the tree from its layout resource and passes the root to
 * bind. bind looks up each child in one fixed order and throws an exception naming the first id it
 * cannot find, so a returned binding has every field set. Besides platform widgets, the fields use
 * Material, NearX and this module's own view classes.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.unified.comment.interaction.R;
import com.heytap.unified.comment.interaction.view.dialog.BounceBackViewPager;
import com.heytap.unified.comment.interaction.view.dialog.UnifiedTagMatchEditText;

public final class UnifiedCommentDialogNewInputTextMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final RelativeLayout emojiDisplayArea;

  @NonNull
  public final ImageView gifButton;

  @NonNull
  public final RelativeLayout gifDisplayArea;

  /**
   * gifPoints comes from gif_points and pointsLayout from points; they are two separate
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout gifPoints;

  /**
   * gifViewPager comes from gif_viewpager and viewPager from viewpager. Both are cast to
   * BounceBackViewPager, so a layout that declares either as another pager class fails the cast in
   * bind.
   */
  @NonNull
  public final BounceBackViewPager gifViewPager;

  @NonNull
  public final RelativeLayout inputArea;

  /**
   * picturePreview is a ShapeableImageView read from iv_picture_pre_show. picturePreviewClose and
   * picturePreviewLayout are RelativeLayouts read from iv_picture_pre_show_close and
   * rl_picture_pre_show.
   */
  @NonNull
  public final ShapeableImageView picturePreview;

  @NonNull
  public final RelativeLayout picturePreviewClose;

  /**
   * quickEmoji1 to quickEmoji7 come from iv_quick_emoji1 to iv_quick_emoji7 and are cast to
   * TextView. Each of those layout entries must therefore be a TextView or a subclass.
   */
  @NonNull
  public final TextView quickEmoji1;

  @NonNull
  public final TextView quickEmoji2;

  @NonNull
  public final TextView quickEmoji3;

  @NonNull
  public final TextView quickEmoji4;

  @NonNull
  public final TextView quickEmoji5;

  @NonNull
  public final TextView quickEmoji6;

  @NonNull
  public final TextView quickEmoji7;

  @NonNull
  public final FrameLayout keyboardArea;

  /**
   * Typed as plain View, so outside_area may be any view class; bind applies no cast to it.
   */
  @NonNull
  public final View outsideArea;

  @NonNull
  public final ImageView picSelectButton;

  @NonNull
  public final LinearLayout pointsLayout;

  @NonNull
  public final RelativeLayout postViewDragBarContainer;

  /**
   * Read from the progress id and cast to Material's CircularProgressIndicator.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final LinearLayout quickEmojiArea;

  @NonNull
  public final RelativeLayout quickTalk;

  @NonNull
  public final LinearLayout quickTalkArea;

  @NonNull
  public final ImageView quickTalkIcon;

  @NonNull
  public final TextView quickTalkText;

  @NonNull
  public final RelativeLayout picturePreviewLayout;

  /**
   * This is the same object as rootView. It is never searched by id, so it cannot be the cause of
   * the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound from send_bt as a NearButton. The mini input binding reads the same id as a TextView, so
   * each binding casts to the type used in its own layout.
   */
  @NonNull
  public final NearButton sendButton;

  @NonNull
  public final RelativeLayout textInputContainer;

  /**
   * Read from text_input_et and cast to UnifiedTagMatchEditText rather than a plain EditText.
   */
  @NonNull
  public final UnifiedTagMatchEditText textInput;

  /**
   * Read from topic_btn_red_dot. topicSelectButton and topicSelectContainer come from
   * topic_select_btn and topic_select_btn_container.
   */
  @NonNull
  public final NearHintRedDot topicRedDot;

  @NonNull
  public final ImageView topicSelectButton;

  @NonNull
  public final LinearLayout topicSelectContainer;

  @NonNull
  public final BounceBackViewPager viewPager;

  /**
   * Private; bind calls it only after every lookup has succeeded. To add a field, add it here as a
   * parameter, assign it below and pass it from bind in the same position.
   */
  private UnifiedCommentDialogNewInputTextMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dragBar, @NonNull ImageView emojiButton,
      @NonNull RelativeLayout emojiDisplayArea, @NonNull ImageView gifButton,
      @NonNull RelativeLayout gifDisplayArea, @NonNull LinearLayout gifPoints,
      @NonNull BounceBackViewPager gifViewPager, @NonNull RelativeLayout inputArea,
      @NonNull ShapeableImageView picturePreview, @NonNull RelativeLayout picturePreviewClose,
      @NonNull TextView quickEmoji1, @NonNull TextView quickEmoji2, @NonNull TextView quickEmoji3,
      @NonNull TextView quickEmoji4, @NonNull TextView quickEmoji5, @NonNull TextView quickEmoji6,
      @NonNull TextView quickEmoji7, @NonNull FrameLayout keyboardArea, @NonNull View outsideArea,
      @NonNull ImageView picSelectButton, @NonNull LinearLayout pointsLayout,
      @NonNull RelativeLayout postViewDragBarContainer,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull LinearLayout quickEmojiArea,
      @NonNull RelativeLayout quickTalk, @NonNull LinearLayout quickTalkArea,
      @NonNull ImageView quickTalkIcon, @NonNull TextView quickTalkText,
      @NonNull RelativeLayout picturePreviewLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull NearButton sendButton, @NonNull RelativeLayout textInputContainer,
      @NonNull UnifiedTagMatchEditText textInput, @NonNull NearHintRedDot topicRedDot,
      @NonNull ImageView topicSelectButton, @NonNull LinearLayout topicSelectContainer,
      @NonNull BounceBackViewPager viewPager) {
    this.rootView = rootView;
    this.dragBar = dragBar;
    this.emojiButton = emojiButton;
    this.emojiDisplayArea = emojiDisplayArea;
    this.gifButton = gifButton;
    this.gifDisplayArea = gifDisplayArea;
    this.gifPoints = gifPoints;
    this.gifViewPager = gifViewPager;
    this.inputArea = inputArea;
    this.picturePreview = picturePreview;
    this.picturePreviewClose = picturePreviewClose;
    this.quickEmoji1 = quickEmoji1;
    this.quickEmoji2 = quickEmoji2;
    this.quickEmoji3 = quickEmoji3;
    this.quickEmoji4 = quickEmoji4;
    this.quickEmoji5 = quickEmoji5;
    this.quickEmoji6 = quickEmoji6;
    this.quickEmoji7 = quickEmoji7;
    this.keyboardArea = keyboardArea;
    this.outsideArea = outsideArea;
    this.picSelectButton = picSelectButton;
    this.pointsLayout = pointsLayout;
    this.postViewDragBarContainer = postViewDragBarContainer;
    this.progressIndicator = progressIndicator;
    this.quickEmojiArea = quickEmojiArea;
    this.quickTalk = quickTalk;
    this.quickTalkArea = quickTalkArea;
    this.quickTalkIcon = quickTalkIcon;
    this.quickTalkText = quickTalkText;
    this.picturePreviewLayout = picturePreviewLayout;
    this.contentLayout = contentLayout;
    this.sendButton = sendButton;
    this.textInputContainer = textInputContainer;
    this.textInput = textInput;
    this.topicRedDot = topicRedDot;
    this.topicSelectButton = topicSelectButton;
    this.topicSelectContainer = topicSelectContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedCommentDialogNewInputTextMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentDialogNewInputTextMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; attaching is done explicitly so bind
    // receives the layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_dialog_new_input_text_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentDialogNewInputTextMsgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in alphabetical order of the id names, and id is updated before each search. For
    // example, if both keyboard_area and viewpager are missing, the block breaks at keyboard_area,
    // and that id is the one reported.
    missingId: {
      id = R.id.drag_bar;
      ImageView dragBar = (ImageView) rootView.findViewById(id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.emoji_btn;
      ImageView emojiButton = (ImageView) rootView.findViewById(id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.emoji_display_area;
      RelativeLayout emojiDisplayArea = (RelativeLayout) rootView.findViewById(id);
      if (emojiDisplayArea == null) {
        break missingId;
      }

      id = R.id.gif_btn;
      ImageView gifButton = (ImageView) rootView.findViewById(id);
      if (gifButton == null) {
        break missingId;
      }

      id = R.id.gif_display_area;
      RelativeLayout gifDisplayArea = (RelativeLayout) rootView.findViewById(id);
      if (gifDisplayArea == null) {
        break missingId;
      }

      id = R.id.gif_points;
      LinearLayout gifPoints = (LinearLayout) rootView.findViewById(id);
      if (gifPoints == null) {
        break missingId;
      }

      id = R.id.gif_viewpager;
      BounceBackViewPager gifViewPager = (BounceBackViewPager) rootView.findViewById(id);
      if (gifViewPager == null) {
        break missingId;
      }

      // Here input_area is cast to RelativeLayout, while the mini input binding reads its
      // input_area as a LinearLayout; each matches its own layout.
      id = R.id.input_area;
      RelativeLayout inputArea = (RelativeLayout) rootView.findViewById(id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.iv_picture_pre_show;
      ShapeableImageView picturePreview = (ShapeableImageView) rootView.findViewById(id);
      if (picturePreview == null) {
        break missingId;
      }

      id = R.id.iv_picture_pre_show_close;
      RelativeLayout picturePreviewClose = (RelativeLayout) rootView.findViewById(id);
      if (picturePreviewClose == null) {
        break missingId;
      }

      id = R.id.iv_quick_emoji1;
      TextView quickEmoji1 = (TextView) rootView.findViewById(id);
      if (quickEmoji1 == null) {
        break missingId;
      }

      id = R.id.iv_quick_emoji2;
      TextView quickEmoji2 = (TextView) rootView.findViewById(id);
      if (quickEmoji2 == null) {
        break missingId;
      }

      id = R.id.iv_quick_emoji3;
      TextView quickEmoji3 = (TextView) rootView.findViewById(id);
      if (quickEmoji3 == null) {
        break missingId;
      }

      id = R.id.iv_quick_emoji4;
      TextView quickEmoji4 = (TextView) rootView.findViewById(id);
      if (quickEmoji4 == null) {
        break missingId;
      }

      id = R.id.iv_quick_emoji5;
      TextView quickEmoji5 = (TextView) rootView.findViewById(id);
      if (quickEmoji5 == null) {
        break missingId;
      }

      id = R.id.iv_quick_emoji6;
      TextView quickEmoji6 = (TextView) rootView.findViewById(id);
      if (quickEmoji6 == null) {
        break missingId;
      }

      id = R.id.iv_quick_emoji7;
      TextView quickEmoji7 = (TextView) rootView.findViewById(id);
      if (quickEmoji7 == null) {
        break missingId;
      }

      id = R.id.keyboard_area;
      FrameLayout keyboardArea = (FrameLayout) rootView.findViewById(id);
      if (keyboardArea == null) {
        break missingId;
      }

      id = R.id.outside_area;
      // There is no cast, only the null check, because the field is typed as View.
      View outsideArea = rootView.findViewById(id);
      if (outsideArea == null) {
        break missingId;
      }

      id = R.id.pic_select_btn;
      ImageView picSelectButton = (ImageView) rootView.findViewById(id);
      if (picSelectButton == null) {
        break missingId;
      }

      id = R.id.points;
      LinearLayout pointsLayout = (LinearLayout) rootView.findViewById(id);
      if (pointsLayout == null) {
        break missingId;
      }

      id = R.id.post_view_drag_bar_container;
      RelativeLayout postViewDragBarContainer = (RelativeLayout) rootView.findViewById(id);
      if (postViewDragBarContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.quick_emoji_area;
      LinearLayout quickEmojiArea = (LinearLayout) rootView.findViewById(id);
      if (quickEmojiArea == null) {
        break missingId;
      }

      id = R.id.quick_talk;
      RelativeLayout quickTalk = (RelativeLayout) rootView.findViewById(id);
      if (quickTalk == null) {
        break missingId;
      }

      id = R.id.quick_talk_area;
      LinearLayout quickTalkArea = (LinearLayout) rootView.findViewById(id);
      if (quickTalkArea == null) {
        break missingId;
      }

      id = R.id.quick_talk_icon;
      ImageView quickTalkIcon = (ImageView) rootView.findViewById(id);
      if (quickTalkIcon == null) {
        break missingId;
      }

      id = R.id.quick_talk_text;
      TextView quickTalkText = (TextView) rootView.findViewById(id);
      if (quickTalkText == null) {
        break missingId;
      }

      id = R.id.rl_picture_pre_show;
      RelativeLayout picturePreviewLayout = (RelativeLayout) rootView.findViewById(id);
      if (picturePreviewLayout == null) {
        break missingId;
      }

      // The root is taken as contentLayout between two lookups, while id still holds
      // rl_picture_pre_show. That is harmless because send_bt sets id before the next possible
      // break. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.send_bt;
      NearButton sendButton = (NearButton) rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.text_input_container;
      RelativeLayout textInputContainer = (RelativeLayout) rootView.findViewById(id);
      if (textInputContainer == null) {
        break missingId;
      }

      id = R.id.text_input_et;
      UnifiedTagMatchEditText textInput = (UnifiedTagMatchEditText) rootView.findViewById(id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.topic_btn_red_dot;
      NearHintRedDot topicRedDot = (NearHintRedDot) rootView.findViewById(id);
      if (topicRedDot == null) {
        break missingId;
      }

      id = R.id.topic_select_btn;
      ImageView topicSelectButton = (ImageView) rootView.findViewById(id);
      if (topicSelectButton == null) {
        break missingId;
      }

      id = R.id.topic_select_btn_container;
      LinearLayout topicSelectContainer = (LinearLayout) rootView.findViewById(id);
      if (topicSelectContainer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      BounceBackViewPager viewPager = (BounceBackViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The arguments are positional, and many share a type, such as the seven TextViews. A
      // swapped pair would still compile but would bind views to the wrong fields, so keep this
      // order matched to the constructor.
      return new UnifiedCommentDialogNewInputTextMsgBinding((ConstraintLayout) rootView, dragBar,
          emojiButton, emojiDisplayArea, gifButton, gifDisplayArea, gifPoints, gifViewPager,
          inputArea, picturePreview, picturePreviewClose, quickEmoji1, quickEmoji2, quickEmoji3,
          quickEmoji4, quickEmoji5, quickEmoji6, quickEmoji7, keyboardArea, outsideArea,
          picSelectButton, pointsLayout, postViewDragBarContainer, progressIndicator,
          quickEmojiArea, quickTalk, quickTalkArea, quickTalkIcon, quickTalkText,
          picturePreviewLayout, contentLayout, sendButton, textInputContainer, textInput,
          topicRedDot, topicSelectButton, topicSelectContainer, viewPager);
    }
    // Reached only through a break. The message names the resource of the first id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
