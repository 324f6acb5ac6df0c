/*
 * Typed handle on the guide layout, holding only the guide text view. bind wraps a view already
 * inflated from this layout, and inflate creates one. Both go through the default component, and
 * there is no overload without a parent.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;

/**
 * Typed handle on R.layout.pf_home_two_level_gudie_layout: the guide text shown above the home page
 * when the two-level page can be pulled open.
 */
public abstract class PfHomeTwoLevelGudieLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView guideText;

    protected PfHomeTwoLevelGudieLayoutBinding(Object bindingComponent, View view, int localFieldCount, TextView guideText) {
        super(bindingComponent, view, localFieldCount);
        this.guideText = guideText;
    }

    public static PfHomeTwoLevelGudieLayoutBinding bind(@NonNull View view) {
        // Unlike inflate, this expects a view already inflated from this layout.
        return (PfHomeTwoLevelGudieLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pf_home_two_level_gudie_layout);
    }

    @NonNull
    public static PfHomeTwoLevelGudieLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params.
        return (PfHomeTwoLevelGudieLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_two_level_gudie_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
