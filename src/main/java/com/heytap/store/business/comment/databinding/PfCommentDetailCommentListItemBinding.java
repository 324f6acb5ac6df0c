package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.comment.R;
import com.heytap.store.business.comment.viewmodel.CommentDetailItemViewModel;
import com.heytap.store.business.comment.widgets.ExpandTextLayout;

/**
 * Holds the views of pf_comment_detail_comment_list_item. The implementing class fills them from
 * the view model passed to setViewModel.
 */
public abstract class PfCommentDetailCommentListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView imageList;
    @NonNull
    public final ExpandTextLayout replyText;
    @NonNull
    public final RecyclerView replyList;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final ConstraintLayout commentContent;
    @NonNull
    public final ExpandTextLayout commentTextLayout;
    @NonNull
    public final ExpandTextLayout titleText;
    @NonNull
    public final ExpandTextLayout extraText;
    @NonNull
    public final TextView userName;
    @NonNull
    public final RelativeLayout videoContent;
    @NonNull
    public final ConstraintLayout userLayout;
    @NonNull
    public final AppCompatRatingBar ratingBar;

    @Bindable
    protected CommentDetailItemViewModel viewModel;

    /**
     * Parameters are not in field order. The first view argument is replyList and the last is
     * actionIcon. There are four ExpandTextLayout and three ImageView parameters, so swapping two
     * of the same type still compiles but wires the wrong views.
     */
    protected PfCommentDetailCommentListItemBinding(Object obj, View view, int i, RecyclerView recyclerView, ExpandTextLayout expandTextLayout, View view2, ExpandTextLayout expandTextLayout2, ImageView imageView, ConstraintLayout constraintLayout, RecyclerView recyclerView2, ExpandTextLayout expandTextLayout3, TextView textView, AppCompatRatingBar appCompatRatingBar, RelativeLayout relativeLayout, ConstraintLayout constraintLayout2, ImageView imageView2, ExpandTextLayout expandTextLayout4, TextView textView2, ImageView imageView3) {
        super(obj, view, i);
        this.replyList = recyclerView;
        this.commentTextLayout = expandTextLayout;
        this.divider = view2;
        this.titleText = expandTextLayout2;
        this.avatar = imageView;
        this.commentContent = constraintLayout;
        this.imageList = recyclerView2;
        this.replyText = expandTextLayout3;
        this.commentText = textView;
        this.ratingBar = appCompatRatingBar;
        this.videoContent = relativeLayout;
        this.userLayout = constraintLayout2;
        this.badgeIcon = imageView2;
        this.extraText = expandTextLayout4;
        this.userName = textView2;
        this.actionIcon = imageView3;
    }

    @Deprecated
    public static PfCommentDetailCommentListItemBinding bindViewWithComponent(@NonNull View view, @Nullable Object obj) {
        // The view must be the root of pf_comment_detail_comment_list_item. obj is the component
        // that supplies binding adapters.
        return (PfCommentDetailCommentListItemBinding) ViewDataBinding.bind(obj, view, R.layout.pf_comment_detail_comment_list_item);
    }

    @NonNull
    @Deprecated
    public static PfCommentDetailCommentListItemBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // When z is true the root is attached to viewGroup. When false, viewGroup only supplies
        // layout params.
        return (PfCommentDetailCommentListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_comment_detail_comment_list_item, viewGroup, z, obj);
    }

    @Nullable
    public CommentDetailItemViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable CommentDetailItemViewModel commentDetailItemViewModel);

    /**
     * This is bindViewWithComponent with the app-wide default component.
     */
    public static PfCommentDetailCommentListItemBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfCommentDetailCommentListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Same as inflateWithComponent, using the default component.
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfCommentDetailCommentListItemBinding inflateNoParent(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With no parent, the root's layout_ attributes from the XML are not applied until the
        // view is added somewhere.
        return (PfCommentDetailCommentListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_comment_detail_comment_list_item, null, false, obj);
    }

    @NonNull
    public static PfCommentDetailCommentListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateNoParent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
