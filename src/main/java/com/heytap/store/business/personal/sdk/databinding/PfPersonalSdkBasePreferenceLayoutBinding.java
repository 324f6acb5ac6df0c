package com.heytap.store.business.personal.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;

import com.heytap.store.business.personal.sdk.R;

/**
 * Data-binding base for pf_personal_sdk_base_preference_layout. The root FrameLayout is the frame the preference fragment is added to.
 */
public abstract class PfPersonalSdkBasePreferenceLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout basePreferenceFrameLayout;

    protected PfPersonalSdkBasePreferenceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout basePreferenceFrameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.basePreferenceFrameLayout = basePreferenceFrameLayout;
    }

    @NonNull
    public static PfPersonalSdkBasePreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfPersonalSdkBasePreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PfPersonalSdkBasePreferenceLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfPersonalSdkBasePreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PfPersonalSdkBasePreferenceLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_sdk_base_preference_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfPersonalSdkBasePreferenceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PfPersonalSdkBasePreferenceLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_sdk_base_preference_layout, null, false, component);
    }

    @Deprecated
    public static PfPersonalSdkBasePreferenceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfPersonalSdkBasePreferenceLayoutBinding) bind(component, view, R.layout.pf_personal_sdk_base_preference_layout);
    }
}
