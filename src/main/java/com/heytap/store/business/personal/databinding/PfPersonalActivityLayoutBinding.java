/*
 * Abstract binding type for the personal activity layout. Its static inflate and bind factories
 * both pass the layout resource id and the process-wide default binding component to the
 * ViewDataBinding machinery, which builds the generated concrete subclass.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.R;

/**
 * Data-binding base for pf_personal_activity_layout, the me-tab activity's page: a LinearLayout
 * whose fl_fragment_container hosts the fragment. It has no bindable variables.
 */
public abstract class PfPersonalActivityLayoutBinding extends ViewDataBinding {

    /**
     * Subclasses pass the number of observable local fields they track; the implementation passes
     * 0.
     */
    protected PfPersonalActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static PfPersonalActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root; root may be null.
        return ViewDataBinding.<PfPersonalActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_personal_activity_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PfPersonalActivityLayoutBinding bind(@NonNull View view) {
        // The view should be the root inflated from pf_personal_activity_layout, since that
        // resource id selects the generated class.
        return (PfPersonalActivityLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pf_personal_activity_layout);
    }
}
