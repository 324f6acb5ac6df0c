/*
 * Shop module implementation of IStoreService. It exposes CategoryFragment as the target class,
 * returns the last state passed to onStateChanged as the entry type, and preLoad starts an icon
 * fetch on the shared ShopPhoneModel.
 */
package com.oppo.store.category.component.service;

import com.heytap.store.product.category.CategoryFragment;
import com.oppo.store.category.model.ShopPhoneModel;
import com.oppo.store.component.service.IStoreService;

public class StoreServiceImpl implements IStoreService {

    /**
     * Stays 0 until onStateChanged is first called.
     */
    private int scrollState;

    @Override
    public void onStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public Class getTargetClass() {
        return CategoryFragment.class;
    }

    @Override
    public int getEntryType() {
        return scrollState;
    }

    @Override
    public void preLoad() {
        ShopPhoneModel.Companion.getInstance().fetchIcons();
    }
}
