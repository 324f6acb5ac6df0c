/*
 * Contract between the recommend root screen and its presenter: the presenter starts or cancels
 * the tab request, and the view receives the tab list with a cache flag, tab info with search key
 * and hot text, and errors.
 */
package com.oppo.store.home.old.presenter;

import com.oppo.store.db.entity.bean.TabItemBean;
import com.oppo.store.mvp.view.BaseMvpView;

import java.util.List;

public interface IStoreRecommendRootContract {

    interface View extends BaseMvpView {
        /**
         * 展示标签
         */
        void showTabs(List<TabItemBean> tabs, boolean fromCache);

        void showTabInfo(String tabInfo, String searchKey, String hotText);

        /**
         * 错误处理
         *
         * @param throwable
         */
        void onError(Throwable throwable);
    }

    interface Presenter {
        /**
         * 请求tab
         */
        void requestTabs();

        /**
         * 取消tab的请求
         */
        void cancelTabs();
    }
}
