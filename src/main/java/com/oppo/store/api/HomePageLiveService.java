/*
 * Retrofit interface for the home page live data endpoint. It declares the same GET path twice,
 * once with a roomId query and once without it. Both return an RxJava Observable of the parsed
 * HomePageLive.
 */
package com.oppo.store.api;

import com.heytap.store.base.core.state.UrlConfig;
import com.oppo.store.protobuf.HomePageLive;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomePageLiveService {

    /**
     * Interface fields are implicitly static and final, so the host is read from the environment
     * config once, when the interface initializes.
     */
    String apiHost = UrlConfig.ENV.serverApiHost;

    /**
     * 根据房间号获取所在pv数据
     *
     * @param isAdvance  是否多视角
     * @param liveStyle  直播样式
     * @param room  房间roomId
     */
    @GET("/live/app/poly/homePageLive")
    Observable<HomePageLive> fetchHomePageLiveByRoom(@Query("isAdvance") Integer isAdvance,@Query("liveStyle") Integer liveStyle,
                                                     @Query("roomId") Long room);

    /**
     * 获取所有pv数据
     *
     * @param isAdvance  是否多视角
     * @param liveStyle  直播样式
     */
    @GET("/live/app/poly/homePageLive")
    Observable<HomePageLive> fetchHomePageLive(@Query("isAdvance") Integer isAdvance,@Query("liveStyle") Integer liveStyle);

}
