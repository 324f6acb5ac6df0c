/*
 * Binds the won_praise_item_layout layout: an avatar, a red dot, and title, subtitle and time
 * texts. Besides being inflated on its own, it is the header binding that the other praise item
 * bindings build from their cl_header child. So its bind runs on a subtree as well as on a full
 * inflated layout. All five children are required, and bind returns only when every one is found.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.oppo.community.feature.usercenter.R;

public final class WonPraiseItemLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final COUIHintRedDot redDot;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private WonPraiseItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAvatar, @NonNull COUIHintRedDot redDot,
            @NonNull TextView tvSubTitle, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.redDot = redDot;
        this.tvSubTitle = tvSubTitle;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // When this binding is built through a parent's cl_header, this is that header view, not
        // the parent's root.
        return rootView;
    }

    @NonNull
    public static WonPraiseItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WonPraiseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.won_praise_item_layout, parent, false);
        if (attachToParent) {
            // The view is added here instead of by inflate, so the returned binding still wraps
            // the inflated root rather than the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WonPraiseItemLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out so its resource name can be reported.
        int id;
        missingId: {
            // Lookups run in this order. When several children are missing, only the first one in
            // this order is reported.
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.red_dot;
            COUIHintRedDot redDot = ViewBindings.findChildViewById(rootView, id);
            if (redDot == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the root, or the cl_header view of an enclosing layout, to be a
            // ConstraintLayout. Otherwise ClassCastException is thrown even though every child was
            // found.
            return new WonPraiseItemLayoutBinding((ConstraintLayout) rootView, ivAvatar, redDot,
                    tvSubTitle, tvTime, tvTitle);
        }
        // Only a break reaches this line, because the block otherwise returns. id is the ID of the
        // lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
