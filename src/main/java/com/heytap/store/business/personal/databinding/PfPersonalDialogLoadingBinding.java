/*
 * View binding for the loading dialog layout: a FrameLayout root holding a progress indicator and
 * a content TextView. bind looks up the two views in order, indicator first. Each id is stored in
 * id before its lookup, so a failed lookup leaves the missing id there for the exception message.
 * The binding is built only when both views exist.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.heytap.store.business.personal.R;

public final class PfPersonalDialogLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Text view found by id tv_content.
     */
    @NonNull
    public final TextView contentText;

    /**
     * Indicator found by id color_loading_view.
     */
    @NonNull
    public final COUICompProgressIndicator progressIndicator;

    /**
     * The constructor takes the indicator before the text, the reverse of the field order above.
     */
    private PfPersonalDialogLoadingBinding(@NonNull FrameLayout rootView,
            @NonNull COUICompProgressIndicator progressIndicator, @NonNull TextView contentText) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PfPersonalDialogLoadingBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PfPersonalDialogLoadingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root can be bound directly; addView below throws if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.pf_personal_dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PfPersonalDialogLoadingBinding bind(@NonNull View rootView) {
        // Leaving the block means a required child view was not found; id holds the missing one
        int id;
        missingId: {
            // Checked first, so if both views are absent the message names color_loading_view.
            id = R.id.color_loading_view;
            COUICompProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            // Reached only after the indicator was found; id now holds tv_content in case this
            // lookup fails.
            id = R.id.tv_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            return new PfPersonalDialogLoadingBinding((FrameLayout) rootView, progressIndicator,
                    contentText);
        }
        // Converts the id still held in id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
