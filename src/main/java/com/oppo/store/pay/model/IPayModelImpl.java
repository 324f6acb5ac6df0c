/*
 * Adapts each IPayModel call to one AdApiService request. It builds the request input, either a
 * map keyed "serial", "skuId" and similar or a bare string. It runs the call through RxJava and
 * hands the decoded protobuf message or string to the listener. Failures reach the listener as a
 * new Exception whose cause is the original Throwable, after HttpResultSubscriber's own failure
 * handling. The methods share no fields; each asks RetrofitManager for the service afresh, so
 * calls can come in any order and may overlap. Because the listener is raw, each caller must cast
 * onSuccess's argument to the type the chosen method produces.
 */
package com.oppo.store.pay.model;

import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.http.api.AdApiService;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.NewPaymentListResponse;
import com.oppo.store.protobuf.Operation;
import com.heytap.store.payment.data.PaySuccess;
import com.oppo.store.protobuf.PaySuccessMoreLink;
import com.heytap.store.product.common.data.pb.Products;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Every call creates AdApiService from RetrofitManager, subscribes on Schedulers.io() and observes
 * on the Android main thread, so both listener callbacks run on the main thread. The subscription
 * is not kept, so a started request cannot be cancelled from here. A null listener is allowed, and
 * the result is then dropped.
 */
public class IPayModelImpl implements IPayModel {

    /**
     * Sends the order serial under the key "serial" to chaeckPay; the listener receives an
     * Operation.
     */
    @Override
    public void checkPay(String orderSerialNum, final OnLoadCompleteListener listener) {
        // A fresh map per call means overlapping requests never share parameters.
        Map<String, String> request = new HashMap<>();
        request.put("serial", orderSerialNum);
        RetrofitManager.getInstance().create(AdApiService.class)
                .chaeckPay(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>(){
                    @Override
                    protected void onFailure(Throwable op) {
                        // The base subscriber's failure handling runs before the listener is told,
                        // so its shared error handling always happens first.
                        super.onFailure(op);
                        if (listener != null) {
                            // Wrapping keeps the original Throwable as the cause, so a listener
                            // that needs the network or parse error reads it from getCause().
                            listener.onFailure(new Exception(op));
                        }
                    }

                    @Override
                    protected void onSuccess(Operation op) {
                        // The payload is handed over as received, with no check of its content.
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }
                });

    }

