/*
 * Declares the typed view holder for the reviewed-comment detail layout: five views exposed as
 * final fields, plus a bindable click listener. The subclass defines the listener's setter, and
 * getClickListener returns whatever that setter last stored, or null before any set. The static
 * inflate and bind overloads end in ViewDataBinding.inflateInternal or bind with
 * R.layout.pf_comment_fragment_reviewed_comment_detail. When the caller passes no
 * DataBindingComponent, they fill in the default one.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.heytap.store.business.comment.R;

public abstract class PfCommentFragmentReviewedCommentDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final RecyclerView contentList;

    @NonNull
    public final ImageView productPic;

    @NonNull
    public final TextView productTitle;

    @NonNull
    public final ConstraintLayout topProductInfo;

    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * The views arrive already located by the subclass and stay fixed for the binding's life.
     */
    protected PfCommentFragmentReviewedCommentDetailBinding(Object _bindingComponent, View _root,
                                                            int _localFieldCount, AppBarLayout appBarLayout, RecyclerView contentList, ImageView productPic,
                                                            TextView productTitle, ConstraintLayout topProductInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.contentList = contentList;
        this.productPic = productPic;
        this.productTitle = productTitle;
        this.topProductInfo = topProductInfo;
    }

    @NonNull
    public static PfCommentFragmentReviewedCommentDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // In the three-argument form, the parent supplies layout parameters and attachToRoot
        // decides whether the inflated view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfCommentFragmentReviewedCommentDetailBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfCommentFragmentReviewedCommentDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<PfCommentFragmentReviewedCommentDetailBinding>inflateInternal(
                inflater, R.layout.pf_comment_fragment_reviewed_comment_detail, root, attachToRoot,
                component);
    }

    @Deprecated
    @NonNull
    public static PfCommentFragmentReviewedCommentDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, no parent layout parameters apply, and the caller must
        // place the root view.
        return ViewDataBinding.<PfCommentFragmentReviewedCommentDetailBinding>inflateInternal(
                inflater, R.layout.pf_comment_fragment_reviewed_comment_detail, null, false,
                component);
    }

    public static PfCommentFragmentReviewedCommentDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfCommentFragmentReviewedCommentDetailBinding bind(@NonNull View view,
                                                                     @Nullable Object component) {
        // The cast is valid only for a view inflated from this layout.
        return (PfCommentFragmentReviewedCommentDetailBinding) bind(component, view,
                R.layout.pf_comment_fragment_reviewed_comment_detail);
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Abstract, so the subclass decides whether storing the listener also marks the binding dirty.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
