/*
 * Builds a typed holder for the circle_detail_activity layout, whose root is a FrameLayout holding
 * thirty-six required child views, from app bar, tabs and pager down to text and image views.
 * inflate creates the tree from the resource, optionally adds it to a parent, and passes the root
 * to bind. bind looks every child up by resource ID in a fixed sequence and hands them all to the
 * private constructor in one call. Either every field is filled or bind throws, so code holding an
 * instance can use any field without null checks. rootFrame is not looked up; it is the root
 * itself.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.oppo.community.core.service.widget.PostFloatingActionButton;
import com.oppo.community.feature.circle.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class CircleDetailActivityBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; the same object is also public as rootFrame.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Every public field is final and assigned once in the constructor, so a holder's references
     * never change after bind; replacing a view in the hierarchy later leaves the field pointing
     * at the old one.
     */
    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final Button btnCircleJoin;

    @NonNull
    public final CollapsingToolbarLayout collapse;

    /**
     * dvCircleIcon through dvCircleOwnerIcon are seven ImageViews with distinct IDs; because they
     * share a type, a swap among them in bind's constructor call would still compile but bind the
     * wrong view.
     */
    @NonNull
    public final ImageView dvCircleIcon;

    @NonNull
    public final ImageView dvCircleOfficialIcon;

    /**
     * The three member image views are separate required fields; bind fails if any one of the
     * three IDs is absent and names the first missing one, checking in the order 1, 2, 3.
     */
    @NonNull
    public final ImageView dvCircleOfficialMember1;

    @NonNull
    public final ImageView dvCircleOfficialMember2;

    @NonNull
    public final ImageView dvCircleOfficialMember3;

    @NonNull
    public final ImageView dvCircleOwnerFrame;

    @NonNull
    public final ImageView dvCircleOwnerIcon;

    /**
     * Typed as PostFloatingActionButton, so the view at fab_menu_circle must be that class or a
     * subclass; any other class there fails the cast in bind with ClassCastException.
     */
    @NonNull
    public final PostFloatingActionButton fabMenuCircle;

    @NonNull
    public final FrameLayout flCircleDetails;

    @NonNull
    public final ImageView iconDetailsToolbar;

    @NonNull
    public final ImageView ivCircleOfficialIcon;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout plateSortLayout;

    /**
     * Like every typed field, this SmartRefreshLayout lookup relies on the layout declaring that
     * class or a subclass at refresh_layout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Aliases the root FrameLayout rather than a child, so rootFrame == getRoot() holds for every
     * instance built by bind.
     */
    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final RecyclerView rvTopping;

    @NonNull
    public final LinearLayout tabContainer;

    /**
     * tabLayout and viewPager are bound independently; nothing here links the tabs to the pager,
     * so that pairing must be made by the code that uses this holder.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Typed as COUIToolbar, so the layout must declare that class at tb_circle_details for the
     * cast in bind to succeed.
     */
    @NonNull
    public final COUIToolbar tbCircleDetails;

    @NonNull
    public final TextView toolbarCircleName;

    /**
     * toolbarDivide and toppingDivider are typed as plain View, so their lookups accept any view
     * class at those IDs and can fail only when the ID is absent.
     */
    @NonNull
    public final View toolbarDivide;

    @NonNull
    public final TextView toolbarJoinCircle;

    @NonNull
    public final TextView toolbarRealmeAccess;

    @NonNull
    public final LinearLayout toppingContainer;

    @NonNull
    public final View toppingDivider;

    @NonNull
    public final TextView tvCircleHottest;

    @NonNull
    public final TextView tvCircleIntroduce;

    @NonNull
    public final TextView tvCircleMemberNum;

    @NonNull
    public final TextView tvCircleName;

    @NonNull
    public final TextView tvCircleNewest;

    @NonNull
    public final TextView tvCircleOfficialMember;

    @NonNull
    public final TextView tvCircleOwner;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameters follow the field declaration order, and bind must pass its arguments in exactly
     * that order; many neighbours share a type (ImageView, TextView, LinearLayout), so a
     * misordered argument among them compiles yet binds the wrong view.
     */
    private CircleDetailActivityBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar, @NonNull Button btnCircleJoin, @NonNull CollapsingToolbarLayout collapse, @NonNull ImageView dvCircleIcon, @NonNull ImageView dvCircleOfficialIcon, @NonNull ImageView dvCircleOfficialMember1, @NonNull ImageView dvCircleOfficialMember2, @NonNull ImageView dvCircleOfficialMember3, @NonNull ImageView dvCircleOwnerFrame, @NonNull ImageView dvCircleOwnerIcon, @NonNull PostFloatingActionButton fabMenuCircle, @NonNull FrameLayout flCircleDetails, @NonNull ImageView iconDetailsToolbar, @NonNull ImageView ivCircleOfficialIcon, @NonNull ImageView ivImage, @NonNull LinearLayout llContainer, @NonNull LinearLayout plateSortLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout rootFrame, @NonNull RecyclerView rvTopping, @NonNull LinearLayout tabContainer, @NonNull TabLayout tabLayout, @NonNull COUIToolbar tbCircleDetails, @NonNull TextView toolbarCircleName, @NonNull View toolbarDivide, @NonNull TextView toolbarJoinCircle, @NonNull TextView toolbarRealmeAccess, @NonNull LinearLayout toppingContainer, @NonNull View toppingDivider, @NonNull TextView tvCircleHottest, @NonNull TextView tvCircleIntroduce, @NonNull TextView tvCircleMemberNum, @NonNull TextView tvCircleName, @NonNull TextView tvCircleNewest, @NonNull TextView tvCircleOfficialMember, @NonNull TextView tvCircleOwner, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.btnCircleJoin = btnCircleJoin;
        this.collapse = collapse;
        // The constructor only stores references and performs no null checks itself; it relies on
        // bind having rejected every missing view before calling it.
        this.dvCircleIcon = dvCircleIcon;
        this.dvCircleOfficialIcon = dvCircleOfficialIcon;
        this.dvCircleOfficialMember1 = dvCircleOfficialMember1;
        this.dvCircleOfficialMember2 = dvCircleOfficialMember2;
        this.dvCircleOfficialMember3 = dvCircleOfficialMember3;
        this.dvCircleOwnerFrame = dvCircleOwnerFrame;
        this.dvCircleOwnerIcon = dvCircleOwnerIcon;
        this.fabMenuCircle = fabMenuCircle;
        this.flCircleDetails = flCircleDetails;
        this.iconDetailsToolbar = iconDetailsToolbar;
        this.ivCircleOfficialIcon = ivCircleOfficialIcon;
        this.ivImage = ivImage;
        this.llContainer = llContainer;
        this.plateSortLayout = plateSortLayout;
        this.refreshLayout = refreshLayout;
        this.rootFrame = rootFrame;
        this.rvTopping = rvTopping;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.tbCircleDetails = tbCircleDetails;
        this.toolbarCircleName = toolbarCircleName;
        this.toolbarDivide = toolbarDivide;
        this.toolbarJoinCircle = toolbarJoinCircle;
        this.toolbarRealmeAccess = toolbarRealmeAccess;
        this.toppingContainer = toppingContainer;
        this.toppingDivider = toppingDivider;
        this.tvCircleHottest = tvCircleHottest;
        this.tvCircleIntroduce = tvCircleIntroduce;
        this.tvCircleMemberNum = tvCircleMemberNum;
        this.tvCircleName = tvCircleName;
        this.tvCircleNewest = tvCircleNewest;
        this.tvCircleOfficialMember = tvCircleOfficialMember;
        this.tvCircleOwner = tvCircleOwner;
        this.viewPager = viewPager;
    }

    /**
     * Returns the root narrowed to FrameLayout from the View that ViewBinding declares, so callers
     * need no cast.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attachment; the root then gets no layout parameters from a
     * parent at inflation time.
     */
    @NonNull
    public static CircleDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters from it while
        // leaving the view detached; addView below attaches it explicitly, so a true flag requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.circle_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment when that is requested, so a missing view still throws even
        // though the root may already sit in the parent.
        return bind(root);
    }

    @NonNull
    public static CircleDetailActivityBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its ID.
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first absent ID. For example, if both
            // tab_layout and view_pager are missing, id holds tab_layout's value when the block
            // exits, and the message names only that one.
            id = R.id.appbar;
            // findChildViewById is generic over its result type, so this assignment casts the
            // found view; a view of another class at this ID throws ClassCastException here
            // instead of breaking out.
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.btn_circle_join;
            Button btnCircleJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnCircleJoin == null) {
                break missingId;
            }

            id = R.id.collapse;
            CollapsingToolbarLayout collapse = ViewBindings.findChildViewById(rootView, id);
            if (collapse == null) {
                break missingId;
            }

            id = R.id.dv_circle_icon;
            ImageView dvCircleIcon = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleIcon == null) {
                break missingId;
            }

            id = R.id.dv_circle_official_icon;
            ImageView dvCircleOfficialIcon = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOfficialIcon == null) {
                break missingId;
            }

            id = R.id.dv_circle_official_member1;
            ImageView dvCircleOfficialMember1 = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOfficialMember1 == null) {
                break missingId;
            }

            id = R.id.dv_circle_official_member2;
            ImageView dvCircleOfficialMember2 = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOfficialMember2 == null) {
                break missingId;
            }

            id = R.id.dv_circle_official_member3;
            ImageView dvCircleOfficialMember3 = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOfficialMember3 == null) {
                break missingId;
            }

            id = R.id.dv_circle_owner_frame;
            ImageView dvCircleOwnerFrame = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOwnerFrame == null) {
                break missingId;
            }

            id = R.id.dv_circle_owner_icon;
            ImageView dvCircleOwnerIcon = ViewBindings.findChildViewById(rootView, id);
            if (dvCircleOwnerIcon == null) {
                break missingId;
            }

            id = R.id.fab_menu_circle;
            PostFloatingActionButton fabMenuCircle = ViewBindings.findChildViewById(rootView, id);
            if (fabMenuCircle == null) {
                break missingId;
            }

            id = R.id.fl_circle_details;
            FrameLayout flCircleDetails = ViewBindings.findChildViewById(rootView, id);
            if (flCircleDetails == null) {
                break missingId;
            }

            id = R.id.icon_details_toolbar;
            ImageView iconDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (iconDetailsToolbar == null) {
                break missingId;
            }

            id = R.id.iv_circle_official_icon;
            ImageView ivCircleOfficialIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCircleOfficialIcon == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ll_container;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.plate_sort_layout;
            LinearLayout plateSortLayout = ViewBindings.findChildViewById(rootView, id);
            if (plateSortLayout == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // This cast uses no lookup and does not update id. A non-FrameLayout root throws
            // ClassCastException here rather than the missing-view error, and id keeps
            // refresh_layout's value until rv_topping is assigned.
            FrameLayout rootFrame = (FrameLayout) rootView;

            id = R.id.rv_topping;
            RecyclerView rvTopping = ViewBindings.findChildViewById(rootView, id);
            if (rvTopping == null) {
                break missingId;
            }

            id = R.id.tab_container;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tb_circle_details;
            COUIToolbar tbCircleDetails = ViewBindings.findChildViewById(rootView, id);
            if (tbCircleDetails == null) {
                break missingId;
            }

            id = R.id.toolbar_circle_name;
            TextView toolbarCircleName = ViewBindings.findChildViewById(rootView, id);
            if (toolbarCircleName == null) {
                break missingId;
            }

            id = R.id.toolbar_divide;
            View toolbarDivide = ViewBindings.findChildViewById(rootView, id);
            if (toolbarDivide == null) {
                break missingId;
            }

            id = R.id.toolbar_join_circle;
            TextView toolbarJoinCircle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarJoinCircle == null) {
                break missingId;
            }

            id = R.id.toolbar_realme_access;
            TextView toolbarRealmeAccess = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRealmeAccess == null) {
                break missingId;
            }

            id = R.id.topping_container;
            LinearLayout toppingContainer = ViewBindings.findChildViewById(rootView, id);
            if (toppingContainer == null) {
                break missingId;
            }

            id = R.id.topping_divider;
            View toppingDivider = ViewBindings.findChildViewById(rootView, id);
            if (toppingDivider == null) {
                break missingId;
            }

            id = R.id.tv_circle_hottest;
            TextView tvCircleHottest = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleHottest == null) {
                break missingId;
            }

            id = R.id.tv_circle_introduce;
            TextView tvCircleIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleIntroduce == null) {
                break missingId;
            }

            id = R.id.tv_circle_member_num;
            TextView tvCircleMemberNum = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleMemberNum == null) {
                break missingId;
            }

            id = R.id.tv_circle_name;
            TextView tvCircleName = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleName == null) {
                break missingId;
            }

            id = R.id.tv_circle_newest;
            TextView tvCircleNewest = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleNewest == null) {
                break missingId;
            }

            id = R.id.tv_circle_official_member;
            TextView tvCircleOfficialMember = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleOfficialMember == null) {
                break missingId;
            }

            id = R.id.tv_circle_owner;
            TextView tvCircleOwner = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleOwner == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast again for the private rootView field and is the same object as
            // rootFrame; the argument list must match the constructor's parameter order exactly.
            return new CircleDetailActivityBinding((FrameLayout) rootView, appbar, btnCircleJoin,
                    collapse, dvCircleIcon, dvCircleOfficialIcon, dvCircleOfficialMember1,
                    dvCircleOfficialMember2, dvCircleOfficialMember3, dvCircleOwnerFrame,
                    dvCircleOwnerIcon, fabMenuCircle, flCircleDetails, iconDetailsToolbar,
                    ivCircleOfficialIcon, ivImage, llContainer, plateSortLayout, refreshLayout,
                    rootFrame, rvTopping, tabContainer, tabLayout, tbCircleDetails,
                    toolbarCircleName, toolbarDivide, toolbarJoinCircle, toolbarRealmeAccess,
                    toppingContainer, toppingDivider, tvCircleHottest, tvCircleIntroduce,
                    tvCircleMemberNum, tvCircleName, tvCircleNewest, tvCircleOfficialMember,
                    tvCircleOwner, viewPager);
        }
        // This line is reached only through a break. Java accepts reading id here because every
        // break follows an assignment to it. getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is unchecked, so callers of inflate and bind get no compile-time
        // prompt to handle a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
