/*
 * Contract for a recommend root screen. The presenter requests tab items, and the view receives
 * those tabs, flagged as cached or not, along with a code, name and url, or an error.
 */
package com.oppo.store.home.presenter;

import com.oppo.store.db.entity.bean.TabItemBean;
import com.oppo.store.mvp.view.BaseMvpView;

import java.util.List;

public interface IStoreRecommendRootContract {
    interface View extends BaseMvpView {
        void showTabItems(List<TabItemBean> tabItems, boolean isCacheData);

        void showRootInfo(String code, String name, String url);

        void onError(Throwable e);
    }

    interface Presenter {
        void requestTabItems();

        void cancelRequest();
    }
}
