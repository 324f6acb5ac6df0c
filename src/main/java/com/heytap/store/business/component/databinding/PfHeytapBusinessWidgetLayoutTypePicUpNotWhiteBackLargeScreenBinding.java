/*
 * Binds the large-screen navigation layout's four child views, a background image, a header, a
 * gesture recycler view and a constraint container, to typed fields. inflate inflates the layout
 * straight into a required parent and then calls bind on that parent. bind searches the parent's
 * children for each id in a fixed order. Because the stored root is the parent itself, getRoot
 * returns the caller's container rather than a new view. If any id is missing, bind throws a
 * NullPointerException naming the resource, so a binding it returns has every field set.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;
import com.heytap.store.business.component.widget.OStoreGestureSolveRecyclerView;

public final class PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackLargeScreenBinding implements ViewBinding {
    /**
     * This is whatever view bind searched. When the binding comes from inflate it is the caller's
     * parent, which is why it is typed as a plain View.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView storeNavigationBg;

    @NonNull
    public final OStoreHeaderView storeNavigationHeader;

    @NonNull
    public final OStoreGestureSolveRecyclerView storeNavigationRv;

    @NonNull
    public final ConstraintLayout storePagingNavigation;

    private PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackLargeScreenBinding(@NonNull View rootView, @NonNull ImageView storeNavigationBg, @NonNull OStoreHeaderView storeNavigationHeader, @NonNull OStoreGestureSolveRecyclerView storeNavigationRv, @NonNull ConstraintLayout storePagingNavigation) {
        this.rootView = rootView;
        this.storeNavigationBg = storeNavigationBg;
        this.storeNavigationHeader = storeNavigationHeader;
        this.storeNavigationRv = storeNavigationRv;
        this.storePagingNavigation = storePagingNavigation;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackLargeScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first child view that is missing.
        int id;
        // The ids are looked up in field order, and the first null jumps straight past the return.
        // For example, if the background is found but the header is not, id holds
        // store_navigation_header, the last two ids are never searched, and the exception names
        // the header.
        missingId: {
            id = R.id.store_navigation_bg;
            ImageView storeNavigationBg = ViewBindings.findChildViewById(rootView, id);
            if (storeNavigationBg == null) {
                break missingId;
            }

            id = R.id.store_navigation_header;
            OStoreHeaderView storeNavigationHeader = ViewBindings.findChildViewById(rootView, id);
            if (storeNavigationHeader == null) {
                break missingId;
            }

            id = R.id.store_navigation_rv;
            OStoreGestureSolveRecyclerView storeNavigationRv = ViewBindings.findChildViewById(rootView, id);
            if (storeNavigationRv == null) {
                break missingId;
            }

            id = R.id.store_paging_navigation;
            ConstraintLayout storePagingNavigation = ViewBindings.findChildViewById(rootView, id);
            if (storePagingNavigation == null) {
                break missingId;
            }

            return new PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackLargeScreenBinding(rootView,
                    storeNavigationBg, storeNavigationHeader, storeNavigationRv, storePagingNavigation);
        }
        // This runs only after a failed lookup and turns the numeric id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackLargeScreenBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The null check comes before any inflation because the layout is attached to parent and
        // bind then searches parent's children. No overload here returns a detached view.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent at once, so they stay in the
        // hierarchy even if bind then throws.
        inflater.inflate(R.layout.pf_heytap_business_widget_layout_type_pic_up_not_white_back_large_screen, parent);
        return bind(parent);
    }
}
