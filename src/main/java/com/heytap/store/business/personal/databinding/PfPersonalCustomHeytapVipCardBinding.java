/*
 * View binding for the custom vip card layout, whose FrameLayout root holds an account info header
 * view. inflate inflates without attaching, optionally adds the view to the parent, then calls
 * bind. bind looks up header_layout among the root's children and builds the binding, or throws a
 * NullPointerException that names the missing id's resource name.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.personal.R;
import com.platform.sdk.center.widget.HeyTapAccountInfoView;

public final class PfPersonalCustomHeytapVipCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Header view found by id header_layout; bind never produces a binding with this field null.
     */
    @NonNull
    public final HeyTapAccountInfoView headerLayout;

    private PfPersonalCustomHeytapVipCardBinding(@NonNull FrameLayout rootView,
            @NonNull HeyTapAccountInfoView headerLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PfPersonalCustomHeytapVipCardBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PfPersonalCustomHeytapVipCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding afterwards keeps bind operating on the layout's own root;
        // a null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.pf_personal_custom_heytap_vip_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PfPersonalCustomHeytapVipCardBinding bind(@NonNull View rootView) {
        // Leaving the block means a required child view was not found
        int id;
        missingId: {
            id = R.id.header_layout;
            // findChildViewById searches the root's descendants and returns null when the id is
            // absent, which sends control to the throw below.
            HeyTapAccountInfoView headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // The root is cast to FrameLayout; a root of another type fails with
            // ClassCastException.
            return new PfPersonalCustomHeytapVipCardBinding((FrameLayout) rootView, headerLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message
        // names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
