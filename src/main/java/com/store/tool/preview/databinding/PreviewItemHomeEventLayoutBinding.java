/*
 * Wraps an inflated preview_item_home_event_layout view tree in an object whose fields point
 * straight at its input view, check box and description text. Both inflate methods build the view
 * tree and then pass it to bind, so every path ends in bind's lookups. bind can also be called on
 * its own for a view inflated elsewhere. The instance holds no other state, and its view
 * references are final once it is constructed.
 */
package com.store.tool.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.edittext.COUIInputView;
import com.store.tool.preview.R;

/**
 * View binding for the preview_item_home_event_layout layout.
 */
public final class PreviewItemHomeEventLayoutBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final COUIInputView inputCode;

    @NonNull
    public final COUICheckBox inputCodeCheckBox;

    @NonNull
    public final TextView inputDesc;

    /**
     * Private, so instances come only from bind, which passes in views it has already checked are
     * non-null.
     */
    private PreviewItemHomeEventLayoutBinding(
                                              @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                              @NonNull COUIInputView inputCode,
                                              @NonNull COUICheckBox inputCodeCheckBox,
                                              @NonNull TextView inputDesc
    ) {
        this.rootView = rootView;
        this.inputCode = inputCode;
        this.inputCodeCheckBox = inputCodeCheckBox;
        this.inputDesc = inputDesc;
    }

    @NonNull
    public static PreviewItemHomeEventLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id of the view being looked up, so a missing one can be reported
        int id = R.id.input_preview_home_code;
        // Lookups run in a fixed order and stop at the first view that is not found, leaving id
        // set to that view so the exception names it. For example, if the input view and check box
        // exist but the description does not, id is tv_preview_home_desc when the throw is
        // reached.
        COUIInputView inputCode = (COUIInputView) ViewBindings.findChildViewById(rootView, id);
        if (inputCode != null) {
            id = R.id.preview_home_event_checkbox;
            COUICheckBox inputCodeCheckBox = (COUICheckBox) ViewBindings.findChildViewById(rootView, id);
            if (inputCodeCheckBox != null) {
                id = R.id.tv_preview_home_desc;
                TextView inputDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (inputDesc != null) {
                    // The root must be a ConstraintLayout; otherwise this cast throws
                    // ClassCastException even when all three children were found.
                    return new PreviewItemHomeEventLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, inputCode, inputCodeCheckBox, inputDesc);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PreviewItemHomeEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewItemHomeEventLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the new root itself rather than the parent,
        // while the parent, if given, still supplies its layout params.
        View root = inflater.inflate(R.layout.preview_item_home_event_layout, parent, false);
        if (attachToParent) {
            // Because attaching is done by hand, a true attachToParent needs a non-null parent,
            // since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }
}
