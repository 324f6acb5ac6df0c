package com.heytap.store.base.widget.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that keeps the item it was last bound to; subclasses call super.bindData so
 * {@link #data} holds the latest item.
 */
public class BaseRViewHolder<T> extends RecyclerView.ViewHolder {

    /** Null until the first bindData call. */
    public T data;

    public Context context;

    public BaseRViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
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

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }
}
