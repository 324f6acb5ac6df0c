/*
 * Holds the typed references to the list content's tab row and pager and the static ways to get a
 * binding for pf_product_product_list_content_layout: inflating it, attached or detached, or
 * binding an already inflated root. Overloads that omit the component pass DataBindingUtil's
 * default one to the deprecated forms. Those forms hand the layout id to ViewDataBinding.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.heytap.store.product.R;

/**
 * Base type for the paged list content: a tab row over a pager with one page per category. The
 * layout declares no variables.
 */
public abstract class PfProductProductListContentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final COUITabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The concrete subclass passes the views from slots 1 and 2 and zero observable fields.
     */
    protected PfProductProductListContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            COUITabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static PfProductProductListContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the result to root; false only borrows root's layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductListContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductListContentLayoutBinding>inflateInternal(inflater,
                R.layout.pf_product_product_list_content_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductProductListContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the detached overload with DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductListContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent and attachToRoot false: the root gets no layout params until it is added to a
        // parent.
        return ViewDataBinding.<PfProductProductListContentLayoutBinding>inflateInternal(inflater,
                R.layout.pf_product_product_list_content_layout, null, false, component);
    }

    public static PfProductProductListContentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductListContentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of this layout, or the lookup by layout id fails.
        return (PfProductProductListContentLayoutBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_product_list_content_layout);
    }
}
