/*
 * Mutable holder of the parameters used to place an order, exposed only through plain getters and
 * setters that do no validation or conversion.
 */
package com.oppo.store.bean;

/**
 * introduce：下单跳转源生页面bean
 */
public class OrderParamsBean {
    /**
     * goodsSkuId, reservePlace, attach2 and text start as non-null strings. quantity and services
     * have no initializer and stay null until they are set.
     */
    private String goodsSkuId = "";
    private String quantity;
    private String reservePlace = "";
    private String attach2 = "";
    private String services;
    /**
     * status and quickOrder are primitives, so they read 0 until set.
     */
    private int status;
    private int quickOrder;
    private String text = "";
    /**
     * This flag defaults to false. Its getter uses the is prefix, and its setter drops that
     * prefix.
     */
    private boolean isClickAddToCart=false;


    public String getAttach2() {
        return attach2;
    }

    public String getGoodsSkuId() {
        return goodsSkuId;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getQuickOrder() {
        return quickOrder;
    }

    public String getReservePlace() {
        return reservePlace;
    }

    public String getServices() {
        return services;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public boolean isClickAddToCart() {
        return isClickAddToCart;
    }

    public void setAttach2(String attach2) {
        this.attach2 = attach2;
    }

    public void setClickAddToCart(boolean clickAddToCart) {
        isClickAddToCart = clickAddToCart;
    }

    /**
     * Setters accept null and overwrite the non-null defaults without any check.
     */
    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQuickOrder(int quickOrder) {
        this.quickOrder = quickOrder;
    }

    public void setReservePlace(String reservePlace) {
        this.reservePlace = reservePlace;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }
}
