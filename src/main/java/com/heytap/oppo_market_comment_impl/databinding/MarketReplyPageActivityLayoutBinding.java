/*
 * Binds the reply page layout to a typed holder. The layout is a RelativeLayout root with a back
 * button, a title bar, a title TextView and a FrameLayout container. inflate builds the tree from
 * the layout resource and passes it to bind. bind looks up the four children in order, and the
 * first missing one ends the checks with a NullPointerException naming its resource id. Only when
 * all four are found does bind cast the root and build the holder.
 */
package com.heytap.oppo_market_comment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.oppo_market_comment_impl.R;

public final class MarketReplyPageActivityLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * A child RelativeLayout found by id, separate from the private rootView unless the root
     * itself carries the title_bar id.
     */
    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout webviewContainer;

    private MarketReplyPageActivityLayoutBinding(
                                                 @NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
                                                 @NonNull RelativeLayout titleBar, @NonNull TextView tvTitle,
                                                 @NonNull FrameLayout webviewContainer) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
        this.webviewContainer = webviewContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketReplyPageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketReplyPageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as the page root; addView attaches it, and with
        // attachToParent true a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.market_reply_page_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketReplyPageActivityLayoutBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        // Order is btn_back, title_bar, tv_title, webview_container; if the back button and
        // container are both missing, only btn_back is reported.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // findViewById checks the root too, so this returns the root itself if the root has
            // the title_bar id.
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.webview_container;
            FrameLayout webviewContainer = rootView.findViewById(id);
            if (webviewContainer == null) {
                break missingId;
            }

            // The root cast runs only after all four lookups pass and throws ClassCastException if
            // the root is not a RelativeLayout.
            return new MarketReplyPageActivityLayoutBinding((RelativeLayout) rootView, btnBack, titleBar,
                    tvTitle, webviewContainer);
        }
        // id holds the value from the failed lookup, which getResourceName turns into the reported
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
