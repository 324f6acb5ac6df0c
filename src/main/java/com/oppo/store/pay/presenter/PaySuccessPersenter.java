/*
 * Presenter for the pay-success screen: three loaders each ask an IPayModel for data about one
 * order and forward the results to an IPaySuccessView through asynchronous listeners. The
 * pay-success data and the ad products follow one pattern: code 200 shows the data, 403 dismisses
 * loading, and a failure or a missing meta reports an error. The channel Operation ignores
 * failures, unknown codes and a missing meta. Both fields are final and set at construction, and
 * the view is never cleared, so callbacks reach the same view for the presenter's whole life.
 */
package com.oppo.store.pay.presenter;

import com.oppo.store.pay.model.IPayModel;
import com.oppo.store.pay.model.IPayModelImpl;
import com.oppo.store.pay.view.IPaySuccessView;
import com.oppo.store.protobuf.Operation;
import com.heytap.store.payment.data.PaySuccess;
import com.heytap.store.product.common.data.pb.Products;

public class PaySuccessPersenter {

    private final IPayModel model;
    private final IPaySuccessView view;

    public PaySuccessPersenter(IPaySuccessView payView) {
        model = new IPayModelImpl();
        view = payView;
    }

    /**
     * 加载支付成功数据
     */
    public void loadPaySuccess( String orderNo) {
        if(model == null){
            return;
        }
        // The view is not checked before the request, only inside the callbacks; a failure passes
        // the exception to showLoadFailed, while a missing result or meta passes null.
        model.getPaySuccess( orderNo,new IPayModel.OnLoadCompleteListener<PaySuccess>() {
            @Override
            public void onFailure(Exception e) {
                if(view != null){
                    view.showLoadFailed(e);
                }
            }

            @Override
            public void onSuccess(PaySuccess result) {
                if(view != null){
                    if(result!=null && result.meta != null && result.meta.code !=null){
                        if(result.meta.code==200){
                            view.showPaySuccess(result);
                        }else if(result.meta.code==403){
                            view.dismissLoading();
                        }
                    }else{
                        view.showLoadFailed(null);
                    }

                }
            }
        });
    }

    public void loadProducts(String orderNo) {
        if(model == null){
            return;
        }
        // Mirrors loadPaySuccess for the ad products from getPaySuccessAd, reporting through
        // showError instead of showLoadFailed.
        model.getPaySuccessAd(orderNo,new IPayModel.OnLoadCompleteListener<Products>() {
            @Override
            public void onFailure(Exception e) {
                if(view != null){
                    view.showError(e);
                }
            }

            @Override
            public void onSuccess(Products result) {
                if(view != null){
                    if(result!=null && result.meta != null && result.meta.code !=null){
                        if(result.meta.code==200){
                            view.showProducts(result);
                        }else if(result.meta.code==403){
                            view.dismissLoading();
                        }
                    }else{
                        view.showError(null);
                    }

                }
            }
        });
    }

    public void loadOperation(String orderNo) {
        if(model == null){
            return;
        }
        // Requests the channel Operation through queryChannel2; failures are dropped, and codes
        // other than 200 and 403 leave the view unchanged.
        model.queryChannel2(orderNo,new IPayModel.OnLoadCompleteListener<Operation>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(Operation result) {
                if(view != null && result != null){
                    if(result.meta != null && result.meta.code != null){
                        if(result.meta.code==200){
                            view.showOperation(result);
                        }else if(result.meta.code==403){
                            view.dismissLoading();
                        }
                    }

                }
            }
        });
    }
}
