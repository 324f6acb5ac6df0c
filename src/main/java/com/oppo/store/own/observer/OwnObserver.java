/*
 * Callback contract for the personal page: a loaded list, an error, a changed coupon count,
 * recycle data with its count, and loaded product data.
 */
package com.oppo.store.own.observer;

import com.oppo.store.entity.DeviceRecycleBean;
import com.oppo.store.protobuf.Products;

import java.util.List;

public interface OwnObserver extends BaseObserver {
    void onListLoaded(List list);

    void onError2(Throwable errorBean);

    void onValueChanged(long couponNum);

    void onRecycleDataLoaded(DeviceRecycleBean.Data value, int recycleNum);

    void onProductLoaded(Products productDataBean);
}
