package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.toolbar.OStoreToolbarView;
import com.heytap.store.home.R;

/**
 * Typed handle on the views of R.layout.fragment_product. The generated Impl subclass fills both
 * fields once, in its constructor.
 */
public abstract class FragmentProductBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final OStoreToolbarView toolbar;

    /**
     * The int goes straight to ViewDataBinding as its count of observed local fields. This
     * layout's Impl passes 0.
     */
    protected FragmentProductBinding(Object obj, View view, int i, FrameLayout frameLayout, OStoreToolbarView oStoreToolbarView) {
        super(obj, view, i);
        this.fragmentContainer = frameLayout;
        this.toolbar = oStoreToolbarView;
    }

    /**
     * Binds an already inflated view of fragment_product using the app-wide default binding
     * component.
     */
    public static FragmentProductBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProductBinding bindViewWithComponent(@NonNull View view, @Nullable Object obj) {
        return (FragmentProductBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_product);
    }

    @Deprecated
    @NonNull
    public static FragmentProductBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FragmentProductBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_product, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static FragmentProductBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (FragmentProductBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_product, null, false, obj);
    }

    /**
     * With z true the inflated root is attached to viewGroup. Otherwise viewGroup only supplies
     * layout params.
     */
    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflateAttached(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
