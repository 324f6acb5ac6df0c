/*
 * Wraps the logistics info dialog layout: a LinearLayout root holding a close icon, a page
 * indicator and a ViewPager2. bind resolves the three children by ID in that order and stops at
 * the first one missing. The root itself is exposed twice, as rootView and as pageContainer. Both
 * inflate overloads end in bind, so every instance has passed those checks.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.store.base.widget.recycler.BannerIndicatorView;
import com.heytap.store.business.personal.R;

public final class PfPersonalLogisticsInfoDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDialogClose;

    /**
     * This is the same object as rootView, because bind takes it from the root rather than by
     * lookup.
     */
    @NonNull
    public final LinearLayout pageContainer;

    @NonNull
    public final BannerIndicatorView pageIndicator;

    @NonNull
    public final ViewPager2 vpLogisticsInfo;

    private PfPersonalLogisticsInfoDialogLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDialogClose, @NonNull LinearLayout pageContainer,
            @NonNull BannerIndicatorView pageIndicator, @NonNull ViewPager2 vpLogisticsInfo) {
        this.rootView = rootView;
        this.ivDialogClose = ivDialogClose;
        this.pageContainer = pageContainer;
        this.pageIndicator = pageIndicator;
        this.vpLogisticsInfo = vpLogisticsInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PfPersonalLogisticsInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
       return inflate(inflater, null, false);
    }

    @NonNull
    public static PfPersonalLogisticsInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so parent only supplies layout params. attachToParent
        // then adds the view by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.pf_personal_logistics_info_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PfPersonalLogisticsInfoDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block. id then names the first view not found, and
        // the exception reports that ID's resource name.
        missingId: {
            id = R.id.iv_dialog_close;
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself.
            ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogClose == null) {
                break missingId;
            }

            // The root is the page container, so no lookup or check is needed here.
            LinearLayout pageContainer = (LinearLayout) rootView;

            id = R.id.page_indicator;
            BannerIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = R.id.vp_logistics_info;
            ViewPager2 vpLogisticsInfo = ViewBindings.findChildViewById(rootView, id);
            if (vpLogisticsInfo == null) {
                break missingId;
            }

            return new PfPersonalLogisticsInfoDialogLayoutBinding((LinearLayout) rootView,
                    ivDialogClose, pageContainer, pageIndicator, vpLogisticsInfo);
        }
        // This is reached only after a break, with id taken from R.id for the view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
