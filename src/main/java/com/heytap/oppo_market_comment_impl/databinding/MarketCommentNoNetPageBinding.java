/*
 * Binds the no-network page layout, a FrameLayout with a single icon ImageView, to a typed holder.
 * inflate builds the tree from the layout resource and forwards it to bind. bind requires the
 * icon_no_net child and throws a NullPointerException with that id's resource name when it is
 * missing. Otherwise bind returns the holder around the cast root.
 */
package com.heytap.oppo_market_comment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.oppo_market_comment_impl.R;

public final class MarketCommentNoNetPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView iconNoNet;

    private MarketCommentNoNetPageBinding(
                                          @NonNull FrameLayout rootView, @NonNull ImageView iconNoNet) {
        this.rootView = rootView;
        this.iconNoNet = iconNoNet;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketCommentNoNetPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no container layout params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketCommentNoNetPageBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as the page's own root; addView attaches it afterwards and
        // throws NullPointerException if attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.market_comment_no_net_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketCommentNoNetPageBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.icon_no_net;
            ImageView iconNoNet = rootView.findViewById(id);
            if (iconNoNet == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new MarketCommentNoNetPageBinding((FrameLayout) rootView, iconNoNet);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
