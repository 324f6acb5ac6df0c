/*
 * Callbacks through which a payments screen receives results: the payment list as a bean and as a
 * protobuf response, icons, Operation results for paying, exchanging and ordering, notices, the
 * more-link data and errors. The pay result and pay error calls also carry a channel id next to
 * the Operation.
 */
package com.oppo.store.pay.view;

import com.oppo.store.pay.bean.PaymentsListBean;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.NewPaymentListResponse;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.PaySuccessMoreLink;

public interface IPayView {

    void showPaymentsList(PaymentsListBean paymentsListBean);

    void showIcons(Icons icons);

    void showOperation(Operation operation);

    void showOperationError(Operation operation, Exception e);

    void showPayResult(String channelId, Operation operation);

    void showPayError(String channelId, Operation operation, Exception e);

    void showExchangeResult(Operation operation);

    void showOrderResult(Operation operation);

    void showOperationNotice(Operation operation);

    void showCouponError(Exception e);


    void showLoadError(Exception e);

    void showPaymentListError(Exception e);

    /**
     * Takes the response and an Exception in one call, unlike the separate show and error methods
     * above.
     */
    void showNewPaymentList(NewPaymentListResponse newPaymentListResponse, Exception e);

    void showPaySuccessMoreLink(PaySuccessMoreLink paySuccessMoreLink);

    void dismissLoading();

}
