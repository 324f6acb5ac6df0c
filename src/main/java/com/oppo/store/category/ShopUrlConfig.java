/*
 * Holds the relative REST paths of the shop module. ShopApiService uses them inside Retrofit
 * annotations, which accept only compile-time constants, so these must stay static final String
 * literals.
 */
package com.oppo.store.category;

/**
 * @Description 商城模块使用的URL
 */
public class ShopUrlConfig {

    public static final String ICONS_URL = "/configs/v1/icons/000001";
    public static final String BANNERS_URL = "/configs/v1/banners/000002";
    public static final String PRODUCTS_URL = "/goods/v1/products/000003";
    public static final String PRODUCT_010201_URL = "/goods/v1/products/010201";
    public static final String PRODUCT_010202_URL = "/goods/v1/products/010202";
    public static final String ICONS_010210_URL = "/configs/v1/icons/010210";
    public static final String SUBSCRIBES_URL = "/goods/v1/subscribes/000201";

    /**
     * Both subscribe paths are POST targets that take a request body, unlike the GET paths above.
     */
    public static final String SUBSCRIBE_SEND_URL = "/goods/v1/subscribes/send";
    public static final String SUBSCRIBE_OPERATION_URL = "/goods/v1/subscribes/operation";
}
