/*
 * Declares the shop module's Retrofit endpoints. Each method maps a GET or POST on a ShopUrlConfig
 * path to an RxJava Observable of a protobuf or bean response. BASE_URL holds the server host
 * taken from UrlConfig.ENV.
 */
package com.oppo.store.category.api;

import com.oppo.store.category.ShopUrlConfig;
import com.oppo.store.category.model.bean.Subscribes;
import com.oppo.store.config.UrlConfig;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.Products;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * @Description 接口
 */
public interface ShopApiService {
    String BASE_URL = UrlConfig.ENV.serverApiHost;
    /**
     * These equal the last path segment of PRODUCT_010201_URL and PRODUCT_010202_URL, so they can
     * be passed to getProductByCode.
     */
    String CODE_010201 = "010201";
    String CODE_010202 = "010202";


    @GET(ShopUrlConfig.PRODUCT_010201_URL)
    Observable<Products> getProduct010201();

    @GET(ShopUrlConfig.PRODUCT_010202_URL)
    Observable<Products> getProduct010202();

    @GET(ShopUrlConfig.PRODUCTS_URL)
    Observable<Products> getProducts();

    @GET(ShopUrlConfig.ICONS_URL)
    Observable<Icons> getIcons();

    @GET(ShopUrlConfig.ICONS_010210_URL)
    Observable<Icons> getIcons010210();

    /**
     * The code fills the last path segment; for example "010201" requests the same path as
     * getProduct010201.
     */
    @GET("/goods/v1/products/{code}")
    Observable<Products> getProductByCode(@Path("code") String code);

    @GET(ShopUrlConfig.SUBSCRIBES_URL)
    Observable<Subscribes> getSubscribes();

    /**
     * Callers build the RequestBody themselves; its media type and content are not set here.
     */
    @POST(ShopUrlConfig.SUBSCRIBE_OPERATION_URL)
    Observable<Operation> postSubscribeOperation(@Body RequestBody body);

    @POST(ShopUrlConfig.SUBSCRIBE_SEND_URL)
    Observable<Operation> postSubscribeSend(@Body RequestBody body);

}
