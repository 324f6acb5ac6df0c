/*
 * Binds the circle_detail_item_header layout, a ConstraintLayout root holding fourteen required
 * views: one Button, seven ImageViews, one LinearLayout and five TextViews. inflate produces the
 * layout's root view and passes it to bind, and bind can also be called on an existing view from
 * that layout. bind resolves the views one at a time in a fixed order and throws as soon as one is
 * absent, so a returned binding has every field set. The fields are final and are not reassigned
 * after construction.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class CircleDetailItemHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button btnCircleJoin;

    @NonNull
    public final ImageView dvCircleIcon;

    @NonNull
    public final ImageView dvCircleOfficialIcon;

    /**
     * The three member images are separate fields, each found by its own id, and each one must be
     * present for bind to succeed.
     */
    @NonNull
    public final ImageView dvCircleOfficialMember1;

    @NonNull
    public final ImageView dvCircleOfficialMember2;

    @NonNull
    public final ImageView dvCircleOfficialMember3;

    @NonNull
    public final ImageView dvCircleOwnerFrame;

    @NonNull
    public final ImageView dvCircleOwnerIcon;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final TextView tvCircleIntroduce;

    @NonNull
    public final TextView tvCircleMemberNum;

    @NonNull
    public final TextView tvCircleName;

    @NonNull
    public final TextView tvCircleOfficialMember;

    @NonNull
    public final TextView tvCircleOwner;

    /**
     * Only bind constructs this, after confirming that all fourteen views exist.
     */
    private CircleDetailItemHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnCircleJoin, @NonNull ImageView dvCircleIcon,
            @NonNull ImageView dvCircleOfficialIcon, @NonNull ImageView dvCircleOfficialMember1,
            @NonNull ImageView dvCircleOfficialMember2, @NonNull ImageView dvCircleOfficialMember3,
            @NonNull ImageView dvCircleOwnerFrame, @NonNull ImageView dvCircleOwnerIcon,
            @NonNull LinearLayout llContainer, @NonNull TextView tvCircleIntroduce,
            @NonNull TextView tvCircleMemberNum, @NonNull TextView tvCircleName,
            @NonNull TextView tvCircleOfficialMember, @NonNull TextView tvCircleOwner) {
        this.root = rootView;
        this.btnCircleJoin = btnCircleJoin;
        this.dvCircleIcon = dvCircleIcon;
        this.dvCircleOfficialIcon = dvCircleOfficialIcon;
        this.dvCircleOfficialMember1 = dvCircleOfficialMember1;
        this.dvCircleOfficialMember2 = dvCircleOfficialMember2;
        this.dvCircleOfficialMember3 = dvCircleOfficialMember3;
        this.dvCircleOwnerFrame = dvCircleOwnerFrame;
        this.dvCircleOwnerIcon = dvCircleOwnerIcon;
        this.llContainer = llContainer;
        this.tvCircleIntroduce = tvCircleIntroduce;
        this.tvCircleMemberNum = tvCircleMemberNum;
        this.tvCircleName = tvCircleName;
        this.tvCircleOfficialMember = tvCircleOfficialMember;
        this.tvCircleOwner = tvCircleOwner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * No parent is given, so the root gets no layout params from a container and stays detached.
     */
    @NonNull
    public static CircleDetailItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleDetailItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the return value is the inflated root, not the parent;
        // attaching, when asked for, happens on the next lines instead.
        View root = inflater.inflate(R.layout.circle_detail_item_header, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ConstraintLayout cast on rootView happens only at the return, so a root of another type
     * passes every lookup and then throws ClassCastException.
     */
    @NonNull
    public static CircleDetailItemHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The id is set before each search so the code after the block can report it.
            id = R.id.btn_circle_join;
            // If a view with this id exists but is not a Button, the generic return is cast on
            // assignment and throws ClassCastException.
            Button btnCircleJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnCircleJoin == null) {
                break missingId;
            }

            id = R.id.dv_circle_icon;
            ImageView dvCircleIcon = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleIcon == null) {
                break missingId;
            }

            id = R.id.dv_circle_official_icon;
            ImageView dvCircleOfficialIcon = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOfficialIcon == null) {
                break missingId;
            }

            id = R.id.dv_circle_official_member1;
            ImageView dvCircleOfficialMember1 = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOfficialMember1 == null) {
                break missingId;
            }

            id = R.id.dv_circle_official_member2;
            ImageView dvCircleOfficialMember2 = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOfficialMember2 == null) {
                break missingId;
            }

            id = R.id.dv_circle_official_member3;
            ImageView dvCircleOfficialMember3 = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOfficialMember3 == null) {
                break missingId;
            }

            id = R.id.dv_circle_owner_frame;
            ImageView dvCircleOwnerFrame = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOwnerFrame == null) {
                break missingId;
            }

            id = R.id.dv_circle_owner_icon;
            ImageView dvCircleOwnerIcon = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOwnerIcon == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.tv_circle_introduce;
            TextView tvCircleIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleIntroduce == null) {
                break missingId;
            }

            id = R.id.tv_circle_member_num;
            TextView tvCircleMemberNum = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleMemberNum == null) {
                break missingId;
            }

            // If this lookup fails, the eleven lookups above have all succeeded and id holds
            // R.id.tv_circle_name. The message then names tv_circle_name, and none of the views
            // after it are looked up.
            id = R.id.tv_circle_name;
            TextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleName == null) {
                break missingId;
            }

            id = R.id.tv_circle_official_member;
            TextView tvCircleOfficialMember = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleOfficialMember == null) {
                break missingId;
            }

            id = R.id.tv_circle_owner;
            TextView tvCircleOwner = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleOwner == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view.
            return new CircleDetailItemHeaderBinding((ConstraintLayout) rootView, btnCircleJoin,
                    dvCircleIcon, dvCircleOfficialIcon, dvCircleOfficialMember1,
                    dvCircleOfficialMember2, dvCircleOfficialMember3, dvCircleOwnerFrame,
                    dvCircleOwnerIcon, llContainer, tvCircleIntroduce, tvCircleMemberNum,
                    tvCircleName, tvCircleOfficialMember, tvCircleOwner);
        }
        // The resource name, of the form package:id/entry, makes the exception name the missing
        // view rather than show a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
