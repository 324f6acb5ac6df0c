/*
 * Declares the six views of the evaluation list item layout, three images and three texts, as
 * public fields, and offers static ways to obtain a binding for it. The inflate overloads create
 * the views from R.layout.pf_product_top_evaluation_list_item through inflateInternal, and the
 * bind overloads attach to views that already exist. The overloads without a component fill in
 * DataBindingUtil's default component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.R;

public abstract class PfProductTopEvaluationListItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView blackCardVip;
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.ImageView ivVip;
    @NonNull
    public final android.widget.TextView tvComment;
    @NonNull
    public final android.widget.TextView tvPostTime;
    @NonNull
    public final android.widget.TextView tvUserName;
    /**
     * Subclasses pass in the views they located. The fields are final and set once here, so they
     * keep pointing at the views of this one inflation.
     */
    protected PfProductTopEvaluationListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView blackCardVip
        , android.widget.ImageView ivAvatar
        , android.widget.ImageView ivVip
        , android.widget.TextView tvComment
        , android.widget.TextView tvPostTime
        , android.widget.TextView tvUserName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blackCardVip = blackCardVip;
        this.ivAvatar = ivAvatar;
        this.ivVip = ivVip;
        this.tvComment = tvComment;
        this.tvPostTime = tvPostTime;
        this.tvUserName = tvUserName;
    }


    @NonNull
    public static PfProductTopEvaluationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and without attaching, so the caller adds the root view itself.
     */
    @NonNull
    public static PfProductTopEvaluationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PfProductTopEvaluationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PfProductTopEvaluationListItemBinding>inflateInternal(inflater, R.layout.pf_product_top_evaluation_list_item, root, attachToRoot, component);
    }
    /**
     * Deprecated form that takes the component as Object. It passes a null parent and false for
     * attach.
     */
    @NonNull
    @Deprecated
    public static PfProductTopEvaluationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<PfProductTopEvaluationListItemBinding>inflateInternal(inflater, R.layout.pf_product_top_evaluation_list_item, null, false, component);
    }
    public static PfProductTopEvaluationListItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the result of the base class's bind call for this layout id to this type.
     */
    @Deprecated
    public static PfProductTopEvaluationListItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductTopEvaluationListItemBinding)bind(component, view, R.layout.pf_product_top_evaluation_list_item);
    }
}
