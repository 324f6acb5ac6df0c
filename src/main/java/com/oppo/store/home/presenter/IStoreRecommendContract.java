/*
 * Defines the view and presenter sides of the store recommend screen. The presenter starts loading
 * recommend data and icons and runs an avatar check. The view receives home data, cached or fresh
 * lists, updated data, icons, and errors.
 */
package com.oppo.store.home.presenter;

import com.oppo.store.entity.HomeDataBean;
import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.protobuf.Icons;

import java.util.List;

public interface IStoreRecommendContract {
    interface View extends BaseMvpView {
        void showRecommendData(HomeDataBean homeDataBean);

        void showRecommendList(List<HomeDataBean> data, boolean isCacheData);

        void showUpdatedData(HomeDataBean response);

        void showLoadError(Throwable e);

        void showIcons(Icons icons);

        void onError(Throwable e);
    }

    interface Presenter {
        void getAllRecommendData();

        void stopLoading();

        boolean isRecommendAvailable();

        void checkOpenAvatar();

        void loadIcons();
    }
}
