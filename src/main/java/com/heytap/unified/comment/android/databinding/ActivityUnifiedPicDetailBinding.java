/*
 * View binding for the single-picture detail screen. inflate creates the layout and passes it to
 * bind. bind requires four views, the image, the top bar and the cancel and confirm buttons, and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.heytap.unified.comment.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.android.R;
import com.heytap.unified.comment.base.common.ui.NiceImageView;

/**
 * ActivityUnifiedPicDetailBinding view binding class
 */
public final class ActivityUnifiedPicDetailBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /** 图片控件 */
  @NonNull
  public final NiceImageView ivPicDetail;

  /** 顶部父容器 */
  @NonNull
  public final RelativeLayout rlTopBar;

  /** 取消按钮 */
  @NonNull
  public final TextView tvCancel;

  /** 确认按钮 */
  @NonNull
  public final TextView tvConfirm;

  private ActivityUnifiedPicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull NiceImageView ivPicDetail, @NonNull RelativeLayout rlTopBar,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivPicDetail = ivPicDetail;
    this.rlTopBar = rlTopBar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates ActivityUnifiedPicDetailBinding.
   */
  @NonNull
  public static ActivityUnifiedPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a view tree with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates ActivityUnifiedPicDetailBinding.
   */
  @NonNull
  public static ActivityUnifiedPicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to work out layout params, and attaching happens below. So
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_unified_pic_detail, parent, false);
            if (attachToParent) {
                parent.addView(root);
    }
    return bind(root);
    }

  /**
   * Binds the provided root view.
   */
  @NonNull
  public static ActivityUnifiedPicDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in declaration order and stop at the first miss. When control leaves the block,
    // id still holds the id of that missing view.
    missingId: {
      id = R.id.iv_pic_detail;
      NiceImageView ivPicDetail = rootView.findViewById(id);
      if (ivPicDetail == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = rootView.findViewById(id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ActivityUnifiedPicDetailBinding((LinearLayout) rootView, ivPicDetail, rlTopBar,
          tvCancel, tvConfirm);
    }
    // getResourceName turns the numeric id into a resource name of the form package:id/entry for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
