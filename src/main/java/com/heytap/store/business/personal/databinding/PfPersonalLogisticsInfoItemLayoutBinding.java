/*
 * Binds one logistics node row: two dotted-line views, a node icon and three text views. bind
 * resolves the six children by ID in a fixed order and returns the holder only when all of them
 * are found. Otherwise the first missing view ends the search and is named in a
 * NullPointerException. Both inflate overloads feed bind, so every instance has all six fields
 * non-null.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.personal.R;
import com.heytap.store.business.personal.own.widget.DottedLineView;

public final class PfPersonalLogisticsInfoItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The two dotted-line views use separate IDs, and bind checks dl_node_dotted_line before
     * dl_node_dotted_line2.
     */
    @NonNull
    public final DottedLineView dlNodeDottedLine;

    @NonNull
    public final DottedLineView dlNodeDottedLine2;

    @NonNull
    public final ImageView ivNodeIcon;

    /**
     * This field holds a TextView, and bind fetches it under R.id.iv_node_info.
     */
    @NonNull
    public final TextView ivNodeInfo;

    @NonNull
    public final TextView ivNodeStatus;

    @NonNull
    public final TextView tvNodeTime;

    private PfPersonalLogisticsInfoItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull DottedLineView dlNodeDottedLine, @NonNull DottedLineView dlNodeDottedLine2,
            @NonNull ImageView ivNodeIcon, @NonNull TextView ivNodeInfo,
            @NonNull TextView ivNodeStatus, @NonNull TextView tvNodeTime) {
        this.rootView = rootView;
        this.dlNodeDottedLine = dlNodeDottedLine;
        this.dlNodeDottedLine2 = dlNodeDottedLine2;
        this.ivNodeIcon = ivNodeIcon;
        this.ivNodeInfo = ivNodeInfo;
        this.ivNodeStatus = ivNodeStatus;
        this.tvNodeTime = tvNodeTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PfPersonalLogisticsInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
       // With no parent and no attach, the root's layout attributes are not turned into layout
       // params.
       return inflate(inflater, null, false);
    }

    @NonNull
    public static PfPersonalLogisticsInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so parent only gives layout params. attachToParent
        // then adds the view by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.pf_personal_logistics_info_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PfPersonalLogisticsInfoItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id set to that view's ID, so only the
        // first missing view is reported.
        missingId: {
            id = R.id.dl_node_dotted_line;
            // The result type comes from the assignment, so a view with this ID but of another
            // class fails here with ClassCastException.
            DottedLineView dlNodeDottedLine = ViewBindings.findChildViewById(rootView, id);
            if (dlNodeDottedLine == null) {
                break missingId;
            }

            id = R.id.dl_node_dotted_line2;
            DottedLineView dlNodeDottedLine2 = ViewBindings.findChildViewById(rootView, id);
            if (dlNodeDottedLine2 == null) {
                break missingId;
            }

            id = R.id.iv_node_icon;
            ImageView ivNodeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNodeIcon == null) {
                break missingId;
            }

            id = R.id.iv_node_info;
            TextView ivNodeInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivNodeInfo == null) {
                break missingId;
            }

            id = R.id.iv_node_status;
            TextView ivNodeStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivNodeStatus == null) {
                break missingId;
            }

            id = R.id.tv_node_time;
            TextView tvNodeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvNodeTime == null) {
                break missingId;
            }

            // Every argument is non-null at this point because each lookup was checked. The root
            // is cast to LinearLayout.
            return new PfPersonalLogisticsInfoItemLayoutBinding((LinearLayout) rootView,
                    dlNodeDottedLine, dlNodeDottedLine2, ivNodeIcon, ivNodeInfo, ivNodeStatus,
                    tvNodeTime);
        }
        // Turns the missing ID into its resource name for the message. For example, if the icon is
        // absent, the message names R.id.iv_node_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
