/*
 * A Predicate that casts each item to HomeItemDetail and returns MultiScrollAdapter.shouldShowVip
 * for it.
 */
package com.heytap.store.homemodule.adapter;

import androidx.core.util.Predicate;

import com.heytap.store.homemodule.data.HomeItemDetail;

public final class MultiScrollVipFilter implements Predicate {
    public final boolean test(Object item) {
        return MultiScrollAdapter.shouldShowVip((HomeItemDetail) item);
    }
}
