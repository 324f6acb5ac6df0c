/*
 * Holds typed references to the views of the circle_detail_item_flow layout. That layout has a
 * ConstraintLayout root with fifteen required children: two COUIButtons, a CardView, an ImageView,
 * a LinearLayout, two CheckedTextViews and eight TextViews. A caller gets an instance from
 * inflate, which inflates the layout and hands its root to bind, or by calling bind on a view
 * already inflated from that layout. bind looks up every child in a fixed order and fails on the
 * first one absent, so an instance exists only when all fifteen were found.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.feature.circle.R;

public final class CircleDetailItemFlowBinding implements ViewBinding {
    /**
     * Kept private so the root is reached only through getRoot, which the ViewBinding interface
     * declares.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final COUIButton btnFollow;

    @NonNull
    public final COUIButton btnPostCircle;

    @NonNull
    public final CardView cvPostContent;

    @NonNull
    public final ImageView ivAuthorAvatar;

    @NonNull
    public final LinearLayout llAuthorInfo;

    @NonNull
    public final TextView tvAuthorName;

    @NonNull
    public final TextView tvAuthorSignature;

    @NonNull
    public final TextView tvAuthorTag;

    @NonNull
    public final TextView tvPostComment;

    @NonNull
    public final CheckedTextView tvPostCommentSum;

    @NonNull
    public final TextView tvPostDate;

    @NonNull
    public final CheckedTextView tvPostLike;

    @NonNull
    public final TextView tvPostSummary;

    @NonNull
    public final TextView tvPostTitle;

    @NonNull
    public final TextView tvPostTopics;

    private CircleDetailItemFlowBinding(@NonNull ConstraintLayout rootView,
            @NonNull COUIButton btnFollow, @NonNull COUIButton btnPostCircle,
            @NonNull CardView cvPostContent, @NonNull ImageView ivAuthorAvatar,
            @NonNull LinearLayout llAuthorInfo, @NonNull TextView tvAuthorName,
            @NonNull TextView tvAuthorSignature, @NonNull TextView tvAuthorTag,
            @NonNull TextView tvPostComment, @NonNull CheckedTextView tvPostCommentSum,
            @NonNull TextView tvPostDate, @NonNull CheckedTextView tvPostLike,
            @NonNull TextView tvPostSummary, @NonNull TextView tvPostTitle,
            @NonNull TextView tvPostTopics) {
        this.root = rootView;
        this.btnFollow = btnFollow;
        this.btnPostCircle = btnPostCircle;
        this.cvPostContent = cvPostContent;
        this.ivAuthorAvatar = ivAuthorAvatar;
        this.llAuthorInfo = llAuthorInfo;
        this.tvAuthorName = tvAuthorName;
        this.tvAuthorSignature = tvAuthorSignature;
        this.tvAuthorTag = tvAuthorTag;
        this.tvPostComment = tvPostComment;
        this.tvPostCommentSum = tvPostCommentSum;
        this.tvPostDate = tvPostDate;
        this.tvPostLike = tvPostLike;
        this.tvPostSummary = tvPostSummary;
        this.tvPostTitle = tvPostTitle;
        this.tvPostTopics = tvPostTopics;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, the inflater has no container to build layout params from, so the root comes
     * back without them and is not attached anywhere.
     */
    @NonNull
    public static CircleDetailItemFlowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleDetailItemFlowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot as false still lets a non-null parent supply layout params, and the
        // call returns the layout's own root rather than the parent, which is the view bind must
        // receive.
        View root = inflater.inflate(R.layout.circle_detail_item_flow, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A rootView that is not a ConstraintLayout fails with ClassCastException, but only after all
     * fifteen lookups succeed, because the cast sits in the final return.
     */
    @NonNull
    public static CircleDetailItemFlowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Each id is stored before its search, so when a break leaves the block, id still
            // holds the view that was not found.
            id = R.id.btn_follow;
            // A view that has this id but is not a COUIButton fails here with ClassCastException
            // on assignment, not with a null.
            COUIButton btnFollow = ViewBindings.findChildViewById(rootView, id);
            if (btnFollow == null) {
                break missingId;
            }

            id = R.id.btn_post_circle;
            COUIButton btnPostCircle = ViewBindings.findChildViewById(rootView, id);
            if (btnPostCircle == null) {
                break missingId;
            }

            id = R.id.cv_post_content;
            CardView cvPostContent = ViewBindings.findChildViewById(rootView, id);
            if (cvPostContent == null) {
                break missingId;
            }

            id = R.id.iv_author_avatar;
            ImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAuthorAvatar == null) {
                break missingId;
            }

            id = R.id.ll_author_info;
            LinearLayout llAuthorInfo = ViewBindings.findChildViewById(rootView, id);
            if (llAuthorInfo == null) {
                break missingId;
            }

            id = R.id.tv_author_name;
            TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorName == null) {
                break missingId;
            }

            id = R.id.tv_author_signature;
            TextView tvAuthorSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorSignature == null) {
                break missingId;
            }

            id = R.id.tv_author_tag;
            TextView tvAuthorTag = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorTag == null) {
                break missingId;
            }

            id = R.id.tv_post_comment;
            TextView tvPostComment = ViewBindings.findChildViewById(rootView, id);
            if (tvPostComment == null) {
                break missingId;
            }

            id = R.id.tv_post_comment_sum;
            CheckedTextView tvPostCommentSum = ViewBindings.findChildViewById(rootView, id);
            if (tvPostCommentSum == null) {
                break missingId;
            }

            id = R.id.tv_post_date;
            TextView tvPostDate = ViewBindings.findChildViewById(rootView, id);
            if (tvPostDate == null) {
                break missingId;
            }

            id = R.id.tv_post_like;
            CheckedTextView tvPostLike = ViewBindings.findChildViewById(rootView, id);
            if (tvPostLike == null) {
                break missingId;
            }

            id = R.id.tv_post_summary;
            TextView tvPostSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvPostSummary == null) {
                break missingId;
            }

            id = R.id.tv_post_title;
            TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPostTitle == null) {
                break missingId;
            }

            id = R.id.tv_post_topics;
            TextView tvPostTopics = ViewBindings.findChildViewById(rootView, id);
            if (tvPostTopics == null) {
                break missingId;
            }

            // Reached only when all fifteen views were found. The order of the checks above
            // decides which id is reported when several are missing: with both btn_follow and
            // tv_post_title absent, only btn_follow is named.
            return new CircleDetailItemFlowBinding((ConstraintLayout) rootView, btnFollow,
                    btnPostCircle, cvPostContent, ivAuthorAvatar, llAuthorInfo, tvAuthorName,
                    tvAuthorSignature, tvAuthorTag, tvPostComment, tvPostCommentSum, tvPostDate,
                    tvPostLike, tvPostSummary, tvPostTitle, tvPostTopics);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // for example an entry tv_post_date under type id. It throws Resources.NotFoundException
        // for an id these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
