/*
 * Wraps the inflated list-data-empty layout: a ConstraintLayout root holding an icon, a title
 * text, a tips text and an add-comment NearButton, each kept as a final field. Both inflate
 * methods end in bind, and bind can also be given a view the caller inflated elsewhere. bind looks
 * up each child ID in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find. The constructor is private and only bind calls it, so every instance has all five
 * views.
 */
package com.heytap.unified.comment.inner.android_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.unified.comment.inner.android_impl.R;

/**
 * A view binding class for the layout {@code unified_comment_lh_list_data_empty_layout}.
 */
public final class UnifiedCommentLhListDataEmptyLayoutBinding implements ViewBinding {
  /**
   * Same object as container, because bind passes rootView for both; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * The {@code androidx.constraintlayout.widget.ConstraintLayout} view of the layout file.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/iv_comment_empty}.
   */
  @NonNull
  public final ImageView emptyIcon;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/tv_addcomment}.
   */
  @NonNull
  public final NearButton addCommentButton;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/tv_comment_empty_tips}.
   */
  @NonNull
  public final TextView emptyTips;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/tv_comment_empty_title}.
   */
  @NonNull
  public final TextView emptyTitle;

  private UnifiedCommentLhListDataEmptyLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull ImageView emptyIcon,
      @NonNull NearButton addCommentButton, @NonNull TextView emptyTips,
      @NonNull TextView emptyTitle) {
    this.root = root;
    this.container = container;
    this.emptyIcon = emptyIcon;
    this.addCommentButton = addCommentButton;
    this.emptyTips = emptyTips;
    this.emptyTitle = emptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached to
   * nothing.
   */
  @NonNull
  public static UnifiedCommentLhListDataEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater so it can build layout params for the root. The attach itself
   * is done by hand, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static UnifiedCommentLhListDataEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; if the inflater attached, it would return parent instead
    // of the layout's own root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.unified_comment_lh_list_data_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts only a root whose own class is ConstraintLayout; any other root throws
   * ClassCastException before a single ID is looked up.
   */
  @NonNull
  public static UnifiedCommentLhListDataEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID most recently tried, so a break leaves it naming the missing view.
    // The block returns when every lookup succeeds, so the code after it runs only on a miss.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      // findViewById searches rootView and its descendants. A view found under the ID but of
      // another class fails on the cast, not on the null check.
      id = R.id.iv_comment_empty;
      ImageView emptyIcon = (ImageView) rootView.findViewById(id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.tv_addcomment;
      NearButton addCommentButton = (NearButton) rootView.findViewById(id);
      if (addCommentButton == null) {
        break missingId;
      }

      id = R.id.tv_comment_empty_tips;
      TextView emptyTips = (TextView) rootView.findViewById(id);
      if (emptyTips == null) {
        break missingId;
      }

      id = R.id.tv_comment_empty_title;
      TextView emptyTitle = (TextView) rootView.findViewById(id);
      if (emptyTitle == null) {
        break missingId;
      }

      return new UnifiedCommentLhListDataEmptyLayoutBinding((ConstraintLayout) rootView, container,
          emptyIcon, addCommentButton, emptyTips, emptyTitle);
    }
    // Turns the numeric ID into its package:type/name form, such as
    // com.heytap.unified.comment.inner.android_impl:id/tv_addcomment when the button is absent but
    // the icon exists, and puts it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
