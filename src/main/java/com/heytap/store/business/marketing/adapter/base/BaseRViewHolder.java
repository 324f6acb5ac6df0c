package com.heytap.store.business.marketing.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holder of the marketing lists that keeps the item it shows. It is a BaseQuickAdapter holder, so
 * header, footer and load-more views come from the adapter. bindData stores the item; subclasses
 * call super first and then fill their views.
 */
public class BaseRViewHolder<T> extends BaseViewHolder {

    public T data;

    public Context context;

    public BaseRViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public void bindData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }
}
