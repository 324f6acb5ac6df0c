/*
 * Fetches one sub-page's recommendation feed and its extension in parallel by their ids and
 * reports the result to a listener set per instance. The extension is attached to the response as
 * ThemeInfo rather than saved. A main feed code other than 200 is reported through onFail, and
 * delivery happens on the main thread.
 */
package com.oppo.store.home.model;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.entity.HomeResponseData;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.util.HomeDataPreHandUtilKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;

public class StoreRecommendSubModel {
    private static final String TAG = "StoreRecommendSubModel";
    private RecommendSubInterface callback;

    public void requestRecommend(String id, String extensionId) {
        StoreApiService httpService = RetrofitManager.getInstance().getService(StoreApiService.class);
        // Errors from either request turn into an empty response, so zip always pairs the two and
        // the code checks decide the outcome.
        Observable<HomeResponseData> recommend = httpService.getSubRecommend(id).onErrorReturn(throwable -> {
            HomeResponseData empty = new HomeResponseData();
            return empty;
        });

        Observable<HomeResponseData> recommendExtension = httpService.getSubRecommendExtension(extensionId).onErrorReturn(throwable -> {
            HomeResponseData empty = new HomeResponseData();
            return empty;
        });

        Observable.zip(recommendExtension, recommend, (requestData, responseData) -> {
            if (responseData.getCode() != 200) {
                throw new ConnectException("error occurred in getHomeRecommend code = " + responseData.getCode() + ", msg = " + responseData.getErrorMessage());
            }

            // The extension is attached only when its code is 200 and it carries data; otherwise
            // the response goes on without it.
            if (requestData.getCode() == 200 && requestData.getData() != null && !requestData.getData().isEmpty()) {
                responseData.setExtension(ThemeInfo.from(requestData));
            }

            HomeDataPreHandUtilKt.preHandleResponse(responseData);
            HomeDataPreHandUtilKt.completeResponse(responseData);
            return responseData;
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResultSubscriber<HomeResponseData>() {
            @Override
            protected void onSuccess(HomeResponseData homeData) {
                // Results are dropped when setCallback has not been called before the response
                // arrives.
                if (callback != null) {
                    callback.onDataLoaded(homeData);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                if (callback != null) {
                    callback.onFail(e);
                }
            }
        });
    }

    public void setCallback(RecommendSubInterface callback) {
        this.callback = callback;
    }

    public interface RecommendSubInterface {
        void onDataLoaded(HomeResponseData homeData);

        void onFail(Throwable e);
    }
}
