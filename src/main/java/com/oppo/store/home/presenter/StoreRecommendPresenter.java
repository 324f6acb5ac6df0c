/*
 * Connects the recommend view to the StoreRecommendModel obtained through getInstance, turning the
 * model's callbacks into view calls. getAllRecommendData registers one callback object, and each
 * of its five methods forwards to the view only while a view is attached. The cache and new-data
 * callbacks carry no payload, so the presenter reads the matching list back from the model when
 * the callback fires. checkOpenAvatar makes a network request and then continues with stopLoading
 * whether it succeeds or fails. onDestroy calls reset on the same model instance.
 */
package com.oppo.store.home.presenter;

import android.text.TextUtils;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.entity.HomeDataBean;
import com.oppo.store.home.model.StoreRecommendModel;
import com.oppo.store.http.api.AdApiService;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.UserInfo;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.statistics.StatisticsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StoreRecommendPresenter extends BaseMvpPresenter<IStoreRecommendContract.View> implements
    IStoreRecommendContract.Presenter {

    private static final String TAG = "StoreRecommendPresenter";

    @Override
    public void getAllRecommendData() {
        LogUtil.logDebugTagged(TAG, "frytest getAllRecommendData ");
        StoreRecommendModel.getInstance().requestRecommendData(new StoreRecommendModel.CallBack() {
            @Override
            public void onHomeData(HomeDataBean data) {
                // The view may have detached by the time the model answers, so each callback
                // checks getMvpView and drops the result when it is null.
                if (getMvpView() != null) {
                    getMvpView().showRecommendData(data);
                }
            }

            @Override
            public void onCacheLoaded() {
                LogUtil.logDebugTagged(TAG, "responseCache ");
                // The list is read from the model, not passed in; when the cache is null nothing
                // is shown. The true flag tells the view the list came from cache.
                if (getMvpView() != null && StoreRecommendModel.getInstance().getCacheData() != null) {
                    getMvpView().showRecommendList(StoreRecommendModel.getInstance().getCacheData(), true);
                }
            }

            @Override
            public void onDeviceDataLoaded(HomeDataBean response) {
                if (getMvpView() != null) {
                    getMvpView().showUpdatedData(response);
                }
            }

            @Override
            public void onNewDataLoaded() {
                LogUtil.logDebugTagged(TAG, "responseOK ");
                // Same path as the cache case, but with false to mark the list as newly loaded.
                if (getMvpView() != null && StoreRecommendModel.getInstance().getNewData() != null) {
                    getMvpView().showRecommendList(StoreRecommendModel.getInstance().getNewData(), false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getMvpView() != null) {
                    getMvpView().showLoadError(e);
                }
            }
        });
    }

    @Override
    public void stopLoading() {
        StoreRecommendModel.getInstance().requestData();
    }

    @Override
    public boolean isRecommendAvailable() {
        return StoreRecommendModel.getInstance().hasNewData();
    }

    @Override
    public void checkOpenAvatar() {
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread.
        RetrofitManager.getInstance().createService(AdApiService.class)
            .getOpenAvatar()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpResultSubscriber<UserInfo>() {
                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    // A failed avatar request still reaches stopLoading, so the following model
                    // call does not depend on this check succeeding.
                    stopLoading();
                }

                @Override
                protected void onSuccess(UserInfo data) {
                    // Only a non-empty oid is passed to statistics; a null or empty oid skips the
                    // call.
                    if (!TextUtils.isEmpty(data.oid)) {
                        StatisticsUtil.setOid(data.oid);
                    }
                    stopLoading();
                }
            });
    }

    @Override
    public void onDestroy() {
        StoreRecommendModel.getInstance().reset();
    }

    @Override
    public void loadIcons() {
        // Only onSuccess is overridden, so a failure is handled entirely by HttpResultSubscriber
        // and the view is not notified.
        StoreRecommendModel.getInstance().fetchIcons(new HttpResultSubscriber<Icons>() {
            @Override
            protected void onSuccess(Icons data) {
                if (getMvpView() != null) {
                    getMvpView().showIcons(data);
                }
            }
        });
    }
}
