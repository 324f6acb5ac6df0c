/*
 * Binds the post_paikedetail_all_reply layout, whose root is a LinearLayout holding a COUIToolbar
 * and a RecyclerView, to typed final fields. Callers either call inflate, which inflates the
 * layout and hands the result to bind, or call bind on a view tree they already hold. bind looks
 * up each required child by id and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.feature.post.R;

public final class PostPaikedetailAllReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIToolbar ntToolbar;

  @NonNull
  public final RecyclerView rlvReply;

  private PostPaikedetailAllReplyBinding(@NonNull LinearLayout rootView,
      @NonNull COUIToolbar ntToolbar, @NonNull RecyclerView rlvReply) {
    this.rootView = rootView;
    this.ntToolbar = ntToolbar;
    this.rlvReply = rlvReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostPaikedetailAllReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostPaikedetailAllReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a given parent only supplies layout params. The addView below
    // does the attaching, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.post_paikedetail_all_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostPaikedetailAllReplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nt_toolbar;
      COUIToolbar ntToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ntToolbar == null) {
        break missingId;
      }

      id = R.id.rlv_reply;
      RecyclerView rlvReply = ViewBindings.findChildViewById(rootView, id);
      if (rlvReply == null) {
        break missingId;
      }

      return new PostPaikedetailAllReplyBinding((LinearLayout) rootView, ntToolbar, rlvReply);
    }
    // getResourceName gives the full name, for example package:id/rlv_reply. If both children are
    // absent, only nt_toolbar is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
