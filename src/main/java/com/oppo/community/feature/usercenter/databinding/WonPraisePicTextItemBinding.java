/*
 * Binds the won_praise_pic_text_item layout, which pairs the shared header binding with a card, a
 * post image, a play icon and a post content text. Callers use either inflate overload or call
 * bind on an existing root, and both routes go through the same checks. bind resolves cl_header
 * into a nested binding, then finds each remaining view, throwing on the first ID that is not
 * present.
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

public final class WonPraisePicTextItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WonPraiseItemLayoutBinding clHeader;

    @NonNull
    public final CardView cvContent;

    /**
     * This field comes from R.id.play_icon, while the picture-only item binds R.id.iv_play_icon.
     * Code shared between the two must use each class's own field.
     */
    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final CustomTextView postContent;

    @NonNull
    public final ImageView postImg;

    private WonPraisePicTextItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull WonPraiseItemLayoutBinding clHeader, @NonNull CardView cvContent,
            @NonNull ImageView playIcon, @NonNull CustomTextView postContent,
            @NonNull ImageView postImg) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.cvContent = cvContent;
        this.playIcon = playIcon;
        this.postContent = postContent;
        this.postImg = postImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WonPraisePicTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates with no parent and with attachToParent false, so the root has no container
        // layout parameters until a caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WonPraisePicTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.won_praise_pic_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WonPraisePicTextItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out so its resource name can be reported.
        int id;
        // The labeled block lets every failed lookup jump to the same error path, while the
        // success path returns from inside the block.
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

            id = R.id.play_icon;
            // findChildViewById gives null when no view with this ID exists under the root, and
            // that null triggers the break.
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.post_content;
            CustomTextView postContent = ViewBindings.findChildViewById(rootView, id);
            if (postContent == null) {
                break missingId;
            }

            id = R.id.post_img;
            ImageView postImg = ViewBindings.findChildViewById(rootView, id);
            if (postImg == null) {
                break missingId;
            }

            return new WonPraisePicTextItemBinding((ConstraintLayout) rootView, binding_clHeader,
                    cvContent, playIcon, postContent, postImg);
        }
        // Every missing view ends here, so callers get one exception type for each case. The
        // message is the fixed prefix followed by the resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
