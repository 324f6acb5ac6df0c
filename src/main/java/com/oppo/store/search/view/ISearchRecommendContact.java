/*
 * MVP contract for recommendations. The presenter loads one page by currentPage and pageSize, and
 * the view is given the resulting SearchResultBean.
 */
package com.oppo.store.search.view;

import com.oppo.store.db.entity.search.bean.SearchResultBean;
import com.oppo.store.mvp.view.BaseMvpView;

public interface ISearchRecommendContact {
    interface View extends BaseMvpView {
        void showRecommend(SearchResultBean searchResultBean);
    }

    interface Presenter {
        void loadRecommend(int currentPage, int pageSize);
    }
}
