/*
 * Binds the preview_select_time_layout view tree and exposes its single time picker child through
 * the picker field, next to the LinearLayoutCompat root. The inflate overloads build the tree and
 * pass it to bind, which does the lookup and the construction.
 */
package com.store.tool.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.picker.COUITimePicker;
import com.store.tool.preview.R;

/**
 * View binding for the preview_select_time_layout layout.
 */
public final class PreviewSelectTimeLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final COUITimePicker picker;

    private PreviewSelectTimeLayoutBinding(
                                    @NonNull LinearLayoutCompat rootView,
                                    @NonNull COUITimePicker picker) {
        this.rootView = rootView;
        this.picker = picker;
    }

    @NonNull
    public static PreviewSelectTimeLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.nx_timedata_picker;
        // If the picker is missing, the same id is turned into its resource name for the exception
        // message, so the failure names the element that was expected.
        COUITimePicker picker = (COUITimePicker) ViewBindings.findChildViewById(rootView, id);
        if (picker == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast assumes the root is a LinearLayoutCompat; any other root type fails here, after
        // the picker check has passed.
        return new PreviewSelectTimeLayoutBinding((LinearLayoutCompat) rootView, picker);
    }

    @NonNull
    public static PreviewSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached so that the new root is what gets bound. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.preview_select_time_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
