package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView;
import com.heytap.store.business.marketing.R;

/**
 * This class holds all of the {@link ViewDataBinding} for the {@code pf_marketing_points_layout} layout resource.
 *
 * <p>It contains the following bound {@link View}s with IDs:</p>
 * <ul>
 *     <li>{@link #pageRv} is {@code @+id/page_rv}</li>
 *     <li>{@link #appBarLayout} is {@code @+id/appBarLayout}</li>
 *     <li>{@link #backIv} is {@code @+id/back_iv}</li>
 *     <li>{@link #creditsMask} is {@code @+id/credits_mask}</li>
 *     <li>{@link #gold} is {@code @+id/gold}</li>
 *     <li>{@link #myIntegral} is {@code @+id/my_integral}</li>
 *     <li>{@link #toolbar} is {@code @+id/tb}</li>
 *     <li>{@link #title} is {@code @+id/title}</li>
 *     <li>{@link #toolbarLayout} is {@code @+id/toolbar_layout}</li>
 * </ul>
 */
public abstract class PfMarketingPointsLayoutBinding extends ViewDataBinding {

    /**
     * Nine views, each final and set once from the Impl's mapping. The toolbar field maps to id
     * tb, so field name and id differ.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final AppCompatImageView backIv;
    @NonNull
    public final View creditsMask;
    @NonNull
    public final AppCompatImageView gold;
    @NonNull
    public final TextView myIntegral;
    @NonNull
    public final ParentRecyclerView pageRv;
    @NonNull
    public final COUIToolbar toolbar;
    @NonNull
    public final TextView title;
    @NonNull
    public final ConstraintLayout toolbarLayout;

    /**
     * This constructor is protected to ensure that only classes in the same package can instantiate.
     */
    protected PfMarketingPointsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, AppCompatImageView backIv, View creditsMask, AppCompatImageView gold, TextView myIntegral, ParentRecyclerView pageRv, COUIToolbar toolbar, TextView title, ConstraintLayout toolbarLayout) {
        // _localFieldCount sizes the base class's observed-field table. The Impl passes 0, so
        // nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.backIv = backIv;
        this.creditsMask = creditsMask;
        this.gold = gold;
        this.myIntegral = myIntegral;
        this.pageRv = pageRv;
        this.toolbar = toolbar;
        this.title = title;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Binds the given {@code view} to this layout with the given binding component.
     *
     * @param view The view to which the binding is attached.
     * @param bindingComponent The binding component.
     *
     * @return An instance of {@code PfMarketingPointsLayoutBinding} for the given {@code view}.
     */
    @Deprecated
    public static PfMarketingPointsLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when view is the root of pf_marketing_points_layout.
        return (PfMarketingPointsLayoutBinding) bind(bindingComponent, view, R.layout.pf_marketing_points_layout);
    }

    /**
     * Binds the given {@code view} to this layout with the {@link DataBindingUtil#getDefaultComponent()}.
     *
     * @param view The view with which the binding is attached to.
     *
     * @return An instance of {@code PfMarketingPointsLayoutBinding}.
     */
    public static PfMarketingPointsLayoutBinding bindView(@NonNull View view) {
        // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
        // called.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates this layout and binds to the result with the {@link DataBindingUtil#getDefaultComponent()}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view. It is possible this could be null.
     * @param attachToParent Whether the inflated view should be attached to its parent.
     *
     * @return An instance of {@code PfMarketingPointsLayoutBinding}.
     */
    @NonNull
    public static PfMarketingPointsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null. With attachToParent false, a given parent only supplies the root's
        // layout params.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates this layout without a parent and binds to the result with the
     * {@link DataBindingUtil#getDefaultComponent()}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     *
     * @return An instance of {@code PfMarketingPointsLayoutBinding}.
     */
    @NonNull
    public static PfMarketingPointsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root's layout_* attributes
        // from the XML are not applied.
        return inflateWithoutParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates this layout without a parent and binds to the result with the given binding component.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param bindingComponent The binding component.
     *
     * @return An instance of {@code PfMarketingPointsLayoutBinding}.
     */
    @Deprecated
    @NonNull
    public static PfMarketingPointsLayoutBinding inflateWithoutParent(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // The caller must add the returned root to a container itself.
        return (PfMarketingPointsLayoutBinding) inflateInternal(inflater, R.layout.pf_marketing_points_layout, null, false, bindingComponent);
    }

    /**
     * Inflates this layout and binds to the result with the given binding component.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view. It is possible this could be null.
     * @param attachToParent Whether the inflated view should be attached to its parent.
     * @param bindingComponent The binding component.
     *
     * @return An instance of {@code PfMarketingPointsLayoutBinding}.
     */
    @Deprecated
    @NonNull
    public static PfMarketingPointsLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // Shares its layout id with inflateWithoutParent. The cast depends on that id.
        return (PfMarketingPointsLayoutBinding) inflateInternal(inflater, R.layout.pf_marketing_points_layout, parent, attachToParent, bindingComponent);
    }
}
