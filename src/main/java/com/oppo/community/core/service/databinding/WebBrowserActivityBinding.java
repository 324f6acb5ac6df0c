/*
 * Holds the views of the web_browser_activity layout, whose top view is a ConstraintLayout. The
 * inflate overloads build the tree and pass its top view to bind. bind looks up eight child views
 * by id and, only when every one exists, hands them to the private constructor; otherwise the
 * first missing id ends in a NullPointerException naming it.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.core.service.R;

public final class WebBrowserActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; filled by casting the view passed to bind, so that view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout browserLayout;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final EffectiveAnimationView loadingView;

  @NonNull
  public final ProgressBar progressBarBrowser;

  @NonNull
  public final RelativeLayout progressContent;

  @NonNull
  public final TextView textAddressBrowser;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvLoadingHint;

  /**
   * Reached only from bind once all eight lookups succeeded, so none of these fields is ever null.
   */
  private WebBrowserActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout browserLayout, @NonNull ConstraintLayout loadingContainer,
      @NonNull EffectiveAnimationView loadingView, @NonNull ProgressBar progressBarBrowser,
      @NonNull RelativeLayout progressContent, @NonNull TextView textAddressBrowser,
      @NonNull COUIToolbar toolbar, @NonNull TextView tvLoadingHint) {
    this.rootView = rootView;
    this.browserLayout = browserLayout;
    this.loadingContainer = loadingContainer;
    this.loadingView = loadingView;
    this.progressBarBrowser = progressBarBrowser;
    this.progressContent = progressContent;
    this.textAddressBrowser = textAddressBrowser;
    this.toolbar = toolbar;
    this.tvLoadingHint = tvLoadingHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent is used only for layout params, and attaching happens
    // in the branch below.
    View root = inflater.inflate(R.layout.web_browser_activity, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this throws NullPointerException after
      // inflation has already run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBrowserActivityBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id naming that view, and a full match returns
    // inside, so the code after it is the failure path.
    missingId: {
      // Checked in this order and stopping at the first miss; for example, a layout lacking both
      // toolbar and tv_loading_hint is reported as missing toolbar only.
      id = R.id.browser_layout;
      FrameLayout browserLayout = ViewBindings.findChildViewById(rootView, id);
      if (browserLayout == null) {
        break missingId;
      }

      id = R.id.loading_container;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      EffectiveAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_bar_browser;
      ProgressBar progressBarBrowser = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBrowser == null) {
        break missingId;
      }

      id = R.id.progress_content;
      RelativeLayout progressContent = ViewBindings.findChildViewById(rootView, id);
      if (progressContent == null) {
        break missingId;
      }

      id = R.id.text_address_browser;
      TextView textAddressBrowser = ViewBindings.findChildViewById(rootView, id);
      if (textAddressBrowser == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_loading_hint;
      TextView tvLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child was
      // found.
      return new WebBrowserActivityBinding((ConstraintLayout) rootView, browserLayout,
          loadingContainer, loadingView, progressBarBrowser, progressContent, textAddressBrowser,
          toolbar, tvLoadingHint);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
