/*
 * Declares the view references and one data variable for a classification item in search results:
 * two divider views, an icon, a frame container, a root ConstraintLayout, a title text and a
 * background view. The holder is set through the abstract setHolder, which a subclass implements,
 * and read back with getHolder. Every static bind and inflate overload passes
 * pf_product_search_result_classification_item to the data binding library, using the default
 * component when the caller gives none.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.search.adapter.viewholder.SearchResultClassificationHolder;

public abstract class PfProductSearchResultClassificationItemBinding extends ViewDataBinding {
    @NonNull
    public final View bottomDividerView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View viewBackground;

    @Bindable
    protected SearchResultClassificationHolder mHolder;

    /**
     * Stores seven views in parameter order. Three of them are plain Views, so passing them in
     * another order would still compile but mix up bottomDividerView, dividerView and
     * viewBackground.
     */
    protected PfProductSearchResultClassificationItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View bottomDividerView, ImageView iconView, FrameLayout
            frameContainer, ConstraintLayout rootLayout, View dividerView, TextView titleText,
            View viewBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDividerView = bottomDividerView;
        this.iconView = iconView;
        this.frameContainer = frameContainer;
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.viewBackground = viewBackground;
    }

    /**
     * Implemented by a subclass; null is accepted.
     */
    public abstract void setHolder(@Nullable SearchResultClassificationHolder holder);

    @Nullable
    public SearchResultClassificationHolder getHolder() {
        return mHolder;
    }

    /**
     * Wraps an existing view of this layout, using the default component.
     */
    public static PfProductSearchResultClassificationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductSearchResultClassificationItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (PfProductSearchResultClassificationItemBinding)bind(component, view, R.layout.pf_product_search_result_classification_item);
    }

    /**
     * Inflates the layout and optionally attaches it to root; every inflate form ends in
     * inflateInternal with this layout id.
     */
    @NonNull
    public static PfProductSearchResultClassificationItemBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductSearchResultClassificationItemBinding inflate(@NonNull
            LayoutInflater inflater) {
        // Inflates with no parent, as if root were null and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchResultClassificationItemBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable
            Object component) {
        return (PfProductSearchResultClassificationItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_search_result_classification_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductSearchResultClassificationItemBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable Object component) {
        // The cast is needed because inflateInternal returns a general ViewDataBinding.
        return (PfProductSearchResultClassificationItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_search_result_classification_item, null, false, component);
    }
}
