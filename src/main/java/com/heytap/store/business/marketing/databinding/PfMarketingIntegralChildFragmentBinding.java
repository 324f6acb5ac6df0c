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

import com.heytap.store.business.marketing.R;
import com.heytap.store.business.marketing.widget.ActionNestedSlidingRecyclerView;

/**
 * This class holds all of the {@link ViewDataBinding} for the {@code pf_marketing_integral_child_fragment} layout resource.
 *
 * <p>It contains the following bound {@link View}s with IDs:</p>
 * <ul>
 *     <li>{@link #goodsList} is {@code @+id/goods_list}</li>
 *     <li>{@link #backTop} is {@code @+id/back_top}</li>
 *     <li>{@link #emptyTips} is {@code @+id/empty_tips}</li>
 * </ul>
 */
public abstract class PfMarketingIntegralChildFragmentBinding extends ViewDataBinding {

    /**
     * Each view field is final and set once by the constructor. The Impl fills them from the array
     * that mapBindings builds from the inflated layout.
     */
    @NonNull
    public final AppCompatImageView backTop;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView emptyTips;
    @NonNull
    public final ActionNestedSlidingRecyclerView goodsList;

    /**
     * This constructor is protected to ensure that only classes in the same package can instantiate.
     */
    protected PfMarketingIntegralChildFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backTop, ConstraintLayout rootLayout, TextView emptyTips, ActionNestedSlidingRecyclerView goodsList) {
        // _localFieldCount sizes the base class's table of observed fields. The Impl passes 0, so
        // this binding observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.backTop = backTop;
        this.rootLayout = rootLayout;
        this.emptyTips = emptyTips;
        this.goodsList = goodsList;
    }

    /**
     * Binds the given {@code view} to this layout with the given binding component.
     *
     * @param view The view to which the binding is attached.
     * @param bindingComponent The binding component.
     *
     * @return An instance of {@code PfMarketingIntegralChildFragmentBinding} for the given {@code view}.
     */
    @Deprecated
    public static PfMarketingIntegralChildFragmentBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when view is the root of pf_marketing_integral_child_fragment. A
        // view from another layout yields another binding type or none.
        return (PfMarketingIntegralChildFragmentBinding) bind(bindingComponent, view, R.layout.pf_marketing_integral_child_fragment);
    }

    /**
     * Binds the given {@code view} to this layout with the {@link DataBindingUtil#getDefaultComponent()}.
     *
     * @param view The view with which the binding is attached to.
     *
     * @return An instance of {@code PfMarketingIntegralChildFragmentBinding}.
     */
    public static PfMarketingIntegralChildFragmentBinding bindView(@NonNull View view) {
        // Same as bindViewWithComponent, using the default component. That component is null
        // unless DataBindingUtil.setDefaultComponent was called.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates this layout and binds to the result with the {@link DataBindingUtil#getDefaultComponent()}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view. It is possible this could be null.
     * @param attachToParent Whether the inflated view should be attached to its parent.
     *
     * @return An instance of {@code PfMarketingIntegralChildFragmentBinding}.
     */
    @NonNull
    public static PfMarketingIntegralChildFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
     * @return An instance of {@code PfMarketingIntegralChildFragmentBinding}.
     */
    @NonNull
    public static PfMarketingIntegralChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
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
     * @return An instance of {@code PfMarketingIntegralChildFragmentBinding}.
     */
    @Deprecated
    @NonNull
    public static PfMarketingIntegralChildFragmentBinding inflateWithoutParent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and false are fixed here. The caller adds the returned root to a container
        // itself.
        return (PfMarketingIntegralChildFragmentBinding) inflateInternal(inflater, R.layout.pf_marketing_integral_child_fragment, null, false, bindingComponent);
    }

    /**
     * Inflates this layout and binds to the result with the given binding component.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view. It is possible this could be null.
     * @param attachToParent Whether the inflated view should be attached to its parent.
     * @param bindingComponent The binding component.
     *
     * @return An instance of {@code PfMarketingIntegralChildFragmentBinding}.
     */
    @Deprecated
    @NonNull
    public static PfMarketingIntegralChildFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // Every inflate path ends here or in inflateWithoutParent. Both pass the same layout id,
        // and the cast depends on it.
        return (PfMarketingIntegralChildFragmentBinding) inflateInternal(inflater, R.layout.pf_marketing_integral_child_fragment, parent, attachToParent, bindingComponent);
    }
}
