/*
 * Binds the suggestion list item view tree, whose root is a CommunityExposureConstraintLayout
 * holding twenty-one required children. These are buttons, constraint layouts, two
 * ConstraintLayout Group helpers, an image, a frame, a seek bar and text views. inflate builds the
 * tree from its layout resource and passes it to bind, which looks up every child by ID in a fixed
 * order. The holder is built only when all children are found. The first missing child ends the
 * lookups and is named in a NullPointerException, so children later in the order are never
 * checked. Every field is final and assigned once, so a holder never carries a null reference.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout;
import com.oppo.community.feature.circle.R;

/**
 * Instances come only from bind, since the constructor is private. getRoot returns the same root
 * view that bind received.
 */
public final class SuggestListItemBinding implements ViewBinding {
  @NonNull
  private final CommunityExposureConstraintLayout rootView;

  @NonNull
  public final COUIButton btnNegative;

  @NonNull
  public final COUIButton btnPositive;

  @NonNull
  public final ConstraintLayout clVote;

  @NonNull
  public final ConstraintLayout clVoteSeek;

  /**
   * A Group is a ConstraintLayout helper that is found by ID like any view. Visibility set on it
   * applies to the views it references, not to a subtree.
   */
  @NonNull
  public final Group groupPublishDate;

  @NonNull
  public final Group groupVoteButton;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final FrameLayout llAvatarContent;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final TextView tvFeedbackContent;

  @NonNull
  public final TextView tvFeedbackTitle;

  @NonNull
  public final TextView tvJoinNumber;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvNegativeChecked;

  @NonNull
  public final TextView tvNegativePercent;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvPositiveChecked;

  @NonNull
  public final TextView tvPositivePercent;

  @NonNull
  public final TextView tvPublishDate;

  /**
   * This is declared as CheckedTextView, unlike the plain TextView fields. The view with this ID
   * must be a CheckedTextView, or bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final CheckedTextView tvSuggestCommentSum;

  @NonNull
  public final TextView tvViewNumber;

  private SuggestListItemBinding(@NonNull CommunityExposureConstraintLayout rootView,
      @NonNull COUIButton btnNegative, @NonNull COUIButton btnPositive,
      @NonNull ConstraintLayout clVote, @NonNull ConstraintLayout clVoteSeek,
      @NonNull Group groupPublishDate, @NonNull Group groupVoteButton, @NonNull ImageView ivAccept,
      @NonNull FrameLayout llAvatarContent, @NonNull AppCompatSeekBar seekbar,
      @NonNull TextView tvFeedbackContent, @NonNull TextView tvFeedbackTitle,
      @NonNull TextView tvJoinNumber, @NonNull TextView tvNegative,
      @NonNull TextView tvNegativeChecked, @NonNull TextView tvNegativePercent,
      @NonNull TextView tvPositive, @NonNull TextView tvPositiveChecked,
      @NonNull TextView tvPositivePercent, @NonNull TextView tvPublishDate,
      @NonNull CheckedTextView tvSuggestCommentSum, @NonNull TextView tvViewNumber) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.clVote = clVote;
    this.clVoteSeek = clVoteSeek;
    this.groupPublishDate = groupPublishDate;
    this.groupVoteButton = groupVoteButton;
    this.ivAccept = ivAccept;
    this.llAvatarContent = llAvatarContent;
    this.seekbar = seekbar;
    this.tvFeedbackContent = tvFeedbackContent;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvJoinNumber = tvJoinNumber;
    this.tvNegative = tvNegative;
    this.tvNegativeChecked = tvNegativeChecked;
    this.tvNegativePercent = tvNegativePercent;
    this.tvPositive = tvPositive;
    this.tvPositiveChecked = tvPositiveChecked;
    this.tvPositivePercent = tvPositivePercent;
    this.tvPublishDate = tvPublishDate;
    this.tvSuggestCommentSum = tvSuggestCommentSum;
    this.tvViewNumber = tvViewNumber;
  }

  @Override
  @NonNull
  public CommunityExposureConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and stays
    // detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it. The explicit addView attaches it, and attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.suggest_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the failure message can name the missing view.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself. It returns
      // null for a root that is not a ViewGroup or that has no view with the ID.
      id = R.id.btn_negative;
      COUIButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      COUIButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.cl_vote;
      ConstraintLayout clVote = ViewBindings.findChildViewById(rootView, id);
      if (clVote == null) {
        break missingId;
      }

      id = R.id.cl_vote_seek;
      ConstraintLayout clVoteSeek = ViewBindings.findChildViewById(rootView, id);
      if (clVoteSeek == null) {
        break missingId;
      }

      id = R.id.group_publish_date;
      // As with every lookup here, the result is cast to the declared type. A view with this ID
      // but of another class throws ClassCastException instead of taking the break.
      Group groupPublishDate = ViewBindings.findChildViewById(rootView, id);
      if (groupPublishDate == null) {
        break missingId;
      }

      id = R.id.group_vote_button;
      Group groupVoteButton = ViewBindings.findChildViewById(rootView, id);
      if (groupVoteButton == null) {
        break missingId;
      }

      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.ll_avatar_content;
      FrameLayout llAvatarContent = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarContent == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_feedback_content;
      TextView tvFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackContent == null) {
        break missingId;
      }

      id = R.id.tv_feedback_title;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.tv_join_number;
      TextView tvJoinNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinNumber == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      // Because the lookups stop at the first gap, only that gap is reported. For example, if
      // tv_negative_checked and tv_view_number are both absent, the exception names only
      // tv_negative_checked, since it is checked first.
      id = R.id.tv_negative_checked;
      TextView tvNegativeChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeChecked == null) {
        break missingId;
      }

      id = R.id.tv_negative_percent;
      TextView tvNegativePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativePercent == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_positive_checked;
      TextView tvPositiveChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvPositiveChecked == null) {
        break missingId;
      }

      id = R.id.tv_positive_percent;
      TextView tvPositivePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPositivePercent == null) {
        break missingId;
      }

      id = R.id.tv_publish_date;
      TextView tvPublishDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishDate == null) {
        break missingId;
      }

      id = R.id.tv_suggest_comment_sum;
      CheckedTextView tvSuggestCommentSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestCommentSum == null) {
        break missingId;
      }

      id = R.id.tv_view_number;
      TextView tvViewNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvViewNumber == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root of another type therefore surfaces
      // as ClassCastException only when every child is present.
      return new SuggestListItemBinding((CommunityExposureConstraintLayout) rootView, btnNegative,
          btnPositive, clVote, clVoteSeek, groupPublishDate, groupVoteButton, ivAccept,
          llAvatarContent, seekbar, tvFeedbackContent, tvFeedbackTitle, tvJoinNumber, tvNegative,
          tvNegativeChecked, tvNegativePercent, tvPositive, tvPositiveChecked, tvPositivePercent,
          tvPublishDate, tvSuggestCommentSum, tvViewNumber);
    }
    // This is reached only through a break. getResourceName returns a string of the form
    // package:id/entry, so a missing seekbar yields a message ending in id/seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
