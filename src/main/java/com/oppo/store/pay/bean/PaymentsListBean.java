/*
 * Holds the parsed answer as nested plain beans. The top level has meta, a list of DetailsBean and
 * the OtherParamsFromBean. Each DetailsBean has an order detail form, amounts, times and a list of
 * PaymentListFormBean, and each of those carries two instalment lists of FenQiParamsFormBean.
 * Every nested class implements Serializable, so PayListDetails can carry them in an intent. Since
 * the JSON reader fills fields by name, a field's name must stay equal to the message's.
 */
package com.oppo.store.pay.bean;

import com.oppo.store.protobuf.Meta;

import java.io.Serializable;
import java.util.List;

/**
 * The old cashier's pay ways of an order, read from NewPaymentListResponse through its JSON form (PayPersenter):
 * the field names are the message's. Written from its callers: only the fields they read.
 */
public class PaymentsListBean implements Serializable {
    private Meta meta;
    private List<DetailsBean> details;
    private OtherParamsFromBean otherParams;

    public Meta getMeta() { return meta; }
    public void setMeta(Meta meta) { this.meta = meta; }
    public List<DetailsBean> getDetails() { return details; }
    public void setDetails(List<DetailsBean> details) { this.details = details; }
    public OtherParamsFromBean getOtherParams() { return otherParams; }
    public void setOtherParams(OtherParamsFromBean otherParams) { this.otherParams = otherParams; }

    /** The huabei tips picture and the link its button opens. */
    public static class OtherParamsFromBean implements Serializable {
        /**
         * Public fields with no accessors; either stays null when the answer lacks it.
         */
        public String huabeiTipsPic;
        public String huabeiTipsButtonUrl;
    }

    public static class DetailsBean implements Serializable {
        private OrderDetailFormBean orderDetailForm;
        /**
         * These amounts are primitive doubles, so one missing from the answer reads as 0.0.
         */
        private double totalAmount;
        private double secondFee;
        /**
         * Both times are kept as the strings the server sent; nothing here parses them.
         */
        private String nowTime;
        private String endTime;
        /**
         * An int rather than a boolean; this class gives its values no meaning and leaves them to
         * the readers.
         */
        private int isContinuePay;
        private List<PaymentListFormBean> paymentListForm;

        public OrderDetailFormBean getOrderDetailForm() { return orderDetailForm; }
        public void setOrderDetailForm(OrderDetailFormBean orderDetailForm) { this.orderDetailForm = orderDetailForm; }
        public double getTotalAmount() { return totalAmount; }
        public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
        public double getSecondFee() { return secondFee; }
        public void setSecondFee(double secondFee) { this.secondFee = secondFee; }
        public String getNowTime() { return nowTime; }
        public void setNowTime(String nowTime) { this.nowTime = nowTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public int getIsContinuePay() { return isContinuePay; }
        public void setIsContinuePay(int isContinuePay) { this.isContinuePay = isContinuePay; }
        public List<PaymentListFormBean> getPaymentListForm() { return paymentListForm; }
        public void setPaymentListForm(List<PaymentListFormBean> paymentListForm) { this.paymentListForm = paymentListForm; }

        /** The order's detail form: the pages only check that one is there. */
        public static class OrderDetailFormBean implements Serializable {
        }

        /**
         * This class has getters only, so its values come from the JSON reader alone and code
         * cannot change them.
         */
        public static class PaymentListFormBean implements Serializable {
            private String paymentCode;
            private double amount;
            private double firstFee;
            private String label;
            private String slogan;
            private double availableCredit;
            /**
             * Both instalment lists share the item type FenQiParamsFormBean and are null when the
             * answer lacks them.
             */
            private List<FenQiParamsFormBean> fenQiParamsForm;
            private List<FenQiParamsFormBean> sxhParamsForm;

            public String getPaymentCode() { return paymentCode; }
            public double getAmount() { return amount; }
            public double getFirstFee() { return firstFee; }
            public String getLabel() { return label; }
            public String getSlogan() { return slogan; }
            public double getAvailableCredit() { return availableCredit; }
            public List<FenQiParamsFormBean> getFenQiParamsForm() { return fenQiParamsForm; }
            public List<FenQiParamsFormBean> getSxhParamsForm() { return sxhParamsForm; }

            /** One instalment choice, or (type 1) a section title row that the adapter adds. */
            public static class FenQiParamsFormBean implements Serializable {
                private String qiShu;
                /**
                 * The rate and fees are boxed Doubles, so a missing value is null, and a caller
                 * that unboxes one must check for null first or get a NullPointerException.
                 */
                private Double eachRate;
                private Double eachFee;
                private Double totalFee;
                private int fqType;
                private int sxh;
                /**
                 * Only sxh, type and typeName have setters. A title row built in code can set just
                 * those three, so its qiShu and the three fees stay null and fqType stays 0.
                 */
                private int type;
                private String typeName;

                public String getQiShu() { return qiShu; }
                public Double getEachRate() { return eachRate; }
                public Double getEachFee() { return eachFee; }
                public Double getTotalFee() { return totalFee; }
                public int getFqType() { return fqType; }
                public int getSxh() { return sxh; }
                public void setSxh(int sxh) { this.sxh = sxh; }
                public int getType() { return type; }
                public void setType(int type) { this.type = type; }
                public String getTypeName() { return typeName; }
                public void setTypeName(String typeName) { this.typeName = typeName; }
            }
        }
    }
}
