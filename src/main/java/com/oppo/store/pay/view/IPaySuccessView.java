/*
 * Callbacks through which results reach a pay-success screen: products, an Operation, PaySuccess
 * data, two kinds of error, and the end of loading.
 */
package com.oppo.store.pay.view;

import com.oppo.store.protobuf.Operation;
import com.heytap.store.payment.data.PaySuccess;
import com.heytap.store.product.common.data.pb.Products;

public interface IPaySuccessView {
    void showProducts(Products products);
    void showOperation(Operation operation);
    void showPaySuccess(PaySuccess paySuccess);
    void showError(Exception e);
    void showLoadFailed(Exception e);
    void dismissLoading();
}
