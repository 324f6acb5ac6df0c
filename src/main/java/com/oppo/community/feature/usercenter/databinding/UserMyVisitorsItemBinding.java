/*
 * Holds typed references to the views of the user_my_visitors_item layout: a red dot, an avatar
 * image, name and info texts, and a follow button. Both inflate overloads end in bind, which can
 * also be called directly on a root that is already inflated. bind looks up each child by ID in a
 * fixed order and either returns a complete binding or throws, naming the first ID it could not
 * find.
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

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.oppo.community.feature.usercenter.R;

public final class UserMyVisitorsItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final COUIHintRedDot fansRedDot;

    /**
     * This is not a separate child view: bind stores the root itself here, so this is the same
     * object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView tvAuthorInfo;

    @NonNull
    public final COUIButton userFollow;

    @NonNull
    public final ImageView userIcon;

    @NonNull
    public final TextView userName;

    private UserMyVisitorsItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull COUIHintRedDot fansRedDot, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView tvAuthorInfo, @NonNull COUIButton userFollow,
            @NonNull ImageView userIcon, @NonNull TextView userName) {
        this.rootView = rootView;
        this.fansRedDot = fansRedDot;
        this.contentLayout = contentLayout;
        this.tvAuthorInfo = tvAuthorInfo;
        this.userFollow = userFollow;
        this.userIcon = userIcon;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserMyVisitorsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserMyVisitorsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. attachToRoot stays false so inflate
        // returns the layout root rather than the parent, and bind needs that root.
        View root = inflater.inflate(R.layout.user_my_visitors_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserMyVisitorsItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out so its resource name can be reported.
        int id;
        // id is set before each lookup, so after a break it still holds the ID that failed. For
        // example, a layout lacking user_icon leaves id equal to R.id.user_icon.
        missingId: {
            id = R.id.fans_red_dot;
            // The result is cast to the declared type, so a child with this ID but of another
            // class throws ClassCastException instead of breaking out.
            COUIHintRedDot fansRedDot = ViewBindings.findChildViewById(rootView, id);
            if (fansRedDot == null) {
                break missingId;
            }

            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.tv_author_info;
            TextView tvAuthorInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorInfo == null) {
                break missingId;
            }

            id = R.id.user_follow;
            COUIButton userFollow = ViewBindings.findChildViewById(rootView, id);
            if (userFollow == null) {
                break missingId;
            }

            id = R.id.user_icon;
            ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            return new UserMyVisitorsItemBinding((ConstraintLayout) rootView, fansRedDot,
                    contentLayout, tvAuthorInfo, userFollow, userIcon, userName);
        }
        // Only a break reaches this line. getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
