/*
 * Binds the won_praise_post_delete_item layout: the shared header, a card, a delete text, an
 * exception icon and text inside an exception container, and the root reused as content layout.
 * inflate produces the root, and bind fills every field, resolving cl_header through
 * WonPraiseItemLayoutBinding before the remaining lookups. Six child IDs are checked in order, and
 * the first one absent stops the binding and is named in the thrown exception. contentLayout takes
 * no lookup of its own.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

public final class WonPraisePostDeleteItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WonPraiseItemLayoutBinding clHeader;

    @NonNull
    public final CardView cvContent;

    /**
     * bind casts the view found under R.id.delete_iv to TextView, so the layout must supply a
     * TextView or a subclass for that ID.
     */
    @NonNull
    public final TextView deleteIv;

    @NonNull
    public final ImageView exceptionIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * This is a child container looked up by ID, unlike contentLayout, which is the root itself.
     */
    @NonNull
    public final ConstraintLayout exceptionLayoutContainer;

    @NonNull
    public final TextView exceptionText;

    private WonPraisePostDeleteItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull WonPraiseItemLayoutBinding clHeader, @NonNull CardView cvContent,
            @NonNull TextView deleteIv, @NonNull ImageView exceptionIcon,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout exceptionLayoutContainer, @NonNull TextView exceptionText) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.cvContent = cvContent;
        this.deleteIv = deleteIv;
        this.exceptionIcon = exceptionIcon;
        this.contentLayout = contentLayout;
        this.exceptionLayoutContainer = exceptionLayoutContainer;
        this.exceptionText = exceptionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WonPraisePostDeleteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WonPraisePostDeleteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.won_praise_post_delete_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WonPraisePostDeleteItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out so its resource name can be reported.
        int id;
        missingId: {
            id = R.id.cl_header;
            View clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }
            WonPraiseItemLayoutBinding binding_clHeader = WonPraiseItemLayoutBinding.bind(clHeader);

            id = R.id.cv_content;
            CardView cvContent = ViewBindings.findChildViewById(rootView, id);
            if (cvContent == null) {
                break missingId;
            }

            id = R.id.delete_iv;
            TextView deleteIv = ViewBindings.findChildViewById(rootView, id);
            if (deleteIv == null) {
                break missingId;
            }

            id = R.id.exception_icon;
            ImageView exceptionIcon = ViewBindings.findChildViewById(rootView, id);
            if (exceptionIcon == null) {
                break missingId;
            }

            // This step sits between two lookups but needs none, so it can never break out. The id
            // variable still holds R.id.exception_icon at this point.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.exception_layout_container;
            // If exception_layout_container exists but is not a ConstraintLayout, the cast throws
            // ClassCastException here rather than the missing-view exception.
            ConstraintLayout exceptionLayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (exceptionLayoutContainer == null) {
                break missingId;
            }

            id = R.id.exception_text;
            TextView exceptionText = ViewBindings.findChildViewById(rootView, id);
            if (exceptionText == null) {
                break missingId;
            }

            // The root appears twice in this call, once as rootView and once as contentLayout, so
            // both fields reference one view.
            return new WonPraisePostDeleteItemBinding((ConstraintLayout) rootView, binding_clHeader,
                    cvContent, deleteIv, exceptionIcon, contentLayout, exceptionLayoutContainer,
                    exceptionText);
        }
        // With exception_text absent but the rest present, id equals R.id.exception_text here, and
        // the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
