package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.marketing.R;

/**
 * This class holds all of the {@link ViewDataBinding} for the {@code pf_marketing_interal_activity} layout resource.
 */
public abstract class PfMarketingInteralActivityBinding extends ViewDataBinding {

    /**
     * The only bound view. The Impl takes it from slot 0, the layout root, since no child id is
     * mapped.
     */
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * This constructor is protected to ensure that only classes in the same package can instantiate.
     */
    protected PfMarketingInteralActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootLayout) {
        // _localFieldCount sizes the base class's observed-field table. The Impl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    /**
     * Binds the given {@code view} to this layout with the given binding component.
     *
     * @param view The view to which the binding is attached.
     * @param bindingComponent The binding component.
     *
     * @return An instance of {@code PfMarketingInteralActivityBinding} for the given {@code view}.
     */
    @Deprecated
    public static PfMarketingInteralActivityBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when view is the root of pf_marketing_interal_activity.
        return (PfMarketingInteralActivityBinding) bind(bindingComponent, view, R.layout.pf_marketing_interal_activity);
    }

    /**
     * Binds the given {@code view} to this layout with the {@link DataBindingUtil#getDefaultComponent()}.
     *
     * @param view The view with which the binding is attached to.
     *
     * @return An instance of {@code PfMarketingInteralActivityBinding}.
     */
    public static PfMarketingInteralActivityBinding bindView(@NonNull View view) {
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
     * @return An instance of {@code PfMarketingInteralActivityBinding}.
     */
    @NonNull
    public static PfMarketingInteralActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
     * @return An instance of {@code PfMarketingInteralActivityBinding}.
     */
    @NonNull
    public static PfMarketingInteralActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root's layout_* attributes
        // are not applied.
        return inflateWithoutParent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates this layout without a parent and binds to the result with the given binding component.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param bindingComponent The binding component.
     *
     * @return An instance of {@code PfMarketingInteralActivityBinding}.
     */
    @Deprecated
    @NonNull
    public static PfMarketingInteralActivityBinding inflateWithoutParent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The caller must add the returned root to a container itself.
        return (PfMarketingInteralActivityBinding) inflateInternal(inflater, R.layout.pf_marketing_interal_activity, null, false, bindingComponent);
    }

    /**
     * Inflates this layout and binds to the result with the given binding component.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view. It is possible this could be null.
     * @param attachToParent Whether the inflated view should be attached to its parent.
     * @param bindingComponent The binding component.
     *
     * @return An instance of {@code PfMarketingInteralActivityBinding}.
     */
    @Deprecated
    @NonNull
    public static PfMarketingInteralActivityBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // Shares its layout id with inflateWithoutParent. The cast depends on that id.
        return (PfMarketingInteralActivityBinding) inflateInternal(inflater, R.layout.pf_marketing_interal_activity, parent, attachToParent, bindingComponent);
    }
}
