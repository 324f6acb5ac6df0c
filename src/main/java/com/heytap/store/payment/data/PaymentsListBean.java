/*
 * Holds the cashier's payment-list reply as a tree of mutable JavaBeans: a code and error message
 * on top, then a DetailsBean with the order summary, times, retention dialog and the list of
 * PaymentListFormBean, each of which may carry a group, a recommendation, activity rules and
 * FenQiParamsFormBean plans. The classes only store and return what a deserializer or caller sets,
 * and compute nothing. Each toString prints its fields and nests the children's own toString
 * output. Every class implements Serializable, so the tree can go through Java serialization as
 * long as each list and its elements, ActivityRule included, are serializable too.
 */
package com.heytap.store.payment.data;

import java.io.Serializable;
import java.util.List;

/**
 * 收银台支付方式列表（/payments/v2/payments/new/paymentLists 的 json 结果）
 */
public class PaymentsListBean implements Serializable {
    /**
     * An int field starts at 0 in a new instance, so an unset code cannot be told from a real 0 in
     * the reply.
     */
    private int code;
    /**
     * Null when the reply carries no message.
     */
    private String errorMessage;
    /**
     * Null until set, so readers must check it before reaching into the details.
     */
    private DetailsBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public DetailsBean getData() {
        return data;
    }

    public void setData(DetailsBean data) {
        this.data = data;
    }
    /** 订单与支付方式列表 */
    public static class DetailsBean implements Serializable {
        /**
         * Null when the reply has no order detail.
         */
        private OrderDetailFormBean orderDetailForm;
        /**
         * Both amounts are kept as the doubles given, with no rounding here; formatting them for
         * display is up to the reader.
         */
        private double totalAmount;
        private double secondFee;
        /**
         * Both times are plain strings; nothing here parses them or checks that endTime comes
         * after nowTime.
         */
        private String nowTime;
        private String endTime;
        /**
         * The field, getter and setter all keep the is prefix, so in bean terms the property is
         * isContinuePay rather than continuePay.
         */
        private boolean isContinuePay;
        /**
         * May be null or empty; there is no default list.
         */
        private List<PaymentListFormBean> paymentListsForm;
        /**
         * This switch and the other two booleans below start false, so any that the reply leaves
         * unset read as off.
         */
        private boolean quickBuyExecuteNewPlan;
        /**
         * Null when the reply has no retention dialog.
         */
        private OrderRetainInfoBean orderRetainInfo;
        private String experimentGroupId;
        private boolean executeNewPlan;
        private boolean orderDetailExecuteNewPlan;

        public OrderDetailFormBean getOrderDetailForm() {
            return orderDetailForm;
        }

