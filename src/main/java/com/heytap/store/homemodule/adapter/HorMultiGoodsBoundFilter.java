/*
 * A Predicate bound to one HorMultiGoodsAdapter; it casts each item to HomeItemDetail and returns
 * isExtendLayoutVisible for that adapter and item.
 */
package com.heytap.store.homemodule.adapter;

import androidx.core.util.Predicate;

import com.heytap.store.homemodule.data.HomeItemDetail;

public final class HorMultiGoodsBoundFilter implements Predicate {
    /**
     * Passed as the first argument on every test call.
     */
    public final HorMultiGoodsAdapter adapter;

    public HorMultiGoodsBoundFilter(HorMultiGoodsAdapter horMultiGoodsAdapter) {
        this.adapter = horMultiGoodsAdapter;
    }

    public final boolean test(Object item) {
        return HorMultiGoodsAdapter.isExtendLayoutVisible(this.adapter, (HomeItemDetail) item);
    }
}
