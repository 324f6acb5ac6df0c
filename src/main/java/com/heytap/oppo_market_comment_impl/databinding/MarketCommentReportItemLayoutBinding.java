/*
 * Binds one report option row, a RelativeLayout holding a NearCheckBox and a description TextView,
 * to a typed holder. inflate builds the row from the layout resource and passes it to bind. bind
 * checks for check_box and then describe, and throws a NullPointerException for the first id it
 * cannot find. If both are present, it returns a holder around the cast root.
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

import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.oppo_market_comment_impl.R;

public final class MarketCommentReportItemLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final NearCheckBox checkBox;

    @NonNull
    public final TextView describe;

    private MarketCommentReportItemLayoutBinding(
                                                 @NonNull RelativeLayout rootView, @NonNull NearCheckBox checkBox,
                                                 @NonNull TextView describe) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.describe = describe;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MarketCommentReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; with no parent the row root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketCommentReportItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and addView does the attaching so that the
        // returned view is the row itself. attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.market_comment_report_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MarketCommentReportItemLayoutBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out and is reported by its resource name.
        int id;
        missingId: {
            // check_box is looked up first, so when both children are missing the error names
            // check_box.
            id = R.id.check_box;
            // The assignment casts to NearCheckBox, so another view class under check_box throws
            // ClassCastException rather than the missing-view error.
            NearCheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.describe;
            TextView describe = rootView.findViewById(id);
            if (describe == null) {
                break missingId;
            }

            // The root cast happens after both lookups and throws ClassCastException if the root
            // is not a RelativeLayout.
            return new MarketCommentReportItemLayoutBinding((RelativeLayout) rootView, checkBox,
                    describe);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
