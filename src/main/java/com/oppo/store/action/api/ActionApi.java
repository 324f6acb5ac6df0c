/*
 * Declares Retrofit endpoints on the configured server host. Each returns an RxJava Observable of
 * a protobuf message: a fixed banner set, a product set chosen by code, and credit items paged by
 * current page and page size.
 */
package com.oppo.store.action.api;

import com.oppo.store.config.UrlConfig;
import com.oppo.store.protobuf.Banners;
import com.oppo.store.protobuf.Products;
import com.heytap.store.business.marketing.bean.protobuf.SpuCredits;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ActionApi {

    String baseUrl = UrlConfig.ENV.serverApiHost;
    @GET("/configs/v1/banners/010030")
    Observable<Banners> getBanners();


    @GET("/goods/v1/products/{code}")
    Observable<Products> getProduct(@Path("code") String code);

    @GET("/goods/v1/credits/list")
    Observable<SpuCredits> getCredits(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

}
