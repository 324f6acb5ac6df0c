/*
 * A typed holder for pf_product_preword_fragment_layout, which exposes one RecyclerView. Every
 * static factory passes that layout id either to inflateInternal, for a new view tree, or to bind,
 * for an existing one. The short forms fill in the default DataBindingComponent, and the concrete
 * subclass supplies the RecyclerView through the protected constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;

public abstract class PfProductPrewordFragmentLayoutBinding extends ViewDataBinding {

    /**
     * The subclass passes the RecyclerView it mapped; the local field count passed to the
     * superclass is 0 in this subclass.
     */
    protected PfProductPrewordFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The field is final and is assigned once here.
        this.recyclerView = recyclerView;
    }
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public static PfProductPrewordFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This falls through to inflateWithComponent with the default component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductPrewordFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates detached, so the root's own layout parameters are not applied.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PfProductPrewordFragmentLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the view is not
        // added to it.
        return inflateInternal(inflater, R.layout.pf_product_preword_fragment_layout, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PfProductPrewordFragmentLayoutBinding inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false flag give a view tree that has no parent.
        return inflateInternal(inflater, R.layout.pf_product_preword_fragment_layout, null, false, component);
    }
    public static PfProductPrewordFragmentLayoutBinding bind(@NonNull View view) {
        // This binds a view that was already inflated, using the default component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductPrewordFragmentLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes that the layout id maps to this binding type.
        return (PfProductPrewordFragmentLayoutBinding)bind(bindingComponent, view, R.layout.pf_product_preword_fragment_layout);
    }
}
