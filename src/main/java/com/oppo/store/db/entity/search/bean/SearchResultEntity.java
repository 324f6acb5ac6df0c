/*
 * Pairs one SearchResultBean with a page number; pageNum is a primitive int, so it reads 0 until
 * set.
 */
package com.oppo.store.db.entity.search.bean;

/**
 * 搜索结果实体
 */
public class SearchResultEntity {
    private int pageNum;
    private SearchResultBean resultBean;

    public int getPageNum() {
        return pageNum;
    }

    public SearchResultBean getResultBean() {
        return resultBean;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setResultBean(SearchResultBean resultBean) {
        this.resultBean = resultBean;
    }
}