    /**
     * Unlike checkPay, the serial goes to queryChannel as a bare string argument rather than in a
     * map; the listener receives an Operation.
     */
    @Override
    public void queryChannel2(String serial, final OnLoadCompleteListener listener) {
        RetrofitManager.getInstance().create(AdApiService.class)
                .queryChannel(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>(){
                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }

                    @Override
                    protected void onSuccess(Operation op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }
                });
    }




    /**
     * Asks for the post-payment more-products link with the serial under "serial"; the listener
     * receives a PaySuccessMoreLink.
     */
    @Override
    public void getPaySuccessMoreLink(String orderSerialNum, final OnLoadCompleteListener listener) {
        Map<String, String> request = new HashMap<>();
        request.put("serial", orderSerialNum);
        // As in every method here, the request starts only when subscribe runs at the end of the
        // chain.
        RetrofitManager.getInstance().create(AdApiService.class)
                .getApiPaymentsSuccessMoreLink(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<PaySuccessMoreLink>() {
                    @Override
                    protected void onSuccess(PaySuccessMoreLink op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }
                });
    }


    /**
     * The whole skuIds string is sent under the single key "skuId" without splitting, so any list
     * format is for the caller to build; the listener receives Products.
     */
    @Override
    public void getPaySuccessAd(String skuIds, final OnLoadCompleteListener listener) {
        Map<String, String> request = new HashMap<>();
        request.put("skuId", skuIds);
        RetrofitManager.getInstance().create(AdApiService.class)
                .paySuccessAd(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Products>() {
                    @Override
                    protected void onSuccess(Products op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }
                });
    }



    /**
     * Reports the click with the bare serial. It is the only method here whose listener receives a
     * String instead of a protobuf message.
     */
    @Override
    public void clickTieButton2(String serial, final OnLoadCompleteListener listener) {
        RetrofitManager.getInstance().create(AdApiService.class)
                .clickTieButton(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<String>() {
                    @Override
                    protected void onSuccess(String op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }
                });
    }

    /**
     * Request keys follow argument position, whatever the interface calls the parameters. For
     * example, ("S1", "w2", "u3", "app") sends serial=S1, walletVersion=w2, userCenterVersion=u3
     * and sourceChannel=app. The listener receives a NewPaymentListResponse.
     */
    @Override
    public void getNewPaymentList(String orderSerialNum, String walletVersion, String userCenterVersion, String sourceChannel, final OnLoadCompleteListener listener) {
        Map<String, String> request = new HashMap<>();
        request.put("serial", orderSerialNum);
        request.put("sourceChannel", sourceChannel);
        request.put("walletVersion", walletVersion);
        request.put("userCenterVersion", userCenterVersion);
        RetrofitManager.getInstance().create(AdApiService.class)
                .getNewPaymentLists(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<NewPaymentListResponse>() {
                    @Override
                    protected void onSuccess(NewPaymentListResponse op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }
                });
    }

    /**
     * The trade number goes to notifyAlipay as a bare string; the listener receives an Operation.
     */
    @Override
    public void notifyAlipay2(String outTradeno, final OnLoadCompleteListener listener) {
        RetrofitManager.getInstance().create(AdApiService.class)
                .notifyAlipay(outTradeno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }

                    @Override
                    protected void onSuccess(Operation op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }
                });
    }

    /**
     * The only call with no request input; the listener receives Icons.
     */
    @Override
    public void getOrderLink(final OnLoadCompleteListener listener) {
        RetrofitManager.getInstance().create(AdApiService.class)
                .getOrderLink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Icons>() {
                    @Override
                    protected void onSuccess(Icons op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }
                });
    }

    /**
     * Fetches the payment-success data for one serial, sent under "serial"; the listener receives
     * the PaySuccess type from the payment data package.
     */
    @Override
    public void getPaySuccess(String orderSerialNum, final OnLoadCompleteListener listener) {
        Map<String, String> request = new HashMap<>();
        request.put("serial", orderSerialNum);
        RetrofitManager.getInstance().create(AdApiService.class)
                .paySuccess(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<PaySuccess>() {
                    @Override
                    protected void onSuccess(PaySuccess op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }
                });
    }

    /**
     * The caller builds the whole prepay request. Its map is passed to getPrepay as the same
     * object, with no keys added here. The listener receives an Operation.
     */
    @Override
    public void getPrepay2(Map<String, String> requestParam, final OnLoadCompleteListener listener) {
        RetrofitManager.getInstance().create(AdApiService.class)
                .getPrepay(requestParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }

                    @Override
                    protected void onSuccess(Operation op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }
                });
    }




    /**
     * Sends the serial under "serial" to getCCBbank; the listener receives an Operation.
     */
    @Override
    public void getCcbBank(String orderSerialNum, final OnLoadCompleteListener listener) {
        Map<String, String> request = new HashMap<>();
        request.put("serial", orderSerialNum);
        RetrofitManager.getInstance().create(AdApiService.class)
                .getCCBbank(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }

                    @Override
                    protected void onSuccess(Operation op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }
                });
    }


    /**
     * Sends the bare serial to getHeytapPayNotify; the listener receives an Operation.
     */
    @Override
    public void notifyHeytapPay(String serial, final OnLoadCompleteListener listener) {
        RetrofitManager.getInstance().create(AdApiService.class)
                .getHeytapPayNotify(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }

                    @Override
                    protected void onSuccess(Operation op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }
                });
    }

    /**
     * Follows notifyHeytapPay's pattern with the notifyUnionpay endpoint and a bare serial; the
     * listener receives an Operation.
     */
    @Override
    public void notifyUnionpay2(String serial, final OnLoadCompleteListener listener) {
        RetrofitManager.getInstance().create(AdApiService.class)
                .notifyUnionpay(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Operation>() {
                    @Override
                    protected void onFailure(Throwable op) {
                        super.onFailure(op);
                        if (listener != null) {
                            listener.onFailure(new Exception(op));
                        }
                    }

                    @Override
                    protected void onSuccess(Operation op) {
                        if (listener != null) {
                            listener.onSuccess(op);
                        }
                    }
                });
    }




}
