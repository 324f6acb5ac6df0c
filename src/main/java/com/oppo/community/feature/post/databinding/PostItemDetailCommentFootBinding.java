/*
 * Binds post_item_detail_comment_foot, a LinearLayout root with one required TextView,
 * btn_all_comment. Both inflate overloads parse the layout and call bind, which finds
 * btn_all_comment among the root's descendants. If it is found, bind returns a binding holding the
 * root and the TextView; if it is absent, bind throws a NullPointerException naming that id.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class PostItemDetailCommentFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnAllComment;

  private PostItemDetailCommentFootBinding(@NonNull LinearLayout root,
      @NonNull TextView btnAllComment) {
    this.root = root;
    this.btnAllComment = btnAllComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailCommentFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailCommentFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching happens below and requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.post_item_detail_comment_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemDetailCommentFootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the search ensures the throw below reports btn_all_comment when the
      // lookup returns null.
      id = R.id.btn_all_comment;
      TextView btnAllComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAllComment == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new PostItemDetailCommentFootBinding((LinearLayout) rootView, btnAllComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
