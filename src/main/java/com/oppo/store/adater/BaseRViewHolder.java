package com.oppo.store.adater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the old store lists: subclasses fill their views in {@link #bindData} and drop
 * what they hold (timers, players, images) in {@link #onRecycled}.
 */
public class BaseRViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Shows one item; the default does nothing. */
    public void bindData(T data) {
    }

    /** Called when the adapter recycles this holder; the default does nothing. */
    public void onRecycled() {
    }
}
