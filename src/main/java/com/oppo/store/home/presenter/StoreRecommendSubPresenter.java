/*
 * Each presenter creates its own StoreRecommendSubModel and registers itself as that model's
 * callback in the constructor, so results can arrive as soon as loadSubRecommend is called. The
 * presenter relays loaded sub-recommend data or failures to the view when one is attached.
 */
package com.oppo.store.home.presenter;

import com.oppo.store.entity.HomeResponseData;
import com.oppo.store.home.model.StoreRecommendSubModel;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.util.LogUtil;

public class StoreRecommendSubPresenter extends
    BaseMvpPresenter<IStoreRecommendSubContract.View> implements
    StoreRecommendSubModel.RecommendSubInterface,
    IStoreRecommendSubContract.Presenter {

    private static final String TAG = "StoreRecommendSubPresenter";
    private StoreRecommendSubModel subModel = new StoreRecommendSubModel();

    public StoreRecommendSubPresenter() {
        subModel.setCallback(this);
    }

    @Override
    public void onDataLoaded(HomeResponseData response) {
        if (getMvpView() != null) {
            getMvpView().showSubRecommend(response);
        }
    }

    @Override
    public void onFail(Throwable e) {
        LogUtil.logDebugTagged(TAG, "onFail: " + e.getMessage());
        // If the view's error handling throws, that exception is caught and passed to onError a
        // second time. An exception from that second call is not caught.
        try {
            if (getMvpView() != null) {
                getMvpView().onError(e);
            }
        } catch (Exception e1) {
            if (getMvpView() != null) {
                getMvpView().onError(e1);
            }
        }
    }

    @Override
    public void loadSubRecommend(String code, String name) {
        subModel.requestRecommend(code, name);
    }
}
