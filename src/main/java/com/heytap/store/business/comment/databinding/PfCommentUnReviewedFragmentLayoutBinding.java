/*
 * Gives typed access to the single RecyclerView of the un-reviewed tab. The inflate and bind
 * overloads name the layout resource and hand the work to ViewDataBinding, which builds the
 * concrete subclass that finds the view. The two-argument and one-argument forms pass
 * DataBindingUtil's default component to the deprecated overloads that take one.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;

/**
 * Binding for pf_comment_un_reviewed_fragment_layout: the list of order items still waiting for a comment.
 */
public abstract class PfCommentUnReviewedFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView unReviewedRv;

  /**
   * The subclass passes the list view it found by tag, and 0 for the observed-field count.
   */
  protected PfCommentUnReviewedFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView unReviewedRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unReviewedRv = unReviewedRv;
  }

  @NonNull
  public static PfCommentUnReviewedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default binding component is filled in here; attachToRoot decides whether the fragment
    // view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfCommentUnReviewedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, as a fragment's content view usually is.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfCommentUnReviewedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns its binding in one step.
    return ViewDataBinding.<PfCommentUnReviewedFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_un_reviewed_fragment_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfCommentUnReviewedFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root means the root view's layout attributes are not resolved against any parent.
    return ViewDataBinding.<PfCommentUnReviewedFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_comment_un_reviewed_fragment_layout, null, false, component);
  }

  public static PfCommentUnReviewedFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfCommentUnReviewedFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Used for a fragment view that is already inflated; the layout id picks this binding class.
    return (PfCommentUnReviewedFragmentLayoutBinding)bind(component, view, R.layout.pf_comment_un_reviewed_fragment_layout);
  }
}
