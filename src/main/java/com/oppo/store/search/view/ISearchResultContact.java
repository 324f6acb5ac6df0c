/*
 * View contract that is given a SearchResultEntity, which holds the search results to display.
 */
package com.oppo.store.search.view;

import com.oppo.store.db.entity.search.bean.SearchResultEntity;
import com.oppo.store.mvp.view.BaseMvpView;

public interface ISearchResultContact {
    interface View extends BaseMvpView {
        void showResult(SearchResultEntity searchResultEntity);
    }
}
