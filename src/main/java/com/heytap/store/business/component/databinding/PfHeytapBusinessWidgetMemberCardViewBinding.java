/*
 * Binds the member card layout's eleven child views, a constraint container, six image views and
 * four text views, to public final fields. inflate attaches the layout directly to a required
 * parent and binds that parent, so getRoot returns the caller's container rather than a fresh
 * view. bind searches the ids in field order. It throws a NullPointerException naming the first
 * one that is absent, so a returned binding always has every field filled.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetMemberCardViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * This container is found as a child of the searched view, not used as the root; after inflate
     * the root is the caller's parent.
     */
    @NonNull
    public final ConstraintLayout clyRoot;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final AppCompatImageView ivItem1;

    @NonNull
    public final AppCompatImageView ivItem2;

    @NonNull
    public final AppCompatImageView ivItem3;

    @NonNull
    public final AppCompatImageView ivLeft;

    @NonNull
    public final AppCompatImageView ivRight;

    @NonNull
    public final AppCompatTextView tvItem1;

    @NonNull
    public final AppCompatTextView tvItem2;

    @NonNull
    public final AppCompatTextView tvItem3;

    @NonNull
    public final AppCompatTextView tvMemberTitle;

    /**
     * The constructor is private so that only bind creates instances, after each of its eleven
     * lookups has returned non-null.
     */
    private PfHeytapBusinessWidgetMemberCardViewBinding(@NonNull View rootView,
            @NonNull ConstraintLayout clyRoot, @NonNull AppCompatImageView ivBg,
            @NonNull AppCompatImageView ivItem1, @NonNull AppCompatImageView ivItem2,
            @NonNull AppCompatImageView ivItem3, @NonNull AppCompatImageView ivLeft,
            @NonNull AppCompatImageView ivRight, @NonNull AppCompatTextView tvItem1,
            @NonNull AppCompatTextView tvItem2, @NonNull AppCompatTextView tvItem3,
            @NonNull AppCompatTextView tvMemberTitle) {
        this.rootView = rootView;
        this.clyRoot = clyRoot;
        this.ivBg = ivBg;
        this.ivItem1 = ivItem1;
        this.ivItem2 = ivItem2;
        this.ivItem3 = ivItem3;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.tvItem1 = tvItem1;
        this.tvItem2 = tvItem2;
        this.tvItem3 = tvItem3;
        this.tvMemberTitle = tvMemberTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PfHeytapBusinessWidgetMemberCardViewBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first child view that is missing.
        int id;
        // Each block stores its id before searching, so a break leaves id at the view that failed.
        // For example, with cly_root and iv_bg present but iv_item1 missing, the exception names
        // iv_item1 and the remaining eight ids are not searched.
        missingId: {
            id = R.id.cly_root;
            ConstraintLayout clyRoot = ViewBindings.findChildViewById(rootView, id);
            if (clyRoot == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            // All the numbered image lookups run before any text lookup. If both iv_item2 and
            // tv_item1 are missing, the exception therefore names iv_item2.
            id = R.id.iv_item1;
            AppCompatImageView ivItem1 = ViewBindings.findChildViewById(rootView, id);
            if (ivItem1 == null) {
                break missingId;
            }

            id = R.id.iv_item2;
            AppCompatImageView ivItem2 = ViewBindings.findChildViewById(rootView, id);
            if (ivItem2 == null) {
                break missingId;
            }

            id = R.id.iv_item3;
            AppCompatImageView ivItem3 = ViewBindings.findChildViewById(rootView, id);
            if (ivItem3 == null) {
                break missingId;
            }

            id = R.id.iv_left;
            AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_right;
            AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.tv_item1;
            AppCompatTextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
            if (tvItem1 == null) {
                break missingId;
            }

            id = R.id.tv_item2;
            AppCompatTextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
            if (tvItem2 == null) {
                break missingId;
            }

            id = R.id.tv_item3;
            AppCompatTextView tvItem3 = ViewBindings.findChildViewById(rootView, id);
            if (tvItem3 == null) {
                break missingId;
            }

            // This is the last lookup, so reaching the return means all eleven ids resolved to
            // views under rootView.
            id = R.id.tv_member_title;
            AppCompatTextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberTitle == null) {
                break missingId;
            }

            // The image and text arguments share types in runs, so a swapped pair would still
            // compile but would wire the wrong views; keep the constructor's parameter order.
            return new PfHeytapBusinessWidgetMemberCardViewBinding(rootView, clyRoot, ivBg, ivItem1,
                    ivItem2, ivItem3, ivLeft, ivRight, tvItem1, tvItem2, tvItem3, tvMemberTitle);
        }
        // This runs only on the break path and resolves the id left by the failed block into its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PfHeytapBusinessWidgetMemberCardViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is mandatory because the layout is inflated into it and bind then searches it for
        // the card's children.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent at once, so they stay in the
        // hierarchy even if bind then throws.
        inflater.inflate(R.layout.pf_heytap_business_widget_member_card_view, parent);
        return bind(parent);
    }
}
