/*
 * Holds the back button, container, image and title bar of the preview layout as typed fields. The
 * static factories all reach ViewDataBinding's inflateInternal or bind with this layout's id,
 * filling in DataBindingUtil's default component when none is given. A subclass such as
 * PfProductProductPreviewFragmentBindingImpl looks up the views and hands them to the protected
 * constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

/**
 * Base type for the product detail preview page shown while the product loads.
 */
public abstract class PfProductProductPreviewFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View backButton;
    @NonNull
    public final android.view.View previewContainer;
    @NonNull
    public final android.widget.ImageView previewImage;
    @NonNull
    public final android.view.View titleBar;

    /**
     * The four views arrive in the order backButton, previewContainer, previewImage, titleBar.
     * PfProductProductPreviewFragmentBindingImpl fills them from slots 1 to 4 of its mapped array,
     * so the order must match on both sides.
     */
    protected PfProductProductPreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View backButton,
            android.view.View previewContainer,
            android.widget.ImageView previewImage,
            android.view.View titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.previewContainer = previewContainer;
        this.previewImage = previewImage;
        this.titleBar = titleBar;
    }

    @NonNull
    public static PfProductProductPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Shortcut that supplies the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends in inflateInternal, which inflates the layout and returns
        // its binding; attachToRoot decides whether the tree is added to root.
        return ViewDataBinding.<PfProductProductPreviewFragmentBinding>inflateInternal(inflater,
                R.layout.pf_product_product_preview_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductProductPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Without a parent the tree stays detached, and the caller must add binding.getRoot()
        // itself.
        return ViewDataBinding.<PfProductProductPreviewFragmentBinding>inflateInternal(inflater,
                R.layout.pf_product_product_preview_fragment, null, false, component);
    }

    public static PfProductProductPreviewFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductPreviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated root view of this layout instead of inflating again; the
        // result is cast to this base type.
        return (PfProductProductPreviewFragmentBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_product_preview_fragment);
    }
}
