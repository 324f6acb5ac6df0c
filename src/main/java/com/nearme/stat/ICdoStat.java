package com.nearme.stat;

import com.nearme.common.proguard.annotations.DoNotProGuard;

import java.util.Map;

/**
 * Receives custom statistics events, each made of a page, an event id, a value and an attribute
 * map.
 */
@DoNotProGuard
public interface ICdoStat {
    
    /**
     * 代理统计事件输出
     * @param page 页面标识
     * @param id 事件标识
     * @param value 事件数值
     * @param bSystemStat 是否系统统计
     * @param mStatMap 统计事件对应的属性列表
     */
    public void onCustomEvent(String page, String id, String value, boolean bSystemStat,
            Map<String, String> mStatMap);
    
}
