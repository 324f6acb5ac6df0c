/*
 * Binds a layout with title and content edit fields, a file list, a video frame, chooser rows and
 * a toolbar to typed fields, so callers reach those views without looking up ids again. Either
 * inflate overload inflates the layout and hands its root to bind. bind looks up 34 required views
 * in a fixed order and builds the binding only when all of them are found. If one is missing, it
 * throws a NullPointerException naming that id, so a layout that drops or renames an id fails when
 * the binding is created rather than later in use.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.feature.post.R;

/**
 * getRoot returns the LinearLayout that bind received, not any of the child fields.
 */
public final class ActivityPostEditBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddFile;

  @NonNull
  public final ImageView btnReplace;

  @NonNull
  public final COUICheckBox cbAi;

  @NonNull
  public final TextView chooseGroup;

  @NonNull
  public final TextView chooseGroupResult;

  @NonNull
  public final RelativeLayout chooseGroupRl;

  @NonNull
  public final TextView chooseSuggestion;

  @NonNull
  public final TextView chooseSuggestionResult;

  @NonNull
  public final RelativeLayout chooseSuggestionRl;

  @NonNull
  public final TextView chooseTopic;

  @NonNull
  public final TextView chooseTopicResult;

  @NonNull
  public final RelativeLayout chooseTopicRl;

  @NonNull
  public final ConstraintLayout clyAi;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView groupNext;

  @NonNull
  public final ImageView iconChooseGroup;

  @NonNull
  public final ImageView iconChooseSuggestion;

  @NonNull
  public final ImageView iconChooseTopic;

  @NonNull
  public final ImageView ivAi;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout llSuggestTips;

  @NonNull
  public final View postDividerLineTitle;

  @NonNull
  public final RecyclerView rvFileList;

  @NonNull
  public final NestedScrollView slvContent;

  @NonNull
  public final ImageView suggestionNext;

  /**
   * A COUIToolbar here, while the video-detail binding maps the same R.id.toolbar name to a
   * ConstraintLayout; each binding casts to the view class in its own layout.
   */
  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final COUIButton toolbarPost;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout toolbarUserInfoRoot;

  @NonNull
  public final ImageView topicNext;

  @NonNull
  public final FrameLayout videoFl;

  /**
   * Private, so instances come only from bind after every view has been found. It only stores
   * references. Many parameters share a type, so swapped arguments would still compile and would
   * wire the wrong views.
   */
  private ActivityPostEditBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAddFile,
      @NonNull ImageView btnReplace, @NonNull COUICheckBox cbAi, @NonNull TextView chooseGroup,
      @NonNull TextView chooseGroupResult, @NonNull RelativeLayout chooseGroupRl,
      @NonNull TextView chooseSuggestion, @NonNull TextView chooseSuggestionResult,
      @NonNull RelativeLayout chooseSuggestionRl, @NonNull TextView chooseTopic,
      @NonNull TextView chooseTopicResult, @NonNull RelativeLayout chooseTopicRl,
      @NonNull ConstraintLayout clyAi, @NonNull EditText etContent, @NonNull EditText etTitle,
      @NonNull ImageView groupNext, @NonNull ImageView iconChooseGroup,
      @NonNull ImageView iconChooseSuggestion, @NonNull ImageView iconChooseTopic,
      @NonNull ImageView ivAi, @NonNull ImageView ivPlay, @NonNull ImageView ivVideo,
      @NonNull LinearLayout llSuggestTips, @NonNull View postDividerLineTitle,
      @NonNull RecyclerView rvFileList, @NonNull NestedScrollView slvContent,
      @NonNull ImageView suggestionNext, @NonNull COUIToolbar toolbar,
      @NonNull ImageView toolbarBack, @NonNull COUIButton toolbarPost,
      @NonNull TextView toolbarTitle, @NonNull ConstraintLayout toolbarUserInfoRoot,
      @NonNull ImageView topicNext, @NonNull FrameLayout videoFl) {
    this.rootView = rootView;
    this.btnAddFile = btnAddFile;
    this.btnReplace = btnReplace;
    this.cbAi = cbAi;
    this.chooseGroup = chooseGroup;
    this.chooseGroupResult = chooseGroupResult;
    this.chooseGroupRl = chooseGroupRl;
    this.chooseSuggestion = chooseSuggestion;
    this.chooseSuggestionResult = chooseSuggestionResult;
    this.chooseSuggestionRl = chooseSuggestionRl;
    this.chooseTopic = chooseTopic;
    this.chooseTopicResult = chooseTopicResult;
    this.chooseTopicRl = chooseTopicRl;
    this.clyAi = clyAi;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.groupNext = groupNext;
    this.iconChooseGroup = iconChooseGroup;
    this.iconChooseSuggestion = iconChooseSuggestion;
    this.iconChooseTopic = iconChooseTopic;
    this.ivAi = ivAi;
    this.ivPlay = ivPlay;
    this.ivVideo = ivVideo;
    this.llSuggestTips = llSuggestTips;
    this.postDividerLineTitle = postDividerLineTitle;
    this.rvFileList = rvFileList;
    this.slvContent = slvContent;
    this.suggestionNext = suggestionNext;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarPost = toolbarPost;
    this.toolbarTitle = toolbarTitle;
    this.toolbarUserInfoRoot = toolbarUserInfoRoot;
    this.topicNext = topicNext;
    this.videoFl = videoFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityPostEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root; with true it would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_post_edit, parent, false);
    // parent is dereferenced only here, so it may be null when attachToParent is false but must be
    // non-null when it is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Looks up every required view under rootView in field order and returns a binding only when all
   * 34 are present. Each lookup is cast to the field's type, so a view with the right id but
   * another class fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public static ActivityPostEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is set before every lookup, only the earliest missing view in this order is
    // reported; later missing views show up one at a time as each earlier one is restored.
    missingId: {
      id = R.id.btn_add_file;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing has the id, which is the only case that breaks out.
      ImageButton btnAddFile = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFile == null) {
        break missingId;
      }

      id = R.id.btn_replace;
      ImageView btnReplace = ViewBindings.findChildViewById(rootView, id);
      if (btnReplace == null) {
        break missingId;
      }

      id = R.id.cb_ai;
      COUICheckBox cbAi = ViewBindings.findChildViewById(rootView, id);
      if (cbAi == null) {
        break missingId;
      }

      id = R.id.choose_group;
      TextView chooseGroup = ViewBindings.findChildViewById(rootView, id);
      if (chooseGroup == null) {
        break missingId;
      }

      id = R.id.choose_group_result;
      TextView chooseGroupResult = ViewBindings.findChildViewById(rootView, id);
      if (chooseGroupResult == null) {
        break missingId;
      }

      id = R.id.choose_group_rl;
      RelativeLayout chooseGroupRl = ViewBindings.findChildViewById(rootView, id);
      if (chooseGroupRl == null) {
        break missingId;
      }

      id = R.id.choose_suggestion;
      TextView chooseSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (chooseSuggestion == null) {
        break missingId;
      }

      id = R.id.choose_suggestion_result;
      TextView chooseSuggestionResult = ViewBindings.findChildViewById(rootView, id);
      if (chooseSuggestionResult == null) {
        break missingId;
      }

      id = R.id.choose_suggestion_rl;
      RelativeLayout chooseSuggestionRl = ViewBindings.findChildViewById(rootView, id);
      if (chooseSuggestionRl == null) {
        break missingId;
      }

      id = R.id.choose_topic;
      TextView chooseTopic = ViewBindings.findChildViewById(rootView, id);
      if (chooseTopic == null) {
        break missingId;
      }

      id = R.id.choose_topic_result;
      TextView chooseTopicResult = ViewBindings.findChildViewById(rootView, id);
      if (chooseTopicResult == null) {
        break missingId;
      }

      id = R.id.choose_topic_rl;
      RelativeLayout chooseTopicRl = ViewBindings.findChildViewById(rootView, id);
      if (chooseTopicRl == null) {
        break missingId;
      }

      id = R.id.cly_ai;
      ConstraintLayout clyAi = ViewBindings.findChildViewById(rootView, id);
      if (clyAi == null) {
        break missingId;
      }

      // The two text inputs are required like every other view here, so a layout variant without
      // them cannot be bound.
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.group_next;
      ImageView groupNext = ViewBindings.findChildViewById(rootView, id);
      if (groupNext == null) {
        break missingId;
      }

      id = R.id.icon_choose_group;
      ImageView iconChooseGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconChooseGroup == null) {
        break missingId;
      }

      id = R.id.icon_choose_suggestion;
      ImageView iconChooseSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (iconChooseSuggestion == null) {
        break missingId;
      }

      id = R.id.icon_choose_topic;
      ImageView iconChooseTopic = ViewBindings.findChildViewById(rootView, id);
      if (iconChooseTopic == null) {
        break missingId;
      }

      id = R.id.iv_ai;
      ImageView ivAi = ViewBindings.findChildViewById(rootView, id);
      if (ivAi == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // The id is llt_suggest_tips while the field is llSuggestTips, so searching the layout for
      // the field's name will not find this view.
      id = R.id.llt_suggest_tips;
      LinearLayout llSuggestTips = ViewBindings.findChildViewById(rootView, id);
      if (llSuggestTips == null) {
        break missingId;
      }

      // Typed as plain View, so any view class that carries this id passes the lookup.
      id = R.id.post_divider_line_title;
      View postDividerLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (postDividerLineTitle == null) {
        break missingId;
      }

      id = R.id.rv_file_list;
      RecyclerView rvFileList = ViewBindings.findChildViewById(rootView, id);
      if (rvFileList == null) {
        break missingId;
      }

      id = R.id.slv_content;
      NestedScrollView slvContent = ViewBindings.findChildViewById(rootView, id);
      if (slvContent == null) {
        break missingId;
      }

      id = R.id.suggestion_next;
      ImageView suggestionNext = ViewBindings.findChildViewById(rootView, id);
      if (suggestionNext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_post;
      COUIButton toolbarPost = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPost == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_user_info_root;
      ConstraintLayout toolbarUserInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserInfoRoot == null) {
        break missingId;
      }

      id = R.id.topic_next;
      ImageView topicNext = ViewBindings.findChildViewById(rootView, id);
      if (topicNext == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 34 views were found.
      id = R.id.video_fl;
      FrameLayout videoFl = ViewBindings.findChildViewById(rootView, id);
      if (videoFl == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another class throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ActivityPostEditBinding((LinearLayout) rootView, btnAddFile, btnReplace, cbAi,
          chooseGroup, chooseGroupResult, chooseGroupRl, chooseSuggestion, chooseSuggestionResult,
          chooseSuggestionRl, chooseTopic, chooseTopicResult, chooseTopicRl, clyAi, etContent,
          etTitle, groupNext, iconChooseGroup, iconChooseSuggestion, iconChooseTopic, ivAi, ivPlay,
          ivVideo, llSuggestTips, postDividerLineTitle, rvFileList, slvContent, suggestionNext,
          toolbar, toolbarBack, toolbarPost, toolbarTitle, toolbarUserInfoRoot, topicNext, videoFl);
    }
    // Runs only after a break. getResourceName turns the id into its package:type/entry form, so a
    // missing et_content is reported with a name ending in id/et_content.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so callers get either a complete binding or an
    // exception, never a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
