/*
 * Relays the shared StoreRecommendRootModel singleton to the root view: it delegates tab requests
 * and cancellation to the model, and as the model's RecommendRootInterface forwards tabs, tab info
 * and failures to the view only while one is attached. registerCallback must be called for the
 * model to hold this presenter as its callback.
 */
package com.oppo.store.home.old.presenter;

import com.oppo.store.db.entity.bean.TabItemBean;
import com.oppo.store.home.model.StoreRecommendRootModel;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.util.LogUtil;

import java.util.List;

/**
 * @see StoreRecommendRootModel
 * @see IStoreRecommendRootContract.View
 */
public class StoreRecommendRootPresenter extends BaseMvpPresenter<IStoreRecommendRootContract.View>
        implements StoreRecommendRootModel.RecommendRootInterface, IStoreRecommendRootContract.Presenter {
    private static final String TAG = "StoreRecommendRootPresenter";
    private StoreRecommendRootModel model;

    public StoreRecommendRootPresenter() {
        model = StoreRecommendRootModel.getInstance();
    }

    @Override
    public void showTabs(List<TabItemBean> tabs, boolean fromCache) {
        if (getMvpView() != null) {
            getMvpView().showTabs(tabs, fromCache);
        }
    }


    public void registerCallback() {
        model.setCallback(this);
    }

    @Override
    public void showTabInfo(String tabInfo, String searchKey, String hotText) {
        if (getMvpView() != null) {
            getMvpView().showTabInfo(tabInfo, searchKey, hotText);
        }
    }


    @Override
    public void requestTabs() {
        model.requestTabs();
    }

    @Override
    public void cancelTabs() {
        model.cancelTabs();
    }

    @Override
    public void onFail(Throwable throwable) {
        // The log line appends the current view reference, which may be null; the check below
        // guards the forward.
        LogUtil.debug(TAG, "onFail: " + throwable.getMessage() + getMvpView());
        if (getMvpView() != null) {
            getMvpView().onError(throwable);
        }
    }
}
