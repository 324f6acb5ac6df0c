/*
 * A typed holder for the two text views of pf_product_order_button_layout. Every static factory
 * leads to inflateInternal or bind with that same layout id, and the short forms fill in the
 * default DataBindingComponent. A subclass supplies the concrete view mapping through the
 * protected constructor, and callers reach the views through the public final fields.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductOrderButtonLayoutBinding extends ViewDataBinding {

    /**
     * A subclass passes the views it found; _localFieldCount is the number of observable fields
     * that the subclass watches.
     */
    protected PfProductOrderButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView primaryText, AppCompatTextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public static PfProductOrderButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This applies the default component, so callers do not need to pass one.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductOrderButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the root element are not applied,
        // following the usual LayoutInflater rule.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PfProductOrderButtonLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root; otherwise root only
        // supplies layout parameters.
        return inflateInternal(inflater, R.layout.pf_product_order_button_layout, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PfProductOrderButtonLayoutBinding inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot set to false inflates a detached view tree.
        return inflateInternal(inflater, R.layout.pf_product_order_button_layout, null, false, component);
    }
    public static PfProductOrderButtonLayoutBinding bind(@NonNull View view) {
        // This binds a view that already exists instead of inflating a new one.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductOrderButtonLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for the view, and the cast
        // assumes it yields this type.
        return (PfProductOrderButtonLayoutBinding)bind(bindingComponent, view, R.layout.pf_product_order_button_layout);
    }
}
