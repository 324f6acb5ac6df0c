/*
 * Binds the emoji grid item layout. inflate creates the view from its layout resource, and bind
 * requires one child, emoji_grid_item, cast as a TextView. bind then wraps that child with the
 * root RelativeLayout, which is also exposed as gridItem. If the child is missing, bind throws an
 * exception naming its id.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;

public final class UnifiedCommentEmojiGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emojiGridItem;

  @NonNull
  public final RelativeLayout gridItem;

  /**
   * Private; bind calls it only once emoji_grid_item has been found, so no field is null.
   */
  private UnifiedCommentEmojiGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emojiGridItem, @NonNull RelativeLayout gridItem) {
    this.rootView = rootView;
    this.emojiGridItem = emojiGridItem;
    this.gridItem = gridItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedCommentEmojiGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentEmojiGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only the root's layout params; attaching is done explicitly. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.unified_comment_emoji_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentEmojiGridItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // There is only one lookup. If emoji_grid_item is absent, id already holds its id when the
    // block breaks.
    missingId: {
      id = R.id.emoji_grid_item;
      TextView emojiGridItem = (TextView) rootView.findViewById(id);
      if (emojiGridItem == null) {
        break missingId;
      }

      // gridItem is the root itself, not a searched child. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout gridItem = (RelativeLayout) rootView;

      return new UnifiedCommentEmojiGridItemBinding((RelativeLayout) rootView, emojiGridItem,
          gridItem);
    }
    // The message carries the resource name of the missing emoji_grid_item id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
