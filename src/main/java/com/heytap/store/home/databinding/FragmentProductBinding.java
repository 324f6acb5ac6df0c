/*
 * Binds the fragment_product layout to typed view references. The concrete subclass finds the
 * container and toolbar views and stores them through the protected constructor. The static
 * factories either inflate the layout or bind a view that is already inflated. Every factory ends
 * in ViewDataBinding.bind or ViewDataBinding.inflateInternal with R.layout.fragment_product and
 * casts the result, so callers get the same binding type from any entry point. Overloads that take
 * no component pass the one from DataBindingUtil.getDefaultComponent, which may be null.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.toolbar.OStoreToolbarView;
import com.heytap.store.home.R;

public abstract class FragmentProductBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final OStoreToolbarView toolbar;

    /**
     * localFieldCount is the number of observable slots the base class reserves. The subclass
     * passes 0 because this layout observes nothing.
     */
    protected FragmentProductBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout fragmentContainer, OStoreToolbarView toolbar) {
        super(bindingComponent, view, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    public static FragmentProductBinding bindView(@NonNull View view) {
        // Uses the process-wide default component. A caller that needs a specific component goes
        // through bindViewWithComponent instead.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProductBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (FragmentProductBinding) ViewDataBinding.bind(component, view, R.layout.fragment_product);
    }

    @Deprecated
    @NonNull
    public static FragmentProductBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (FragmentProductBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_product, viewGroup, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static FragmentProductBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (FragmentProductBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_product, null, false, component);
    }

    /**
     * With attachToParent true the inflated root is attached to viewGroup. Otherwise viewGroup only supplies
     * layout params.
     */
    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateAttached(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root gets no layout params from a container. Use the
        // three-argument inflate when a parent is available.
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
