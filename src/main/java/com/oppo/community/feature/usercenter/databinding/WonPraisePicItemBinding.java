/*
 * Binds the won_praise_pic_item layout: a header bound through WonPraiseItemLayoutBinding, a card,
 * a content picture, a play icon and a post content text. inflate creates the root from the layout
 * and passes it to bind. bind resolves the header subtree first and then each remaining view in
 * order. Any missing ID aborts the whole binding with a NullPointerException naming that ID, so no
 * partial binding is ever returned.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.CustomTextView;
import com.oppo.community.feature.usercenter.R;

public final class WonPraisePicItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a nested binding, so header children are reached as clHeader.tvTitle and so on
     * rather than through fields of this class.
     */
    @NonNull
    public final WonPraiseItemLayoutBinding clHeader;

    @NonNull
    public final CardView cvContent;

    @NonNull
    public final ImageView ivContentPic;

    @NonNull
    public final ImageView ivPlayIcon;

    @NonNull
    public final CustomTextView postContent;

    private WonPraisePicItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull WonPraiseItemLayoutBinding clHeader, @NonNull CardView cvContent,
            @NonNull ImageView ivContentPic, @NonNull ImageView ivPlayIcon,
            @NonNull CustomTextView postContent) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.cvContent = cvContent;
        this.ivContentPic = ivContentPic;
        this.ivPlayIcon = ivPlayIcon;
        this.postContent = postContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WonPraisePicItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WonPraisePicItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.won_praise_pic_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WonPraisePicItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out so its resource name can be reported.
        int id;
        missingId: {
            id = R.id.cl_header;
            // Only the header's own view is needed here; the nested bind then looks up the
            // header's children under it.
            View clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }
            // If the header lacks one of its children, the nested bind throws with that child's
            // ID. So the error can name an ID from the header layout even though this method found
            // cl_header.
            WonPraiseItemLayoutBinding binding_clHeader = WonPraiseItemLayoutBinding.bind(clHeader);

            id = R.id.cv_content;
            CardView cvContent = ViewBindings.findChildViewById(rootView, id);
            if (cvContent == null) {
                break missingId;
            }

            id = R.id.iv_content_pic;
            ImageView ivContentPic = ViewBindings.findChildViewById(rootView, id);
            if (ivContentPic == null) {
                break missingId;
            }

            id = R.id.iv_play_icon;
            ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayIcon == null) {
                break missingId;
            }

            id = R.id.post_content;
            CustomTextView postContent = ViewBindings.findChildViewById(rootView, id);
            if (postContent == null) {
                break missingId;
            }

            return new WonPraisePicItemBinding((ConstraintLayout) rootView, binding_clHeader,
                    cvContent, ivContentPic, ivPlayIcon, postContent);
        }
        // For instance, with all views present except iv_play_icon, id was last set to
        // R.id.iv_play_icon, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
