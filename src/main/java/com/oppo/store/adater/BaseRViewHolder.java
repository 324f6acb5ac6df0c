package com.oppo.store.adater;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the old store lists: subclasses fill their views in {@link #bindData} and drop
 * what they hold (timers, players, images) in {@link #onRecycled}. bindData keeps the item in
 * {@link #data}, so subclasses call super.bindData.
 */
public class BaseRViewHolder<T> extends RecyclerView.ViewHolder {

    /** The item last bound; null until the first bindData call. */
    public T data;

    public Context context;

    public BaseRViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    /** Shows one item; the default only keeps it in {@link #data}. */
    public void bindData(T data) {
        this.data = data;
    }

    /** Called when the adapter recycles this holder; the default does nothing. */
    public void onRecycled() {
    }

    public T getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    /** The view of the item with this id, or null. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    /** Same as {@link #getView(int)}. */
    public <V extends View> V findView(int id) {
        return getView(id);
    }
}
