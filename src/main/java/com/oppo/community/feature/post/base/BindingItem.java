/*
 * Inflates an item's layout through data binding and exposes the binding's root as the item's
 * view.
 */
package com.oppo.community.feature.post.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BindingItem<T extends ViewDataBinding, K> extends BaseItem<K> {
    public T binding;


    public BindingItem(ViewGroup parent) {
        // The null parent makes BaseItem skip inflation, so the layout is inflated only once, by
        // DataBindingUtil below.
        super((ViewGroup) null);
        this.context = parent.getContext();
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false);
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }
}