        public void setOrderDetailForm(OrderDetailFormBean orderDetailForm) {
            this.orderDetailForm = orderDetailForm;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getSecondFee() {
            return secondFee;
        }

        public void setSecondFee(double secondFee) {
            this.secondFee = secondFee;
        }

        public String getNowTime() {
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public boolean getIsContinuePay() {
            return isContinuePay;
        }

        public void setIsContinuePay(boolean isContinuePay) {
            this.isContinuePay = isContinuePay;
        }

        /**
         * Returns the stored list itself, so sorting or filtering the result changes this bean's
         * own list.
         */
        public List<PaymentListFormBean> getPaymentListsForm() {
            return paymentListsForm;
        }

        /**
         * Stores the given list itself, not a copy; later changes to that list show up here.
         */
        public void setPaymentListsForm(List<PaymentListFormBean> paymentListsForm) {
            this.paymentListsForm = paymentListsForm;
        }

        public boolean getQuickBuyExecuteNewPlan() {
            return quickBuyExecuteNewPlan;
        }

        public void setQuickBuyExecuteNewPlan(boolean quickBuyExecuteNewPlan) {
            this.quickBuyExecuteNewPlan = quickBuyExecuteNewPlan;
        }

        public OrderRetainInfoBean getOrderRetainInfo() {
            return orderRetainInfo;
        }

        public void setOrderRetainInfo(OrderRetainInfoBean orderRetainInfo) {
            this.orderRetainInfo = orderRetainInfo;
        }

        public String getExperimentGroupId() {
            return experimentGroupId;
        }

        public void setExperimentGroupId(String experimentGroupId) {
            this.experimentGroupId = experimentGroupId;
        }

        public boolean getExecuteNewPlan() {
            return executeNewPlan;
        }

        public void setExecuteNewPlan(boolean executeNewPlan) {
            this.executeNewPlan = executeNewPlan;
        }

        public boolean getOrderDetailExecuteNewPlan() {
            return orderDetailExecuteNewPlan;
        }

        public void setOrderDetailExecuteNewPlan(boolean orderDetailExecuteNewPlan) {
            this.orderDetailExecuteNewPlan = orderDetailExecuteNewPlan;
        }
        /** 推荐的支付途径（app / miniprogram） */
        public static class RecommendationBean implements Serializable {
            /**
             * Null when absent; nothing here removes duplicates or checks the entries.
             */
            private List<String> payMethod;

            public List<String> getPayMethod() {
                return payMethod;
            }

            public void setPayMethod(List<String> payMethod) {
                this.payMethod = payMethod;
            }

            @Override
            public String toString() {
                // Prints the list through List.toString, so a list of app and miniprogram gives
                // RecommendationBean{payMethod=[app, miniprogram]}.
                return "RecommendationBean{" +
                        "payMethod=" + payMethod +
                        "}";
            }
        }
        /** 支付方式分组，priority 越小越靠前 */
        public static class GroupBean implements Serializable {
            private String name;
            /**
             * A boxed Integer rather than int, so it is null when the reply leaves it out.
             */
            private Integer priority;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Can return null; unboxing it, for example in a comparator written with int
             * arithmetic, throws NullPointerException.
             */
            public Integer getPriority() {
                return priority;
            }

            public void setPriority(Integer priority) {
                this.priority = priority;
            }

            @Override
            public String toString() {
                return "GroupBean{" +
                        "name=" + name +
                        ", priority=" + priority +
                        "}";
            }
        }
        /** 挽留文案高亮区间 */
        public static class LocationBean implements Serializable {
            /**
             * Nothing here checks startIndex or extent against the retention text; a reader that
             * highlights part of text must bound both against text.length() itself, and both start
             * at 0 when unset.
             */
            private int startIndex;
            private int extent;

            public int getStartIndex() {
                return startIndex;
            }

            public void setStartIndex(int startIndex) {
                this.startIndex = startIndex;
            }

            public int getExtent() {
                return extent;
            }

            public void setExtent(int extent) {
                this.extent = extent;
            }

            @Override
            public String toString() {
                return "LocationBean{" +
                        "startIndex=" + startIndex +
                        ", extent=" + extent +
                        "}";
            }
        }
        /** 挽留弹窗信息 */
        public static class OrderRetainInfoBean implements Serializable {
            private String text;
            /**
             * Null when absent; the entries are read against text, so each range must fit that
             * string.
             */
            private List<LocationBean> location;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public List<LocationBean> getLocation() {
                return location;
            }

            public void setLocation(List<LocationBean> location) {
                this.location = location;
            }

            @Override
            public String toString() {
                return "OrderRetainInfoBean{" +
                        "text=" + text +
                        ", location=" + location +
                        "}";
            }
        }
        /** 订单明细 */
        public static class OrderDetailFormBean implements Serializable {
            /**
             * Title and content are null when the reply leaves them out.
             */
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public String toString() {
                return "OrderDetailFormBean{" +
                        "title=" + title +
                        ", content=" + content +
                        "}";
            }
        }
        /** 一种支付方式 */
        public static class PaymentListFormBean implements Serializable {
            /**
             * Stored as given; nothing here limits it to known payment codes.
             */
            private String paymentCode;
            private String paymentDisplayName;
            private String paymentDisplayLogo;
            private String paymentCodeButtonName;
            private String label;
            private String slogan;
            /**
             * The amount is a double as given, with no rounding here.
             */
            private double amount;
            /**
             * Both flags start false, so a way whose reply leaves them out reads as disabled and
             * unselected until a setter runs.
             */
            private boolean enable;
            private boolean selected;
            /**
             * Both are raw strings passed on as given; sdk stays text and is not parsed here.
             */
            private String jumpUrl;
            private String sdk;
            /**
             * Free-form status strings; nothing here limits their values.
             */
            private String heytapStatus;
            private String accountStatus;
            /**
             * Starts at 0 when the reply leaves it out.
             */
            private int minHeight;
            /**
             * Group and recommendation are null when absent, so callers must check before reading
             * a name or priority.
             */
            private GroupBean group;
            private RecommendationBean recommendation;
            /**
             * Both lists may be null; their getters return the stored list itself, not a copy.
             */
            private List<ActivityRule> activityRule;
            private List<FenQiParamsFormBean> fenQiParamsForms;

            public String getPaymentCode() {
                return paymentCode;
            }

            public void setPaymentCode(String paymentCode) {
                this.paymentCode = paymentCode;
            }

            public String getPaymentDisplayName() {
                return paymentDisplayName;
            }

            public void setPaymentDisplayName(String paymentDisplayName) {
                this.paymentDisplayName = paymentDisplayName;
            }

            public String getPaymentDisplayLogo() {
                return paymentDisplayLogo;
            }

            public void setPaymentDisplayLogo(String paymentDisplayLogo) {
                this.paymentDisplayLogo = paymentDisplayLogo;
            }

            public String getPaymentCodeButtonName() {
                return paymentCodeButtonName;
            }

            public void setPaymentCodeButtonName(String paymentCodeButtonName) {
                this.paymentCodeButtonName = paymentCodeButtonName;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getSlogan() {
                return slogan;
            }

            public void setSlogan(String slogan) {
                this.slogan = slogan;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public boolean getEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public String getSdk() {
                return sdk;
            }

            public void setSdk(String sdk) {
                this.sdk = sdk;
            }

            public String getHeytapStatus() {
                return heytapStatus;
            }

            public void setHeytapStatus(String heytapStatus) {
                this.heytapStatus = heytapStatus;
            }

            public String getAccountStatus() {
                return accountStatus;
            }

            public void setAccountStatus(String accountStatus) {
                this.accountStatus = accountStatus;
            }

            public int getMinHeight() {
                return minHeight;
            }

            public void setMinHeight(int minHeight) {
                this.minHeight = minHeight;
            }

            public GroupBean getGroup() {
                return group;
            }

            public void setGroup(GroupBean group) {
                this.group = group;
            }

            public RecommendationBean getRecommendation() {
                return recommendation;
            }

            public void setRecommendation(RecommendationBean recommendation) {
                this.recommendation = recommendation;
            }

            public List<ActivityRule> getActivityRule() {
                return activityRule;
            }

            public void setActivityRule(List<ActivityRule> activityRule) {
                this.activityRule = activityRule;
            }

            public List<FenQiParamsFormBean> getFenQiParamsForms() {
                return fenQiParamsForms;
            }

            public void setFenQiParamsForms(List<FenQiParamsFormBean> fenQiParamsForms) {
                this.fenQiParamsForms = fenQiParamsForms;
            }
            /** 分期方案 */
            public static class FenQiParamsFormBean implements Serializable {
                /**
                 * qiShu is kept as a String, so code that does arithmetic with it must parse it
                 * and handle null or non-numeric text.
                 */
                private String qiShu;
                /**
                 * Starts at 0 when unset.
                 */
                private int fqType;
                private String caseTitle;
                private String caseSubTitle;
                /**
                 * An int, not a boolean; it starts at 0 and nothing here limits it to particular
                 * values.
                 */
                private int isFree;
                private String payChannelDiscountLabel;
                private String paymentCodeButtonName;
                /**
                 * Null when the plan carries no recommendation.
                 */
                private RecommendationBean recommendation;
                /**
                 * Separate from the enclosing PaymentListFormBean's selected flag; nothing here
                 * keeps the two in step.
                 */
                private boolean selected;
                private String unionUrl;
                /**
                 * Both doubles start at 0.0, so an unset fee or rate cannot be told from a real
                 * zero.
                 */
                private double eachFee;
                private double eachRate;
                private String payButtonTitle;
                /**
                 * A string, not a number, so it is shown as given with no formatting here.
                 */
                private String perDayAmount;

                public String getQiShu() {
                    return qiShu;
                }

                public void setQiShu(String qiShu) {
                    this.qiShu = qiShu;
                }

                public int getFqType() {
                    return fqType;
                }

                public void setFqType(int fqType) {
                    this.fqType = fqType;
                }

                public String getCaseTitle() {
                    return caseTitle;
                }

                public void setCaseTitle(String caseTitle) {
                    this.caseTitle = caseTitle;
                }

                public String getCaseSubTitle() {
                    return caseSubTitle;
                }

                public void setCaseSubTitle(String caseSubTitle) {
                    this.caseSubTitle = caseSubTitle;
                }

                public int getIsFree() {
                    return isFree;
                }

                public void setIsFree(int isFree) {
                    this.isFree = isFree;
                }

                public String getPayChannelDiscountLabel() {
                    return payChannelDiscountLabel;
                }

                public void setPayChannelDiscountLabel(String payChannelDiscountLabel) {
                    this.payChannelDiscountLabel = payChannelDiscountLabel;
                }

                public String getPaymentCodeButtonName() {
                    return paymentCodeButtonName;
                }

                public void setPaymentCodeButtonName(String paymentCodeButtonName) {
                    this.paymentCodeButtonName = paymentCodeButtonName;
                }

                public RecommendationBean getRecommendation() {
                    return recommendation;
                }

                public void setRecommendation(RecommendationBean recommendation) {
                    this.recommendation = recommendation;
                }

                public boolean getSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public String getUnionUrl() {
                    return unionUrl;
                }

                public void setUnionUrl(String unionUrl) {
                    this.unionUrl = unionUrl;
                }

                public double getEachFee() {
                    return eachFee;
                }

                public void setEachFee(double eachFee) {
                    this.eachFee = eachFee;
                }

                public double getEachRate() {
                    return eachRate;
                }

                public void setEachRate(double eachRate) {
                    this.eachRate = eachRate;
                }

                public String getPayButtonTitle() {
                    return payButtonTitle;
                }

                public void setPayButtonTitle(String payButtonTitle) {
                    this.payButtonTitle = payButtonTitle;
                }

                public String getPerDayAmount() {
                    return perDayAmount;
                }

                public void setPerDayAmount(String perDayAmount) {
                    this.perDayAmount = perDayAmount;
                }

                @Override
                public String toString() {
                    // String concatenation prints a null field as null and a double in Java's
                    // default form, such as 12.5 or 0.0.
                    return "FenQiParamsFormBean{" +
                            "qiShu=" + qiShu +
                            ", fqType=" + fqType +
                            ", caseTitle=" + caseTitle +
                            ", caseSubTitle=" + caseSubTitle +
                            ", isFree=" + isFree +
                            ", payChannelDiscountLabel=" + payChannelDiscountLabel +
                            ", paymentCodeButtonName=" + paymentCodeButtonName +
                            ", recommendation=" + recommendation +
                            ", selected=" + selected +
                            ", unionUrl=" + unionUrl +
                            ", eachFee=" + eachFee +
                            ", eachRate=" + eachRate +
                            ", payButtonTitle=" + payButtonTitle +
                            ", perDayAmount=" + perDayAmount +
                            "}";
                }
            }

            @Override
            public String toString() {
                // The group, recommendation and both lists print through their own toString, so
                // the output grows with every rule and plan.
                return "PaymentListFormBean{" +
                        "paymentCode=" + paymentCode +
                        ", paymentDisplayName=" + paymentDisplayName +
                        ", paymentDisplayLogo=" + paymentDisplayLogo +
                        ", paymentCodeButtonName=" + paymentCodeButtonName +
                        ", label=" + label +
                        ", slogan=" + slogan +
                        ", amount=" + amount +
                        ", enable=" + enable +
                        ", jumpUrl=" + jumpUrl +
                        ", sdk=" + sdk +
                        ", heytapStatus=" + heytapStatus +
                        ", accountStatus=" + accountStatus +
                        ", minHeight=" + minHeight +
                        ", group=" + group +
                        ", recommendation=" + recommendation +
                        ", activityRule=" + activityRule +
                        ", fenQiParamsForms=" + fenQiParamsForms +
                        "}";
            }
        }

        @Override
        public String toString() {
            // Prints the whole payment list with every plan nested inside, so the text can get
            // long.
            return "DetailsBean{" +
                    "orderDetailForm=" + orderDetailForm +
                    ", totalAmount=" + totalAmount +
                    ", secondFee=" + secondFee +
                    ", nowTime=" + nowTime +
                    ", endTime=" + endTime +
                    ", isContinuePay=" + isContinuePay +
                    ", paymentListsForm=" + paymentListsForm +
                    ", quickBuyExecuteNewPlan=" + quickBuyExecuteNewPlan +
                    ", orderRetainInfo=" + orderRetainInfo +
                    ", experimentGroupId=" + experimentGroupId +
                    ", executeNewPlan=" + executeNewPlan +
                    ", orderDetailExecuteNewPlan=" + orderDetailExecuteNewPlan +
                    "}";
        }
    }

    @Override
    public String toString() {
        // Printing data pulls in the entire DetailsBean tree.
        return "PaymentsListBean{" +
                "code=" + code +
                ", errorMessage=" + errorMessage +
                ", data=" + data +
                "}";
    }
}

