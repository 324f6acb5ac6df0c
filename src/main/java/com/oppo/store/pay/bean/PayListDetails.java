/*
 * A plain holder that the sender fills through setters and the receiving page reads through
 * getters, with no logic or checks. Any field never set stays null for the strings, lists and
 * otherParams, 0.0 for the prices and false for firstPay. Because it is Serializable, everything
 * it references must serialize too: the nested bean types all implement Serializable, and the
 * lists put in must be serializable implementations such as ArrayList.
 */
package com.oppo.store.pay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the cashier hands its list and the group pay page (intent extra "data"): the pay ways, the order price and
 * times, and the split of a group payment. Written from its callers.
 */
public class PayListDetails implements Serializable {
    /**
     * The element types are PaymentsListBean's nested classes, so a change there changes what this
     * object carries.
     */
    private List<PaymentsListBean.DetailsBean.PaymentListFormBean> paymentListForms;
    private List<PaymentsListBean.DetailsBean.OrderDetailFormBean> orderDetailForms;
    private PaymentsListBean.OtherParamsFromBean otherParams;
    /**
     * The price and both times are kept as the strings handed in; nothing here parses or checks
     * them.
     */
    private String orderPrice;
    private String startTime;
    private String endTime;
    private String payMethod;
    /**
     * The two split prices are primitive doubles, so an unset price reads as 0.0 and cannot be
     * told apart from a real zero.
     */
    private double firstPrice;
    private double lastPrice;
    private boolean firstPay;

    public List<PaymentsListBean.DetailsBean.PaymentListFormBean> getPaymentListForms() { return paymentListForms; }
    public void setPaymentListForms(List<PaymentsListBean.DetailsBean.PaymentListFormBean> paymentListForms) { this.paymentListForms = paymentListForms; }
    public List<PaymentsListBean.DetailsBean.OrderDetailFormBean> getOrderDetailForms() { return orderDetailForms; }
    public void setOrderDetailForms(List<PaymentsListBean.DetailsBean.OrderDetailFormBean> orderDetailForms) { this.orderDetailForms = orderDetailForms; }
    public PaymentsListBean.OtherParamsFromBean getOtherParams() { return otherParams; }
    public void setOtherParams(PaymentsListBean.OtherParamsFromBean otherParams) { this.otherParams = otherParams; }
    public String getOrderPrice() { return orderPrice; }
    public void setOrderPrice(String orderPrice) { this.orderPrice = orderPrice; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getPayMethod() { return payMethod; }
    public void setPayMethod(String payMethod) { this.payMethod = payMethod; }
    public double getFirstPrice() { return firstPrice; }
    public void setFirstPrice(double firstPrice) { this.firstPrice = firstPrice; }
    public double getLastPrice() { return lastPrice; }
    public void setLastPrice(double lastPrice) { this.lastPrice = lastPrice; }
    public void setFirstPay(boolean firstPay) { this.firstPay = firstPay; }
}
