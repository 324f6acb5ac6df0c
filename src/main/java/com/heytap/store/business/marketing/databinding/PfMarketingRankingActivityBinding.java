/*
 * Exposes the views of the pf_marketing_ranking_activity layout, including a nested
 * PfMarketingRankingTitleLayoutBinding for an included title layout rather than a plain view.
 * Instances come from the static inflate and bind overloads, which hand this layout's id to
 * ViewDataBinding and fill in DataBindingUtil's default component when none is given. The concrete
 * PfMarketingRankingActivityBindingImpl resolves the views and the nested binding from the
 * inflated tree and passes them to the constructor.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.marketing.R;

public abstract class PfMarketingRankingActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView galleryImage;

  @NonNull
  public final AppCompatImageView backToTopImage;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * This field is another binding, not a view; its own fields give access to the views of the
   * included title layout.
   */
  @NonNull
  public final PfMarketingRankingTitleLayoutBinding titleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  protected PfMarketingRankingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, AppCompatImageView galleryImage,
      AppCompatImageView backToTopImage, LinearLayout headerLayout,
      PfMarketingRankingTitleLayoutBinding titleLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.galleryImage = galleryImage;
    this.backToTopImage = backToTopImage;
    this.headerLayout = headerLayout;
    this.titleLayout = titleLayout;
    // Registering the nested binding as contained links it to this one, so its rebind requests go
    // through this binding; the field must be assigned first because its value is what gets
    // registered.
    setContainedBinding(this.titleLayout);
    this.recyclerView = recyclerView;
  }

  public static PfMarketingRankingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMarketingRankingActivityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Fails for views inflated from any other layout, since the base picks the concrete class from
    // the view's tag.
    return (PfMarketingRankingActivityBinding)bind(bindingComponent, view, R.layout.pf_marketing_ranking_activity);
  }

  @Deprecated
  @NonNull
  public static PfMarketingRankingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PfMarketingRankingActivityBinding)inflateInternal(inflater, R.layout.pf_marketing_ranking_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfMarketingRankingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PfMarketingRankingActivityBinding)inflateInternal(inflater, R.layout.pf_marketing_ranking_activity, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingRankingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMarketingRankingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
