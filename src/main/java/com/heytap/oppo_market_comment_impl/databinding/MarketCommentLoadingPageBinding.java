/*
 * Binds the loading page layout, a FrameLayout holding a Material CircularProgressIndicator, to a
 * typed holder. inflate builds the tree from the layout resource and passes it to bind. bind
 * requires the progress child and throws a NullPointerException naming its resource id when it is
 * absent. Otherwise bind casts the root and returns the holder.
 */
package com.heytap.oppo_market_comment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.heytap.oppo_market_comment_impl.R;

public final class MarketCommentLoadingPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CircularProgressIndicator progress;

    private MarketCommentLoadingPageBinding(
                                            @NonNull FrameLayout rootView,
                                            @NonNull CircularProgressIndicator progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketCommentLoadingPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and lacks container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketCommentLoadingPageBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the returned view as the page root; attachToParent true with
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.market_comment_loading_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketCommentLoadingPageBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.progress;
            // The assignment casts to CircularProgressIndicator, so a different view class under
            // this id throws ClassCastException.
            CircularProgressIndicator progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new MarketCommentLoadingPageBinding((FrameLayout) rootView, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
