package com.oppo.store.component.service;

public interface ISearchService {

    /**
     * 获取搜索页
     */
    Class getSearchClass();
}
