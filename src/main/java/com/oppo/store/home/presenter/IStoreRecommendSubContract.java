/*
 * Contract in which the presenter loads a sub-recommend page by code and name, and the view
 * receives the resulting HomeResponseData or an error.
 */
package com.oppo.store.home.presenter;

import com.oppo.store.entity.HomeResponseData;
import com.oppo.store.mvp.view.BaseMvpView;

public interface IStoreRecommendSubContract {
    interface View extends BaseMvpView {
        void showSubRecommend(HomeResponseData response);

        void onError(Throwable e);
    }

    interface Presenter {
        void loadSubRecommend(String code, String name);
    }
}
