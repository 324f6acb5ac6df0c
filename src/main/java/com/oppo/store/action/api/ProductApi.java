/*
 * Declares Retrofit endpoints on the configured server host that fetch a product set or an icon
 * set by code, each as an RxJava Observable.
 */
package com.oppo.store.action.api;

import com.oppo.store.config.UrlConfig;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.Products;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProductApi {
    String baseUrl = UrlConfig.ENV.serverApiHost;

    @GET("/goods/v1/products/{code}")
    Observable<Products> getProduct(@Path("code") String code);

    @GET("/configs/v1/icons/{code}")
    Observable<Icons> getIcons(@Path("code") String code);
}
