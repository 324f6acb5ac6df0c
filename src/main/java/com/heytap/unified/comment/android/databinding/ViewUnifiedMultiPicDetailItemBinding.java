/*
 * View binding for one pager item whose layout is a single NiceImageView. The root and the image
 * field therefore refer to the same view, and no id lookups are needed.
 */
package com.heytap.unified.comment.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.android.R;
import com.heytap.unified.comment.base.common.ui.NiceImageView;

public final class ViewUnifiedMultiPicDetailItemBinding implements ViewBinding {
  @NonNull
  private final NiceImageView rootView;

  @NonNull
  public final NiceImageView image;

  private ViewUnifiedMultiPicDetailItemBinding(@NonNull NiceImageView rootView,
      @NonNull NiceImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public NiceImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUnifiedMultiPicDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUnifiedMultiPicDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done below. So attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_unified_multi_pic_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUnifiedMultiPicDetailItemBinding bind(@NonNull View rootView) {
    // Checked explicitly because no findViewById call is made here that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a NiceImageView.
    NiceImageView image = (NiceImageView) rootView;

    return new ViewUnifiedMultiPicDetailItemBinding((NiceImageView) rootView, image);
  }
}
