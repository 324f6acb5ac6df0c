package com.oppo.http.api;

import com.heytap.network.http.ResponseFormat;
import com.oppo.bean.AbTestInfoResult;
import com.oppo.data.entity.ShortUrlResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Store requests shared by every module: the A/B test units of the user and the target of a
 * short link. The tree gives no schema for either; the paths were written from the method names
 * and are to be checked against a real server.
 */
public interface BaseStoreApiService {

    /** A/B test units for the comma-separated unit types. */
    @ResponseFormat("json")
    @GET("/configs/web/abtest/list")
    Observable<AbTestInfoResult> getAbTestConfig(@Query("types") String types);

    /** Long link behind the short link path (data.longLink). */
    @ResponseFormat("json")
    @GET("/configs/web/short-link")
    Observable<ShortUrlResult> getShortLink(@Query("path") String path);
}
