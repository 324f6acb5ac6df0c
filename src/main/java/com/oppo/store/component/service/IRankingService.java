package com.oppo.store.component.service;

/**
 * 榜单组件接口
 */
public interface IRankingService {

    /**
     * 获取排行榜页面
     */
    Class getRankingClass();

    /**
     * 获取排行榜详情页面
     */
    Class getRankingTopClass();

}
