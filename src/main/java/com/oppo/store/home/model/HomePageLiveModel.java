/*
 * Fetches a page of home-page live data from the live service, passing page number, page size and
 * gid straight through, and returns the request as an Observable.
 */
package com.oppo.store.home.model;

import com.oppo.http.RetrofitManager;
import com.oppo.store.api.HomePageLiveService;
import com.oppo.store.protobuf.HomePageLive;

import io.reactivex.Observable;

public class HomePageLiveModel {

    public HomePageLiveModel() {
    }

    /**
     * 请求直播的数据，从首页进入
     */
    public Observable<HomePageLive> fetchLive(Integer pageNum, Integer pageSize, Long gid) {
        return RetrofitManager.getInstance().getService(HomePageLiveService.class)
                .getHomePageLive(pageNum, pageSize, gid);
    }
}
