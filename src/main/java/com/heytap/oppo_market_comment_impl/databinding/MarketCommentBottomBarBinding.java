/*
 * Wraps the bottom bar layout so callers get typed references to its emoji button, fake edit text
 * and pen icon. Either inflate overload ends in bind, which looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find. If every child is found, bind builds a
 * holder whose fields are all final and set once in the constructor. The root LinearLayout is
 * exposed twice, through getRoot and through the public root field.
 */
package com.heytap.oppo_market_comment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.oppo_market_comment_impl.R;

public final class MarketCommentBottomBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView emojiBtn;

    @NonNull
    public final TextView fakeEditText;

    @NonNull
    public final ImageView ivPen;

    /**
     * Holds the same LinearLayout object that getRoot returns, because bind passes the cast root
     * view for both constructor arguments.
     */
    @NonNull
    public final LinearLayout root;

    private MarketCommentBottomBarBinding(
                                          @NonNull LinearLayout rootView,
                                          @NonNull ImageView emojiBtn,
                                          @NonNull TextView fakeEditText,
                                          @NonNull ImageView ivPen,
                                          @NonNull LinearLayout root) {
        this.rootView = rootView;
        this.emojiBtn = emojiBtn;
        this.fakeEditText = fakeEditText;
        this.ivPen = ivPen;
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketCommentBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the inflated root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketCommentBottomBarBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching, so inflate returns the layout's own root rather
        // than the parent, while the parent still supplies layout params; addView then does the
        // attaching. When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.market_comment_bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketCommentBottomBarBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        // Lookups run in this order, so if both emoji_btn and iv_pen are missing only emoji_btn is
        // reported.
        missingId: {
            id = R.id.emoji_btn;
            ImageView emojiBtn = rootView.findViewById(id);
            if (emojiBtn == null) {
                break missingId;
            }

            id = R.id.fake_edit_text;
            TextView fakeEditText = rootView.findViewById(id);
            if (fakeEditText == null) {
                break missingId;
            }

            id = R.id.iv_pen;
            ImageView ivPen = rootView.findViewById(id);
            if (ivPen == null) {
                break missingId;
            }

            // The cast runs only after all three lookups succeed, so a root that is not a
            // LinearLayout throws ClassCastException rather than the missing-view error.
            LinearLayout root1 = (LinearLayout) rootView;

            return new MarketCommentBottomBarBinding((LinearLayout) rootView, emojiBtn, fakeEditText,
                    ivPen, root1);
        }
        // id still holds the value set just before the break, which is the missing child;
        // getResourceName gives it in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
