/*
 * Wraps the load-more footer layout quick_view_load_more so callers reach its status views through
 * typed fields. Either inflate overload inflates the layout without attaching it, adds the root to
 * the parent only when asked, and then hands the root to bind. bind looks up seven child views by
 * id and builds the binding only if every one is found. The root must be a FrameLayout, because
 * bind casts it to that type and getRoot returns it as one.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.core.service.R;

public final class QuickViewLoadMoreBinding implements ViewBinding {
  /**
   * Layout root exactly as passed to bind; getRoot returns it and it is never reassigned.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadCompleteView;

  @NonNull
  public final FrameLayout loadEndView;

  @NonNull
  public final FrameLayout loadFailView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView tvPrompt;

  private QuickViewLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadCompleteView, @NonNull FrameLayout loadEndView,
      @NonNull FrameLayout loadFailView, @NonNull LinearLayout loadingView,
      @NonNull ProgressBar loadingProgress, @NonNull TextView loadingText,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.loadCompleteView = loadCompleteView;
    this.loadEndView = loadEndView;
    this.loadFailView = loadFailView;
    this.loadingView = loadingView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent, which bind needs; attaching is then done by addView. When attachToParent is true
    // the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.quick_view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickViewLoadMoreBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this block with id still set to the lookup that failed, which is how the
    // code after the block knows what to name; reaching the return means all seven views were
    // found.
    missingId: {
      id = R.id.load_more_load_complete_view;
      FrameLayout loadCompleteView = (FrameLayout) rootView.findViewById(id);
      if (loadCompleteView == null) {
        break missingId;
      }

      id = R.id.load_more_load_end_view;
      FrameLayout loadEndView = (FrameLayout) rootView.findViewById(id);
      if (loadEndView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadFailView = (FrameLayout) rootView.findViewById(id);
      if (loadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_loading_view;
      LinearLayout loadingView = (LinearLayout) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = (ProgressBar) rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = (TextView) rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = (TextView) rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new QuickViewLoadMoreBinding((FrameLayout) rootView, loadCompleteView, loadEndView,
          loadFailView, loadingView, loadingProgress, loadingText, tvPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
