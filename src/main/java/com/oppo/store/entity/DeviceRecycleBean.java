/*
 * A plain holder for the device recycle answer, with a code, a message and a nested Data
 * describing the phone, and no logic beyond getters and setters. @Keep stops shrinking from
 * renaming or removing these classes and their members.
 */
package com.oppo.store.entity;

import androidx.annotation.Keep;

/**
 * 旧机回收: answer of the device recycle request, shown by the recycle module (model code 834).
 */
@Keep
public class DeviceRecycleBean {
    private int code;
    private String message;
    /**
     * Null until set, so callers check it before reading any of the phone fields.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** The user's phone: its name and picture, the highest recycle price and the subsidy on top. */
    @Keep
    public static class Data {
        private String productName;
        private String productLogo;
        /**
         * recyclePrice is a double while discountMoney is an int, so their sum is a double; for
         * example, 1299.5 plus 100 gives 1399.5.
         */
        private double recyclePrice;
        private int discountMoney;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductLogo() {
            return productLogo;
        }

        public void setProductLogo(String productLogo) {
            this.productLogo = productLogo;
        }

        public double getRecyclePrice() {
            return recyclePrice;
        }

        public void setRecyclePrice(double recyclePrice) {
            this.recyclePrice = recyclePrice;
        }

        public int getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(int discountMoney) {
            this.discountMoney = discountMoney;
        }
    }
}
