/*
 * Declares Retrofit endpoints for credits whose responses are marked as JSON. One returns the list
 * of categories. The other returns the contents of one category, with a sort key, a page index and
 * a page size sent as query parameters.
 */
package com.oppo.store.action.api;

import com.heytap.network.http.ResponseFormat;
import com.oppo.store.action.model.bean.CreditContentBean;
import com.oppo.store.action.model.bean.CreditsCategoryBean;
import com.oppo.store.config.UrlConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CreditApi {
    String baseUrl = UrlConfig.ENV.serverApiHost;


    @ResponseFormat(value = "json")
    @GET("/credits/app/credits/categories")
    Observable<CreditsCategoryBean> getCreditCategories();

    @ResponseFormat(value = "json")
    @GET("/credits/app/credits/list/{cate}")
    Observable<CreditContentBean> getCreditContents(@Path("cate") String cate, @Query("sort") String sort,
                                                    @Query("index") int page, @Query("size") int size);


}
