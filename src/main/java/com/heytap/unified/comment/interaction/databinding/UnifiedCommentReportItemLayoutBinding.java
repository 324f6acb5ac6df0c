/*
 * Binds one report item row, a RelativeLayout root with a CheckBox and a description TextView.
 * inflate creates the row and delegates to bind. bind resolves check_box, then describe, and
 * throws naming whichever is missing first.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;

/**
 * ViewBinding implementation for {@code unified_comment_report_item_layout.xml}
 */
public final class UnifiedCommentReportItemLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView description;

    private UnifiedCommentReportItemLayoutBinding(
            @NonNull RelativeLayout root,
            @NonNull CheckBox checkBox,
            @NonNull TextView description) {
        this.root = root;
        this.checkBox = checkBox;
        this.description = description;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedCommentReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedCommentReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params. Attaching happens by hand below, and when
        // attachToParent is true the parent must be non-null.
        View root = inflater.inflate(R.layout.unified_comment_report_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedCommentReportItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // check_box is checked first, so a layout lacking both children reports check_box.
            id = R.id.check_box;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            // The describe ID maps to the description field, so the layout and the binding use
            // different names.
            id = R.id.describe;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            // Both children were found, so the binding's fields are non-null. The root cast
            // requires a RelativeLayout top view.
            return new UnifiedCommentReportItemLayoutBinding((RelativeLayout) rootView, checkBox, description);
        }
        // Builds the message from the resource name of the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
