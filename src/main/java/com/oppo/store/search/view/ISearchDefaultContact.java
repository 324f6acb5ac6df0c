/*
 * View contract for the default search page. It is given recent keywords, hot words as icon detail
 * beans, and recently browsed product entries; no presenter is declared here.
 */
package com.oppo.store.search.view;

import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.search.SearchRecentDetailsBean;
import com.oppo.store.mvp.view.BaseMvpView;

import java.util.List;

public interface ISearchDefaultContact {
    interface View extends BaseMvpView {
        void showRecentKeywords(List<String> hottestKeywords);

        void showHotWords(List<IconsDetailsBean> hotWords);

        void showRecentBrowse(List<SearchRecentDetailsBean.InfosBean> searchRecentDetailsBeans);
    }
}
