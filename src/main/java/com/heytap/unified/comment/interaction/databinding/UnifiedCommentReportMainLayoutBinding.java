/*
 * Binds the report screen, a RelativeLayout root with a bottom banner container, a RecyclerView
 * and a top banner container. The three-argument inflate builds the tree and hands its root to
 * bind. bind checks the three IDs in the order bottom, recycler, top, and raises a
 * NullPointerException naming the first that is absent. A returned binding therefore holds all
 * three children plus the root.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;

/**
 * ViewBinding implementation for {@code unified_comment_report_main_layout.xml}
 */
public final class UnifiedCommentReportMainLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RelativeLayout bottomBannerContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout topBannerContainer;

    private UnifiedCommentReportMainLayoutBinding(
            @NonNull RelativeLayout root,
            @NonNull RelativeLayout bottomBannerContainer,
            @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout topBannerContainer) {
        this.root = root;
        this.bottomBannerContainer = bottomBannerContainer;
        this.recyclerView = recyclerView;
        this.topBannerContainer = topBannerContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedCommentReportMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedCommentReportMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to generate layout params, so the inflated root is returned
        // rather than the parent. Attaching is done below and requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.unified_comment_report_main_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedCommentReportMainLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so after a break it names the view that was not
        // found. If only top_banner_container is absent, the first two lookups succeed and the
        // message names top_banner_container.
        missingId:
        {
            id = R.id.bottom_banner_container;
            RelativeLayout bottomBannerContainer = rootView.findViewById(id);
            if (bottomBannerContainer == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.top_banner_container;
            RelativeLayout topBannerContainer = rootView.findViewById(id);
            if (topBannerContainer == null) {
                break missingId;
            }

            // The root and both banner containers are RelativeLayouts, so the root cast and two of
            // the lookups expect the same widget type.
            return new UnifiedCommentReportMainLayoutBinding((RelativeLayout) rootView, bottomBannerContainer,
                    recyclerView, topBannerContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
