/*
 * Wraps the inflated views of the pf_comment_un_reviewed_item_layout layout as four non-null view
 * fields, and supplies static factories that either bind an existing view or inflate the layout.
 * Each overload without a component argument passes DataBindingUtil's default component to the
 * overload that takes one. The two deprecated component overloads therefore do the actual work
 * through ViewDataBinding. A concrete subclass fills the fields from the mapped views.
 */
package com.heytap.store.business.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;

public abstract class PfCommentUnReviewedItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView button;

    @NonNull
    public final TextView gift;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    /**
     * localFieldCount is the number of observable fields the subclass watches. The four views
     * arrive already resolved and are stored as given.
     */
    protected PfCommentUnReviewedItemLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView button, TextView gift, ImageView image, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.gift = gift;
        this.image = image;
        this.title = title;
    }

    public static PfCommentUnReviewedItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfCommentUnReviewedItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells data binding which binding class to create, so this cast holds only
        // for a view inflated from this layout.
        return (PfCommentUnReviewedItemLayoutBinding) ViewDataBinding.bind(component, view, R.layout.pf_comment_un_reviewed_item_layout);
    }

    @NonNull
    public static PfCommentUnReviewedItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfCommentUnReviewedItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfCommentUnReviewedItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return (PfCommentUnReviewedItemLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_comment_un_reviewed_item_layout, null, false, component);
    }

    @NonNull
    @Deprecated
    public static PfCommentUnReviewedItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object component) {
        return (PfCommentUnReviewedItemLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_comment_un_reviewed_item_layout, viewGroup, attachToRoot, component);
    }
}
