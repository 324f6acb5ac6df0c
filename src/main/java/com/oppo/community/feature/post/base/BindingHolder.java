/*
 * Keeps the BaseItem that built a RecyclerView row beside its view holder.
 */
package com.oppo.community.feature.post.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BindingHolder<T extends BaseItem> extends RecyclerView.ViewHolder {

    public T item;

    /**
     * Leaves item null; the load-more footer is built this way.
     */
    public BindingHolder(View itemView) {
        super(itemView);
    }

    public BindingHolder(T item) {
        super(item.getRootView());
        this.item = item;
    }
}
