/*
 * View binding for a layout whose root is a custom integral exp view with no id'd children, so the
 * binding holds only that root. inflate inflates without attaching, optionally adds the view to
 * the parent, then calls bind, which null-checks and casts the root.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.view.OStoreIntegralExpView;
import com.heytap.store.business.personal.R;

public final class PfPersonalIntegralExpLayoutBinding implements ViewBinding {
    @NonNull
    private final OStoreIntegralExpView rootView;

    private PfPersonalIntegralExpLayoutBinding(@NonNull OStoreIntegralExpView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public OStoreIntegralExpView getRoot() {
        return rootView;
    }

    @NonNull
    public static PfPersonalIntegralExpLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PfPersonalIntegralExpLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added below only when asked; a null parent with attachToParent
        // true makes addView throw.
        View root = inflater.inflate(R.layout.pf_personal_integral_exp_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PfPersonalIntegralExpLayoutBinding bind(@NonNull View rootView) {
        // Fails early with a message naming the argument rather than at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not the custom view type fails here with ClassCastException.
        return new PfPersonalIntegralExpLayoutBinding((OStoreIntegralExpView) rootView);
    }
}
