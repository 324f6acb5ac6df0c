/*
 * Presenter for the payment screens: each public method asks an IPayModel for data through an
 * asynchronous listener and passes the outcome to the IPayView, usually branching on the
 * response's meta code so that code 200 shows the data, code 403 only dismisses loading, and other
 * codes or a missing meta go to an error method in some cases. The view reference is the shared
 * state: detachView clears it, and each callback that touches the view checks it again first, so
 * responses arriving after detach are dropped. Payment lists take an extra step: the response is
 * converted to a PaymentsListBean, a UnionPay SE query picks which UnionPay entry to keep, and
 * filterPayments builds the reduced copy handed to the view.
 */
package com.oppo.store.pay.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.store.base.core.util.GsonUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.pay.bean.PaymentsListBean;
import com.oppo.store.pay.model.IPayModel;
import com.oppo.store.pay.model.IPayModelImpl;
import com.oppo.store.pay.ui.PaymentsActivity;
import com.oppo.store.pay.util.UnionPayUtil;
import com.oppo.store.pay.view.IPayView;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.NewPaymentListResponse;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.PaySuccessMoreLink;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayPersenter {

    /**
     * Created once in the constructor and never reassigned, so the model null checks below pass
     * whenever construction finished.
     */
    private IPayModel model;
    /**
     * Set by the constructor and cleared only by detachView; every load method returns at once
     * while it is null.
     */
    private IPayView view;

    /**
     * Each presenter builds its own IPayModelImpl; passing a null view makes every load method do
     * nothing.
     */
    public PayPersenter(IPayView view) {
        this.model = new IPayModelImpl();
        this.view = view;
    }

    /**
     * Call when the view goes away; pending model callbacks then find a null view and skip all
     * view calls.
     */
    public void detachView() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * Asks getCcbBank for the order; failures are ignored, code 200 passes the Operation to
     * showExchangeResult, 403 dismisses loading, and any other code or a missing meta leaves the
     * view unchanged.
     */
    public void getCcbCallback(String orderSerialNo) {
        if (model != null && view != null) {
            model.getCcbBank(orderSerialNo, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onFailure(Exception e) {
                }

                @Override
                public void onSuccess(Operation result) {
                    LogUtils.INSTANCE.log("devuser", "getCCBcack==" + result.toString());
                    if (view != null && result != null) {
                        if (result.meta != null && result.meta.code != null) {
                            if (result.meta.code == 200) {
                                view.showExchangeResult(result);
                            } else if (result.meta.code == 403) {
                                view.dismissLoading();
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * 加载支付成功后的更多链接
     *
     * @param orderSerialNumber
     */
    public void loadPaySuccessMoreLink(String orderSerialNumber) {
        // Failures are ignored here; only codes 200 and 403 reach the view, and any other code or
        // a missing meta changes nothing.
        if (model != null && view != null) {
            model.getPaySuccessMoreLink(orderSerialNumber, new IPayModel.OnLoadCompleteListener<PaySuccessMoreLink>() {
                @Override
                public void onFailure(Exception e) {
                }

                @Override
                public void onSuccess(PaySuccessMoreLink result) {
                    if (view != null) {
                        LogUtils.INSTANCE.log("devuser", "PaySuccessMoreLink=" + result.toString());
                        if (result != null && result.meta != null && result.meta.code != null) {
                            if (result.meta.code == 200) {
                                view.showPaySuccessMoreLink(result);
                            } else if (result.meta.code == 403) {
                                view.dismissLoading();
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Sends the tie-button click through clickTieButton2; the reply is only logged and never
     * reaches the view, so a failure goes unnoticed.
     */
    public void clickTieButton(String orderSerialNo) {
        if (model != null && view != null) {
            model.clickTieButton2(orderSerialNo, new IPayModel.OnLoadCompleteListener<String>() {
                @Override
                public void onFailure(Exception e) {
                }

                @Override
                public void onSuccess(String result) {
                    if (view != null) {
                        LogUtils.INSTANCE.log("devuser", "clickTieButton=" + (result == null ? "" : result));
                    }
                }
            });
        }
    }

    /**
     * A failure passes its exception to showOperationError with no response, while a missing
     * result or meta calls it with neither; codes other than 200 and 403 leave the view unchanged.
     */
    public void loadOrderLink() {
        if (model != null && view != null) {
            model.getOrderLink(new IPayModel.OnLoadCompleteListener<Icons>() {
                @Override
                public void onFailure(Exception e) {
                    if (view != null) {
                        view.showOperationError(null, e);
                    }
                }

                @Override
                public void onSuccess(Icons result) {
                    if (view != null) {
                        if (result != null && result.meta != null && result.meta.code != null) {
                            if (result.meta.code == 200) {
                                view.showIcons(result);
                            } else if (result.meta.code == 403) {
                                view.dismissLoading();
                            }
                        } else {
                            view.showOperationError(null, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取支付方式列表
     *
     * @param payLaunch
     * @param orderId
     * @param orderType
     * @param productCode
     */
    public void loadPaymentList(String payLaunch, String orderId, String orderType, String productCode) {
        // Failure calls showNewPaymentList with no response and the exception, which is also the
        // method that receives unexpected successful responses below.
        if (model != null && view != null) {
            model.getNewPaymentList(payLaunch, orderId, orderType, productCode,
                    new IPayModel.OnLoadCompleteListener<NewPaymentListResponse>() {
                        @Override
                        public void onFailure(Exception e) {
                            LogUtils.INSTANCE.log("devuser", "onFailed==");
                            if (view != null) {
                                view.showNewPaymentList(null, e);
                            }
                        }

                        @Override
                        public void onSuccess(NewPaymentListResponse result) {
                            LogUtils.INSTANCE.log("devuser", "NewPaymentListResponse=" + result.toString());
                            if (view != null) {
                                if (result != null && result.meta != null && result.meta.code != null) {
                                    if (result.meta.code == 200) {
                                        // Round-trips the protobuf response through Gson JSON to
                                        // get a PaymentsListBean, so the bean's fields are filled
                                        // only where their names match the response's serialized
                                        // names.
                                        PaymentsListBean paymentsList = GsonUtils.jsonToObject(GsonUtils.toJsonString(result),
                                                PaymentsListBean.class);
                                        // The SE query answers asynchronously, so the list reaches
                                        // the view from one of its two callbacks after onSuccess
                                        // has returned, which is why the view is checked again
                                        // inside them.
                                        UnionPayUtil.getSePayInfo(new UPQuerySEPayInfoCallback() {
                                            @Override
                                            public void onResult(String SEName, String seType, int cardNumbers, Bundle reserved) {
                                                LogUtils.INSTANCE.log("devuser", "SEName=" + SEName);
                                                LogUtils.INSTANCE.log("devuser", "seType=" + seType);
                                                // When the device's SE type equals
                                                // UnionPayUtil.seChannelId, the
                                                // PAYMENT_UNION_PAY_OPPO entry is kept; otherwise
                                                // PAYMENT_UNION_PAY_YSF is kept. For example, a list
                                                // holding PAYMENT_ALIPAY, PAYMENT_UNION_PAY_OPPO and
                                                // PAYMENT_UNION_PAY_YSF becomes PAYMENT_ALIPAY and
                                                // PAYMENT_UNION_PAY_OPPO on a match.
                                                PaymentsListBean bean = TextUtils.equals(seType, UnionPayUtil.seChannelId) ?
                                                        filterPayments(paymentsList, true) :
                                                        filterPayments(paymentsList, false);
                                                if (view != null) {
                                                    view.showPaymentsList(bean);
                                                }
                                            }

                                            @Override
                                            public void onError(String SEName, String seType, String errorCode, String errorDesc) {
                                                LogUtils.INSTANCE.log("devuser", "SEName=" + SEName);
                                                LogUtils.INSTANCE.log("devuser", "seType=" + seType);
                                                // An SE query error falls back to the same filtering
                                                // as a non-matching SE type, keeping the YSF entry.
                                                if (view != null) {
                                                    view.showPaymentsList(filterPayments(paymentsList, false));
                                                }
                                            }
                                        });
                                    } else if (result.meta.code == 403) {
                                        view.dismissLoading();
                                    } else {
                                        // Codes other than 200 and 403, and a missing meta below,
                                        // pass the raw response to showNewPaymentList with no
                                        // exception instead of the filtered list.
                                        view.showNewPaymentList(result, null);
                                    }
                                } else {
                                    view.showNewPaymentList(result, null);
                                }

                            }
                        }
                    });
        }
    }

    /**
     * 获取支付操作
     *
     * @param params
     */
    public void getOperation(Map<String, String> params) {
        // Requests a prepay Operation with the given parameters; a failure goes to
        // showOperationError with the exception and no response, any code other than 200 or 403 or
        // a missing meta with the response and no exception.
        if (model != null && view != null) {
            model.getPrepay2(params, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.INSTANCE.log("devuser", "getOperation==   onFailed");
                    if (view != null) {
                        view.showOperationError(null, e);
                    }
                }

                @Override
                public void onSuccess(Operation result) {
                    LogUtils.INSTANCE.log("devuser", "getOperation==" + result.toString());
                    if (view != null) {
                        if (result != null && result.meta != null && result.meta.code != null) {
                            if (result.meta.code == 200) {
                                view.showOperation(result);
                            } else if (result.meta.code == 403) {
                                view.dismissLoading();
                            } else {
                                view.showOperationError(result, null);
                            }
                        } else {
                            view.showOperationError(result, null);
                        }

                    }
                }
            });
        }
    }

    /**
     * 查询支付
     *
     * @param payLaunch
     */
    public void checkPay(String payLaunch) {
        // A failure and a missing meta both call showPaymentListError(null), while a code other
        // than 200 or 403 leaves the view unchanged.
        if (model != null && view != null) {
            model.checkPay(payLaunch, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onFailure(Exception e) {
                    LogUtils.INSTANCE.log("devuser", "chaeckPay==   onFailed");
                    if (view != null) {
                        view.showPaymentListError(null);
                    }
                }

                @Override
                public void onSuccess(Operation result) {
                    LogUtils.INSTANCE.log("devuser", "chaeckPay==" + result.toString());
                    if (view != null) {
                        if (result != null && result.meta != null && result.meta.code != null) {
                            if (result.meta.code == 200) {
                                view.showOrderResult(result);
                            } else if (result.meta.code == 403) {
                                view.dismissLoading();
                            }
                        } else {
                            view.showPaymentListError(null);
                        }

                    }
                }
            });
        }
    }

    /**
     * 加载支付结果
     *
     * @param payLanuch
     */
    public void loadPayResult(String payLanuch) {
        // No meta-code checks here: any successful result, even null, goes straight to
        // showOperationNotice, and a failure goes to showLoadError.
        if (model != null && view != null) {
            model.notifyHeytapPay(payLanuch, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onSuccess(Operation result) {
                    if (view != null) {
                        view.showOperationNotice(result);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (view != null) {
                        view.showLoadError(e);
                    }
                }
            });
        }
    }

    /**
     * 加载支付宝支付结果
     *
     * @param payLanuch
     */
    public void notifyAlipay(String payLanuch) {
        // Success is judged by a non-empty msg rather than the meta code: a result with a msg goes
        // to showPayResult tagged PAYMENT_ALIPAY, while a null result or empty msg goes to
        // showPayError with that result and no exception.
        if (model != null && view != null) {
            model.notifyAlipay2(payLanuch, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onSuccess(Operation result) {
                    LogUtils.INSTANCE.log("devuser", "notifyAlipay==" + result.toString());
                    if (view != null) {
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            view.showPayResult(PaymentsActivity.PAYMENT_ALIPAY, result);
                        } else {
                            view.showPayError(PaymentsActivity.PAYMENT_ALIPAY, result, null);
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    LogUtils.INSTANCE.log("devuser", "notifyAlipay==   onFailed");
                    if (view != null) {
                        view.showPayError(PaymentsActivity.PAYMENT_ALIPAY, null, e);
                    }
                }
            });
        }
    }

    /**
     * 加载银联支付结果
     *
     * @param payLanuch
     */
    public void notifyUnionPay(String payLanuch) {
        if (model != null && view != null) {
            // Uses the same msg rule as notifyAlipay, but through notifyUnionpay2 and tagged
            // PAYMENT_UNION_PAY_OPPO.
            model.notifyUnionpay2(payLanuch, new IPayModel.OnLoadCompleteListener<Operation>() {
                @Override
                public void onSuccess(Operation result) {
                    LogUtils.INSTANCE.log("devuser", "notifyUnionPay==" + result.toString());
                    if (view != null) {
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            view.showPayResult(PaymentsActivity.PAYMENT_UNION_PAY_OPPO, result);
                        } else {
                            view.showPayError(PaymentsActivity.PAYMENT_UNION_PAY_OPPO, result, null);
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    LogUtils.INSTANCE.log("devuser", "notifyUnionPay==   onFailed");
                    if (view != null) {
                        view.showPayError(PaymentsActivity.PAYMENT_UNION_PAY_OPPO, null, e);
                    }
                }
            });
        }
    }

    /**
     * 过滤支付
     *
     * @param paymentsList
     * @param isUnionOppo
     */
    private PaymentsListBean filterPayments(PaymentsListBean paymentsList, boolean isUnionOppo) {
        // Builds a new bean rather than editing the input: meta and other params are carried over
        // as the getters return them, each detail is copied field by field, and only each detail's
        // payment list is filtered. The payment that isUnionOppo does not select is dropped, and
        // every other payment is kept.
        PaymentsListBean filterBean = new PaymentsListBean();
        filterBean.setMeta(paymentsList.getMeta());
        filterBean.setOtherParams(paymentsList.getOtherParams());
        List<PaymentsListBean.DetailsBean> filterDetails = new ArrayList<>();
        // Returns before setDetails is called, so the details stay at the new bean's default
        // instead of becoming an empty list.
        if (paymentsList.getDetails() == null) {
            return filterBean;
        }
        for (PaymentsListBean.DetailsBean detailsBean : paymentsList.getDetails()) {
            PaymentsListBean.DetailsBean filterDetail = new PaymentsListBean.DetailsBean();
            filterDetail.setOrderDetailForm(detailsBean.getOrderDetailForm());
            filterDetail.setTotalAmount(detailsBean.getTotalAmount());
            filterDetail.setSecondFee(detailsBean.getSecondFee());
            filterDetail.setNowTime(detailsBean.getNowTime());
            filterDetail.setEndTime(detailsBean.getEndTime());
            filterDetail.setIsContinuePay(detailsBean.getIsContinuePay());
            // A detail with no payment list keeps the new detail's default payment list rather
            // than an empty one.
            if (detailsBean.getPaymentListForm() != null) {
                List<PaymentsListBean.DetailsBean.PaymentListFormBean> filterPayments = new ArrayList<>();
                for (PaymentsListBean.DetailsBean.PaymentListFormBean paymentsBean : detailsBean.getPaymentListForm()) {
                    // Only the two UnionPay codes are tested. For example, with isUnionOppo false,
                    // PAYMENT_ALIPAY, PAYMENT_UNION_PAY_OPPO and PAYMENT_UNION_PAY_YSF become
                    // PAYMENT_ALIPAY and PAYMENT_UNION_PAY_YSF; repeated entries of a kept code
                    // all stay.
                    if (TextUtils.equals(paymentsBean.getPaymentCode(), PaymentsActivity.PAYMENT_UNION_PAY_OPPO) ||
                            TextUtils.equals(paymentsBean.getPaymentCode(), PaymentsActivity.PAYMENT_UNION_PAY_YSF)) {
                        if (isUnionOppo) {
                            if (TextUtils.equals(paymentsBean.getPaymentCode(), PaymentsActivity.PAYMENT_UNION_PAY_OPPO)) {
                                filterPayments.add(paymentsBean);
                            }
                        } else {
                            if (TextUtils.equals(paymentsBean.getPaymentCode(), PaymentsActivity.PAYMENT_UNION_PAY_YSF)) {
                                filterPayments.add(paymentsBean);

                            }
                        }
                    } else {
                        filterPayments.add(paymentsBean);
                    }
                }
                filterDetail.setPaymentListForm(filterPayments);
            }
            // Details and their payments keep their input order.
            filterDetails.add(filterDetail);
        }
        filterBean.setDetails(filterDetails);
        return filterBean;
    }

}
