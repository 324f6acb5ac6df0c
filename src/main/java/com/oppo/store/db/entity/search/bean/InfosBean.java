package com.oppo.store.db.entity.search.bean;

/**
 * 信息
 */
public class InfosBean {

}
