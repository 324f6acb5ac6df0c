/*
 * Declares the Retrofit GET endpoints for store search. Each returns an RxJava Observable of a
 * protobuf response: keyword search with sort order, filter and paging; products for a skuIds
 * string; the filter options; suggestion words; recommendations; and hot words. Every path starts
 * with "/", so Retrofit resolves it against the root of the host and drops any path segment in the
 * base URL.
 */
package com.oppo.store.search.service;

import com.oppo.store.config.UrlConfig;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.Products;
import com.oppo.store.protobuf.SearchFiltersForm;
import com.oppo.store.protobuf.SearchSugWordsForm;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    /**
     * Interface fields are implicitly static final, so this string is copied once when the
     * interface is initialized; a later reassignment of UrlConfig.ENV does not change it.
     */
    String baseUrl = UrlConfig.ENV.serverApiHost;

    /**
     * 关键词搜索商品列表
     * 路径=域名+path	/goods/v1/info/search/keyword/010007
     */
    @GET("/goods/v1/info/search/keyword/010007")
    Observable<Products> searchByKeyword(@Query("keyword") String keyword,
                                         @Query("order") String order,
                                         @Query("filter") String filter,
                                         @Query("currentPage") int currentPage,
                                         @Query("pageSize") int pageSize);

    /**
     * 获取逛一逛/最近浏览结果
     *
     * @return Products
     */
    @GET("/goods/v1/info/search/old-look")
    Observable<Products> getProductsBySkuIds(
            @Query("skuIds") String skuIds,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize
    );

    /**
     * 获取搜索筛选信息
     */
    @GET("/goods/v1/info/search/filters")
    Observable<SearchFiltersForm> getSearchFilters();

    /**
     * 获取搜索Sugword
     */
    @GET("/goods/v1/info/search/sug")
    Observable<SearchSugWordsForm> getSearchSugWords(
            @Query("keyword") String keyword,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize
    );

    /**
     * 商品页推荐
     * 路径=域名+path	/goods/v1/products/010014
     */
    @GET("/goods/v1/products/010014")
    Observable<Products> getRecommendProducts();

    /**
     * 获取热词
     */
    @GET("/configs/v1/icons/010006")
    Observable<Icons> getHotWord();
}
