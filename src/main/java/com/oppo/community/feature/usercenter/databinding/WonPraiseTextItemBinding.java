/*
 * Binds the won_praise_text_item layout, the text-only praise item: the shared header binding, a
 * card and a content text view. Both inflate overloads feed the inflated root to bind, which needs
 * all three IDs and throws on the first one missing.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.widget.CustomTextView;
import com.oppo.community.feature.usercenter.R;

public final class WonPraiseTextItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WonPraiseItemLayoutBinding clHeader;

    @NonNull
    public final CardView cvContent;

    /**
     * This is a CustomTextView, so code that sets post text here uses the same widget class as
     * postContent in the picture items.
     */
    @NonNull
    public final CustomTextView tvContent;

    private WonPraiseTextItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull WonPraiseItemLayoutBinding clHeader, @NonNull CardView cvContent,
            @NonNull CustomTextView tvContent) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.cvContent = cvContent;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WonPraiseTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WonPraiseTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the layout_ attributes on the root
        // resolve against that parent's layout parameter type.
        View root = inflater.inflate(R.layout.won_praise_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WonPraiseTextItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out so its resource name can be reported.
        int id;
        missingId: {
            id = R.id.cl_header;
            // cl_header is resolved first, so a layout missing both cl_header and tv_content
            // reports cl_header.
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

            id = R.id.tv_content;
            CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed.
            return new WonPraiseTextItemBinding((ConstraintLayout) rootView, binding_clHeader,
                    cvContent, tvContent);
        }
        // getResourceName yields package:type/entry, so the message shows the ID the way it is
        // written in the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
