package com.oppo.widget.recycler;

import androidx.annotation.Nullable;

import com.oppo.widget.recyclerview.ChildRecyclerView;

/**
 * Implemented by the adapter of a {@link com.oppo.widget.recyclerview.ParentRecyclerView}: hands the
 * parent the inner list that takes over scrolling once the parent has reached its end.
 *
 * <p>Implementers override one of the two getters; each falls back to the other.</p>
 */
public interface INestView {

    @Nullable
    default ChildRecyclerView getChildRecyclerView() {
        return getCurrentChildRecyclerView();
    }

    @Nullable
    default ChildRecyclerView getCurrentChildRecyclerView() {
        return getChildRecyclerView();
    }
}
