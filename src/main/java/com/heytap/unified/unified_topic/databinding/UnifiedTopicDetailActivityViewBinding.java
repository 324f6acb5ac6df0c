/*
 * Binds the topic detail screen layout, a RelativeLayout root holding twenty-one required
 * children, and exposes each as a typed public field. inflate inflates the layout resource,
 * optionally attaches it, and then delegates to bind, so both entry points share one lookup path.
 * bind resolves the children one by one in declaration order. The first null lookup aborts the
 * whole bind with a NullPointerException carrying that ID's resource name, so no partially filled
 * binding is ever returned. getRoot hands back the root that bind cast and stored.
 */
package com.heytap.unified.unified_topic.databinding;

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

import com.heytap.unified.comment.base.common.ui.NiceImageView;
import com.heytap.unified.unified_topic.R;
import com.heytap.unified.unified_topic.view.UnifiedTopicDetailLayout;
import com.heytap.unified.unified_topic.view.UnifiedTopicExpandLayout;

public final class UnifiedTopicDetailActivityViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomBarRootLayout;

  @NonNull
  public final FrameLayout commentContainer;

  /**
   * Typed as a plain View, so the layout may declare any view class under this ID without breaking
   * the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView imgJumpArrow;

  @NonNull
  public final NiceImageView ivTopicHeader;

  @NonNull
  public final FrameLayout titleBarContainer;

  @NonNull
  public final UnifiedTopicExpandLayout topicDescribeContainer;

  @NonNull
  public final UnifiedTopicDetailLayout topicDetailLayout;

  @NonNull
  public final LinearLayout topicDocDesContainer;

  @NonNull
  public final TextView topicDocTitle;

  @NonNull
  public final ConstraintLayout topicTopContainer;

  @NonNull
  public final ImageView topicTopContainerBackground;

  @NonNull
  public final TextView buttonToTopicList;

  @NonNull
  public final TextView commentDescText;

  @NonNull
  public final TextView commentNumText;

  @NonNull
  public final TextView joinDescText;

  @NonNull
  public final TextView joinNumText;

  @NonNull
  public final TextView numUnit1Text;

  @NonNull
  public final TextView numUnit2Text;

  @NonNull
  public final TextView topicTitleText;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each field holds a
   * non-null view from the same tree.
   */
  private UnifiedTopicDetailActivityViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomBarRootLayout, @NonNull FrameLayout commentContainer,
      @NonNull View divider, @NonNull LinearLayout headerLayout, @NonNull ImageView imgJumpArrow,
      @NonNull NiceImageView ivTopicHeader, @NonNull FrameLayout titleBarContainer,
      @NonNull UnifiedTopicExpandLayout topicDescribeContainer,
      @NonNull UnifiedTopicDetailLayout topicDetailLayout, @NonNull LinearLayout topicDocDesContainer,
      @NonNull TextView topicDocTitle, @NonNull ConstraintLayout topicTopContainer,
      @NonNull ImageView topicTopContainerBackground, @NonNull TextView buttonToTopicList,
      @NonNull TextView commentDescText, @NonNull TextView commentNumText,
      @NonNull TextView joinDescText, @NonNull TextView joinNumText, @NonNull TextView numUnit1Text,
      @NonNull TextView numUnit2Text, @NonNull TextView topicTitleText) {
    this.rootView = rootView;
    this.bottomBarRootLayout = bottomBarRootLayout;
    this.commentContainer = commentContainer;
    this.divider = divider;
    this.headerLayout = headerLayout;
    this.imgJumpArrow = imgJumpArrow;
    this.ivTopicHeader = ivTopicHeader;
    this.titleBarContainer = titleBarContainer;
    this.topicDescribeContainer = topicDescribeContainer;
    this.topicDetailLayout = topicDetailLayout;
    this.topicDocDesContainer = topicDocDesContainer;
    this.topicDocTitle = topicDocTitle;
    this.topicTopContainer = topicTopContainer;
    this.topicTopContainerBackground = topicTopContainerBackground;
    this.buttonToTopicList = buttonToTopicList;
    this.commentDescText = commentDescText;
    this.commentNumText = commentNumText;
    this.joinDescText = joinDescText;
    this.joinNumText = joinNumText;
    this.numUnit1Text = numUnit1Text;
    this.numUnit2Text = numUnit2Text;
    this.topicTitleText = topicTitleText;
  }

  /**
   * Returns the same RelativeLayout that bind received and cast; it is not re-inflated or looked
   * up again.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static UnifiedTopicDetailActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedTopicDetailActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent to build layout params. The
    // addView below attaches the view when asked, so attachToParent true needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.unified_topic_detail_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedTopicDetailActivityViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so a break leaves id pointing at the first missing
    // view. For example, if header_layout is absent, the three earlier lookups succeed, id equals
    // R.id.header_layout, and the remaining seventeen lookups never run.
    missingId: {
      id = R.id.activity_bottomBar_root_layout;
      FrameLayout bottomBarRootLayout = rootView.findViewById(id);
      if (bottomBarRootLayout == null) {
        break missingId;
      }

      id = R.id.comment_container;
      FrameLayout commentContainer = rootView.findViewById(id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.img_jump_arrow;
      ImageView imgJumpArrow = rootView.findViewById(id);
      if (imgJumpArrow == null) {
        break missingId;
      }

      id = R.id.iv_topic_header;
      // findViewById casts to the variable's type without a check. A view of another class under
      // this ID therefore throws ClassCastException here, not the missing-view error below.
      NiceImageView ivTopicHeader = rootView.findViewById(id);
      if (ivTopicHeader == null) {
        break missingId;
      }

      id = R.id.titleBar_container;
      FrameLayout titleBarContainer = rootView.findViewById(id);
      if (titleBarContainer == null) {
        break missingId;
      }

      id = R.id.topic_describe_container;
      // The same unchecked cast applies to this custom layout type and to topic_detail_layout
      // below: a view of another class under the ID fails here with ClassCastException.
      UnifiedTopicExpandLayout topicDescribeContainer = rootView.findViewById(id);
      if (topicDescribeContainer == null) {
        break missingId;
      }

      id = R.id.topic_detail_layout;
      UnifiedTopicDetailLayout topicDetailLayout = rootView.findViewById(id);
      if (topicDetailLayout == null) {
        break missingId;
      }

      id = R.id.topic_doc_des_container;
      LinearLayout topicDocDesContainer = rootView.findViewById(id);
      if (topicDocDesContainer == null) {
        break missingId;
      }

      id = R.id.topic_doc_title;
      TextView topicDocTitle = rootView.findViewById(id);
      if (topicDocTitle == null) {
        break missingId;
      }

      id = R.id.topic_top_container;
      // This lookup expects a ConstraintLayout, so the layout must use that exact class or a
      // subclass under this ID.
      ConstraintLayout topicTopContainer = rootView.findViewById(id);
      if (topicTopContainer == null) {
        break missingId;
      }

      id = R.id.topic_top_container_background;
      ImageView topicTopContainerBackground = rootView.findViewById(id);
      if (topicTopContainerBackground == null) {
        break missingId;
      }

      id = R.id.tv_button_to_topic_list;
      TextView buttonToTopicList = rootView.findViewById(id);
      if (buttonToTopicList == null) {
        break missingId;
      }

      id = R.id.tv_comment_desc;
      TextView commentDescText = rootView.findViewById(id);
      if (commentDescText == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      TextView commentNumText = rootView.findViewById(id);
      if (commentNumText == null) {
        break missingId;
      }

      id = R.id.tv_join_desc;
      TextView joinDescText = rootView.findViewById(id);
      if (joinDescText == null) {
        break missingId;
      }

      id = R.id.tv_join_num;
      TextView joinNumText = rootView.findViewById(id);
      if (joinNumText == null) {
        break missingId;
      }

      id = R.id.tv_num_unit1;
      TextView numUnit1Text = rootView.findViewById(id);
      if (numUnit1Text == null) {
        break missingId;
      }

      id = R.id.tv_num_unit2;
      TextView numUnit2Text = rootView.findViewById(id);
      if (numUnit2Text == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView topicTitleText = rootView.findViewById(id);
      if (topicTitleText == null) {
        break missingId;
      }

      // The root cast requires the layout's root element to be a RelativeLayout; any other root
      // class throws ClassCastException at this point, after every child lookup has already
      // passed.
      return new UnifiedTopicDetailActivityViewBinding((RelativeLayout) rootView,
          bottomBarRootLayout, commentContainer, divider, headerLayout, imgJumpArrow,
          ivTopicHeader, titleBarContainer, topicDescribeContainer, topicDetailLayout,
          topicDocDesContainer, topicDocTitle, topicTopContainer, topicTopContainerBackground,
          buttonToTopicList, commentDescText, commentNumText, joinDescText, joinNumText,
          numUnit1Text, numUnit2Text, topicTitleText);
    }
    // Only reached through a break, which turns a null lookup into an exception naming the
    // resource, such as a package-qualified id entry, rather than letting a null field escape.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
