/*
 * Binds the header layout, a RelativeLayout root holding one title TextView, to a typed holder.
 * inflate builds the view tree from the layout resource, adds it to a parent only when asked, and
 * hands it to bind. bind must find the title_bar_tv child. If it cannot, it throws a
 * NullPointerException carrying that id's resource name.
 */
package com.heytap.oppo_market_comment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.oppo_market_comment_impl.R;

public final class MarketCommentHeaderViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView titleBar;

    private MarketCommentHeaderViewBinding(
                                           @NonNull RelativeLayout rootView, @NonNull TextView titleBar) {
        this.rootView = rootView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketCommentHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the returned root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketCommentHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so that the binding's root is the inflated view itself; a
        // true attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.market_comment_header_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketCommentHeaderViewBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.title_bar_tv;
            // findViewById also checks the root itself, so the root would be returned if it
            // carried this id.
            TextView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the given view is not a RelativeLayout.
            return new MarketCommentHeaderViewBinding((RelativeLayout) rootView, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
