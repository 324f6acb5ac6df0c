/*
 * MVP contract for the search screen. The presenter loads filters, runs paged keyword searches and
 * fetches hot words, and the view receives the filter form.
 */
package com.oppo.store.search.view;

import com.oppo.store.mvp.view.BaseMvpView;
import com.oppo.store.protobuf.SearchFiltersForm;

public interface ISearchContact {
    interface View extends BaseMvpView {
        void showFilters(SearchFiltersForm searchFiltersForm);
    }

    interface Presenter {
        void loadFilters();

        void search(String keyword, int currentPage, int pageSize);

        void getHotWord();
    }
}
