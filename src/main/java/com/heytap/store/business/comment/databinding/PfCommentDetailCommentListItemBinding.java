/*
 * Holds the view references and the bound view model for the pf_comment_detail_comment_list_item
 * layout, and offers static entry points that either inflate that layout or bind a root that is
 * already inflated. The non-deprecated factories pass DataBindingUtil's default component to the
 * deprecated ones, which call ViewDataBinding.bind or inflateInternal and cast the result to this
 * type. Callers attach data through setViewModel, which a subclass implements, and read it back
 * through getViewModel.
 */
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

    /**
     * Item state read by getViewModel and written only by the subclass's setViewModel. It may be
     * null, in which case the subclass binds null text and zero values.
     */
    @Bindable
    protected CommentDetailItemViewModel viewModel;

    /**
     * The parameters arrive in a different order from the field declarations, so a caller must
     * follow this signature and not the field list. The subclass fills them from the view array
     * that its layout mapping produces. localFieldCount is handed to ViewDataBinding, which sizes
     * its observable-field tracking by it.
     */
    protected PfCommentDetailCommentListItemBinding(Object bindingComponent, View view, int localFieldCount, RecyclerView replyList, ExpandTextLayout commentTextLayout, View divider, ExpandTextLayout titleText, ImageView avatar, ConstraintLayout commentContent, RecyclerView imageList, ExpandTextLayout replyText, TextView commentText, AppCompatRatingBar ratingBar, RelativeLayout videoContent, ConstraintLayout userLayout, ImageView badgeIcon, ExpandTextLayout extraText, TextView userName, ImageView actionIcon) {
        super(bindingComponent, view, localFieldCount);
        this.replyList = replyList;
        this.commentTextLayout = commentTextLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.avatar = avatar;
        this.commentContent = commentContent;
        this.imageList = imageList;
        this.replyText = replyText;
        this.commentText = commentText;
        this.ratingBar = ratingBar;
        this.videoContent = videoContent;
        this.userLayout = userLayout;
        this.badgeIcon = badgeIcon;
        this.extraText = extraText;
        this.userName = userName;
        this.actionIcon = actionIcon;
    }

    @Deprecated
    public static PfCommentDetailCommentListItemBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of pf_comment_detail_comment_list_item. bindingComponent is the component
        // that supplies binding adapters.
        return (PfCommentDetailCommentListItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.pf_comment_detail_comment_list_item);
    }

    @NonNull
    @Deprecated
    public static PfCommentDetailCommentListItemBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // When attachToParent is true the root is attached to viewGroup. When false, viewGroup only supplies
        // layout params.
        return (PfCommentDetailCommentListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_comment_detail_comment_list_item, viewGroup, attachToParent, bindingComponent);
    }

    @Nullable
    public CommentDetailItemViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * The subclass stores the model, marks the binding dirty and requests a rebind, so the views
     * change on the next binding pass rather than during this call.
     */
    public abstract void setViewModel(@Nullable CommentDetailItemViewModel commentDetailItemViewModel);

    /**
     * Binds an existing root, for example a recycled item view, using the default component, which
     * stays null unless the app has set one through DataBindingUtil.
     */
    public static PfCommentDetailCommentListItemBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use this overload when a parent is known, such as a RecyclerView in onCreateViewHolder, so
     * that the root's layout params are resolved against that parent.
     */
    @NonNull
    public static PfCommentDetailCommentListItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfCommentDetailCommentListItemBinding inflateNoParent(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // With a null parent the inflater builds no layout params for the root, so the layout_
        // attributes on the root of the XML are not kept.
        return (PfCommentDetailCommentListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_comment_detail_comment_list_item, null, false, bindingComponent);
    }

    /**
     * This is the shortest entry point, with no parent and the default component; see
     * inflateNoParent for what happens to the root's layout params.
     */
    @NonNull
    public static PfCommentDetailCommentListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateNoParent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
