/*
 * Binds a footer layout whose LinearLayout root holds an ImageView and a TextView. inflate loads
 * the layout and passes its root to bind. bind resolves both children by id, then either builds
 * the binding or throws an exception naming the missing one.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class PostAdapterFootViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView footerLoading;

  @NonNull
  public final TextView footerTxt;

  private PostAdapterFootViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView footerLoading, @NonNull TextView footerTxt) {
    this.rootView = rootView;
    this.footerLoading = footerLoading;
    this.footerTxt = footerTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostAdapterFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostAdapterFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is manual and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.post_adapter_foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostAdapterFootViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one jumps to the exception below.
    int id;
    // The image is looked up before the text, so if both are absent the message names
    // footer_loading.
    missingId: {
      id = R.id.footer_loading;
      ImageView footerLoading = ViewBindings.findChildViewById(rootView, id);
      if (footerLoading == null) {
        break missingId;
      }

      id = R.id.footer_txt;
      TextView footerTxt = ViewBindings.findChildViewById(rootView, id);
      if (footerTxt == null) {
        break missingId;
      }

      return new PostAdapterFootViewBinding((LinearLayout) rootView, footerLoading, footerTxt);
    }
    // getResourceName resolves the id to its full resource name. The NullPointerException then
    // marks a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
