/*
 * Bridges the StoreRecommendRootModel instance to the root recommend view by serving as the
 * model's listener. The presenter reaches the model only through registerCallback, which passes it
 * to setInterface; the constructor does not do this. Each listener callback forwards its data to
 * the view only when a view is attached.
 */
package com.oppo.store.home.presenter;

import com.oppo.store.db.entity.bean.TabItemBean;
import com.oppo.store.home.model.StoreRecommendRootModel;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.util.LogUtil;

import java.util.List;

public class StoreRecommendRootPresenter extends
    BaseMvpPresenter<IStoreRecommendRootContract.View> implements
    StoreRecommendRootModel.RecommendRootInterface,
    IStoreRecommendRootContract.Presenter {

    private static final String TAG = "StoreRecommendRootPresenter";

    private StoreRecommendRootModel rootModel = StoreRecommendRootModel.getInstance();

    public void registerCallback() {
        rootModel.setInterface(this);
    }


    @Override
    public void onTabsLoaded(List<TabItemBean> data, boolean isCacheData) {
        if (getMvpView() != null) {
            getMvpView().showTabItems(data, isCacheData);
        }
    }

    @Override
    public void onIconsLoaded(String type, String code, String base64) {
        if (getMvpView() != null) {
            getMvpView().showRootInfo(type, code, base64);
        }
    }

    @Override
    public void onFail(Throwable e) {
        // Logs the error message together with the current view, which appears as null when the
        // view has already detached.
        LogUtil.logDebugTagged(TAG, "onFail: " + e.getMessage() + getMvpView());
        if (getMvpView() != null) {
            getMvpView().onError(e);
        }
    }

    @Override
    public void requestTabItems() {
        rootModel.requestTabs();
    }

    @Override
    public void cancelRequest() {
        rootModel.requestIcons();
    }
}
