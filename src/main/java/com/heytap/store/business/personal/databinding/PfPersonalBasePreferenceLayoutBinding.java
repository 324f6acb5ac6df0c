/*
 * Abstract data-binding holder for the pf_personal_base_preference_layout layout, exposing its
 * FrameLayout root and a bindable click listener. The short inflate and bind overloads fetch the
 * default component from DataBindingUtil and delegate to the component-taking overloads. Those
 * pass the layout id to ViewDataBinding's inflateInternal or bind, which builds the concrete
 * subclass. Subclasses must implement setOnclick, while getOnclick only returns the stored field.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.R;

public abstract class PfPersonalBasePreferenceLayoutBinding extends ViewDataBinding {

    /**
     * Outer FrameLayout of the layout, fixed at construction and never reassigned.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @Bindable
    protected View.OnClickListener mOnclick;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks; it is
     * passed straight to ViewDataBinding.
     */
    protected PfPersonalBasePreferenceLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setOnclick(@Nullable View.OnClickListener onclick);

    @Nullable
    public View.OnClickListener getOnclick() {
        return mOnclick;
    }

    @NonNull
    public static PfPersonalBasePreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, so this is the form callers normally use.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfPersonalBasePreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PfPersonalBasePreferenceLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfPersonalBasePreferenceLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The layout id decides which binding class inflateInternal creates; with attachToRoot
        // false the view is returned unattached.
        return ViewDataBinding.<PfPersonalBasePreferenceLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_base_preference_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfPersonalBasePreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false means no parent layout params are applied to the
        // inflated root.
        return ViewDataBinding.<PfPersonalBasePreferenceLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_base_preference_layout, null, false, component);
    }

    @Deprecated
    public static PfPersonalBasePreferenceLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // bind returns a ViewDataBinding for the given layout id, which is narrowed to this type
        // here.
        return (PfPersonalBasePreferenceLayoutBinding)bind(component, view, R.layout.pf_personal_base_preference_layout);
    }
}
