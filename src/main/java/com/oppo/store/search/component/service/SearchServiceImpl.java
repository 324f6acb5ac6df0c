/*
 * Implements ISearchService by returning SearchActivity as the class callers should launch for
 * search.
 */
package com.oppo.store.search.component.service;

import com.oppo.store.component.service.ISearchService;
import com.oppo.store.search.SearchActivity;

public class SearchServiceImpl implements ISearchService {
    @Override
    public Class getSearchClass() {
        return SearchActivity.class;
    }
}
