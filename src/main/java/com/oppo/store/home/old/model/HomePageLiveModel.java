/*
 * Fetches live-room details for the home page from a Retrofit-created service and returns its
 * observable without choosing any scheduler.
 */
package com.oppo.store.home.old.model;

import com.oppo.http.RetrofitManager;
import com.oppo.store.api.HomePageLiveService;
import com.oppo.store.protobuf.HomePageLive;

import io.reactivex.Observable;

public class HomePageLiveModel {
    public Observable<HomePageLive> fetchLive(Integer advance, Integer liveStyle, Long roomId) {
        return RetrofitManager.getInstance().create(HomePageLiveService.class).getHomePageLive(advance, liveStyle, roomId);
    }
}
